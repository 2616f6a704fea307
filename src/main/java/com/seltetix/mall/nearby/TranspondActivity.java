/*
 * Reposts a community post, and can also add the typed text as a comment on it. onCreate takes the
 * source post from the intent: when the "biaoshi" extra equals "biaoshi" it uses the
 * WorkDetailInfoBean.DataBean in "dataBean", otherwise the ComtyListBean in "comtyListBean".
 * bindData shows that post's first image, its nickname with emoji converted and its content. The
 * right title button sends the repost, with the typed text or a default phrase as commentary, and
 * also posts a comment when the together toggle is on and text was typed. A "200" response closes
 * the screen; other results show a failure toast.
 */
package com.seltetix.mall.nearby;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.ComtyImgListBean;
import com.seltetix.base.entity.ComtyListBean;
import com.seltetix.base.entity.WorkDetailInfoBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TranspondActivity extends BaseActy {

    private ImageView iv_first;
    private EditText et_title;

    private TextView tv_nickname;

    private TextView tv_content;

    public TextView ap_ss_near;
    public LinearLayout ll_together_comment;
    public ImageView iv_picture;

    /**
     * Stored location, read in initView from the "lat" and "long" keys of the baseData
     * preferences; each is an empty string when its key is absent.
     */
    private String lat;
    private String lng;
    private ComtyListBean comtyListBean;
    /**
     * Chooses the source bean in bindData, addComments and transpond: only the exact value
     * "biaoshi" selects dataBean, and any other value, null included, selects comtyListBean.
     */
    private String biaoShi;
    private WorkDetailInfoBean.DataBean dataBean;
    /**
     *动态附加标识语
     */
    private String transpondFlag="转发了此条动态";
    /**
     * 一起评论
     */
    private boolean togetherTranspond=false;


    /**
     * Coordinates sent in the repost whenever the stored lat/lng are not chosen.
     */
    private String theLat = "0";
    private String theLng = "0";
    /**
     * The stored lat/lng are sent only when this equals 1; otherwise theLat and theLng go out.
     */
    private int comtyNearby = 0;
    public ToggleButton mTogBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transpond);
        // Both extras are read, but each request uses only the one that biaoShi selects.
        comtyListBean = (ComtyListBean) getIntent().getSerializableExtra("comtyListBean");
        biaoShi = getIntent().getStringExtra("biaoshi");
        dataBean = (WorkDetailInfoBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // initView must run first because bindData writes into the views it looks up.
        initView();
        bindData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        skinChange(null,titleBar);
    }



    private void initView() {
        // titleBar is assigned here, before onResume passes it to skinChange.
        titleBar = (TitleBar) findViewById(R.id.apn_publishdynamic_titlebar);
        titleBar.setTitle("发布");
        titleBar.setRightSrc(R.drawable.duigou2);
        titleBar.leftIBN.setOnClickListener(this);
        titleBar.rightIBN.setOnClickListener(this);
        titleBar.rightBN.setVisibility(View.GONE);
        titleBar.rightIBN.setVisibility(View.VISIBLE);
        // The confirm icon depends on the theme name stored under the "VIOLET" key: "VIOLET" and
        // "PINK" keep duigou2, and any other value, including an empty one, switches to the black
        // variant.
        if ("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))) {
            titleBar.setRightSrc(R.drawable.duigou2);
        } else if ("PINK".equals(baseDataSpf.getString("VIOLET", ""))) {
            titleBar.setRightSrc(R.drawable.duigou2);

        } else {
            titleBar.setRightSrc(R.drawable.duigou2_black);

        }

        et_title = (EditText) findViewById(R.id.et_title);
        iv_first = (ImageView) findViewById(R.id.iv_first);

        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_content = (TextView) findViewById(R.id.tv_content);


        iv_picture= (ImageView) findViewById(R.id.iv_picture);
        ll_together_comment= (LinearLayout) findViewById(R.id.ll_together_comment);
        // This row's clicks reach onClick, where they flip togetherTranspond.
        ll_together_comment.setOnClickListener(this);

        SharedPreferences spf = ConfigSPF.getInstance().getConfigSPF("baseData");
        lat = spf.getString("lat", "");
        lng = spf.getString("long", "");
    }

    private void bindData() {
        if("biaoshi".equals(biaoShi)){
            if (dataBean!=null){
                // For a video post, the first entry of comtyImgList is loaded as the thumbnail
                // with no size check, so this branch needs the list to hold at least one item.
                if (dataBean.isVideo == 1) {
                    ComtyImgListBean comtyImgListBean = dataBean.comtyImgList.get(0);
                    ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyImgListBean.getComtyImg(), iv_first);
                } else {
                    List<ComtyImgListBean> comtyImgList = dataBean.comtyImgList;
                    // A null or empty list leaves the thumbnail blank.
                    if (comtyImgList != null && !comtyImgList.isEmpty()) {
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyImgList.get(0).comtyImg, iv_first);
                    }
                }

                // The nickname goes through EmojiParser so that emoji codes render as images; 14
                // is the size argument passed to convertToEmoji.
                SpannableStringBuilder spannableString = EmojiParser.getInstance(mContext).convertToEmoji(dataBean.userNickname, 14);
                tv_nickname.setText(spannableString);
                tv_content.setText(dataBean.comtyContent);
            }
        }else {
            // When the chosen bean is null, nothing is bound and the views keep their layout
            // contents.
            if (comtyListBean != null) {
                if (comtyListBean.isIsVideo() == 1) {
                    ComtyImgListBean comtyImgListBean = comtyListBean.comtyImgList.get(0);
                    ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyImgListBean.getComtyImg(), iv_first);
                } else {
                    List<ComtyImgListBean> comtyImgList = comtyListBean.comtyImgList;
                    if (comtyImgList != null && !comtyImgList.isEmpty()) {
                        ImageLoaderFactory.getLoader().loadUrlImage(mContext, comtyImgList.get(0).comtyImg, iv_first);
                    }
                }

                SpannableStringBuilder spannableString = EmojiParser.getInstance(mContext).convertToEmoji(comtyListBean.getUserNickname(), 14);
                tv_nickname.setText(spannableString);
                tv_content.setText(comtyListBean.comtyContent);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.it_ibn_left:
                finish();
                break;
            case R.id.it_ibn_right:
                // A non-blank trimmed entry replaces the default phrase as commentary; blank input
                // leaves transpondFlag at its current value.
                if (!TextUtils.isEmpty(et_title.getText().toString().trim())){
                    transpondFlag=et_title.getText().toString().trim();
                }
                // A comment is posted only when the toggle is on and the trimmed text is
                // non-empty; it is sent as a separate request just before the repost, and the
                // repost does not wait for it.
                if (togetherTranspond&&!TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    addComments();
                }

                // The repost goes out on every confirm tap, whether or not the toggle is on.
                transpond();


                break;
            case R.id.ll_together_comment:
                // Each tap inverts the flag and swaps the checkbox image to match its new state.
                togetherTranspond=!togetherTranspond;
                if (togetherTranspond){
                    iv_picture.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                }else{
                    iv_picture.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                }
                break;


        }
    }


    /**
     * 添加评论
     */
    private void addComments() {
        // Posts the trimmed text to community_comments_add, with comtyId and adId taken from
        // whichever bean biaoShi selects; the screen does not react to this result, and only the
        // repost response closes it.
        if ("biaoshi".equals(biaoShi)){
            if (dataBean!=null){
                OkHttpUtils
                        .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_add))
                        .params("userId", SVApp.getInstance().getUserItem().getUserId()+"")
                        .params("comtyId", dataBean.comtyId+"")
                        .params("comments", et_title.getText().toString().trim())
                        .params("adId", dataBean.adId+"")
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request,
                                                   @Nullable Response response) {

                                try {
                                    JSONObject json = new JSONObject(s);
                                    JSONObject message = json.optJSONObject("message");
                                    String statusCode = message.optString("statusCode");
                                    if (statusCode.equals("200")) {

                                    } else {

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

        }else{
            if (comtyListBean!=null){
                OkHttpUtils
                        .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_comments_add))
                        .params("userId", SVApp.getInstance().getUserItem().getUserId()+"")
                        .params("comtyId", comtyListBean.comtyId+"")
                        .params("comments", et_title.getText().toString().trim())
                        .params("adId", comtyListBean.adId+"")
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request,
                                                   @Nullable Response response) {

                                try {
                                    JSONObject json = new JSONObject(s);
                                    JSONObject message = json.optJSONObject("message");
                                    String statusCode = message.optString("statusCode");
                                    if (statusCode.equals("200")) {

                                    } else {

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

        }
    }




    /**
     * 转发动态
     */
    private void transpond() {
        // The progress dialog is shown before the null check. The response handler dismisses it.
        pdShow("...");


        if("biaoshi".equals(biaoShi)){
            if (dataBean!=null){
                // Repost for the DataBean source: commentaryId and repeatCommentaryId both carry
                // its comtyId, comtyCommentary carries transpondFlag, and the ip, address, link
                // and tag fields are copied from the original post. tag(this) labels the request
                // with this activity.
                PostRequest transpond = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_transpond))
                        .tag(this)
                        .params("userId", SVApp.getInstance().getUserItem().getUserId()+"")
                        .params("isRepeat", "1")
                        .params("commentaryId", dataBean.comtyId+"")
                        .params("comtyIp", dataBean.comtyIp)
                        .params("comtyCommentary", transpondFlag)
                        .params("repeatCommentaryId", dataBean.comtyId+"")
                        .params("comtyAddressName", dataBean.comtyAddressName)
                        .params("comtyAddress", dataBean.comtyAddress)
                        .params("comtyLink", dataBean.comtyLink)
                        .params("comtyTag", dataBean.comtyTag);
                // The longitude is the stored lng only when comtyNearby is 1 and the second test
                // passes; otherwise it is theLng, which is "0". The latitude below follows the
                // same rule.
                if (comtyNearby==1&&lng!="") {
                    transpond.params("comtyLng", lng);
                }else{
                    transpond.params("comtyLng",theLng);
                }

                if(comtyNearby==1&&lat!="") {
                    transpond.params("comtyLat", lat);
                }else {
                    transpond.params("comtyLat",theLat);
                }

                        transpond.execute(new StringCallback() {


                            @Override
                            public void onBefore(BaseRequest request) {
                                super.onBefore(request);

                            }

                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    JSONObject message = jsonObject.optJSONObject("message");
                                    String statusCode = message.optString("statusCode");
                                    // A 200 status dismisses the dialog, shows a success toast and
                                    // finishes the activity. A non-200 status or a JSONException
                                    // dismisses the dialog and shows a failure toast but leaves
                                    // the screen open.
                                    if (statusCode.equals("200")) {
                                        dismiss();
                                        CustomToast.showToast(mContext, "转发成功");
                                        finish();
                                    }else {
                                        dismiss();
                                        CustomToast.showToast(mContext, "转发失败啦");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    dismiss();
                                    CustomToast.showToast(mContext, "转发失败啦");
                                }
                            }
                        });


            }

        }else{
            if (comtyListBean!=null){
                // tempId picks which post the repost points at as commentaryId.
                int tempId;


                // If the shown post is itself a repost (isRepeat 1), commentaryId takes that
                // post's commentaryId. For example, reposting post 7, which reposted post 3, sends
                // commentaryId 3 and repeatCommentaryId 7. For an ordinary post, both carry its
                // own comtyId.
                if (comtyListBean.isRepeat==1){
                   tempId = comtyListBean.commentaryId;
                }else{
                    tempId=comtyListBean.comtyId;
                }
                // Same parameter set as the DataBean branch, except that commentaryId comes from
                // tempId.
                PostRequest transpond = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_transpond))
                        .tag(this)
                        .params("userId", SVApp.getInstance().getUserItem().getUserId()+"")
                        .params("isRepeat", "1")
                        .params("commentaryId", tempId+"")
                        .params("comtyIp", comtyListBean.comtyIp)
                        .params("comtyCommentary", transpondFlag)
                        .params("repeatCommentaryId",  comtyListBean.comtyId+"")
                        .params("comtyAddressName", comtyListBean.comtyAddressName)
                        .params("comtyAddress", comtyListBean.comtyAddress)
                        .params("comtyLink", comtyListBean.comtyLink)
                        .params("comtyTag",  comtyListBean.comtyTag);
                // Stored lng only when comtyNearby is 1 and the second test passes, otherwise
                // theLng; the latitude below uses the same rule.
                if (comtyNearby==1&&lng!="") {
                    transpond.params("comtyLng", lng);
                }else{
                    transpond.params("comtyLng",theLng);
                }


                if(comtyNearby==1&&lat!="") {
                    transpond.params("comtyLat", lat);
                }else {
                    transpond.params("comtyLat",theLat);
                }


                // The response handling matches the DataBean branch: a 200 status finishes the
                // screen, and any other status or a parse error shows a failure toast and stays.
                transpond.execute(new StringCallback() {


                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            if (statusCode.equals("200")) {
                                dismiss();
                                CustomToast.showToast(mContext, "转发成功");
                                finish();
                            }else {
                                dismiss();
                                CustomToast.showToast(mContext, "转发失败啦");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismiss();
                            CustomToast.showToast(mContext, "转发失败啦");
                        }
                    }
                });

            }


        }

    }


}
