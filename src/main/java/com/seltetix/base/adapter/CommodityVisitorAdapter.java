/*
 * Shows product visitors as a row of circular avatars and forwards every row tap to one
 * OnItemClickListener. That listener takes no arguments, so the receiver learns that a tap
 * happened but not which visitor was tapped. The listener is read only when a tap occurs, so it
 * must be set through setOnItemClickListener before rows can be tapped.
 */
package com.seltetix.base.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.CommodityVisitorBean;
import com.seltetix.mall.R;

import java.util.List;

public class CommodityVisitorAdapter extends BaseQuickAdapter<CommodityVisitorBean.VisitorBean, BaseViewHolder> {

    private OnItemClickListener onItemClickListener;
    public CommodityVisitorAdapter(List<CommodityVisitorBean.VisitorBean> data) {
        super(R.layout.iteam_user_recommend, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommodityVisitorBean.VisitorBean visitorBean) {
        // Only the avatar is bound: the visitor's headPic URL is loaded with a circle transform,
        // and no nickname or time is shown.
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,visitorBean.headPic,new GlideCircleTransform(mContext),(ImageView) baseViewHolder.getView(R.id.avatar));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
