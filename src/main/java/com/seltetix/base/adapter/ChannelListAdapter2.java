/*
 * Binds each channel post as a square grid cell one third of the screen wide, loading the image
 * from getComtyImg350 with Glide and showing a play icon only for video posts.
 */
package com.seltetix.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.ChannelDataBean;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;

import java.util.List;

public class ChannelListAdapter2 extends BaseQuickAdapter<ChannelDataBean.DataBean.ComtyListBean, BaseViewHolder> {


    private int imgWidth;

    public ChannelListAdapter2(List<ChannelDataBean.DataBean.ComtyListBean> data, Context context) {
        super(R.layout.channel_recycler_view_iteam, data);
        int with = Util.getScreenWidth(context);
        // Integer division, so a 1080 px wide screen gives 360 px cells and any remainder is
        // dropped.
        imgWidth=with/3;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChannelDataBean.DataBean.ComtyListBean comtyListBean) {
        View itemView = baseViewHolder.itemView;
        // Width and height are both forced to imgWidth, so each cell is square whatever the layout
        // file says.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width=imgWidth;
        layoutParams.height=imgWidth;
        itemView.setLayoutParams(layoutParams);
        ImageView playview = baseViewHolder.getView(R.id.img_play);
        ImageView contentImg = baseViewHolder.getView(R.id.img);
        // override asks Glide for a bitmap of the cell size, and centerCrop fills the square by
        // trimming the edges of non-square images.
        Glide.with(mContext).load(comtyListBean.getComtyImg350()).override(imgWidth,imgWidth).centerCrop().into(contentImg);
        // Visibility is set in both branches because a recycled holder may still show the previous
        // item's icon.
        if (comtyListBean.isIsVideo()) {
            playview.setVisibility(View.VISIBLE);
        }else {
            playview.setVisibility(View.GONE);
        }

    }
}
