/*
 * Feeds a ListView of community posts, with one extra header row at position 0 that shows a
 * horizontal strip of recommended people. getItemViewType sorts each post by its media list into
 * nine-grid, single-image or video rows. getView inflates a matching ViewStub once per new row,
 * then rebinds text, avatar, media and click listeners on every call. The three-dot button opens
 * one shared PopupWindow whose like action changes the post at once, starts a zan thread to call
 * the server, and lets the main-thread handler undo the change on failure. The header's "change"
 * button requests the next page of recommendations and feeds the result back through
 * setTuijianList.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.banner.BannerItem;
import com.seltetix.base.banner.SimpleImageBanner;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.AttentionBean;
import com.seltetix.base.entity.PreviewImageBean;
import com.seltetix.base.item.TuijianItem;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.netconn.Operaton;
import com.seltetix.base.ninegridview.NineGridImageView;
import com.seltetix.base.ninegridview.NineGridImageViewAdapter;
import com.seltetix.base.ninegridview.ScreenTools;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.video.jcvideo.JCVideoPlayerStandard;
import com.seltetix.base.widget.CustomToast;
import com.seltetix.base.widget.HorizontalListView;
import com.seltetix.base.widget.PhotoViewPreview;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.nearby.WorkDetailActy;
import com.seltetix.mall.search.PeopleSearchActy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注界面adapter
 */
public class AttentionListAdapter extends BaseAdapter {
    /**
     * context is used for inflating, toasts and image loading; activity is used where a screen
     * must be started, including startActivityForResult.
     */
    private Context context;
    private Activity activity;
    /**
     * Backing list of posts; row n (n ≥ 1) shows element n - 1 because row 0 is the header. It is
     * public and mutated in place by updata and removeIteam.
     */
    public List<AttentionBean.DataBean.ComtyListBean> attentionList;//里面是实体类
    /**
     * View type ids must stay in 0..TYPE_COUNT-1, because ListView recycles views per type and
     * indexes its pools by these values.
     */
    private static final int TYPE_NINEGRID = 0;//九宫格
    private static final int TYPE_VIDEO = 1;//视频
    private static final int TYPE_ONGIMAGE = 2;//一张图
    private static final int TYPE_TUIJIAN = 3;//推荐列表
    private static final int TYPE_COUNT = 4;//四个类型
    /**
     * Created lazily on the first showMore call and reused for every post; zan_tv, comment_txt,
     * amp_ll_zan and amp_ll_comment point into its content view.
     */
    private PopupWindow mMorePopupWindow; // 更多选择
    private TextView zan_tv;//点赞布局
    private TextView comment_txt;//评论布局
    private LinearLayout amp_ll_zan;
    private LinearLayout amp_ll_comment;
    private Rect mRect = new Rect();
    /**
     * Reused buffer filled by getLocationOnScreen in showMore, holding x at index 0 and y at index
     * 1.
     */
    private final int[] mLocation = new int[2];
    /**
     * Created lazily on the first image tap and shared by nine-grid and single-image taps;
     * previewImageList is rebuilt before each showPop.
     */
    private PhotoViewPreview photoViewPreview;//图片放大神器
    private ArrayList<PreviewImageBean> previewImageList = new ArrayList<>();//需要使用放大神器的数组
    private List<BannerItem> adListBanner;//banner的地址

