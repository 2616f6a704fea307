/*
 * Shows one article: its body in a WebView, the author's details, like and dislike buttons, and a
 * paged list of comments that the user can add to or delete from. onCreate reads the current user
 * from the app and the article id from the intent, wires up the views in findView, then starts two
 * asynchronous POST requests, one for the article details and one for the first page of comments.
 * The details reply fills articleInfoData, which sharing and the like and dislike handlers need
 * before they act. Comments live in listItems, a single list that page loads, added comments and
 * deletions all edit in place and that the adapter displays. Pulling up loads the next page, and
 * leaving the screen destroys the WebView and ends the process.
 */
package com.seltetix.mall.ui.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.articleCommentsAdapter;
import com.seltetix.base.dialog.BottomActionDialog;
import com.seltetix.base.dialog.SelectDialog;
import com.seltetix.base.entity.ArticleCommentsBean;
import com.seltetix.base.entity.ArticleInfoBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.recyclerviewUtils.RecycleViewDivider;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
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
 * 文章详情的界面
 */
public class ArticleInfoActy extends BaseActy implements EaseEmojiconMenuBase.EaseEmojiconMenuListener {
    private static final String TAG = "ArticleInfoActy";
    private TitleBar article_titleBar;
    private TextView article_statement;    // 文章摘要
    private ImageView iv_article_author;   // 文章作者头像
    private TextView article_name;       // 文章作者名字
    private TextView article_autor_sign;  // 文章作者个性签名
    private ImageView like, dislike;      // 文章喜欢或者反对Button
    private RecyclerView recycler_acticleComments;
    private RecycleViewDivider recycleViewDivider;
    private PtrClassicFrameLayout mPtrFrame;
    private articleCommentsAdapter adapter;
    /**
     * Page of comments to request next. It starts at 1, each pull-up raises it, and a failed load
     * lowers it again, but never below 1.
     */
    private int pageNum = 1;
    /**
     * Comments per page, sent as pageSize on every list request.
     */
    private int pageSize = 10;
    /**
     * Sent as maxId with every page request and never changed in this class, so each request
     * carries "0".
     */
    private String maxId1 = "0";
    /**
     * Every comment on screen. Pages are appended in arrival order, a newly added comment goes to
     * index 0, and a deleted one is removed. Each adapter is built over this same list object, so
     * edits show after notifyDataSetChanged.
     */
    public List<ArticleCommentsBean.DataBean.ListBean> listItems = new ArrayList<>();
    /**
     * Data part of the latest successful comment page reply; each such load overwrites it.
     */
    private ArticleCommentsBean.DataBean data;
    private ArticleInfoBean.DataBean data1;
    private EditText et_article_commentsContent;  // 添加文章评论
    private String userId;
    private String articleId;
    /**
     * Raw text of the comment being sent. It is captured on the send key in initET and posted by
     * addArticleComment, so it must be set before that call.
     */
    private String content;
    private WebView article_webView;
    private ScrollView scroll_view;
    private LinearLayout all_comment;
    private String url;
    private TextView article_like_count;
    private TextView article_dislike_count;
    private TextView text;
    private TextView read_count;
    private LinearLayout article_like;
    private LinearLayout article_dislike;
    private LinearLayout ll_container;
    private GoodView mGoodView;
    private String userName;
    /**
     * Article details from a "200" reply to getArticleInfo. It stays null until then, or for good
     * if the reply fails, and while it is null the share, like and dislike actions do nothing.
     */
    private ArticleInfoBean.DataBean articleInfoData;
    private LinearLayout ll_content;
    private String viewCount;
    private RelativeLayout rl_content;
    private String authorUserId;
    /**
     * Image passed to the share panel as the logo, taken from the intent.
     */
    private String picture;
    private CustomShareBoard shareBoard;//自定义的分享面板实例
    private BottomActionDialog myDialog;
    private SelectDialog selectDialog;
    /**
     * Main-thread handler that schedules refreshDone to close the pull indicator.
     */
    private Handler handler = new Handler();
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_article_info);
        mGoodView = new GoodView(mContext);
        // Id of the signed-in user as a string, or empty when no one is signed in. It is read once
        // here and reused by every request, so a sign-in after this point is not picked up.
        userId = getSVApp().getUserItem() == null ? "" : "" + getSVApp().getUserItem().getUserId();
        userName = getSVApp().getUserItem() == null ? "" : getSVApp().getUserItem().getUserNickname();
        // Extras from the launching intent; a key that is absent gives null.
        authorUserId = getIntent().getStringExtra("userId");
        viewCount = getIntent().getStringExtra("viewCount");
        picture = getIntent().getStringExtra("picture");
        WWLog.e(TAG, "文章作者userId:" + userId);
        articleId = getIntent().getStringExtra("articleId");
        WWLog.e(TAG, "articleId:" + articleId);
        url = getIntent().getStringExtra("url");
        // findView must run before the two requests, because both reply handlers write to views it
        // looks up.
        findView();
        // Both requests start here without waiting for each other, so the comments may appear
        // before or after the article details.
        getArticleCommentDetail(userId, articleId, pageNum, pageSize, maxId1);
        getArticleInfo(userId, articleId);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void findView() {
        like = (ImageView) findViewById(R.id.like);
        dislike = (ImageView) findViewById(R.id.dislike);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        all_comment = (LinearLayout) findViewById(R.id.all_comment);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        read_count = (TextView) findViewById(R.id.read_count);
        article_like_count = (TextView) findViewById(R.id.article_like_count);
        article_dislike_count = (TextView) findViewById((R.id.article_dislike_count));
        //标题栏
        article_titleBar = (TitleBar) findViewById(R.id.article_titleBar);
        article_titleBar.setTitle("文章详情");
        article_titleBar.leftIBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 标题栏右侧按钮
        article_titleBar.rightIBN.setVisibility(View.VISIBLE);
        article_titleBar.rightBN.setVisibility(View.GONE);
        // The activity is the click listener for the right icon, both vote buttons and the comment
        // box, and onClick tells them apart by view id.
        article_titleBar.rightIBN.setOnClickListener(this);
        // 根据主题设置不同的右侧按钮图片
        String theme = baseDataSpf.getString("VIOLET", "");
        if ("BLACK".equals(theme)) {
            article_titleBar.setRightSrc(R.drawable.moreaction_black);
        } else {
            article_titleBar.setRightSrc(R.drawable.moreaction);
        }
        // 文章喜欢点击事件
        article_like = (LinearLayout) findViewById(R.id.article_like);
        article_like.setOnClickListener(this);
        // 文章不喜欢点击事件
        article_dislike = (LinearLayout) findViewById(R.id.article_dislike);
        article_dislike.setOnClickListener(this);
        // 文章作者头像
        iv_article_author = (ImageView) findViewById(R.id.iv_article_author);
        // 文章作者名字
        article_name = (TextView) findViewById(R.id.article_name);
        // 文章WebView
        article_webView = (WebView) findViewById(R.id.article_webView);
        // The WebView is moved into ll_container. Its current parent is cleared first, which also
        // drops any siblings, because addView throws when the child still has a parent.
        ViewGroup parent = (ViewGroup) article_webView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        ll_container.addView(article_webView);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        // The listener reads article_statement, recycler_acticleComments and
        // et_article_commentsContent, which are looked up further down. It only runs on a touch,
        // after findView has returned, so by then they are set.
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a finger down, the comment area, the summary and the comment box are made
                // visible.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    all_comment.setVisibility(View.VISIBLE);
                    article_statement.setVisibility(View.VISIBLE);
                    ll_content.setVisibility(View.VISIBLE);
                    recycler_acticleComments.setVisibility(View.VISIBLE);
                    et_article_commentsContent.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works.
                return false;
            }
        });
        // 文章摘要
        article_statement = (TextView) findViewById(R.id.article_statement);
        // 文章作者个性签名
        article_autor_sign = (TextView) findViewById(R.id.article_autor_sign);
        // 添加评论的EditText
        et_article_commentsContent = (EditText) findViewById(R.id.et_article_commentsContent);
        // A click on the box only installs the send-key listener (see initET); typing alone does
        // not.
        et_article_commentsContent.setOnClickListener(this);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        recycler_acticleComments = (RecyclerView) findViewById(R.id.recycler_acticleComments);
        // Fixed size tells the RecyclerView that changes to its items do not change its own size.
        recycler_acticleComments.setHasFixedSize(true);
        recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.white));
        recycler_acticleComments.setLayoutManager(new LinearLayoutManager(this));
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Horizontal drags are not taken as pulls.
        mPtrFrame.disableWhenHorizontalMove(true);
        Util.setPtrRefresh(mPtrFrame);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                WWLog.e("AgreementActy", "onLoadMoreBegin");
                // The page number is raised before the request. If a load fails, onError gives it
                // back, so the next pull asks for that page again.
                ++pageNum;
                getArticleCommentDetail(userId, articleId, pageNum, pageSize, maxId1);
                // Any pending close is cancelled and a new one is scheduled. The loading footer
                // therefore closes two seconds after the last pull, whether or not the page has
                // arrived.
                handler.removeCallbacks(refreshDone);
                handler.postDelayed(refreshDone, 2000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down reloads nothing; the header is closed at once.
                handler.postDelayed(refreshDone, 0);
            }
        });
        //加载数据
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in findView by their id; ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.article_like:
                ArticleLike(userId, articleId);
                break;
            case R.id.article_dislike:
                ArticleDislike(userId, articleId);
                break;
            // 标题栏右侧的More按钮
            case R.id.it_ibn_right:
                showRightDialog();
                break;
            case R.id.et_article_commentsContent:
                initET();
                break;
        }
    }

    /**
     * 标题栏右侧按钮弹出的dialog
     */
    private void showRightDialog() {
        // Sharing is offered only to a signed-in user. The dialog is given a label for its first
        // action only, and the other two callbacks just close it.
        if (SVApp.getInstance().getUserItem() == null) {
            CustomToast.showToast(SVApp.applicationContext,"请登录之后操作");
        } else {
            myDialog = new BottomActionDialog(mContext, "分享", null, null, new BottomActionDialog.ActionDialogCallBack() {
                @Override
                public void action1() {
                    // 分享面板见 com.seltetix.base.umeng.umengshare 的 CustomShareBoard 类
                    myDialog.dismiss();
                    // The share panel is created on first use and reused afterwards.
                    if (shareBoard == null) {
                        shareBoard = new CustomShareBoard(ArticleInfoActy.this);
                    }
                    // 设置分享内容
                    String logo = picture;
                    WWLog.e(TAG, "picture:" + picture);
                    // articleInfoData is only set by a successful getArticleInfo. Until that reply
                    // arrives there is nothing to share.
                    if (articleInfoData == null) {
                        return;
                    }
                    // Shares the article title, a fixed message naming the current user, and the
                    // url from the intent rather than the one in articleInfoData.
                    shareBoard.setParam(articleInfoData.title,"分享来自星享用户"+userName+"的文章，快来看看吧!",url,logo);
                    shareBoard.share();
                }

                @Override
                public void action2() {
                    myDialog.dismiss();
                }

                @Override
                public void action3() {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }
    }

    /**
     * 初始化文章评论
     */
    private void initET() {
        // Each click on the box installs a new listener in place of the previous one, so only one
        // send handler is active at a time.
        et_article_commentsContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action while signed out shows the toast and falls through to return
                // false.
                if (SVApp.getInstance().getUserItem() == null) {
                    com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请登录之后操作", 1000);
                } else {
                    // Only the IME send action posts a comment. Other actions return false and
                    // keep their default behaviour.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        content = et_article_commentsContent.getText().toString();
                        // A reply is written as a two-character prefix, a nickname, a colon and
                        // the text. For "回复张三:你好", index is 4, nickName is "张三" and comments is
                        // "你好". With no colon, index is -1 and comments is the whole text.
                        int index = content.indexOf(":");
                        String comments = content.substring(index + 1);
                        String nickName = "";
                        // The nickname needs index above 2, so a colon at position 0, 1 or 2 gives
                        // an empty name.
                        if (index > 2) {
                            nickName = content.substring(2, index);
                        }
                        // Text that ends at the colon, such as "回复张三:", counts as empty and is
                        // refused.
                        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(comments)) {
                            com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "请输入评论内容", 1000);
                        } else {
                            if (nickName.length() > 0) {
                                for (ArticleCommentsBean.DataBean.ListBean listItem : listItems) {
                                    if (nickName.equals(listItem.userNickname)) {
                                        break;
                                    }
                                }
                            }
                            Util.hideKeyboard(ArticleInfoActy.this);
                            // A local copy of the comment is built from the signed-in user so it
                            // can be shown as soon as the server accepts it. The full text, prefix
                            // included, is stored and sent.
                            ArticleCommentsBean.DataBean.ListBean newItem = new ArticleCommentsBean.DataBean.ListBean();
                            // Both ids must be numeric strings here, or parseInt throws
                            // NumberFormatException.
                            newItem.userId = Integer.parseInt(userId);
                            newItem.headPic = SVApp.getInstance().getUserItem().getHeadPic();
                            newItem.userNickname = SVApp.getInstance().getUserItem().getUserNickname();
                            newItem.submitTime = System.currentTimeMillis();
                            newItem.comments = content;
                            newItem.currentUserPraise = false;
                            newItem.articleId = Integer.parseInt(articleId);
                            // A fresh comment starts with no praise and is not liked by the
                            // current user.
                            newItem.praise = 0;
                            addArticleComment(newItem);
                        }
                        // The send action is consumed whether the comment was sent or refused.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 长按删除文章评论的Dialog
     *
     * @param item
     * @param isMySelf
     */
    public void showDeleteDialog(final ArticleCommentsBean.DataBean.ListBean item, boolean isMySelf) {
        // Nothing is shown unless isMySelf is true, so a call with false does nothing.
        if (isMySelf) {
            selectDialog = Util.getstDialog(mContext, "删除该条评论", null, "取消");
            // The first row confirms the delete: it closes the dialog and asks the server to
            // remove the item.
            selectDialog.setOnClickListener(R.id.dst_tv_msg1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                    removeArticleComments(item);
                }
            });
            selectDialog.setOnClickListener(R.id.dst_tv_cancle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDialog.dismiss();
                }
            });
            selectDialog.show();
        }
    }

    @Override
    public void onExpressionClicked(EaseEmojicon emojicon) {

    }

    @Override
    public void onDeleteImageClicked() {
    }

    /**
     * 获取文章详情的详细信息
     *
     * @param userId    用户Id
     * @param articleId 文章Id
     */
    private void getArticleInfo(String userId, String articleId) {
        WWLog.e(TAG, "getArticleInfo");

        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_info))
                .tag(this)
                .params("userId", userId)
                .params("articleId", articleId)
                .execute(new JsonCallback<ArticleInfoBean>(mContext, ArticleInfoBean.class,false) {

                    @Override
                    public void onResponse(boolean isFromCache, ArticleInfoBean articleInfoBean, Request request, @Nullable Response response) {
                        WWLog.e(TAG, "getArticleInfo_statusCode" + articleInfoBean.message.statusCode);
                        // Any code other than "200" is ignored, which leaves articleInfoData null
                        // and the author area unfilled.
                        if ("200".equals(articleInfoBean.message.statusCode)) {
                            articleInfoData = articleInfoBean.data;
                            // JavaScript is enabled and network images are allowed so the article
                            // page renders fully.
                            article_webView.getSettings().setJavaScriptEnabled(true);
                            article_webView.getSettings().setBlockNetworkImage(false);
                            article_webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return true;
                                }
                            });
                            // The body is loaded from the url in the reply, not from the url
                            // extra, which is used only for sharing.
                            article_webView.loadUrl(articleInfoData.url);
                            article_webView.setWebChromeClient(new WebChromeClient() {
                                @Override
                                public void onProgressChanged(WebView view, int newProgress) {
                                    // A progress dialog is shown when loading reports 0 and closed
                                    // at 100.
                                    if (newProgress == 100) {
                                        dismiss();
                                    } else if (newProgress == 0) {
                                        pdShow("...");
                                    }
                                }
                            });
                            // 设置文章摘要
                            article_statement.setText(articleInfoData.statement);
                            ImageLoaderFactory.getLoader().loadUrlImage(mContext, articleInfoData.headPic, new GlideCircleTransform(mContext), iv_article_author);
                            String userNickname = articleInfoData.userNickname;
                            SpannableStringBuilder builderName = EmojiParser.getInstance(mContext).convertToEmoji(userNickname, 13);
                            article_name.setText(builderName);
                            article_autor_sign.setText(articleInfoData.userSign);
                            // 阅读量
                            read_count.setText(viewCount);
                            // 喜欢按钮
                            if (articleInfoData.likeCount == 0) {
                                article_like_count.setText("喜欢");
                            } else {
                                article_like_count.setText(articleInfoData.likeCount + "人喜欢");
                            }
                            // 反对按钮
                            if (articleInfoData.dislikeCount == 0) {
                                article_dislike_count.setText("反对");
                            } else {
                                article_dislike_count.setText(articleInfoData.dislikeCount + "人反对");
                            }
                            // 如果一个用户已经点赞，就设置喜欢Button和点赞文字颜色不一样
                            if (articleInfoData.currentUserLikeType.equals("1")) {
                                article_like.setBackground(mContext.getResources().getDrawable(R.drawable.ll_biankuang_xihuan));
                                like.setImageDrawable(mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong));
                                article_like_count.setTextColor(mContext.getResources().getColor(R.color.hongse));
                            }
                            // 如果一个用户已经反对，就设置反对Button和文字颜色不一样
                            if (articleInfoData.currentUserLikeType.equals("2")) {
                                dislike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.article_dislike_bai));
                                article_dislike.setBackground(mContext.getResources().getDrawable(R.drawable.ll_biankuang_fandui));
                                article_dislike_count.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    }
                });
    }

    /**
     * 获取文章评论详情的回调
     *
     * @param userId   用户Id
     * @param pageNum  页码数
     * @param pageSize 每页数据个数
     * @param maxId    最大Id
     */
    private void getArticleCommentDetail(String userId, String articleId, int pageNum, int pageSize, String maxId) {
        WWLog.e(TAG, "getArticleCommentDetail执行了");
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_comments_list))
                .tag(this)
                .params("userId", userId)
                .params("articleId", articleId)
                .params("pageNum", pageNum + "")
                .params("pageSize", pageSize + "")
                .params("maxId", maxId)
                .execute(new JsonCallback<ArticleCommentsBean>(mContext, ArticleCommentsBean.class,false) {
                    @Override
                    public void onResponse(boolean isFromCache, ArticleCommentsBean articleCommentsBean, Request request, @Nullable Response response) {
                        WWLog.e(TAG, "getArticleCommentDetail-statusCode:" + articleCommentsBean.message.statusCode);
                        // On "200" the page is appended to listItems; other codes change nothing
                        // in the list.
                        if ("200".equals(articleCommentsBean.message.statusCode)) {
                            data = articleCommentsBean.data;
                            List<ArticleCommentsBean.DataBean.ListBean> adCommentslist = data.list;
                            // Pages are appended, not replaced. With pageSize 10, page 1 followed
                            // by page 2 shows 20 items.
                            listItems.addAll(adCommentslist);
                            // adapter is assigned here, or by addArticleComment when no page has
                            // loaded yet. Both addArticleComment and removeArticleComments call
                            // notifyDataSetChanged on it.
                            adapter = new articleCommentsAdapter(listItems, ArticleInfoActy.this);
                            recycler_acticleComments.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Failures are logged. The list keeps what it had, and a failed later
                        // page is asked for again on the next pull.
                        WWLog.e(TAG, "onError");
                        // The field is reached through ArticleInfoActy.this because the parameter
                        // pageNum hides it. Page 1 is never lowered, so a failed first load stays
                        // at 1. A failed page 3 goes back to 2, and the next pull asks for 3
                        // again.
                        if (ArticleInfoActy.this.pageNum > 1) {
                            ArticleInfoActy.this.pageNum--;
                        }
                    }
                });
    }

    /**
     * 添加文章评论
     *
     * @param newItem0 EditText解析之后生成的对象
     */
    private void addArticleComment(final ArticleCommentsBean.DataBean.ListBean newItem0) {
        WWLog.e(TAG, "addArticleComment");
        // Signed-out users get a toast and no request is sent.
        if (SVApp.getInstance().getUserItem() == null) {
            CustomToast.showToast(SVApp.applicationContext, "您当前未登录，请登录之后操作");
        } else {
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_comments_add))
                    .tag(this)
                    .params("userId", userId)
                    .params("articleId", articleId)
                    .params("comments", content)
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // The input box is cleared before the request goes out, whatever the
                            // result turns out to be.
                            et_article_commentsContent.setText("");
                        }

                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The status is read from message.statusCode. A missing statusCode
                                // gives an empty string, which is not "200".
                                String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                                WWLog.e(TAG, "addCommentsStatusCode" + statusCode);
                                if (statusCode.equals("200")) {
                                    JSONObject dataJson = jsonObject.getJSONObject("data");
                                    CustomToast.showToast(SVApp.applicationContext, "添加评论成功");
                                    // The server's id is stored on the item so a later delete can
                                    // name it. If data or the id is missing, getJSONObject or
                                    // getInt throws, the catch below logs it, and the item is not
                                    // added.
                                    newItem0.articleCommentsId = dataJson.getInt("articleCommentsId");
                                    WWLog.e(TAG, "articleCommentsId:" + dataJson.getInt("articleCommentsId"));
                                    WWLog.e("newItem1", "newItem1:" + newItem0.toString());
                                    // The newest comment goes first and the list scrolls to it.
                                    listItems.add(0, newItem0);
                                    // An adapter exists only after a page has loaded, so one is
                                    // made here if none has been set yet.
                                    if (adapter == null) {
                                        adapter = new articleCommentsAdapter(listItems, ArticleInfoActy.this);
                                        recycler_acticleComments.setAdapter(adapter);
                                    }
                                    adapter.notifyDataSetChanged();
                                    recycler_acticleComments.scrollToPosition(0);
                                } else {
                                    CustomToast.showToast(SVApp.applicationContext, "添加评论失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 删除文章评论
     *
     * @param item 指定文章评论条目
     */
    private void removeArticleComments(final ArticleCommentsBean.DataBean.ListBean item) {
        WWLog.e(TAG, "removeArticleComments");
        if (SVApp.getInstance().getUserItem() == null) {
            CustomToast.showToast(SVApp.applicationContext, "您当前未登录，请登录之后操作");
        } else {
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_comments_remove))
                    .tag(this)
                    .params("userId", userId)
                    .params("articleId", articleId)
                    .params("articleCommentsId", item.articleCommentsId + "")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                                WWLog.e(TAG, "removeArticleComments_satusCode:" + statusCode);
                                if (statusCode.equals("200")) {
                                    // Removes the matching object from listItems once the server
                                    // confirms; on other codes the list stays as it was.
                                    listItems.remove(item);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * 文章喜欢
     *
     * @param articleId 文章条目
     */
    private void ArticleLike(String userId, final String articleId) {
        WWLog.e(TAG, "ArticleLike");
        if (SVApp.getInstance().getUserItem() == null) {
            CustomToast.showToast(SVApp.applicationContext, "您当前未登录，请登录之后操作");
        } else if (articleInfoData != null) {
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_like))
                    .tag(this)
                    .params("articleId", articleId)
                    .params("userId", userId)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                                WWLog.e(TAG, "ArticleLike_statusCode:" + statusCode);
                                if (statusCode.equals("200")) {
                                    // The label shows the loaded count plus one, not a running
                                    // total. With 4 likes at load time it shows "5人喜欢".
                                    article_like_count.setText((articleInfoData.likeCount + 1) + "人喜欢");
                                    article_like.setBackground(mContext.getResources().getDrawable(R.drawable.ll_biankuang_xihuan));
                                    like.setImageDrawable(mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong));
                                    article_like_count.setTextColor(mContext.getResources().getColor(R.color.hongse));
                                    // 点赞加1
                                    mGoodView.setTextInfo("+1", mContext.getResources().getColor(R.color.pink_red), 18);
                                    mGoodView.setDistance(50);
                                    mGoodView.show(article_like);
                                    // Marks the article as liked, so a later refused like or
                                    // dislike reports that choice.
                                    articleInfoData.currentUserLikeType = "1";
                                    WWLog.e(TAG, "文章喜欢");
                                } else {
                                    // A refused request is taken to mean a vote already exists.
                                    // Type "1" reports a like, and any other value reports a
                                    // dislike.
                                    if (articleInfoData.currentUserLikeType.equals("1")) {
                                        WWLog.e(TAG, "currentUserLikeType=1");
                                        CustomToast.showToast(SVApp.applicationContext, "喜欢和反对只能选一次哦亲,您已选择喜欢");
                                    } else {
                                        WWLog.e(TAG, "currentUserLikeType!=1");
                                        CustomToast.showToast(SVApp.applicationContext, "喜欢和反对只能选一次哦亲,您已选择反对");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 文章不喜欢
     *
     * @param articleId 文章条目
     */
    private void ArticleDislike(String userId, final String articleId) {
        if (SVApp.getInstance().getUserItem() == null) {
            CustomToast.showToast(SVApp.applicationContext, "您当前未登录，请登录之后操作");
        } else if (articleInfoData != null) {
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_dislike))
                    .tag(this)
                    .params("userId", userId)
                    .params("articleId", articleId)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String statusCode = jsonObject.optJSONObject("message").optString("statusCode");
                                WWLog.e(TAG, "ArticleDislike_statusCode:" + statusCode);
                                if (statusCode.equals("200")) {
                                    // Shows the loaded dislike count plus one, as in ArticleLike.
                                    article_dislike_count.setText((articleInfoData.dislikeCount + 1) + "人反对");
                                    dislike.setImageDrawable(mContext.getResources().getDrawable(R.drawable.article_dislike_bai));
                                    article_dislike.setBackground(mContext.getResources().getDrawable(R.drawable.ll_biankuang_fandui));
                                    article_dislike_count.setTextColor(mContext.getResources().getColor(R.color.white));
                                    WWLog.e(TAG, "文章不喜欢");
                                } else {
                                    // The toast is chosen by currentUserLikeType as in
                                    // ArticleLike, and this branch does not set the type itself.
                                    if (articleInfoData.currentUserLikeType.equals("1")) {
                                        CustomToast.showToast(SVApp.applicationContext, "喜欢和反对只能选一次哦亲,您已选择喜欢");
                                    } else {
                                        CustomToast.showToast(SVApp.applicationContext, "喜欢和反对只能选一次哦亲,您已选择反对");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * 刷新
     */
    private Runnable refreshDone = new Runnable() {
        @Override
        public void run() {
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending refreshDone posts are cancelled so they do not run against a finished activity.
        handler.removeCallbacks(refreshDone);
        // The WebView is released before the process is ended.
        destroyWebView();
        // killProcess ends the whole application process, not only this screen.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    /**
     * 释放WebView
     */
    private void destroyWebView() {
        // The guard makes a second call a no-op, because the field is set to null at the end.
        if (article_webView != null) {
            // pauseTimers pauses timers for all WebViews in the process, not just this one.
            article_webView.pauseTimers();
            //移除WebView
            article_webView.removeAllViews();
            //销毁Webview
            article_webView.destroy();
            article_webView = null;
        }
    }

}
