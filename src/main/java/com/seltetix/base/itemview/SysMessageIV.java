/*
 * Binds a system notice to a list row: avatar, nickname, notice label, relative time, the related
 * post's text and, in comment mode, the comment itself. Whether comment mode applies comes from a
 * value in the preferences file named baseData, not from the item. findViewsByIds must run before
 * setObject. Tapping the avatar opens the notifying user's home page.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.SysmessageItem;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

public class SysMessageIV extends AbsRelativeLayout {

    public SharedPreferences baseDataSpf;
    private TextView nameTV;
    private ImageView headIV;
    private TextView commentTV;
    private TextView worklTV;
    private TextView timeTV;
    private TextView worknameTV;
    private SysmessageItem sysmessageItem;
    protected final String TAG = "setObject";

    public SysMessageIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SysMessageIV(Context context) {
        super(context);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        super.findViewsByIds(bundle);
        nameTV = (TextView) findViewById(R.id.ist_tv_name);
        worknameTV = (TextView) findViewById(R.id.ist_tv_work);
        timeTV = (TextView) findViewById(R.id.ist_tv_time);
        worklTV = (TextView) findViewById(R.id.ist_tv_workl);
        headIV = (ImageView) findViewById(R.id.ist_iv_head);
        commentTV = (TextView) findViewById(R.id.ist_tv_content);
    }

    @Override
    public void setObject(Item t, int pos, ItemAdapter.OnViewClickListener listener) {
        super.setObject(t, pos, listener);
        // Stored in a field so that the avatar click uses the item from the latest bind.
        sysmessageItem = (SysmessageItem) t;
        //头像
        ImageLoaderFactory.getLoader().loadUrlImage(ctx, sysmessageItem.getHeadPic(), new GlideCircleTransform(ctx), headIV);
        headIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MyHomePageActivity.class);
                intent.putExtra("userid", sysmessageItem.getUserId());
                getContext().startActivity(intent);
            }
        });
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        // Comment mode applies only when the stored "comment" key holds the exact string comment.
        // A missing key yields the empty default and falls to the else branch.
        if ("comment".equals(baseDataSpf.getString("comment", ""))) {
            //评论
            commentTV.setVisibility(VISIBLE);
            commentTV.setText(sysmessageItem.getNoticeContent());
            //作品名称
            worknameTV.setVisibility(VISIBLE);
            worknameTV.setText(sysmessageItem.getComtyContent());
        } else {
            //作品名称
            worknameTV.setVisibility(VISIBLE);
            worknameTV.setText(sysmessageItem.getComtyContent());
            commentTV.setVisibility(GONE);
        }
        //用户名
        nameTV.setText(sysmessageItem.getUserNickname());
        worklTV.setText(sysmessageItem.getNoticeLabel());
        // The numeric notice time is turned into a string and passed to the relative-time
        // formatter, as the gift row does.
        timeTV.setText(DateKit.getfromTime(String.valueOf(sysmessageItem.getNoticeTime()), true));
    }
}
