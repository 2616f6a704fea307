/*
 * Shows one community post with its author header, body text or HTML, images or videos, liker
 * avatars, recommended goods and a comment list, and lets the viewer like, follow, comment by
 * text, voice or picture, share, report, repost or delete. onCreate reads the intent extras,
 * builds the picture popup and views, then getImagePraiseList fetches the post, fills the header
 * and chains into getCommentList, whose result calls getDataFromNet to reveal the header and wire
 * the send action. The fields data and listItems hold the post and its comments, and successful
 * comment and like requests update them and refresh the adapter. Comment, like and follow results
 * are posted as DetailEvent objects whose type code is chosen from `from`, so the launching list
 * can update the item at `position`. Like and follow flip their state before the request and flip
 * it back through restoreLike and restoreState when the server refuses or the call fails.
 */
package com.seltetix.mall.nearby;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.WorkDetail2Adapter;
import com.seltetix.base.db.DBManager;
import com.seltetix.base.dialog.BottomActionDialog;
import com.seltetix.base.dialog.SelectDialog;
import com.seltetix.base.entity.ComtyImgListBean;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.WorkDetailCommentsBean;
import com.seltetix.base.entity.WorkDetailInfoBean;
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.base.widget.ninegrid.preview.ImagePreviewActivity;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.GuanzhuOrFansActy;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.speech_sounds.AudioManager;
import com.seltetix.mall.my.speech_sounds.AudioRecordButton;
import com.seltetix.mall.my.speech_sounds.MediaManager;
import com.seltetix.mall.my.speech_sounds.PermissionHelper;
import com.seltetix.mall.my.speech_sounds.Record;
import com.seltetix.mall.ui.activity.CartActy;
import com.seltetix.mall.ui.activity.CommodityDetailActy;
import com.seltetix.mall.ui.widget.MyFlowLayout;
import com.umeng.socialize.UMShareAPI;
import com.wx.goodview.GoodView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 作品详情界面
 */
public class WorkDetailActy2 extends BaseActy implements EaseEmojiconMenuBase.EaseEmojiconMenuListener {
    private static final String TAG = "WorkDetailActy2";

    // 来源页面标识，对应 from 参数
    public static final int ADBANNER_CHANNEL = 11;
    /**
     * These source codes are compared against `from` to choose which DetailEvent type is posted.
     * CLUB_LATEST has the same value as DAILY, so a launch with either one goes through the DAILY
     * branches. ADBANNER_CHANNEL and SEARCH have no comment or like branch; SEARCH is used only by
     * the follow event.
     */
    public static final int FRIEND = 9;
    public static final int HOT_DYNAMIC = 8;
    public static final int ATTENTION = 1;
    public static final int MIDDLE = 2;
    public static final int MY_HOME = 3;
    public static final int DYNAMIC = 4;
    public static final int CLUB_NEARBY = 5;
    public static final int DAILY = 6;
    public static final int SEARCH = 7;
    public static final int CLUB_LATEST = 6;
    public static final int SELLERS_SHOW = 10;
    /**
     * compyId
     */
    public int comptyId;
    /**
     * 帖子主人ID
     */
    public int viewUserId;
    /**
     * Read once when the activity object is built. It is 0 when nobody is logged in, and in that
     * case onCreate shows a login toast and never requests the post.
     */
    public int userId = SVApp.getInstance().getUserItem() == null ? 0 : SVApp.getInstance().getUserItem().getUserId();
    /**
     * Post details from the community_info response. It stays null until getImagePraiseList
     * succeeds, and getPraiseNumber replaces the whole object after each like. The click listeners
     * read this field when they run, not a copy taken earlier, so they see the latest response.
     */
    public WorkDetailInfoBean.DataBean data;
    /**
     * 动态item的point，用于刷新notify
     */
    public int position = -1;
    /**
     * Source-page code from the intent, -1 when absent. Together with position it decides which
     * DetailEvent is posted; -1 matches none of the constants, so nothing is posted.
     */
    public int from = -1;
    /**
     * When true, getDataFromNet scrolls the list toward the comments once they have loaded,
     * instead of leaving the header at the top.
     */
    public boolean skipToComment = false;
    /**
     * 评论列表
     */
    public List<WorkDetailCommentsBean.DataBean.ComtyListBean> listItems = new ArrayList<>();
    /**
     * Sent with comment, voice, picture and like-add requests. onCreate falls back to -1 when the
     * extra is missing, although the enterActivity overloads always put one.
     */
    public int adId;
    /**
     * 适配器
     */
    public WorkDetail2Adapter adapter;
    /**
     * Holds the header view followed by the comments. The header takes adapter position 0, so
     * comment i sits at adapter position i + 1.
     */
    public RecyclerView recyclerView;
    /**
     * 悬浮评论布局控件
     */
    public EditText et;
    private ImageView iv_head_master;
    private ImageView iv_auth_master;
    private ImageView iwh_iv_yan;
    private TextView tv_name_master;
    private TextView iwh_tv_job;
    private TextView iwh_tv_pushlishtime;
    private TextView iwh_tv_recommend;
    private TextView iwh_tv_hasseetimes;
    private TextView iwh_tv_attention;
    private LinearLayout iwh_ll_image;
    private LinearLayout ll_container;
    private TextView iwh_tv_location;
    private TextView iwh_tv_like;
    private TextView tv_likenum_txt;
    private ImageView biaoqingIV;
    private Button comments_picture;
    public LinearLayout ll_speech;
    private ImageButton jianpan;
    private ImageButton speech;
    private RecycleViewDivider recycleViewDivider;
    /**
     * Voice recordings made on this screen. Each finished recording is appended here and also
     * stored through mgr, in the same callback that uploads it.
     */
    private ArrayList<Object> mRecords;
    private DBManager mgr;
    /**
     * Permission helper for recording. It is created in findViews and created again by onClick,
     * and onRequestPermissionsResult hands results to whichever instance is current.
     */
    private PermissionHelper mHelper;
    /**
     * 头部
     */
    private RelativeLayout headView;
    //当前作品是不是自己的
    private boolean isMine;
    /**
     * Running index tagged on each non-video image view, so a tap opens the preview at that slot.
     * Only images increment it; video entries do not.
     */
    private int imgCount = 0;
    /**
     * Floating animation shown above the like label when a like is added.
     */
    private GoodView goodView;
    /**
     * Comment action dialog, kept in a field so onDestroy and onBackPressed can dismiss it.
     */
    private SelectDialog customDialog2;
    /**
     * Subtracted from an image's window y position before the preview opens, so the preview
     * receives screen-relative coordinates.
     */
    private int statusHeight;
    /**
     * Every image, video, web view and body text block in the header is sized from this width,
     * read in findViews from the default display.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 点赞图标的尺寸
     */
    private int px_16dp = Util.dip2px(SVApp.applicationContext, 16f);
    /**
     * Grid of liker avatars. It is created either when the post first loads with likers or in
     * getPraiseNumber, and each path adds it to headView only when it creates it.
     */
    private MyFlowLayout flowLayout;
    /**
     * 评论布局
     */
    public LinearLayout commentLinear;
    /**
     * 评论内容
     */
    private String comments;

    /**
     * 选图/拍照的回调
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        // Called by GalleryFinal once a photo has been picked or taken. Both branches build the
        // same pending picture comment and differ only in their log lines.
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

            // Both pickers are opened for one photo, so only resultList.get(0) is read.
            switch (reqeustCode) {
                case REQUEST_CODE_GALLERY:
                    WWLog.e(TAG, "相册图片地址:" + resultList.get(0).getPhotoPath());
                    // The item is built locally from the logged-in user's profile so it can be
                    // listed at once after the upload succeeds. comments, atId1 and nickName1 hold
                    // whatever the last text send and the last voice recording left there.
                    final WorkDetailCommentsBean.DataBean.ComtyListBean newItem2 = new WorkDetailCommentsBean.DataBean.ComtyListBean(2);
                    newItem2.userId = userId;
                    newItem2.comtyId = comptyId;
                    //从仓库里面取
                    newItem2.headPic = SVApp.getInstance().getUserItem().getHeadPic();
                    newItem2.userNickname = SVApp.getInstance().getUserItem().getUserNickname();
                    newItem2.submitTime = System.currentTimeMillis();
                    newItem2.comments = comments;
                    newItem2.atId = atId1;
                    // In this file, type 3 marks a picture comment, 2 a voice comment and 1 a text
                    // comment.
                    newItem2.type = 3;

                    //本地文件路径
                    newItem2.imgPath = resultList.get(0).getPhotoPath();

                    //@某人
                    newItem2.atUser = nickName1;
                    // commentInfo3 uploads the file at imgPath and adds the item to the list only
                    // after the server answers 200.
                    commentInfo3(newItem2);
                    break;
                // Same steps as the gallery branch, for a photo taken with the camera.
                case REQUEST_CODE_CAMERA:
                    WWLog.e(TAG, "相机回调");
                    WWLog.e(TAG, "调用相机回调resultList:" + resultList.size());
                    WWLog.e(TAG, "相机拍照图片地址:" + resultList.get(0).getPhotoPath());
                    final WorkDetailCommentsBean.DataBean.ComtyListBean newItem = new WorkDetailCommentsBean.DataBean.ComtyListBean(2);
                    newItem.userId = userId;
                    newItem.comtyId = comptyId;
                    //从仓库里面取
                    newItem.headPic = SVApp.getInstance().getUserItem().getHeadPic();
                    newItem.userNickname = SVApp.getInstance().getUserItem().getUserNickname();
                    newItem.submitTime = System.currentTimeMillis();
                    newItem.comments = comments;
                    newItem.atId = atId1;
                    newItem.type = 3;

                    //本地文件路径
                    newItem.imgPath = resultList.get(0).getPhotoPath();

                    //@某人
                    newItem.atUser = nickName1;
                    commentInfo3(newItem);
                    break;
            }
        }

        // Shows GalleryFinal's error text as a toast. No comment is built.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            CustomToast.showToast(SVApp.applicationContext, errorMsg);
        }
    };
    /**
     * Set after the first report on this screen, so a second tap only shows a toast. It is not
     * stored anywhere, so reopening the screen allows another report.
     */
    private boolean isReport = false;
    /**
     * Bottom popup offering camera, gallery or cancel. initPop builds it and the picture button in
     * findViews shows it.
     */
    private PopupWindow photopop;
    private LinearLayout ll_popup;
    /**
     * Request codes that route the shared GalleryFinal callback into its camera or gallery branch.
     */
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_GALLERY = 112;

