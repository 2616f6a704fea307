/*
 * Shows a web page in a WebView built at runtime, together with an ad's read count, like count and
 * a pull-to-refresh list of comments that logged-in users can add to, like and delete from. The
 * "url" extra picks the mode: "agree" and "get" load bundled asset pages, and any other value is
 * loaded as an address with the comment features wired up. In that last mode, each time the page
 * reaches full progress getAdCommentDetail posts to the server. Its 200 reply fills data, maxId
 * and adCommentsList, which the adapter shows. Likes, sends from the comment field and the delete
 * dialog call the other request methods, which change data or adCommentsList locally.
 */
package com.seltetix.mall.my.setting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.agreementAdapter;
import com.seltetix.base.dialog.SelectDialog;
import com.seltetix.base.entity.AdCommentsBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.CommodityDetailActy;
import com.wx.goodview.GoodView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the emoji menu listener so that emoji picks and the menu's delete key edit
 * et_comment_content, through onExpressionClicked and onDeleteImageClicked.
 */
public class AgreementActy extends BaseActy implements EaseEmojiconMenuBase.EaseEmojiconMenuListener{
    private static final String TAG = "AgreementActy";
    /**
     * Body of the last 200 reply from getAdCommentDetail, and null until one arrives; the like
     * handler in onClick reads it and changes its likeCount and currentUserLikeType in place.
     */
    private AdCommentsBean.DataBean data;
    private WebView agreementWEB;
    private String url;
    private String img;
    /**
     * The "title" extra replaces this default in onCreate and may be null; onReceivedTitle keeps
     * the fixed title only when it equals "广告" exactly.
     */
    private String titles = "广告";
    /**
     * Text shown in the title bar, also passed to the share board as the share title.
     */
    private String titleContext = "";
    private AdCommentsBean.DataBean.AdCommentsListBean adCommentsListBean;
    private RecyclerView recycler_agreement;
    private RecycleViewDivider recycleViewDivider;
    private agreementAdapter adapter;
    private LinearLayout all_comment,ll_join_comments;
    private TextView tv_join_comment,read_count,ad_likeNum;
    private PtrClassicFrameLayout mPtrFrame;
    public EditText et_comment_content;
    private ScrollView scrollView;
    private ImageView ad_like;
    private LinearLayout zan;
    private int likeCount;
    private String adId;
    private String comments;
    /**
     * Text of the comment being sent; addAdComment posts it and writes it back into the field when
     * the request fails.
     */
    private String content;
    private String userId;
    private GoodView goodView;
    private Boolean flag = false;
    /**
     * Page index starting at 1; a refresh resets it and a load-more raises it before the request
     * is made.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Starts at "0" and takes the server's maxId from each 200 reply; it is sent with every later
     * page request.
     */
    private String maxId = "0";
    /**
     * When this extra is "true", leaving the screen by the exit button or by back starts MainActy
     * first.
     */
    private String advert;
    private SelectDialog selectDialog;
    /**
     * Handler tied to the thread that creates the activity; it schedules refreshRunnable, and
     * onDestroy removes any pending run.
     */
    private  Handler handler  = new Handler();
    private LinearLayout ll_container;
    private CustomShareBoard shareBoard;
    /**
     * Stops the pull-to-refresh indicator; it is posted after a pull whether or not the request
     * has answered.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override public void run() {
            if(null != mPtrFrame){
                mPtrFrame.refreshComplete();
            }

        }
    };
    /**
     * List the adapter shows; the first-page reply replaces it, and addAdComment and
     * removeAdComments change it in place.
     */
    private List<AdCommentsBean.DataBean.AdCommentsListBean> adCommentsList = new ArrayList<>();

