/*
 * A ListView adapter that shows nearby users from a list the caller owns; upData swaps that list
 * out. getView inflates list_item_nearbypeople only when there is no view to recycle, and it
 * caches the child views in a ViewHolder stored as the view's tag. Each bind fills in a rounded
 * avatar, an emoji-converted nickname and signature, the distance in metres, the last update time,
 * a VIP badge, a sex icon and a verification badge. Tapping the avatar or the row opens the user's
 * home page, or shows a login dialog when no user is signed in.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.AsyncImageLoader;
import com.seltetix.base.entity.NearbyPeopleBean;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

import java.util.List;

public class NearbyPeopleAdapter extends BaseAdapter {
    /**
     * Used to show the login dialog and as the source for starting MyHomePageActivity.
     */
    Activity activity;
    /**
     * Used for inflation, image loading and emoji parsing.
     */
    Context context;
    /**
     * getCount calls size() on this list directly, so it must not be null.
     */
    List<NearbyPeopleBean.DataBean.ListBean> peoplelist;
    /**
     * Only assigned when a new row is inflated, so it points at the most recently inflated row.
     * Binding always goes through the holder's own copy.
     */
    private LinearLayout ll_nearPeople;

    private AsyncImageLoader head_imageAsy = new AsyncImageLoader();
    public NearbyPeopleAdapter(Activity activity, Context context, List<NearbyPeopleBean.DataBean.ListBean> peoplelist) {
        this.activity=activity;
        this.context=context;
        this.peoplelist=peoplelist;
    }
    /**
     * The caller's list is kept as the reference, not copied. notifyDataSetChanged makes the
     * ListView call getCount and getView again.
     */
    public void upData(final List<NearbyPeopleBean.DataBean.ListBean> list){

        this.peoplelist = list;
        notifyDataSetChanged();
    }
    private onRightItemClickListener mListener = null;
    @Override
    public int getCount() {
        return peoplelist.size();
    }

    @Override
    public Object getItem(int position) {
        return peoplelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder ;
        // There is no view to recycle, so a row is inflated and all its children are looked up
        // once. A recycled view skips this and takes its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_nearbypeople, parent,false);
            viewHolder = new ViewHolder();
            ll_nearPeople = (LinearLayout) convertView.findViewById(R.id.ll_nearPeople);

            viewHolder.ll_nearPeople = ll_nearPeople;
            viewHolder.nearbypeoplehearder_img=(ImageView) convertView.findViewById(R.id.nearbypeoplehearder_img);
            viewHolder.nearbypeoplenick_txt=(TextView) convertView.findViewById(R.id.nearbypeoplenick_txt);
            viewHolder.nearbypeoplejob_txt=(TextView) convertView.findViewById(R.id.nearbypeoplejob_txt);
            viewHolder.nearbypeopledistance_txt=(TextView) convertView.findViewById(R.id.nearbypeopledistance_txt);
            viewHolder.nearbypeoplelastlogintime_txt=(TextView) convertView.findViewById(R.id.nearbypeoplelastlogintime_txt);
            viewHolder.yanzhi_img=(ImageView) convertView.findViewById(R.id.yanzhi_img);
            viewHolder.sex_img=(ImageView) convertView.findViewById(R.id.sex_img);
            viewHolder.renzheng_img=(ImageView) convertView.findViewById(R.id.renzheng_img);
            // Storing the holder as the tag lets a later call with this view as convertView reach
            // it at the else branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the two click listeners below capture this position's bean. Both listeners are
        // set again on every bind, which stops a recycled row from opening the previous person's
        // page.
        final NearbyPeopleBean.DataBean.ListBean listBean = peoplelist.get(position);

        ImageLoaderFactory.getLoader().loadUrlImage(context,listBean.getHeadPic(), new GlideRoundTransform(context), viewHolder.nearbypeoplehearder_img);

        viewHolder.nearbypeoplehearder_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user item means nobody is signed in, so the login dialog is shown instead
                // of the home page.
                if(SVApp.getInstance().getUserItem()==null){
                    Util.showLoginDialog(activity);
                }else{
                    Intent intent=new Intent(activity, MyHomePageActivity.class);
                    intent.putExtra("userid",listBean.getUserId());
                    activity.startActivity(intent);
                }
            }
        });
        // The whole row behaves the same as the avatar: it opens the login dialog or the home page
        // with the "userid" extra.
        viewHolder.ll_nearPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SVApp.getInstance().getUserItem()==null){
                    Util.showLoginDialog(activity);
                }else{
                    Intent intent=new Intent(activity, MyHomePageActivity.class);
                    intent.putExtra("userid",listBean.getUserId());
                    activity.startActivity(intent);
                }
            }
        });
        SpannableStringBuilder nick = EmojiParser.getInstance(context).convertToEmoji(listBean.getUserNickname(),11);
        viewHolder.nearbypeoplenick_txt.setText(nick, TextView.BufferType.SPANNABLE);
        SpannableStringBuilder job = EmojiParser.getInstance(context).convertToEmoji(listBean.getUserSign(),11);
        viewHolder.nearbypeoplejob_txt.setText(job, TextView.BufferType.SPANNABLE);

        // The distance value is shown as-is with an "m" suffix appended.
        viewHolder.nearbypeopledistance_txt.setText(listBean.getDistance()+"m");

        // This string is timestamp zero written in UTC+8. It is shown as "0分钟前" rather than being
        // passed to DateKit.friendlyFormat.
        if ("1970-01-01 08:00:00".equals(listBean.getUpdatetime())) {
            viewHolder.nearbypeoplelastlogintime_txt.setText("0"+"分钟前");
        } else {
            String time = DateKit.friendlyFormat(listBean.getUpdatetime());
            viewHolder.nearbypeoplelastlogintime_txt.setText(time);
        }

        Util.changeVip(listBean.getVipLevel(),viewHolder.yanzhi_img);
        // parseInt throws NumberFormatException if the sex string is not numeric. 0 hides the
        // icon, 2 and 3 pick a drawable, and any other value matches no case, so sex_img keeps
        // whatever a recycled row last set.
        switch (Integer.parseInt(listBean.getSex())){

            case 0:
                viewHolder.sex_img.setVisibility(View.GONE);
                break;

            case 2:
                viewHolder.sex_img.setVisibility(View.VISIBLE);
                viewHolder.sex_img.setBackgroundResource(R.drawable.sex_boy);
                break;

            case 3:
                viewHolder.sex_img.setVisibility(View.VISIBLE);
                viewHolder.sex_img.setBackgroundResource(R.drawable.sex_girl);
                break;
        }
        // The badge shows only when the auth list is non-null and non-empty. Otherwise it becomes
        // INVISIBLE, so it still takes up its space in the layout.
        if(!((listBean.getAuthList()==null)||(listBean.getAuthList()!=null&&listBean.getAuthList().size()==0))){
            viewHolder.renzheng_img.setVisibility(View.VISIBLE);
        }else{
            viewHolder.renzheng_img.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
    /**
     * Holds the child views found at inflation so that recycled rows avoid repeated findViewById
     * calls.
     */
    static class ViewHolder {
        LinearLayout ll_nearPeople;
        ImageView nearbypeoplehearder_img;
        TextView nearbypeoplenick_txt;
        TextView nearbypeoplejob_txt;
        TextView nearbypeopledistance_txt;
        TextView nearbypeoplelastlogintime_txt;
        ImageView yanzhi_img;
        ImageView sex_img,renzheng_img;
        Button attention_btn;
    }

    /**
     * Stores the callback in mListener and replaces any earlier one.
     */
    public void setOnRightItemClickListener(onRightItemClickListener listener){
        mListener =listener;
    }

    /**
     * 创建一个回调接口
     */
    public interface onRightItemClickListener{
        /**
         * Receives the clicked view and the row position.
         */
        void onRightItemClick(View v, int position);
    }
}
