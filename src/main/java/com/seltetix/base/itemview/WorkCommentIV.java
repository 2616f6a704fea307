/*
 * Renders a comment row: avatar, emoji-converted name, time, body, VIP icon and a verification
 * badge. The body is either plain emoji text or, for a reply, an "@user:" prefix in the hint
 * colour followed by the comment in black. Tapping the avatar opens the commenter's home page, or
 * a login dialog when nobody is signed in. findViewsByIds must run before setObject.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.item.WorkCommentItem;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

public class WorkCommentIV extends AbsLinearLayout {


    private WorkCommentItem commentItem;
    private ImageView icm_iv_head;
    private TextView icm_tv_name;
    private TextView icm_tv_time;
    private TextView icm_tv_content;
    private ImageView icm_iv_yan;
    private ImageView icm_iv_identify;
    private SpannableStringBuilder titlebaruser;
    private SpannableStringBuilder titlebarcomment;

    public WorkCommentIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkCommentIV(Context context) {
        super(context);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        super.findViewsByIds(bundle);

        icm_tv_name = (TextView) findViewById(R.id.icm_tv_name);
        icm_tv_time = (TextView) findViewById(R.id.icm_tv_time);
        icm_tv_content = (TextView) findViewById(R.id.icm_tv_content);
        icm_iv_head = (ImageView) findViewById(R.id.icm_iv_head);
        icm_iv_yan = (ImageView) findViewById(R.id.icm_iv_yan);
        icm_iv_identify = (ImageView) findViewById(R.id.icm_iv_identify);

    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);

        commentItem = (WorkCommentItem) item;
        ImageLoaderFactory.getLoader().loadUrlImage(ctx, commentItem.getUserimg(), new GlideCircleTransform(ctx), icm_iv_head);
        icm_iv_head.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session user is read at tap time, so the outcome follows the login state at
                // the moment the avatar is pressed.
                UserItem item = SVApp.getInstance().getUserItem();
                if (item == null) {
                    Util.showLoginDialog(ctx);
                } else {
                    Intent intent = new Intent(ctx, MyHomePageActivity.class);
                    intent.putExtra("userid", commentItem.getUserid());
                    getContext().startActivity(intent);
                }

            }
        });
        titlebarcomment = EmojiParser.getInstance(getContext()).convertToEmoji(commentItem.getUsername(), 13);
        icm_tv_name.setText(titlebarcomment);
        icm_tv_time.setText(commentItem.getCommenttime());

        ForegroundColorSpan heiseSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_black));
        ForegroundColorSpan huiseSpan = new ForegroundColorSpan(getResources().getColor(R.color.editText_hint));

        // An at-id of 0 takes the plain branch with no prefix or colour spans. Any other value
        // builds the reply form from getAtUser().
        if (commentItem.getAtId() == 0) {
            int rebacklength = commentItem.getComment().length();
            String all = commentItem.getComment();
            SpannableStringBuilder allbuilder = EmojiParser.getInstance(getContext()).convertToEmoji(all, 13);
            icm_tv_content.setText(allbuilder);

        } else {

            int rebacklength = commentItem.getAtUser().length();
            int commentlength = commentItem.getComment().length();
            // Span offsets come from the raw string lengths. For at-user "Tom" and comment "hi",
            // all is "@Tom:hi"; the hint-colour span covers 0 to 5 ("@Tom:") and the black span
            // covers 5 to 7 ("hi"). The indexes are counted before emoji conversion, so they match
            // the builder only where conversion keeps the text length.
            String all = "@" + commentItem.getAtUser() + ":" + commentItem.getComment();
            SpannableStringBuilder allbuilder = EmojiParser.getInstance(getContext()).convertToEmoji(all, 13);
            allbuilder.setSpan(huiseSpan, 0, rebacklength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            allbuilder.setSpan(heiseSpan, rebacklength + 2, rebacklength + commentlength + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            icm_tv_content.setText(allbuilder);
        }
        Util.changeVip(commentItem.getVipLevel(), icm_iv_yan);
        // Only the string "1" shows the badge; null or any other value hides it with GONE. Calling
        // equals on the literal avoids a separate null check.
        if ("1".equals(commentItem.getIsrenzhen())) {
            icm_iv_identify.setVisibility(View.VISIBLE);
            icm_iv_identify.setBackgroundResource(R.drawable.renzhen_y_26);
        } else {
            icm_iv_identify.setVisibility(GONE);
        }
    }
}
