/*
 * Shows a diamond package row: its value, and a price whose format depends on a "chongzhi" setting
 * stored in the "baseData" shared preferences.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.ZuanShiItem;
import com.seltetix.mall.R;

public class ZuanshiIV extends AbsRelativeLayout {

    private TextView iz_tv_money;
    private ZuanShiItem zuanshiItem;
    public SharedPreferences baseDataSpf;
    private TextView iz_tv_zuanshi;
    private ImageView iz_iv_zuanshi;

    public ZuanshiIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZuanshiIV(Context context) {
        super(context);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        super.findViewsByIds(bundle);
        iz_tv_zuanshi = (TextView) findViewById(R.id.iz_tv_zuanshi);
        iz_tv_money = (TextView) findViewById(R.id.iz_tv_money);
        iz_iv_zuanshi = (ImageView) findViewById(R.id.iz_iv_zuanshi);
    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);
        zuanshiItem = (ZuanShiItem) item;
        // The preference is reread on every bind, so a change to "chongzhi" appears the next time
        // a row is bound.
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        // "duihuan" shows the price followed by "星值", and "zuanshi" shows it after "￥". Any other
        // or missing value (default "") leaves the price text untouched, so it keeps what it last
        // showed.
        if ("duihuan".equals(baseDataSpf.getString("chongzhi", ""))) {
            iz_tv_money.setText(zuanshiItem.getPrice() + "星值");
        } else if ("zuanshi".equals(baseDataSpf.getString("chongzhi", ""))) {
            iz_tv_money.setText("￥" + zuanshiItem.getPrice());
        }
        // Appending "" yields text whatever type getValue returns, so an int is not taken as a
        // resource id.
        iz_tv_zuanshi.setText(zuanshiItem.getValue() + "");
    }

}
