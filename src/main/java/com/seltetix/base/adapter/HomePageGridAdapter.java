/*
 * Binds community posts into square grid cells a third of the screen wide, loading each thumbnail
 * cropped to that size and marking video posts with a play icon. Tapping a cell opens a video
 * player for a video post or the work detail screen for any other post.
 */
package com.seltetix.base.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.HomePageListBean;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.nearby.publish.JieVideoPlayer;

import java.util.List;

public class HomePageGridAdapter extends BaseQuickAdapter<HomePageListBean.DataBean.ComtyListBean, BaseViewHolder> {
    private int imgWidth;


    public HomePageGridAdapter(List<HomePageListBean.DataBean.ComtyListBean> data) {
        super(R.layout.channel_recycler_view_iteam, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final HomePageListBean.DataBean.ComtyListBean comtyListBean) {
        // The width is recomputed on every bind; a 1080-pixel screen gives 360-pixel cells. This
        // value sets both the item's layout size and the Glide override.
        imgWidth = Util.getScreenWidth(mContext) / 3;
        View view = baseViewHolder.itemView;
        ViewGroup.LayoutParams layoutParams= view.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgWidth;
        view.setLayoutParams(layoutParams);

        ImageView playview= (ImageView) baseViewHolder.getView(R.id.img_play);
        ImageView contentImg = (ImageView) baseViewHolder.getView(R.id.img);
        Glide.with(mContext).load(comtyListBean.getComtyImg350()).override(imgWidth, imgWidth).centerCrop().into(contentImg);
        // isIsVideo returns a number, and only 1 counts as a video. Any other value hides the play
        // icon and makes a tap open the detail screen.
        if (comtyListBean.isIsVideo() == 1) {
            playview.setVisibility(View.VISIBLE);
        } else {
            playview.setVisibility(View.GONE);
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comtyListBean.isIsVideo() == 1) {
                    Intent intent = new Intent(mContext, JieVideoPlayer.class);
                    intent.putExtra("url", comtyListBean.getComtyVideo());
                    // Width and height are sent as strings by appending an empty string.
                    intent.putExtra("width", comtyListBean.getComityImgWidth() + "");
                    intent.putExtra("height", comtyListBean.getComityImgHeight() + "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WorkDetailActy2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("comptyId", comtyListBean.getComtyId());
                    // The post id goes under "comptyId", and WorkDetailActy2.MY_HOME goes under
                    // "from".
                    intent.putExtra("from", WorkDetailActy2.MY_HOME);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
