/*
 * A RecyclerView adapter that shows recommended users with a single layout. Each row loads the
 * user's head picture into a circle-cropped avatar. Tapping the row opens MyHomePageActivity for
 * that user.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.NewYanBean;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

import java.util.List;

public class RecommendUserAdapter extends BaseQuickAdapter<NewYanBean.NewYanUserListBean,BaseViewHolder>{


    public RecommendUserAdapter(List<NewYanBean.NewYanUserListBean> data) {
        super(R.layout.iteam_user_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final NewYanBean.NewYanUserListBean newYanUserListBean) {

        ImageView imageView=baseViewHolder.getView(R.id.avatar);
        ImageLoaderFactory.getLoader().loadUrlImage(mContext,newYanUserListBean.getHeadPic(),new GlideCircleTransform(mContext),imageView);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,MyHomePageActivity.class);
                // The id is sent under the lowercase key "userid", unlike the "userId" key in
                // ReadAdapter, so the receiving screen must read "userid".
                intent.putExtra("userid",newYanUserListBean.getUserId());
                ((Activity)mContext).startActivity(intent);
            }
        });
    }
}
