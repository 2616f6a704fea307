/*
 * Shows one community post with its images, praises and comments, and lets the signed-in user
 * comment, reply, delete, report or share. onCreate reads the author id, post id and name from the
 * Intent, then getImagePraiseList loads the post. It builds head rows, then one praise row, and
 * loads comments through getCommentList when the count is non-zero. getDataFromNet then hands
 * allItems to the adapter and wires the list and input listeners in initview. allItems keeps
 * header rows first, the praise row next and comment rows last; commentnumber counts those
 * trailing comments so later inserts and deletes keep that order. clickitem carries the tapped
 * comment from the list listener to the send and delete handlers.
 */
package com.seltetix.mall.nearby;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.PreviewImageBean;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.PraiseItem;
import com.seltetix.base.item.PraiseSonItem;
import com.seltetix.base.item.WorkCommentItem;
import com.seltetix.base.item.WorkHeadItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.CustomToast;
import com.seltetix.base.dialog.SelectDialog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the emoji menu listener, so taps in the emoji panel built by init arrive in
 * onExpressionClicked and onDeleteImageClicked.
 */
public class WorkDetailActy extends BaseActy implements EaseEmojiconMenuBase.EaseEmojiconMenuListener {

    private ImageView biaoqingIV;
    private ListView listV;
    private ItemAdapter adpater;
    /**
     * Rows in display order: WorkHeadItem rows first, then the single PraiseItem, then
     * WorkCommentItem rows. getDataFromNet passes this list to the adapter with setItems, and
     * later edits to it are followed by notifyDataSetChanged.
     */
    private List<Item> allItems = new ArrayList<>();
    /**
     * Name of the comment author being replied to; it is set when a comment row is tapped and
     * builds the "回复name:" prefix that the send handler strips again.
     */
    private String atUser;
    private EditText shuruET;
    /**
     * commentItem is reused while parsing the comment list. clickitem is the comment row last
     * tapped: its comtyCommentsId becomes atId when sending, and removeCommentInfo removes it from
     * allItems; while it is null a send uses atId "0".
     */
    private WorkCommentItem commentItem, clickitem;
    /**
     * Number of comment rows at the tail of allItems. It is set from the comment list length,
     * raised after a successful send and lowered after a successful delete, and it gives the index
     * where a new comment is inserted.
     */
    private int commentnumber = 0;
    /**
     * Author of the post, taken from the Intent. Comparing it with the signed-in user's id chooses
     * between delete and report in showRightDialog, and which comment dialog initview opens.
     */
    int userid = 0;//用户ID
    /**
     * Id of the post, taken from the Intent and sent as comtyId in every request this screen
     * makes.
     */
    int cometid = 0;//作品ID
    private int commentUserId, commentComtyId;
    private String comments;
    private String atId;
    private SelectDialog customDialog;
    private CustomShareBoard customShareBoard;
    public PraiseItem praiseitem;
    private Boolean isnoowCpmpty = true;
    private PraiseSonItem psItem;
    private WorkHeadItem imgItem;
    private String username;
    /**
     * Public static, so it is shared by all instances; onCreate overwrites it from the Intent and
     * onDestroy resets it to null.
     */
    public static String type;
    /**
     * Static like type; onCreate sets it from the Intent extra and onDestroy puts back -1, the
     * same value used when the extra is missing.
     */
    public static int position = -1;
    public static final int CODE_DELETE_OK = 25;
    /**
     * 分享的地址
     */
    private String shareUrl;
    private EaseEmojiconMenuBase emojiconMenu;
    
    /**
     * Both containers must be found before init runs, because init adds the emoji menu view to
     * emojiconMenuContainer.
     */
    private FrameLayout primaryMenuContainer,emojiconMenuContainer;

