/*
 * Binds article comments into list rows showing a round avatar, an emoji-rendered nickname and
 * text, a formatted time and a like icon with its count. Tapping the avatar opens that commenter's
 * home page, and tapping the row opens the delete dialog of the hosting ArticleInfoActy, but only
 * for the comment's author. Tapping the like icon flips the bean's praise state and count locally
 * and animates a "+1" when liking. It then posts the matching like or remove-like request, whose
 * reply is only logged. The userId field is shared by all rows and is rewritten on every bind.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.ArticleCommentsBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.ui.activity.ArticleInfoActy;
import com.wx.goodview.GoodView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are inflated from R.layout.item_article_comment; the hosting ArticleInfoActy provides the
 * session and the delete dialog.
 */
public class articleCommentsAdapter extends BaseQuickAdapter<ArticleCommentsBean.DataBean.ListBean, BaseViewHolder> {
    private static final String TAG = "articleCommentsAdapter";
    private final GoodView mGoodView;
    private ArticleInfoActy activity;
    /**
     * Set during each convert call from the activity's logged-in user, and null when nobody is
     * logged in; both like requests send it as userId.
     */
    private String userId;

    public articleCommentsAdapter(List<ArticleCommentsBean.DataBean.ListBean> data,ArticleInfoActy activity) {
        super(R.layout.item_article_comment,data);
        this.activity=activity;
        mGoodView = new GoodView(activity);
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ArticleCommentsBean.DataBean.ListBean item) {
        // Unlike the ad adapter, this stores null rather than an empty string when there is no
        // user.
        userId=activity.getSVApp().getUserItem()==null ? null : activity.getSVApp().getUserItem().getUserId()+"";
        //头像

        ImageView article_comments_head = baseViewHolder.getView(R.id.article_comments_head);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, item.headPic, new GlideCircleTransform(mContext), article_comments_head);
        //名字
        String userNickname = item.userNickname;
        SpannableStringBuilder builderName = EmojiParser.getInstance(mContext).convertToEmoji(userNickname,13);
        baseViewHolder.setText(R.id.articleComments_name,builderName);
        //内容
        String comments = item.comments;
        WWLog.e("comments","comments:"+comments);
        SpannableStringBuilder builder = EmojiParser.getInstance(mContext).convertToEmoji(comments,13);
        baseViewHolder.setText(R.id.articleComments_content,builder);

        //时间
        baseViewHolder.setText(R.id.articleComments_time, DateKit.formatdatatime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.submitTime*1000L))));

        article_comments_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The commenter's id is passed under the "userid" extra so the home page can load
                // that user.
                Intent intent = new Intent(activity, MyHomePageActivity.class);
                intent.putExtra("userid",item.userId);
                activity.startActivity(intent);
            }
        });

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SVApp.getInstance().getUserItem() ==null){
                    CustomToast.showToast(SVApp.applicationContext,"请登录之后操作");
                }else{
                    int userId = SVApp.getInstance().getUserItem().getUserId();
                    // Ids are compared as ints; only an equal id opens showDeleteDialog, so other
                    // users' taps are ignored.
                    if (userId ==item.userId){
                        activity.showDeleteDialog(item,true);
                    }
                }
            }
        });

        final ImageView articleComments_like=  baseViewHolder.getView(R.id.articleComments_like);
        final TextView view =baseViewHolder.getView(R.id.articleComments_likeCount);
        //判断当前用户是否点赞
        if (item.currentUserPraise){
            //点过赞
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
            articleComments_like.setImageDrawable(drawable);
            SpannableStringBuilder builder1 = EmojiParser.getInstance(mContext).convertToEmoji(item.praise+"",13);
            baseViewHolder.setText(R.id.articleComments_likeCount,builder1);
        }else {
            //没有点赞过
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
            articleComments_like.setImageDrawable(drawable);
            SpannableStringBuilder builder2 = EmojiParser.getInstance(mContext).convertToEmoji(item.praise+"",13);
            baseViewHolder.setText(R.id.articleComments_likeCount,builder2);
        }

        // The toggle works on the bean that convert captured, so the state survives the row being
        // rebound.
        articleComments_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.currentUserPraise) {
                    //已点赞---取消点赞
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
                    articleComments_like.setImageDrawable(drawable);

                    // The pre-decrement changes item.praise in place, so the count shown and kept
                    // is the new one, for example 3 becomes 2.
                    SpannableStringBuilder builder = EmojiParser.getInstance(mContext).convertToEmoji(--item.praise+"",13);
                    baseViewHolder.setText(R.id.articleComments_likeCount,builder);
                    //发请求
                    atricleCommentsDislike(item);
                    // The flag is cleared after the request has been sent, whatever the server
                    // replies.
                    item.currentUserPraise=false;
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
                    articleComments_like.setImageDrawable(drawable);
                    // The pre-increment updates the bean, so 2 becomes 3 both on screen and in the
                    // data.
                    SpannableStringBuilder builder = EmojiParser.getInstance(mContext).convertToEmoji(++item.praise+"",13);
                    baseViewHolder.setText(R.id.articleComments_likeCount, builder);

                    // This is the same shared GoodView for every row, shown at the tapped icon
                    // with red "+1" text of size 18 rising 50 units.
                    mGoodView.setTextInfo("+1",  mContext.getResources().getColor(R.color.pink_red), 18);
                    mGoodView.setDistance(50);
                    mGoodView.show(articleComments_like);



                    articleCommentsLike(item);
                    item.currentUserPraise=true;

                }
            }
        });

    }

    /**
     * Posts to article_comments_praise with userId, articleId and articleCommentsId; when not
     * logged in it only shows a toast.
     */
    private void articleCommentsLike(ArticleCommentsBean.DataBean.ListBean item) {
        if (SVApp.getInstance().getUserItem() ==null){
            CustomToast.showToast(SVApp.applicationContext,"您当前未登录，请登录之后操作");
        }else{
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_comments_praise))
                    .tag(this)
                    .params("userId",userId)
                    .params("articleId",item.articleId+"")
                    .params("articleCommentsId",item.articleCommentsId+"")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                            try {
                                // A reply that isn't JSON throws JSONException, which is printed
                                // and otherwise ignored.
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject message = jsonObject.optJSONObject("message");
                                String statusCode = message.optString("statusCode");
                                WWLog.e(TAG,"articleCommentsLike_statusCode"+statusCode);
                                if (statusCode.equals("200")){

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        }
    }

    /**
     * Mirrors articleCommentsLike but posts to article_comments_removePraise, which undoes the
     * like on the server.
     */
    private void atricleCommentsDislike(ArticleCommentsBean.DataBean.ListBean item) {
        if (SVApp.getInstance().getUserItem() ==null){
            CustomToast.showToast(SVApp.applicationContext,"您当前未登录，请登录之后操作");
        }else {

            // The same three parameters are sent as when liking; only the endpoint differs.
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_comments_removePraise))
                    .tag(this)
                    .params("userId",userId)
                    .params("articleId",item.articleId+"")
                    .params("articleCommentsId",item.articleCommentsId+"")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject message = jsonObject.optJSONObject("message");
                                String statusCode = message.optString("statusCode");
                                WWLog.e(TAG,"articleCommentsdisLike_statusCode"+statusCode);
                                if (statusCode.equals("200")){

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }


}
