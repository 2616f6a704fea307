/*
 * Binds the same row layout and click behavior as UserHeadAdapter: a circular avatar that opens
 * MyHomePageActivity with the user's id under "userid" when tapped. The badge view is hidden on
 * every bind. It differs only in importing GlideCircleTransform from another package.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltetix.base.entity.PraiseUserListBean;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.tencent.qcloud.suixinbo.utils.GlideCircleTransform;

import java.util.List;

public class UserHeadClubAdapter extends BaseQuickAdapter<PraiseUserListBean, BaseViewHolder> {
    public UserHeadClubAdapter(List userList) {

        // The raw list of users is passed straight to the base adapter as its data.
        super(R.layout.recycler_online_iteam, userList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final PraiseUserListBean userListBean) {
        ImageView headimg = baseViewHolder.getView(R.id.avatar);
        ImageView vimg = baseViewHolder.getView(R.id.v);
        vimg.setVisibility(View.GONE);
        // Glide loads the head picture with the circular transform imported in this file.
        Glide.with(mContext).load(userListBean.getHeadPic()).transform(new GlideCircleTransform(mContext)).into(headimg);
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                // The Activity cast means the adapter's context must be an Activity, or the tap
                // throws ClassCastException.
                intent.putExtra("userid", userListBean.getUserId());
                ((Activity) mContext).startActivity(intent);
            }
        });

    }
}
