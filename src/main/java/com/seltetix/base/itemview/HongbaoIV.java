/*
 * Renders one hongbao row: the amount, the validity range, the phone restriction, and a visual
 * state picked from expiry and use. setObject casts without checking, so the adapter must bind
 * only HongbaoItem objects here, and findViewsByIds must run first to fill the view fields. Expiry
 * is tested before the used flag, so an expired entry shows the grey style even if it was also
 * used.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.HongbaoItem;
import com.seltetix.base.item.Item;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;

public class HongbaoIV extends AbsLinearLayout {


    private HongbaoItem hongbaoItem;
    private TextView ihb_tv_money;
    private TextView ihb_tv_name;
    private TextView ihb_tv_time;
    private TextView ihb_tv_phone;
    private ImageView ihb_iv_outtime;
    private ImageView ihb_iv_bianyuan;
    private ImageView ihb_tv_zuanshi;

    public HongbaoIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HongbaoIV(Context context) {
        super(context);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        super.findViewsByIds(bundle);

        ihb_tv_money = (TextView) findViewById(R.id.ihb_tv_money);
        ihb_tv_name = (TextView) findViewById(R.id.ihb_tv_name);
        ihb_tv_time = (TextView) findViewById(R.id.ihb_tv_time);
        ihb_tv_phone = (TextView) findViewById(R.id.ihb_tv_phone);
        ihb_iv_outtime = (ImageView) findViewById(R.id.ihb_iv_outtime);
        ihb_iv_bianyuan = (ImageView) findViewById(R.id.ihb_iv_bianyuan);
        ihb_tv_zuanshi = (ImageView) findViewById(R.id.ihb_tv_zuanshi);

    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);

        hongbaoItem = (HongbaoItem) item;
        // Appending an empty string turns the amount into text. Passing a bare int to setText
        // would instead be read as a string resource id.
        ihb_tv_money.setText(hongbaoItem.getRelMoney() + "");
        // Both bounds are formatted by DateKit with the same flag and joined by "至", giving a
        // single "start至end" line.
        ihb_tv_time.setText(DateKit.getfromTime(hongbaoItem.getValidBeginTime(), false) + "至" + DateKit.getfromTime(hongbaoItem.getValidEndTime(), false));
        ihb_tv_phone.setText("限" + hongbaoItem.getUserPhone() + "的手机使用");
        // The expiry test runs on the formatted end date rather than the raw value, so it relies
        // on DateKit.isBeforeToday accepting the format that getfromTime produces.
        if (DateKit.isBeforeToday(DateKit.getfromTime(hongbaoItem.getValidEndTime(), false))) {
            ihb_iv_bianyuan.setBackgroundResource(R.drawable.hongbao_back_hui);
            ihb_iv_outtime.setVisibility(View.VISIBLE);
            ihb_iv_outtime.setBackgroundResource(R.drawable.outtime);
            ihb_tv_zuanshi.setBackgroundResource(R.drawable.zuanshi_hui);
            ihb_tv_money.setTextColor(getResources().getColor(R.color.text_huise));

        } else {
            // Within the valid period, used and unused rows share the red background, red amount
            // and diamond icon. They differ only in the stamp overlay.
            if (hongbaoItem.getUsed()) {
                ihb_iv_bianyuan.setBackgroundResource(R.drawable.hongbao_back_hong);
                ihb_iv_outtime.setVisibility(View.VISIBLE);
                ihb_iv_outtime.setBackgroundResource(R.drawable.hongbao_get);
                ihb_tv_money.setTextColor(getResources().getColor(R.color.red));
                ihb_tv_zuanshi.setBackgroundResource(R.drawable.send_zuanshi);
            } else {
                ihb_iv_bianyuan.setBackgroundResource(R.drawable.hongbao_back_hong);
                // INVISIBLE rather than GONE keeps the stamp's space, so the row layout does not
                // shift between the used and unused states.
                ihb_iv_outtime.setVisibility(View.INVISIBLE);
                ihb_tv_money.setTextColor(getResources().getColor(R.color.red));
                ihb_tv_zuanshi.setBackgroundResource(R.drawable.send_zuanshi);
            }
        }
    }
}
