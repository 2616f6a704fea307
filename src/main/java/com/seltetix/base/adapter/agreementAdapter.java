/*
 * Binds comment entries into rows of a comment list: each row shows a round avatar, an
 * emoji-rendered nickname and text, a formatted post time and a like icon with its count. Tapping
 * the icon flips the row's like state and count on screen right away, then posts either the like
 * or the remove-like request. The result only logs the returned status code, so the local state
 * stays as tapped. Tapping the row itself hides the hosting activity's comment input, and for the
 * comment's own author it opens the activity's delete dialog. The userId field is shared by every
 * row and is reset on each bind from the logged-in user.
 */
package com.seltetix.base.adapter;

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
import com.seltetix.base.entity.AdCommentsBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;
import com.seltetix.mall.my.setting.AgreementActy;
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
 * Rows are inflated from R.layout.agreement_comment; the hosting AgreementActy supplies the user
 * session, the comment input and the delete dialog.
 */
public class agreementAdapter  extends BaseQuickAdapter<AdCommentsBean.DataBean.AdCommentsListBean, BaseViewHolder> {

    /**
     * Refreshed at the start of every convert call, so it holds the id from the most recent bind;
     * it is sent as the userId parameter of both like requests, and is "" when no user is logged
     * in.
     */
    private String userId;
    /**
     * A single animator shared by all rows; it plays the floating "+1" above whichever like icon
     * was tapped.
     */
    private final GoodView mGoodView;
    private AgreementActy activity;
    private boolean flag=false;

    /**
     * The GoodView is built from the activity so the animation can be drawn over the activity's
     * window.
     */
    public agreementAdapter(List<AdCommentsBean.DataBean.AdCommentsListBean> data, AgreementActy activity) {
        super(R.layout.agreement_comment,data);
        this.activity=activity;
        mGoodView = new GoodView(activity);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final AdCommentsBean.DataBean.AdCommentsListBean adCommentsListBean) {

        // Read again on every bind so that logging in or out is picked up the next time a row is
        // shown.
        userId=activity.getSVApp().getUserItem() == null ? "" : activity.getSVApp().getUserItem().getUserId()+"";

        ImageView ad_iv_head = baseViewHolder.getView(R.id.ad_iv_head);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, adCommentsListBean.headPic, new GlideCircleTransform(mContext), ad_iv_head);
        String userNickname = adCommentsListBean.userNickname;
        // The size argument 13 is passed to every convertToEmoji call in this adapter, so the
        // nickname, the text and the count render emoji the same way.
        SpannableStringBuilder builderName = EmojiParser.getInstance(mContext).convertToEmoji(userNickname,13);
        baseViewHolder.setText(R.id.adComments_name,builderName);

        String comments = adCommentsListBean.comments;
        WWLog.e("comments","comments:"+comments);
        SpannableStringBuilder builder = EmojiParser.getInstance(mContext).convertToEmoji(comments,13);
        baseViewHolder.setText(R.id.adComments_content,builder);