    /**
     * @param context     上下文
     * @param viewUserId  userId
     * @param comptyId    comptyId
     * @param userName    昵称
     * @param position    item在哪个位置，用于刷新
     * @param from        来源页面
     */
    @Deprecated
    public static void enterActivity(Context context, int viewUserId, int comptyId, String userName, int position, int from) {
        // userName is dropped. The call passes 0 as the adId argument and `from` as the from
        // argument of the eight-argument overload. That overload swaps the two again on the way
        // down, so the extras end up with from = from and adId = 0.
        enterActivity(context, viewUserId, comptyId, userName, position, 0, from, false);
    }

    public static void enterActivity(Context context, int viewUserId, int comptyId, int position, int from) {
        // Defaults to adId 0, no jump to comments, the current task and no feed item.
        enterActivity(context, viewUserId, comptyId, position, from, 0, false);
    }


    @Deprecated
    public static void enterActivity(Context context, int viewUserId, int comptyId, String userName) {
        // position -1 means no DetailEvent is posted. Through the two argument swaps below, the
        // extras end up with from = 0 and adId = -1.
        enterActivity(context, viewUserId, comptyId, userName, -1, -1, 0, false);
    }

    public static void enterActivity(Context context, int viewUserId, int comptyId) {
        // position and from are -1, so this screen posts no DetailEvent back to a list.
        enterActivity(context, viewUserId, comptyId, -1, -1, 0, false);
    }

    @Deprecated
    public static void enterActivity(Context context, int viewUserId, int comptyId, String userName, int position, int from, int adId, boolean skipToComment) {
        // Forwards position, adId, from in that order to an overload whose parameters are
        // position, from, adId. The value passed here as adId therefore becomes the from extra,
        // and from becomes the adId extra.
        enterActivity(context, viewUserId, comptyId, position, adId, from, skipToComment);
    }

    public static void enterActivity(Context context, int viewUserId, int comptyId, int position, int from, int adId, boolean skipToComment) {
        // Starts in the caller's task and passes no feed item, so reposting without the biaoshi
        // marker shows a failure toast.
        enterActivity(context, viewUserId, comptyId, position, from, adId, skipToComment, false, null);
    }

    /**
     * Every other overload ends here. newTask adds FLAG_ACTIVITY_NEW_TASK, which Android needs
     * when the context is not an Activity. comtyListBean is passed as a Serializable extra and may
     * be null.
     */
    public static void enterActivity(Context context, int viewUserId, int comptyId, int position, int from, int adId, boolean skipToComment, boolean newTask, ComtyListBean comtyListBean) {
        Intent intent = new Intent(context, WorkDetailActy2.class);
        intent.putExtra("viewUserId", viewUserId);
        intent.putExtra("comptyId", comptyId);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        intent.putExtra("skipToComment", skipToComment);
        intent.putExtra("adId", adId);
        intent.putExtra("comtyListBean", comtyListBean);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Feed item passed in by the caller. It is read only when the viewer reposts without the
     * biaoshi marker.
     */
    public ComtyListBean comtyListBean;
    /**
     * Filled from the "biaoshi" extra, which no enterActivity overload sets. getStringExtra then
     * returns null, and every check uses "biaoshi".equals(biaoShi), so null simply counts as
     * unmarked.
     */
    private String biaoShi = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_worklist2);
        WWLog.e(TAG, "线程id:"+Thread.currentThread().getId());
        // Registers for DetailEvent so follow changes made elsewhere update the label. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        goodView = new GoodView(mContext);
        statusHeight = Util.getStatusHeight(this);
        viewUserId = getIntent().getIntExtra("viewUserId", -1);
        comptyId = getIntent().getIntExtra("comptyId", -1);
        // Stores the post id as a string in the shared preferences from BaseActy; the last opened
        // post overwrites it.
        baseDataSpf.edit().putString("comptyId", "" + comptyId).apply();
        WWLog.e(TAG, "comptyId:" + comptyId);
        position = getIntent().getIntExtra("position", -1);
        from = getIntent().getIntExtra("from", -1);
        adId = getIntent().getIntExtra("adId", -1);
        skipToComment = getIntent().getBooleanExtra("skipToComment", false);
        // Null when the caller passed no feed item; it is only used by the repost action.
        comtyListBean = (ComtyListBean) getIntent().getSerializableExtra("comtyListBean");
        WWLog.e(TAG,"comtyListBean:"+comtyListBean);
        biaoShi = getIntent().getStringExtra("biaoshi");
        // initPop must run before findViews, because the picture button listener set there uses
        // photopop and ll_popup.
        initPop();

