/*
 * Binds feed posts (ComtyListBean) into one list row layout and handles every tap on that row.
 * convert sets the avatar, badges, view count or ad label, body text, repost HTML, images or
 * video, time and distance, up to two preview comments with voice playback, and the like, comment
 * and forward counters. Each tap checks for a logged-in user first and shows the login dialog if
 * there is none. The promotion area opens one of four bottom dialogs, chosen by ad state and by
 * who owns the post or the ad. Those dialogs post network requests and then update the bean and
 * the adapter. Likes update the row at once, are sent to the server, and are reverted on failure.
 */
package com.seltetix.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.dialog.BottomActionDialog;
import com.seltetix.base.dialog.BottomActionDialog1;
import com.seltetix.base.entity.CommentsListBean;
import com.seltetix.base.entity.ComtyImgListBean;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.FeedAdBean;
import com.seltetix.base.entity.StarResponse;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.umeng.umengshare.CustomShareBoard;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.ninegrid.NineGridView2;
import com.seltetix.base.widget.ninegrid.preview.NineGridViewClickAdapter;
import com.seltetix.mall.BaseMainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.speech_sounds.MediaManager;
import com.seltetix.mall.my.speech_sounds.Record;
import com.seltetix.mall.nearby.TranspondActivity;
import com.seltetix.mall.nearby.WorkDetailActy2;
import com.seltetix.mall.ui.widget.TextViewFixTouchConsume;
import com.wx.goodview.GoodView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用样式的adapter
 */
public class CommonListAdapter extends BaseQuickAdapter<ComtyListBean, BaseViewHolder> {

    /**
     * Log tag for the WWLog calls in the voice-comment and share code.
     */
    private static final String TAG = "CommonListAdapter";
    /**
     * Origin code set by the constructor. It is passed unchanged to WorkDetailActy2, and the row
     * click compares it with WorkDetailActy2.MIDDLE to decide whether login is required.
     */
    private int from = -1;
    /**
     * Built again each time userDialog() runs. It is kept in a field so the dialog callbacks can
     * dismiss it.
     */
    private BottomActionDialog userDialog;
    private BottomActionDialog1 adsHelpDialog1;
    private BottomActionDialog adsDialog;
    private BottomActionDialog changeDialog;
    /**
     * Created on the first share and reused afterwards. Creating it casts mContext to Activity, so
     * the adapter must be given an Activity context.
     */
    private CustomShareBoard shareBoard;
    private BottomActionDialog choiceDialog;
    private String city = "南京";
    private String lat;
    private String lng;
    private String chargeType;
    private String exposureArea;
    /**
     * Recomputed on every bind as screen width minus 80dp. It is the display size of a single grid
     * image; for example, a 1080px screen at density 3 gives 1080 - 240 = 840.
     */
    private int imgWidth;
    /**
     * Icon edge length of 16dp, converted once with the application context. At density 3 this is
     * 48px, used as square bounds for the like icons.
     */
    private int drawableBound = Util.dip2px(SVApp.applicationContext, 16);
    /**
     * Guard against repeated like taps. likeInfo sets it before sending a request and onAfter
     * clears it; while it is true, further taps only show a toast.
     */
    private boolean isLike = false;
    private BottomActionDialog promotionDialog;
    /**
     * Replaced on every convert call, so likeInfo always uses the instance from the most recent
     * bind.
     */
    private GoodView goodView; // 点赞的动画效果
    /**
     * Reassigned from whichever holder was bound last, so outside convert it refers to the most
     * recently bound row, not to any particular item.
     */
    public LinearLayout ll_comment_bottom;

    /**
     * Hands the row layout and the data list to BaseQuickAdapter and stores the origin code used
     * by the detail-screen taps.
     */
    public CommonListAdapter(List<ComtyListBean> data, int from) {
        super(R.layout.iteam_common_recyleview, data);
        this.from = from;
    }
    /**
     * Reassigned on every bind, like ll_comment_bottom, so it points at the last bound row's view.
     */
    public TextView btn_all_count;
    /**
     * Also overwritten on every bind; convert reads it again right after assigning it.
     */
    public  TextView tv_comment_1;//第一条评论
    public  TextView tv_comment_2;//第二条评论

