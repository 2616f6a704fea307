/*
 * Binds a list of money log entries to ListView rows. Each row shows a date, a time, an icon, a
 * label and a signed amount. getView inflates a row only when no recycled view is passed, and
 * caches the child views in a ViewHolder stored as the view's tag. It then rewrites the fields
 * from the entry at that position. The entry's log type picks the icon, the label and whether the
 * amount gets a plus or minus prefix.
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

import com.bumptech.glide.Glide;
import com.seltetix.base.item.HongBaoDetailItem;
import com.seltetix.base.utils.DateKit;
import com.seltetix.mall.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class HongBaoDetailListAdapter extends BaseAdapter {
    Context context = null;
    /**
     * Holds the caller's list by reference, not a copy. Later changes to that list appear once the
     * adapter is notified.
     */
    List<HongBaoDetailItem> hongbaoDetailList = null;
    Activity activity;

    public HongBaoDetailListAdapter(Activity activity, Context mcontext, List<HongBaoDetailItem> hongbaoDetailList) {
        this.context = mcontext;
        this.hongbaoDetailList = hongbaoDetailList;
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
        // The id is just the position, so an entry's id changes when entries before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when ListView has no view to recycle. A recycled view carries its
        // holder in the tag, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_hongbao_detail, parent, false);
            holder = new ViewHolder();
            holder.ihd_tv_time = (TextView) convertView
                    .findViewById(R.id.ihd_tv_time);
            holder.ihd_tv_detail = (TextView) convertView
                    .findViewById(R.id.ihd_tv_detail);
            holder.ihd_tv_money = (TextView) convertView
                    .findViewById(R.id.ihd_tv_money);
            holder.ihd_tv_head = (ImageView) convertView
                    .findViewById(R.id.ihd_tv_head);
            holder.ihd_tv_timemore = (TextView) convertView.findViewById(R.id.ihd_tv_timemore);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HongBaoDetailItem item_hongbao = hongbaoDetailList.get(position);
        // Divides the stored amount by 100, keeping two decimals and rounding half up. For
        // example, 1234 shows as 12.34 and 5 shows as 0.05.
        BigDecimal signMoney = new BigDecimal(item_hongbao.getMoneyAmount()).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
        String time = DateKit.getfromTime(item_hongbao.getCreateTime() + "", true);
        // Splits the formatted time at its first space, and the date part keeps that space. If
        // there is no space, indexOf returns -1, so the date part is empty and the whole string
        // goes to the time field.
        String timeYMD = time.substring(0, time.indexOf(" ") + 1);
        String timeTM = time.substring(time.indexOf(" ") + 1);
        holder.ihd_tv_time.setText(timeYMD);
        holder.ihd_tv_timemore.setText(timeTM);
        // Every listed type sets the icon, the label and the amount. A type not listed changes
        // none of them, so a recycled row keeps what it showed for its previous entry.
        switch (item_hongbao.getMoneyLogType()) {
            case 1001://签到
                Glide.with(context).load(R.drawable.mx_qiandao).crossFade().into(holder.ihd_tv_head);
                // Fixed labels are padded with full-width spaces.
                holder.ihd_tv_detail.setText("签到　　　　");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 1002://红包领取
                Glide.with(context).load(R.drawable.hongbaolingqu).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("红包领取　　");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 2001://充值
                Glide.with(context).load(R.drawable.chongzhi).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("充值　　　　");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            // Withdrawal rows use the entry's withdraw status as their label. 2002 subtracts the
            // amount, while 2003 adds it back with the same icon.
            case 2002://提现
                Glide.with(context).load(R.drawable.tixian).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText(item_hongbao.getWithdrawStatus() + "　　");
                holder.ihd_tv_money.setText("- " + signMoney.toString());
                break;
            case 2003://提现失败退
                Glide.with(context).load(R.drawable.tixian).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText(item_hongbao.getWithdrawStatus() + "　　");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 3001://送出
                Glide.with(context).load(R.drawable.mx_songli).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("送出礼物　　");
                holder.ihd_tv_money.setText("- " + signMoney.toString());
                break;
            case 3002://收到
                Glide.with(context).load(R.drawable.mx_songli).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("收到礼物　　");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 4001://收到广告红包
                Glide.with(context).load(R.drawable.hongbaolingqu).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("广告红包　　");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 5001://代言佣金
                Glide.with(context).load(R.drawable.yongjin).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("代言佣金　　");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 6001://点赞
                Glide.with(context).load(R.drawable.dianzan).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("广告点赞扣费");
                holder.ihd_tv_money.setText("- " + signMoney.toString());
                break;
            case 6002://评论
                Glide.with(context).load(R.drawable.hudong).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("广告评论扣费");
                holder.ihd_tv_money.setText("- " + signMoney.toString());
                break;
            // 6003 falls through and shares the browsing icon, label and minus sign with 6004.
            case 6003:
            case 6004://浏览
                Glide.with(context).load(R.drawable.liulan).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("广告浏览扣费");
                holder.ihd_tv_money.setText("- " + signMoney.toString());
                break;
            case 7001://红包奖励
                Glide.with(context).load(R.drawable.hongbaolingqu).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("红包奖励  ");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 8001://购物
                Glide.with(context).load(R.drawable.hongbaolingqu).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("购物抵现");
                holder.ihd_tv_money.setText("- " + signMoney.toString());
                break;
            case 8002://取消订单返还
                Glide.with(context).load(R.drawable.hongbaolingqu).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("取消订单退还");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            // 8003 shows the same icon, label and plus sign as 8002.
            case 8003:
                Glide.with(context).load(R.drawable.hongbaolingqu).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("取消订单退还");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
            case 8004://退换货退还
                Glide.with(context).load(R.drawable.hongbaolingqu).crossFade().into(holder.ihd_tv_head);
                holder.ihd_tv_detail.setText("退换货退还");
                holder.ihd_tv_money.setText("+ " + signMoney.toString());
                break;
        }

        return convertView;

    }


    /**
     * Caches a row's child views so a recycled row can be rebound without looking them up again.
     */
    static class ViewHolder {
        TextView ihd_tv_time, ihd_tv_detail, ihd_tv_money,ihd_tv_timemore;
        ImageView ihd_tv_head;
    }

    /**
     * Callback that receives the tapped view and its row position.
     */
    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    private onRightItemClickListener mListener = null;

    /**
     * Stores the listener, replacing any earlier one; passing null clears it.
     */
    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }


}
