/*
 * Binds comment entries to item_pay rows in a quick adapter owned by a SignInActy. Each row shows
 * a circular avatar, a verified badge, the emoji-rendered nickname, a VIP mark, a relative time,
 * and the comment text, which gets a tinted prefix when it replies to another user. Tapping the
 * avatar opens that user's home page; tapping the row shows a login prompt when no user is signed
 * in.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.WorkDetailCommentsBean;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.ui.activity.SignInActy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SignInAdapter extends BaseQuickAdapter<WorkDetailCommentsBean.DataBean.ComtyListBean, BaseViewHolder> {

    /**
     * Used as the context for emoji parsing of the comment text and for starting
     * MyHomePageActivity.
     */
    private SignInActy activity;

    public SignInAdapter(List<WorkDetailCommentsBean.DataBean.ComtyListBean> data, SignInActy activity) {
        super(R.layout.item_pay, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final WorkDetailCommentsBean.DataBean.ComtyListBean item) {

        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageLoaderFactory.getLoader()
                .loadUrlImage(mContext, item.headPic, new GlideCircleTransform(mContext),
                        iv_head);

        ImageView icm_iv_identify = holder.getView(R.id.icm_iv_identify);
        //是否加V
        if (item.authList == null || item.authList.size() == 0) {
            icm_iv_identify.setVisibility(View.GONE);
        } else if (item.authList.get(0).status == 1) {
            icm_iv_identify.setVisibility(View.VISIBLE);
        } else {
            icm_iv_identify.setVisibility(View.GONE);
        }


        SpannableStringBuilder nicknameStringBuilder = EmojiParser.getInstance(mContext).convertToEmoji(item.userNickname, 14);
        holder.setText(R.id.icm_tv_name, nicknameStringBuilder);

        ImageView icm_iv_yan = holder.getView(R.id.icm_iv_yan);
        //是否是会员
        Util.changeVip(item.vipLevel, icm_iv_yan);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // submitTime is treated as seconds. The 1000L factor makes it long milliseconds before
        // formatting, and DateKit.formatdatatime reworks the result for display.
        holder.setText(
                R.id.icm_tv_time, DateKit.formatdatatime(
                        sdf.format(new Date(item.submitTime *
                                1000L))));
        // The span colours text with editText_hint.
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(SVApp.getApp().getResources().getColor(R.color.editText_hint));

        // A reply needs both a non-zero atId and a name; otherwise only the comment text is shown.
        if (item.atId != 0 && item.atUser != null) {
            int headLength = item.atUser.length();
            int nameLength = item.comments.length();
            String content = "@" + item.atUser + ":" + item.comments;
            SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(activity).convertToEmoji(content, 13);
            // The tinted range is the name plus its two added characters. For atUser "Amy" the
            // range 0 to 5 covers "@Amy:", and the comment after it keeps the default colour.
            contentStringBuilder.setSpan(whiteSpan, 0, headLength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.icm_tv_content, contentStringBuilder);
        } else {
            String content = item.comments;
            SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(activity).convertToEmoji(content, 13);
            holder.setText(R.id.icm_tv_content, contentStringBuilder);
        }
       //查看头像
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyHomePageActivity.class);
                // Passes the commenter's id under the key userid.
                intent.putExtra("userid", item.userId);
                activity.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user, the tap only shows a login prompt.
                if (SVApp.getInstance().getUserItem() == null) {
                    CustomToast.showToast(SVApp.applicationContext, "请登录之后操作");
                }else{
                    SVApp.getInstance().getUserItem().getUserId();
                }
            }
        });

    }
}
