/*
 * Feeds a ListView with one row per SignHongBaoItem, reusing inflated rows through a ViewHolder
 * kept in each row's tag. getView fills the holder with the nickname, a relative creation time,
 * the amount divided by 100 as yuan text, a white-bordered circular avatar and a best-luck badge.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.base.ImageLoader.GlideCircleTransformWhite;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.item.SignHongBaoItem;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;

import java.math.BigDecimal;
import java.util.List;

public class SignHongBaoListAdapter extends BaseAdapter {
    private onRightItemClickListener mListener = null;
    Context context;
    List<SignHongBaoItem> hongbaoDetailList;
    Activity activity;

    public SignHongBaoListAdapter(Activity activity, Context mcontext, List<SignHongBaoItem> hongbaoDetailList1) {
        context = mcontext;
        hongbaoDetailList = hongbaoDetailList1;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return hongbaoDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return hongbaoDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows the slot in the list, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are cached in a holder stored as the tag. Otherwise the holder comes back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hongbao_sign, parent, false);
            holder = new ViewHolder();
            holder.ihs_tv_name = (TextView) convertView.findViewById(R.id.ihs_tv_name);
            holder.ihs_tv_time = (TextView) convertView.findViewById(R.id.ihs_tv_time);
            holder.ihs_tv_money = (TextView) convertView.findViewById(R.id.ihs_tv_money);
            holder.ihs_tv_best = (ImageView) convertView.findViewById(R.id.ihs_tv_best);
            holder.ihs_tv_head = (ImageView) convertView.findViewById(R.id.ihs_tv_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SignHongBaoItem item_hongbao = hongbaoDetailList.get(position);
        // The amount goes through its string form into BigDecimal, is divided by 100 and truncated
        // to two places. 1234 gives 12.34, 5 gives 0.05, and 12.345 would give 0.12.
        BigDecimal signMoney = new BigDecimal(item_hongbao.getRelMoney()+ "").divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_DOWN);
        holder.ihs_tv_money.setText(signMoney.toString() + "元");
        String time = DateKit.getfromTime(item_hongbao.getCreateDatetime() + "", true);
        holder.ihs_tv_time.setText(time);
        holder.ihs_tv_name.setText(item_hongbao.getUserNickname());
        // An IllegalArgumentException from the loader or the transform is only logged, so the rest
        // of the row still binds.
        try {
            ImageLoaderFactory.getLoader().loadUrlImage(context, item_hongbao.getHeadPic(), new GlideCircleTransformWhite(context, 2, (activity.getResources().getColor(R.color.white))), holder.ihs_tv_head);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Only the value 1 shows the badge; every other value hides it, which also clears a badge
        // left on a recycled row.
        if (item_hongbao.getIsBestLuck() == 1) {
            holder.ihs_tv_best.setVisibility(View.VISIBLE);
        } else {
            holder.ihs_tv_best.setVisibility(View.GONE);
        }

        return convertView;
    }


    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    static class ViewHolder {
        TextView ihs_tv_name, ihs_tv_time, ihs_tv_money;
        ImageView ihs_tv_best, ihs_tv_head;

    }
}
