/*
 * Links the grid to the preview. Each cell loads a thumbnail through Glide. A tap sends the whole
 * list and the tapped index to ImagePreviewActivity, which opens with no transition animation.
 */
package com.seltetix.base.widget.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltetix.base.entity.ComtyImgListBean;
import com.seltetix.base.widget.ninegrid.NineGridView;
import com.seltetix.base.widget.ninegrid.NineGridViewAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Shows a post's thumbnails in a NineGridView; a tap opens ImagePreviewActivity on the tapped
 * image.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter<ComtyImgListBean> {

    /**
     * The context is not stored; only the list goes to the base class.
     */
    public NineGridViewClickAdapter(Context context, List<ComtyImgListBean> imageInfo) {
        super(imageInfo);
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, ComtyImgListBean bean) {
        // Uses the smaller comtyImg350 and falls back to comtyImg when that is null or empty.
        String url = TextUtils.isEmpty(bean.comtyImg350) ? bean.comtyImg : bean.comtyImg350;
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ComtyImgListBean> imageInfo) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The list must be Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, (Serializable) imageInfo);
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        context.startActivity(intent);
        // Only an Activity context can override its transition, so other contexts skip this step.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
