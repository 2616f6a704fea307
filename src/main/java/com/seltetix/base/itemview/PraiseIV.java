/*
 * A list row view that shows a community post's comment and like totals, a grid of the users who
 * liked it, a like toggle and a gift button. setObject binds a PraiseItem. A like tap flips the
 * icon at once and likeInfo posts the change. On success getPraiseNumber reloads the post and
 * rebinds it through bindLikeCommentViews and changePraise; on failure restoreHeadState flips the
 * icon back. A broadcast receiver, registered only while the view is attached, adjusts the comment
 * count when a comment is added or removed elsewhere, and the gift button leads through
 * requestDatas and a paged popup of sixteen gifts to rewardAddInfo.
 */
package com.seltetix.base.itemview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.adapter.ItemAdapter;
import com.seltetix.base.item.Item;
import com.seltetix.base.item.PraiseItem;
import com.seltetix.base.item.PraiseSonItem;
import com.seltetix.base.item.PresentItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.pagescroll.PageIndicatorView;
import com.seltetix.base.pagescroll.PageRecyclerView;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.zuanshi.MyZuanShisActy;
import com.seltetix.mall.nearby.WorkDetailActy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * praiseItem is the shared state of this view: setObject sets it, getPraiseNumber replaces it with
 * the item tagged on the like button, and the receiver, the like flow and the gift flow read its
 * post id from it. When the context is a BaseActy, a progress dialog is shown before refreshes and
 * closed by changePraise or by the failure branches.
 */
public class PraiseIV extends AbsLinearLayout {

    private String TAG = "PraiseIV";

    /**
     * ip_likenum_txt holds the summary text written by changePraise. The grid shows the likers
     * through itemAdapter, and its height is set by hand in setListViewHeightBasedOnChildren.
     */
    private TextView ip_likenum_txt;
    private GridView ip_gv_gridView;
    private TextView iwh_tv_like, iwh_tv_zuanshi;
    private ItemAdapter itemAdapter;
    /**
     * Liker list of the bound post; setObject points it at the item's own list before handing it
     * to the adapter.
     */
    List<PraiseSonItem> sonList = new ArrayList<PraiseSonItem>();
    /**
     * The post currently shown, so setObject has to run before the receiver, a like tap or the
     * gift button can use it.
     */
    private PraiseItem praiseItem;

    //赠送钻石弹窗
    private LinearLayout ll_popup;
    /**
     * Gift popup state, rebuilt each time ShowRewardAdd opens the popup.
     */
    private PageRecyclerView mRecyclerView = null;
    private List<PresentItem> dataList = new ArrayList<PresentItem>();
    private PageRecyclerView.PageAdapter myAdapter = null;
    /**
     * Gift chosen in the popup. It is set when the adapter creates a holder and on each tap, and
     * read by the send button.
     */
    private PresentItem selectItem = null;
    /**
     * Ends up holding the last liker parsed in getPraiseNumber.
     */
    public PraiseSonItem psItem;
    /**
     * Diamond balance from the last successful requestDatas reply; it is shown in the popup.
     */
    private int userZuan;

    public PraiseIV(Context context) {
        super(context);
    }

    public PraiseIV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the views and attaches itemAdapter to the grid once, so later setObject calls only
     * swap the adapter's items.
     */
    @Override
    public void findViewsByIds(Bundle bundle) {
        ip_likenum_txt = (TextView) this.findViewById(R.id.ip_likenum_txt);
        ip_gv_gridView = (GridView) this.findViewById(R.id.ip_gv_gridView);
        itemAdapter = new ItemAdapter(ctx);
        ip_gv_gridView.setAdapter(itemAdapter);

        iwh_tv_like = (TextView) this.findViewById(R.id.iwh_tv_like);
        iwh_tv_zuanshi = (TextView) this.findViewById(R.id.iwh_tv_zuanshi);

        // Compound drawables are drawn within their bounds, so each icon gets explicit 50 by 50
        // pixel bounds before setCompoundDrawables; without bounds it would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.zan);
        drawable.setBounds(0, 0, 50, 50);
        iwh_tv_like.setCompoundDrawables(drawable, null, null, null);

        Drawable drawablezuan = getResources().getDrawable(R.drawable.zuanshi);
        drawablezuan.setBounds(0, 0, 50, 50);
        iwh_tv_zuanshi.setCompoundDrawables(drawablezuan, null, null, null);
    }

