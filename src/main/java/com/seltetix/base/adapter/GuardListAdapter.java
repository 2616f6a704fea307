/*
 * Renders a guard ranking in two row layouts. Positions 0 to 2 use a podium layout with a frame
 * and a badge image for each rank. Later positions use a plain row with a one-based rank number
 * and a badge that appears only for a qualifying first auth entry. getViewTypeCount and
 * getItemViewType make the ListView recycle each layout only into rows of the same type, so
 * getView can cast the stored holder directly. Both binders render the nickname with emoji and
 * show the total divided by 100 as a currency amount.
 */
package com.seltetix.base.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.entity.GuardRankingBean;
import com.seltetix.mall.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class GuardListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Ranking entries in display order, so an entry's index is its rank minus one.
     */
    List<GuardRankingBean.DataBean.GuardRankingListBean> workDetailPraiseList;

    private LayoutInflater inflater;

    public GuardListAdapter(Context context, List<GuardRankingBean.DataBean.GuardRankingListBean> mList) {
        this.context = context;
        this.workDetailPraiseList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        System.out.println("mList.size()" + workDetailPraiseList.size());
        return workDetailPraiseList.size();
    }

    @Override
    public Object getItem(int position) {
        return workDetailPraiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static final int ITEM_TITLE = 0;
    public static final int ITEM_INTRODUCE = 1;

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 are podium rows. For example, position 3 gets ITEM_INTRODUCE and is
        // shown as rank 4.
        return (position == 0 || position == 1 || position == 2) ? ITEM_TITLE : ITEM_INTRODUCE;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of distinct values getItemViewType returns, which are
        // ITEM_TITLE and ITEM_INTRODUCE.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        System.out.println("getView " + position + " " + convertView + " type = " + type);
        // A new view is inflated and tagged with a holder of its type; a recycled view reuses its
        // tagged holder. In both cases the binder rewrites every field for this position.
        if (convertView == null) {
            switch (type) {
                case ITEM_TITLE:
                    convertView = inflater.inflate(R.layout.item_guard_top, null);
                    Holder1 holder1 = new Holder1(convertView);
                    topHolder(holder1, position);
                    convertView.setTag(holder1);
                    break;
                case ITEM_INTRODUCE:
                    convertView = inflater.inflate(R.layout.item_guard_second, null);
                    Holder2 holder2 = new Holder2(convertView);
                    secondHolder(holder2, position);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case ITEM_TITLE:
                    Holder1 holder1 = (Holder1) convertView.getTag();
                    topHolder(holder1, position);
                    break;
                case ITEM_INTRODUCE:
                    Holder2 holder2 = (Holder2) convertView.getTag();
                    secondHolder(holder2, position);
                    break;
            }
        }
        return convertView;
    }

    private void topHolder(Holder1 topViewHolder, int position) {
        SpannableStringBuilder spannableStringBuilder = EmojiParser.getInstance(context).convertToEmoji(workDetailPraiseList.get(position).getUserNickname(), 14);
        topViewHolder.igt_tv_name.setText(spannableStringBuilder);
        // The total is divided by 100 and rounded half-up to two places. A total of 12345 shows as
        // ￥123.45, and a total of 5 shows as ￥0.05.
        BigDecimal bigDecimal = new BigDecimal(workDetailPraiseList.get(position).getTotalZuan()).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        topViewHolder.igt_tv_money.setText("￥" + bigDecimal.toString());
        // Each podium rank loads the avatar plus its own frame and rank images. Positions outside
        // 0 to 2 never reach here, because getItemViewType routes them to secondHolder.
        switch (position){
            case 0:
                ImageLoaderFactory.getLoader().loadUrlImage(context, workDetailPraiseList.get(position).getHeadPic(), new GlideCircleTransform(context), topViewHolder.igt_tv_head);
                ImageLoaderFactory.getLoader().loadResource(context,R.drawable.guard_head_top,topViewHolder.igt_tv_v_head);
                ImageLoaderFactory.getLoader().loadResource(context,R.drawable.guard_top,topViewHolder.igt_tv_position);
                break;
            case 1:
                ImageLoaderFactory.getLoader().loadUrlImage(context, workDetailPraiseList.get(position).getHeadPic(), new GlideCircleTransform(context), topViewHolder.igt_tv_head);
                ImageLoaderFactory.getLoader().loadResource(context,R.drawable.guard_head_second,topViewHolder.igt_tv_v_head);
                ImageLoaderFactory.getLoader().loadResource(context,R.drawable.guard_second,topViewHolder.igt_tv_position);
                break;
            case 2:
                ImageLoaderFactory.getLoader().loadUrlImage(context, workDetailPraiseList.get(position).getHeadPic(), new GlideCircleTransform(context), topViewHolder.igt_tv_head);
                ImageLoaderFactory.getLoader().loadResource(context,R.drawable.guard_head_three,topViewHolder.igt_tv_v_head);
                ImageLoaderFactory.getLoader().loadResource(context,R.drawable.guard_three,topViewHolder.igt_tv_position);
                break;
        }
    }

    private void secondHolder(Holder2 secondViewHolder, int position) {

        SpannableStringBuilder spannableStringBuilder = EmojiParser.getInstance(context).convertToEmoji(workDetailPraiseList.get(position).getUserNickname(), 14);
        secondViewHolder.igs_tv_name.setText(spannableStringBuilder);
        // The rank text is one-based, so position 3 shows "4".
        secondViewHolder.igs_tv_position.setText((position + 1) + "");
        ImageLoaderFactory.getLoader().loadUrlImage(context, workDetailPraiseList.get(position).getHeadPic(), new GlideCircleTransform(context), secondViewHolder.igs_tv_head);
        // Taken together, these clauses show the badge only when the auth list is non-null and
        // non-empty and its first entry has status 1. A null list, an empty list or any other
        // first status hides the badge.
        if(workDetailPraiseList.get(position).getAuthList()!=null
                &&(workDetailPraiseList.get(position).getAuthList()==null||workDetailPraiseList.get(position).getAuthList().size()!=0)
                &&(workDetailPraiseList.get(position).getAuthList()==null||workDetailPraiseList.get(position).getAuthList().size()==0
                ||(workDetailPraiseList.get(position).getAuthList().get(0).getStatus()==1))

            ){
            secondViewHolder.igs_tv_v_head.setVisibility(View.VISIBLE);
        }else{
            secondViewHolder.igs_tv_v_head.setVisibility(View.GONE);
        }

        // Same divide-by-100 conversion as in topHolder.
        BigDecimal bigDecimal = new BigDecimal(workDetailPraiseList.get(position).getTotalZuan()).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        secondViewHolder.igs_tv_money.setText("￥" + bigDecimal.toString());

    }

    /**
     * Views of the item_guard_second layout, looked up once for each inflated row.
     */
    class Holder2 {
        public ImageView igs_tv_head;
        public TextView igs_tv_name;
        public ImageView igs_tv_v_head;
        public TextView igs_tv_money;
        public TextView igs_tv_position;

        public Holder2(View view) {
            igs_tv_head = (ImageView) view.findViewById(R.id.igs_tv_head);
            igs_tv_name = (TextView) view.findViewById(R.id.igs_tv_name);
            igs_tv_v_head = (ImageView) view.findViewById(R.id.igs_tv_v_head);
            igs_tv_money = (TextView) view.findViewById(R.id.igs_tv_money);
            igs_tv_position = (TextView) view.findViewById(R.id.igs_tv_position);
        }
    }

    /**
     * Views of the item_guard_top layout, looked up once for each inflated row.
     */
    class Holder1 {
        public ImageView igt_tv_position;
        public ImageView igt_tv_head;
        public ImageView igt_tv_v_head;
        public TextView igt_tv_name;
        public TextView igt_tv_money;

        public Holder1(View view) {
            igt_tv_position = (ImageView) view.findViewById(R.id.igt_tv_position);
            igt_tv_head = (ImageView) view.findViewById(R.id.igt_tv_head);
            igt_tv_v_head = (ImageView) view.findViewById(R.id.igt_tv_v_head);
            igt_tv_name = (TextView) view.findViewById(R.id.igt_tv_name);
            igt_tv_money = (TextView) view.findViewById(R.id.igt_tv_money);
        }
    }
}
