/*
 * Shows one advert image in a list row stretched to the full screen size. findViewsByIds must run
 * before setObject, because setObject writes into the layout params of the container found there
 * and hands the image view to the image loader. The image view sends its clicks to this view
 * itself.
 */
package com.seltetix.base.itemview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.AdvertItem;
import com.seltetix.base.item.Item;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.R;

public class AdvertITV extends AbsRelativeLayout {
    private String TAG = "AdvertITV";
    private RelativeLayout advert;
    private ImageView imgView;

    public AdvertITV(Context context) {
        super(context);
    }

    public AdvertITV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViewsByIds(Bundle bundle) {
        advert = (RelativeLayout) this.findViewById(R.id.advert);
        imgView = (ImageView) this.findViewById(R.id.ia_iv_advertImg);
        imgView.setOnClickListener(this);
    }

    @Override
    public void setObject(Item t, int pos, ItemAdapter.OnViewClickListener listener) {
        super.setObject(t, pos, listener);
        AdvertItem object = (AdvertItem) t;
        // Each bind reads the default display size again, so the container matches the current
        // screen; for example, a 1080 by 1920 display gives a row 1080 wide and 1920 high.
        WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        advert.getLayoutParams().height = height;
        advert.getLayoutParams().width = width;
        WWLog.e("", "height" + height + "width" + width);

        ImageLoaderFactory.getLoader().loadUrlImage(ctx, object.getImg(), imgView);
    }
}
