/*
 * Shows the signed-in user's nickname and round avatar, and lets the user edit them or open a
 * screen for more profile fields. On creation it fetches the profile from the server. On every
 * resume it posts the app-wide user's birthday, sign and sex, and on success fetches the profile
 * again. A fetched profile replaces both the local copy and the app-wide UserItem, then refreshes
 * the views. A photo picked through the bottom popup is cropped by GalleryFinal and uploaded as a
 * file, and on success the returned headPic URL is loaded into the avatar view.
 */
package com.seltetix.mall.my.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.ImageLoader.GlideCircleTransform;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.galleryfinal.FunctionConfig;
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人基本资料
 */
public class UserInfoActy extends BaseActy {
    /**
     * Set to true once an avatar upload answers with statusCode "200".
     */
    private Boolean ischange = false;
    private TextView nameTV;
    private ImageView headIV;
    /**
     * Local working copy of the profile. It is replaced from SVApp in onCreate and onResume, by
     * each successful fetch and by the editor's result. It is sent whole to the nickname editor,
     * and only its userId is sent to the more-info screen.
     */
    private UserItem userItemCopy;
    private Intent intent;
    private ProgressDialog dialog;
    /**
     * Built in findView and dismissed in onDestroy.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    /**
     * Extra key carrying the id of the tapped row, so ModifyBaseInfoActy receives which row opened
     * it.
     */
    private String MODIFY_TYPE = "modify_type";
    /**
     * Request codes handed to GalleryFinal and passed back to mOnHanlderResultCallback.
     */
    private static final int REQUEST_CODE_GALLERY = 110;
    private static final int REQUEST_CODE_CAMERA = 111;
    /**
     * Written into the edited copy's birthday whenever the nickname editor returns CODE_EDIT_OK.
     */
    private String birth = "2015-11-11";

    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept because the avatar popup is anchored to it through
        // showAtLocation.
        parentView = getLayoutInflater().inflate(R.layout.acty_user_info, null);
        setContentView(parentView);
        findView();
        bindView();
        setOnclicks();
        userItemCopy = SVApp.getInstance().getUserItem();

        // The views are filled only when this request answers; until then the layout's defaults
        // show.
        myselefInforInfo(getUserItem().getUserId() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a popup still open, so its window does not outlive the activity.
        if (pop != null) {
            pop.dismiss();
        }
    }

