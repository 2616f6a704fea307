/*
 * Binds a user row (circular avatar, nickname and a follow label) from either of two item types.
 * The adapter is expected to call findViewsByIds before setObject, since setObject writes into the
 * views looked up there. The follow label is registered with this view as its click listener, so
 * taps go to the base class's click handling rather than to a handler in this class.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.entity.WorkDetailPraiseUser;
import com.seltetix.base.item.GuanzhuFansItem;
import com.seltetix.base.item.Item;
import com.seltetix.mall.R;

public class GuanzhuFansIV extends AbsRelativeLayout {

    private ImageView headIV;
    private TextView nameTV;
    private TextView guanzhuTV;
    private GuanzhuFansItem guanzhuItem;
    private Context context;
    private WorkDetailPraiseUser workDetailPraiseUser;

    public GuanzhuFansIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuanzhuFansIV(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        super.findViewsByIds(bundle);

        nameTV = (TextView) findViewById(R.id.it_tv_name);
        guanzhuTV = (TextView) findViewById(R.id.it_tv_guanzhu);
        guanzhuTV.setOnClickListener(this);
        headIV = (ImageView) findViewById(R.id.it_iv_head);
    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);
        // An item of any other type leaves all three views untouched, so they keep whatever an
        // earlier bind showed.
        if (item instanceof GuanzhuFansItem) {
            guanzhuItem = (GuanzhuFansItem) item;
            ImageLoaderFactory.getLoader().loadUrlImage(ctx, guanzhuItem.getHeadPic(), new GlideCircleTransform(ctx), headIV);
            nameTV.setText(guanzhuItem.getUserNickname());
            if (guanzhuItem.getIsFollowUser())
                guanzhuTV.setText("已关注");
            else
                guanzhuTV.setText("关注");
        } else if (item instanceof WorkDetailPraiseUser) {
            workDetailPraiseUser = (WorkDetailPraiseUser) item;
            ImageLoaderFactory.getLoader().loadUrlImage(ctx, workDetailPraiseUser.getHeadPic(), new GlideCircleTransform(ctx), headIV);
            nameTV.setText(workDetailPraiseUser.getUserNickname());
            // A row for the signed-in user gets an empty label, so that user is never offered a
            // follow button for themselves. Only other users get the label chosen from the follow
            // flag.
            if (workDetailPraiseUser.getUserid() == SVApp.getInstance().getUserItem().getUserId()) {
                guanzhuTV.setText("");
            } else {
                if (workDetailPraiseUser.isFollowUser())
                    guanzhuTV.setText("已关注");
                else
                    guanzhuTV.setText("关注");
            }
        }
    }
}
