/*
 * Grid adapter for the children of one category. Each cell loads the child's mobile image by URL
 * and shows its name, and a tap opens SubclassCategoryActivity with the child's cateId.
 */
package com.seltetix.base.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.CategoryBean;
import com.seltetix.mall.R;
import com.seltetix.mall.ui.activity.SubclassCategoryActivity;

import java.util.List;

/**
 * Grid of the subcategories of one category: picture and name. A tap opens the goods of that
 * subcategory.
 */
public class CategoryAdapter extends BaseQuickAdapter<CategoryBean.CateListBean.ChildBean, BaseViewHolder> {

    public CategoryAdapter(List<CategoryBean.CateListBean.ChildBean> data) {
        super(R.layout.item_category_child, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CategoryBean.CateListBean.ChildBean childBean) {
        ImageView iv_child = baseViewHolder.getView(R.id.iv_category_child);
        // The image is loaded without a size or transform, so Glide fits it to the ImageView.
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, childBean.cateMobileImg, iv_child);
        baseViewHolder.setText(R.id.tv_category_child, childBean.cateName);
        // The listener is set on every bind, replacing the one left by the recycled row's previous
        // item.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubclassCategoryActivity.enterActivity(mContext, childBean.cateId);
            }
        });
    }
}