        // submitTime is multiplied by 1000 because Date takes milliseconds, so the value is read
        // as seconds; for example, 60 becomes 60000 ms, which is one minute after the epoch. The
        // "yyyy-MM-dd HH:mm" string is then reformatted by DateKit.formatdatatime.
        baseViewHolder.setText(R.id.adComments_time, DateKit.formatdatatime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(adCommentsListBean.submitTime*1000))));

        final ImageView adComments_like =  baseViewHolder.getView(R.id.adComments_like);
        final TextView view =baseViewHolder.getView(R.id.adComents_likeCount);
        //判断当前用户是否点赞
        if (adCommentsListBean.currentUserPraise){
            //点过赞
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
            adComments_like.setImageDrawable(drawable);
            SpannableStringBuilder builder1 = EmojiParser.getInstance(mContext).convertToEmoji(adCommentsListBean.praise+"",13);
            baseViewHolder.setText(R.id.adComents_likeCount,builder1);
        }else {
            //没有点赞过
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
            adComments_like.setImageDrawable(drawable);
            SpannableStringBuilder builder1 = EmojiParser.getInstance(mContext).convertToEmoji(adCommentsListBean.praise+"",13);
            baseViewHolder.setText(R.id.adComents_likeCount,builder1);
        }

        // The like state lives on the bean itself, so a recycled row that shows the same bean
        // again keeps the toggled icon and count.
        adComments_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adCommentsListBean.currentUserPraise) {
                    //已点赞---取消点赞
                    WWLog.e("agreementadapter","取消赞");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
                    adComments_like.setImageDrawable(drawable);

                    // The prefix decrement changes the bean's praise before the text is built, so
                    // the shown count is already the new value, for example 5 becomes 4.
                    SpannableStringBuilder builder = EmojiParser.getInstance(mContext).convertToEmoji(--adCommentsListBean.praise+"",13);
                    baseViewHolder.setText(R.id.adComents_likeCount,builder);
                    //发请求
                    adCommentsDislike(adCommentsListBean);
                    // The flag is flipped regardless of the request's outcome, because the
                    // callback never rolls the change back.
                    adCommentsListBean.currentUserPraise=false;
                } else {
                    WWLog.e("agreementadapter","赞");
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
                    adComments_like.setImageDrawable(drawable);
                    SpannableStringBuilder builder = EmojiParser.getInstance(mContext).convertToEmoji(++adCommentsListBean.praise+"",13);
                    baseViewHolder.setText(R.id.adComents_likeCount, builder);

                    // Red "+1" text at size 18 that floats 50 units up from the like icon; it is
                    // played only when liking, never when unliking.
                    mGoodView.setTextInfo("+1",  mContext.getResources().getColor(R.color.pink_red), 18);
                    mGoodView.setDistance(50);
                    mGoodView.show(adComments_like);

                    // As with unliking, the count (for example 4 becomes 5) and the icon are
                    // already updated before the request is sent.
                    adCommentsLike(adCommentsListBean);
                    adCommentsListBean.currentUserPraise=true;

                }

            }
        });


        //删除
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            // Tapping anywhere on the row is the entry point for deleting a comment.
            @Override
            public void onClick(View view) {
                if (SVApp.getInstance().getUserItem() ==null){
                    CustomToast.showToast(SVApp.applicationContext,"请登录之后操作");
                }else{
                    // The comment input is hidden for any logged-in tap, even when the tapper
                    // isn't the author and no dialog opens.
                    activity.et_comment_content.setVisibility(View.GONE);
                    int userId = SVApp.getInstance().getUserItem().getUserId();
                    // Only the author of the comment gets the delete dialog; a tap on someone
                    // else's comment does nothing more.
                    if (userId == adCommentsListBean.userId){
                        activity.showDeleteDialog(adCommentsListBean,true);
                    }
                }
            }
        });

    }

    /**
     * Posts to ad_comments_praise with the cached userId together with the comment's adId and
     * adCommentsId.
     */
    private void adCommentsLike(AdCommentsBean.DataBean.AdCommentsListBean adCommentsListBean) {
        WWLog.e("agreementadapter","adCommentsLike执行");
        WWLog.e("agreementadapter","userid"+adCommentsListBean.userId);
        WWLog.e("agreementadapter","adid"+adCommentsListBean.adId);
        WWLog.e("agreementadapter","adCommentsId"+adCommentsListBean.adCommentsId);
        // With no logged-in user, only a toast is shown and no request is sent.
        if (SVApp.getInstance().getUserItem() ==null){
            CustomToast.showToast(SVApp.applicationContext,"您当前未登录，请登录之后操作");
        }else{
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_comments_praise))
                    .tag(this)
                    .params("userId",userId)
                    .params("adId",adCommentsListBean.adId+"")
                    .params("adCommentsId",adCommentsListBean.adCommentsId+"")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                            try {
                                // The reply is expected to hold a "message" object carrying
                                // "statusCode"; malformed JSON is caught and only printed.
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject message = jsonObject.optJSONObject("message");
                                String statusCode = message.optString("statusCode");
                                WWLog.e("agreementadapter","赞statusCode:"+statusCode);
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
     * Mirrors adCommentsLike but posts to ad_comments_removePraise; it is called after the count
     * was decremented on screen.
     */
    private void adCommentsDislike(AdCommentsBean.DataBean.AdCommentsListBean adCommentsListBean) {

        WWLog.e("agreementadapter","adCommentsDislike执行");
        WWLog.e("agreementadapter","userid"+adCommentsListBean.userId);
        WWLog.e("agreementadapter","adid"+adCommentsListBean.adId);
        WWLog.e("agreementadapter","adCommentsId"+adCommentsListBean.adCommentsId);
        if (SVApp.getInstance().getUserItem() ==null){
            CustomToast.showToast(SVApp.applicationContext,"您当前未登录，请登录之后操作");
        }else {

            // The parameters are the same as for the like request, so the server tells the two
            // apart only by the endpoint.
            OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.ad_comments_removePraise))
                    .tag(this)
                    .params("userId",userId)
                    .params("adId",adCommentsListBean.adId+"")
                    .params("adCommentsId",adCommentsListBean.adCommentsId+"")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject message = jsonObject.optJSONObject("message");
                                String statusCode = message.optString("statusCode");
                                WWLog.e("agreementadapter","取消赞statusCode:"+statusCode);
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