    /**
     * Set in the constructor to screen width minus 74 dp; single images and videos are drawn this
     * wide, with height scaled from the media's ratio.
     */
    private int width;//内容区域宽度
    /**
     * These "0" defaults are overwritten in the constructor from preferences, which fall back to
     * "" when the keys are absent.
     */
    private String lng = "0";
    private String lat = "0";
    /**
     * page starts at 1 and is increased before each "change" request, so the first tap asks for
     * page 2; pageNume is the page size sent.
     */
    private int page = 1;
    private int pageNume = 6;
    /**
     * Tracks whether the more popup was opened by a three-dot tap; it is one flag for all rows,
     * toggled in getView's listener.
     */
    private Boolean isShow = false;
    /**
     * Stays null until setTuijianList is called; while null or empty the header row is hidden.
     */
    private List<TuijianItem> peoplelist;//推荐人集合
    /**
     * 九宫格图片适配器
     */
    private NineGridImageViewAdapter<AttentionBean.DataBean.ComtyListBean.ComtyImgListBean> nineGridAdapter = new NineGridImageViewAdapter<AttentionBean.DataBean.ComtyListBean.ComtyImgListBean>() {

        // Loads each grid cell from the image's URL through the shared loader.
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, AttentionBean.DataBean.ComtyListBean.ComtyImgListBean comtyImgListBean) {
            ImageLoaderFactory.getLoader().loadUrlImage(context, comtyImgListBean.getComtyImg(), imageView);
        }

