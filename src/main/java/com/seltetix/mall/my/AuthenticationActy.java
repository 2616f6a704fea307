/*
 * Runs an identity-verification screen: the user types a name, an occupation and an 18-character
 * ID number, then fills three photo slots through a bottom popup that opens the camera or gallery.
 * The shared field clickType records which slot was tapped, so the picker callback knows where to
 * show the photo and where in imagePath to store its compressed file path. On submit, the inputs
 * are checked in order, then posted with the three files to the user_auth2 endpoint. A "200" reply
 * triggers a user_info request, which rebuilds the app's UserItem, shows a toast and closes the
 * screen.
 */
package com.seltetix.mall.my;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.Constant;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.galleryfinal.FunctionConfig;
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.ImageCompressUtils;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 认证
 */
public class AuthenticationActy extends BaseActy {
    /**
     * Gallery and camera request codes; both pickers report to the same mOnHanlderResultCallback,
     * which does not branch on the code.
     */
    private static final int REQUEST_CODE_GALLERY = 110;
    private static final int REQUEST_CODE_CAMERA = 111;

    /**
     * Kept so the photo popup can be anchored to the bottom of this layout in onClick.
     */
    private View parentView;

    private EditText aatt_tv_name, aatt_tv_zhiye, aatt_tv_number;
    private TextView aatt_tv_sumbit;

    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private Boolean ischange = false;
    /**
     * Index into iv_head and imagePath for the slot being filled. It starts at 4, and onClick sets
     * it to 0, 1 or 2 before the popup can open a picker.
     */
    private int clickType = 4;
    /**
     * Six image views are sized in findView, but only the first three get click listeners and can
     * receive photos.
     */
    private ImageView[] iv_head = new ImageView[6];
    /**
     * One entry per photo slot, seeded with the placeholders "a", "b", "c" in findView. The picker
     * callback overwrites the tapped slot with a compressed file path, and submit refuses to
     * upload while a placeholder remains.
     */
    private List<String> imagePath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.acty_authentcate, null);
        setContentView(parentView);
        findView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pop != null) {
            pop.dismiss();
        }
    }

    private void findView() {
        initTitleBar(R.id.aatt_tb_titlebar, "身份认证", null, " ");
        skinChange(null, titleBar);
        aatt_tv_name = (EditText) findViewById(R.id.aatt_tv_name);
        aatt_tv_zhiye = (EditText) findViewById(R.id.aatt_tv_zhiye);
        aatt_tv_number = (EditText) findViewById(R.id.aatt_tv_number);
        iv_head[0] = (ImageView) findViewById(R.id.aatt_tv_first);
        iv_head[1] = (ImageView) findViewById(R.id.aatt_tv_second);
        iv_head[2] = (ImageView) findViewById(R.id.aatt_tv_three);
        iv_head[3] = (ImageView) findViewById(R.id.aatt_tv_four);
        iv_head[4] = (ImageView) findViewById(R.id.aatt_tv_five);
        iv_head[5] = (ImageView) findViewById(R.id.aatt_tv_six);

        // Each view is a square one third of the screen width, e.g. 1080 px wide gives 360 x 360.
        int width = Util.getWindowWidth(mContext) / 3;
        int height = Util.getWindowWidth(mContext) / 3;
        WWLog.e("", "width" + width);
        WWLog.e("", "height" + height);

        // The cast needs each image's parent to be a LinearLayout. Every view gets an 8 px left
        // margin, and the third also gets an 8 px right margin.
        for (int i = 0; i < 6; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_head[i].getLayoutParams();

            lp.leftMargin = 8;
            if (i == 2)
                lp.rightMargin = 8;

            lp.width = width;
            lp.height = height;

            iv_head[i].setLayoutParams(lp);
        }

        aatt_tv_sumbit = (TextView) findViewById(R.id.aatt_tv_sumbit);
        iv_head[0].setOnClickListener(this);
        iv_head[1].setOnClickListener(this);
        iv_head[2].setOnClickListener(this);

        aatt_tv_sumbit.setOnClickListener(this);

        // Seeds the three slots so the callback's set(clickType, ...) has an index to replace; set
        // on an empty list would throw IndexOutOfBoundsException.
        imagePath.add(0, "a");
        imagePath.add(1, "b");
        imagePath.add(2, "c");

        // The popup offers camera, gallery and cancel. A background drawable plus focusable and
        // outside-touchable settings let a tap outside or the back key close it.
        pop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Each handler below dismisses the popup and clears the slide-in animation that onClick
        // started on ll_popup.
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The camera path uses the same config and callback as the gallery, so both end in
                // the same slot update.
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, getFunctionConfig(), mOnHanlderResultCallback);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHanlderResultCallback);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Shows the first picked photo in iv_head[clickType], then stores its compressed copy's path
     * in imagePath. If compression throws, the photo is still shown but the slot keeps its
     * previous value, so a placeholder still blocks submit.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            ImageLoaderFactory.getLoader().loadLocalImage(mContext, resultList.get(0).getPhotoPath(), iv_head[clickType]);

            try {
                imagePath.set(clickType, ImageCompressUtils.compressImage(resultList.get(0).getPhotoPath(), Constant.DIR_IMAGE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's error text; the slot and its stored path are left unchanged.
            CustomToast.showToast(AuthenticationActy.this, errorMsg);
        }
    };

    /* 配置的选项 */
    private FunctionConfig getFunctionConfig() {
        // Single selection, no rotation, no camera inside the gallery, and preview enabled.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(1)
                .setEnableRotate(false)
                .setEnableCamera(false)
                .setEnablePreview(true)
                .build();

        return functionConfig;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses Glide image requests while the screen is not in the foreground.
        Glide.with(mContext).pauseRequests();
    }

    @Override
    protected void onResume() {
        // Reapplies the title-bar skin each time the screen returns, before the base class
        // resumes.
        skinChange(null, titleBar);
        super.onResume();
    }

    /**
     * Each photo slot sets clickType and slides the popup up from the bottom. Submit runs the
     * checks below, and the left title button closes the screen. super.onClick runs after the
     * switch unless a failed check returns early.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aatt_tv_first:
                clickType = 0;
                ll_popup.startAnimation(AnimationUtils
                        .loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.aatt_tv_second:
                ll_popup.startAnimation(AnimationUtils
                        .loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                clickType = 1;
                break;
            case R.id.aatt_tv_three:
                ll_popup.startAnimation(AnimationUtils
                        .loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                clickType = 2;
                break;
            case R.id.aatt_tv_sumbit:
                // Checks run in this order, each with its own toast: all three fields non-empty,
                // then name and occupation at most 15 characters.
                if (aatt_tv_name.getText().toString().isEmpty() || aatt_tv_zhiye.getText().toString().isEmpty() || aatt_tv_number.getText().toString().isEmpty()) {
                    CustomToast.showToast(mContext, "请输入相应的认证信息");
                    return;
                }

                if (aatt_tv_name.getText().toString().length() > 15 || aatt_tv_zhiye.getText().toString().length() > 15) {
                    CustomToast.showToast(mContext, "姓名或认证信息不得超过15个字");
                    return;
                }

                // The ID must be exactly 18 characters and must not be flagged by
                // Util.isChineseChar; a 17-character entry fails here.
                if (aatt_tv_number.getText().toString().length() != 18 || Util.isChineseChar(aatt_tv_number.getText().toString())) {
                    CustomToast.showToast(mContext, "请输入正确的身份证号码信息");
                    return;
                }

                for (int i = 0; i < 3; i++) {
                    // Rejects when the list is null or empty, or when any of slots 0 to 2 still
                    // holds its "a", "b" or "c" placeholder; the return stops the upload.
                    if (imagePath == null || (imagePath != null && imagePath.size() == 0) || !(imagePath.get(0) != "a" && imagePath.get(1) != "b" && imagePath.get(2) != "c")) {
                        CustomToast.showToast(mContext, "请上传相应的身份证明照片信息~");
                        return;
                    }
                    WWLog.e("", "+++++image_path:==" + imagePath);
                }

                // Sends id "0" and type "1", and turns the three stored paths into Files for
                // upload.
                authMessageInfo("" + SVApp.getApp().getUserItem().getUserId(),
                        "0",
                        "1",
                        aatt_tv_zhiye.getText().toString(),
                        new File(imagePath.get(0)),
                        new File(imagePath.get(1)),
                        new File(imagePath.get(2)),
                        aatt_tv_number.getText().toString(),
                        aatt_tv_name.getText().toString());
                break;
            case R.id.it_ibn_left:
                finish();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Encodes a bitmap as PNG; PNG is lossless, so the quality value of 100 has no effect on the
     * output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 用户认证信息
     */

    public void authMessageInfo(String userId, String id, String type, String authInfo, File
            auth, File auth1, File auth2, String identityNo, String userTruename) {
        // Shows the progress dialog. Every exit below closes it with dismiss(), either here or at
        // the end of myselefInforInfo.
        pdShow("..");
        // The userId form field is read from SVApp's current user rather than from the userId
        // argument; the three File values go in as file parts.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_auth2))
                .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                .params("id", id)
                .params("type", type)
                .params("authInfo", authInfo)
                .params("auth", auth)
                .params("auth1", auth1)
                .params("auth2", auth2)
                .params("identityNo", identityNo)
                .params("userTruename", userTruename)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request
                            request, @Nullable Response response) {
                        try {
                            // A reply counts as success only when message.statusCode is the string
                            // "200". An unreadable body closes the dialog with an error toast.
                            JSONObject jobj = new JSONObject(s);
                            // If "message" is absent, optJSONObject returns null and the next line
                            // throws; the catch then treats it like a network failure.
                            JSONObject message = jobj.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                // On success the dialog stays open while the profile is refreshed;
                                // myselefInforInfo closes it and finishes the screen.
                                myselefInforInfo();
                            } else {
                                CustomToast.showToast(SVApp.getContext(), statusMsg, 1000);
                                dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismiss();
                            CustomToast.showToast(SVApp.getContext(), "网络不可用~", 1000);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call
                            call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismiss();
                        CustomToast.showToast(SVApp.getContext(), "网络不可用~", 1000);
                    }
                });
    }

    private void myselefInforInfo() {
        // Reloads the current user's profile so the new verification state reaches the app-wide
        // UserItem.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_info))
                .params("userId", "" + SVApp.getApp().getUserItem().getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request
                            request, @Nullable Response response) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                // getString, getInt and getBoolean throw JSONException when a key
                                // is missing or has the wrong type, so the reply must carry every
                                // field read below. Otherwise the catch closes the dialog and
                                // shows the network toast.
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                UserItem userItemCopy = new UserItem();
                                userItemCopy.setUserNickname(peopleJO.getString("userNickname"));
                                userItemCopy.setUserBirthday(peopleJO.getString("userBirthday"));
                                userItemCopy.setUserPhone(peopleJO.getString("userPhone"));
                                userItemCopy.setUserId(peopleJO.getInt("userId"));
                                userItemCopy.setHeadPic(peopleJO.getString("headPic"));
                                userItemCopy.setUserSign(peopleJO.getString("userSign"));
                                userItemCopy.setUserSex(peopleJO.getInt("userSex"));
                                userItemCopy.setVipLevel(peopleJO.getInt("vipLevel"));
                                userItemCopy.setLoginTime(peopleJO.getInt("loginTime"));
                                userItemCopy.setIsYan(peopleJO.getBoolean("isYan"));
                                userItemCopy.setUserTruename(peopleJO.getString("userTruename"));
                                userItemCopy.setUserRelationshipStatus(peopleJO.getString("userRelationshipStatus"));
                                userItemCopy.setUserIdentity(peopleJO.getString("userIdentity"));
                                userItemCopy.setUserHobby(peopleJO.getString("userHobby"));
                                userItemCopy.setUserOftenShowup(peopleJO.getString("userOftenShowup"));
                                userItemCopy.setUserIntroduction(peopleJO.getString("userIntroduction"));
                                userItemCopy.setUserAddress(peopleJO.getString("userAddress"));

                                // A non-empty authList sets renzhen "1" and takes its status from
                                // the first entry. An empty unpassReason is stored as "no reason".
                                // An empty list gives renzhen "0" and status 3.
                                JSONArray authJo = peopleJO.getJSONArray("authList");
                                if (authJo != null && (authJo != null && authJo.length() != 0)) {
                                    userItemCopy.setRenzhen("1");
                                    userItemCopy.setRenzhenStatus(authJo.getJSONObject(0).getInt("status"));
                                    WWLog.e("", "getRenzhenStatus" + userItemCopy.getRenzhenStatus());
                                    if (authJo.getJSONObject(0).getString("unpassReason").isEmpty()) {
                                        userItemCopy.setIsRenzhenReason("no reason");
                                    } else {
                                        userItemCopy.setIsRenzhenReason(authJo.getJSONObject(0).getString("unpassReason"));
                                    }
                                } else {
                                    userItemCopy.setRenzhen("0");
                                    userItemCopy.setRenzhenStatus(3);
                                }
                                // Replaces the app's user object with this fresh one, so only the
                                // fields set above are carried over.
                                SVApp.getApp().setUserItem(userItemCopy);
                                // Uses the application context because finish() follows at once,
                                // and the toast stays up for 3000 ms after this screen closes.
                                CustomToast.showToast(SVApp.applicationContext, "提交认证成功，请耐心等待审核通过~", 3000);
                                dismiss();
                                finish();
                            } else {
                                // This branch shows its toast through a different CustomToast
                                // class, from com.seltetix.base.widget.
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                                dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismiss();
                            CustomToast.showToast(SVApp.getContext(), "网络不可用~", 1000);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call
                            call, @Nullable Response response, @Nullable Exception e) {
                        // Runs the base error handling first, then closes the dialog and shows the
                        // network toast, as the submit request does.
                        super.onError(isFromCache, call, response, e);
                        dismiss();
                        CustomToast.showToast(SVApp.getContext(), "网络不可用~", 1000);
                    }
                });
    }
}