    /*3：服务异常提示，4：网络断开提示*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.disservice), 1000);
                    break;
                case 4:
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.disconnectionnet), 1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Order matters here. Views are found and the adapter is bound before any request, and the
     * progress dialog opens first so that getDataFromNet, or the error paths, can dismiss it.
     * getImagePraiseList reads the signed-in user's id, so it is started only when a user item
     * exists; otherwise a "please log in" toast shows and the dialog closes with the list left
     * empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_worklist);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        Intent lastintent = getIntent();
        if (lastintent != null) {
            // The literal defaults are used only when the Intent lacks the extra; an Intent that
            // carries the keys overrides them.
            userid = lastintent.getIntExtra("userid", 14481);
            cometid = lastintent.getIntExtra("comptyid", 35481);
            username = lastintent.getStringExtra("username");
            type = lastintent.getStringExtra("type");
            position = lastintent.getIntExtra("position", -1);
        }
        findViews();
        bindViews();
        pdShow("...");
        if (SVApp.getInstance().getUserItem() == null) {
            com.seltetix.base.utils.CustomToast.showToast(mContext, "请登录之后操作");
            dismiss();
        } else {
            getImagePraiseList();
        }
    }

    private void findViews() {
        listV = (ListView) findViewById(R.id.wda_lv_list);
        titleBar = (TitleBar) findViewById(R.id.wda_tb_titlebar);
        // A stored "VIOLET" value of "BLACK" selects dark title text and the dark more-actions
        // icon; any other value, including a missing key read as "", selects white text and the
        // light icon.
        if ("BLACK".equals(baseDataSpf.getString("VIOLET", ""))) {
            titleBar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
            titleBar.setRightSrc(R.drawable.moreaction_black);
        } else {
            titleBar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titleBar.setRightSrc(R.drawable.moreaction);
        }
        titleBar.setLeftSrc(R.drawable.exit);
        titleBar.rightIBN.setOnClickListener(this);
        titleBar.leftIBN.setOnClickListener(this);
        titleBar.rightIBN.setVisibility(View.VISIBLE);
        titleBar.rightBN.setVisibility(View.GONE);
        skinChange(null, titleBar);
        
         primaryMenuContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
         emojiconMenuContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        // Called with null so init builds the default emoji group itself; it has to follow the
        // container lookups above because init adds its view to emojiconMenuContainer.
        init(null);
        shuruET = (EditText) findViewById(R.id.wda_et_commentEdit);
        biaoqingIV = (ImageView)findViewById(R.id.wda_iv_commentButton);
        biaoqingIV.setOnClickListener(this);
        shuruET.setOnClickListener(this);
    }
    
    /**
     * Set once init has added the menu view, so further init calls return at once instead of
     * adding the same view to the container again, which Android rejects for a view that already
     * has a parent.
     */
    private boolean inited;
    
    /**
     * Builds the emoji menu once and attaches it to emojiconMenuContainer. When no group list is
     * given it makes one group from the "people" entry of the EmojiParser map. Each name is
     * resolved to a drawable named "emoji_" plus the name, so a name "x" looks up
     * R.drawable.emoji_x, and getIdentifier yields 0 when no such drawable exists.
     */
    public void init(List<EaseEmojiconGroupEntity> emojiconGroupList){
        if (inited) {
            return;
        }
        if(emojiconMenu == null){
            emojiconMenu = (EaseEmojiconMenu) getLayoutInflater().inflate(R.layout.ease_layout_emojicon_menu, null);
        
            if(emojiconGroupList == null){
                emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
                EmojiParser noParser = EmojiParser.getInstance(this);
                ArrayList<String> arrayList= (ArrayList<String>) noParser.getEmoMap().get("people");
                ArrayList<EaseEmojicon>  emojiconList = new ArrayList<EaseEmojicon>();
                for(int i=0;i<arrayList.size();i++){
                    int resourceId=getResources().getIdentifier("emoji_"+arrayList.get(i), "drawable",getPackageName());
                    EaseEmojicon emojicon = new EaseEmojicon(resourceId,arrayList.get(i),EaseEmojicon.Type.NORMAL);
                    emojiconList.add(emojicon);
                }
                emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, emojiconList));
            }
        