        //点击图片
        @Override
        protected void onItemImageClick(ImageView imageView, Context context, int index, List<AttentionBean.DataBean.ComtyListBean.ComtyImgListBean> list) {
            // Copies the clicked post's images, with their sizes, into the shared preview list so
            // the preview can page through all of them, starting at the tapped index.
            if (photoViewPreview == null) {
                photoViewPreview = new PhotoViewPreview(context);
            }
            previewImageList.clear();
            for (int i = 0; i < list.size(); i++) {
                PreviewImageBean previewImageBean = new PreviewImageBean();
                previewImageBean.setComtyImg(list.get(i).getComtyImg());
                previewImageBean.setImgHeight(list.get(i).getImgHeight());
                previewImageBean.setImgWidth(list.get(i).getImgWidth());
                previewImageList.add(previewImageBean);
            }
            photoViewPreview.showPop(imageView, previewImageList, index);
        }
        @Override
        protected ImageView generateImageView(Context context) {
            //如果不想用默认的imageview 可以在这里自定义一个view
            return super.generateImageView(context);
        }
    };
    /**
     * Background thread that sends one add-praise or remove-praise request for a post and reports
     * the outcome to handler; the popup has already switched the UI before start. Message codes: 2
     * success, 22 the server returned a non-200 status, 3 the call or JSON parsing threw, 4 no
     * network.
     */
    class zan extends Thread{
        private boolean iszan;
        private TextView attention_zan_txt;
        private AttentionBean.DataBean.ComtyListBean comtyListBean;

        public zan(boolean iszan,TextView attention_zan_txt,AttentionBean.DataBean.ComtyListBean comtyListBean){
            this.iszan = iszan;
            this.attention_zan_txt = attention_zan_txt;
            this.comtyListBean = comtyListBean;
        }
        @Override
        public void run() {
            super.run();
            String jsonResult_success;
            Message msg = new Message();
            // The popup's label TextView travels in msg.obj so the handler can find, through its
            // tag, which post to roll back.
            msg.obj = attention_zan_txt;
            if (Util.hasNet(activity.getApplicationContext(),false)) {
                Operaton operation = new Operaton();
                String params[] = {"userId","comtyId"};
                // Reads the current user id; the popup's listener only starts this thread after
                // checking that a user is logged in.
                String values[] = {String.valueOf(SVApp.getInstance().getUserItem().getUserId()),String.valueOf(comtyListBean.getComtyId())};

                // iszan true chooses the add endpoint and false the remove endpoint; both take the
                // same userId and comtyId parameters.
                if (iszan){
                    jsonResult_success = operation.getDatafromService(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add), params, values);
                }else {
                    jsonResult_success = operation.getDatafromService(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove), params, values);
                }
                // Any exception here, such as a non-JSON response or a missing message field, is
                // mapped to code 3.
                try {
                    org.json.JSONObject json = new org.json.JSONObject(jsonResult_success);
                    JSONObject message = json.getJSONObject("message");
                    String statusCode = message.getString("statusCode");
                    String statusMsg = message.getString("statusMsg");
                    WWLog.e("gallon","statusCode : " + statusCode);
                    if (statusCode.equals("200")) {
                        msg.what = 2;
                    } else {
                        msg.what = 22;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                    msg.what = 3;
                }
            } else {// 如果没网络的情况
                msg.what = 4;
            }
            handler.sendMessage(msg);
        }
    }
    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * adapter, which keeps toasts and TextView changes off the zan thread. Code 2 has no case, so
     * a successful call keeps the state already shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each failure path calls restoreState to flip the praise flag and label back;
                // codes 3 and 4 also show a toast, while 22 does so silently.
                case 3:// 获取服务器数据异常
                    CustomToast.showToast(context,
                            context.getResources().getString(R.string.disservice), 1000);
                    restoreState((TextView)msg.obj);
                    break;
                case 4:// 如果没网络
                    CustomToast.showToast(context,
                            context.getResources().getString(R.string.disconnectionnet), 1000);
                    restoreState((TextView)msg.obj);
                    break;
                case 22:
                    restoreState((TextView)msg.obj);//接口上出错的情况
                    break;
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so this preference is ready when the
     * constructor reads lat and long.
     */
    private SharedPreferences baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

    public AttentionListAdapter(Activity activity, Context context, List<AttentionBean.DataBean.ComtyListBean> attentionlist) {
        // Location strings come from the "baseData" preferences and are later sent unchanged with
        // the recommendation request.
        lat = baseDataSpf.getString("lat", "");
        lng = baseDataSpf.getString("long", "");

        ScreenTools instance = ScreenTools.instance(context);
        this.width = instance.getScreenWidth()-instance.dip2px(74);
        this.activity = activity;
        this.context = context;
        this.attentionList = attentionlist;
    }

    // 上拉刷新（下一页） 和 下拉刷新 （第一页）
    public void updata(List<AttentionBean.DataBean.ComtyListBean> newAttentionlist,
                       int pagenum) {
        // Page 1 means a pull-down refresh, which replaces the list; any other page number
        // appends, e.g. page 2 adds the next batch after the existing posts.
        if (pagenum == 1) {
            this.attentionList.clear();
        }
        this.attentionList.addAll(newAttentionlist);
        notifyDataSetChanged();
    }

    /**
     * position here is an index into attentionList, not a ListView row, so a caller holding a row
     * number must subtract 1 for the header.
     */
    public void removeIteam(int position) {
        attentionList.remove(position);
        notifyDataSetChanged();
    }

    // 设置推荐列表数据
    public void setTuijianList(List<TuijianItem> newAttentionlist) {
        // Stores the reference rather than copying it; newYanlist passes peoplelist itself. The
        // size log expects a non-null list.
        peoplelist = newAttentionlist;
        WWLog.e("", "attentionListAdapter--peoplelist"+peoplelist.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra row is the recommendation header, so an empty post list still yields one row.
        return attentionList.size() + 1;
    }



    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 is always the header, and position 3 reads post index 2. A single
        // media entry with isIsVideo 1 becomes a video row, any other single entry a one-image
        // row, and any other count, zero included, a nine-grid row.
        if(position == 0){
            return TYPE_TUIJIAN;
        }else{
            List<AttentionBean.DataBean.ComtyListBean.ComtyImgListBean> list = attentionList.get(position - 1).getComtyImgList();
            if(list.size() == 1){
                if(list.get(0).isIsVideo() == 1){
                    return TYPE_VIDEO;
                }else{
                    return TYPE_ONGIMAGE;
                }
            }else{
                return TYPE_NINEGRID;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return attentionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type computed here must match the one used when convertView was created; ListView
        // only hands back views of the same type, so the tag casts below line up.
        final int itemViewType = getItemViewType(position);
        TuijianViewHolder tuijianViewHolder = null;
        ContentViewHolder contentViewHolder = null;
        // A new row inflates its layout once and stores the holder in its tag; a recycled row
        // reuses that holder and only rebinds data below.
        if (convertView == null) {
            if (itemViewType == TYPE_TUIJIAN) {
                convertView = LayoutInflater.from(context).inflate(R.layout.attention_listview_iteam_tuijian, parent, false);
                tuijianViewHolder = new TuijianViewHolder(convertView);
                convertView.setTag(tuijianViewHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.attention_listview_iteam, parent, false);
                contentViewHolder = new ContentViewHolder(convertView,itemViewType);
                convertView.setTag(contentViewHolder);
            }
        } else {
            if (itemViewType == TYPE_TUIJIAN) {
                tuijianViewHolder = (TuijianViewHolder) convertView.getTag();
            } else {
                contentViewHolder = (ContentViewHolder) convertView.getTag();
            }
        }
        if (itemViewType == TYPE_TUIJIAN) {
            // Header content is shown only when recommendations are present; otherwise the outer
            // layout is hidden so the row takes no space.
            if (peoplelist!=null && peoplelist.size()>0) {
                tuijianViewHolder.alit_rl_out.setVisibility(View.VISIBLE);

                tuijianViewHolder.itemAdapter.setItems((List) peoplelist);
                tuijianViewHolder.itemAdapter.notifyDataSetChanged();

                // Listeners are reattached on every bind, and each replaces the previous one on
                // the recycled view.
                tuijianViewHolder.alit_tv_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Advances the shared page counter, then requests that page of
                        // recommendations with the stored location.
                        page++;
                        newYanlist(page,pageNume,lng,lat);
                    }
                });
                tuijianViewHolder.itj_iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the people search screen needs a logged-in user; otherwise only
                        // a toast is shown.
                        if (SVApp.getInstance().getUserItem()!=null) {
                            Intent intent = new Intent(context, PeopleSearchActy.class);
                            intent.putExtra("tuijian","tuijian");
                            context.startActivity(intent);
                        }else {
                            com.seltetix.base.utils.CustomToast.showToast(context,"请登录后操作");
                        }
                    }
                });
            }else {
                tuijianViewHolder.alit_rl_out.setVisibility(View.GONE);
            }
        } else {
            // Shifts past the header row, e.g. row 1 shows attentionList.get(0).
            final int actualPosition = position - 1;
            final AttentionBean.DataBean.ComtyListBean comtyListBean = attentionList.get(actualPosition);
            WWLog.e("gallon", "position - 1 :"+actualPosition+"isIsPraise : " + comtyListBean.isIsPraise());
            ImageLoaderFactory.getLoader().loadUrlImage(context, comtyListBean.getHeadPic(), new GlideCircleTransform(context), contentViewHolder.attentionHeartImg);
            // User names and post text go through the emoji parser at size 14 so emoji codes
            // render as images.
            SpannableStringBuilder spannableStringBuilder = EmojiParser.getInstance(context).convertToEmoji(comtyListBean.getUserNickname(), 14);
            contentViewHolder.attentionUsernameTv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // Empty or null content hides the text view. The explicit VISIBLE in the else branch
            // is needed because a recycled row may have been hidden before.
            if(TextUtils.isEmpty(comtyListBean.getComtyContent())){
                contentViewHolder.attentionContentTv.setVisibility(View.GONE);
            }else{
                contentViewHolder.attentionContentTv.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder1 = EmojiParser.getInstance(context).convertToEmoji(comtyListBean.getComtyContent(), 14);
                contentViewHolder.attentionContentTv.setText(spannableStringBuilder1, TextView.BufferType.SPANNABLE);
            }
            contentViewHolder.attentionSeeTv.setText("" + comtyListBean.getComtyViewCount());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            // comtyTime is treated as seconds and multiplied by 1000, because Date takes
            // milliseconds; the formatted string is then passed to DateKit for display.
            String date = format.format(new Date(comtyListBean.getComtyTime() * 1000));
            contentViewHolder.attentionLasttimeTxt.setText(DateKit.formatdatatime(date));
            Util.changeVip(comtyListBean.getVipLevel(),contentViewHolder.attentionYanImg);//会员等级适应

            //是否加V
            if (comtyListBean.isIsAuth()){
                contentViewHolder.attentionGouImg.setVisibility(View.VISIBLE);
            }else {
                contentViewHolder.attentionGouImg.setVisibility(View.GONE);
            }
            //皮肤适配
            if ("VIOLET".equals(baseDataSpf.getString("VIOLET","")))
                contentViewHolder.moreActionsImg.setImageResource(R.drawable.dianping_violet);
            else if ("PINK".equals(baseDataSpf.getString("VIOLET","")))
                contentViewHolder.moreActionsImg.setImageResource(R.drawable.dianping_red);
            else
                contentViewHolder.moreActionsImg.setImageResource(R.drawable.dianping_black);

            // Each branch only touches the view its holder inflated for that type, since the other
            // media fields stay null.
            switch (itemViewType) {
                case TYPE_NINEGRID:
                        contentViewHolder.nineGridImageView.setImagesData(comtyListBean.getComtyImgList());
                    break;
                case TYPE_VIDEO:// 给点击视频建立一个小图
                    // Height keeps the media's aspect ratio at the content width: with width 900
                    // and a 600 x 400 image, 900 * 400 / 600 = 600. A zero image width leaves the
                    // height at 0 instead of dividing by zero.
                    int vheight = 0;
                    if (comtyListBean.getComtyImgList().get(0).getImgWidth() != 0) {
                        vheight = (width * comtyListBean.getComtyImgList().get(0).getImgHeight()) / comtyListBean.getComtyImgList().get(0).getImgWidth();
                    }
                    // Both the player and its cover image get the same size so the cover fills the
                    // player before playback.
                    contentViewHolder.jcVideoPlayerStandard.getLayoutParams().width = width;
                    contentViewHolder.jcVideoPlayerStandard.getLayoutParams().height = vheight;
                    contentViewHolder.jcVideoPlayerStandard.coverImageView.getLayoutParams().width = width;
                    contentViewHolder.jcVideoPlayerStandard.coverImageView.getLayoutParams().height = vheight;
                    contentViewHolder.jcVideoPlayerStandard.setUp(comtyListBean.getComtyImgList().get(0).getComtyVideo(), "");
                    ImageLoaderFactory.getLoader().loadUrlImage(context, comtyListBean.getComtyImgList().get(0).getComtyImg(), contentViewHolder.jcVideoPlayerStandard.coverImageView);
                    break;
                case TYPE_ONGIMAGE:// 如果有一张图片
                    int height = 0;
                    // Same ratio scaling as the video case; integer division truncates, e.g. 900 *
                    // 333 / 500 = 599.
                    if (comtyListBean.getComtyImgList().get(0).getImgWidth() != 0) {
                        height = (width * comtyListBean.getComtyImgList().get(0).getImgHeight()) / comtyListBean.getComtyImgList().get(0).getImgWidth();
                    }
                    contentViewHolder.oneImage.getLayoutParams().width = width;
                    contentViewHolder.oneImage.getLayoutParams().height = height;
                    ImageLoaderFactory.getLoader().loadUrlImage(context, comtyListBean.getComtyImgList().get(0).getComtyImg(), contentViewHolder.oneImage);
                    break;
            }
            // oneImage is set only in holders inflated as single-image rows, so this null check
            // limits the tap preview to those rows.
            if (contentViewHolder.oneImage!=null){ //单张点击
                final ImageView ongImage = contentViewHolder.oneImage;
                contentViewHolder.oneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a one-item preview list from the post's first media entry and
                        // opens it at index 0.
                        if (photoViewPreview == null) {
                            photoViewPreview = new PhotoViewPreview(context);
                        }
                        previewImageList.clear();
                        PreviewImageBean previewImageBean = new PreviewImageBean();
                        previewImageBean.setComtyImg(comtyListBean.getComtyImgList().get(0).getComtyImg());
                        previewImageBean.setImgHeight(comtyListBean.getComtyImgList().get(0).getImgHeight());
                        previewImageBean.setImgWidth(comtyListBean.getComtyImgList().get(0).getImgWidth());
                        previewImageList.add(previewImageBean);
                        photoViewPreview.showPop(ongImage, previewImageList, 0);
                    }
                });
            }
            // The avatar opens that user's home page, or a login dialog when no user is logged in.
            contentViewHolder.attentionHeartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SVApp.getInstance().getUserItem()==null) {
                        Util.showLoginDialog(context);
                    }else {
                        Intent myHomeIntent = new Intent(activity, MyHomePageActivity.class);
                        myHomeIntent.putExtra("userid", comtyListBean.getUserId());
                        activity.startActivity(myHomeIntent);
                    }
                }
            });
            // Copied into a final local so the listener positions the popup against this row's
            // button.
            final ImageView moreActionsImg = contentViewHolder.moreActionsImg;
            contentViewHolder.moreActionsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WWLog.e("gallon", "点击了弹出showMore "+"此时isPraise "+comtyListBean.isIsPraise());
                    // Without a logged-in user only the login dialog appears; otherwise isShow
                    // alternates, so one tap opens the popup for this post and the next tap
                    // dismisses it.
                    if (SVApp.getInstance().getUserItem()==null){
                        Util.showLoginDialog(context);
                    }else if (!isShow){
                        isShow = true;
                        showMore(moreActionsImg,comtyListBean,actualPosition);
                    }else{
                        isShow = false;
                        mMorePopupWindow.dismiss();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the header row's views; the horizontal list gets its own ItemAdapter, which getView
     * refills from peoplelist.
     */
    public class TuijianViewHolder {
        public HorizontalListView horizontalListView;
        private ItemAdapter itemAdapter;
        public TextView alit_tv_change;
        public ImageView itj_iv_add;
        private RelativeLayout alit_rl_out;
        public TuijianViewHolder(View convertView) {
            alit_rl_out = (RelativeLayout) convertView.findViewById(R.id.alit_rl_out);
            horizontalListView = (HorizontalListView) convertView.findViewById(R.id.alit_ll_tuijian);
            // Sized from the window width: at 1080 px the strip is 1080 / 7 = 154 px tall and 154
            // * 6 = 924 px wide, with integer division truncating.
            horizontalListView.getLayoutParams().height = Util.getWindowWidth(context) / 7;
            horizontalListView.getLayoutParams().width = Util.getWindowWidth(context) / 7 * 6;
            alit_tv_change = (TextView) convertView.findViewById(R.id.alit_tv_change);
            itj_iv_add = (ImageView) convertView.findViewById(R.id.itj_iv_add);
            itemAdapter = new ItemAdapter(context);
            horizontalListView.setAdapter(itemAdapter);
        }
    }

    /**
     * Holds one post row's views. Only the media field for the row's type is assigned; the others
     * stay null for the life of that view.
     */
    public class ContentViewHolder {

        public ImageView attentionHeartImg;
        public TextView attentionUsernameTv;
        public ImageView attentionYanImg;
        public ImageView attentionGouImg;
        public TextView attentionSeeTv;
        public TextView attentionContentTv;
        public TextView attentionLasttimeTxt;
        public NineGridImageView nineGridImageView;//九宫格
        public JCVideoPlayerStandard jcVideoPlayerStandard;//视频播放控件
        public ImageView oneImage;//一张图片
        public ImageView moreActionsImg;//右上角三个点

        public ContentViewHolder(View convertView, int viewtype) {
            // A stub can be inflated only once, which holds because each holder is built once per
            // new view, and ListView later recycles that view only for the same type.
            ViewStub viewStub = (ViewStub)convertView.findViewById(R.id.viewStub);
            switch (viewtype) {
                case TYPE_NINEGRID:
                    viewStub.setLayoutResource(R.layout.attention_listview_iteam_ninegride);
                    viewStub.inflate();
                    NineGridImageView iv = (NineGridImageView)convertView.findViewById(R.id.nine_grid);
                    if(iv!=null) {
                        this.nineGridImageView = iv;
                        // Every grid view shares the one nineGridAdapter, which receives the
                        // clicked post's list on each tap.
                        this.nineGridImageView.setAdapter(nineGridAdapter);
                    }
                    break;
                case TYPE_VIDEO:
                    viewStub.setLayoutResource(R.layout.attention_listview_iteam_vedio);
                    viewStub.inflate();
                    JCVideoPlayerStandard jcVideoPlayerStandard = (JCVideoPlayerStandard)convertView.findViewById(R.id.attention_video);
                    if(jcVideoPlayerStandard!=null){
                        this.jcVideoPlayerStandard = jcVideoPlayerStandard;
                    }
                    break;
                case TYPE_ONGIMAGE:
                    viewStub.setLayoutResource(R.layout.attention_listview_iteam_oneimage);
                    viewStub.inflate();
                    ImageView imageview = (ImageView)convertView.findViewById(R.id.attention_one_image);
                    if(imageview!=null){
                        this.oneImage = imageview;
                    }
                    break;
            }
            // The common views are looked up after the stub, so they come from the row layout
            // whatever the type.
            attentionHeartImg  = (ImageView) convertView.findViewById(R.id.attention_heart_img);
            attentionUsernameTv  = (TextView) convertView.findViewById(R.id.attention_username_tv);
            attentionYanImg  = (ImageView) convertView.findViewById(R.id.attention_yan_img);
            attentionGouImg  = (ImageView) convertView.findViewById(R.id.attention_gou_img);
            attentionSeeTv  = (TextView) convertView.findViewById(R.id.attention_see_tv);
            attentionContentTv  = (TextView) convertView.findViewById(R.id.attention_content_tv);
            attentionLasttimeTxt  = (TextView) convertView.findViewById(R.id.attention_lasttime_txt);
            moreActionsImg = (ImageView) convertView.findViewById(R.id.more_actions_img);

        }
    }
    /**
     * Looks up a banner view by id in the given view.
     */
    public class BannerViewHolder {
        public SimpleImageBanner simpleImageBanner;
        public BannerViewHolder(View bannerlocal) {
            simpleImageBanner = (SimpleImageBanner)bannerlocal.findViewById(R.id.attention_banner);
        }
    }
    /**
     * Builds the shared popup once, then on every call rebinds its label, tag and both listeners
     * to the given post, so the actions apply to the post most recently opened. The popup toggles:
     * if it is already showing it is dismissed, otherwise it is placed beside moreView.
     */
    private void showMore(View moreView, final AttentionBean.DataBean.ComtyListBean comtyListBean, final int position) {
        if (mMorePopupWindow == null) {
            View popview = LayoutInflater.from(context).inflate(R.layout.attention_more_pop, null);
            zan_tv = (TextView) popview.findViewById(R.id.attention_zan_txt);
            comment_txt = (TextView) popview.findViewById(R.id.attention_comment_txt);
            amp_ll_zan = (LinearLayout) popview.findViewById(R.id.amp_ll_zan);
            amp_ll_comment = (LinearLayout) popview.findViewById(R.id.amp_ll_comment);
            // The popup is 180 x 40 dp. A background drawable is set so that outside touches can
            // dismiss it.
            mMorePopupWindow = new PopupWindow(popview, Util.dip2px(context,180), Util.dip2px(context,40));
            mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setTouchable(true);
            mMorePopupWindow.setAnimationStyle(R.style.social_pop_anim);
        }
        // The label shows the available action: "取消" when the post is already praised, "赞"
        // otherwise.
        if (comtyListBean.isIsPraise()) {
            zan_tv.setText("取消");
        } else {
            zan_tv.setText("赞");
        }
        // restoreState reads this tag to find which post to roll back, so it must be set before
        // any zan thread starts.
        zan_tv.setTag(comtyListBean);
        amp_ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UserItem userItem = SVApp.getInstance().getUserItem();
                if(userItem == null){
                    Util.showLoginDialog(context);
                }else {
                    // The flag and label change before the request is sent; if the thread reports
                    // failure, the handler calls restoreState to flip both back.
                    if (comtyListBean.isIsPraise()) {
                        comtyListBean.setIsPraise(false);
                        CustomToast.showToast(context, "取消点赞成功", 1000);
                        zan_tv.setText("赞");
                        new zan(false,zan_tv,comtyListBean).start();
                    } else {
                        CustomToast.showToast(context, "点赞成功", 1000);
                        comtyListBean.setIsPraise(true);
                        zan_tv.setText("取消");
                        new zan(true,zan_tv,comtyListBean).start();
                    }
                    mMorePopupWindow.dismiss();
                }
            }
        });
        amp_ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UserItem userItem = SVApp.getInstance().getUserItem();
                if(userItem == null){
                    Util.showLoginDialog(context);
                }else {
                    // Dismisses the popup first, then opens the detail screen with request code 0,
                    // passing the post's index in attentionList as position.
                    if (mMorePopupWindow.isShowing()) {
                        mMorePopupWindow.dismiss();
                    }
                    Intent intent = new Intent(activity, WorkDetailActy.class);
                    intent.putExtra("comptyid", comtyListBean.getComtyId());
                    intent.putExtra("username", comtyListBean.getUserNickname());
                    intent.putExtra("userid", comtyListBean.getUserId());
                    intent.putExtra("type", "guanzhu");
                    intent.putExtra("position", position);
                    activity.startActivityForResult(intent, 0);
                }
            }
        });
        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            // Places the popup to the left of the button and centres it vertically on it: for a
            // button at (900, 500) that is 60 px tall and a 480 x 120 px popup, x = 900 - 480 =
            // 420 and y = 500 - (120 - 60) / 2 = 470.
            moreView.getLocationOnScreen(mLocation);
            mRect.set(mLocation[0], mLocation[1], mLocation[0] + moreView.getWidth(), mLocation[1] + moreView.getHeight());
            mMorePopupWindow
                    .showAtLocation(moreView,
                            Gravity.NO_GRAVITY,
                            (mLocation[0] - mMorePopupWindow.getWidth()),
                            (mLocation[1]-(mMorePopupWindow.getHeight()-moreView.getHeight())/2));
        }
    }
    /**
     * 更新UI
     */
    private void restoreState(TextView attention_zan) {
        // The TextView is the shared popup label, whose tag holds the post set in showMore. The
        // praise flag is flipped back and the label set to match it; a null tag leaves everything
        // unchanged.
        AttentionBean.DataBean.ComtyListBean iteam = (AttentionBean.DataBean.ComtyListBean) attention_zan.getTag();
        if (iteam != null) {
            if (iteam.isIsPraise()) {// 进来的时候是取消赞
                iteam.setIsPraise(false);
                attention_zan.setText("赞");
            } else {// 进来的时候是赞
                iteam.setIsPraise(true);
                attention_zan.setText("取消");
            }
        }
    }

    // 换一换
    private void newYanlist(int pagenum,int pagesize,String lng,String lat) {
        // Empties the shared list before the request is sent; the header is only redrawn when
        // setTuijianList notifies on success.
        peoplelist.clear();
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_newYanlist))
                .tag(this)
                .params("pageNum", ""+pagenum)
                .params("pageSize",""+pagesize)
                .params("lng", lng)
                .params("lat", lat)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(s);
                            org.json.JSONObject message = json.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // A "200" status fills peoplelist from data.newYanUserList; any other
                            // status shows statusMsg in a toast.
                            if (statusCode.equals("200")) {
                                org.json.JSONArray peopleArray = json.getJSONObject("data").getJSONArray("newYanUserList");
                                WWLog.e("", "jsonArray"+peopleArray);
                                for (int i = 0; i < peopleArray.length(); i++) {
                                    // Each entry contributes only userId and headPic, the latter
                                    // stored as the item's headPic40.
                                    TuijianItem item = new TuijianItem();
                                    item.setUserId(peopleArray.getJSONObject(i).getInt("userId"));
                                    item.setHeadPic40(peopleArray.getJSONObject(i).getString("headPic"));
                                    peoplelist.add(item);
                                }
                                setTuijianList(peoplelist);
                            } else {
                                com.seltetix.base.utils.CustomToast.showToast(context, statusMsg);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; peoplelist keeps whatever was added
                            // before the error, and the header is not refreshed.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
