/*
 * Shows a feed of users. Each row has a circular avatar, an emoji-rendered nickname, badges, an
 * optional certification line, up to three post images with the time of the first post, a distance
 * and a follow toggle. Tapping the toggle calls guanZhu, which posts a follow or unfollow request;
 * its callback updates the row's bean, and also the label if the view still shows that bean. The
 * list is held by reference, replaced by upDataContent or shortened by removeIteam, and each of
 * these redraws every row.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.AuthListBean;
import com.seltetix.base.entity.FindClubLatestBean;
import com.seltetix.base.entity.PeopleSearchBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.ninegrid.NineGridView;
import com.seltetix.base.widget.ninegrid.NineGridViewAdapter;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FindClubLatestAdapter extends BaseAdapter {
    private List<FindClubLatestBean.DataBean.SingleDogListBean> peopleSearchList;
    private Context context;
    private Activity activity;
    /**
     * The current user's id is read once, when the adapter is built, and is -1 if no user is
     * logged in. getView compares each row's user id with it to hide the follow toggle on the
     * user's own row.
     */
    private int userId = SVApp.getApp().getUserItem() != null ? SVApp.getApp().getUserItem().getUserId() : -1;
    protected OnViewClickListener onViewClickListener;
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(view, (PeopleSearchBean) view.getTag());
            }
        }
    };

    /**
     * Both an Activity and a Context are kept. getView inflates rows and loads images with the
     * context, while NineGridAdapter passes the Activity when it opens a post's detail screen.
     */
    public FindClubLatestAdapter(Activity activity, Context mContext, List<FindClubLatestBean.DataBean.SingleDogListBean> nearbyDynamicList) {
        this.context = mContext;
        this.peopleSearchList = nearbyDynamicList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return peopleSearchList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return peopleSearchList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void upDataContent(List<FindClubLatestBean.DataBean.SingleDogListBean> upDataList) {
        this.peopleSearchList = upDataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder setup and the two VISIBLE calls run only when a row is inflated. Recycled
        // rows reuse the holder from the tag, so all per-row state is set below on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_people, parent, false);
            holder = new ViewHolder();
            holder.lip_iv_userhead =  (ImageView) convertView.findViewById(R.id.lip_iv_userhead);
            holder.lip_iv_renzheng =  (ImageView) convertView.findViewById(R.id.lip_iv_renzheng);
            holder.lip_iv_yanzhi =  (ImageView) convertView.findViewById(R.id.lip_iv_yanzhi);
            holder.lip_tv_username =  (TextView) convertView.findViewById(R.id.lip_tv_username);
            holder.lip_tv_job =  (TextView) convertView.findViewById(R.id.lip_tv_job);
            holder.lip_tv_guanzhu =  (TextView) convertView.findViewById(R.id.lip_tv_guanzhu);
            holder.lip_nine_grid =  (NineGridView) convertView.findViewById(R.id.lip_nine_grid);
            holder.lip_tv_comtytime =  (TextView) convertView.findViewById(R.id.lip_tv_comtytime);
            holder.lip_tv_distance =  (TextView) convertView.findViewById(R.id.tv_distance);
            holder.lip_tv_comtytime.setVisibility(View.VISIBLE);
            holder.lip_tv_distance.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is overwritten from this row's bean, because a recycled view still carries
        // the previous row's text, visibility and listeners.
        final FindClubLatestBean.DataBean.SingleDogListBean listBean = peopleSearchList.get(position);
        ImageLoaderFactory.getLoader().loadUrlImage(context,listBean.getHeadPic(),new GlideCircleTransform(context),holder.lip_iv_userhead);
        SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(context).convertToEmoji(listBean.getUserNickname(), 14);
        holder.lip_tv_username.setText(contentStringBuilder, TextView.BufferType.SPANNABLE);

        // INVISIBLE hides the toggle on the user's own row while still keeping its space in the
        // layout.
        if (listBean.getUserId() == userId){
            holder.lip_tv_guanzhu.setVisibility(View.INVISIBLE);
        }else {
            holder.lip_tv_guanzhu.setVisibility(View.VISIBLE);
        }
        // The label follows the bean's follow flag. guanZhu changes that flag after a request, so
        // a row that is rebound later shows the latest known state.
        if (listBean.isIsFollowUser()){
            holder.lip_tv_guanzhu.setText("已关注");
        }else {
            holder.lip_tv_guanzhu.setText("+关注");
        }
        if (listBean.isIsYan()){
            holder.lip_iv_yanzhi.setVisibility(View.VISIBLE);
        }else {
            holder.lip_iv_yanzhi.setVisibility(View.GONE);
        }

        Util.changeVip(listBean.getVipLevel(), holder.lip_iv_yanzhi);

        // With no certification entries, both the badge and the job line are hidden. Otherwise
        // both are shown, and the job line takes the authInfo of the first entry.
        if (listBean.getAuthList().size() == 0){
            holder.lip_iv_renzheng.setVisibility(View.GONE);
            holder.lip_tv_job.setVisibility(View.GONE);
        }else {
            holder.lip_iv_renzheng.setVisibility(View.VISIBLE);
            holder.lip_tv_job.setVisibility(View.VISIBLE);
            if (listBean.getAuthList() != null && listBean.getAuthList().size() > 0){
                AuthListBean authBean = listBean.getAuthList().get(0);
                holder.lip_tv_job.setText(authBean.getAuthInfo());
            }else {
                holder.lip_tv_job.setText("过客");
            }
        }
        // guanZhu reads this bean back as rowBean, and later compares against it to tell whether
        // the view has been rebound to another row.
        holder.lip_tv_guanzhu.setTag(listBean);
        final ViewHolder holder1 = holder;
        holder.lip_tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in user is read at tap time. If there is none, a toast asks for a
                // login and no request is sent. Otherwise the bean's current follow flag decides
                // whether the request adds or removes the follow.
                if (SVApp.getInstance().getUserItem()!=null){
                    guanZhu(SVApp.getInstance().getUserItem().getUserId()+"",listBean.getUserId()+"",holder1.lip_tv_guanzhu,listBean.isIsFollowUser());
                }else{
                    CustomToast.showToast(SVApp.applicationContext,"当前未登录，请登录后重试");
                }
            }
        });
        // The grid is capped at three images in multi-image mode. It gets a new NineGridAdapter
        // over this row's post list on every bind.
        holder.lip_nine_grid.setMaxSize(3);
        holder.lip_nine_grid.setSingleMode(false);
        holder.lip_nine_grid.setAdapter(new NineGridAdapter(listBean.getComtyList()));
        holder.lip_tv_distance.setText(Util.distanceFormat(listBean.getDistance()));
        String time = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The time shown is that of the first post, in seconds scaled to milliseconds. It is
        // formatted as "yyyy-MM-dd HH:mm" and passed through DateKit.formatdatatime. The post list
        // therefore needs at least one entry.
        Date curDate = new Date(listBean.getComtyList().get(0).getComtyTime() * 1000L);
        time = formatter.format(curDate);
        holder.lip_tv_comtytime.setText(DateKit.formatdatatime(time));
        return convertView;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View v, PeopleSearchBean pb);
    }

    /**
     * Removes the item from the very list object passed to the constructor or to upDataContent, so
     * the caller's list shrinks too. Every row is then redrawn.
     */
    public void removeIteam(int position) {
        peopleSearchList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * isGuanzhu is the follow state at tap time: true posts to the remove endpoint and false posts
     * to the add endpoint, each with both ids as form params.
     */
    public void guanZhu(String userId, String followUserId, final TextView guanzhuTV,final   Boolean isGuanzhu) {
        String url ;
        if ( isGuanzhu){
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_remove);

        }else{
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_add);
        }
        // The bean is taken from the view's tag when the request is sent, so the callback updates
        // the tapped row's bean even if the view is rebound meanwhile.
        final FindClubLatestBean.DataBean.SingleDogListBean rowBean = (FindClubLatestBean.DataBean.SingleDogListBean) guanzhuTV.getTag();
        PostRequest request = OkHttpUtils.post(url)
                .params("userId", userId)
                .params("followUserId", followUserId);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache,String s, Request request, @Nullable Response response) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject dataobj = jsonObject.optJSONObject("message");

                    // Success is judged by the statusCode string inside the message object, and
                    // any other code leaves both bean and label unchanged. For example, isGuanzhu
                    // true with code "200" sets the label to "+关注" and the flag to false.
                    if (dataobj.optString("statusCode").equals("200")) {
                        // The bean is the one captured when the request was sent. The text is
                        // changed only while the view still shows that bean.
                        FindClubLatestBean.DataBean.SingleDogListBean bean= rowBean;

                        if (isGuanzhu){
                            if (guanzhuTV.getTag() == bean) guanzhuTV.setText("+关注");
                            bean.setIsFollowUser(false);
                        }else {
                            if (guanzhuTV.getTag() == bean) guanzhuTV.setText("已关注");
                            bean.setIsFollowUser(true);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On a failed request, the bean's flag is set back to its state before the tap. The
            // label is also reset if the view still shows that bean, so a followed row keeps
            // "已关注".
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                FindClubLatestBean.DataBean.SingleDogListBean bean= rowBean;

                if (isGuanzhu){
                    if (guanzhuTV.getTag() == bean) guanzhuTV.setText("已关注");
                    bean.setIsFollowUser(true);
                }else {
                    if (guanzhuTV.getTag() == bean) guanzhuTV.setText("+关注");
                    bean.setIsFollowUser(false);
                }
            }
        });

    }

    static class ViewHolder {
        ImageView lip_iv_userhead;
        ImageView lip_iv_renzheng;
        ImageView lip_iv_yanzhi;

        TextView lip_tv_username;
        TextView lip_tv_job;
        TextView lip_tv_guanzhu;
        TextView lip_tv_comtytime;
        TextView lip_tv_distance;
        NineGridView lip_nine_grid;

    }

    /**
     * Redraws every row; the position is only written to the log.
     */
    public void updateIteam(int position) {
        WWLog.e("", "pindao-listData-position" + position);
        notifyDataSetChanged();
    }

    /**
     * Feeds a row's posts to the image grid. Each cell loads the post's comtyImg350 URL with a
     * rounded-corner transform. A tap opens the post's detail screen through the outer adapter's
     * Activity.
     */
    protected class NineGridAdapter extends NineGridViewAdapter<FindClubLatestBean.DataBean.SingleDogListBean.ComtyListBean> {
        public NineGridAdapter(List<FindClubLatestBean.DataBean.SingleDogListBean.ComtyListBean> list) {
            super(list);
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, FindClubLatestBean.DataBean.SingleDogListBean.ComtyListBean s) {
            ImageLoaderFactory.getLoader().loadUrlImage(context,s.getComtyImg350(),new GlideRoundTransform(context,3),imageView);
        }

        @Override
        protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<FindClubLatestBean.DataBean.SingleDogListBean.ComtyListBean> list) {
            // The base click handling runs first, then the login check. Without a logged-in user
            // only a toast is shown. Otherwise the detail screen gets the post's user id twice,
            // its comty id, its nickname and CLUB_LATEST.
            super.onImageItemClick(context, nineGridView, index, list);
            final FindClubLatestBean.DataBean.SingleDogListBean.ComtyListBean comtyBaen = list.get(index);

            if (SVApp.getInstance().getUserItem() == null) {
                CustomToast.showToast(SVApp.applicationContext, "当前未登录，请登录后重试");
            } else {
                WorkDetailActy2.enterActivity(activity, comtyBaen.getUserId(), comtyBaen.getComtyId(), comtyBaen.getUserNickname(), comtyBaen.getUserId(), WorkDetailActy2.CLUB_LATEST);
            }
        }
    }
}
