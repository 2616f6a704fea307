/*
 * Binds a received-gift notice to a list row: a round avatar, a relative send time, and a line
 * naming the sender and the gift with emoji rendered. findViewsByIds has to run first because
 * setObject writes into the views it looks up. Tapping the avatar opens the sender's home page.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.PresentsItem;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

public class PresentIV extends AbsRelativeLayout {

    public SharedPreferences baseDataSpf;
    private TextView contentTV;
    private TextView ips_tv_time;
    private PresentsItem presentItem;
    private ImageView headIV;

    public PresentIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PresentIV(Context context) {
        super(context);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        super.findViewsByIds(bundle);
        contentTV = (TextView) findViewById(R.id.ips_tv_content);
        ips_tv_time = (TextView) findViewById(R.id.ips_tv_time);
        headIV = (ImageView) findViewById(R.id.ips_iv_head);
    }

    @Override
    public void setObject(Item t, int pos, ItemAdapter.OnViewClickListener listener) {
        super.setObject(t, pos, listener);
        // The item is kept in a field, so the avatar click handler reads whichever item was bound
        // last rather than one captured when the handler was created.
        presentItem = (PresentsItem) t;
        //头像
        ImageLoaderFactory.getLoader().loadUrlImage(ctx, presentItem.getHeadPic(), new GlideCircleTransform(ctx), headIV);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        //发布时间
        ips_tv_time.setText(DateKit.getfromTime(String.valueOf(presentItem.getCreateDatetime()), true));
        //内容
        String contentStr = presentItem.getUserNickname() + "给你送了一个" + Util.giftNameUtil(0, presentItem.getGiftId());

        // contentStr joins the sender nickname, a fixed Chinese phrase for giving a gift, and the
        // gift name resolved from the gift id with a first argument of 0. Emoji codes in it then
        // become image spans at size 14, which is why the text is set as a spannable buffer.
        SpannableStringBuilder emojiString = EmojiParser.getInstance(ctx).convertToEmoji(contentStr, 14);
        contentTV.setText(emojiString, TextView.BufferType.SPANNABLE);

        // A new listener replaces the previous one on every bind, so the click always follows the
        // current item.
        headIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MyHomePageActivity.class);
                intent.putExtra("userid", presentItem.getOppositeUserId());
                ctx.startActivity(intent);
            }
        });
    }


}