    /**
     * setContentView must come before findview, which looks up views in that layout; goodView is
     * built first because the like handler uses it.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "agree" and "get" are mode keywords checked in findview and onResume; any other value is
        // loaded as an address.
        url = getIntent().getStringExtra("url");
        WWLog.e(TAG,"url:"+url);
        img = getIntent().getStringExtra("img");
        setContentView(R.layout.acty_agreement);
        // A guest (the splash advert opens this page for anyone) gets no userId; posting tells them to log in.
        userId = getSVApp().getUserItem() == null ? "" : ""+getSVApp().getUserItem().getUserId();

        adId = getIntent().getStringExtra("adId");
        advert = getIntent().getStringExtra("advert");

        titles = getIntent().getStringExtra("title");
        goodView = new GoodView(mContext);
        findview();
    }

    /**
     * Binds the views, puts a new WebView into ll_container, and sets up the title bar, page and
     * comment list according to url.
     */
    private void findview() {
        zan = (LinearLayout)findViewById(R.id.zan);
        all_comment = (LinearLayout)findViewById(R.id.all_comment);
        ll_join_comments = (LinearLayout)findViewById(R.id.ll_join_comments);
        read_count = (TextView)findViewById(R.id.read_count);
        ad_like = (ImageView)findViewById(R.id.ad_like);
        ad_likeNum = (TextView)findViewById(R.id.ad_likeNum);
        ll_container = (LinearLayout)findViewById(R.id.ll_container);

        mPtrFrame = (PtrClassicFrameLayout)findViewById(R.id.ptr_frame);
        agreementWEB = ((WebView)findViewById(R.id.aa_wv_url));
        // The reference found in the layout is overwritten at once by a WebView built here, and
        // this new one is the view used from here on and destroyed in onDestroy.
        agreementWEB = new WebView(AgreementActy.this);

        // A WebView just constructed has no parent, so the removeAllViews branch does not run for
        // it.
        ViewGroup parent = (ViewGroup)agreementWEB.getParent();
        if (parent != null){
            parent.removeAllViews();
        }
        ll_container.addView(agreementWEB);

        titleBar = (TitleBar)findViewById(R.id.aag_bn_titlebar);
        tv_join_comment = (TextView)findViewById(R.id.tv_join_comment);
        et_comment_content = (EditText)findViewById(R.id.et_comment_content);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        // On a touch-down it hides the comment field and shows the like, count and join bars
        // again; returning false lets the ScrollView still scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_comment_content.setVisibility(View.GONE);
                    zan.setVisibility(View.VISIBLE);
                    all_comment.setVisibility(View.VISIBLE);
                    ll_join_comments.setVisibility(View.VISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    et_comment_content.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Asset mode: initWebView is not called and no page clients, comment list or pull handler
        // are set, so the WebView keeps its default settings.
        if ("agree".equals(url)) {
            agreementWEB.loadUrl("file:///android_asset/guide.html");

            titleBar.setLeftSrc(R.drawable.exit_black);
            titleBar.rightIBN.setOnClickListener(this);
            titleBar.leftIBN.setOnClickListener(this);
            titleBar.rightIBN.setVisibility(View.GONE);
            titleBar.rightBN.setVisibility(View.GONE);
            titleContext = "版权申明";
            titleBar.titleTV.setText(titleContext);
        }else if("get".equals(url)){
            // url is switched to a remote address that only the share button uses, since the
            // WebView shows the bundled asset.
            url = "http://www.shopit.example:80/clientapi/moneyTip";
            agreementWEB.loadUrl("file:///android_asset/getmoney.html");
            titleBar.setLeftSrc(R.drawable.exit_black);
            titleBar.rightIBN.setOnClickListener(this);
            titleBar.leftIBN.setOnClickListener(this);
            titleBar.rightIBN.setVisibility(View.VISIBLE);
            titleBar.rightBN.setVisibility(View.GONE);
            titleContext = "如何赚钱";
            titleBar.titleTV.setText(titleContext);
            // The "VIOLET" preference set to "BLACK" selects dark icons; onResume repeats this
            // check.
            if ("BLACK".equals(baseDataSpf.getString("VIOLET", ""))) {
                titleBar.setRightSrc(R.drawable.moreaction_black);
            }else {
                titleBar.setRightSrc(R.drawable.moreaction);
            }

        }else {

            // Address mode: the title colour and icon follow the same "VIOLET" preference, and the
            // comment, like and join views get click handling.
            if ("BLACK".equals(baseDataSpf.getString("VIOLET", ""))) {
                titleBar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
                titleBar.setRightSrc(R.drawable.moreaction_black);
            }else {
                titleBar.titleTV.setTextColor(getResources().getColor(R.color.white));
                titleBar.setRightSrc(R.drawable.moreaction);
            }
            titleBar.setLeftSrc(R.drawable.exit_black);
            titleBar.rightIBN.setOnClickListener(this);
            titleBar.leftIBN.setOnClickListener(this);
            titleBar.rightBN.setVisibility(View.GONE);
            titleBar.rightIBN.setVisibility(View.VISIBLE);
            tv_join_comment.setOnClickListener(this);
            et_comment_content.setOnClickListener(this);
            ad_like.setOnClickListener(this);
            if ((agreementWEB != null)) {
                initWebView(agreementWEB);
                // The page loads with the settings from initWebView; both clients below are set in
                // the same pass.
                agreementWEB.loadUrl(url);
                agreementWEB.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    // Returns true for every link, so the WebView never follows a link on its own:
                    // item links open the goods screen and the rest are loaded into this same view
                    // by hand, which adds them to its back history.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        WWLog.e(TAG,"广告webview_url:"+url);
                        if(url.contains("http://m.shopit.example/lists/item/")){
                            // the goods id sits between the 35-character item prefix and the query string
                            int index = url.indexOf("?");
                            if (index < 0) {
                                index = url.length();
                            }
                            WWLog.e(TAG,"index:"+index);
                            // Example: with the 35-character item prefix at the very start,
                            // "<prefix>123?from=x" gives "123" and goodsId 123. Without a '?' the
                            // id runs to the end. The prefix must begin the URL and the id must be
                            // decimal digits, or substring or parseInt throws.
                            String myUrl =  url.substring(35,index);
                            WWLog.e(TAG,"myurl:"+myUrl);
                            int goodsId = Integer.parseInt(myUrl);
                            WWLog.e(TAG,"goodsId:"+goodsId);
                            CommodityDetailActy.enterActivity(mContext,goodsId);
                        }else if(url.contains("http://www.shopit.example/games/")){
                            view.loadUrl(url);
                        } else{
                            view.loadUrl(url);
                        }
                        return true;
                    }

                });

                agreementWEB.setWebChromeClient(new WebChromeClient(){
                    public void onProgressChanged(WebView view, int newProgress) {

                        // Comments are fetched every time a page in the WebView reaches 100%
                        // progress, so each in-page navigation and each reload in onPause requests
                        // the first page again with the current maxId, replacing the list.
                        if (newProgress == 100) {
                            pageNum = 1;
                            getAdCommentDetail(userId,adId,pageNum,pageSize,maxId);
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        if ("广告".equals(titles)) {
                            titleContext = "广告";
                            titleBar.titleTV.setText(titleContext);
                        }else {
                            titleContext = ""+title;
                            titleBar.titleTV.setText(titleContext);
                        }
                    }
                });
            }

            recycler_agreement = (RecyclerView)findViewById(R.id.recycler_agreement);
            recycler_agreement.setHasFixedSize(true);
            recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.white));
            recycler_agreement.addItemDecoration(recycleViewDivider);
            recycler_agreement.setLayoutManager(new LinearLayoutManager(this));

            // The adapter starts over the empty list and is attached to the RecyclerView only
            // inside the 200 reply handler.
            adapter = new agreementAdapter(adCommentsList,this);
            mPtrFrame.setLastUpdateTimeRelateObject(this);
            mPtrFrame.disableWhenHorizontalMove(true);
            Util.setPtrRefresh(mPtrFrame);
            mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

                // Example: after the first load pageNum is 1, so a pull-up asks for page 2. The
                // number is not rolled back if that request fails, and the indicator stops two
                // seconds later either way.
                @Override public void onLoadMoreBegin(PtrFrameLayout frame) {
                    pageNum = pageNum + 1;
                    getAdCommentDetail(userId, adId, pageNum, pageSize,maxId);
                    handler.postDelayed(refreshRunnable, 2000);
                }

                // Posting with no delay stops the indicator on the next pass of the message loop,
                // before the reply arrives.
                @Override public void onRefreshBegin(PtrFrameLayout frame) {
                    pageNum = 1;
                    getAdCommentDetail(userId, adId, pageNum, pageSize,maxId);
                    handler.postDelayed(refreshRunnable, 0);
                }

            });
        }

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.it_ibn_right:
                // The share board is made once and reused; onConfigurationChanged closes it.
                if(shareBoard == null)
                    shareBoard = new CustomShareBoard(this);
                shareBoard.setParam(
                        "星享",
                        titleContext,
                        url,img);
                shareBoard.share();
                break;
            case R.id.it_ibn_left:
                // MainActy is started before finish so the app does not simply close when this
                // page was opened as an advert.
                if ("true".equals(advert)) {
                    Intent intent = new Intent(mContext,MainActy.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_join_comment:
                // The field only shows here; sending is handled by the listener that initET
                // installs when the field is tapped.
                et_comment_content.setVisibility(View.VISIBLE);
                break;

            case R.id.et_comment_content:
                // A new editor-action listener replaces the old one on each tap of the field.
                initET();
                break;

            case R.id.ad_like:
                // data is set only by a 200 response from getAdCommentDetail, so a tap needs that
                // response first. For a logged-in user the icon, count and currentUserLikeType
                // flip at once; like and unlike both post to the same endpoint.
                if (SVApp.getInstance().getUserItem() == null) {
                    adLike(userId, adId);
                    break;
                }
                if (data == null) {
                    break;
                }
                // Example: likeCount 5 with type "0" shows 6 and sets "1"; a second tap shows 5
                // and sets "0". The count changes before the server answers and is not corrected
                // by its reply.
                if (data.currentUserLikeType.equals("0")) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
                    ad_like.setImageDrawable(drawable);
                    ad_likeNum.setText("" + ++data.likeCount);
                    goodView.setImage(mContext.getResources()
                            .getDrawable(R.drawable.iconfont_zan_hong));
                    goodView.setDistance(50);
                    goodView.show(ad_like);
                    adLike(userId, adId);
                    data.currentUserLikeType = "1";
                } else {
                    Drawable drawable = mContext.getResources()
                            .getDrawable(R.drawable.iconfont_zan_hui);
                    ad_like.setImageDrawable(drawable);
                    adLike(userId, adId);
                    ad_likeNum.setText("" + --data.likeCount);
                    data.currentUserLikeType = "0";
                }
                break;
        }
        super.onClick(arg0);
    }

    /**
     * The share board is closed on rotation and other configuration changes, which this activity
     * handles itself instead of being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (shareBoard != null) {
            shareBoard.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!"agree".equals(url)) {
            skinChange(null, titleBar);
            if ("BLACK".equals(baseDataSpf.getString("VIOLET", ""))) {
                titleBar.setRightSrc(R.drawable.moreaction_black);
            }else {
                titleBar.setRightSrc(R.drawable.moreaction);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        agreementWEB.reload();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
        agreementWEB.removeAllViews();
        agreementWEB.destroy();
        agreementWEB = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MainActy is started when advert is "true" and back leaves the screen, not when it only
        // steps back in the page history.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&("true".equals(advert))&&!agreementWEB.canGoBack()) {
            Intent intent = new Intent(mContext,MainActy.class);
            startActivity(intent);
        }

        // Back first steps through the WebView history, which grows as links load in place; only
        // with no history left does super handle the key. Example: after two in-page links, two
        // backs walk back to the first page and a third leaves.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && agreementWEB.canGoBack()) {
            agreementWEB.goBack();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Turns on JavaScript, script-opened windows and DOM storage, fits wide pages to the screen,
     * turns zoom off without showing zoom buttons, and blocks file access, including from file
     * URLs.
     */
    private void initWebView(WebView webView){
        WebSettings webSettings = webView.getSettings();
        webView.requestFocusFromTouch();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBlockNetworkImage(false);

    }

    /**
     * Big expressions are ignored. Other emoji are turned into their unicode text wrapped in an
     * ImageSpan drawn from the drawable "emoji_" plus the emoji text, 65 by 65 pixels, so the
     * field shows the picture while holding the text.
     */
    @Override public void onExpressionClicked(EaseEmojicon emojicon) {
        if(emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION){
            String emojiText = emojicon.getEmojiText();
            if(emojiText != null){
                Editable edit = et_comment_content.getText();
                int startPosition = et_comment_content.getSelectionEnd();
                String emojiStr = EmojiParser.getInstance(this).convertToUnicode(emojicon.getEmojiText());
                SpannableStringBuilder spannableString = new SpannableStringBuilder(emojiStr);
                String drawableName = "emoji_" + emojicon.getEmojiText();
                // That drawable must exist, since getIdentifier returns 0 for an unknown name and
                // getDrawable then throws.
                int resID = this.getResources().getIdentifier(drawableName, "drawable", getPackageName());
                Drawable emojiDrawable = this.getResources().getDrawable(resID);
                emojiDrawable.setBounds(0, 0, 65, 65);
                ImageSpan span = new ImageSpan(emojiDrawable);
                spannableString.setSpan(span, 0, emojiStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                // Example: text of length 10 with the cursor at 4 gets the emoji inserted at 4 and
                // the cursor moved to 4 plus its length; with the cursor at 10 it is appended.
                if(startPosition < et_comment_content.length()){
                    edit.insert(startPosition, spannableString);
                }else{
                    edit.append(spannableString);
                }
                et_comment_content.setSelection(startPosition + emojiStr.length());
            }
        }
    }

    /**
     * Sends one synthetic DEL key-down to the field, which removes the character or span before
     * the cursor; an empty field is left alone.
     */
    @Override public void onDeleteImageClicked() {
        if (!TextUtils.isEmpty(et_comment_content.getText())) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD|KeyEvent.FLAG_KEEP_TOUCH_MODE);
            et_comment_content.dispatchKeyEvent(event);
        }

    }

    /**
     * Toggles the soft keyboard for the window of the given view: shown if hidden, hidden if
     * shown.
     */
    public void pushKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * On a touch-down it hides the keyboard when Util.isShouldHideInput says so and then
     * dispatches as usual. Other events go to the window first and fall back to onTouchEvent, the
     * same order the framework uses.
     */
    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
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
     * 评论详情
     * @param userId
     * @param adId
     * @param pageNum
     * @param pageSize
     * @param maxId
     */
    public  void getAdCommentDetail(String userId,String adId,final int pageNum,int pageSize,String maxId){
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_comments_info))
                .tag(this)
                .params("userId", userId)
                .params("adId", adId)
                .params("pageNum", "" + pageNum)
                .params("pageSize", "" + pageSize)
                .params("maxId",maxId)
                .execute(new JsonCallback<AdCommentsBean>(mContext, AdCommentsBean.class, false) {

                    @Override
                    public void onResponse(boolean b, AdCommentsBean adCommentsBean, Request request, @Nullable Response response) {
                        if ("200".equals(adCommentsBean.message.statusCode)) {
                            WWLog.e(TAG,"评论详情_statusCode:"+adCommentsBean.message.statusCode);
                            data = adCommentsBean.data;
                            WWLog.e(TAG,"评论data:"+String.valueOf(data));
                            read_count.setText(""+data.viewCount);
                            AgreementActy.this.maxId = ""+data.maxId;
                            // Only the liked state changes the icon here; a "0" leaves the icon as
                            // it was. This call needs currentUserLikeType to be non-null.
                            if (data.currentUserLikeType.equals("1")) {
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
                                ad_like.setImageDrawable(drawable);
                            }
                            ad_likeNum.setText(""+data.likeCount);
                            // The field takes the first page's list, which the adapter shows;
                            // later pages are appended to it through the adapter. Local inserts and
                            // removals in addAdComment and removeAdComments act on that list.
                            List<AdCommentsBean.DataBean.AdCommentsListBean> pageList = data.adCommentsList;
                            // This is the final parameter, not the field, so the branch follows
                            // the page this request asked for even if a later pull has changed
                            // pageNum. A first page is taken even with no comments, so that a new
                            // comment added to it shows.
                            if (pageNum == 1) {
                                if(pageList != null){
                                    adCommentsList = pageList;
                                    adapter.setNewData(adCommentsList);
                                    recycler_agreement.scrollToPosition(0);
                                }
                            } else {
                                adapter.addData(pageList);
                            }
                            // The same adapter is set again on each 200 reply, which binds it to
                            // the RecyclerView on the first one.
                            recycler_agreement.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * 添加广告评论
     */
    private void addAdComment(final AdCommentsBean.DataBean.AdCommentsListBean newItem){
        if (SVApp.getInstance().getUserItem() == null){
            CustomToast.showToast(SVApp.applicationContext,"您当前未登录，请登录之后操作");
        }else {

            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_comments_add))
                    .tag(this)
                    .params("userId", userId)
                    .params("adId", adId)
                    .params("comments", content)
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            et_comment_content.setText("");
                        }

                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A non-200 status only shows a failure toast; the cleared text is
                                // not put back, unlike the parse-error and network-error paths.
                                if (jsonObject.optJSONObject("message").optString("statusCode").equals("200")) {
                                    // A missing "data" object or "adCommentsId" throws
                                    // JSONException, which takes the catch path below and restores
                                    // the text.
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    CustomToast.showToast(SVApp.applicationContext,"添加评论成功");
                                    newItem.adCommentsId = dataJson.getInt("adCommentsId");
                                    adCommentsList.add(0,newItem);
                                    adapter.notifyDataSetChanged();
                                    recycler_agreement.scrollToPosition(1);
                                } else {
                                    CustomToast.showToast(SVApp.applicationContext,"添加评论失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                et_comment_content.setText(content);
                                CustomToast.showToast(SVApp.applicationContext,"添加评论失败");
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            et_comment_content.setText(content);
                            CustomToast.showToast(SVApp.applicationContext,"添加评论失败");
                        }
                    });
        }
    }

    /**
     * 广告投票
     */
    private void adLike(String userId, String adId) {
       if (SVApp.getInstance().getUserItem() == null){
           CustomToast.showToast(SVApp.applicationContext,"您当前未登录，请登录之后操作");
       }else {
           OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_vote_praise))
                   .tag(this)
                   .params("userId", userId)
                   .params("adId", adId)
                   .execute(new StringCallback() {
                       @Override
                       public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                           try {
                               JSONObject jsonObject = new JSONObject(s);
                               if(jsonObject.optJSONObject("message").optString("statusCode").equals("200")){

                               }
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       }
                   });
       }
    }

    /**
     * 删除广告评论
     */
    private void removeAdComments(final AdCommentsBean.DataBean.AdCommentsListBean adCommentsListBean){
        if (SVApp.getInstance().getUserItem() == null){
            CustomToast.showToast(SVApp.applicationContext,"您当前未登录，请登录之后操作");
        }else {
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_comments_remove))
                    .tag(this)
                    .params("userId", userId)
                    .params("adId", adId)
                    .params("adCommentsId", "" + adCommentsListBean.adCommentsId)
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(BaseRequest request) {
                        }

                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.optJSONObject("message").optString("statusCode").equals("200")) {
                                    adCommentsList.remove(adCommentsListBean);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {

                        }
                    });
        }

    }


    /*
     * 弹出dialog提示是否删除该评论
     * @param adCommentsListBean
     * @param isMySelf 是否自己
     */
    public void showDeleteDialog(final AdCommentsBean.DataBean.AdCommentsListBean adCommentsListBean,
                                 boolean isMySelf) {
        // For the user's own comment a new dialog is built: its first option closes it and starts
        // removeAdComments, and cancel only closes it.
        if(isMySelf) {//删除该条评论
            selectDialog = Util.getstDialog(mContext, "删除该条评论", null,
                    "取消");
            selectDialog.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    removeAdComments(adCommentsListBean);
                }
            });
            selectDialog.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                }
            });
        }
        selectDialog.show();
    }

    /**
     * Installs the send handler for the comment field. Guests get a toast and false. A logged-in
     * user's send builds a local comment bean and hands it to addAdComment.
     */
    private void initET() {
        et_comment_content.setOnEditorActionListener(
                                                     new TextView.OnEditorActionListener() {
                                                         @Override
                                                         public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                             if (SVApp.getInstance().getUserItem() == null) {
                                                                 com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请登录之后操作", 1000);
                                                             } else {
                                                                 if (actionId == EditorInfo.IME_ACTION_SEND) {
                                                                     content = et_comment_content.getText().toString();

                                                                     // The text before the first colon is treated as a
                                                                     // prefix. Example: "abcd:hi" gives maohao 4,
                                                                     // nickName "cd" and comments "hi". With no colon,
                                                                     // indexOf gives -1 and comments is the whole text.
                                                                     int maohao = content.indexOf(":");
                                                                     String comments = content.substring(maohao+1);
                                                                     String nickName ="";
                                                                     if (maohao > 2) {
                                                                         nickName = content.substring(2,maohao);
                                                                     }
                                                                     // Empty text, or nothing after the colon as in "x:",
                                                                     // is refused with a prompt and nothing is sent.
                                                                     if(TextUtils.isEmpty(content) || TextUtils.isEmpty(comments)) {
                                                                         com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请输入评论内容", 1000);
                                                                     } else {
                                                                         if (nickName.length() > 0) {


                                                                         for (AdCommentsBean.DataBean.AdCommentsListBean listBean : adCommentsList) {
                                                                                 if (nickName.equals(listBean.userNickname)) {
                                                                                     break;
                                                                                 }
                                                                             }
                                                                         }


                                                                         Util.hideKeyboard(AgreementActy.this);
                                                                         final AdCommentsBean.DataBean.AdCommentsListBean newItem = new AdCommentsBean.DataBean.AdCommentsListBean();
                                                                         // userId is read again from the current user, so a
                                                                         // login after onCreate is used; parseInt expects it
                                                                         // to be numeric.
                                                                         userId = "" + SVApp.getInstance().getUserItem().getUserId();
                                                                         newItem.userId = Integer.parseInt(userId);
                                                                         newItem.headPic = SVApp.getInstance().getUserItem().getHeadPic();
                                                                         newItem.userNickname = SVApp.getInstance().getUserItem().getUserNickname();
                                                                         newItem.submitTime = System.currentTimeMillis();
                                                                         // The local bean keeps the whole text, prefix
                                                                         // included, matching what addAdComment posts from
                                                                         // content.
                                                                         newItem.comments = content;
                                                                         newItem.currentUserPraise = false;
                                                                         newItem.praise = 0;
                                                                         addAdComment(newItem);


                                                                     }
                                                                     // The send action is consumed whether or not the
                                                                     // text was accepted, so the keyboard's default send
                                                                     // behaviour does not run.
                                                                     return true;
                                                                 }
                                                             }
                                                             // Guests and editor actions other than send fall
                                                             // through here and get the default handling.
                                                             return false;
                                                         }
                                                     });
    }


}
