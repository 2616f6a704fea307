/*
 * Binds each community post in a vertical feed: avatar, badge, VIP icon, emoji-parsed nickname and
 * text, view count, nine-grid images, post time, a horizontal strip of praising users and up to
 * two comment previews. convert builds every row and its click handlers; taps on the row, the
 * comment block or the comment action open WorkDetailActy, and the praise strip opens
 * PraiseUserListActy or a praiser's home page. The praise action in MoreActionPopWindow edits the
 * bean at once, then setPraise posts the change and reverses the local edit if the server's
 * statusCode is not "200". The popup, image preview and preview list are single instances shared
 * by all rows.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideRoundTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.HomePageListV2Bean;
import com.seltetix.base.entity.PreviewImageBean;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.ninegridview.NineGridImageView;
import com.seltetix.base.ninegridview.NineGridImageViewAdapter;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.MoreActionPopWindow;
import com.seltetix.base.widget.PhotoViewPreview;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.nearby.PraiseUserListActy;
import com.seltetix.mall.nearby.WorkDetailActy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageVerticalAdapter extends BaseQuickAdapter<HomePageListV2Bean.DataBean.ComtyListBean> {

    /**
     * Starts empty and is handed to every new UserHeadAdapter as initial data; rows that have
     * praises swap in their own list through setNewData.
     */
    private List<HomePageListV2Bean.DataBean.ComtyListBean.PraiseUserListBean> list = new ArrayList<>();
    /**
     * Created on the first tap of a more-actions icon and reused for every row afterwards;
     * setPraise also writes its label.
     */
    private MoreActionPopWindow moreActionPopWindow;
    /**
     * Reassigned on every convert call, so it holds the adapter of the most recently bound row;
     * the like handler updates avatars through this field.
     */
    private UserHeadAdapter userHeadAdapter;
    /**
     * Built on the first image tap and reused for later previews.
     */
    private PhotoViewPreview photoViewPreview;
    /**
     * Rebuilt from the tapped post's images on every image tap.
     */
    private ArrayList<PreviewImageBean> previewImageList = new ArrayList<>();
    /**
     * One instance serves every row's NineGridImageView; it keeps no per-row state, since each
     * grid receives its own images through setImagesData.
     */
    private NineGridImageViewAdapter<HomePageListV2Bean.DataBean.ComtyListBean.ComtyImgListBean> nineGridAdapter
            = new NineGridImageViewAdapter<HomePageListV2Bean.DataBean.ComtyListBean.ComtyImgListBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, HomePageListV2Bean.DataBean.ComtyListBean.ComtyImgListBean comtyImgListBean) {
            // Images are drawn with rounded corners of radius 3 through GlideRoundTransform.
            ImageLoaderFactory.getLoader().loadUrlImage(context, comtyImgListBean.getComtyImg(), new GlideRoundTransform(mContext, 3), imageView);
        }

        @Override
        protected void onItemImageClick(ImageView imageView, Context context, int index, List<HomePageListV2Bean.DataBean.ComtyListBean.ComtyImgListBean> list) {
            super.onItemImageClick(imageView, context, index, list);
            if (photoViewPreview == null) {
                photoViewPreview = new PhotoViewPreview(context);
            }
            // Cleared first so images from a previously previewed post do not stay in the list;
            // each image's URL, width and height are copied so the preview can size it, and index
            // opens the preview on the tapped image.
            previewImageList.clear();
            for (int i = 0; i < list.size(); i++) {
                PreviewImageBean bean = new PreviewImageBean();
                bean.setComtyImg(list.get(i).getComtyImg());
                bean.setImgHeight(list.get(i).getImgHeight());
                bean.setImgWidth(list.get(i).getImgWidth());
                previewImageList.add(bean);
            }
            photoViewPreview.showPop(imageView, previewImageList, index);
        }
    };


    public HomePageVerticalAdapter(List<HomePageListV2Bean.DataBean.ComtyListBean> data) {
        super(R.layout.homgpage_recycler_iteam, data);

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final HomePageListV2Bean.DataBean.ComtyListBean comtyListBean) {
        // Adapter positions count header views, so the header count is subtracted to get the index
        // into the data list.
        int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
        List<HomePageListV2Bean.DataBean.ComtyListBean.CommentsListBean> commentsList = comtyListBean.getCommentsList();
        List<HomePageListV2Bean.DataBean.ComtyListBean.ComtyImgListBean> comtyImgList = comtyListBean.getComtyImgList();
        ImageView headimg = baseViewHolder.getView(R.id.attention_heart_img);
        ImageView vimg = baseViewHolder.getView(R.id.attention_gou_img);
        ImageView vipimg = baseViewHolder.getView(R.id.attention_yan_img);
        LinearLayout llpraise = baseViewHolder.getView(R.id.ll_praise);
        RecyclerView praiserecycler = baseViewHolder.getView(R.id.praise_recyclerview);
        //设置布局管理器
        praiserecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //设置adapter
        userHeadAdapter = new UserHeadAdapter(list);
        userHeadAdapter.openLoadAnimation();
        praiserecycler.setAdapter(userHeadAdapter);
        // The previous touch listener is kept as a tag on the recycled RecyclerView; removing it
        // before adding the new one stops listeners from piling up across binds, which would fire
        // one launch per stale listener and reach beans from other rows.
        Object oldTouchListener = praiserecycler.getTag(R.id.praise_recyclerview);
        if (oldTouchListener != null) {
            praiserecycler.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) oldTouchListener);
        }
        OnItemClickListener praiseTouchListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // i indexes the praise list of the bean captured at bind time, so the tapped
                // avatar maps to the user at the same position.
                HomePageListV2Bean.DataBean.ComtyListBean.PraiseUserListBean bean = comtyListBean.getPraiseUserList().get(i);
                Intent intent = new Intent(mContext, MyHomePageActivity.class);
                intent.putExtra("userid", bean.getUserId());
                ((Activity) mContext).startActivity(intent);

            }
        };
        praiserecycler.setTag(R.id.praise_recyclerview, praiseTouchListener);
        praiserecycler.addOnItemTouchListener(praiseTouchListener);
        TextView praisecount = baseViewHolder.getView(R.id.tv_praise_count);
        NineGridImageView<HomePageListV2Bean.DataBean.ComtyListBean.ComtyImgListBean> nineGridImageView
                = baseViewHolder.getView(R.id.nine_grid);

        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.getHeadPic(), headimg);
        // The badge shows only when the auth list is non-null and non-empty.
        if (comtyListBean.getAuthList() != null && comtyListBean.getAuthList().size() != 0) {
            vimg.setVisibility(View.VISIBLE);
        } else {
            vimg.setVisibility(View.GONE);
        }

        // Emoji codes in the nickname are turned into spans at size 14; the post text below uses
        // the same size.
        SpannableStringBuilder nicknameStringBuilder = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.getUserNickname(), 14);
        baseViewHolder.setText(R.id. attention_username_tv, nicknameStringBuilder);
        Util.changeVip(comtyListBean.getVipLevel(), vipimg);
        // Concatenating "" passes a string; a bare int given to a TextView would be read as a
        // resource id.
        baseViewHolder.setText(R.id.attention_see_tv, comtyListBean.getComtyViewCount() + "");
        TextView content = baseViewHolder.getView(R.id.attention_content_tv);
        // TextUtils.isEmpty also covers null, so posts without text hide the content view instead
        // of showing an empty line.
        if (TextUtils.isEmpty(comtyListBean.getComtyContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.getComtyContent(), 14);
            content.setText(contentStringBuilder);
        }
        // The shared adapter is attached before the data so the grid knows how to draw the images
        // it receives.
        nineGridImageView.setAdapter(nineGridAdapter);
        nineGridImageView.setImagesData(comtyImgList);

        // getComtyTime is in seconds; multiplying by 1000L makes the product a long, so
        // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow. The time is formatted
        // as yyyy-MM-dd HH:mm and passed to DateKit.formatdatatime.
        baseViewHolder.setText(R.id. attention_lasttime_txt, DateKit.formatdatatime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(comtyListBean.getComtyTime() * 1000L))));
        // Kept final so the click handler can anchor the popup to this icon.
        final ImageView moreActionsImg = baseViewHolder.getView(R.id.more_actions_img);
        baseViewHolder.getView(R.id.more_actions_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the login dialog instead of the popup.
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    if (moreActionPopWindow == null) {
                        moreActionPopWindow = new MoreActionPopWindow((Activity) mContext);
                    }
                    // The current praise flag is passed so the popup label matches the post's
                    // state when it opens.
                    moreActionPopWindow.showPopupWindow(moreActionsImg, comtyListBean.isIsPraise());
                    // The listener is replaced on every tap, so like and comment act on the bean
                    // of the row just tapped.
                    moreActionPopWindow.setMoreActionListener(new MoreActionPopWindow.MoreActionListener() {
                        @Override
                        public void like() {
                            // Unpraise branch: flips the flag and label, then searches the praise
                            // list for the current user's entry, removes it and lowers the count
                            // by one. The count check skips the search when nobody has praised.
                            if (comtyListBean.isIsPraise()) {
                                comtyListBean.setIsPraise(false);
                                moreActionPopWindow.setText("赞");
                                ToastUtil.show(mContext, "取消点赞成功");
                                if (comtyListBean.getComtyPraiseCount() != 0) {
                                    for (int i = 0; i < comtyListBean.getPraiseUserList().size(); i++) {
                                        if (SVApp.getInstance().getUserItem().getUserId() == comtyListBean.getPraiseUserList().get(i).getUserId()) {
                                            comtyListBean.getPraiseUserList().remove(i);
                                            comtyListBean.setComtyPraiseCount(comtyListBean.getComtyPraiseCount() - 1);
                                            userHeadAdapter.setNewData(comtyListBean.getPraiseUserList());
                                            HomePageVerticalAdapter.this.notifyDataSetChanged();
                                        }
                                    }
                                }

                            } else {
                                // Praise branch: a new entry with the user's id and avatar goes to
                                // the front of the list. A count of 0 becomes 1 and the strip is
                                // made visible, since it was hidden at bind time.
                                comtyListBean.setIsPraise(true);
                                moreActionPopWindow.setText("取消");
                                ToastUtil.show(mContext, "点赞成功");
                                HomePageListV2Bean.DataBean.ComtyListBean.PraiseUserListBean bean = new HomePageListV2Bean.DataBean.ComtyListBean.PraiseUserListBean();
                                bean.setUserId(SVApp.getInstance().getUserItem().getUserId());
                                bean.setHeadPic(SVApp.getInstance().getUserItem().getHeadPic());
                                if (comtyListBean.getComtyPraiseCount() == 0) {
                                    llpraise.setVisibility(View.VISIBLE);
                                    comtyListBean.setComtyPraiseCount(1);
                                } else {
                                    comtyListBean.setComtyPraiseCount(comtyListBean.getComtyPraiseCount() + 1);
                                }

                                comtyListBean.getPraiseUserList().add(0, bean);
                                userHeadAdapter.setNewData(comtyListBean.getPraiseUserList());
                                // Rebinding all rows redraws the count text and strip visibility
                                // from the edited bean.
                                HomePageVerticalAdapter.this.notifyDataSetChanged();
                            }
                            // Called after the flag is flipped, because setPraise reads the new
                            // flag to choose between the add and remove endpoints.
                            setPraise(comtyListBean);
                            if (moreActionPopWindow.isShowing()) {
                                moreActionPopWindow.dismiss();
                            }

                        }

                        @Override
                        public void comment() {
                            // Login is checked again because the popup listener may fire after the
                            // user logged out.
                            UserItem userItem = SVApp.getInstance().getUserItem();
                            if (userItem == null) {
                                Util.showLoginDialog(mContext);
                            } else {
                                if (moreActionPopWindow.isShowing()) {
                                    moreActionPopWindow.dismiss();
                                }
                                Intent intent = new Intent(mContext, WorkDetailActy.class);
                                intent.putExtra("comptyid", comtyListBean.getComtyId());
                                intent.putExtra("username", comtyListBean.getUserNickname());
                                intent.putExtra("userid", comtyListBean.getUserId());
                                intent.putExtra("type", "guanzhu");
                                // The position excludes headers so the caller can map the result
                                // to this row; this path uses request code 0, while row and
                                // comment taps use 1.
                                intent.putExtra("position", baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
                                ((Activity) mContext).startActivityForResult(intent, 0);
                            }
                        }
                    });
                }
            }
        });
        // Rows with praises show the count and feed the post's praise list into the avatar strip;
        // rows without praises hide the whole strip.
        if (comtyListBean.getComtyPraiseCount() != 0) {

            llpraise.setVisibility(View.VISIBLE);

            praisecount.setText(comtyListBean.getComtyPraiseCount() + "");

            userHeadAdapter.setNewData(comtyListBean.getPraiseUserList());

        } else {
            llpraise.setVisibility(View.GONE);
        }
        LinearLayout llcomment = baseViewHolder.getView(R.id.ll_comment);
         TextView tvcomment1 = baseViewHolder.getView(R.id.tv_comment1);
         TextView tvcomment2 = baseViewHolder.getView(R.id.tv_comment2);
        // The count label uses the list size; case 1 shows one preview and default shows the first
        // two. With 5 comments the label reads "查看全部5条评论" and comments 0 and 1 are shown. A null
        // or empty list hides the block.
        if (commentsList != null && commentsList.size() != 0) {
            llcomment.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id. tv_comment_count, "查看全部" + commentsList.size() + "条评论");
            switch (commentsList.size()) {
                case 1:
                    tvcomment1.setVisibility(View.VISIBLE);
                    tvcomment2.setVisibility(View.GONE);
                    tvcomment1.setText(commentsList.get(0).getUserNickname() + ":" + commentsList.get(0).getComments());
                    break;
                default:
                    tvcomment1.setVisibility(View.VISIBLE);
                    tvcomment2.setVisibility(View.VISIBLE);
                    tvcomment1.setText(commentsList.get(0).getUserNickname() + ":" + commentsList.get(0).getComments());
                    tvcomment2.setText(commentsList.get(1).getUserNickname() + ":" + commentsList.get(1).getComments());
                    break;
            }
        } else {
            llcomment.setVisibility(View.GONE);
        }
        // A tap anywhere on the row opens the detail screen for this post with request code 1.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorkDetailActy.class);
                intent.putExtra("comptyid", comtyListBean.getComtyId());
                intent.putExtra("userid", comtyListBean.getUserId());
                intent.putExtra("username", comtyListBean.getUserNickname());
                intent.putExtra("type", "guanzhu");
                intent.putExtra("position", baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });
        // The praise area needs a logged-out check first because the current user's id is sent, as
        // a string, along with the post id and author id.
        baseViewHolder.getView(R.id.rl_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                    return;
                }
                Intent intent = new Intent(mContext, PraiseUserListActy.class);
                intent.putExtra("userid", "" + SVApp.getInstance().getUserItem().getUserId());
                intent.putExtra("comptyid", comtyListBean.getComtyId());
                intent.putExtra("comptyuserid", comtyListBean.getUserId());
                ((Activity) mContext).startActivity(intent);
            }
        });
        // The comment preview block opens the same detail screen with the same extras as a row
        // tap.
        baseViewHolder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorkDetailActy.class);
                intent.putExtra("comptyid", comtyListBean.getComtyId());
                intent.putExtra("userid", comtyListBean.getUserId());
                intent.putExtra("username", comtyListBean.getUserNickname());
                intent.putExtra("type", "guanzhu");
                intent.putExtra("position", baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });
    }
    /**
     * Chooses the endpoint from the flag's current value, so it must run after like() has flipped
     * it: true posts to the add endpoint and false to the remove endpoint. User id and post id are
     * sent as string parameters, and the reply is read as JSON with the status in
     * message.statusCode.
     */
    private void setPraise(final HomePageListV2Bean.DataBean.ComtyListBean comtyListBean) {
        String url;
        if (comtyListBean.isIsPraise()) {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add);
        } else {
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove);
        }
        PostRequest post = OkHttpUtils.post(url);
        post.params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                .params("comtyId", "" + comtyListBean.getComtyId())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString gives an empty string when message has no statusCode, and
                            // the check below treats that the same as a refusal.
                            String status = jsonObject.optJSONObject("message").optString("statusCode");
                            // the server refused the change, so undo the local praise state
                            if (!status.equals("200")) {
                                WWLog.e("400", "400");
                                // Flips the flag, the popup label, the count and the avatar list
                                // back to the state before the tap.
                                if (comtyListBean.isIsPraise()) {
                                    comtyListBean.setIsPraise(false);
                                    moreActionPopWindow.setText("赞");
                                    for (int i = comtyListBean.getPraiseUserList().size() - 1; i >= 0; i--) {
                                        if (SVApp.getInstance().getUserItem().getUserId() == comtyListBean.getPraiseUserList().get(i).getUserId()) {
                                            comtyListBean.getPraiseUserList().remove(i);
                                            comtyListBean.setComtyPraiseCount(comtyListBean.getComtyPraiseCount() - 1);
                                        }
                                    }
                                } else {
                                    // Undoing an unpraise puts the user's entry back at the front
                                    // and raises the count by one, mirroring the praise branch of
                                    // like().
                                    comtyListBean.setIsPraise(true);
                                    moreActionPopWindow.setText("取消");
                                    HomePageListV2Bean.DataBean.ComtyListBean.PraiseUserListBean bean = new HomePageListV2Bean.DataBean.ComtyListBean.PraiseUserListBean();
                                    bean.setUserId(SVApp.getInstance().getUserItem().getUserId());
                                    bean.setHeadPic(SVApp.getInstance().getUserItem().getHeadPic());
                                    comtyListBean.getPraiseUserList().add(0, bean);
                                    comtyListBean.setComtyPraiseCount(comtyListBean.getComtyPraiseCount() + 1);
                                }
                                // Rebinding all rows makes the restored count, strip and avatars
                                // visible.
                                HomePageVerticalAdapter.this.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }


}