    private void findView() {
        nameTV = (TextView) findViewById(R.id.aui_tv_name);
        headIV = (ImageView) findViewById(R.id.aui_iv_head);
        // Created here so every popup button listener below can close it.
        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // An empty drawable background lets outside touches and the back key dismiss the popup on
        // older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        // Hides the ll_bt1 row of the shared popup layout.
        view.findViewById(R.id.ll_bt1).setVisibility(View.GONE);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        // Tapping the area around the buttons closes the popup. clearAnimation stops the slide-in
        // started when the head row is tapped.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The picked photo goes to mOnHanlderResultCallback with REQUEST_CODE_CAMERA as
                // its code.
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, getFunctionConfig(),
                        mOnHanlderResultCallback);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Single-image gallery pick; the result goes to the same callback as the camera.
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, getFunctionConfig(), mOnHanlderResultCallback);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Builds a new config on each call: one image at most, a forced square crop of 160 by 160,
     * editing and preview on, rotation off and the camera entry inside the gallery off.
     */
    private FunctionConfig getFunctionConfig() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(1)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setCropWidth(160)
                .setCropHeight(160)
                .setCropSquare(true)
                .setForceCrop(true)
                .setEnableRotate(false)
                .setEnableCamera(false)
                .setEnablePreview(true)
                .build();

        return functionConfig;
    }

    private void bindView() {
        initTitleBar(R.id.aui_tb_titlebar,
                "个人资料", null, " ");
        // Applies the current skin to the title bar; onResume applies it again each time the
        // screen returns.
        skinChange(null, titleBar);
    }

    private void setOnclicks() {
        // Routes taps on the three rows to this activity's onClick.
        findViewById(R.id.aui_rl_name).setOnClickListener(this);
        findViewById(R.id.aui_rl_head).setOnClickListener(this);
        findViewById(R.id.aui_rl_more).setOnClickListener(this);
    }

    private void initDatas(UserItem userItem) {
        // The nickname is run through EmojiParser at size 16 and set as spannable text, so emoji
        // codes render as images.
        SpannableStringBuilder names = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserNickname(), 16);
        nameTV.setText(names, TextView.BufferType.SPANNABLE);
        // The avatar comes from SVApp's UserItem, not from the userItem argument, so it follows
        // the app-wide state.
        ImageLoaderFactory.getLoader().loadUrlImage(mContext, SVApp.getApp().getUserItem().getHeadPic(), new GlideCircleTransform(mContext), headIV);
    }

    @Override
    protected void onResume() {
        skinChange(null, titleBar);
        userItemCopy = SVApp.getInstance().getUserItem();
        // The int sex is turned into a string here and parsed back with Integer.parseInt when the
        // update succeeds.
        modifyInforInfo(getUserItem().getUserId() + "", userItemCopy.getUserBirthday(), userItemCopy.getUserSign(), userItemCopy.getUserSex() + "");
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aui_rl_name://昵称
                intent = new Intent(mContext, ModifyBaseInfoActy.class);
                intent.putExtra("item", userItemCopy);
                intent.putExtra(MODIFY_TYPE, R.id.aui_rl_name);
                startActivityForResult(intent, 0);
                break;
            case R.id.aui_rl_head://头像
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.aui_rl_more:
                intent = new Intent(mContext, MoreModiyInfoActy.class);
                intent.putExtra("userid", userItemCopy.getUserId());
                startActivity(intent);
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == ModifyBaseInfoActy.CODE_EDIT_OK) {
            UserItem temp = (UserItem) intent.getSerializableExtra("item");
            // A result without an "item" extra leaves the current copy and views unchanged.
            if (temp != null) {
                userItemCopy = temp;
                userItemCopy.setUserBirthday(birth);
                initDatas(userItemCopy);
            }

        }
    }


    public byte[] Bitmap2Bytes(Bitmap bm) {
        // Encodes as PNG, which is lossless, so the quality of 100 has no effect and the bytes are
        // the full encoded image.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * save the image and update into server
     *
     * @param data
     */
    private void uploadUserAvatar(final byte[] data) {
        // The dialog stays up until the background upload reports back on the UI thread.
        dialog = ProgressDialog.show(this, getString(R.string.dl_update_photo), getString(R.string.dl_waiting));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking upload runs on a worker thread; a null URL counts as failure in the
                // UI step.
                final String avatarUrl = DemoHelper.getInstance().getUserProfileManager().uploadUserAvatar(data);
                // The dialog and toasts must be touched on the main thread, so the result is
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (avatarUrl != null) {
                            Toast.makeText(UserInfoActy.this, getString(R.string.toast_updatephoto_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserInfoActy.this, getString(R.string.toast_updatephoto_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();

        dialog.show();
    }

    //上传用户头像 userAvatar
    private void userPhotoInfo(String userId, final File file) {
        // Posts userId and the picked file as a form upload, tagged with this activity.
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_avatar))
                .tag(this)
                .params("userId", userId)
                .params("avatar", file)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            // The response is expected to have a "message" object with statusCode
                            // and statusMsg, and a "data" object on success. The code is compared
                            // as the string "200".
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject messageJO = jsonObject.optJSONObject("message");
                            String statusCode = messageJO.optString("statusCode");
                            String statusMsg = messageJO.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                JSONObject imgJO = jsonObject.getJSONObject("data");
                                ischange = true;
                                // If the activity was destroyed before the answer arrived, the
                                // avatar is not loaded and no success toast is shown.
                                if (!isDestroyed) {
                                    ImageLoaderFactory.getLoader().loadUrlImage(mContext, imgJO.getString("headPic"), new GlideCircleTransform(mContext), headIV);
                                    // Closes the progress indicator that the picker callback
                                    // opened with pdShow.
                                    if (mContext instanceof BaseActy) {
                                        ((BaseActy) mContext).dismiss();
                                    }
                                    CustomToast.showToast(mContext, "更新头像成功~", 1000);
                                }
                            } else {
                                // A non-200 answer shows the server's statusMsg and closes the
                                // progress indicator.
                                CustomToast.showToast(mContext, "" + statusMsg, 1000);
                                if (mContext instanceof BaseActy) {
                                    ((BaseActy) mContext).dismiss();
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that cannot be parsed is reported as a failed photo update.
                            e.printStackTrace();
                            if (mContext instanceof BaseActy) {
                                ((BaseActy) mContext).dismiss();
                            }
                            CustomToast.showToast(mContext, getString(R.string.toast_updatephoto_fail), 1000);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Network or HTTP failures also close the progress indicator and report
                        // failure.
                        super.onError(isFromCache, call, response, e);
                        if (mContext instanceof BaseActy) {
                            ((BaseActy) mContext).dismiss();
                        }
                        CustomToast.showToast(mContext, getString(R.string.toast_updatephoto_fail), 1000);
                    }
                });
    }

    //修改个人信息 updateUserData
    private void modifyInforInfo(String userId, final String userBirthday, final String userSign, final String userSex) {
        // On statusCode "200" the same three values are written into SVApp's UserItem, which is
        // stored back, and then the full profile is fetched again. Any other code shows statusMsg.
        // A parse error is only logged, and no onError handler is set, so a network failure leaves
        // the screen unchanged.
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_updateUserData))
                .tag(this)
                .params("userId", userId)
                .params("userBirthday", userBirthday)
                .params("userSign", userSign)
                .params("userSex", userSex)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject messageJO = jsonObject.optJSONObject("message");
                            String statusCode = messageJO.optString("statusCode");
                            String statusMsg = messageJO.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                UserItem user = SVApp.getInstance().getUserItem();
                                user.setUserBirthday(userBirthday);
                                user.setUserSign(userSign);
                                // userSex was built from an int in onResume, so it parses back to
                                // the same number.
                                user.setUserSex(Integer.parseInt(userSex));
                                SVApp.getInstance().setUserItem(user);
                                myselefInforInfo(getUserItem().getUserId() + "");
                            } else {
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //查询个人信息
    private void myselefInforInfo(String userId) {
        // Fetches the full profile and rebuilds userItemCopy from "data". getString, getInt and
        // getBoolean throw JSONException when a key is missing, so any missing field sends control
        // to the catch, which falls back to SVApp's UserItem.
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_info))
                .tag(this)
                .params("userId", userId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject messageJO = jsonObject.optJSONObject("message");
                            String statusCode = messageJO.optString("statusCode");
                            String statusMsg = messageJO.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                // A fresh object, so a field not read below is not carried over
                                // from the previous copy.
                                userItemCopy = new UserItem();
                                userItemCopy.setUserNickname(peopleJO.getString("userNickname"));//昵称
                                userItemCopy.setUserBirthday(peopleJO.getString("userBirthday"));//生日
                                userItemCopy.setUserPhone(peopleJO.getString("userPhone"));//手机号
                                userItemCopy.setUserId(peopleJO.getInt("userId"));//用户ID
                                userItemCopy.setHeadPic(peopleJO.getString("headPic"));//用户头像
                                userItemCopy.setUserSign(peopleJO.getString("userSign"));//用户签名
                                userItemCopy.setUserSex(peopleJO.getInt("userSex"));//用户性别
                                userItemCopy.setLoginTime(peopleJO.getInt("loginTime"));
                                userItemCopy.setIsYan(peopleJO.getBoolean("isYan"));
                                userItemCopy.setUserTruename(peopleJO.getString("userTruename"));
                                userItemCopy.setVipLevel(peopleJO.getInt("vipLevel"));
                                //新增更多的字段
                                userItemCopy.setUserRelationshipStatus(peopleJO.getString("userRelationshipStatus"));
                                userItemCopy.setUserIdentity(peopleJO.getString("userIdentity"));
                                userItemCopy.setUserHobby(peopleJO.getString("userHobby"));
                                userItemCopy.setUserOftenShowup(peopleJO.getString("userOftenShowup"));
                                userItemCopy.setUserIntroduction(peopleJO.getString("userIntroduction"));
                                userItemCopy.setUserAddress(peopleJO.getString("userAddress"));
                                //新增认证
                                JSONArray jsonArray = peopleJO.getJSONArray("authList");
                                if (jsonArray != null) {
                                        if (jsonArray == null || jsonArray.length() == 0) {
                                            userItemCopy.setRenzhen("0");
                                            userItemCopy.setRenzhenStatus(3);
                                        } else {
                                            userItemCopy.setRenzhen("1");
                                            userItemCopy.setRenzhenStatus(jsonArray.getJSONObject(0).getInt("status"));
                                            // Logs the stored verification status.
                                            WWLog.e("", "getRenzhenStatus" + userItemCopy.getRenzhenStatus());
                                            if (jsonArray.getJSONObject(0).getString("unpassReason").isEmpty()) {
                                                userItemCopy.setIsRenzhenReason("no reason");
                                            } else {
                                                userItemCopy.setIsRenzhenReason(jsonArray.getJSONObject(0).getString("unpassReason"));
                                            }

                                    }
                                } else {
                                    userItemCopy.setRenzhen("0");
                                    userItemCopy.setRenzhenStatus(3);
                                }
                                // 保存用户个人信息
                                SVApp.getInstance().setUserItem(userItemCopy);
                                baseDataSpf.edit().putString("time", userItemCopy.getUserBirthday()).commit();
                                // Redraws the nickname and avatar from the data just stored.
                                initDatas(userItemCopy);
                            } else {
                                // A non-200 answer keeps the previous copy and only shows
                                // statusMsg.
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a parse error the views show whatever SVApp already holds.
                            userItemCopy = SVApp.getInstance().getUserItem();
                            initDatas(userItemCopy);
                        }
                    }
                });
    }

    /**
     * Handles both the gallery and the camera result. resultList.get(0) relies on the single-image
     * config.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // The chosen image is decoded into photo, and the same file path is sent to
            // userPhotoInfo.
            photo = BitmapFactory.decodeFile(resultList.get(0).getPhotoPath());
            userPhotoInfo(getUserItem().getUserId() + "", new File(resultList.get(0).getPhotoPath()));
            // The progress indicator opens after the request is queued; each branch of the upload
            // callback closes it.
            if (mContext instanceof BaseActy) {
                ((BaseActy) mContext).pdShow("...");
            }
            switch (reqeustCode) {
                case REQUEST_CODE_CAMERA:

                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failed pick shows GalleryFinal's message; no upload starts.
            CustomToast.showToast(UserInfoActy.this, errorMsg);
        }
    };
}