    /**
     * Called by BaseQuickAdapter for each visible row. Holders are recycled, so every view's
     * visibility, text and listener is set on each bind; any view a branch leaves untouched keeps
     * whatever an earlier item left there.
     */
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ComtyListBean comtyListBean) {
        // A new tap animation helper is created per bind and stored in goodView for likeInfo to
        // use.
        goodView = new GoodView(mContext);
        imgWidth = Util.getScreenWidth(mContext) - Util.dip2px(mContext, 80);
        comtyListBean.getCommentsList();
        final List<ComtyImgListBean> comtyImgList = comtyListBean.getComtyImgList();
        ImageView headimg = baseViewHolder.getView(R.id.attention_heart_img);
        ImageView vimg = baseViewHolder.getView(R.id.attention_gou_img);
        ImageView vipimg = baseViewHolder.getView(R.id.attention_yan_img);
        TextView tvad = baseViewHolder.getView(R.id.tv_ad);
        TextView see_view = baseViewHolder.getView(R.id.attention_see_tv);
        baseViewHolder.getView(R.id.img_arrow);
        NineGridView2<ComtyImgListBean> nineGridImageView = baseViewHolder.getView(R.id.nine_grid);
        CardView  videoCard = baseViewHolder.getView(R.id.video_card);
        baseViewHolder.getView(R.id.bottom_divider);
        JCVideoPlayerStandard jcVideoPlayerStandard = baseViewHolder.getView(R.id.list_video);
        final TextView tv_like = baseViewHolder.getView(R.id.tv_like);
        // The avatar is loaded through the shared image loader with a circle transform.
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.getHeadPic(), new GlideCircleTransform(mContext), headimg);
        // Avatar tap: with no logged-in user it shows the login dialog; otherwise it opens the
        // author's home page, passing the post's user id as the "userid" extra.
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    Intent intent = new Intent(mContext, MyHomePageActivity.class);
                    intent.putExtra("userid", comtyListBean.getUserId());
                    mContext.startActivity(intent);
                }
            }
        });
        // The badge is shown only when the auth list exists, is non-empty, and its first entry has
        // status 1. Any later entries are not checked.
        if (comtyListBean.getAuthList() == null ||
                comtyListBean.getAuthList().size() == 0 ||
                comtyListBean.authList.get(0).status != 1) {
            vimg.setVisibility(View.GONE);
        } else {
            vimg.setVisibility(View.VISIBLE);
        }
        SpannableStringBuilder nicknameStringBuilder = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.getUserNickname(), 14);
        baseViewHolder.setText(R.id.attention_username_tv, nicknameStringBuilder);
        Util.changeVip(comtyListBean.getVipLevel(), vipimg);
        // Counts above 9999 are shown in units of 10,000 using integer division. For example,
        // 12345 shows "1万" and 9999 shows "9999".
        if (comtyListBean.comtyViewCount > 9999) {
            see_view.setText(comtyListBean.comtyViewCount / 10000 + "万");
        } else {
            see_view.setText("" + comtyListBean.getComtyViewCount());
        }

        // The ad label replaces the view count only when the post has an ad id and adStatus is not
        // 3. adStatus 3 is treated as a cancelled promotion, both here and in the click handler
        // below.
        if (comtyListBean.adId == 0) {
            tvad.setVisibility(View.GONE);
            see_view.setVisibility(View.VISIBLE);
        } else {
            if (comtyListBean.adStatus == 3) {
                tvad.setVisibility(View.GONE);
                see_view.setVisibility(View.VISIBLE);
            } else {
                tvad.setVisibility(View.VISIBLE);
                see_view.setVisibility(View.GONE);
            }

        }

        // 推广的相关点击事件
        baseViewHolder.getView(R.id.rl_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog depends on ad state and ownership. With no ad or a cancelled ad, the
                // author gets adsDialog and everyone else gets adsHelpDialog1. With a live ad, the
                // promoter gets changeDialog and everyone else gets userDialog.
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    if (comtyListBean.adId == 0) {
                        if (comtyListBean.getUserId() == SVApp.getInstance().getUserItem().getUserId()) {
                            // adsDialog and changeDialog receive the raw layout position and
                            // subtract the header count themselves where they remove a row.
                            // userDialog below is given the header-adjusted data index.
                            adsDialog(comtyListBean, baseViewHolder.getLayoutPosition());
                        } else {
                            adsHelpDialog1(comtyListBean, baseViewHolder.getLayoutPosition());
                        }
                    } else {
                        if (comtyListBean.adStatus == 3) { // 已取消推广
                            if (comtyListBean.getUserId() == SVApp.getInstance().getUserItem().getUserId()) {
                                adsDialog(comtyListBean, baseViewHolder.getLayoutPosition());
                            } else {
                                adsHelpDialog1(comtyListBean, baseViewHolder.getLayoutPosition());
                            }
                        } else {
                            if (comtyListBean.getPromoteUserId() == SVApp.getInstance().getUserItem().getUserId()) {
                                changeDialog(comtyListBean, baseViewHolder.getLayoutPosition());
                            } else {
                                userDialog(comtyListBean, baseViewHolder.getLayoutPosition() - getHeaderLayoutCount());
                            }
                        }
                    }
                }

            }
        });

        // The WebView is used only for reposts (isRepeat == 1). It shows comtyCommentary as HTML
        // with address-like text turned into anchors; for other posts it is hidden.
        WebView wb = baseViewHolder.getView(R.id.wb);
        if (comtyListBean.isRepeat == 1) {
            wb.setVisibility(View.VISIBLE);
            // Before loading, the cache (including disk files, since the argument is true) and the
            // back history are cleared, so a recycled WebView does not keep the previous item's
            // page state.
            wb.clearCache(true);
            wb.clearHistory();
            wb.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                // 用户主页链接跳转到个人主页，其他链接交给浏览器打开
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    String homeUrlPrefix = "http://www.sample-host.example/home/";
                    if (url.contains(homeUrlPrefix)) {
                        // Takes the characters after the prefix length up to, but not including,
                        // the last character. For example, prefix + "123/" yields "123". A
                        // non-numeric remainder makes parseInt throw NumberFormatException.
                        String substring = url.substring(homeUrlPrefix.length(), url.length() - 1); // 取出userid
                        int userId = Integer.parseInt(substring);
                        Intent intent = new Intent(mContext, MyHomePageActivity.class);
                        intent.putExtra("userid", userId);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        mContext.startActivity(intent);
                    }
                    return true;
                }

            });
            // Matches are searched in the original text, while replacements build up in text1.
            // text1 stays null until the first rewrite, and each rewrite starts from text1 if it
            // exists, otherwise from text.
            String text = comtyListBean.comtyCommentary;
            String text1 = null;
            Pattern pattern = Pattern.compile("(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.(com|net|cn|me|tw|fr)[^\u4e00-\u9fa5\\s]*");
            Matcher matcher = pattern.matcher(text);
            java.util.Set<String> linked = new java.util.HashSet<>();
            while (matcher.find()) {
                String group = matcher.group();
                if (!linked.add(group)) continue; // replace() already linked every copy of this address
                Log.e("=================", group);
                // Handles a match where an address runs directly into an existing tag. The address
                // is cut two characters before the first '<'; for example, "abc.com//<a…" yields
                // "abc.com", which is then wrapped in an anchor labelled 网页链接.
                if (group.contains("//<a")) { // 带有超链接的网址
                    String substring = group.substring(0, (group.indexOf("<") - 2)); // 获取超链接中的网址
                    if (!substring.contains("http://")) { // 得到的地址不含有http://标头的情况
                        group = "<a style=\"text-decoration:none;\" href=\"http://" + substring + "\">网页链接</a>";
                        text1 = (text1 == null ? text : text1).replace(substring, group);
                    } else { // 得到的地址含有http://标头的情况
                        group = "<a style=\"text-decoration:none;\" href=\"" + substring + "\">网页链接</a>";
                        text1 = (text1 == null ? text : text1).replace(substring, group);
                    }
                } else {
                    if (!group.contains("href")) {
                        if (group.contains("http")) {
                            group = "<a style=\"text-decoration:none;\" href=\"" + group + "\">网页链接</a>";
                            text1 = (text1 == null ? text : text1).replace(matcher.group(), group);
                        } else {
                            group = "<a style=\"text-decoration:none;\" href=\"http://" + group + "\">网页链接</a>";
                            text1 = (text1 == null ? text : text1).replace(matcher.group(), group);
                        }
                    }
                }
            }

            // If nothing was rewritten, the original text is loaded; otherwise the rewritten HTML
            // is loaded. Both use a null base URL and UTF-8.
            if (text1 == null) {
                wb.loadDataWithBaseURL(null, text, "text/html", "utf-8", text1);
            } else {
                wb.loadDataWithBaseURL(null, text1, "text/html", "utf-8", null);
            }

        } else {
            wb.setVisibility(View.GONE);

        }

        // Body text is hidden when empty. Otherwise it goes through emoji conversion at size 14
        // and URL span conversion with the link icon. LinkMovementMethod makes those spans respond
        // to taps.
        TextViewFixTouchConsume tv_content = baseViewHolder.getView(R.id.attention_content_tv);
        if (TextUtils.isEmpty(comtyListBean.getComtyContent())) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder contentStringBuilder = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.getComtyContent(), 14);
            SpannableStringBuilder urlStringBuilder = EmojiParser.getInstance(mContext).convertUrl(contentStringBuilder, mContext.getResources().getDrawable(R.drawable.ic_link));
            tv_content.setText(urlStringBuilder);

            // When the laid-out text exceeds five lines, it is cut at the end of the fifth line
            // (index 4) minus three characters, and "..." is appended. For example, a fifth-line
            // end at 120 keeps 117 characters plus "...". The replacement is set as a plain
            // String.
            if (tv_content.getLineCount() > 5) {
                int lineEndIndex = tv_content.getLayout().getLineEnd(4);
                String text = tv_content.getText().subSequence(0, lineEndIndex - 3) + "...";
                tv_content.setText(text);
            }
        }
        //转发部分
        final LinearLayout ll_transpond_background =  baseViewHolder.getView(R.id.ll_transpond_background);
        LinearLayout ll_yinying_container = baseViewHolder.getView(R.id.ll_yinying_container);
        if (comtyListBean.isRepeat == 1) {
            // Reposts get a translucent grey background (alpha 0x20 over 0x666666) to set the
            // quoted content apart; original posts get white.
            ll_transpond_background.setBackgroundColor(0x20666666);
            ll_yinying_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SVApp.getInstance().getUserItem() == null) {
                        Util.showLoginDialog(mContext);
                    } else {
                        // A repost tap opens the detail screen by intent. It passes the commentary
                        // id under "comptyId", the whole bean, a "biaoshi" marker, the origin
                        // code, and skipToComment false.
                        Intent intent = new Intent(mContext, WorkDetailActy2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("comptyId", comtyListBean.getCommentaryId());
                        intent.putExtra("comtyListBean", comtyListBean);
                        intent.putExtra("biaoshi", "biaoshi");
                        intent.putExtra("from", from);
                        intent.putExtra("skipToComment", false);
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {
            ll_transpond_background.setBackgroundColor(Color.WHITE);
            ll_yinying_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SVApp.getInstance().getUserItem() == null) {
                        Util.showLoginDialog(mContext);
                    } else {
                        // An original post tap goes through enterActivity with the header-adjusted
                        // index and the ad id; the seventh argument is false and the eighth is
                        // true.
                        WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(), baseViewHolder.getLayoutPosition() - getHeaderLayoutCount(), from, comtyListBean.getAdId(), false, true, comtyListBean);
                    }

                }
            });
        }




        // isIsVideo() == 1 shows the player and hides the image grid; any other value shows the
        // grid. Both branches read the first image entry.
        if (comtyListBean.isIsVideo() == 1) {

            nineGridImageView.setVisibility(View.GONE);
            videoCard.setVisibility(View.VISIBLE);
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
            // A repost with no images gets a placeholder entry of 1242x828 with placeholder image
            // addresses and an empty video address. Because the list was empty, get(0) below
            // returns that same placeholder.
            if (comtyListBean.isRepeat==1&&comtyImgList.size()==0){
                ComtyImgListBean comtyImgListBean = new ComtyImgListBean();
                comtyImgListBean.setComtyImgWidth("1242");
                comtyImgListBean.setComtyImg220("http://www.sample-host.example/static/community/delete.png\n");
                comtyImgListBean.setComtyImgHeight("828");
                comtyImgListBean.setComtyImg50("http://www.sample-host.example/static/community/delete.png\n");
                comtyImgListBean.setComtyImg350("http://www.sample-host.example/static/community/delete.png\n");
                comtyImgListBean.setImgWidth(1242);
                comtyImgListBean.setComtyImg("http://www.sample-host.example/static/community/delete.png\n");
                comtyImgListBean.setComtyVideo("");
                comtyImgListBean.setIsVideo(false);
                comtyImgListBean.setImgHeight(828);
                comtyImgList.add(comtyImgListBean);
                ComtyImgListBean imgListBean = comtyImgList.get(0);
                // The player is sized to screen width minus 80dp, with its height scaled to keep
                // the image's aspect ratio. For example, an 840px width and a 1242x828 image give
                // a ratio of about 0.676 and a height of 560.
                int itemwidth = BaseMainActy.screenWidth - Util.dip2px(mContext, 80);
                int vimgWidth = Integer.parseInt(imgListBean.comtyImgWidth);
                int vimgHeight = Integer.parseInt(imgListBean.comtyImgHeight);
                double widthRatio = itemwidth * 1.0 / vimgWidth;
                int itemheight = (int) (vimgHeight * widthRatio);

                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(itemwidth,itemheight);
                jcVideoPlayerStandard.setLayoutParams(layoutParams);//设置压缩图片后的大小
                jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                jcVideoPlayerStandard.setUp(comtyImgListBean.getComtyVideo()
                        , JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");

                ImageLoaderFactory.getLoader().loadUrlImage(mContext, imgListBean.getComtyImg(), itemwidth, itemheight, jcVideoPlayerStandard.thumbImageView);


            }else {
                // This path expects at least one entry whose width and height strings are
                // integers; otherwise get(0) or parseInt throws. The cover image is loaded into
                // the player thumbnail at the computed size.
                ComtyImgListBean imgListBean = comtyImgList.get(0);
                int itemwidth = BaseMainActy.screenWidth - Util.dip2px(mContext, 80);
                int vimgWidth = Integer.parseInt(imgListBean.comtyImgWidth);
                int vimgHeight = Integer.parseInt(imgListBean.comtyImgHeight);
                double widthRatio = itemwidth * 1.0 / vimgWidth;
                int itemheight = (int) (vimgHeight * widthRatio);

                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(itemwidth,itemheight);
                jcVideoPlayerStandard.setLayoutParams(layoutParams);//设置压缩图片后的大小
                jcVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                jcVideoPlayerStandard.setUp(imgListBean.getComtyVideo()
                        , JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");

                ImageLoaderFactory.getLoader().loadUrlImage(mContext, imgListBean.getComtyImg(), itemwidth, itemheight, jcVideoPlayerStandard.thumbImageView);



            }
        } else {
            // The image path shows the grid and hides the video card and player. For an empty
            // repost it adds the same 1242x828 placeholder before building the grid adapter.
            nineGridImageView.setVisibility(View.VISIBLE);
            videoCard.setVisibility(View.GONE);
            jcVideoPlayerStandard.setVisibility(View.GONE);
            if (comtyListBean.isRepeat == 1 && comtyImgList.size() == 0) {
                ComtyImgListBean comtyImgListBean = new ComtyImgListBean();
                comtyImgListBean.setComtyImgWidth("1242");
                comtyImgListBean.setComtyImg220("http://www.sample-host.example/static/community/delete.png\n");
                comtyImgListBean.setComtyImgHeight("828");
                comtyImgListBean.setComtyImg50("http://www.sample-host.example/static/community/delete.png\n");

                comtyImgListBean.setComtyImg350("http://www.sample-host.example/static/community/delete.png\n");



                comtyImgListBean.setImgWidth(1242);
                comtyImgListBean.setComtyImg("http://www.sample-host.example/static/community/delete.png\n");
                comtyImgListBean.setComtyVideo("");
                comtyImgListBean.setIsVideo(false);
                comtyImgListBean.setImgHeight(828);
                comtyImgList.add(comtyImgListBean);
                nineGridImageView.setAdapter(new NineGridViewClickAdapter(mContext, comtyImgList));

                if (comtyImgList != null && comtyImgList.size() == 1) {
                    // A single image is drawn at imgWidth with ratio width/height from its
                    // strings. For example, 1242 / 828 gives 1.5, so the image keeps its
                    // proportions.
                    nineGridImageView.setSingleImageSize(imgWidth);
                    nineGridImageView.setSingleImageRatio(1.0f * Integer.parseInt(comtyImgList.get(0).getComtyImgWidth()) / Integer.parseInt(comtyImgList.get(0).getComtyImgHeight()) * 1.0f);
                }

            } else {

                nineGridImageView.setAdapter(new NineGridViewClickAdapter(mContext, comtyImgList));
                if (comtyImgList != null && comtyImgList.size() == 1) {
                    nineGridImageView.setSingleImageSize(imgWidth);
                    nineGridImageView.setSingleImageRatio(1.0f * Integer.parseInt(comtyImgList.get(0).getComtyImgWidth()) / Integer.parseInt(comtyImgList.get(0).getComtyImgHeight()) * 1.0f);
                }
            }

        }
        // The location line is hidden for reposts and for posts with an empty address name.
        if (TextUtils.isEmpty(comtyListBean.getComtyAddressName()) || comtyListBean.isRepeat == 1) {
            baseViewHolder.setVisible(R.id.address_tv, false);
        } else {
            baseViewHolder.setVisible(R.id.address_tv, true);
            baseViewHolder.setText(R.id.address_tv, comtyListBean.getComtyAddressName());
        }
        StringBuilder time_distance = new StringBuilder();
        // comtyTime is in seconds and is multiplied by 1000 for Date. It is formatted to the
        // minute with the China locale, then DateKit turns that string into the displayed time
        // text.
        String formatDataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(comtyListBean.getComtyTime() * 1000));
        time_distance.append(DateKit.formatdatatime(formatDataTime));
        // A non-zero distance is appended after two spaces when time text exists, formatted by
        // Util.distanceFormat.
        if (comtyListBean.getDistance() != 0) {
            if (time_distance.length() > 0) {
                time_distance.append("  ");

            }
            time_distance.append(com.seltetix.base.utils.Util.distanceFormat(comtyListBean.distance));
        }
        baseViewHolder.setText(R.id.last_time_tv, time_distance.toString());

        final TextView tv_comment = baseViewHolder.getView(R.id.tv_comment);


        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    // The comment button opens the same detail screen as a row tap, but with the
                    // seventh argument true instead of false.
                    WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(), baseViewHolder.getLayoutPosition() - getHeaderLayoutCount(), from, comtyListBean.getAdId(), true, true, comtyListBean);

                }
            }
        });
        // The preview-comment views are cached in the public fields, so those fields always
        // reflect the row being bound now.
        this.ll_comment_bottom = baseViewHolder.getView(R.id.ll_comment_bottom);
        this.btn_all_count = baseViewHolder.getView(R.id.btn_all_count);
        tv_comment_1 = baseViewHolder.getView(R.id.tv_comment_1);
        ImageView comments_picture_1 = baseViewHolder.getView(R.id.comments_picture_1);//评论1的图片1
        final ImageView iea_iv_voiceLine = baseViewHolder.getView(R.id.iea_iv_voiceLine);//第一条评论的语音条目
        final LinearLayout iea_ll_singer = baseViewHolder.getView(R.id.iea_ll_singer);

        tv_comment_2= baseViewHolder.getView(R.id.tv_comment_2);
        ImageView comments_picture_2 = baseViewHolder.getView(R.id.comments_picture_2);//评论2的图片
        final ImageView iea_iv_voiceLine2 = baseViewHolder.getView(R.id.iea_iv_voiceLine2);//第二条评论的语音条目
        final LinearLayout iea_ll_singer2 = baseViewHolder.getView(R.id.iea_ll_singer2);
        if (comtyListBean != null) {
            // With no preview comments, the whole comment block is hidden. Otherwise the label
            // shows the size of commentsList, not comtyCommentCount.
            if (comtyListBean.commentsList.size() == 0) {
                ll_comment_bottom.setVisibility(View.GONE);
            } else {
                ll_comment_bottom.setVisibility(View.VISIBLE);
                btn_all_count.setText("所有评论" + comtyListBean.commentsList.size() + "条");//设置总数的文字标记
                // With exactly one comment, the second row and its voice and picture views are
                // hidden. Type 1 shows "nickname:comments", type 2 adds a voice bar, and type 3
                // adds a picture after "nickname:".
                if (comtyListBean.commentsList.size() == 1) {
                    //显示第一条，按评论类型设置
                    if (comtyListBean.commentsList.get(0).getType() == 1) {
                        tv_comment_1.setText(comtyListBean.commentsList.get(0).userNickname + ":" + comtyListBean.commentsList.get(0).comments);
                        iea_iv_voiceLine.setVisibility(View.GONE);
                        iea_ll_singer.setVisibility(View.GONE);
                        iea_iv_voiceLine2.setVisibility(View.GONE);
                        iea_ll_singer2.setVisibility(View.GONE);
                        comments_picture_1.setVisibility(View.GONE);
                        comments_picture_2.setVisibility(View.GONE);
                        tv_comment_2.setVisibility(View.GONE);
                    }


                    if (comtyListBean.commentsList.get(0).getType() == 2) {
                        iea_iv_voiceLine.setVisibility(View.VISIBLE);
                        iea_ll_singer.setVisibility(View.VISIBLE);
                        comments_picture_1.setVisibility(View.GONE);
                        comments_picture_2.setVisibility(View.GONE);
                        iea_iv_voiceLine2.setVisibility(View.GONE);
                        iea_ll_singer2.setVisibility(View.GONE);
                        tv_comment_1.setText(comtyListBean.commentsList.get(0).userNickname + ":");
                        tv_comment_2.setVisibility(View.GONE);
                        // Each bind creates a Record that holds this comment's audio path and a
                        // playing flag. The click listener captures it, so the flag lasts only
                        // while this binding of the row exists.
                        final Record record = new Record();
                        record.setPath(comtyListBean.commentsList.get(0).getAudioPath());
                        //播放声音的路径
                        WWLog.e(TAG, "audioPath:" + comtyListBean.commentsList.get(0).getAudioPath());
                        iea_iv_voiceLine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WWLog.e(TAG, "语音条目一点击事件");

                                // The singer layout's background must be an AnimationDrawable or
                                // the cast throws. resetAnim stops every recorded animation, then
                                // this one is started before the playing flag is checked.
                                AnimationDrawable animationDrawable = (AnimationDrawable) iea_ll_singer.getBackground();
                                WWLog.e(TAG, "animationDrawable" + animationDrawable);
                                resetAnim(animationDrawable);
                                animationDrawable.start();
//                                        设置语音条目动画
                                WWLog.e(TAG, "动画开始");
                                // A second tap while playing releases MediaManager and returns the
                                // animation to frame 0. Otherwise any current audio is released
                                // first, and playback starts from the stored path.
                                if (record.isPlaying()) {
                                    record.setPlaying(false);
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                } else {
                                    record.setPlaying(true);
                                    record.setPlaying(true);
                                    // 重置音频，准备播放
                                    MediaManager.release();
                                    // 播放录音
                                    WWLog.e(TAG, "record.getPath" + record.getPath());

                                    // When playback finishes, the completion listener clears the
                                    // flag and resets the animation to frame 0, so the next tap
                                    // starts playback again.
                                    MediaManager.playSound(record.getPath(),
                                            new MediaPlayer.OnCompletionListener() {

                                                @Override
                                                public void onCompletion(
                                                        MediaPlayer mp) {
                                                    WWLog.e(TAG, "开始播放");
                                                    record.setPlaying(false);
                                                    animationDrawable.selectDrawable(0);
                                                    animationDrawable.stop();

                                                }
                                            });

                                }

                            }
                        });
                    }
                    if (comtyListBean.commentsList.get(0).getType() == 3) {
                        tv_comment_1.setText(comtyListBean.commentsList.get(0).userNickname + ":");
                        tv_comment_2.setVisibility(View.GONE);
                        iea_iv_voiceLine.setVisibility(View.GONE);
                        iea_ll_singer.setVisibility(View.GONE);
                        iea_iv_voiceLine2.setVisibility(View.GONE);
                        iea_ll_singer2.setVisibility(View.GONE);
                        comments_picture_2.setVisibility(View.GONE);
                        comments_picture_1.setVisibility(View.VISIBLE);
                        WWLog.e(TAG, "评论图片地址:" + comtyListBean.commentsList.get(0).getImgPath());
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.commentsList.get(0).getImgPath(), comments_picture_1);
                    }

                } else {

                    // With two or more comments, only the first two are previewed. Both rows start
                    // as "nickname:comments" text, and the type checks below adjust each row on
                    // its own.
                    tv_comment_1.setText(comtyListBean.commentsList.get(0).userNickname + ":" + comtyListBean.commentsList.get(0).comments);
                    tv_comment_2.setText(comtyListBean.commentsList.get(1).userNickname + ":" + comtyListBean.commentsList.get(1).comments);
                    tv_comment_2.setVisibility(View.VISIBLE);
//文字评论隐藏语音和图片控件
                    if (comtyListBean.commentsList.get(0).getType() == 1) {
                        iea_iv_voiceLine.setVisibility(View.GONE);
                        iea_ll_singer.setVisibility(View.GONE);
                        comments_picture_1.setVisibility(View.GONE);
                    }
                    if (comtyListBean.commentsList.get(1).getType() == 1) {
                        iea_iv_voiceLine2.setVisibility(View.GONE);
                        iea_ll_singer2.setVisibility(View.GONE);
                        comments_picture_2.setVisibility(View.GONE);
                    }
//设置评论条目一语音类型
                    if (comtyListBean.commentsList.get(0).getType() == 2) {
                        comments_picture_1.setVisibility(View.GONE);
                        iea_iv_voiceLine.setVisibility(View.VISIBLE);
                        iea_ll_singer.setVisibility(View.VISIBLE);
                        // Same toggle as the single-comment case, with a separate Record for the
                        // first row. MediaManager.release() before playing means starting this row
                        // stops any other audio first.
                        final Record record = new Record();
                        record.setPath(comtyListBean.commentsList.get(0).getAudioPath());
                        //播放声音的路径
                        WWLog.e(TAG, "audioPath:" + comtyListBean.commentsList.get(0).getAudioPath());

                        iea_iv_voiceLine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WWLog.e(TAG, "语音条目一点击事件");

                                AnimationDrawable animationDrawable = (AnimationDrawable) iea_ll_singer.getBackground();
                                WWLog.e(TAG, "animationDrawable" + animationDrawable);
                                resetAnim(animationDrawable);
                                animationDrawable.start();
//                                        设置语音条目动画
                                WWLog.e(TAG, "动画开始");

                                if (record.isPlaying()) {
                                    record.setPlaying(false);
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                } else {
                                    record.setPlaying(true);
                                    record.setPlaying(true);
                                    // 重置音频，准备播放
                                    MediaManager.release();
                                    // 播放录音
                                    WWLog.e(TAG, "record.getPath" + record.getPath());

                                    MediaManager.playSound(record.getPath(),
                                            new MediaPlayer.OnCompletionListener() {

                                                @Override
                                                public void onCompletion(
                                                        MediaPlayer mp) {
                                                    WWLog.e(TAG, "开始播放");
                                                    record.setPlaying(false);
                                                    animationDrawable.selectDrawable(0);
                                                    animationDrawable.stop();

                                                }
                                            });

                                }

                            }
                        });
                    }
