/*
 * Feeds a guard ranking list into a ListView using two row layouts. The first three positions get
 * a podium layout with crown and head background images for first, second and third place; later
 * positions get a plain layout that shows the numeric rank. setdata swaps in the list, after which
 * the caller has to call notifyDataSetChanged for the ListView to read it again. getView picks the
 * layout through getItemViewType and keeps each row's holder in the view tag.
 */
package com.seltetix.live.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.UserInfoBean;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {

    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPECOUNT = 2;
    /**
     * Starts empty, so getCount returns 0 until setdata is called.
     */
    private List<UserInfoBean.DataBean.GuardRankingListBean> guardRankingList = new ArrayList<>();
    public RankAdapter() {
    }

    /**
     * Stores the passed list itself with no copy; it must be non-null because getCount reads its
     * size.
     */
    public void setdata(List<UserInfoBean.DataBean.GuardRankingListBean> guardRankingList){
        this.guardRankingList = guardRankingList;
    }

    /**
     * Declaring two types makes the ListView hand getView only a convertView inflated for the same
     * type, so the tag casts below match the holder class.
     */
    @Override
    public int getViewTypeCount() {
        return TYPECOUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 use the podium layout; e.g. position 3 is the first plain row.
        if (position < 3) {
            return TYPE1;
        } else {
            return TYPE2;
        }

    }

    @Override
    public int getCount() {
        return guardRankingList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder1 vh1 = null;
        ViewHolder2 vh2 = null;
        if (convertView == null) {
            if (type == TYPE1) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_list_iteam1, parent, false);
                vh1 = new ViewHolder1(convertView);
                convertView.setTag(vh1);
            } else if (type == TYPE2) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_list_iteam2, parent, false);
                vh2 = new ViewHolder2(convertView);
                convertView.setTag(vh2);
            }
        } else {
            if (type == TYPE1) {
                vh1 = (ViewHolder1) convertView.getTag();
            } else if (type == TYPE2) {
                vh2 = (ViewHolder2) convertView.getTag();
            }
        }
        final UserInfoBean.DataBean.GuardRankingListBean guardRankingListBean = guardRankingList.get(position);
        if (type == TYPE1) {
            // Each case sets both images so a recycled podium row never keeps another place's
            // crown; the cases cover exactly the positions getItemViewType sends to this branch.
            switch (position) {
                case 0:
                    vh1.imgCrown.setImageResource(R.drawable.crown1);
                    vh1.imgheadbg.setImageResource(R.drawable.ranking_head_bg1);
                    break;
                case 1:
                    vh1.imgCrown.setImageResource(R.drawable.crown2);
                    vh1.imgheadbg.setImageResource(R.drawable.ranking_head_bg2);
                    break;
                case 2:
                    vh1.imgCrown.setImageResource(R.drawable.crown3);
                    vh1.imgheadbg.setImageResource(R.drawable.ranking_head_bg3);
                    break;
            }

            // Head pictures load by URL with a circular transform, and the star count shows
            // getTotalZuan as plain text.
            ImageLoaderFactory.getLoader().loadUrlImage(parent.getContext(),guardRankingListBean.getHeadPic(),new GlideCircleTransform(parent.getContext()),vh1.imgHead);
            vh1.tvName.setText(guardRankingListBean.getUserNickname());
            vh1.tvStarNum.setText(guardRankingListBean.getTotalZuan()+"");
        } else if (type == TYPE2) {
            // Integer addition runs before the string concatenation, giving a one-based rank:
            // position 3 shows 4.
            vh2.tvRank.setText(position + 1 + "");
            ImageLoaderFactory.getLoader().loadUrlImage(parent.getContext(),guardRankingListBean.getHeadPic(),new GlideCircleTransform(parent.getContext()),vh2.imgHead);
            vh2.tvName.setText(guardRankingListBean.getUserNickname());
            vh2.tvStarNum.setText(guardRankingListBean.getTotalZuan()+"");
        }
        return convertView;
    }

    /**
     * Views of the podium layout, found once when that layout is inflated.
     */
    private class ViewHolder1 {
        public ImageView imgCrown;
        public ImageView imgHead;
        public ImageView imgheadbg;
        public TextView tvName;
        public TextView tvStarNum;

        public ViewHolder1(View convertView) {
            imgCrown = (ImageView) convertView.findViewById(R.id.img_crown);
            imgheadbg = (ImageView) convertView.findViewById(R.id.img_head_bg);
            imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvStarNum = (TextView) convertView.findViewById(R.id.tv_star_num);
        }
    }

    /**
     * Views of the plain layout, which adds the rank number and has no crown or head background.
     */
    private class ViewHolder2 {
        public TextView tvRank;
        public ImageView imgHead;
        public TextView tvName;
        public TextView tvStarNum;

        public ViewHolder2(View convertView) {
            tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
            imgHead = (ImageView) convertView.findViewById(R.id.img_head);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvStarNum = (TextView) convertView.findViewById(R.id.tv_star_num);
        }
    }
}
