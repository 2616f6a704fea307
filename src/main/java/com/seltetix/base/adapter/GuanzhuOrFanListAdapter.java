/*
 * Binds one row per user, from the follow/fan list or, when that list is null, from the
 * praise-user list, showing an avatar, an emoji-rendered nickname and a follow button. getView
 * reuses rows through ViewHolder. A tap on the button shows the host activity's progress dialog
 * and calls guanZhu, which posts to the remove or add endpoint according to the item's current
 * follow flag. On a 200 status guanZhu flips that flag and relabels the button only if the row
 * still shows the same item, then dismisses the dialog. The host activity must be a BaseActy,
 * because the follow taps and responses cast to it.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.WorkDetailPraiseUser;
import com.seltetix.base.item.GuanzhuFansItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.CustomToast;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GuanzhuOrFanListAdapter extends BaseAdapter {
    Context context;
    /**
     * Mode switch: when guanFansItemList is non-null it drives every method, and
     * workDetailPraiseList is used only when guanFansItemList is null.
     */
    List<GuanzhuFansItem> guanFansItemList;
    List<WorkDetailPraiseUser> workDetailPraiseList;

    private onRightItemClickListener mListener = null;
    Activity activity;

    /**
     * activity opens profiles and hosts the progress dialog, while mcontext is used for inflation,
     * images, emoji and toasts. One of the two lists is expected to be null, and that choice
     * selects the mode.
     */
    public GuanzhuOrFanListAdapter(Activity activity, Context mcontext, List<GuanzhuFansItem> guanFansItemListList, List<WorkDetailPraiseUser> workDetailPraiseList) {
        this.context = mcontext;
        this.guanFansItemList = guanFansItemListList;
        this.workDetailPraiseList = workDetailPraiseList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Counts the follow/fan list when it is present and the praise list otherwise; the two
        // lists are never combined.
        return guanFansItemList != null ? guanFansItemList.size(): workDetailPraiseList.size();
    }

    @Override
    public Object getItem(int position) {
        return guanFansItemList != null ? guanFansItemList.get(position): workDetailPraiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row is built; otherwise the holder stored in its tag is
        // reused. Because of that reuse, every view field below must be set again for the new
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_guanzhufans, parent, false);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.it_tv_name);
            holder.guanzhuTV = (TextView) convertView.findViewById(R.id.it_tv_guanzhu);
            holder.headIV = (ImageView) convertView.findViewById(R.id.it_iv_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (guanFansItemList != null) {
            final GuanzhuFansItem item_guanzhu = guanFansItemList.get(position);
            ImageLoaderFactory.getLoader().loadUrlImage(context, item_guanzhu.getHeadPic(), new GlideCircleTransform(context), holder.headIV);
            holder.nameTV.setText(item_guanzhu.getUserNickname());
            // Replaces the plain text set on the line above with a spannable in which emoji codes
            // are converted at size 14.
            SpannableStringBuilder spannableStringBuilder = EmojiParser.getInstance(context).convertToEmoji(item_guanzhu.getUserNickname(), 14);
            holder.nameTV.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // The signed-in user's own row hides the follow button. Any other row shows it, with
            // the label chosen by the item's follow flag.
            if (item_guanzhu.getUserId()==SVApp.getInstance().getUserItem().getUserId()) {
                int id =item_guanzhu.getUserId();
                int oter=  SVApp.getInstance().getUserItem().getUserId();
                WWLog.e("GuanzhuOrFanListAdapter","id=="+id+"oter=="+oter);
                holder.guanzhuTV.setVisibility(View.GONE);
            } else {
                holder.guanzhuTV.setVisibility(View.VISIBLE);
                if (item_guanzhu.getIsFollowUser()) {
                    holder.guanzhuTV.setText("已关注");
                } else {
                    holder.guanzhuTV.setText("关注");
                }
            }
            // The follow flag is read at tap time. After a successful toggle has updated the item,
            // the next tap therefore calls the opposite endpoint.
            holder.guanzhuTV.setOnClickListener(new View.OnClickListener() {//item上的关注  取关和已经关注
                @Override
                public void onClick(View v) {
                    ((BaseActy) activity).pdShow("");
                    guanZhu(String.valueOf(SVApp.getInstance().getUserItem().getUserId()), String.valueOf(item_guanzhu.getUserId()), holder.guanzhuTV, item_guanzhu.getIsFollowUser());
                }
            });
            // guanZhu reads this tag to learn which item was tapped, and later compares it again
            // to detect whether the recycled row now shows another item.
            holder.guanzhuTV.setTag(item_guanzhu);
            holder.headIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar opens MyHomePageActivity for this row's user, passing the
                    // id under the "userid" extra.
                    Intent intent = new Intent(activity, MyHomePageActivity.class);
                    intent.putExtra("userid", item_guanzhu.getUserId());
                    activity.startActivity(intent);
                }
            });
        } else {
            //点赞列表
            final WorkDetailPraiseUser item_workdetail = workDetailPraiseList.get(position);
            ImageLoaderFactory.getLoader().loadUrlImage(context, item_workdetail.getHeadPic(), new GlideCircleTransform(context), holder.headIV);
            SpannableStringBuilder spannableStringBuilder = EmojiParser.getInstance(context).convertToEmoji(item_workdetail.getUserNickname(), 14);
            holder.nameTV.setText(spannableStringBuilder,TextView.BufferType.SPANNABLE);
            // Praise mode checks for a logged-out user first and shows a toast on tap instead of
            // reading the user id.
            if(SVApp.getInstance().getUserItem()==null){//判断是否登陆
                holder.guanzhuTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomToast.showToast(context,"请登陆之后操作",1000);
                    }
                });
            }else if(item_workdetail.getUserid()==SVApp.getInstance().getUserItem().getUserId()){

                // On the user's own row the button is hidden and both ids are logged.
                holder.guanzhuTV.setVisibility(View.GONE);
                WWLog.e("","item_workdetail.getUserid()"+item_workdetail.getUserid()+
                        "SVApp.getInstance().getUserItem().getUserId()"+ SVApp.getInstance().getUserItem().getUserId());
            }else {
                holder.guanzhuTV.setVisibility(View.VISIBLE);
                if (item_workdetail.isFollowUser()) {
                    holder.guanzhuTV.setText("已关注");
                } else {
                    holder.guanzhuTV.setText("关注");
                }
                holder.guanzhuTV.setOnClickListener(new View.OnClickListener() {//item上的关注  取关和已经关注
                    @Override
                    public void onClick(View v) {
                        ((BaseActy) activity).pdShow("");
                        guanZhu(String.valueOf(SVApp.getInstance().getUserItem().getUserId()), String.valueOf(item_workdetail.getUserid()), holder.guanzhuTV, item_workdetail.isFollowUser());
                    }
                });
            }
            // This tag is set after all three branches, so guanZhu and the response check always
            // see the item currently bound to the row.
            holder.guanzhuTV.setTag(item_workdetail);

            holder.headIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, MyHomePageActivity.class);
                    intent.putExtra("userid", item_workdetail.getUserid());
                    activity.startActivity(intent);
                }
            });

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
        TextView nameTV;//用户昵称
        TextView guanzhuTV;
        ImageView headIV;

    }
    /**
     * isGuanzhu true means followUserId is already followed, so the remove endpoint is used; false
     * uses the add endpoint. Both requests send userId and followUserId as POST params. guanzhuTV
     * must still carry the tapped item in its tag when this method is called.
     */
    public void guanZhu(String userId, final String followUserId, final TextView guanzhuTV, final Boolean isGuanzhu) {
        String url;
        if (isGuanzhu) {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_remove);

        } else {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_fans_add);
        }

        // The item is captured before the request so the response can tell whether the row was
        // rebound in the meantime.
        final Object clickedItem = guanzhuTV.getTag();
        OkHttpUtils.post(url)
                .params("userId",userId)
                .params("followUserId",followUserId)

                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject messageObject = jsonObject.optJSONObject("message");

                            // Only a statusCode of "200" inside the message object changes any
                            // state. Any other code just dismisses the dialog and leaves the flag
                            // and label as they were.
                            if ((messageObject.optString("statusCode")).equals("200")) {
                                // Identity check: the ListView may reuse this TextView for another
                                // position before the reply arrives. For example, if row 3 is
                                // tapped and then scrolled away, the tag now points to a different
                                // item. In that case the label is left alone, but the tapped
                                // item's flag is still updated.
                                boolean sameRow = guanzhuTV.getTag() == clickedItem;
                                if(guanFansItemList!=null) {
                                    // The item was read from the button's tag at click time; the
                                    // label changes only while the row still shows that item. The
                                    // cast relies on the mode matching the list that was bound.
                                    GuanzhuFansItem item_guanzhu = (GuanzhuFansItem) clickedItem;
                                    if (isGuanzhu) {
                                        if (sameRow) guanzhuTV.setText("+关注");
                                        item_guanzhu.setIsFollowUser(false);
                                    } else {
                                        if (sameRow) guanzhuTV.setText("已关注");
                                        item_guanzhu.setIsFollowUser(true);
                                    }
                                }else {
                                    // Praise mode repeats the branch above, using the praise-user
                                    // item's setter.
                                    WorkDetailPraiseUser item_workdetail = (WorkDetailPraiseUser) clickedItem;
                                    if (isGuanzhu) {
                                        if (sameRow) guanzhuTV.setText("+关注");
                                        item_workdetail.setIsFollowUser(false);
                                    } else {
                                        if (sameRow) guanzhuTV.setText("已关注");
                                        item_workdetail.setIsFollowUser(true);
                                    }
                                }
                            }
                            ((BaseActy) activity).dismiss();
                        } catch (JSONException e) {
                            // A body that cannot be parsed still dismisses the dialog, so the
                            // dialog does not stay on screen.
                            e.printStackTrace();
                            ((BaseActy) activity).dismiss();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // A network failure also dismisses the dialog and leaves the item's flag
                        // unchanged.
                        super.onError(isFromCache, call, response, e);
                        ((BaseActy) activity).dismiss();
                    }
                });


    }
}
