/*
 * Binds each OnlineListBean to a recycler_online_iteam row; BaseQuickAdapter calls convert once
 * per row with that row's bean. The avatar loads from the head picture URL through Glide with a
 * circular transform, or falls back to the default drawable cut into a circle. The badge view is
 * shown only when the bean has auth entries.
 */
package com.seltetix.live.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.OnlineListBean;
import com.seltetix.mall.R;
import com.tencent.qcloud.suixinbo.utils.GlideCircleTransform;
import com.tencent.qcloud.suixinbo.utils.UIUtils;

import java.util.List;

public class OnlineAdapter extends BaseQuickAdapter<OnlineListBean, BaseViewHolder> {

    public OnlineAdapter(List<OnlineListBean> data) {
        super(R.layout.recycler_online_iteam, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OnlineListBean onlineListBean) {
        ImageView imghead = baseViewHolder.getView(R.id.avatar);
        if (!TextUtils.isEmpty(onlineListBean.getHeadPic())) {
            Glide.with(mContext).load(onlineListBean.getHeadPic()).
                    transform(new GlideCircleTransform(mContext)).into(imghead);
        } else {
            // Without a URL the default avatar is decoded and made circular on each bind, so a
            // reused row is still given an image.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_avatar);
            Bitmap cirBitMap = UIUtils.createCircleImage(bitmap, 0);
            imghead.setImageBitmap(cirBitMap);
        }

        // A null auth list counts as empty; visibility is set either way so a reused row keeps no
        // badge from its previous bean.
        if (onlineListBean.getAuthList() != null && onlineListBean.getAuthList().size() > 0) {
            baseViewHolder.getView(R.id.v).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.v).setVisibility(View.GONE);
        }
    }

}
