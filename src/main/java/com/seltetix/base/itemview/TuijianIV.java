/*
 * Shows a recommended user's small avatar in a square cell sized from the screen width. Tapping it
 * opens MyHomePageActivity for that user when someone is signed in, and shows a login toast
 * otherwise. The class is marked deprecated.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.TuijianItem;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

@Deprecated
public class TuijianIV extends AbsLinearLayout {

    private TuijianItem pItem;
    private ImageView itj_tv_praise;
    private RelativeLayout itj_rl_out;
    private String TAG = "PraiseSonIV";

    public TuijianIV(Context context) {
        super(context);
    }

    public TuijianIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        itj_tv_praise = (ImageView) findViewById(R.id.itj_tv_praise);
        itj_rl_out = (RelativeLayout) findViewById(R.id.itj_rl_out);

    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);
        pItem = (TuijianItem) item;
        ImageLoaderFactory.getLoader().loadUrlImage(SVApp.getInstance().getApplicationContext(),
                pItem.getHeadPic40(),
                new GlideCircleTransform(SVApp.getInstance().getApplicationContext()),
                itj_tv_praise);
        // Both sides are set to one seventh of the window width using integer division, so seven
        // cells fit across. For example, 1080 px gives 154 px.
        itj_rl_out.getLayoutParams().width = Util.getWindowWidth(ctx) / 7;
        itj_rl_out.getLayoutParams().height = Util.getWindowWidth(ctx) / 7;
        // The listener set here is replaced on the next line, because a View keeps only one click
        // listener.
        itj_tv_praise.setOnClickListener(this);
        itj_tv_praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is checked at tap time, so signing in after the row was bound is enough to
                // enable navigation.
                if (SVApp.getInstance().getUserItem() != null) {
                    Intent intent = new Intent(ctx, MyHomePageActivity.class);
                    intent.putExtra("userid", pItem.getUserId());
                    getContext().startActivity(intent);
                } else {
                    CustomToast.showToast(ctx, "请登录后操作");
                }

            }
        });
    }

}