// 设置评论条目二语音类型
                    if (comtyListBean.commentsList.get(1).getType() == 2) {
                        iea_iv_voiceLine2.setVisibility(View.VISIBLE);
                        iea_ll_singer2.setVisibility(View.VISIBLE);
                        comments_picture_2.setVisibility(View.GONE);
                        // The second row's voice toggle works like the first but drives
                        // iea_ll_singer2's background. It uses its own Record holding the second
                        // comment's audio path.
                        final Record record = new Record();
                        record.setPath(comtyListBean.commentsList.get(1).getAudioPath());
                        //播放声音的路径
                        WWLog.e(TAG, "audioPath:" + comtyListBean.commentsList.get(0).getAudioPath());

                        iea_iv_voiceLine2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WWLog.e(TAG, "语音条目一点击事件");

                                AnimationDrawable animationDrawable = (AnimationDrawable) iea_ll_singer2.getBackground();
                                WWLog.e(TAG, "animationDrawable" + animationDrawable);
                                resetAnim(animationDrawable);
                                animationDrawable.start();
//                                        设置语音条目动画
                                WWLog.e(TAG, "动画开始");

                                if (record.isPlaying()) {
                                    record.setPlaying(false);
                                    MediaManager.release();
                                    animationDrawable.stop();
                                    animationDrawable.selectDrawable(0);
                                } else {
                                    record.setPlaying(true);
                                    record.setPlaying(true);
                                    // 重置音频，准备播放
                                    MediaManager.release();
                                    // 播放录音
                                    WWLog.e(TAG, "record.getPath" + record.getPath());

                                    MediaManager.playSound(record.getPath(),
                                            new MediaPlayer.OnCompletionListener() {

                                                @Override
                                                public void onCompletion(
                                                        MediaPlayer mp) {
                                                    WWLog.e(TAG, "开始播放");
                                                    record.setPlaying(false);
                                                    animationDrawable.selectDrawable(0);
                                                    animationDrawable.stop();

                                                }
                                            });

                                }

                            }
                        });
                    }

