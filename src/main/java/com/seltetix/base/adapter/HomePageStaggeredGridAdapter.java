/*
 * Lays out a two-column staggered grid of community posts and opens a post when its cell is
 * tapped. Each cell is half the screen wide, and its height follows the post's image proportions.
 * The width is fixed once in the constructor and shared by every convert call. Each convert call
 * works out the height, sizes the item view and the image request to match, and sets a tap handler
 * that opens a video player or a detail screen.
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

public class HomePageStaggeredGridAdapter extends BaseQuickAdapter<HomePageListBean.DataBean.ComtyListBean, BaseViewHolder> {
    /**
     * Cell and image width in pixels, shared by all items and set once from Util.getScreenWidth. A
     * 1080-pixel screen gives 540.
     */
    private int imgWidth;

    public HomePageStaggeredGridAdapter(List<HomePageListBean.DataBean.ComtyListBean> data) {
        super(R.layout.channel_recycler_view_iteam, data);

        int screenWidth = Util.getScreenWidth(mContext);
        this.imgWidth = screenWidth / 2;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomePageListBean.DataBean.ComtyListBean comtyListBean) {
        //计算每张图片高度
        int imgHeight;
        //服务器返回高度
        if (comtyListBean.getComityImgWidth() != 0) {
            // Scales the server's pixel size to the cell width, truncating. A 1080x1440 image in a
            // 540-wide cell gives 540 * 1440 / 1080 = 720.
            imgHeight = imgWidth * comtyListBean.getComityImgHeight() / comtyListBean.getComityImgWidth();
        } else {
            // Falls back to the String pair; a missing, non-numeric or zero size gives a square cell.
            try {
                imgHeight = imgWidth * Integer.valueOf(comtyListBean.getComtyImg350Height()) / Integer.valueOf(comtyListBean.getComtyImg350Width());
            } catch (NumberFormatException | ArithmeticException e) {
                imgHeight = imgWidth;
            }
            // A negative result or a zero height also falls back to a square cell.
            if (imgHeight <= 0) imgHeight = imgWidth;
        }
        final View itemView = baseViewHolder.itemView;
        // The item view itself is resized, not just the image, so cells differ in height. This
        // runs on every bind because holders are reused.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        itemView.setLayoutParams(layoutParams);

        ImageView playview = baseViewHolder.getView(R.id.img_play);
        ImageView contentImg = baseViewHolder.getView(R.id.img);
        //加载图片
        Glide.with(mContext).
                load(comtyListBean.getComtyImg350())
                .override(imgWidth, imgHeight)
                .centerCrop()
                .into(contentImg);
        // Visibility is set in both branches because a recycled cell may still be showing the play
        // view from a video post.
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
                    // Sends the server's integer dimensions as strings, even when they were zero
                    // and the cell height came from the fallback.
                    intent.putExtra("width", comtyListBean.getComityImgWidth() + "");
                    intent.putExtra("height", comtyListBean.getComityImgHeight() + "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, WorkDetailActy2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("comptyId", comtyListBean.getComtyId());
                    intent.putExtra("from", WorkDetailActy2.MY_HOME);
                    mContext.startActivity(intent);
                }
            }
        });
    }

}