        findViews();
        // Without a logged-in user only a toast is shown. The post is not requested and the header
        // stays invisible.
        if (SVApp.getInstance().getUserItem() == null) {
            com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请登录之后操作", 2000);
        } else {
            // The progress dialog shown here is dismissed in getImagePraiseList's response or
            // error callback.
            pdShow("...");
            getImagePraiseList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video player and any voice playback when the screen loses focus, so sound
        // does not continue behind another screen.
        JCVideoPlayer.releaseAllVideos();
        MediaManager.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailEvent(DetailEvent detailEvent) {
        // For type 32 the event's position field carries a user id, matched against the post
        // owner. The label is then set from isPraise, which holds the new follow state.
        if (detailEvent.type == 32 && detailEvent.position == viewUserId) {
            data.isFollowUser = detailEvent.isPraise;
            if (data.isFollowUser) {
                iwh_tv_attention.setText("已关注");
            } else {
                iwh_tv_attention.setText("+关注");
            }
        }
    }

    private void findViews() {
        comments_picture = (Button) findViewById(R.id.comments_picture);
        // Slides the choice panel in and shows the popup at the bottom of the window.
        // SOFT_INPUT_ADJUST_RESIZE lets the popup resize around the keyboard.
        comments_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WWLog.e(TAG, "comments_picture点击时间执行");
                ll_popup.startAnimation(AnimationUtils.loadAnimation(WorkDetailActy2.this, R.anim.activity_translate_in));
                photopop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                photopop.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);

            }

        });
        speech = (ImageButton) findViewById(R.id.speech);
        jianpan = (ImageButton) findViewById(R.id.jianpan);
        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        ll_speech = (LinearLayout) findViewById(R.id.ll_speech);
        // Switches from the text bar to the voice bar and hides the keyboard, so the record button
        // is visible.
        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentLinear.setVisibility(View.GONE);
                ll_speech.setVisibility(View.VISIBLE);
                Util.hideKeyboard(WorkDetailActy2.this);

            }

        });
        // Switches back from the voice bar to the text bar.
        jianpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentLinear.setVisibility(View.VISIBLE);
                ll_speech.setVisibility(View.GONE);

            }

        });
        speech_sounds = (AudioRecordButton) findViewById(R.id.speech_sounds);

        mHelper = new PermissionHelper(this);
        // Runs after each recording. It asks for microphone and storage permission, records the
        // file locally, then builds and uploads a voice comment. The reply target is read from the
        // text box the same way as in initET, but without checking for the reply prefix.
        speech_sounds.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {

            @Override
            public void onFinished(float seconds, String filePath) {
                WWLog.e(TAG, "speech_sounds___onclick");
                mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        speech_sounds.setHasRecordPromission(true);
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        speech_sounds.setHasRecordPromission(false);
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                WWLog.e(TAG, "onFinished");
                Record recordModel = new Record();
                // Seconds are truncated to an int and anything under one second is stored as 1, so
                // a 0.6 s clip is saved as 1 second.
                recordModel.setSecond((int) seconds > 0 ? (int) seconds : 1);
                recordModel.setPath(filePath);
                recordModel.setPlayed(false);
                mRecords.add(recordModel);
                mgr.add(recordModel);

                WWLog.e(TAG, "filePath:" + filePath);

                String content = et.getText().toString();
                WWLog.e(TAG, "content1:" + content);
                // Reply text such as 回复Tom:hi has its colon at index 5, so nickName1 becomes the
                // text from index 2 to 5, "Tom". index > 2 skips the case where the colon leaves
                // no room for a name.
                int index = content.indexOf(":");
                WWLog.e(TAG, "index1:" + index);
                // Cleared on every recording so a reply target from an earlier message is not
                // reused.
                nickName1 = "";

                if (index > 2) {
                    nickName1 = content.substring(2, index);
                    WWLog.e(TAG, "nickName1:" + nickName1);
                }
                atId1 = 0;

                // The first comment whose nickname matches supplies its comtyCommentsId, so atId1
                // is a comment id, not a user id. No match leaves it 0.
                if (nickName1.length() > 0) {
                    for (WorkDetailCommentsBean.DataBean.ComtyListBean listItem : listItems) {
                        if (nickName1.equals(listItem.userNickname)) {
                            atId1 = listItem.comtyCommentsId;
                            WWLog.e(TAG, "atId1:" + atId1);
                            break;
                        }
                    }
                }

                WorkDetailCommentsBean.DataBean.ComtyListBean newItem1 = new WorkDetailCommentsBean.DataBean.ComtyListBean(2);
                newItem1.userId = userId;
                newItem1.comtyId = comptyId;
                //从仓库里面取
                newItem1.headPic = SVApp.getInstance().getUserItem().getHeadPic();
                newItem1.userNickname = SVApp.getInstance().getUserItem().getUserNickname();
                newItem1.submitTime = System.currentTimeMillis();
                newItem1.comments = "";
                newItem1.atId = atId1;
                newItem1.type = 2;
                //语音音频的保存地址
                newItem1.audioPath = AudioManager.mCurrentFilePathString;
                //@某人
                newItem1.atUser = nickName1;
                WWLog.e(TAG, "audioPath:" + AudioManager.mCurrentFilePathString);
                commentInfo2(newItem1);
            }
        });
        // Created after the recording listener is attached. The listener only runs after a
        // recording finishes, so the list exists by then.
        mRecords = new ArrayList<Object>();
        mgr = new DBManager(this);
        // viewUserId is read in onCreate before findViews runs, so this comparison sees the real
        // owner id.
        isMine = viewUserId == userId;
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        titleBar = (TitleBar) findViewById(R.id.wda_tb_titlebar);
        // Holds the title text at this point, which is the layout's text, because the post has not
        // loaded yet.
        nickName = titleBar.titleTV.getText().toString();
        titleBar.setLeftSrc(R.drawable.exit);
        titleBar.rightIBN.setOnClickListener(this);
        titleBar.leftIBN.setOnClickListener(this);
        titleBar.rightIBN.setVisibility(View.VISIBLE);
        titleBar.rightBN.setVisibility(View.GONE);
        // An absent key counts as non-black here. skinChange, called at the end of findViews, sets
        // the right icon again using its own default.
        String skin = baseDataSpf.getString("VIOLET", "");
        if ("BLACK".equals(skin)) {
            titleBar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
            titleBar.setRightSrc(R.drawable.moreaction_black);
        } else {
            titleBar.titleTV.setTextColor(getResources().getColor(R.color.white));
            titleBar.setRightSrc(R.drawable.moreaction);
        }
        //取RecyclerView控件
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_item);
        recyclerView.setHasFixedSize(true);
        recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 10, getResources().getColor(R.color.text_huise));
        recyclerView.addItemDecoration(recycleViewDivider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //适配器
        adapter = new WorkDetail2Adapter(listItems, this);
        recyclerView.setAdapter(adapter);
        headView = (RelativeLayout) View.inflate(mContext, R.layout.item_detail_head, null);
        // Because the header is added through the adapter, scrollToPosition(1) after a new comment
        // shows the newest comment just below the header.
        adapter.addHeaderView(headView);
        // Kept invisible until the comments arrive, so a half-filled header is never shown.
        headView.setVisibility(View.INVISIBLE);
        iv_head_master = (ImageView) headView.findViewById(R.id.iv_head_master);
        iv_auth_master = (ImageView) headView.findViewById(R.id.iv_auth_master);
        iwh_iv_yan = (ImageView) headView.findViewById(R.id.iwh_iv_yan);
        tv_name_master = (TextView) headView.findViewById(R.id.tv_name_master);
        iwh_tv_job = (TextView) headView.findViewById(R.id.iwh_tv_job);
        iwh_tv_pushlishtime = (TextView) headView.findViewById(R.id.iwh_tv_pushlishtime);
        iwh_tv_recommend = (TextView) headView.findViewById(R.id.iwh_tv_recommend);
        iwh_tv_hasseetimes = (TextView) headView.findViewById(R.id.iwh_tv_hasseetimes);
        iwh_tv_attention = (TextView) headView.findViewById(R.id.iwh_tv_attention);
        iwh_ll_image = (LinearLayout) headView.findViewById(R.id.iwh_ll_image);
        // findViews runs before the post is requested, so data is null here and the white
        // background branch is taken. The same decision is made again once data arrives.
        if (data != null){
            if (data.isRepeat == 1){
                if ("biaoshi".equals(biaoShi)){
                    iwh_ll_image.setBackgroundColor(0xffffffff)   ;
                }else {
                    iwh_ll_image.setBackgroundColor(0x30666666);
                }
            }else {
                iwh_ll_image.setBackgroundColor(0xffffffff);
            }
        } else {
            iwh_ll_image.setBackgroundColor(0xffffffff);
        }


        iwh_tv_location = (TextView) headView.findViewById(R.id.iwh_tv_location);
        ll_container = (LinearLayout) headView.findViewById(R.id.ll_container);
        iwh_tv_like = (TextView) headView.findViewById(R.id.iwh_tv_like);
        tv_likenum_txt = (TextView) headView.findViewById(R.id.tv_likenum_txt);

        // Applies the base skin to the title bar and then sets the right icon by theme.
        skinChange(null, titleBar);
        et = (EditText) findViewById(R.id.wda_et_commentEdit);
        biaoqingIV = (ImageView) findViewById(R.id.wda_iv_commentButton);
        biaoqingIV.setOnClickListener(this);
        et.setOnClickListener(this);
    }
    /**
     * Builds the camera/gallery popup once. A full-width popup with a background drawable and
     * outside touch enabled closes when the user taps outside it.
     */
    private void initPop() {

        photopop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        photopop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        photopop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        photopop.setBackgroundDrawable(new BitmapDrawable());
        photopop.setFocusable(true);
        photopop.setOutsideTouchable(true);
        photopop.setContentView(view);


        // Tapping the dimmed area around the panel closes the popup and stops the slide animation.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // Closes the popup first and then asks for camera permission through getCamera, which
        // opens the camera only when permission is granted.
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
                getCamera();

            }
        });

        // Opens the gallery in single-pick mode. The result goes to the shared callback under
        // REQUEST_CODE_GALLERY.
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mOnHanlderResultCallback);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });

    }
    /**
     * easypermissions calls this method again after request 1002 is granted. hasCameraPerms from
     * BaseActy runs onPermsGranted when permission is available, and a denial does nothing.
     */
    @AfterPermissionGranted(1002)
    private void getCamera() {
        PermsCallbacks permsCallbacks = new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            }

            @Override
            public void onPermsDenied() {

            }
        };
        hasCameraPerms(permsCallbacks);
    }

    /**
     * Adds a small emoji at the cursor. Its text is converted to Unicode and covered by an
     * ImageSpan of the drawable named "emoji_" plus the emoji text, drawn at 65 by 65 pixels. Big
     * expressions are ignored.
     */
    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {
        if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
            if (emojicon.getEmojiText() != null) {
                Editable editable = et.getText();
                int index = et.getSelectionEnd();
                String emo = EmojiParser.getInstance(this).convertToUnicode(emojicon.getEmojiText());
                SpannableStringBuilder builder = new SpannableStringBuilder(emo);
                String imgName = "emoji_" + emojicon.getEmojiText();
                int resId = getResources().getIdentifier(imgName, "drawable", getPackageName());
                Drawable d = getResources().getDrawable(resId);// 获取资源图片
                d.setBounds(0, 0, 65, 65);
                ImageSpan span = new ImageSpan(d);// 定义替换文本的图片
                builder.setSpan(span, 0, emo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // When the cursor is at the end, the span is appended. Otherwise it is inserted at
                // the cursor, and the cursor then moves past the inserted Unicode text.
                if (index < et.length()) {
                    editable.insert(index, builder);// 插入要显示的文字
                } else {
                    editable.append(builder);// 附加要显示的文字
                }
                et.setSelection(index + emo.length());
            }
        }

    }

    /**
     * Deletes like the keyboard's delete key by dispatching a synthetic DEL key event, so one
     * character or one whole emoji span is removed.
     */
    @Override
    public void onDeleteImageClicked() {
        if (!TextUtils.isEmpty(et.getText())) {
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            et.dispatchKeyEvent(event);
        }
    }

    /**
     * Toggles the soft keyboard through InputMethodManager for the given view's context.
     */
    public void pushKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void skinChange(TextView textview, TitleBar titlebar) {
        super.skinChange(textview, titlebar);
        // This lookup defaults to BLACK when the key is missing, whereas findViews defaults to a
        // non-black skin.
        String skin = baseDataSpf.getString("VIOLET", "BLACK");
        if ("BLACK".equals(skin)) {
            titleBar.setRightSrc(R.drawable.moreaction_black);
        } else {
            titleBar.setRightSrc(R.drawable.moreaction);
        }
    }
    /**
     * Runs after the comment list arrives. It reveals the header, refreshes the list, optionally
     * scrolls, closes the progress dialog and enables sending. It makes no network call itself.
     */
    private void getDataFromNet() {

        headView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (skipToComment) {
            // The header is adapter position 0. With 3 comments the list scrolls to position 3,
            // the last comment; with 5 or more it stops at position 5; with none it stays on the
            // header.
            if (listItems.size() >= 5) {
                recyclerView.scrollToPosition(5);
            } else if (listItems.size() > 0) {
                recyclerView.scrollToPosition(listItems.size());
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
        dismiss();
        // Sending is wired only now, because commentInfo and changePraise read data, which is set
        // by this point.
        initET();
    }

    private void initET() {
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Without a logged-in user, every editor action only shows a login toast.
                if (SVApp.getInstance().getUserItem() == null) {
                    com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请登录之后操作", 1000);
                } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                    atId = 0;
                    String content = et.getText().toString();
                    // Only a "回复name:" reply prefix is cut off; other text is sent whole.
                    int index = content.startsWith("回复") ? content.indexOf(":") : -1;
                    // For 回复Tom:hi the index is 5, so comments is "hi" and nickName is "Tom". For
                    // plain "hi" the index is -1 and the whole text is sent.
                    comments = content.substring(index + 1);
                    String nickName = "";
                    if (index > 2) {
                        nickName = content.substring(2, index);
                    }

                    // Reply text with nothing after the colon, such as 回复Tom:, leaves comments
                    // empty and is refused with a toast.
                    if (TextUtils.isEmpty(content) || TextUtils.isEmpty(comments)) {
                        com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请输入评论内容", 1000);
                        return true;
                    } else {
                        // Matches the first comment by that nickname and takes its comtyCommentsId
                        // as atId. A name that matches nobody sends atId 0.
                        if (nickName.length() > 0) {
                            for (WorkDetailCommentsBean.DataBean.ComtyListBean listItem : listItems) {
                                if (nickName.equals(listItem.userNickname)) {
                                    atId = listItem.comtyCommentsId;
                                    break;
                                }
                            }
                        }
                        Util.hideKeyboard(WorkDetailActy2.this);
                        // Built locally from the stored profile so it can be listed at once on
                        // success. The server's comment id is filled in later from the response.
                        final WorkDetailCommentsBean.DataBean.ComtyListBean newItem = new WorkDetailCommentsBean.DataBean.ComtyListBean(1);
                        newItem.userId = userId;
                        newItem.comtyId = comptyId;
                        //从仓库里面取
                        newItem.headPic = SVApp.getInstance().getUserItem().getHeadPic();
                        newItem.userNickname = SVApp.getInstance().getUserItem().getUserNickname();
                        newItem.vipLevel = SVApp.getInstance().getUserItem().getVipLevel();
                        newItem.submitTime = System.currentTimeMillis();
                        newItem.comments = comments;
                        newItem.atId = atId;
                        newItem.type = 1;
                        newItem.atUser = nickName;
                        // commentInfo sends the atId field rather than newItem.atId; the two are
                        // equal here.
                        commentInfo(newItem);
                        // Returning true consumes the send action, so the keyboard does not apply
                        // its own handling. Other actions return false and keep their default
                        // behaviour.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * On a press, the keyboard is hidden when Util.isShouldHideInput decides the touch lies
     * outside the focused view, and the event then goes through normal dispatch. Other actions go
     * to the window first and fall back to onTouchEvent.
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

    //加载评论的
    private void getCommentList(String comtyId) {
        //取数据

        PostRequest postRequest = OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_list))
                .tag(this).params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("comtyId", comtyId).params("pageNum", "")
                .params("pageSize", "").params("orderBy", "").params("orderDesc", "").params("maxId", "");
        // The paging and sort parameters are sent empty. A response that arrives after the screen
        // is destroyed is ignored. Otherwise the comments are appended to listItems, which is not
        // cleared first, and getDataFromNet shows the screen.
        postRequest.execute(new JsonCallback<WorkDetailCommentsBean>(mContext, WorkDetailCommentsBean.class, false) {


            @Override
            public void onResponse(boolean isFromCache, WorkDetailCommentsBean workDetailCommentsBean, Request request, @Nullable Response response) {
                if (isDestroyed) {
                    return;
                }
                List<WorkDetailCommentsBean.DataBean.ComtyListBean> comtyList = workDetailCommentsBean.data.comtyList;
                listItems.addAll(comtyList);
                getDataFromNet();

            }

        });
    }
    /**
     * Returns the first entry's authInfo, or an empty string when authList is null or empty. An
     * empty result hides the job label.
     */
    private String getAuthInfo(WorkDetailInfoBean.DataBean data) {
        String authInfo = "";

        if (data.authList != null) {
            if (data.authList.size() != 0) {
                authInfo = data.authList.get(0).authInfo;
            }
        }
        return authInfo;
    }
    /**
     * 网络请求，获取帖子信息
     */
    private void getImagePraiseList() {
        WWLog.e(TAG, "帖子ID：" + comptyId);
        WWLog.e(TAG, "帖子主人ID：" + viewUserId);
        // The same request as getPraiseNumber, but here the result fills the whole header once and
        // then starts loading the comments.
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_info))
                .tag(this)
                .params("comtyId", "" + comptyId)
                .params("userId", "" + userId);
        postRequest.execute(new JsonCallback<WorkDetailInfoBean>(mContext, WorkDetailInfoBean.class, false) {


            @Override
            public void onResponse(boolean isFromCache, WorkDetailInfoBean workDetailInfoBean, Request request, @Nullable Response response) {
                // The progress dialog is closed before any status check, so it also closes when
                // the post does not exist.
                dismiss();
                // A missing post shows a toast and nothing else, so the header stays invisible and
                // no comments are requested.
                if ("作品不存在".equals(workDetailInfoBean.message.statusMsg)) {
                    com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "当前作品不存在", 1000);
                } else if ("200".equals(workDetailInfoBean.message.statusCode)) {
                    if (isDestroyed) {
                        return;
                    }
                    // Every listener attached below reads this field when it runs, so
                    // getPraiseNumber's later replacement is what they see.
                    data = workDetailInfoBean.data;

                    SpannableStringBuilder ssb = EmojiParser.getInstance(mContext).convertToEmoji(data.userNickname, 16);
                    titleBar.titleTV.setText(ssb, TextView.BufferType.SPANNABLE);
                    //头像
                    ImageLoaderFactory.getLoader().loadUrlImage(WorkDetailActy2.this, data.headPic, new GlideCircleTransform(WorkDetailActy2.this), iv_head_master);
                    // The avatar opens the author's home page, except when this screen was opened
                    // from a home page (MY_HOME).
                    if (from != WorkDetailActy2.MY_HOME) {
                        iv_head_master.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(WorkDetailActy2.this, MyHomePageActivity.class);
                                intent.putExtra("userid", data.userId);
                                startActivity(intent);
                            }
                        });
                    }
                    //加V
                    if (data.isAuth) {
                        iv_auth_master.setVisibility(View.VISIBLE);
                    } else {
                        iv_auth_master.setVisibility(View.INVISIBLE);
                    }

                    //设置昵称
                    SpannableStringBuilder builder = EmojiParser.getInstance(WorkDetailActy2.this).convertToEmoji(data.userNickname, 16);
                    tv_name_master.setText(builder, TextView.BufferType.SPANNABLE);
                    // When isYan is set, Util.changeVip shows the badge for the given vip level;
                    // otherwise the badge is hidden.
                    if (data.isYan) {
                        //vipLevel
                        Util.changeVip(data.vipLevel, iwh_iv_yan);
                    } else {
                        iwh_iv_yan.setVisibility(View.INVISIBLE);
                    }
                    String authInfo = getAuthInfo(data);
                    if (authInfo.length() == 0) {
                        iwh_tv_job.setVisibility(View.GONE);
                    } else {
                        iwh_tv_job.setText(authInfo);
                    }
                    //设置发表时间
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    // comtyTime is in seconds. Multiplying by 1000L in long arithmetic matters,
                    // because 1,500,000,000 × 1000 would overflow an int.
                    String df = dateFormat.format(new Date(data.comtyTime * 1000L));
                    iwh_tv_pushlishtime.setText(DateKit.formatdatatime(df));
                    //是否精选
                    if ("0".equals(data.comtyChannels)) {
                        if (data.comtyType == 1) {
                            iwh_tv_recommend.setText("精选");
                        } else {
                            iwh_tv_recommend.setVisibility(View.GONE);
                        }
                    }
                    //浏览
                    if (data.comtyViewCount > 9999) {
                        // Counts above 9999 are shown in units of ten thousand with integer
                        // division, so 12345 views shows as 1万 and 99999 as 9万.
                        iwh_tv_hasseetimes.setText("阅读 " + (data.comtyViewCount / 10000) + "万");
                    } else {
                        iwh_tv_hasseetimes.setText("阅读 " + data.comtyViewCount);
                    }
                    //是否关注当前用户
                    if (data.isFollowUser) {
                        iwh_tv_attention.setText("已关注");
                    } else {
                        iwh_tv_attention.setText("+关注");
                    }
                    // The post owner gets no follow button; for everyone else a tap runs
                    // guanzhuInfo.
                    if (isMine) {
                        iwh_tv_attention.setVisibility(View.INVISIBLE);
                    } else {
                        iwh_tv_attention.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guanzhuInfo();
                            }
                        });
                    }

                    //文字或者是图片
                    if (data != null){
                        // A repost (isRepeat == 1) gets a translucent grey background unless it
                        // carries the biaoshi marker. Everything else is white.
                        if (data.isRepeat == 1){
                            if ("biaoshi".equals(biaoShi)){
                                iwh_ll_image.setBackgroundColor(0xffffffff)   ;
                            }else {
                                iwh_ll_image.setBackgroundColor(0x30666666);
                            }
                        }else {
                            iwh_ll_image.setBackgroundColor(0xffffffff);
                        }
                    } else {
                        iwh_ll_image.setBackgroundColor(0xffffffff);
                    }
                    // A new WebView is created on each successful load, full screen width and as
                    // tall as its content. It is only shown for reposts.
                    WebView wb = new WebView(WorkDetailActy2.this);
                    LinearLayout.LayoutParams wbParams = new LinearLayout.LayoutParams(
                            screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    wb.setLayoutParams(wbParams);
                    wb.setBackgroundColor(0xffffffff);
                    if (data != null){
                        if (data.isRepeat == 1){
                            wb.setVisibility(View.VISIBLE);
                            // Links are not followed inside the web view. A link containing the
                            // site's home-page prefix opens the user page for the id taken from
                            // the text after the prefix, minus the last character; for example
                            // prefix + "123/" gives 123. Any other link is sent to an external
                            // browser. Returning true stops the web view from navigating.
                            wb.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    String compString = "http://www.shop-host.example/home/";
                                    if (url.contains(compString)) {
                                        url = url.substring(compString.length(), url.length() - 1);
                                        int useridata = Integer.parseInt(url);

                                        Intent intent = new Intent(mContext, MyHomePageActivity.class);
                                        intent.putExtra("userid", useridata);
                                        mContext.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.addCategory(intent.CATEGORY_DEFAULT);
                                        intent.addCategory(intent.CATEGORY_BROWSABLE);
                                        intent.setData(Uri.parse(url));
                                        mContext.startActivity(intent);

                                    }


                                    return true;
                                }
                            });
                            //从后台传过来的字符串
                            String comtyCommentary = data.comtyCommentary;
                            //正则表达式匹配文本中的网址
                            Pattern pattern = Pattern.compile("(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*");
                            Matcher matcher = pattern.matcher(comtyCommentary);
                            //需要替换的字符串
                            String comtyCommentary2 = null;
                            // The matcher scans the original text, but each replacement builds on
                            // the previous result, because comtyCommentary is set to
                            // comtyCommentary2 at the start of the next pass. With two links A and
                            // B, the first pass replaces A and the second replaces B in that
                            // output.
                            while (matcher.find()) {
                                if (comtyCommentary2 != null) {
                                    comtyCommentary = comtyCommentary2;
                                }
                                String group = matcher.group();
                                // Covers a URL written directly before an existing anchor, for
                                // example abc.com//<a…. indexOf("<") is 9, and cutting 2 more
                                // characters leaves abc.com, which is then wrapped as a link.
                                if (group.contains("//<a")) {
                                    String group2 = group.substring(0, group.indexOf("<") - 2);
                                    if (!group2.contains("http://")) {
                                        String s = "<a style=\"text-decoration:none;\" href=\"http://" + group2 + "\">网页链接</a>";
                                        comtyCommentary2 = comtyCommentary.replace(group2, s);
                                    } else {
                                        String s2 = "<a style=\"text-decoration:none;\" href=\"" + group2 + "\">网页链接</a>";
                                        comtyCommentary2 = comtyCommentary.replace(group2, s2);
                                    }
                                } else if (!group.contains("href")) {

                                    if (group.contains("http")) {
                                        String s1 = "<a style=\"text-decoration:none;\" href=\"" + group + "\">网页链接</a>";
                                        comtyCommentary2 = comtyCommentary.replace(group, s1);
                                    } else {
                                        String s1 = "<a style=\"text-decoration:none;\" href=\"http://" + group + "\">网页链接</a>";
                                        comtyCommentary2 = comtyCommentary.replace(group, s1);
                                    }

                                }
                            }
                            // A null comtyCommentary2 means nothing matched, so the original HTML
                            // is loaded. Marked (biaoshi) reposts load the content but never add
                            // the view.
                            if (comtyCommentary2 == null) {
                                wb.loadDataWithBaseURL(null, comtyCommentary, "text/html", "utf-8", null);
                                if (!"biaoshi".equals(biaoShi)){
                                    iwh_ll_image.addView(wb);
                                }
                            } else {
                                wb.loadDataWithBaseURL(null, comtyCommentary2, "text/html", "utf-8", null);
                                if (!"biaoshi".equals(biaoShi)){
                                    iwh_ll_image.addView(wb);
                                }
                            }
                        } else {
                            wb.setVisibility(View.GONE);
                        }
                    }

                    //设置正文
                    String comtyContent = "";
                    // Blank body text adds no view. Otherwise emoji codes are turned into images
                    // and URLs into link-icon spans, and LinkMovementMethod makes those spans
                    // respond to taps.
                    if (data.comtyContent.trim().length() != 0) {
                        TextView tv = new TextView(WorkDetailActy2.this);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        comtyContent = data.comtyContent;
                        WWLog.e(TAG, "内容为:" + comtyContent);
                        SpannableStringBuilder convertToEmoji = EmojiParser.getInstance(WorkDetailActy2.this).convertToEmoji(comtyContent, 16);
                        SpannableStringBuilder ssb2 = EmojiParser.getInstance(mContext).convertUrl(convertToEmoji, mContext.getResources().getDrawable(R.drawable.ic_link));
                        tv.setText(ssb2);
                        tv.setTextSize(15);
                        int px_2dp = Util.dip2px(SVApp.applicationContext, 2);
                        // On a density-3 screen px_2dp is 6, so the text block is the screen width
                        // minus 24 pixels, with 12-pixel side margins and 6-pixel top and bottom
                        // margins.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth - px_2dp * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(px_2dp * 2, px_2dp, px_2dp * 2, px_2dp);
                        tv.setTextColor(Color.BLACK);
                        tv.setLayoutParams(params);
                        iwh_ll_image.addView(tv);
                    }

                    if (!data.comtyImgList.isEmpty()) {
                        for (int i = 0; i < data.comtyImgList.size(); i++) {
                            final ComtyImgListBean comtyImgListBean = data.comtyImgList.get(i);
                            // Each media item is scaled to full screen width with its aspect ratio
                            // kept. With a 1080-pixel screen, a 540×300 image gives a scale of 2.0
                            // and a view 1080×600.
                            int width = Integer.parseInt(comtyImgListBean.comtyImgWidth);
                            int height = Integer.parseInt(comtyImgListBean.comtyImgHeight);
                            double scale = screenWidth * 1.0 / width;
                            int realWidth;
                            int realHeight;
                            realWidth = screenWidth;
                            realHeight = (int) (height * scale);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realWidth, realHeight);
                            params.setMargins(0, 3, 0, 0);
                            //有可能是视频
                            if (comtyImgListBean.isVideo) {
                                JCVideoPlayerStandard videoPlayer = new JCVideoPlayerStandard(WorkDetailActy2.this);
                                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(realWidth, realHeight);
                                videoPlayer.setLayoutParams(videoParams);
                                videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                videoPlayer.setUp(comtyImgListBean.getComtyVideo(), 1, "");
                                ImageLoaderFactory.getLoader().loadUrlImage(mContext, data.comtyImgList.get(i).comtyImg, realWidth, realHeight, videoPlayer.thumbImageView);
                                iwh_ll_image.addView(videoPlayer);
                            } else {
                                final ImageView iv = new ImageView(WorkDetailActy2.this);
                                // The tag stores this image's index so the preview can open on it;
                                // imgCount keeps increasing across images.
                                iv.setTag(R.id.iwh_ll_image, imgCount++);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv.setLayoutParams(params);
                                ImageLoaderFactory.getLoader().loadUrlImage(WorkDetailActy2.this, comtyImgListBean.comtyImg, width, height, iv);
                                // Before the preview opens, the tapped view's on-screen position
                                // is written into its bean, and the full media list is passed
                                // along with the index.
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(WorkDetailActy2.this, ImagePreviewActivity.class);
                                        Bundle bundle = new Bundle();
                                        int[] points = new int[2];
                                        iv.getLocationInWindow(points);
                                        comtyImgListBean.imageViewX = points[0];
                                        comtyImgListBean.imageViewY = points[1] - statusHeight;//获取控件在窗体坐标，减去状态栏高度 = 控件在屏幕坐标
                                        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, (Serializable) data.comtyImgList);
                                        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, (Integer) iv.getTag(R.id.iwh_ll_image));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                    }
                                });
                                iwh_ll_image.addView(iv);
                                // These sizes are stored when the view is built, before any tap,
                                // so the preview always receives them together with the position.
                                comtyImgListBean.imageViewWidth = realWidth;
                                comtyImgListBean.imageViewHeight = realHeight;
                            }
                        }
                    }
                    // An empty address hides the location label.
                    if (data.comtyAddressName.length() == 0) {
                        iwh_tv_location.setVisibility(View.GONE);
                    } else {
                        iwh_tv_location.setText(data.comtyAddressName);
                    }
                    if (data.isPraise) {
                        Drawable drawable = getResources().getDrawable(R.drawable.zan_red);
                        /// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, px_16dp, px_16dp);
                        iwh_tv_like.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.zan);
                        drawable.setBounds(0, 0, px_16dp, px_16dp);  //必须设置图片大小，否则不显示
                        iwh_tv_like.setCompoundDrawables(drawable, null, null, null); //设置到控件中
                    }
                    iwh_tv_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likeInfo();
                        }
                    });
                    // Sets the like and comment summary from the counts in data.
                    changePraise();
                    // At most 44 avatars are shown. When a 45th liker exists, slot 44 gets a
                    // "more" icon that opens the full liker list, and the loop stops. So 50 likers
                    // give 45 children, and exactly 44 likers give 44 avatars with no icon.
                    if (data.praiseUserList != null) {
                        if (data.praiseUserList.size() > 0) {
                            flowLayout = MyFlowLayout.getLikeList(WorkDetailActy2.this);
                            for (int i = 0; i < data.praiseUserList.size(); i++) {
                                if (i < 44) {
                                    final ImageView iv2 = new ImageView(WorkDetailActy2.this);
                                    flowLayout.addView(iv2);
                                    ImageLoaderFactory.getLoader().loadUrlImage(WorkDetailActy2.this, data.praiseUserList.get(i).headPic, new GlideCircleTransform(WorkDetailActy2.this), iv2);
                                    // The loop index is copied into a final variable so each
                                    // avatar's listener opens the right liker's home page.
                                    final int j = i;
                                    iv2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(WorkDetailActy2.this, MyHomePageActivity.class);
                                            intent.putExtra("userid", data.praiseUserList.get(j).userId);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    ImageView iv = new ImageView(WorkDetailActy2.this);
                                    flowLayout.addView(iv);
                                    Glide.with(WorkDetailActy2.this).load(R.drawable.daindian).crossFade().into(iv);
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(WorkDetailActy2.this, PraiseUserListActy.class);
                                            intent.putExtra("comptyid", comptyId);
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                }
                            }
                            headView.addView(flowLayout);
                        }
                    }
                    //作品详情中推荐给浏览者的产品
                    if (data.goodsList.size() == 0) {
                        ll_container.setVisibility(View.GONE);
                    }
                    for (final WorkDetailInfoBean.DataBean.GoodsListBean goodsListBean : data.goodsList) {
                        //把item勾出来，放值，点击，点击支付，点击整个item
                        View view = View.inflate(mContext, R.layout.item_detail_share_list, null);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CommodityDetailActy.enterActivity(mContext, goodsListBean.goodsId);
                            }
                        });
                        ll_container.addView(view);

                        ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
                        view.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                pay(goodsListBean.goodsId);
                            }
                        });
                        view.findViewById(R.id.tv_pay).setVisibility(View.GONE);
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, goodsListBean.goodsImg350, iv_head);
                        tv_name.setText(goodsListBean.goodsName);

                        tv_price.setText(goodsListBean.goodsPrice + "");
                    }
                    // Comments are requested only after the header has been filled from a 200
                    // response, so getDataFromNet always sees data.
                    getCommentList(comptyId + "");

                }
            }

            // A failed request only closes the progress dialog, and the header stays invisible.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                dismiss();
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requests microphone and storage permission again and records the result on the
            // button through the helper callbacks.
            case R.id.speech_sounds:

                speech_sounds.setHasRecordPromission(true);
                WWLog.e(TAG, "speech_sounds___onclick");
                mHelper = new PermissionHelper(this);
                mHelper.requestPermissions("请授予[录音]，[读写]权限，否则无法录音", new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        speech_sounds.setHasRecordPromission(true);
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                        speech_sounds.setHasRecordPromission(false);
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
            // The title bar's left button acts as back and the right button opens the action
            // sheet.
            case R.id.it_ibn_left:
                onBackPressed();
                break;
            case R.id.it_ibn_right:
                showRightDialog();
                break;
            default:
                break;
        }
    }
    /**
     * Results are handed to the mHelper instance created last, in findViews or in onClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //将回调交给这个帮助类，以便回调相应方法
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public DBManager getMgr() {
        return mgr;
    }
    public void setMgr(DBManager mgr) {
        this.mgr = mgr;
    }
    //当点击右边按钮时显示的底部dialog
    BottomActionDialog myDialog;
    /**
     * The owner gets share and delete. Anyone else gets share, report and repost. Without a
     * logged-in user only a toast is shown.
     */
    private void showRightDialog() {
        if (data != null && !data.comtyImgList.isEmpty()) {
            WWLog.e(TAG, "分享图片地址2:" + data.comtyImgList.get(0).getComtyImg350());
        }
        if (isDestroyed) {
            return;
        }
        if (SVApp.getInstance().getUserItem() == null) {
            CustomToast.showToast(SVApp.applicationContext, "请登录之后操作");
        } else if (viewUserId == getUserItem().getUserId()) {
            myDialog = new BottomActionDialog(mContext, "分享", "删除", null,
                    new BottomActionDialog.ActionDialogCallBack() {

                        @Override
                        public void action1() {
                            // With empty body text, the fixed share line is used as both title and
                            // text. Otherwise the body is stripped of HTML tags and the first
                            // image's 350 thumbnail, if any, is used as the logo.
                            myDialog.dismiss();
                            if (shareBoard == null) {
                                shareBoard = new CustomShareBoard(WorkDetailActy2.this);
                            }
                            if (data.comtyContent.isEmpty()){
                                shareBoard.setParam("分享来自乐途用户"+ data.userNickname+"的动态，快来看看吧!", "分享来自乐途用户"+data.userNickname+"的动态，快来看看吧!", data.shareUrl, "");
                            }else {
                                WWLog.e(TAG, "action1_else");
                                String logo = data.comtyImgList.isEmpty() ? "" : data.comtyImgList.get(0).getComtyImg350();
                                shareBoard.setParam(Util.delHTMLTag(data.comtyContent), "分享来自乐途用户"+data.userNickname+"的动态，快来看看吧!", data.shareUrl, logo);

                            }
                            shareBoard.share();
                        }

                        @Override
                        public void action2() {
                            myDialog.dismiss();
                            // On a 200 reply removeComptyInfo finishes this screen. It posts no
                            // event to the list that opened it.
                            removeComptyInfo(viewUserId + "", comptyId + "");
                        }

                        @Override
                        public void action3() {
                            myDialog.dismiss();
                        }
                    });
            myDialog.show();
        } else {
            myDialog = new BottomActionDialog(mContext, "分享", "举报", "转发",
                    new BottomActionDialog.ActionDialogCallBack() {
                        @Override
                        public void action1() {
                            myDialog.dismiss();
                            if (shareBoard == null) {
                                shareBoard = new CustomShareBoard(WorkDetailActy2.this);
                            }
                            if (data.comtyContent.isEmpty()){
                                shareBoard.setParam("分享来自乐途用户"+ data.userNickname+"的动态，快来看看吧!", "分享来自乐途用户"+ data.userNickname+"的动态，快来看看吧!", data.shareUrl, "");
                            }else {
                                shareBoard.setParam(Util.delHTMLTag(data.comtyContent), "分享来自乐途用户" + data.userNickname + "的动态，快来看看吧!", data.shareUrl, data.comtyImgList.isEmpty() ? "" : data.comtyImgList.get(0).getComtyImg350());
                            }
                            shareBoard.share();
                        }

                        @Override
                        public void action2() {
                            myDialog.dismiss();
                            // Reports are allowed once per screen instance. The success toast
                            // appears as soon as the request is sent, and reportInfo shows a
                            // second toast when the server answers.
                            if (isReport) {
                                com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请不要重复举报", 1500);
                            } else {
                                isReport = true;
                                com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "举报成功", 1500);
                                reportInfo(comptyId + "");
                            }
                        }

                        @Override
                        public void action3() {
                            myDialog.dismiss();
                            if (SVApp.getInstance().getUserItem() == null) {
                                Util.showLoginDialog(mContext);
                            } else {
                                // A marked (biaoshi) post is reposted from the loaded data.
                                // Otherwise the feed item the caller passed is used, and without
                                // one the action shows a failure toast.
                                if ("biaoshi".equals(biaoShi)){
                                    if (data != null) {
                                        Intent intent = new Intent(mContext, TranspondActivity.class);
                                        intent.putExtra("biaoshi", "biaoshi");
                                        intent.putExtra("dataBean", data);
                                        mContext.startActivity(intent);

                                    } else {
                                        CustomToast.showToast(mContext, "操作失败啦");
                                    }
                                }else {
                                    if (comtyListBean != null) {
                                        Intent intent = new Intent(mContext, TranspondActivity.class);
                                        intent.putExtra("comtyListBean", comtyListBean);
                                        mContext.startActivity(intent);

                                    } else {
                                        CustomToast.showToast(mContext, "操作失败啦");
                                    }
                                }

                            }
                        }
                    });
            myDialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share SDK receives callbacks from the share apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    private CustomShareBoard shareBoard;//弹出分享面板的自定义类
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The share board is closed when the configuration changes, such as on rotation.
        if (shareBoard != null) {
            shareBoard.close();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        if (myDialog != null) {
            myDialog.dismiss();
        }
        if (customDialog2 != null) {
            customDialog2.dismiss();
        }
        if (shareBoard != null) {
            shareBoard.close();
        }
        dismiss();
        // Resets the launch fields after teardown; any callback that arrives late sees neutral
        // values.
        comptyId = 0;
        viewUserId = 0;
        position = -1;
        from = -1;
        skipToComment = false;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes the activity; the open dialogs and the share
        // board are closed afterwards.
        super.onBackPressed();
        if (myDialog != null) {
            myDialog.dismiss();
        }
        if (customDialog2 != null) {
            customDialog2.dismiss();
        }
        if (shareBoard != null) {
            shareBoard.close();
        }
        dismiss();
    }
    /**
     * Title text captured in findViews, before the post loads.
     */
    public String nickName;
    /**
     * Reply target for voice and picture comments, filled only when a recording finishes. atId
     * holds the target for text comments.
     */
    private String nickName1;
    private int atId = 0;
    private int atId1 = 0;
    /**
     * 评论操作对话框：自己的评论只能删除，别人的评论可回复或删除
     */
    public void showDeleteDialog(final WorkDetailCommentsBean.DataBean.ComtyListBean comtyListBean, Boolean isMySelf) {
        // Returns early after destruction, because showing a dialog on a finished activity's
        // window fails.
        if (isDestroyed) {
            return;
        }
        // Both branches offer delete; only comments by other users add the reply choice.
        if (isMySelf) {
            customDialog2 = Util.getstDialog(mContext, "删除该条评论", null, "取消");
            customDialog2.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog2.dismiss();
                    removeCommentInfo(comtyListBean);
                }
            });
            customDialog2.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog2.dismiss();
                }
            });
        } else {
            customDialog2 = Util.getstDialog(mContext, "回复TA的评论", "删除该条评论", "取消");
            customDialog2.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog2.dismiss();
                    // Writes the 回复<nickname>: prefix that initET and the voice callback later
                    // parse to find the reply target, then moves the cursor to the end.
                    et.setText("回复" + comtyListBean.userNickname + ":");
                    int commentlength = et.getText().length();
                    et.requestFocus();
                    et.setSelection(commentlength);

                }
            });
            customDialog2.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog2.dismiss();
                }
            });
            customDialog2.setOnClickListener(R.id.dst_tv_msg2, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog2.dismiss();
                    removeCommentInfo(comtyListBean);
                }
            });
        }
        customDialog2.show();
    }

    /**
     * 举报
     *
     * @param comtyId 帖子id
     */

    private void reportInfo(String comtyId) {

        // Only the post id is sent, without the reporter's user id or any tag. A 200 reply shows a
        // confirmation toast and any other status a retry toast.
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_report))
                .params("comtyId", comtyId)
        ;
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    if (statusCode.equals("200")) {
                        CustomToast.showToast(SVApp.applicationContext, "您举报了该名用户");
                    } else {
                        CustomToast.showToast(SVApp.applicationContext, "请稍后重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Set while a request is in flight and cleared in onAfter, so a second tap during a delete or
     * text comment is dropped instead of sent twice.
     */
    private boolean removingComment = false;
    private boolean commenting = false;

    /**
     * 删除评论
     *
     * @param comtyListBean 评论列表对象
     */
    private void removeCommentInfo(final WorkDetailCommentsBean.DataBean.ComtyListBean comtyListBean) {
        if (removingComment) {
            return;
        }
        removingComment = true;
        // Sends the comment author's id together with the viewer's id; the server decides whether
        // the viewer may delete the comment.
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_remove))
                .params("comtyCommentsUserId", comtyListBean.userId + "")
                .params("comtyId", comtyListBean.comtyId + "")
                .params("comtyCommentsId", comtyListBean.comtyCommentsId + "")
                .params("userId", userId + "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    if (statusCode.equals("200")) {
                        // remove uses the bean's equality, and the count is decreased only when an
                        // item was actually removed. Removing a comment that is not in the list
                        // changes nothing.
                        boolean remove = listItems.remove(comtyListBean);
                        if (remove) {
                            data.comtyCommentCount--;
                        }
                        changePraise();
                        adapter.notifyDataSetChanged();
                        // Posts type 61 to 68 according to the source page, with false marking a
                        // removal and the new comment count, so the source list can update the
                        // item at position.
                        if (position != -1) {
                            if (from == ATTENTION) {
                                EventBus.getDefault().post(new DetailEvent(61, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                            if (from == MIDDLE) {
                                EventBus.getDefault().post(new DetailEvent(62, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                            if (from == MY_HOME) {
                                EventBus.getDefault().post(new DetailEvent(63, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                            if (from == DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(64, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                            if (from == CLUB_NEARBY) {
                                EventBus.getDefault().post(new DetailEvent(65, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                            if (from == DAILY) {
                                EventBus.getDefault().post(new DetailEvent(66, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                            if (from == HOT_DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(67, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                            if (from == FRIEND) {
                                EventBus.getDefault().post(new DetailEvent(68, position,
                                        comtyListBean.type, comtyListBean.userNickname, comtyListBean.comments,
                                        comtyListBean.imgPath, comtyListBean.audioPath, comtyListBean.comtyCommentsId, comtyListBean.atId, comtyListBean.atUser, false, data.comtyCommentCount));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                // Runs after either success or failure, so the delete guard is always cleared.
                removingComment = false;
            }
        });
    }

    /**
     * 添加评论
     *
     * @param newItem 评论对象
     */
    private void commentInfo(final WorkDetailCommentsBean.DataBean.ComtyListBean newItem) {
        // A send while an earlier text comment is still pending is dropped. The voice and picture
        // uploads have no such guard.
        if (commenting) {
            return;
        }
        commenting = true;
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_add))
                .params("userId", userId + "")
                .params("comtyId", newItem.comtyId + "")
                .params("comments", newItem.comments)
                .params("atId", atId + "")
                .params("adId", adId + "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The text box is cleared when the request starts, not when it succeeds.
                et.setText("");
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    if (statusCode.equals("200")) {
                        // Inserted at index 0, so with the header the newest comment sits at
                        // adapter position 1, which is where the list scrolls.
                        listItems.add(0, newItem);
                        data.comtyCommentCount++;
                        changePraise();
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(1);
                        // The server's comment id is copied onto the local item before the events
                        // are built, so listeners receive the real id.
                        newItem.comtyCommentsId = Integer.parseInt(new JSONObject(s).optJSONObject("data").optString("comtyCommentsId"));
                        if (position != -1) {
                            if (from == ATTENTION) {
                                EventBus.getDefault().post(new DetailEvent(61, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == MIDDLE) {
                                EventBus.getDefault().post(new DetailEvent(62, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == MY_HOME) {
                                EventBus.getDefault().post(new DetailEvent(63, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(64, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == CLUB_NEARBY) {
                                EventBus.getDefault().post(new DetailEvent(65, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == DAILY) {
                                EventBus.getDefault().post(new DetailEvent(66, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == HOT_DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(67, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == FRIEND) {
                                EventBus.getDefault().post(new DetailEvent(68, position,
                                        newItem.type, newItem.userNickname, newItem.comments,
                                        newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clears the send guard after success, failure or error.
            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                commenting = false;
            }
        });
    }

    /**
     * 删除帖子
     *
     * @param userId  用户ID
     * @param comtyId 帖子ID
     */
    private void removeComptyInfo(String userId, String comtyId) {

        // A 200 reply closes the screen; any other status leaves it open without a message.
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_remove))
                .params("userId", userId)
                .params("comtyId", comtyId);

        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    if (statusCode.equals("200")) {
                        WWLog.e(TAG, "删除帖子-指令");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 关注请求是否进行中
     */
    private boolean isFollowing = false;

    /**
     * 关注与取消关注
     */
    public void guanzhuInfo() {
        // While a follow request is pending, further taps only show a toast. Otherwise the state
        // and label flip at once, and the add or remove endpoint is chosen from the new state.
        if (isFollowing) {
            CustomToast.showToast(SVApp.applicationContext, "放松点！你点的太快啦");
        } else {
            isFollowing = true;
            data.isFollowUser = !data.isFollowUser;
            String url;
            if (data.isFollowUser) {
                iwh_tv_attention.setText("已关注");
                url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_add);
            } else {
                iwh_tv_attention.setText("+关注");
                url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_remove);
            }
            PostRequest postRequest = OkHttpUtils.post(url)
                    .params("userId", userId + "")
                    .params("followUserId", data.userId + "");
            postRequest.execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                        // A non-200 reply flips the state back. The events below are still posted,
                        // carrying the restored value.
                        if (!statusCode.equals("200")) {
                            restoreState();
                        }
                        //是个人主页界面调用的本界面
                        if (from == WorkDetailActy2.MY_HOME) {
                            // For MY_HOME the event's position field carries the owner's user id;
                            // DAILY and SEARCH lists get types 41 and 42 for the feed position.
                            EventBus.getDefault().post(new DetailEvent(43, viewUserId, data.isFollowUser));
                        }
                        if (position != -1) {
                            if (from == WorkDetailActy2.DAILY) {
                                EventBus.getDefault().post(new DetailEvent(41, position, data.isFollowUser));
                            }
                            if (from == WorkDetailActy2.SEARCH) {
                                EventBus.getDefault().post(new DetailEvent(42, position, data.isFollowUser));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onAfter(isFromCache, s, call, response, e);
                    // Clears the pending flag after any outcome so the button works again.
                    isFollowing = false;
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    // A transport error also flips the state and label back.
                    restoreState();
                }
            });
        }
    }

    private void restoreState() {
        // Undoes the optimistic flip and relabels the button to match.
        data.isFollowUser = !data.isFollowUser;

        if (data.isFollowUser) {
            iwh_tv_attention.setText("已关注");
        } else {
            iwh_tv_attention.setText("+关注");
        }
    }

    /**
     * 礼物奖励功能
     *
     * @param userId      被赠送人id
     * @param comtyId     帖子id
     * @param moneyAmount 奖励的金额
     * @param giftType    奖励的类型(取决于后台)
     * @param giftCount   个数
     */
    private void rewardAddInfo(String userId, String comtyId, String moneyAmount, String giftType, String giftCount) {

        // Sends a gift from the logged-in user to userId for the given post. A 200 reply shows a
        // thank-you toast; otherwise the server's statusMsg is shown.
        PostRequest postRequest = OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.send_reward))
                .params("fromUserId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("toUserId", userId)
                .params("comtyId", comtyId)
                .params("moneyAmount", moneyAmount)
                .params("giftType", giftType)
                .params("giftCount", giftCount);

        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    String statusMsg = jsonObject.optJSONObject("message").optString("statusMsg");

                    if (statusCode.equals("200")) {
                        CustomToast.showToast(SVApp.applicationContext, "您送出了一件礼物~");
                    } else {
                        CustomToast.showToast(SVApp.applicationContext, statusMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 点赞与取消点赞
     */
    public void likeInfo() {
        // The like is flipped before the request. Adding also plays the floating animation and
        // sends adId; removing sends only the user and post ids.
        data.isPraise = !data.isPraise;
        String likeInfoUrl;
        if (data.isPraise) {
            Drawable drawable = getResources().getDrawable(R.drawable.zan_red);
            drawable.setBounds(0, 0, px_16dp, px_16dp);
            iwh_tv_like.setCompoundDrawables(drawable, null, null, null);
            goodView.setImage(mContext.getResources().getDrawable(R.drawable.zan_red));
            goodView.setDistance(50);
            goodView.show(iwh_tv_like);
            likeInfoUrl = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.zan);
            drawable.setBounds(0, 0, px_16dp, px_16dp);
            iwh_tv_like.setCompoundDrawables(drawable, null, null, null);
            likeInfoUrl = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove);
        }
        PostRequest postRequest = OkHttpUtils.post(likeInfoUrl).params("userId", userId + "").params("comtyId", data.comtyId + "");
        if (data.isPraise) {
            postRequest.params("adId", adId + "");
        }
        postRequest
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                            if (!statusCode.equals("200")) {
                                // On refusal the icon is restored. On success getPraiseNumber
                                // fetches the post again for new counts and avatars, and an event
                                // of type 21 to 29 is posted by source page.
                                restoreLike();
                            } else {
                                //调用帖子信息查找
                                getPraiseNumber();
                                if (position != -1) {
                                    if (from == ATTENTION) {
                                        EventBus.getDefault().post(new DetailEvent(21, position, data.isPraise));
                                    }
                                    if (from == MIDDLE) {
                                        EventBus.getDefault().post(new DetailEvent(22, position, data.isPraise));
                                    }
                                    if (from == MY_HOME) {
                                        EventBus.getDefault().post(new DetailEvent(23, position, data.isPraise));
                                    }
                                    if (from == DYNAMIC) {
                                        EventBus.getDefault().post(new DetailEvent(24, position, data.isPraise));
                                    }
                                    if (from == CLUB_NEARBY) {
                                        EventBus.getDefault().post(new DetailEvent(25, position, data.isPraise));
                                    }
                                    if (from == DAILY) {
                                        EventBus.getDefault().post(new DetailEvent(26, position, data.isPraise));
                                    }
                                    if (from == HOT_DYNAMIC) {
                                        EventBus.getDefault().post(new DetailEvent(27, position, data.isPraise));
                                    }
                                    if (from == FRIEND) {
                                        EventBus.getDefault().post(new DetailEvent(28, position, data.isPraise));
                                    }
                                    if (from == SELLERS_SHOW) {
                                        EventBus.getDefault().post(new DetailEvent(29, position, data.isPraise));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        restoreLike();
                    }
                });
    }
    private void restoreLike() {
        // Flips isPraise back and redraws the icon with the 16dp bounds, without which the
        // drawable would not show.
        data.isPraise = !data.isPraise;
        if (data.isPraise) {
            Drawable drawable = getResources().getDrawable(R.drawable.zan_red);
            drawable.setBounds(0, 0, px_16dp, px_16dp);
            iwh_tv_like.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.zan);
            drawable.setBounds(0, 0, px_16dp, px_16dp);  //必须设置图片大小，否则不显示
            iwh_tv_like.setCompoundDrawables(drawable, null, null, null); //设置到控件中
        }
    }
    /**
     * 改变赞和评论的状态
     */
    private void changePraise() {
        // With 3 likes and no comments the summary reads 3个赞; with both at zero it is empty; with
        // both non-zero, likes come first.
        if (data.comtyCommentCount == 0 && data.comtyPraiseCount == 0) {
            tv_likenum_txt.setText("");
        } else if (data.comtyCommentCount == 0) {
            tv_likenum_txt.setText(data.comtyPraiseCount + "个赞");
        } else if (data.comtyPraiseCount == 0) {
            tv_likenum_txt.setText(data.comtyCommentCount + "条评论");
        } else {
            tv_likenum_txt.setText(data.comtyPraiseCount + "个赞，" + data.comtyCommentCount + "条评论");
        }
    }

    /**
     * 重新获取帖子信息，刷新点赞列表
     */

    private void getPraiseNumber() {

        // Fetches the post again after a like and replaces data entirely, so counts and the liker
        // list follow the server. Only the avatar grid and the summary are refreshed.
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_info))
                .tag(this)
                .params("comtyId", "" + data.comtyId)
                .params("userId", "" + userId);
        postRequest.execute(new JsonCallback<WorkDetailInfoBean>(mContext, WorkDetailInfoBean.class, false) {


            @Override
            public void onResponse(boolean isFromCache, WorkDetailInfoBean workDetailInfoBean, Request request, @Nullable Response response) {
                if (workDetailInfoBean.message.statusCode.equals("200")
                ) {
                    if (isDestroyed) {
                        return;
                    }
                    data = workDetailInfoBean.data;
                    if (data.praiseUserList != null) {
                        if (flowLayout == null) {
                            flowLayout = MyFlowLayout.getLikeList(WorkDetailActy2.this);
                            headView.addView(flowLayout);
                        }
                        int childCount = flowLayout.getChildCount();
                        int praiseUserListCount = data.praiseUserList.size();
                        // The grid holds at most 45 children: 44 avatars plus the "more" icon.
                        if (praiseUserListCount > 45) {
                            praiseUserListCount = 45;
                        }

                        // Existing avatar views are reused. Missing ones are appended, and surplus
                        // ones are removed from the front until the child count equals the capped
                        // liker count.
                        if (childCount < praiseUserListCount) {
                            while (childCount < praiseUserListCount) {
                                flowLayout.addView(new ImageView(WorkDetailActy2.this));
                                childCount++;
                                WWLog.e(TAG, "添加flowLayout子View");
                            }
                        } else {
                            while (childCount > praiseUserListCount) {
                                flowLayout.removeViewAt(0);
                                childCount--;
                                WWLog.e(TAG, "移除flowLayout子View");
                            }
                        }

                        for (int i = 0; i < data.praiseUserList.size(); i++) {
                            if (i >= 44) {
                                // When there are 45 or more likers, child 44 becomes the "more"
                                // icon and the loop stops.
                                ImageView iv = (ImageView) flowLayout.getChildAt(44);
                                Glide.with(WorkDetailActy2.this).load(R.drawable.daindian).dontAnimate().into(iv);
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(WorkDetailActy2.this, PraiseUserListActy.class);
                                        intent.putExtra("comptyid", comptyId);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            } else {
                                // Each remaining child gets the matching liker's round avatar and
                                // a click that opens that liker's home page.
                                final ImageView iv = (ImageView) flowLayout.getChildAt(i);
                                ImageLoaderFactory.getLoader().loadUrlImage(WorkDetailActy2.this, data.praiseUserList.get(i).headPic, new GlideCircleTransform(WorkDetailActy2.this), iv);
                                final int j = i;
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(WorkDetailActy2.this, MyHomePageActivity.class);
                                        intent.putExtra("userid", data.praiseUserList.get(j).userId);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }

                    changePraise();
                }
            }
        });
    }

    /**
     * 加入购物车
     *
     * @param productId 商品id
     */
    private void pay(int productId) {
        // Adds one unit of the goods to the cart. The progress dialog cannot be cancelled until
        // onAfter closes it.
        pdShow("");
        progressDialog.setCancelable(false);
        PostRequest postRequest = OkHttpUtils.post("http://www.shop-host.example:80/clientapi/user/shopcart/add")
                .tag(this)
                .params("userId", "" + userId)
                .params("goodsId", "" + productId)
                .params("goodsQuantity", "1");
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    // 200 opens the cart and 40212 shows an out-of-stock toast; any other status
                    // shows nothing.
                    if (statusCode.equals("200")) {
                        WWLog.e(TAG, "更新购物车成功：");
                        CartActy.enterActivity(mContext, true);
                    } else if (statusCode.equals("40212")) {
                        CustomToast.showToast(SVApp.applicationContext, "该商品已抢光或不足！请下次再来");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                dismiss();
            }
        });
    }

    BigDecimal diamond;

    private AudioRecordButton speech_sounds;

    //添加语音评论
    private void commentInfo2(final WorkDetailCommentsBean.DataBean.ComtyListBean newItem) {

        // Uploads the latest recording from AudioManager's static file list as the audioComments
        // part. On success it handles the list, count, scroll and events the same way as
        // commentInfo.
        WWLog.e(TAG, "userId:" + userId);
        WWLog.e(TAG, "comptyId:" + comptyId);
        WWLog.e(TAG, "fileParams:" + AudioManager.fileParams);

        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_addV3))
                .params("userId", userId + "")
                .params("comtyId", "" + comptyId)
                .params("atId", "" + newItem.atId)
                .params("adId", "" + adId)
                .addFileParams("audioComments", AudioManager.fileParams);


        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                et.setText("");
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    if (statusCode.equals("200")) {
                        // Inserted at the top only after a 200 reply. A refused upload is only
                        // logged, and the comment is not shown.
                        listItems.add(0, newItem);
                        data.comtyCommentCount++;
                        changePraise();
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(1);
                        newItem.comtyCommentsId = Integer.parseInt(new JSONObject(s).optJSONObject("data").optString("comtyCommentsId"));

                        if (position != -1) {
                            if (from == ATTENTION) {
                                EventBus.getDefault().post(new DetailEvent(61, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == MIDDLE) {
                                EventBus.getDefault().post(new DetailEvent(62, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == MY_HOME) {
                                EventBus.getDefault().post(new DetailEvent(63, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(64, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == CLUB_NEARBY) {
                                EventBus.getDefault().post(new DetailEvent(65, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == DAILY) {
                                EventBus.getDefault().post(new DetailEvent(66, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == HOT_DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(67, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == FRIEND) {
                                EventBus.getDefault().post(new DetailEvent(68, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                        }
                    } else {
                        WWLog.e(TAG, "添加语音评论失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //添加图片评论
    private void commentInfo3(final WorkDetailCommentsBean.DataBean.ComtyListBean newItem) {
        // Wraps the picked photo's local path in a single-file list and uploads it as the
        // imgComments part. On success it inserts the comment and posts events the same way as the
        // text and voice paths.
        WWLog.e(TAG, "commentInfo3");
        ArrayList<File> fileParams = new ArrayList<>();
        File file = new File(newItem.imgPath);
        fileParams.add(file);
        WWLog.e(TAG, "fileParams:" + fileParams);
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_addV4))
                .params("userId", userId + "")
                .params("comtyId", "" + comptyId)
                .params("atId", "" + newItem.atId)
                .params("adId", "" + adId)
                .addFileParams("imgComments", fileParams);

        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Cleared at request start, so any text typed with the picture is gone even if the
                // upload fails.
                et.setText("");//点击本按钮后，立即清空面板文字
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                    WWLog.e(TAG, "commentInfo3_statusCode:" + statusCode);
                    if (statusCode.equals("200")) {
                        listItems.add(0, newItem);//成功的话就添加
                        data.comtyCommentCount++;
                        changePraise();
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(1);
                        newItem.comtyCommentsId = Integer.parseInt(new JSONObject(s).optJSONObject("data").optString("comtyCommentsId"));

                        if (position != -1) {
                            if (from == ATTENTION) {
                                EventBus.getDefault().post(new DetailEvent(61, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == MIDDLE) {
                                EventBus.getDefault().post(new DetailEvent(62, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == MY_HOME) {
                                EventBus.getDefault().post(new DetailEvent(63, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(64, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == CLUB_NEARBY) {
                                EventBus.getDefault().post(new DetailEvent(65, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == DAILY) {
                                EventBus.getDefault().post(new DetailEvent(66, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == HOT_DYNAMIC) {
                                EventBus.getDefault().post(new DetailEvent(67, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                            if (from == FRIEND) {
                                EventBus.getDefault().post(new DetailEvent(68, position, newItem.type, newItem.userNickname, newItem.comments, newItem.imgPath, newItem.audioPath, newItem.comtyCommentsId, newItem.atId, newItem.atUser, true, data.comtyCommentCount));
                            }
                        }
                    } else {
                        WWLog.e(TAG, "添加图片评论失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