//                    设置评论条目一为图片
                    if (comtyListBean.commentsList.get(0).getType() == 3) {

                        iea_iv_voiceLine.setVisibility(View.GONE);
                        iea_ll_singer.setVisibility(View.GONE);
                        comments_picture_1.setVisibility(View.VISIBLE);
                        // A picture comment replaces the row text with just "nickname:" and loads
                        // the image into the row's picture view.
                        tv_comment_1.setText(comtyListBean.commentsList.get(0).userNickname + ":");
                        WWLog.e(TAG, "评论图片地址:" + comtyListBean.commentsList.get(0).getImgPath());
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.commentsList.get(0).getImgPath(), comments_picture_1);
                    }

                    //                    设置评论条目二为图片
                    if (comtyListBean.commentsList.get(1).getType() == 3) {
                        iea_iv_voiceLine2.setVisibility(View.GONE);
                        iea_ll_singer2.setVisibility(View.GONE);
                        comments_picture_2.setVisibility(View.VISIBLE);
                     // Same as the first row: the text becomes "nickname:" and the second
                     // comment's image is loaded into comments_picture_2.
                     tv_comment_2.setText(comtyListBean.commentsList.get(1).userNickname + ":");
                        WWLog.e(TAG, "评论图片地址:" + comtyListBean.commentsList.get(1).getImgPath());
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyListBean.commentsList.get(1).getImgPath(), comments_picture_2);
                    }
                }
            }

        }


        btn_all_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    // The "all comments" button opens the detail screen with the same arguments as
                    // the comment counter.
                    WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(), baseViewHolder.getLayoutPosition() - getHeaderLayoutCount(), from, comtyListBean.getAdId(), true, true, comtyListBean);

                }
            }
        });


        // A zero count shows the word 赞 instead of the number 0. The comment and forward counters
        // below follow the same rule.
        if (comtyListBean.comtyPraiseCount != 0) {
            tv_like.setText(comtyListBean.comtyPraiseCount + "");
        } else {
            tv_like.setText("赞");
        }


        if (comtyListBean.isPraise) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first. Without them the icon has empty bounds and does not appear.
            drawable.setBounds(0, 0, drawableBound, drawableBound);
            tv_like.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
            drawable.setBounds(0, 0, drawableBound, drawableBound);
            tv_like.setCompoundDrawables(drawable, null, null, null);
        }
        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    // Passes the raw layout position, which is what notifyItemChanged needs,
                    // including any header rows.
                    likeInfo(comtyListBean, tv_like, baseViewHolder.getLayoutPosition());
                }
            }
        });


        if (comtyListBean.getComtyCommentCount() != 0) {
            tv_comment.setText(comtyListBean.getComtyCommentCount() + "");
        } else {
            tv_comment.setText("评论");
        }

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is required for a row tap only when the origin is WorkDetailActy2.MIDDLE.
                // From other origins the detail screen opens even with no user.
                if (from == WorkDetailActy2.MIDDLE && SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    WorkDetailActy2.enterActivity(mContext, comtyListBean.getUserId(), comtyListBean.getComtyId(), baseViewHolder.getLayoutPosition() - getHeaderLayoutCount(), from, comtyListBean.getAdId(), false, true, comtyListBean);
                }



            }
        });

        final TextView tv_transpond = baseViewHolder.getView(R.id.tv_transpond);
        if (comtyListBean.repeatCount != 0) {
            tv_transpond.setText(comtyListBean.repeatCount + "");
        } else {
            tv_transpond.setText("转发");
        }
        tv_transpond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    // Forwarding opens TranspondActivity with the whole bean.
                    // FLAG_ACTIVITY_NEW_TASK is added alongside the context start.
                    Intent intent = new Intent(mContext, TranspondActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("comtyListBean", comtyListBean);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * Menu for a live ad seen by someone other than the promoter. Each action dismisses first,
     * then dislikes, shares or reports. position is already a data index here.
     */
    private void userDialog(final ComtyListBean comtyListBean, final int position) {
        userDialog = new BottomActionDialog(mContext, "不感兴趣", "分享", "举报", new BottomActionDialog.ActionDialogCallBack() {
            @Override
            public void action1() {
                userDialog.dismiss();
                disLike(comtyListBean, position);
            }

            @Override
            public void action2() {
                userDialog.dismiss();
                share(comtyListBean);
            }

            @Override
            public void action3() {
                userDialog.dismiss();
                reportInfo(comtyListBean);
            }
        });
        userDialog.show();
    }

    private void changeDialog(final ComtyListBean comtyListBean, final int position) {
        String str = "";
        // The third entry reads 删除 only for the post's author and is blank for anyone else.
        // action3 checks authorship again, so tapping the blank entry does nothing.
        if (comtyListBean.getUserId() == SVApp.getInstance().getUserItem().getUserId()) {
            str = "删除";
        } else {
            str = "";
        }
        changeDialog = new BottomActionDialog(mContext, "取消推广", null, str, new BottomActionDialog.ActionDialogCallBack() {
            @Override
            public void action1() {
                changeDialog.dismiss();
                // position is the raw layout position: changePromote uses it directly for
                // notifyItemChanged, while the delete path subtracts the header count.
                changePromote(CANCEL_PROMOTE, comtyListBean, position);
            }

            @Override
            public void action2() {
            }

            @Override
            public void action3() {

                if (comtyListBean.getUserId() == SVApp.getInstance().getUserItem().getUserId()) {
                    changeDialog.dismiss();
                    removeComptyInfo(comtyListBean, position - getHeaderLayoutCount());
                }
            }
        });
        changeDialog.show();
    }

    /**
     * Codes that select the endpoint in changePromote. The value 3 matches the adStatus value that
     * convert treats as a cancelled promotion.
     */
    private static final int PROMOTEING = 1;
    private static final int PAUSE_PROMOTE = 2;
    private static final int CANCEL_PROMOTE = 3;

    private void adsDialog(final ComtyListBean comtyListBean, final int position) {
        // Menu for the author when the post has no ad or a cancelled one. Delete converts the
        // layout position to a data index before removing the row.
        adsDialog = new BottomActionDialog(mContext, "推广", "分享", "删除", new BottomActionDialog.ActionDialogCallBack() {
            @Override
            public void action1() {
                adsDialog.dismiss();
            }

            @Override
            public void action2() {
                adsDialog.dismiss();
                share(comtyListBean);
            }

            @Override
            public void action3() {
                adsDialog.dismiss();
                removeComptyInfo(comtyListBean, position - getHeaderLayoutCount());
            }
        });
        adsDialog.show();
    }

    private void adsHelpDialog1(final ComtyListBean comtyListBean, final int position) {
        // Two-action menu (share, report) for users who neither own the post nor hold a live ad on
        // it.
        adsHelpDialog1 = new BottomActionDialog1(mContext, "分享", "举报", new BottomActionDialog1.ActionDialogCallBack() {
            @Override
            public void action2() {
                adsHelpDialog1.dismiss();
                share(comtyListBean);


            }

            @Override
            public void action3() {
                adsHelpDialog1.dismiss();
                reportInfo(comtyListBean);
            }
        });
        adsHelpDialog1.show();
    }


    private void doPromote(final ComtyListBean comtyListBean, final int position) {

        if (TextUtils.isEmpty(chargeType)) {
            WWLog.e("doPromote", "推广方式为空");
            return;
        }
        if (TextUtils.isEmpty(exposureArea)) {
            WWLog.e("doPromote", "区域选择为空");
            return;
        }

        switch (exposureArea) {
            case "1":
                city = "0";
                break;
            case "2":
                lat = "0";
                lng = "0";
                break;
            case "3":
                lat = "0";
                lng = "0";
                city = "0";
                break;
        }
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.do_promote))
                .tag(mContext)
                .params("promoteUserId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("comtyId", comtyListBean.getComtyId() + "")
                .params("chargeType", chargeType)
                .params("exposureArea", exposureArea)
                .params("lng", lng)
                .params("lat", lat)
                .params("city", city)
                .execute(new JsonCallback<StarResponse<FeedAdBean>>(mContext, new TypeToken<StarResponse<FeedAdBean>>() {}.getType(), false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse<FeedAdBean> starResponse, Request request, @Nullable Response response) {
                        comtyListBean.setAdId(starResponse.getData().getComtyAd().getAdId());
                        comtyListBean.setAdStatus(starResponse.getData().getComtyAd().getAdStatus());
                        comtyListBean.setPromoteUserId(starResponse.getData().getComtyAd().getPromoteUserId());
                        CustomToast.showToast(mContext, "推广成功");
                        notifyItemChanged(position);

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (e.getMessage().contains("50001statusCodeStatusMsgDivide")) {
                            CustomToast.showToast(mContext, e.getMessage().replace("50001statusCodeStatusMsgDivide", ""));
                        } else {

                            CustomToast.showToast(mContext, e.getMessage());
                        }
                    }
                });
    }


    private void changePromote(int promote, final ComtyListBean comtyListBean, final int position) {
        String url = "";
        // Picks the endpoint from the code. A code outside the three constants leaves url empty.
        switch (promote) {
            case PROMOTEING:
                url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.resume_promote);
                break;
            case PAUSE_PROMOTE:
                url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.pause_promote);
                break;
            case CANCEL_PROMOTE:
                url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.cancel_promote);
                break;
        }
        // Sends the ad id and the promoter's user id. On success, adStatus is set to 3 and the row
        // is rebound, so convert shows the view count again and the next tap opens the
        // non-promotion menus.
        OkHttpUtils.post(url)
                .tag(mContext)
                .params("adId", comtyListBean.getAdId() + "")
                .params("userId", comtyListBean.getPromoteUserId() + "")
                .execute(new JsonCallback<StarResponse>(mContext, StarResponse.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse starResponse, Request request, @Nullable Response response) {
                        comtyListBean.setAdStatus(3);
                        notifyItemChanged(position);


                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The error toast shows the exception message from the callback.
                        ToastUtil.show(mContext, e.getMessage());
                    }
                });
    }


    /**
     * Sends the post id and the current user's id. On success, remove(position) drops the item
     * from the data list; position must be a data index, which userDialog already provides.
     */
    private void disLike(final ComtyListBean comtyListBean, final int position) {

        WWLog.e("userId", SVApp.getInstance().getUserItem().getUserId() + "");
        WWLog.e("pos", position + "");
        WWLog.e("url", ApiConstant.getApiUrl(ApiConstant.ApiUrl.dis_like));

        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.dis_like))
                .params("comtyId", comtyListBean.getComtyId() + "")//当前的动态id
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")//当前用户的id
                .execute(new JsonCallback<StarResponse>(mContext, StarResponse.class, false) {
                    @Override
                    public void onResponse(boolean isFromCache, StarResponse starResponse, Request request, @Nullable Response response) {
                        remove(position);

                    }


                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        ToastUtil.show(mContext, e.getMessage());
                    }
                });
    }

    private void removeComptyInfo(final ComtyListBean comtyListBean, final int position) {
        // Sends the post author's id and the post id, then reads the raw JSON response. Only a
        // "message.statusCode" of "200" removes the row and posts DetailEvent(0) on the default
        // EventBus; any other status, and any parse error, change nothing on screen.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_remove))
                .params("userId", comtyListBean.getUserId() + "")
                .params("comtyId", comtyListBean.getComtyId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            if (message.optString("statusCode").equals("200")) {
                                remove(position);
                                EventBus.getDefault().post(new DetailEvent(0));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the post id is sent. A "200" status shows a confirmation toast, any other status asks
     * the user to retry, and a parse error is only printed.
     */
    private void reportInfo(final ComtyListBean comtyListBean) {
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_report))
                .params("comtyId", comtyListBean.getComtyId() + "")//举报该动态的用户
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            if (message.optString("statusCode").equals("200")) {
                                ToastUtil.show(mContext, "您举报了该名用户");
                            } else {
                                ToastUtil.show(mContext, "请稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void share(final ComtyListBean comtyListBean) {
        if (shareBoard == null) {
            shareBoard = new CustomShareBoard((Activity) mContext);
        }
        // The share image is the first picture's 350 variant, or the author's avatar when the post
        // has no pictures.
        String shareImg = comtyListBean.getComtyImgList().isEmpty() ? comtyListBean.getHeadPic() : comtyListBean.getComtyImgList().get(0).getComtyImg350();
        // Empty content uses a generic line naming the author for both text arguments. Otherwise
        // the first argument is the content with HTML tags stripped by Util.delHTMLTag.
        if (comtyListBean.comtyContent.isEmpty()) {
            shareBoard.setParam("分享来自示例应用用户" + comtyListBean.userNickname + "的动态，快来看看吧!", "分享来自示例应用用户" + comtyListBean.userNickname + "的动态，快来看看吧!", comtyListBean.getShareUrl()
                    , shareImg);
        } else {

            WWLog.e(TAG, "分享抓图地址:" + shareImg);
            shareBoard.setParam(Util.delHTMLTag(comtyListBean.comtyContent), "分享来自示例应用用户" + comtyListBean.userNickname + "的动态，快来看看吧!", comtyListBean.getShareUrl(), shareImg);
        }
        shareBoard.share();

    }


    private SpannableStringBuilder showComments(CommentsListBean comment) {
        SpannableStringBuilder builder;
        if (comment.atId != 0 && comment.atUser != null) {
            comment.userNickname.length();
            comment.atUser.length();
            comment.comments.length();
            String str = comment.userNickname + ": @" + comment.atUser + " " + comment.comments;
            builder = EmojiParser.getInstance(SVApp.applicationContext).convertToEmoji(str, 13);

        } else {
            String str = comment.userNickname + ": " + comment.comments;
            builder = EmojiParser.getInstance(SVApp.applicationContext).convertToEmoji(str, 13);

        }
        return builder;
    }

    /**
     * 点赞事件
     */
    public synchronized void likeInfo(final ComtyListBean comtyListBean, final TextView tv_like, final int position) {
        // Taps that arrive while a request is still in flight are rejected with a toast shown
        // through the application context.
        if (isLike) {
            CustomToast.showToast(SVApp.applicationContext, "放松点！你点的太快啦");//在这里用applicationContext
            return;
        }
        // 暂停所有视频播放
        JCVideoPlayer.releaseAllVideos();
        // The guard is set and the state flipped before the request is sent, so the screen updates
        // at once. For example, 5 likes not yet praised become praised with 6 shown.
        isLike = true;
        comtyListBean.isPraise = !comtyListBean.isPraise;
        String url = "";
        if (comtyListBean.isPraise) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
            drawable.setBounds(0, 0, drawableBound, drawableBound);
            tv_like.setCompoundDrawables(drawable, null, null, null);
            // Adding a like picks the add endpoint and shows a floating "+1" in pink at distance
            // 50 above the counter.
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_add);
            goodView.setTextInfo("+1", mContext.getResources().getColor(R.color.pink_red), 18);
            goodView.setDistance(50);
            goodView.show(tv_like);
            comtyListBean.comtyPraiseCount++;
            tv_like.setText(comtyListBean.comtyPraiseCount + "");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
            drawable.setBounds(0, 0, drawableBound, drawableBound);
            tv_like.setCompoundDrawables(drawable, null, null, null);
            url = ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_praise_remove);
            // Removing decrements only from 1 or more, so the count never goes negative, and
            // reaching 0 shows the word 赞.
            if (comtyListBean.comtyPraiseCount >= 1) {
                comtyListBean.comtyPraiseCount--;
                if (comtyListBean.comtyPraiseCount == 0) {
                    tv_like.setText("赞");
                } else {
                    tv_like.setText(comtyListBean.comtyPraiseCount + "");
                }
            }

        }
        // Rebinding the row redraws the icon and count from the updated bean, so the row matches
        // the state just set.
        notifyItemChanged(position);
        PostRequest postRequest = OkHttpUtils.post(url)
                .tag(mContext)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("comtyId", comtyListBean.comtyId + "");//当前动态的id
        // The ad id is sent only when adding a like, not when removing one.
        if (comtyListBean.isPraise) {
            postRequest.params("adId", comtyListBean.getAdId() + "");//当前点赞动态所属的广告ID
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject message = jsonObject.optJSONObject("message");
                    // A parsed status other than "200" reverts the change through restoreLike. For
                    // example, 6 praised goes back to 5 not praised. A parse error leaves the
                    // change in place.
                    if (!message.optString("statusCode").equals("200")) {
                        restoreLike(comtyListBean, tv_like, position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                // Clearing the guard here lets the next tap send a new request.
                isLike = false;
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);

                // A network or callback error also reverts the change made before sending.
                restoreLike(comtyListBean, tv_like, position);


            }
        });
    }

    /**
     * Flips isPraise back and redraws the icon and count with the same rules as likeInfo:
     * increment when praised again, otherwise decrement from 1 or more, showing 赞 at 0. The row is
     * then rebound.
     */
    private void restoreLike(ComtyListBean comtyListBean, TextView tv_like, int position) {
        comtyListBean.isPraise = !comtyListBean.isPraise;
        if (comtyListBean.isPraise) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hong);
            drawable.setBounds(0, 0, drawableBound, drawableBound);
            tv_like.setCompoundDrawables(drawable, null, null, null);
            comtyListBean.comtyPraiseCount++;
            tv_like.setText(comtyListBean.comtyPraiseCount + "");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.iconfont_zan_hui);
            drawable.setBounds(0, 0, drawableBound, drawableBound);
            tv_like.setCompoundDrawables(drawable, null, null, null);
            if (comtyListBean.comtyPraiseCount >= 1) {
                comtyListBean.comtyPraiseCount--;
                if (comtyListBean.comtyPraiseCount == 0) {
                    tv_like.setText("赞");
                } else {
                    tv_like.setText(comtyListBean.comtyPraiseCount + "");
                }
            }
        }
        notifyItemChanged(position);
    }


    /**
     * 正在播放动画的 Drawable 集合
     */
    List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();
    /**
     * 如果有正在播放的动画，停止，并恢复默认
     */
    private void resetAnim(AnimationDrawable animationDrawable) {
        // Each drawable passed in is recorded once and never removed. Every recorded animation,
        // including this one, is reset to frame 0 and stopped, so the caller's start() leaves at
        // most one voice animation running.
        if (!mAnimationDrawables.contains(animationDrawable)) {
            mAnimationDrawables.add(animationDrawable);
        }
        for (AnimationDrawable ad : mAnimationDrawables) {
            ad.selectDrawable(0);
            ad.stop();
        }
    }

}
