/*
 * A ListView adapter that shows user search results, one row per user, with a circular avatar, an
 * emoji-rendered nickname, a VIP badge, the first certification entry, a follow button and a grid
 * of that user's community images. getView recycles row views through a ViewHolder kept in the
 * row's tag and rewrites every field on each bind, so a recycled row shows only the current user.
 * Tapping the follow button, when someone is logged in, calls guanZhu. guanZhu posts to the
 * unfollow or follow endpoint depending on the bean's current flag. On status "200" it flips the
 * flag and updates the button only if that button still shows the same bean. Grid taps open a work
 * detail screen through the nested NineGridAdapter, which uses the outer activity.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.PeopleSearchBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.ninegrid.NineGridView;
import com.seltetix.base.widget.ninegrid.NineGridViewAdapter;
import com.seltetix.mall.R;
import com.seltetix.mall.nearby.WorkDetailActy2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleSearchAdapter extends BaseAdapter{

    /**
     * context is used to inflate rows and load images; activity is kept separately because the
     * grid adapter passes it to WorkDetailActy2.enterActivity.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Backs getCount, getItem and every row, and is held by reference, so removeIteam changes the
     * caller's list as well.
     */
    protected List<PeopleSearchBean.DataBean.NewYanUserListBean> peopleSearchList;
    protected OnViewClickListener onViewClickListener;
    //把点击事件转给外部监听，tag中存放对应的数据
    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(v, (PeopleSearchBean) v.getTag());
            }
        }
    };
    protected SharedPreferences baseDataSpf;

    public PeopleSearchAdapter(Activity activity, Context mcontext, List<PeopleSearchBean.DataBean.NewYanUserListBean> nearbyDynamicList) {
        baseDataSpf= ConfigSPF.getInstance().getConfigSPF("baseData");
        this.context = mcontext;
        this.peopleSearchList = nearbyDynamicList;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return peopleSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return peopleSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are removed or the list is
        // replaced.
        return position;
    }

    /**
     * Swaps in the given list itself and redraws all rows; it must not be null, since getCount
     * calls size() on it.
     */
    public void upDataContent(List<PeopleSearchBean.DataBean.NewYanUserListBean> upDataList) {
        this.peopleSearchList = upDataList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled convertView
        // already carries its ViewHolder in the tag, so findViewById runs once per row view.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_people, parent, false);
            holder = new ViewHolder();
            holder.lip_iv_userhead=(ImageView)convertView.findViewById(R.id.lip_iv_userhead);
            holder.lip_iv_renzheng=(ImageView)convertView.findViewById(R.id.lip_iv_renzheng);
            holder.lip_iv_yanzhi=(ImageView)convertView.findViewById(R.id.lip_iv_yanzhi);
            holder.lip_tv_username=(TextView)convertView.findViewById(R.id.lip_tv_username);
            holder.lip_tv_job=(TextView)convertView.findViewById(R.id.lip_tv_job);
            holder.lip_tv_guanzhu=(TextView)convertView.findViewById(R.id.lip_tv_guanzhu);
            holder.lip_nine_grid=(NineGridView)convertView.findViewById(R.id.lip_nine_grid);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        final PeopleSearchBean.DataBean.NewYanUserListBean listBean=peopleSearchList.get(position);

        //更换头像
        ImageLoaderFactory.getLoader().loadUrlImage(context,listBean.getHeadPic(),new GlideCircleTransform(context),holder.lip_iv_userhead);
        // EmojiParser turns emoji codes in the nickname into image spans at size 14;
        // BufferType.SPANNABLE keeps those spans in the TextView.
        SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(context).convertToEmoji(listBean.getUserNickname(),14);
        holder.lip_tv_username.setText(contentStringBuilder, TextView.BufferType.SPANNABLE);
        //是否关注
        if (listBean.isIsFollowUser()){
            holder.lip_tv_guanzhu.setText("已关注");
        }else {
            holder.lip_tv_guanzhu.setText("+关注");
        }
        //更换v
        Util.changeVip(listBean.getVipLevel(),holder.lip_iv_yanzhi);
        //是否认证

        if (listBean.getAuthList() != null && (listBean.getAuthList() != null && listBean.getAuthList().size() != 0)) {
            holder.lip_iv_renzheng.setVisibility(View.VISIBLE);
            holder.lip_tv_job.setVisibility(View.VISIBLE);
            //显示第一条认证信息
            PeopleSearchBean.DataBean.NewYanUserListBean.AuthListBean authBean=listBean.getAuthList().get(0);
            holder.lip_tv_job.setText(authBean.getAuthInfo());

        } else {
            holder.lip_iv_renzheng.setVisibility(View.GONE);
            holder.lip_tv_job.setVisibility(View.GONE);
        }

        // guanZhu reads the bean from this tag when the button is tapped, so the tag must be set
        // here.
        holder.lip_tv_guanzhu.setTag(listBean);
        // A new listener is built on every bind and captures this row's bean, so a recycled button
        // acts on the user it now shows; the bean's current flag tells guanZhu which endpoint to
        // call.
        holder.lip_tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SVApp.getInstance().getUserItem()!=null){
                    guanZhu(SVApp.getInstance().getUserItem().getUserId()+"",""+listBean.getUserId(),holder.lip_tv_guanzhu,listBean.isIsFollowUser());
                }else {
                    CustomToast.showToast(SVApp.applicationContext, "当前未登录，请登录后重试");
                }
            }
        });

        // The grid settings are applied again on each bind, and a new NineGridAdapter wraps this
        // user's community list.
        holder.lip_nine_grid.setMaxSize(3);
        holder.lip_nine_grid.setSingleMode(false);
        holder.lip_nine_grid.setAdapter(new NineGridAdapter(listBean.getComtyList()));



        return convertView;
    }

    /**
     * 设置监听
     */

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {

        void onViewClick(View v, PeopleSearchBean bean);
    }

    /**
     * Removes by index from the shared list and redraws; an index outside 0..size-1 makes
     * List.remove throw IndexOutOfBoundsException.
     */
    public void removeIteam(int position) {
        peopleSearchList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * @param userId         粉丝ID (当前用户ID)
     * @param followUserId   被关注的人ID
     */
    public void guanZhu(String userId, String followUserId, final TextView guanzhuTV, final Boolean isGuanzhu) {
        // When isGuanzhu is true the request unfollows through community_fans_remove; when it is
        // false it follows through community_fans_add.
        String url;
        if (isGuanzhu){
            url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_remove);
        }else {//关注
            url=ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_add);
        }
        // The bean is read from the tag at call time because a recycled row may get a new tag
        // before the response arrives; the callback updates this captured bean.
        final PeopleSearchBean.DataBean.NewYanUserListBean bean=(PeopleSearchBean.DataBean.NewYanUserListBean)guanzhuTV.getTag();
        PostRequest request = OkHttpUtils.post(url)
                .params("userId", userId)
                .params("followUserId", followUserId);
        final StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                try {
                    JSONObject resultJson = new JSONObject(result);

                    // Success means statusCode "200" inside the "message" object. Any other code
                    // leaves both the bean and the button unchanged, and a body that isn't JSON is
                    // only printed from the catch.
                    JSONObject messageJson = resultJson.optJSONObject("message");
                    String messageCode = messageJson.optString("statusCode");
                    if (messageCode != null && messageCode.equals("200")){
                        if (isGuanzhu){
                            bean.setIsFollowUser(false);
                        }else {
                            bean.setIsFollowUser(true);
                        }
                        // Suppose row A's request is still pending and its view scrolls away and
                        // is rebound to user B. The tag is now B, so the text is left alone, but
                        // A's flag was still flipped and shows correctly when A is bound again.
                        if (guanzhuTV.getTag() == bean) {
                            guanzhuTV.setText(isGuanzhu ? "+关注" : "已关注");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        request.execute(callback);
    }

    /**
     * Holds one row's child views. It is stored in the row view's tag so rebinding skips the
     * lookups.
     */
    static class ViewHolder {
        ImageView lip_iv_userhead;
        ImageView lip_iv_renzheng;
        ImageView lip_iv_yanzhi;
        TextView lip_tv_username;
        TextView lip_tv_job;
        TextView lip_tv_guanzhu;
        NineGridView lip_nine_grid;

    }

    /**
     * Logs the position and redraws every row; the position is not used to target a single item.
     */
    public void updateIteam(final int position) {
        WWLog.e("", "pindao-listData-position" + position);
        notifyDataSetChanged();

    }

    /**
     * Binds one user's community entries into NineGridView cells.
     */
    protected class NineGridAdapter extends NineGridViewAdapter<PeopleSearchBean.DataBean.NewYanUserListBean.ComtyListBean> {
        public NineGridAdapter(List<PeopleSearchBean.DataBean.NewYanUserListBean.ComtyListBean> list) {
            super(list);
        }

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PeopleSearchBean.DataBean.NewYanUserListBean.ComtyListBean comtyImgListBean) {
            // Each cell loads the entry's 350 image URL with a rounded transform of radius 3.
            ImageLoaderFactory.getLoader().loadUrlImage(context, comtyImgListBean.getComtyImg350(), new GlideRoundTransform(context, 3), imageView);
        }

        @Override
        protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<PeopleSearchBean.DataBean.NewYanUserListBean.ComtyListBean> list) {
            // The base handling runs first. After that, only a logged-in user opens
            // WorkDetailActy2 for the tapped entry's user and community ids; otherwise a toast is
            // shown.
            super.onImageItemClick(context, nineGridView, index, list);
            PeopleSearchBean.DataBean.NewYanUserListBean.ComtyListBean comtyBaen=list.get(index);
            if (SVApp.getInstance().getUserItem()==null){
                CustomToast.showToast(SVApp.applicationContext, "当前未登录，请登录后重试");
            }else {
                WorkDetailActy2.enterActivity(activity, comtyBaen.getUserId(),
                        comtyBaen.getComtyId(), -1, 6, 0, false,true, null);
            }



        }
    }
}
