/*
 * Feeds a ListView of live-show rows from a caller-supplied list, or a single placeholder row when
 * that list is empty. The empty state is a flag that only notifyDataSetChanged recomputes, so
 * getCount and getView switch between the two modes only after that call. Each data row is bound
 * through a ViewHolder kept in the row's tag. Cover height is scaled to the screen width from the
 * item's image size, and images load through ImageLoaderFactory or Glide.
 */
package com.seltetix.live.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.entity.LiveNewListBean;
import com.seltetix.base.utils.Util;
import com.seltetix.live.views.PublishLiveActivity;
import com.seltetix.mall.R;
import com.tencent.qcloud.suixinbo.utils.GlideCircleTransform;
import com.tencent.qcloud.suixinbo.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveShowAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * Target width for every cover, set once in the constructor as the screen width less 5.
     */
    private int screenWidth;
    /**
     * Holds the caller's own list as passed in, with no copy, so changes the caller makes to it
     * appear once notifyDataSetChanged runs.
     */
    private List<LiveNewListBean.DataBean.LiveListBean> liveList = new ArrayList<>();
    private List<BannerItem> adList;
    private static String TAG = "LiveShowAdapter";
    /**
     * Starts false and is recomputed only in notifyDataSetChanged, so an empty list given to the
     * constructor shows zero rows, not the placeholder, until that method is called.
     */
    private boolean isEmpty =false;
    public LiveShowAdapter(Activity activity, List<LiveNewListBean.DataBean.LiveListBean> list) {
        screenWidth = Util.getScreenWidth(activity) - 5;
        mActivity = activity;
        liveList = list;
    }
    @Override
    public int getCount() {
        // In the empty state one row is reported so that the placeholder can be drawn.
        if (isEmpty) {
            return 1;
        } else {
            return liveList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated afresh on every call and convertView is ignored; its button
        // opens PublishLiveActivity.
        if (isEmpty) {
            RelativeLayout view_empty = (RelativeLayout) View.inflate(mActivity, R.layout.view_live_prepared,null);

            ImageView iv_prepared = (ImageView) view_empty.findViewById(R.id.iv_prepared);
            TextView iv_live = (TextView) view_empty.findViewById(R.id.iv_live);
            Glide.with(mActivity).load(R.drawable.prepared).bitmapTransform(new GlideRoundTransform(mActivity, 5)).into(iv_prepared);
            iv_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity,PublishLiveActivity.class));
                }
            });
            return view_empty;
        } else {
            ViewHolder holder = null;
            // Row 0 always inflates a fresh layout rather than reusing convertView, which matters
            // because the placeholder row sets no ViewHolder tag.
            if (position==0){
                convertView =null;
            }
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_liveshow,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            LiveNewListBean.DataBean.LiveListBean item = liveList.get(position);
            // Height keeps the image's aspect ratio, multiplying before dividing so integer
            // division loses less; e.g. screenWidth 1075 with a 750x1000 image gives 1075*1000/750
            // = 1433. A zero width falls back to WRAP_CONTENT instead of dividing by zero.
            int scaledHeight = screenWidth * item.getLiveImgHeight();
            int liveWidth = item.getLiveImgWidth();
            int coHeight = liveWidth != 0 ? scaledHeight / liveWidth : RelativeLayout.LayoutParams.WRAP_CONTENT;
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(screenWidth, coHeight);
            holder.ivCover.setLayoutParams(iconParams);
            // Without a cover URL the static background is set, which also replaces any image left
            // over in a recycled row.
            if (!TextUtils.isEmpty(item.getLiveImg350())) {
                ImageLoaderFactory.getLoader().loadUrlImage(mActivity, item.getLiveImg350(), new GlideRoundTransform(mActivity, 2), holder.ivCover);
            }else {
                holder.ivCover.setImageResource(R.drawable.cover_background);
            }
            if (!TextUtils.isEmpty(item.getHeadPic())) {
                ImageLoaderFactory.getLoader().loadUrlImage(mActivity, item.getHeadPic(), new GlideCircleTransform(mActivity),holder.ivAvatar);
            } else {
                // The default avatar is decoded and cut into a circle on every bind that has no
                // head picture URL.
                Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.default_avatar);
                Bitmap cirBitMap = UIUtils.createCircleImage(bitmap, 0);
                holder.ivAvatar.setImageBitmap(cirBitMap);
            }
            // The badge view shows only when the item has at least one auth entry; a null list
            // counts as none.
            if (item.getAuthList() != null && item.getAuthList().size() > 0) {
                holder.v.setVisibility(View.VISIBLE);
            } else {
                holder.v.setVisibility(View.GONE);
            }
            holder.tvTitle.setText(item.getLiveTitle());
            // The host label falls back to the user id as text when no nickname is set; both pass
            // through getLimitString with a limit of 10.
            if (!TextUtils.isEmpty(item.getUserNickname())) {
                holder.tvHost.setText(UIUtils.getLimitString((item.getUserNickname()), 10));
            } else {
                holder.tvHost.setText(UIUtils.getLimitString((item.getUserId() + ""), 10));
            }
            // The face icon follows isIsYan; each visibility is set on both branches so a recycled
            // row drops the state of its previous item.
            if (item.isIsYan()){
                holder.face.setVisibility(View.VISIBLE);
            }else {
                holder.face.setVisibility(View.GONE);
            }
            holder.tvMembers.setText(item.getOnlineCount() + "");
            holder.watch.setText(item.getOnlineCount()+"人在看");
            // The test is on getLiveAddress but the text shown is getLiveAddressName cut by
            // getLimitString with a limit of 9; without an address a fixed label is shown.
            if(!TextUtils.isEmpty(item.getLiveAddress())) {
                holder.tvLbs.setText(UIUtils.getLimitString(item.getLiveAddressName(), 9));
            }else {
                holder.tvLbs.setText("颜值星球");
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(liveList.isEmpty()){
            isEmpty = true;
        }else {
            isEmpty = false;
        }
    }

    //创建ViewHolder
    private class ViewHolder {
        ImageView v;
        TextView tvAdmires;
        ImageView face;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvHost;
        ImageView ivAvatar;
        TextView tvMembers;
        TextView tvLbs;
        TextView watch;

        /**
         * Finds each child view once, when the row layout is inflated, so later binds of a
         * recycled row reuse these references.
         */
        public ViewHolder(View view) {
            v = (ImageView) view.findViewById(R.id.v);
            face = (ImageView) view.findViewById(R.id.face);
            ivCover = (ImageView) view.findViewById(R.id.cover);
            tvTitle = (TextView) view.findViewById(R.id.live_title);
            tvHost = (TextView) view.findViewById(R.id.host_name);
            tvMembers = (TextView) view.findViewById(R.id.live_members);
            tvLbs = (TextView) view.findViewById(R.id.live_lbs);
            ivAvatar = (ImageView) view.findViewById(R.id.avatar);
            watch = (TextView) view.findViewById(R.id.live_watch);
        }
    }
}
