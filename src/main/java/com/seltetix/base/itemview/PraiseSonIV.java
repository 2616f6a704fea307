/*
 * Shows one cell in a grid of users who gave praise: an avatar for early positions, and a single
 * add icon at the cutoff. Both the avatar and the add icon open PraiseUserListActy, passing the
 * item's user id, compty id and compty user id as extras. The position passed by the adapter alone
 * decides which of the two images is visible.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.PraiseSonItem;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.PraiseUserListActy;

public class PraiseSonIV extends AbsLinearLayout {
    private PraiseSonItem pItem;
    private ImageView ip_praise;
    private ImageView ips_iv_add;
    private Handler handler;
    private String TAG = "PraiseSonIV";

    public PraiseSonIV(Context context) {
        super(context);
    }

    public PraiseSonIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        ip_praise = (ImageView) findViewById(R.id.ips_praise);
        ips_iv_add = (ImageView) findViewById(R.id.ips_iv_add);

    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);
        WWLog.i(TAG, "PraiseSonIV：setObject方法-------------->" + position);
        pItem = (PraiseSonItem) item;
        ImageLoaderFactory.getLoader().loadUrlImage(SVApp.getInstance().getApplicationContext(),
                pItem.getHeadurl(),
                new GlideCircleTransform(SVApp.getInstance().getApplicationContext()),
                ip_praise);
        // These listeners are replaced a few lines below. A View holds only one click listener, so
        // the anonymous listeners are the ones that run.
        ip_praise.setOnClickListener(this);
        ips_iv_add.setOnClickListener(this);

        // The listener reads pItem when tapped, not when it is set, so it uses whatever item this
        // view was bound to most recently.
        ip_praise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, PraiseUserListActy.class);
                intent.putExtra("userid", pItem.getUserId());
                intent.putExtra("comptyid", pItem.getComptyId());
                intent.putExtra("comptyuserid", pItem.getComptyUserId());
                getContext().startActivity(intent);
            }
        });
        ips_iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, PraiseUserListActy.class);
                intent.putExtra("userid", pItem.getUserId());
                intent.putExtra("comptyid", pItem.getComptyId());
                intent.putExtra("comptyuserid", pItem.getComptyUserId());
                getContext().startActivity(intent);
            }
        });
        // Positions 0 to 34 show the avatar, position 35 shows only the add icon, and later
        // positions hide both. At most 35 avatars plus one add icon appear; for example, position
        // 36 renders an empty cell.
        if (position < 35) {
            ip_praise.setVisibility(View.VISIBLE);
            ips_iv_add.setVisibility(View.GONE);
        } else if (position == 35) {
            ip_praise.setVisibility(View.GONE);
            ips_iv_add.setVisibility(View.VISIBLE);
        } else if (position > 35) {
            ip_praise.setVisibility(View.GONE);
            ips_iv_add.setVisibility(View.GONE);
        }
    }

}
