/*
 * Binds community posts to the rows of a quick-adapter list and handles the actions on each row.
 * convert fills a row from a ComtyListBean: the avatar, the emoji-rendered nickname and text, a
 * relative post time, an optional content image sized to the screen, and the like count and icon.
 * Tapping the row or the comment icon opens WorkDetailActy2, and the like icon calls likeInfo. The
 * more icon opens a BottomActionDialog whose first action posts a report. likeInfo changes the
 * bean and views before its request returns, restoreLike undoes that when the server does not
 * confirm, and the isLike field refuses new like taps until the request's onAfter runs.
 */
package com.seltetix.base.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.dialog.BottomActionDialog;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseMainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareListAdapter extends BaseQuickAdapter<ComtyListBean, BaseViewHolder> {

    private static final String TAG = "ShareListAdapter";
    /**
     * Screen width in pixels, read on the first bind and reused as the width of every content
     * image.
     */
    private int windowWidth;
    /**
     * True while a like or unlike request is in flight. likeInfo sets it and that request's
     * onAfter clears it, so taps in between are refused.
     */
    private boolean isLike = false;
    /**
     * Holds the most recently opened more-actions dialog so that report's response callback can
     * dismiss it.
     */
    public BottomActionDialog bottomActionDialog;

    public ShareListAdapter() {
        super(R.layout.iteam_share_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ComtyListBean comtyListBean) {
        // Zero means the width has not been measured yet, so the window lookup runs only once.
        if (windowWidth == 0) {
            windowWidth = Util.getWindowWidth(mContext);
        }

        ImageView iv_head = helper.getView(R.id.iv_head);
        GlideRoundTransform transform = new GlideRoundTransform(mContext, 5);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.getHeadPic(), transform, iv_head);

        SpannableStringBuilder stringBuilder = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.getUserNickname(), 14);
        helper.setText(R.id.tv_name, stringBuilder);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // getComtyTime is treated as seconds. The 1000L factor makes the product long, so
        // 1,500,000,000 becomes 1,500,000,000,000 ms instead of overflowing int.
        // DateKit.formatdatatime then reworks the formatted string for display.
        helper.setText(R.id.tv_time, DateKit.formatdatatime(sdf.format(new Date(comtyListBean.getComtyTime() * 1000L))));

        ImageView iv_content = helper.getView(R.id.iv_content);
        if (!TextUtils.isEmpty(comtyListBean.getComtyImg350())) {
            iv_content.setVisibility(View.VISIBLE);
            // The cast requires the image's parent in iteam_share_list to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_content.getLayoutParams();
            layoutParams.width = windowWidth;
            // Keeps the source aspect ratio at full screen width, multiplying before the integer
            // division: a 700 by 1400 image on a 1080-wide screen gets height 1080 * 1400 / 700 =
            // 2160.
            int height = windowWidth * comtyListBean.getComityImgHeight() / comtyListBean.getComityImgWidth();
            // Caps tall images at half the screen height: with screenHeight 1920, the 2160 above
            // becomes 960 and the image is no longer proportional.
            if (height >= BaseMainActy.screenHeight / 2) {
                height = BaseMainActy.screenHeight / 2;
            }
            layoutParams.height = height;
            iv_content.setLayoutParams(layoutParams);
            ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.getComtyImg350(), iv_content);
        } else {
            iv_content.setVisibility(View.GONE);
        }

        SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.getComtyContent(), 14);
        helper.setText(R.id.tv_content, contentStringBuilder);

        final TextView tv_like = helper.getView(R.id.tv_like);
        // The count label is hidden at zero rather than showing 0. likeInfo and restoreLike keep
        // the same rule when they change the count.
        if (comtyListBean.getComtyPraiseCount() > 0) {
            helper.setVisible(R.id.tv_like, true);
            helper.setText(R.id.tv_like, comtyListBean.getComtyPraiseCount() + "");
        } else {
            helper.setVisible(R.id.tv_like, false);
        }

        final ImageView iv_like = helper.getView(R.id.iv_like);
        if (comtyListBean.isPraise) {
            helper.setImageResource(R.id.iv_like, R.drawable.zan_red);
        } else {
            helper.setImageResource(R.id.iv_like, R.drawable.zan);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post detail. The comment-icon handler below makes the same call with
                // the seventh argument true instead of false.
                WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(), helper.getLayoutPosition(), WorkDetailActy2.SELLERS_SHOW, comtyListBean.getAdId(), false, true, comtyListBean);
            }
        });
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeInfo(comtyListBean, tv_like, iv_like, helper.getLayoutPosition());
            }
        });
        helper.setOnClickListener(R.id.iv_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(), helper.getLayoutPosition(), WorkDetailActy2.SELLERS_SHOW, comtyListBean.getAdId(), true, true, comtyListBean);
            }
        });
        helper.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets one non-empty label, and only action1 has a body: it reports
                // this post.
                bottomActionDialog = new BottomActionDialog(mContext, "举报", "", "", new BottomActionDialog.ActionDialogCallBack() {
                    @Override
                    public void action1() {
                        report(comtyListBean);
                    }

                    @Override
                    public void action2() {

                    }

                    @Override
                    public void action3() {

                    }
                });
                bottomActionDialog.show();
            }
        });
    }

    private void report(ComtyListBean comtyListBean) {
        PostRequest postRequest = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_report))
                .params("comtyId", comtyListBean.getComtyId() + "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jo = new JSONObject(s);
                    // Success means the statusCode string inside the message object equals 200.
                    // Any other code shows the retry toast.
                    if (jo.optJSONObject("message").optString("statusCode").equals("200")) {
                        ToastUtil.show(mContext, "您举报了该名用户");
                    } else {
                        ToastUtil.show(mContext, "请稍后重试");
                    }
                    // The dialog is closed after either outcome, but not when the body fails to
                    // parse, because that jumps to the catch.
                    if (bottomActionDialog.isShowing()) {
                        bottomActionDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Likes or unlikes a post optimistically: the bean and the row's views change first, then the
     * request is sent. synchronized serialises callers on this adapter. The guard that spans the
     * asynchronous request is the isLike flag.
     */
    public synchronized void likeInfo(final ComtyListBean comtyListBean, final TextView tv_like, final ImageView iv_like, final int position) {
        // With no logged-in user nothing happens and no message is shown, since the request needs
        // the user id.
        if (SVApp.getInstance().getUserItem() == null) {
            return;
        }
        if (isLike) {
            ToastUtil.show(SVApp.applicationContext, "放松点！你点的太快啦");
            return;
        } else {
            isLike = true;
        }
        // Flipping first means the branch below describes the new state: false to true is a like,
        // true to false an unlike.
        comtyListBean.isPraise = !comtyListBean.isPraise;
        String url;
        if (comtyListBean.isPraise) {//点赞
            iv_like.setImageResource(R.drawable.zan_red);
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add);
            comtyListBean.comtyPraiseCount++;
            tv_like.setVisibility(View.VISIBLE);
            tv_like.setText("" + comtyListBean.getComtyPraiseCount());
        } else {
            iv_like.setImageResource(R.drawable.zan);
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove);
            // The guard keeps the count from going below zero. An unlike at count 1 reaches 0 and
            // hides the label.
            if (comtyListBean.comtyPraiseCount >= 1) {
                comtyListBean.comtyPraiseCount--;
                if (comtyListBean.comtyPraiseCount == 0) {
                    tv_like.setVisibility(View.GONE);
                } else {
                    tv_like.setText("" + comtyListBean.comtyPraiseCount);
                }
            }
        }
        // Rebinding the row re-runs convert on the changed bean, which shows the same icon and
        // count the direct view updates above already set.
        notifyItemChanged(position);
        PostRequest postRequest = OkHttpUtils.post(url)
                .tag(mContext)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("comtyId", comtyListBean.comtyId + "");
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jo = new JSONObject(s);
                    // The empty success branch keeps the optimistic change; any other status code
                    // undoes it, as does an unparseable body in the catch.
                    if (jo.optJSONObject("message").optString("statusCode").equals("200")) {
                    } else {
                        restoreLike(comtyListBean, tv_like, iv_like, position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    restoreLike(comtyListBean, tv_like, iv_like, position);
                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                // Clearing the flag here lets the next tap through once this request has finished.
                isLike = false;
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // A failed call reverts the optimistic change. For example, a like that took the
                // count from 3 to 4 goes back to 3 with the unliked icon.
                restoreLike(comtyListBean, tv_like, iv_like, position);
            }
        });
    }

    /**
     * 恢复点赞状态，
     *
     * @param comtyListBean
     * @param tv_like
     * @param iv_like
     * @param position
     */
    private void restoreLike(ComtyListBean comtyListBean, TextView tv_like, ImageView iv_like, int position) {
        // Flips isPraise back and applies the opposite count step, with the same zero guard and
        // label rule as likeInfo, then rebinds the row.
        comtyListBean.isPraise = !comtyListBean.isPraise;
        if (comtyListBean.isPraise) {
            iv_like.setImageResource(R.drawable.zan_red);
            comtyListBean.comtyPraiseCount++;
            tv_like.setVisibility(View.VISIBLE);
            tv_like.setText("" + comtyListBean.comtyPraiseCount);
        } else {
            iv_like.setImageResource(R.drawable.zan);
            if (comtyListBean.comtyPraiseCount >= 1) {
                comtyListBean.comtyPraiseCount--;
                if (comtyListBean.comtyPraiseCount == 0) {
                    tv_like.setVisibility(View.GONE);
                } else {
                    tv_like.setText("" + comtyListBean.comtyPraiseCount);
                }
            }
        }
        notifyItemChanged(position);
    }
}
