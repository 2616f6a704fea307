/*
 * Renders a product comment row with the commenter's avatar, an emoji-converted nickname, a star
 * rating, a relative submit time and the comment text. Every star is hidden first and then a
 * fall-through switch shows the right number of them. The timestamp is converted from seconds,
 * formatted as a date string and then handed to DateKit.
 */
package com.seltetix.base.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.CommodityCommentBean;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LatestCommentAdapter extends BaseQuickAdapter<CommodityCommentBean.CommentListBean,BaseViewHolder> {

    public LatestCommentAdapter(List<CommodityCommentBean.CommentListBean> data) {
        super(R.layout.item_latest_comment,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityCommentBean.CommentListBean commentListBean) {
        ImageView iv_head = baseViewHolder.getView(R.id.iv_head);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,commentListBean.headPic, iv_head);
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        // The nickname is converted into a SpannableStringBuilder so that emoji codes render. It
        // is set as SPANNABLE below so the spans are kept.
        SpannableStringBuilder title = EmojiParser.getInstance(mContext).convertToEmoji(commentListBean.userNickname,16);
        tv_name.setText(title, TextView.BufferType.SPANNABLE);
        // All five stars are hidden on every bind because view holders are reused. Without this, a
        // row would keep the stars of whichever comment it showed before.
        baseViewHolder.getView(R.id.iv_star5).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.iv_star4).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.iv_star3).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.iv_star2).setVisibility(View.GONE);
        baseViewHolder.getView(R.id.iv_star1).setVisibility(View.GONE);
        // The cases have no break statements, so they fall through and star value n shows stars n
        // down to 1. For example, 3 shows iv_star3, iv_star2 and iv_star1. A value outside 1 to 5
        // matches no case and leaves all five stars hidden.
        switch (commentListBean.star){
            case 5:
                baseViewHolder.getView(R.id.iv_star5).setVisibility(View.VISIBLE);
            case 4:
                baseViewHolder.getView(R.id.iv_star4).setVisibility(View.VISIBLE);
            case 3:
                baseViewHolder.getView(R.id.iv_star3).setVisibility(View.VISIBLE);
            case 2:
                baseViewHolder.getView(R.id.iv_star2).setVisibility(View.VISIBLE);
            case 1:
                baseViewHolder.getView(R.id.iv_star1).setVisibility(View.VISIBLE);
        }
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // submitTime is in seconds, and multiplying by the long literal 1000L gives milliseconds
        // as a long. The result is formatted in the device's default time zone as yyyy-MM-dd
        // HH:mm.
        String date = formatter.format(new Date(commentListBean.submitTime*1000L));
        // The formatted string, not the raw time, is what DateKit.formatdatatime receives.
        tv_time.setText(DateKit.formatdatatime(date));
        TextView tv_comment = baseViewHolder.getView(R.id.tv_comment);
        tv_comment.setText(commentListBean.comments);
    }
}