            ((EaseEmojiconMenu)emojiconMenu).init(emojiconGroupList);
        }


         // Runs only on the first call because of the inited guard, and it adds whichever menu
         // emojiconMenu now holds.
         emojiconMenuContainer.addView(emojiconMenu);
        inited = true;
    }
    
    /**
     * Uses the menu's own visibility as the state and switches the container and the menu
     * together, so the two stay in step; the onClick handler for the edit box hides both in the
     * same way.
     */
    protected void toggleEmojicon() {
      
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                emojiconMenuContainer.setVisibility(View.GONE);

                emojiconMenu.setVisibility(View.GONE);
                
            } else {
                emojiconMenuContainer.setVisibility(View.VISIBLE);

                 emojiconMenu.setVisibility(View.VISIBLE);

                
            }
    }



    /**
     * Big expressions are ignored; only normal emoji with text are inserted. The emoji text
     * becomes its Unicode string, which is covered end to end by an ImageSpan of the matching
     * "emoji_" drawable with 65 by 65 pixel bounds. It is then placed at the cursor, or appended
     * when the cursor is at the end. Afterwards the cursor moves past it: with the cursor at 3 and
     * a 2-char emoji string, the new selection is 5.
     */
    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        if(emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION){
            if(emojicon.getEmojiText() != null){
                Editable editable = shuruET.getText();

                int index = shuruET.getSelectionEnd();

                String emo = EmojiParser.getInstance(this).convertToUnicode(emojicon.getEmojiText().toString());

                SpannableStringBuilder ssb = new SpannableStringBuilder(emo);
                int resourceId=getResources().getIdentifier("emoji_"+emojicon.getEmojiText().toString(), "drawable",getPackageName());
                Drawable d = getResources().getDrawable(resourceId);
                d.setBounds(0, 0, 65, 65);
                ImageSpan span = new ImageSpan(d);
                ssb.setSpan(span, 0, emo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // When index equals the text length, inserting and appending give the same result;
                // the append branch covers the end-of-text case.
                if (index < shuruET.length()) {
                    editable.insert(index, ssb);

                } else {
                    editable.append(ssb);

                }
                shuruET.setSelection(emo.length() + index);



            }
        }

    }

    /**
     * Backspace for the emoji panel's delete key, sent as a real key event so the EditText removes
     * text before the cursor in its normal way.
     */
    @Override
    public void onDeleteImageClicked() {
        if (!TextUtils.isEmpty(shuruET.getText())) {
            // With ACTION_DOWN, this one event of KEYCODE_DEL deletes before the cursor
            // like backspace. Nothing is sent when the text is empty.
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            shuruET.dispatchKeyEvent(event);
        }
    }




    /*唤起软键盘*/
    public void pushKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void bindViews() {
        adpater = new ItemAdapter(mContext);
        listV.setAdapter(adpater);
    }

    /**
     * Makes no request itself. It gives allItems to the adapter, refreshes the list, closes the
     * progress dialog and runs initview. It can run several times during one load, and each run
     * sets the title again and replaces the list and editor listeners with new ones.
     */
    private void getDataFromNet() {
        adpater.setItems(allItems);
        adpater.notifyDataSetChanged();
        dismiss();
        initview();
    }

    /**
     * Applies the stored theme again each time the screen returns to the front, so the skin and
     * the more-actions icon follow the "VIOLET" setting even if it changed while this screen was
     * hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        skinChange(null, titleBar);
        if ("BLACK".equals(baseDataSpf.getString("VIOLET", ""))) {
            titleBar.setRightSrc(R.drawable.moreaction_black);
        } else {
            titleBar.setRightSrc(R.drawable.moreaction);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen loses the foreground.
        Util.hideKeyboard(this);
    }

    /**
     * The title comes from username, which getImagePraiseList has by now replaced with the
     * nickname from the server, converted so emoji codes show at size 16.
     */
    private void initview() {
        SpannableStringBuilder titlebartitle = EmojiParser.getInstance(mContext).convertToEmoji(username, 16);
        titleBar.titleTV.setText(titlebartitle, TextView.BufferType.SPANNABLE);
        // Only comment rows respond. A post author tapping their own comment gets the delete-only
        // dialog, and tapping anyone else's gets the reply-or-delete dialog. Any other user
        // tapping their own comment gets the delete-only dialog, and tapping someone else's fills
        // the input with "回复name:", puts the cursor at the end and raises the keyboard. Each tap
        // records the comment in clickitem and atUser, which the send and delete code read later.
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = adpater.getItem(position);
                if (item instanceof WorkCommentItem) {
                    clickitem = (WorkCommentItem) item;
                    isnoowCpmpty = false;
                    commentUserId = clickitem.getUserid();
                    commentComtyId = clickitem.getComtyId();
                    comments = clickitem.getComment();
                    atUser = clickitem.getUsername();
                    if (SVApp.getInstance().getUserItem() == null) {
                    	com.seltetix.base.utils.CustomToast.showToast(mContext, "请登录之后操作");
                    } else {
                        if (userid == SVApp.getInstance().getUserItem().getUserId()) {
                            if (commentUserId == SVApp.getInstance().getUserItem().getUserId()) {
                                showDeleteDialog(clickitem, true);
                            } else {
                                showDeleteDialog(clickitem, false);
                            }
                        } else {
                            if (commentUserId == SVApp.getInstance().getUserItem().getUserId()) {
                                showDeleteDialog(clickitem, true);
                            } else {
                                shuruET.setText("回复" + atUser + ":");
                                int commentlength = shuruET.getText().length();
                                shuruET.requestFocus();
                                shuruET.setSelection(commentlength);
                                pushKeyboard(shuruET);
                            }
                        }
                    }
                }
            }
        });
        // Sends a comment when the keyboard's Send action fires. Other actions return false, and
        // when no user is signed in only a toast shows. atId is the tapped comment's id when
        // clickitem is set, else "0", and compty is the post id either way. An empty input, or an
        // input that becomes empty once the reply prefix is removed, shows the "enter a comment"
        // toast and returns false. A remainder that contains ":" shows that toast too but returns
        // true, so the key event is consumed without sending.
        shuruET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String comment;
                int compty;
                if (clickitem != null) {
                    atId = clickitem.getComtyCommentsId() + "";
                    compty = cometid;
                } else {
                    atId = "0";
                    compty = cometid;
                }
                if (SVApp.getInstance().getUserItem() == null) {
                	com.seltetix.base.utils.CustomToast.showToast(mContext, "请登录之后操作");
                } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = shuruET.getText().toString();
                    // A leading "回复name:" reply prefix is dropped; any other text is kept
                    // whole. For example, "回复Tom:hi" gives "hi".
                    String replyPrefix = "回复" + atUser + ":";
                    String jieguo = content.startsWith(replyPrefix) ? content.substring(replyPrefix.length()) : content;
                    if (TextUtils.isEmpty(shuruET.getText()) || TextUtils.isEmpty(jieguo)) {
                    	com.seltetix.base.utils.CustomToast.showToast(mContext, "请输入评论内容");
                        return false;
                    } else {
                        String str = shuruET.getText().toString();
                        // A colon anywhere in the text left after the prefix blocks the send, so
                        // "回复Tom:a:b" leaves "a:b" and is refused, while "hello" goes through.
                        if (jieguo.contains(":")) {
                        	com.seltetix.base.utils.CustomToast.showToast(mContext, "请输入评论内容");
                        } else {
                            comment = jieguo;
                            // The row is built locally from the signed-in user's profile and the
                            // current time in milliseconds; commentInfo adds it to the list only
                            // after the server accepts the comment, so the comment list is not
                            // loaded again.
                            final WorkCommentItem rebackItems = new WorkCommentItem();
                            rebackItems.setUserid(getUserItem().getUserId());
                            rebackItems.setComtyId(compty);
                            rebackItems.setComment(comment);
                            rebackItems.setAtUser(atUser);
                            // atId was produced from an int or set to "0" just above, so this
                            // parse gets a plain number.
                            rebackItems.setAtId(Integer.parseInt(atId));
                            rebackItems.setUserimg(getUserItem().getHeadPic());
                            rebackItems.setUsername(getUserItem().getUserNickname());
                            rebackItems.setCommenttime(Long.toString(new Date().getTime()));
                            rebackItems.setIsrenzhen(getUserItem().getRenzhen());
                            rebackItems.setVipLevel(getUserItem().getVipLevel());
                            WWLog.e("", "getUserItem().getIsYan()" + getUserItem().getIsYan());
                            WWLog.e("", "rebackItem.getIsyan()" + rebackItems.getIsyan());
                            commentInfo(String.valueOf(getUserItem().getUserId()), compty + "", comment, atId, rebackItems);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * On ACTION_DOWN, the keyboard is hidden when Util.isShouldHideInput decides the touch fell
     * outside the focused view, and then the normal Activity dispatch runs. Every other action
     * goes straight to the window and falls back to onTouchEvent when the window does not handle
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("", "dispatchTouchEvent");
            View v = getCurrentFocus();
            if (Util.isShouldHideInput(v, ev)) {
                Log.e("", "isShouldHideInput");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Loads every comment of the post, sending empty paging and ordering parameters. On status
     * "200" each entry becomes a WorkCommentItem appended to allItems, and commentnumber is set to
     * the array size. A missing key or other JSONException stops the parse; it is only printed, so
     * getDataFromNet is not reached on that path. Any other status still reaches getDataFromNet,
     * so the screen shows the post without comments.
     */
    private void getCommentList(String comtyId) {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_list)).tag(this)
                .params("comtyId", comtyId)
                .params("pageNum", "")
                .params("pageSize", "")
                .params("orderBy", "")
                .params("orderDesc", "")
                .params("maxId", "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    if (statusCode.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray comtyList = data.getJSONArray("comtyList");
                        // Set before the rows are added, so once this callback ends commentnumber
                        // equals the number of comment rows now at the end of allItems.
                        commentnumber = comtyList.length();
                        for (int i = 0; i < comtyList.length(); i++) {
                            JSONObject commentJson = comtyList.getJSONObject(i);
                            commentItem = new WorkCommentItem();
                            long submitTime = commentJson.getLong("submitTime");
                            String headPic = commentJson.getString("headPic");
                            String userNickname = commentJson.getString("userNickname");
                            String comments = commentJson.getString("comments");
                            String atUser = commentJson.getString("atUser");
                            int userId = commentJson.getInt("userId");
                            int atId = commentJson.getInt("atId");
                            int comtyId = commentJson.getInt("comtyId");
                            int comtyCommentsId = commentJson.getInt("comtyCommentsId");
                            int vipLevel = commentJson.getInt("vipLevel");
                            Boolean isyan = commentJson.getBoolean("isYan");
                            String isrenzhen;
                            // An empty authList gives an empty status; otherwise only the first
                            // entry's "status" is used.
                            if (commentJson.getJSONArray("authList").length() == 0) {
                                isrenzhen = "";
                            } else {
                                JSONArray authList = commentJson.getJSONArray("authList");
                                isrenzhen = authList.getJSONObject(0).getString("status");
                            }
                            commentItem.setIsyan(isyan);
                            commentItem.setVipLevel(vipLevel);
                            commentItem.setAtId(atId);
                            commentItem.setIsrenzhen(isrenzhen);
                            commentItem.setUserimg(headPic);
                            commentItem.setUserid(userId);
                            commentItem.setComtyId(comtyId);
                            commentItem.setComtyCommentsId(comtyCommentsId);
                            commentItem.setUsername(userNickname);
                            // Appending "000" to the text turns a seconds value into milliseconds
                            // text: 123 becomes "123000".
                            commentItem.setCommenttime(submitTime + "" + "000");
                            commentItem.setComment(comments);
                            commentItem.setAtUser(atUser);
                            allItems.add(commentItem);
                            // Refreshes the adapter after each comment is added, so the rows
                            // appear one by one; the call after the loop covers an empty array and
                            // non-200 replies.
                            getDataFromNet();
                        }
                    }
                    getDataFromNet();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the post and its praises for the signed-in user. On status "200" it adds to allItems
     * the head rows, then the praise row. It then either shows the list right away when
     * comtyCommentCount is 0 or loads comments, which show the list when done. On another status
     * it shows the server's statusMsg and closes the progress dialog, and the list stays empty.
     * The caller must make sure a user item exists, because its user id is read here.
     */
    private void getImagePraiseList() {
        WWLog.e("", "cometid" + cometid);
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_info)).tag(this)
                .params("comtyId", cometid + "")
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    String statusMsg = message.optString("statusMsg");
                    List<String> authlist = new ArrayList<>();

                    if (statusCode.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray authList = data.getJSONArray("authList");

                        for (int i = 0; i < authList.length(); i++) {
                            JSONObject authJson = authList.getJSONObject(i);
                            String authInfo = authJson.getString("authInfo");
                            authlist.add(authInfo);
                        }

                        // The value is not kept, but getBoolean still throws JSONException when
                        // the key is missing, which ends the whole parse in the catch below; the
                        // same holds for rewardCoinTotal and the unused reads in the first image
                        // loop.
                        data.getBoolean("isWebView");
                        boolean isPraise = data.getBoolean("isPraise");
                        boolean isYan = data.getBoolean("isYan");
                        int comtyId = data.getInt("comtyId");
                        int userID = data.getInt("userId");
                        shareUrl = data.getString("shareUrl");
                        data.getInt("rewardCoinTotal");
                        int vipLevel = data.getInt("vipLevel");
                        int comtyCommentCount = data.getInt("comtyCommentCount");
                        int comtyPraiseCount = data.getInt("comtyPraiseCount");
                        boolean isFollowUser = data.getBoolean("isFollowUser");
                        boolean isAuth = data.getBoolean("isAuth");
                        String headPic = data.getString("headPic");
                        String userNickname = data.getString("userNickname");
                        username = userNickname;
                        String comtyContent = data.getString("comtyContent");
                        String comtyAddressName = data.getString("comtyAddressName");
                        String comtyChannels = data.getString("comtyChannels");
                        int comtyType = data.getInt("comtyType");
                        int comtyViewCount = data.getInt("comtyViewCount");
                        long comtyTime = data.getLong("comtyTime");
                        String jobs = "";
                        // Joins the auth descriptions with commas and no trailing comma:
                        // ["A","B","C"] gives "A,B,C", and an empty list gives "".
                        for (int i = 0; i < authlist.size(); i++) {
                            jobs = jobs + authlist.get(i);
                            if (i != authlist.size() - 1) {
                                jobs = jobs + ",";
                            }
                        }
                        JSONArray comtyImgList = data.getJSONArray("comtyImgList");
                        int length = comtyImgList.length();
                        // Stores the image count as text under key "0" in the "baseData"
                        // preferences; commit writes it at once on this thread.
                        baseDataSpf.edit().putString("0", length + "").commit();
                        JSONArray praiseUserList = data.getJSONArray("praiseUserList");
                        WWLog.e("WorkDetailActy", " position : " + position);
                        praiseitem = new PraiseItem();
                        List<PraiseSonItem> sonList = new ArrayList<>();
                        for (int i = 0; i < praiseUserList.length(); i++) {
                            psItem = new PraiseSonItem();
                            JSONObject praiseUserJson = praiseUserList.getJSONObject(i);
                            String userNicknamet = praiseUserJson.getString("userNickname");
                            String headPict = praiseUserJson.getString("headPic");
                            boolean isFollowUsert = praiseUserJson.getBoolean("isFollowUser");
                            int userId = praiseUserJson.getInt("userId");
                            psItem.setUserId(userId);
                            psItem.setComptyId(comtyId);
                            psItem.setUserNickname(userNicknamet);
                            psItem.setHeadurl(headPict);
                            psItem.setIsFollowUser(isFollowUsert);
                            // Each praiser row gets the author id that came in the Intent, not the
                            // userId field from this response.
                            psItem.setComptyUserId(userid);
                            sonList.add(psItem);
                        }
                        praiseitem.setCommentnumber(comtyCommentCount + "");
                        praiseitem.setLikenumber(comtyPraiseCount + "");
                        praiseitem.setSonList(sonList);
                        praiseitem.setUserID(userID);
                        praiseitem.setComtyId(comtyId);
                        praiseitem.setIsPriase(isPraise);

                        // A text-only post still gets one head row. It takes indexType "0" and
                        // carries the author, content, view count and publish time that the first
                        // image row carries in the image case, with location and channels set as
                        // well.
                        if(comtyImgList.length()==0){
                            imgItem = new WorkHeadItem();
                            imgItem.setUserid(userID);
                            imgItem.setComtyId(comtyId);
                            imgItem.setLocation(comtyAddressName);
                            imgItem.setComtyChannels(comtyChannels);
                            imgItem.setComtyType(comtyType);
                            imgItem.setIndexType("0");
                            imgItem.setAuthjob(jobs);
                            imgItem.setUsername(userNickname);
                            imgItem.setUserimg(headPic);
                            imgItem.setIsYan(isYan);
                            imgItem.setIsAuth(isAuth);
                            imgItem.setIsflower(isFollowUser);
                            imgItem.setPulishtime(comtyTime + "" + "000");
                            imgItem.setIsWebView(true);
                            imgItem.setContant(comtyContent);
                            imgItem.setHasseetimes(comtyViewCount);
                            imgItem.setSonList(sonList);
                            allItems.add(imgItem);

                        }

                        // Built in a separate pass so that every image row created below shares
                        // one finished list of all images; setImagePosition then tells each row
                        // its own index in it.
                        List<PreviewImageBean> previewImageList = new ArrayList<>();
                        for (int i = 0; i < comtyImgList.length(); i++) {
                            imgItem = new WorkHeadItem();
                            JSONObject imgJson = comtyImgList.getJSONObject(i);
                            String comtyImg = imgJson.getString("comtyImg");
                            imgJson.getString("comtyVideo");
                            String comityImgWidth = imgJson.getString("comtyImgWidth");
                            String comityImgHeight = imgJson.getString("comtyImgHeight");
                            imgJson.getBoolean("isVideo");
                            PreviewImageBean previewImageBean = new PreviewImageBean();
                            // Width and height come as strings and are parsed into ints here,
                            // while the head rows below keep them as strings.
                            previewImageBean.setImgWidth(Integer.parseInt(comityImgWidth));
                            previewImageBean.setImgHeight(Integer.parseInt(comityImgHeight));
                            previewImageBean.setComtyImg(comtyImg);
                            previewImageList.add(previewImageBean);
                        }


                        for (int i = 0; i < comtyImgList.length(); i++) {
                            imgItem = new WorkHeadItem();
                            JSONObject imgJson = comtyImgList.getJSONObject(i);
                            String comtyImg = imgJson.getString("comtyImg");
                            String comtyVideo = imgJson.getString("comtyVideo");
                            String comityImgWidth = imgJson.getString("comtyImgWidth");
                            String comityImgHeight = imgJson.getString("comtyImgHeight");
                            boolean isVideo = imgJson.getBoolean("isVideo");
                            imgItem.setContentimg(comtyImg);
                            imgItem.setComityImgHeight(comityImgHeight);
                            imgItem.setComityImgWidth(comityImgWidth);
                            imgItem.setComtyVideo(comtyVideo);
                            imgItem.setIsVideo(isVideo);
                            imgItem.setLocation(comtyAddressName);
                            imgItem.setComtyChannels(comtyChannels);
                            imgItem.setUserid(userID);
                            imgItem.setComtyId(comtyId);
                            imgItem.setUsername(userNickname);
                            imgItem.setIsAuth(isAuth);
                            imgItem.setSonList(sonList);
                            imgItem.setComtyType(comtyType);
                            imgItem.setVipLevel(vipLevel);
                            imgItem.setPreviewImageList(previewImageList);
                            imgItem.setImagePosition(i);
                            // Rows are tagged by place. The first image is "0" and carries author,
                            // content, time and view count; the last is "1"; any other is "2".
                            // Three images give "0", "2", "1", and with one image the i == 0
                            // branch wins, so it is only "0".
                            if (i == 0) {
                                imgItem.setIndexType("0");
                                imgItem.setAuthjob(jobs);
                                imgItem.setUserimg(headPic);
                                imgItem.setIsYan(isYan);
                                imgItem.setIsflower(isFollowUser);
                                imgItem.setPulishtime(comtyTime + "" + "000");
                                imgItem.setIsWebView(true);
                                imgItem.setContant(comtyContent);
                                imgItem.setHasseetimes(comtyViewCount);
                                imgItem.setComtyChannels(comtyChannels);
                            } else if (i == comtyImgList.length() - 1) {
                                imgItem.setIndexType("1");
                                imgItem.setLocation(comtyAddressName);
                            } else {
                                imgItem.setIndexType("2");
                            }
                            allItems.add(imgItem);
                        }
                        // The praise row follows every head row and comes before any comment,
                        // which is what the insert index in commentInfo relies on.
                        allItems.add(praiseitem);
                        // When the post has no comments the second request is skipped and the list
                        // is shown at once.
                        if (comtyCommentCount == 0) {
                            getDataFromNet();
                        } else {
                            getCommentList(cometid + "");
                        }
                    } else {
                        CustomToast.showToast(getApplicationContext(), "" + statusMsg, 1000);
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Any failed request shows a "work does not exist" toast and closes the progress
            // dialog; the HTTP code is logged only when a response was received.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (response != null) WWLog.e("", "response.code()" + response.code());
                CustomToast.showToast(getApplicationContext(), "当前作品不存在", 1000);
                dismiss();
            }
        });
    }


    /**
     * Routes the clicks wired in findViews. Back finishes the screen, the right icon opens the
     * more-actions dialog and the emoji button shows or hides the panel. Tapping the input hides
     * the emoji panel so that it and the keyboard are not both shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it_ibn_left:
                finish();
                break;
            case R.id.it_ibn_right:
                showRightDialog();
                break;
            case R.id.wda_iv_commentButton:
                toggleEmojicon();
                break;
            case R.id.wda_et_commentEdit:
            	/*进入编辑状态时隐藏表情面板*/
            	emojiconMenuContainer.setVisibility(View.GONE);

                emojiconMenu.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * The post author gets delete, share and cancel; any other user gets report, share and cancel.
     * Share closes the dialog and opens a bottom share board. The board is created on first use
     * with the current shareUrl and then reused, so later shares keep that first address. With no
     * signed-in user only the login toast is shown.
     */
    private void showRightDialog() {
        if (SVApp.getInstance().getUserItem() == null) {
        	com.seltetix.base.utils.CustomToast.showToast(mContext, "请登录之后操作");
        } else {
            if (userid == getUserItem().getUserId()) {
                customDialog = Util.getstDialog(mContext, "删除", "分享", "取消");
                customDialog.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the removal request without closing this dialog; on success
                        // removeComptyInfo finishes the screen.
                        removeComptyInfo(String.valueOf(userid), String.valueOf(cometid));
                    }
                });
            } else {
                customDialog = Util.getstDialog(mContext, "举报", "分享", "取消");
                customDialog.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportInfo(cometid + "");
                    }
                });
            }
            customDialog.setOnClickListener(R.id.dst_tv_msg2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    if (customShareBoard == null) customShareBoard = new CustomShareBoard(WorkDetailActy.this, shareUrl);
                    customShareBoard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    customShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            });
            customDialog.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        }
    }

    /**
     * Closes any open dialog and resets the static type and position, so a later open does not
     * read values left from this one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customDialog != null) customDialog.dismiss();
        type = null;
        position = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK, so share flows started from the share board can
        // deliver their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * With isMySelf true the dialog offers delete and cancel, and cancel also clears clickitem, so
     * the next send is a top-level comment with atId "0". Otherwise it offers reply, delete and
     * cancel, where reply fills the input with "回复name:" and raises the keyboard. Both deletes
     * send the comment author's id, post id and comment id together with the signed-in user's id.
     * The dialog cannot be cancelled, so the user has to pick a button.
     */
    private void showDeleteDialog(final WorkCommentItem workCommentitem, Boolean isMySelf) {
        if (isMySelf) {
            customDialog = Util.getstDialog(mContext, "删除该条评论", null, "取消");
            customDialog.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    removeCommentInfo(String.valueOf(workCommentitem.getUserid()), String.valueOf(workCommentitem.getComtyId()), String.valueOf(workCommentitem.getComtyCommentsId()), String.valueOf(getUserItem().getUserId()));
                }
            });
            customDialog.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    if (null != clickitem) {
                        clickitem = null;
                    }
                }
            });
        } else {
            customDialog = Util.getstDialog(mContext, "回复TA的评论", "删除该条评论", "取消");
            customDialog.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    shuruET.setText("回复" + atUser + ":");
                    int commentlength = shuruET.getText().length();
                    shuruET.requestFocus();
                    shuruET.setSelection(commentlength);
                    pushKeyboard(shuruET);
                }
            });
            customDialog.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.setOnClickListener(R.id.dst_tv_msg2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                    removeCommentInfo(String.valueOf(workCommentitem.getUserid()), String.valueOf(workCommentitem.getComtyId()), String.valueOf(workCommentitem.getComtyCommentsId()), String.valueOf(getUserItem().getUserId()));
                }
            });
        }
        // Stops the back key and outside touches from closing the dialog, so it closes only
        // through one of its buttons.
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /*****
     * 举报
     */

    private void reportInfo(String comtyId) {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_report))
                .params("comtyId", comtyId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    if (statusCode.equals("200")) {
                        com.seltetix.base.utils.CustomToast.showToast(mContext, "您举报了该名用户");
                    } else {
                    	com.seltetix.base.utils.CustomToast.showToast(mContext, "请稍微重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*******
     * 删除选择的评论
     */
    private void removeCommentInfo(String comtyCommentsUserId, String comtyId, String comtyCommentsId, String userId) {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_remove))
                .params("comtyCommentsUserId", comtyCommentsUserId)
                .params("comtyId", comtyId)
                .params("comtyCommentsId", comtyCommentsId)
                .params("userId", userId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    if (statusCode.equals("200")) {
                        allItems.remove(clickitem);
                        commentnumber = commentnumber - 1;
                        adpater.notifyDataSetChanged();
                        shuruET.setText("");
                        Intent intent = new Intent();
                        intent.setAction("action.decomment");
                        intent.putExtra("comtyId", comtyId);
                        sendBroadcast(intent);
                        // Replaced with an empty item instead of null after the delete succeeds.
                        clickitem = new WorkCommentItem();
                    }
                } catch (
                        JSONException e)

                {
                    e.printStackTrace();
                }

            }
        });
    }

    /*******
     * 发表评论
     */
    private void commentInfo(String userId, String comtyId, String comments, String atId, final WorkCommentItem rebackItems) {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_add)).params("userId", userId)
                .params("comtyId", comtyId)
                .params("comments", comments)
                .params("atId", atId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    if (statusCode.equals("200")) {
                        // Throws when "data" is missing, which sends the reply to the catch block
                        // before the row is added.
                        jsonObject.getJSONObject("data");
                        Util.hideKeyboard(WorkDetailActy.this);
                        WWLog.e("", "rebackItems" + rebackItems.getIsyan());
                        allItems.add(allItems.size() - commentnumber, rebackItems);
                        commentnumber = commentnumber + 1;
                        shuruET.setText("");
                        Intent intent = new Intent();
                        intent.setAction("action.comment");
                        intent.putExtra("comtyId", comtyId);
                        sendBroadcast(intent);
                        adpater.notifyDataSetChanged();
                        clickitem = new WorkCommentItem();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***删除作品***/
    private void removeComptyInfo(String userId, String comtyId) {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_remove))
                .params("userId", userId)
                .params("comtyId", comtyId);
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    if (statusCode.equals("200")) {
                        Intent intent = new Intent();
                        EventBus.getDefault().post(new DetailEvent(0));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callback contract for a chat-style input: sending text, choosing a big expression, and
     * press-to-speak touches, the last of which returns a boolean.
     */
    public interface ChatInputMenuListener {

        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

    }
}