    /**
     * Registration is paired with onDetachedFromWindow. Unregistering a receiver that was never
     * registered throws IllegalArgumentException, so both calls must stay tied to window
     * attachment.
     */
    @Override
    protected void onAttachedToWindow() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.comment");
        intentFilter.addAction("action.decomment");
        ctx.registerReceiver(mRefreshReceiver, intentFilter);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ctx.unregisterReceiver(mRefreshReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Keeps the comment count in step with comments added or removed elsewhere. A broadcast must
     * carry the post id as a string extra named comtyId; one without it gives null, fails the
     * equals and is ignored.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Example: a post with id 42 reacts only to the extra "42".
            if (!String.valueOf(praiseItem.getComtyId()).equals(intent.getStringExtra("comtyId"))) {
                return;
            }

            // The dialog shown here is closed by the changePraise call at the end, because it
            // passes true.
            if (ctx instanceof BaseActy) {
                ((BaseActy) ctx).pdShow("...");

            }
            // The stored comment count must be a decimal integer string, or parseInt throws
            // NumberFormatException. Every attached PraiseIV receives each broadcast; only the
            // one showing the broadcast's post adjusts its item.
            int numbercomment = Integer.parseInt(praiseItem.getCommentnumber()
                    .toString());

            // Example: a stored count of "3" becomes "4" for action.comment and "2" for
            // action.decomment. changePraise then shows the new text.
            if (action.equals("action.comment")) {

                praiseItem.setCommentnumber(""+(numbercomment + 1));
            }

            if (action.equals("action.decomment")) {
                praiseItem.setCommentnumber(""+(numbercomment -1));

            }
            changePraise(praiseItem, true);

        }
    };
    /**
     * Runs on each bind. It replaces the shown post, points the grid at its likers, sizes the
     * grid, then wires the buttons and writes the summary. The adapter items must be set before
     * the height pass, since that pass measures through itemAdapter.getCount and getView.
     * changePraise gets false, so a plain bind closes no dialog.
     */
    @Override
    public void setObject(Item item, final int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);

        praiseItem = (PraiseItem) item;

        sonList = praiseItem.getSonList();
        itemAdapter.setItems((List) sonList);
        setListViewHeightBasedOnChildren(ip_gv_gridView);
        itemAdapter.notifyDataSetChanged();
        bindLikeCommentViews(praiseItem);
        changePraise(praiseItem,false);
    }

    /**
     * Wires both buttons for praiseItems and sets the like icon from its state. The handlers
     * capture praiseItems, so this is called again after each server refresh to point them at the
     * refreshed item.
     */
    private void bindLikeCommentViews(final PraiseItem praiseItems) {
        iwh_tv_zuanshi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gift to the post's own author is refused with a toast. For any other post the
                // balance request runs, and it opens the popup.
                if (praiseItems.getUserID() == SVApp.getInstance().getUserItem().getUserId()) {
                    CustomToast.showToast(ctx, "不可以送给自己哦~");
                } else {
                    requestDatas();
                }
            }
        });
        Drawable drawableuser = null;
        if ( praiseItems.isPriase()) {
            drawableuser = getResources().getDrawable(R.drawable.zan_red);
            drawableuser.setBounds(3, 0, 50, 50);
            iwh_tv_like.setCompoundDrawables(drawableuser, null, null, null);
        } else {
            drawableuser = getResources().getDrawable(R.drawable.zan);
            drawableuser.setBounds(3, 0, 50, 50);
            iwh_tv_like.setCompoundDrawables(drawableuser, null, null, null);
        }
        // restoreHeadState reads the item back from this tag, so the tag must be in place before
        // any like request can fail.
        iwh_tv_like.setTag(praiseItems);
        iwh_tv_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and icon flip before the request is sent. likeInfo receives the new
                // state and uses it to pick add or remove; a failure flips it back.
                if (!praiseItems.isPriase()) {

                    Drawable drawableuser = getResources().getDrawable(R.drawable.zan_red);
                    // These bounds use the drawable's own minimum size, unlike the fixed 50 used
                    // by the other like icons.
                    drawableuser.setBounds(3, 0, drawableuser.getMinimumWidth(), drawableuser.getMinimumHeight());
                    iwh_tv_like.setCompoundDrawables(drawableuser, null, null, null);
                    praiseItems.setIsPriase(true);
                    likeInfo("" + SVApp.getInstance().getUserItem().getUserId(), "" + praiseItems.getComtyId(), iwh_tv_like, true);
                } else {
                    Drawable drawableuser = getResources().getDrawable(R.drawable.zan);
                    drawableuser.setBounds(3, 0, drawableuser.getMinimumWidth(), drawableuser.getMinimumHeight());
                    iwh_tv_like.setCompoundDrawables(drawableuser, null, null, null);
                    praiseItems.setIsPriase(false);
                    likeInfo("" + SVApp.getInstance().getUserItem().getUserId(), "" + praiseItems.getComtyId(), iwh_tv_like, false);
                }
                // This dialog is closed either by the refresh in getPraiseNumber through
                // changePraise(..., true) or by the non-200 and error branches of likeInfo.
                if (ctx instanceof BaseActy) {
                    ((BaseActy) ctx).pdShow("...");
                }

            }
        });
    }

    /**
     * With isNumber false, praiseItem and the liker grid are rebuilt from the server response.
     * With true, the current praiseItem is only re-bound. Either way the progress dialog is
     * dismissed once a response arrives.
     */
    private void getPraiseNumber(String comptyId, final Boolean isNumber) {
        String url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_info);

        PostRequest mPostRequest = OkHttpUtils.post(url).tag(this);
        mPostRequest.params("comtyId", comptyId);
        mPostRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    // Only the string "200" counts as success; any other code just closes the
                    // dialog and leaves the row unchanged.
                    String statusCode = message.optString("statusCode");

                    if (statusCode.equals("200")) {

                        JSONObject peopleJO = jsonObject.getJSONObject("data");
                        int comtyId = peopleJO.getInt("comtyId");//动态编号
                        boolean isPraise = peopleJO.getBoolean("isPraise");//点赞状态
                        int userID = peopleJO.getInt("userId");
                        int comtyCommentCount = peopleJO.getInt("comtyCommentCount");
                        final int comtyPraiseCount = peopleJO.getInt("comtyPraiseCount");
                        if (!isNumber) {
                            JSONArray praiseUserList = peopleJO.getJSONArray("praiseUserList");
                            // The refresh is written into the item tagged on the like button, the
                            // one the adapter bound, so the adapter keeps the new counts.
                            // bindLikeCommentViews below re-attaches the click handlers and tag.
                            praiseItem = (PraiseItem) iwh_tv_like.getTag();
                            List<PraiseSonItem> sonList = new ArrayList<>();
                            // Each liker object must have all five keys, because getString,
                            // getBoolean and getInt throw JSONException on a missing one. That
                            // lands in the catch, which only closes the dialog; no item field has
                            // been written yet at that point.
                            for (int i = 0; i < praiseUserList.length(); i++) {
                                psItem = new PraiseSonItem();
                                JSONObject obj = praiseUserList.getJSONObject(i);
                                String userNicknamet = obj.getString("userNickname");
                                String headPict = obj.getString("headPic");
                                boolean isFollowUsert = obj.getBoolean("isFollowUser");
                                int userId = obj.getInt("userId");
                                psItem.setUserId(userId);
                                // Every liker records the post id and the post author's id along
                                // with its own user id.
                                psItem.setComptyId(comtyId);
                                psItem.setUserNickname(userNicknamet);
                                psItem.setHeadurl(headPict);
                                psItem.setIsFollowUser(isFollowUsert);
                                psItem.setComptyUserId(userID);
                                sonList.add(psItem);

                            }

                            // Counts are stored back as decimal strings, the form that
                            // changePraise compares with "0" and that the receiver parses.
                            praiseItem.setCommentnumber(comtyCommentCount + "");
                            praiseItem.setLikenumber(comtyPraiseCount + "");

                            praiseItem.setSonList(sonList);
                            praiseItem.setUserID(userID);
                            praiseItem.setComtyId(comtyId);
                            praiseItem.setIsPriase(isPraise);
                            sonList = praiseItem.getSonList();
                            // As in setObject, the items are set before the height pass so the
                            // grid is sized for the new list.
                            itemAdapter.setItems((List) sonList);
                            setListViewHeightBasedOnChildren(ip_gv_gridView);
                            itemAdapter.notifyDataSetChanged();
                        }
                        // Runs in both modes; changePraise with true closes the dialog opened by
                        // the like tap.
                        bindLikeCommentViews(praiseItem);
                        changePraise(praiseItem, true);
                    } else if (ctx instanceof BaseActy) {
                        ((BaseActy) ctx).dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (ctx instanceof BaseActy) {
                        ((BaseActy) ctx).dismiss();
                    }

                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                // On a network error nothing in the row changes; only the dialog closes.
                super.onError(isFromCache, call, response, e);
                if (ctx instanceof BaseActy) {
                    ((BaseActy) ctx).dismiss();
                }
            }
        });
    }

    /**
     * Sends an add or remove request for userId's like on comtyId, picked by islike. likeTV is the
     * like button, whose tagged item is rolled back if the request fails.
     */
    public void likeInfo(final String userId, String comtyId, final TextView likeTV, final Boolean islike) {
        String url = "";
        if (islike) {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add);
        } else {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove);
        }

        PostRequest mPostRequest = OkHttpUtils.post(url);
        mPostRequest.params("userId", userId).params("comtyId", comtyId);
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {


                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");

                    if (statusCode.equals("200")) {

                        // Posted only on success. It carries WorkDetailActy.position and the
                        // requested like state.
                        EventBus.getDefault().post(new DetailEvent(2, WorkDetailActy.position,
                                islike));
                        // On success the whole post is reloaded with isNumber false, so the counts
                        // and likers come from the server rather than from local arithmetic.
                        getPraiseNumber("" + praiseItem.getComtyId(), false);
                    } else {
                        // A non-200 reply means the server did not take the change, so the early
                        // flip is undone.
                        restoreHeadState(likeTV);
                        if (ctx instanceof BaseActy) {
                            ((BaseActy) ctx).dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (ctx instanceof BaseActy) {
                        ((BaseActy) ctx).dismiss();
                    }
                }


            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // A network error also undoes the flip, then closes the dialog and shows a toast.
                restoreHeadState(likeTV);
                if (ctx instanceof BaseActy) {
                    ((BaseActy) ctx).dismiss();
                }
                com.seltetix.base.widget.CustomToast.showToast(ctx, "网络不可用，请稍后重试", 1000);
            }
        });
    }

    /**
     * @description: 还原赞与取消赞的状态
     */
    private void restoreHeadState(TextView tvc) {
        TextView likeTV = tvc;
        // Reads the item from the tag rather than the field, so it rolls back the item the tap
        // changed. Example: a like tap set isPriase to true; this sets it to false and shows the
        // zan icon again.
        PraiseItem praiseItem = (PraiseItem) likeTV.getTag();
        if (praiseItem.isPriase()) {
            praiseItem.setIsPriase(false);
            // 获取drawableleft   
            Drawable drawableuser = getResources().getDrawable(R.drawable.zan);
            // 必须为drawable设置Bounds属性，否则图片不显示
            drawableuser.setBounds(3, 0, 50, 50);
            likeTV.setCompoundDrawables(drawableuser, null, null, null);
        } else {
            praiseItem.setIsPriase(true);
            Drawable drawableuser = getResources().getDrawable(R.drawable.zan_red);
            drawableuser.setBounds(3, 0, 50, 50);
            likeTV.setCompoundDrawables(drawableuser, null, null, null);
        }
    }

    /**
     * Computes a pixel height for the grid from items measured at the start of each row and stores
     * it in the grid's layout params. Without an adapter it returns at once.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {

        if (itemAdapter == null) {
            return;
        }
        // 固定列数
        int col = 9;
        int totalHeight = 0;
        // 少于37项时每一行计算一次item高度并累加；否则按4行的高度计算
        if (itemAdapter.getCount() < 37) {

            for (int i = 0; i < itemAdapter.getCount(); i += col) {
                // 获取每一行第一个item    
                View listItem = itemAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each item is sized by its content
                // alone.
                listItem.measure(0, 0);
                // 获取item的高度    
                int itemheigh = listItem.getMeasuredHeight();
                totalHeight += itemheigh;
                totalHeight += (Util.dip2px(ctx, 10));

            }

        } else {
            View listItem = itemAdapter.getView(0, null, listView);
            listItem.measure(0, 0);
            // 获取item的高度    
            int itemheigh = listItem.getMeasuredHeight();
            totalHeight += itemheigh;
            totalHeight = totalHeight + (Util.dip2px(ctx, 6.0f));
            // Gives 4 × (first item height + 6dp).
            totalHeight = totalHeight * 4;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // params.height最后得到整个GridView完整显示需要的高度    
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
    /**
     * Fetches the current user's diamond balance. Only on a "200" reply does it open the gift
     * popup for the shown post with that balance; other codes and parse errors show nothing.
     */
    private void requestDatas() {
        String url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.virtual_index);
        PostRequest mPostRequest = OkHttpUtils.post(url);
        mPostRequest.params("userId", "" + SVApp.getInstance().getUserItem().getUserId());
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");

                    if (statusCode.equals("200")) {
                        JSONObject data = jsonObject.getJSONObject("data");

                        userZuan = data.getInt("userZuan");
                        ShowRewardAdd("" + praiseItem.getComtyId(), userZuan);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }
        });

    }

    /**
     * acty_gift_popup.xml
     */

    private void ShowRewardAdd(final String comptyId, int zuanshi) {
        // Builds a new popup on each call, with a fresh view, adapter and gift list, so the
        // selection starts at gift 0 every time it opens.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.acty_gift_popup, null);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The screen width and the 330 height given here are replaced by MATCH_PARENT and
        // WRAP_CONTENT in the next two lines.
        final PopupWindow popupWindow = new PopupWindow(view, width, 330);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with setOutsideTouchable lets a tap outside close the
        // popup on older platform versions. setFocusable lets the popup take key events such as
        // Back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ll_popup = (LinearLayout) view.findViewById(R.id.am_identy_popup);
        LinearLayout parent = (LinearLayout) view.findViewById(R.id.am_identy_parent);
        TextView view1 = (TextView) view.findViewById(R.id.am_tv_left);
        TextView am_tv_money = (TextView) view.findViewById(R.id.am_tv_money);
        TextView am_tv_sendmoney = (TextView) view.findViewById(R.id.am_tv_sendmoney);

        // Shows the balance from requestDatas; tapping it opens MyZuanShisActy.
        am_tv_money.setText("" + zuanshi);
        am_tv_money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MyZuanShisActy.class);
                getContext().startActivity(intent);
            }
        });

        // Tapping the popup's outer layout closes it.
        parent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });

        mRecyclerView = (PageRecyclerView) view.findViewById(R.id.cusom_swipe_view);
        PageIndicatorView indicator = (PageIndicatorView) view.findViewById(R.id.indicator);
        mRecyclerView.setIndicator(indicator);
        // Two rows of four make eight gifts a page, so the sixteen gifts fill two pages shown by
        // the indicator.
        mRecyclerView.setPageSize(2, 4); //设置RecyclerView 2行4列
        mRecyclerView.setPageMargin(30);
        // initData must run before the adapter is built, because the adapter is given dataList and
        // its holders read the selection from it.
        initData();
        // mSelect starts at 0, and onCreateViewHolder sets selectItem to the gift at mSelect, so gift 0
        // starts both highlighted and selected. This needs dataList to be non-empty.
        myAdapter = mRecyclerView.new PageAdapter(dataList, new PageRecyclerView.CallBack() {
            int mSelect = 0;

            //创建新View，被LayoutManager所调用
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(ctx).inflate(R.layout.item, parent, false);
                selectItem = dataList.get(mSelect);
                return new MyHolder(view);
            }

            // Redraws all cells only when the highlight moves; tapping the gift that is already
            // selected does nothing.
            public void changeSelected(int positon) {
                if (positon != mSelect) {
                    mSelect = positon;
                    myAdapter.notifyDataSetChanged();
                }
            }

            //将数据与界面进行绑定的操作
            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

                PresentItem Item = dataList.get(position);
                // Only the cell at mSelect gets the border; every other cell gets a transparent
                // background, so a recycled holder never keeps an old border.
                if (mSelect == position) {
                    ((MyHolder) holder).gift_back.setBackgroundResource(R.drawable.gift_border);
                } else {
                    ((MyHolder) holder).gift_back.setBackgroundResource(R.color.transparent);
                }
                // The label and picture are chosen by gift id, and each label matches the price
                // initData stores for that id. For example, id 6 shows "52" and has money 52. An
                // id outside 0 to 15 would keep whatever the recycled holder last showed.
                switch (Item.getId()) {
                    case 0:
                        ((MyHolder) holder).tv.setText("5");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_wu);
                        break;
                    case 1:
                        ((MyHolder) holder).tv.setText("10");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_yanzhi);
                        break;
                    case 2:
                        ((MyHolder) holder).tv.setText("10");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_xiangjiao);
                        break;
                    case 3:
                        ((MyHolder) holder).tv.setText("10");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_huanggua);
                        break;
                    case 4:
                        ((MyHolder) holder).tv.setText("10");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_yinhua);
                        break;
                    case 5:
                        ((MyHolder) holder).tv.setText("20");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_yaobu);
                        break;
                    case 6:
                        ((MyHolder) holder).tv.setText("52");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_hongbao);
                        break;
                    case 7:
                        ((MyHolder) holder).tv.setText("52");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_xianhua);
                        break;
                    case 8:
                        ((MyHolder) holder).tv.setText("100");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_pijiu);
                        break;
                    case 9:
                        ((MyHolder) holder).tv.setText("220");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_zuanshi);
                        break;
                    case 10:
                        ((MyHolder) holder).tv.setText("220");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_jiezhi);
                        break;
                    case 11:
                        ((MyHolder) holder).tv.setText("520");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_falali);
                        break;
                    case 12:
                        ((MyHolder) holder).tv.setText("990");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_womendejia);
                        break;
                    case 13:
                        ((MyHolder) holder).tv.setText("1200");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_haohuazuoji);
                        break;
                    case 14:
                        ((MyHolder) holder).tv.setText("1200");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_youlun);
                        break;
                    case 15:
                        ((MyHolder) holder).tv.setText("1880");
                        ((MyHolder) holder).as_image.setImageResource(R.drawable.tao_huojian);
                        break;
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // The gift is picked before the highlight moves, so the send button uses the
                // tapped gift.
                selectItem = dataList.get(position);
                changeSelected(position);

            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });
        mRecyclerView.setAdapter(myAdapter);

        am_tv_sendmoney.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected gift's price as coinAmount and its id as giftId. The popup
                // closes whether or not a gift was sent.
                if (selectItem != null) {
                    rewardAddInfo("" + SVApp.getInstance().getUserItem().getUserId(), comptyId, "" + selectItem.getMoney(), "" + selectItem.getId());
                } else {
                    CustomToast.showToast(ctx, "当前未选择礼物，请选择之后再送出~");
                }
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置显示位置  
        popupWindow.showAtLocation(iwh_tv_zuanshi, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds gifts 0 to 15 in order, so a gift's list position equals its id. Prices rise from 5
     * to 1880 and must stay in step with the labels in onBindViewHolder.
     */
    private void initData() {
        dataList = new ArrayList<PresentItem>();
        for (int i = 0; i < 16; i++) {
            PresentItem Item = new PresentItem();
            Item.setId(i);
            if (Item.getId() == 0)
                Item.setMoney(5);
            if (Item.getId() == 1)
                Item.setMoney(10);
            if (Item.getId() == 2)
                Item.setMoney(10);
            if (Item.getId() == 3)
                Item.setMoney(10);
            if (Item.getId() == 4)
                Item.setMoney(10);
            if (Item.getId() == 5)
                Item.setMoney(20);
            if (Item.getId() == 6)
                Item.setMoney(52);
            if (Item.getId() == 7)
                Item.setMoney(52);
            if (Item.getId() == 8)
                Item.setMoney(100);
            if (Item.getId() == 9)
                Item.setMoney(220);
            if (Item.getId() == 10)
                Item.setMoney(220);
            if (Item.getId() == 11)
                Item.setMoney(520);
            if (Item.getId() == 12)
                Item.setMoney(990);
            if (Item.getId() == 13)
                Item.setMoney(1200);
            if (Item.getId() == 14)
                Item.setMoney(1200);
            if (Item.getId() == 15)
                Item.setMoney(1880);
            dataList.add(Item);
        }

    }

    //礼物条目的ViewHolder
    public class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Views of one gift cell: price label, border background and picture.
         */
        public TextView tv = null;
        public RelativeLayout gift_back = null;
        public ImageView as_image = null;

        public MyHolder(View itemView) {
            super(itemView);
            gift_back = (RelativeLayout) itemView.findViewById(R.id.gift_back);
            tv = (TextView) itemView.findViewById(R.id.as_text);
            as_image = (ImageView) itemView.findViewById(R.id.as_image);
        }
    }

    /**
     * Posts a gift of coinAmount to the post. The reply only produces a toast, with the server's
     * statusMsg on failure, and the row's counts are not refreshed.
     */
    private void rewardAddInfo(String userId, String comtyId, String coinAmount, String giftId) {
        String url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_reward_add);
        PostRequest mPostRequest = OkHttpUtils.post(url);
        mPostRequest.params("userId", userId)
                .params("comtyId", comtyId).params("coinAmount", coinAmount).params("giftId", giftId);
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    String statusCode = message.optString("statusCode");
                    String statusMsg = message.optString("statusMsg");
                    if (statusCode.equals("200")) {
                        CustomToast.showToast(ctx, "您送出了一件礼物~");
                    } else {
                        CustomToast.showToast(ctx, statusMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the summary from the two count strings. When both are "0" the text is empty;
     * otherwise it shows the comment count, the like count or both. Example: comments "2" and
     * likes "5" give "2人评论,5人喜欢". isList true also closes the progress dialog, which is how the
     * broadcast and refresh paths end it.
     */
    private void changePraise(PraiseItem praiseItem,Boolean isList) {

        if ("0".equals(praiseItem.getCommentnumber()) && "0".equals(praiseItem.getLikenumber())) {
            ip_likenum_txt.setText("");
        } else if ("0".equals(praiseItem.getCommentnumber()) && praiseItem.getLikenumber() != "0") {
            ip_likenum_txt.setText(praiseItem.getLikenumber() + "人喜欢");
        } else if ("0".equals(praiseItem.getLikenumber()) && praiseItem.getCommentnumber() != "0") {
            ip_likenum_txt.setText(praiseItem.getCommentnumber() + "人评论");
        } else if (praiseItem.getLikenumber() != "0" && praiseItem.getCommentnumber() != "0") {
            ip_likenum_txt.setText(praiseItem.getCommentnumber() + "人评论," + praiseItem.getLikenumber() + "人喜欢");
        }
        if(isList){
            if(ctx instanceof BaseActy){
                ((BaseActy) ctx).dismiss();
            }

        }
    }
}
