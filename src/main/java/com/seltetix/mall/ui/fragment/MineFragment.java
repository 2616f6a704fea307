/*
 * Shows the "mine" profile tab and switches it between a logged-out state and a logged-in state.
 * When logged out it shows login and register buttons and a default head image; when logged in it
 * fills the header from a user-info request. When SVApp holds a user, islogin posts that request,
 * and myselefInforInfo parses the reply into a new UserItem, stores it back in SVApp and hands it
 * to setData to fill the views. The header theme comes from a stored skin name and is reapplied on
 * initData, on onResume and on every nonzero SkinEvent; EventBus registration lasts from initData
 * to onDestroyView. Taps go through one onClick, which re-reads the current user and shows a login
 * dialog instead of opening a screen for most entries when nobody is logged in. A bottom popup
 * collects verification text and a cropped photo, sharing idPath and photoIV with the gallery
 * result callback.
 */
package com.seltetix.mall.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.SkinEvent;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.galleryfinal.FunctionConfig;
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.IntMutiUtils;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseMainActy;
import com.seltetix.mall.BaseMainFragment;
import com.seltetix.mall.R;
import com.seltetix.mall.my.AuthenticationActy;
import com.seltetix.mall.my.ContactsListActy;
import com.seltetix.mall.my.MyHomePageActivity;
import com.seltetix.mall.my.login.LoginActy;
import com.seltetix.mall.my.login.RegisterActy;
import com.seltetix.mall.my.login.UserInfoActy;
import com.seltetix.mall.my.setting.SettingActy;
import com.seltetix.mall.my.zuanshi.QianBaoActy;
import com.seltetix.mall.ui.activity.CollectionActy;
import com.seltetix.mall.ui.activity.MyAddressActy;
import com.seltetix.mall.ui.activity.MyOrderActy;
import com.seltetix.mall.ui.widget.MyScrollView;

import java.io.File;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 我的
 */
public class MineFragment extends BaseMainFragment {

    /**
     * Filled in by findViews; islogin, checkSkin, changeColor and setData all dereference them, so
     * findViews must have run before any of those or they throw NullPointerException.
     */
    private TextView nameTV, mysignTV, loginTV, registerTV;
    private ImageView settingIV, myself, ams_iv_more, headIV;
    private MyScrollView mScrollView;
    private ImageView photoIV;
    private int photoimgid;
    /**
     * Passed to GalleryFinal when opening the picker and matched again in onHanlderSuccess to
     * decide whether the preview in photoIV is updated.
     */
    private static final int REQUEST_CODE_ID = 111;
    /**
     * Shared between the popup and the gallery callback: onHanlderSuccess sets it, the cancel
     * button resets it to "", and the sure button submits only when it is non-empty.
     */
    private String idPath;
    private Intent intent;
    private static final String TAG = "MineFragment";
    /**
     * Reassigned from SVApp at the start of every onClick, and replaced with a freshly parsed
     * object when the user-info response succeeds.
     */
    private UserItem userItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // findViews must come first because islogin writes to the found views and setOnclicks
        // attaches listeners to some of them.
        findViews();
        islogin();
        setOnclicks();
    }

    @Override
    protected void initData() {
        // Applies the stored skin once, then subscribes so later SkinEvents can reapply it;
        // onDestroyView removes this subscription.
        checkSkin();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData so events posted after the view is gone are no
        // longer delivered to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skinEvent(SkinEvent skinEvent) {
        // The event only acts as a trigger: any nonzero type makes checkSkin re-read the stored
        // skin name, and a type of 0 is ignored.
        if (skinEvent.type != 0) {
            WWLog.e(TAG, "skinEvent()接收到消息:" + skinEvent.type);
            checkSkin();
        }
    }

    private void findViews() {
        myself = (ImageView) mViewRoot.findViewById(R.id.ams_bg_head);
        headIV = (ImageView) mViewRoot.findViewById(R.id.ams_iv_head);
        settingIV = (ImageView) mViewRoot.findViewById(R.id.ams_iv_setting);
        mysignTV = (TextView) mViewRoot.findViewById(R.id.ams_tv_mysign);
        nameTV = (TextView) mViewRoot.findViewById(R.id.ams_tv_name);
        ams_iv_more = (ImageView) mViewRoot.findViewById(R.id.ams_iv_more);
        loginTV = (TextView) mViewRoot.findViewById(R.id.ams_tv_login);
        registerTV = (TextView) mViewRoot.findViewById(R.id.ams_tv_register);

    }

    /**
     * With no user in SVApp, shows the login/register buttons and the default head. Otherwise it
     * only starts the user-info request, so the logged-in views change later, when setData runs on
     * a successful response.
     */
    private void islogin() {
        if (SVApp.getInstance().getUserItem() == null) {
            nameTV.setVisibility(View.GONE);
            ams_iv_more.setVisibility(View.GONE);
            mysignTV.setVisibility(View.GONE);
            loginTV.setVisibility(View.VISIBLE);
            registerTV.setVisibility(View.VISIBLE);
            headIV.setImageResource(R.drawable.my_contact_head);
            headIV.setBackgroundResource(R.drawable.my_contact_head);
            headIV.setClickable(false);
        } else {
            myselefInforInfo();
        }
    }

    /**
     * Every listener is this fragment, so all taps on these views are routed through the single
     * switch in onClick.
     */
    private void setOnclicks() {
        mViewRoot.findViewById(R.id.ams_rl_works).setOnClickListener(this);
        mViewRoot.findViewById(R.id.ams_rl_invitefriends).setOnClickListener(this);
        mViewRoot.findViewById(R.id.ams_rl_qianbao).setOnClickListener(this);
        mViewRoot.findViewById(R.id.ams_rl_renzhen).setOnClickListener(this);
        mViewRoot.findViewById(R.id.rl_order).setOnClickListener(this);
        mViewRoot.findViewById(R.id.iv_order_dfk).setOnClickListener(this);
        mViewRoot.findViewById(R.id.iv_order_dfh).setOnClickListener(this);
        mViewRoot.findViewById(R.id.iv_order_dsh).setOnClickListener(this);
        mViewRoot.findViewById(R.id.iv_order_ywc).setOnClickListener(this);
        mViewRoot.findViewById(R.id.rl_address).setOnClickListener(this);
        mViewRoot.findViewById(R.id.rl_collect).setOnClickListener(this);
        settingIV.setOnClickListener(this);
        loginTV.setOnClickListener(this);
        registerTV.setOnClickListener(this);
        headIV.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        WWLog.e(TAG, "MineFragment_onResume()");
        super.onResume();
        WWLog.e("", "onResume--SVApp.getApp().getUserItem()" + SVApp.getApp().getUserItem());
        // Re-running islogin here means that returning from login or settings refreshes the
        // header, and each resume with a logged-in user sends a new user-info request.
        islogin();
        checkSkin();
    }

    private void checkSkin() {
        // The skin name is read with an empty default; an empty or unrecognised value matches no
        // branch, so the header keeps whatever colours it already had. For example, "BLACK" gives
        // the title_back background and dark text through changeColor(true).
        String skin = sp.getString("VIOLET", "");
        if ("VIOLET".equals(skin)) {
            myself.setBackgroundColor(getResources().getColor(R.color.ams_back));
            changeColor(false);
        } else if ("PINK".equals(skin)) {
            myself.setBackgroundColor(getResources().getColor(R.color.pink));
            changeColor(false);
        } else if ("BLACK".equals(skin)) {
            myself.setBackgroundColor(getResources().getColor(R.color.title_back));
            changeColor(true);
        }
    }

    /**
     * false suits the coloured backgrounds (white text, white borders, light setting icon); true
     * suits the BLACK skin (dark text, plain borders, dark setting icon).
     */
    private void changeColor(Boolean isBlack) {
        if (!isBlack) {
            nameTV.setTextColor(getResources().getColor(R.color.white));
            mysignTV.setTextColor(getResources().getColor(R.color.white));
            loginTV.setTextColor(getResources().getColor(R.color.white));
            loginTV.setBackgroundResource(R.drawable.border_white);
            registerTV.setTextColor(getResources().getColor(R.color.white));
            registerTV.setBackgroundResource(R.drawable.border_white);
            settingIV.setImageResource(R.drawable.setting);
        } else {
            nameTV.setTextColor(getResources().getColor(R.color.text_black));
            mysignTV.setTextColor(getResources().getColor(R.color.text_black));
            loginTV.setTextColor(getResources().getColor(R.color.black));
            loginTV.setBackgroundResource(R.drawable.border);
            registerTV.setTextColor(getResources().getColor(R.color.black));
            registerTV.setBackgroundResource(R.drawable.border);
            settingIV.setImageResource(R.drawable.setting_black);
        }
    }

    @Override
    public void onClick(View v) {
        // Reading the user on each click reflects any login or logout since the last tap; a null
        // user sends every gated entry to Util.showLoginDialog instead of opening its screen.
        userItem = SVApp.getInstance().getUserItem();
        switch (v.getId()) {
            case R.id.rl_address:
                if (userItem==null) {
                    Util.showLoginDialog(mContext);
                }else {
                    MyAddressActy.enterActivity(mContext,MyAddressActy.MINE);
                }
                break;
            // Opens the user info screen with no login check here, unlike the entries below.
            case R.id.ams_iv_head:
                intent = new Intent(mContext, UserInfoActy.class);
                startActivity(intent);
                break;
            case R.id.ams_tv_login:
                intent = new Intent(mContext, LoginActy.class);
                startActivity(intent);
                break;
            case R.id.ams_tv_register:
                intent = new Intent(mContext, RegisterActy.class);
                startActivity(intent);
                break;
            case R.id.ams_iv_setting:
                if (userItem == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    intent = new Intent(mContext, SettingActy.class);
                    startActivity(intent);
                }
                break;
            case R.id.ams_rl_works:

                if (userItem == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    intent = new Intent(mContext, MyHomePageActivity.class);
                    intent.putExtra("userid", userItem.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.ams_rl_renzhen:
                if (userItem == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    WWLog.e("", "after-ams_rl_renzhen-getRenzhenStatus" + userItem.getRenzhenStatus());
                    // Status 1 only shows a notice, 0 means a submission is awaiting review, and 2
                    // shows the rejection reason. Any other value opens AuthenticationActy,
                    // including the 3 that myselefInforInfo sets when authList is empty.
                    if (1 == userItem.getRenzhenStatus()) {
                        CustomToast.showToast(mContext, "您已经是星享认证用户了");
                    } else {
                        if (userItem.getRenzhenStatus() == 0) {
                            CustomToast.showToast(mContext, "您最近提交的认证消息正在审核中，请稍候查看");
                        } else if (2 == userItem.getRenzhenStatus()) {
                            CustomToast.showToast(mContext, "审核未通过," + userItem.getIsRenzhenReason());
                        } else {
                            intent = new Intent(mContext, AuthenticationActy.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.ams_rl_qianbao:
                if (userItem == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    intent = new Intent(mContext, QianBaoActy.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_order:
                if (userItem==null) {
                    Util.showLoginDialog(mContext);
                }else {
                    // The order list row opens MyOrderActy with index 0; the four status icons
                    // below pass 1 to 4 in the order they are wired here.
                    MyOrderActy.enterActivity(mContext,0);
                }
                break;
            case R.id.iv_order_dfk:
                if (userItem==null) {
                    Util.showLoginDialog(mContext);
                }else {
                    MyOrderActy.enterActivity(mContext,1);
                }
                break;
            case R.id.iv_order_dfh:
                if (userItem==null) {
                    Util.showLoginDialog(mContext);
                }else {
                    MyOrderActy.enterActivity(mContext,2);
                }
                break;
            case R.id.iv_order_dsh:
                if (userItem==null) {
                    Util.showLoginDialog(mContext);
                }else {
                    MyOrderActy.enterActivity(mContext,3);
                }
                break;
            case R.id.iv_order_ywc:
                if (userItem==null) {
                    Util.showLoginDialog(mContext);
                }else {
                    MyOrderActy.enterActivity(mContext,4);
                }
                break;
            case R.id.rl_collect:
                if (userItem==null) {
                    Util.showLoginDialog(mContext);
                }else {
                    CollectionActy.enterActivity(mContext);
                }
                break;
            case R.id.ams_rl_invitefriends:
                if (userItem == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    // Opening the contacts list first goes through the contacts permission check
                    // in getContacts.
                    getContacts();
                }
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once the permission request with code 1004 is
     * granted. In the callback, the granted path opens ContactsListActy and the denied path does
     * nothing.
     */
    @AfterPermissionGranted(1004)
    private void getContacts() {
        hasContactsPerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                Intent intent = new Intent(mContext, ContactsListActy.class);
                startActivity(intent);
            }

            @Override
            public void onPermsDenied() {

            }
        });
    }

    /**
     * Builds a bottom-anchored popup for submitting verification text plus a photo. The width
     * taken from the display is immediately replaced by MATCH_PARENT, and the height by
     * WRAP_CONTENT.
     */
    private void ShowIdentifyclck() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dlg_identify, null);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        final PopupWindow popupWindow = new PopupWindow(view, width, 300);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置非PopupWindow区域可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets inforET receive keyboard input; together with the background drawable,
        // outside touches dismiss the window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.identy_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.identy_parent);
        final EditText inforET = (EditText) view.findViewById(R.id.dit_et_infor);
        // Stored in a field rather than a local so the gallery callback can load the chosen image
        // into this preview.
        photoIV = (ImageView) view.findViewById(R.id.dit_iv_photo);
        Button sureBN = (Button) view.findViewById(R.id.dit_bn_sure);
        sureBN.setBackgroundColor(getResources().getColor(R.color.text_black));
        Button cancleBN = (Button) view.findViewById(R.id.dit_bn_cancle);
        // Tapping the surrounding area closes the popup without clearing idPath, so a previously
        // chosen photo is kept for the next opening.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        photoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-image picker with the verification config (100x100 square crop);
                // the result comes back through mOnHanlderResultCallback with REQUEST_CODE_ID.
                GalleryFinal.openGallerySingle(REQUEST_CODE_ID, getFunctionConfig(true), mOnHanlderResultCallback);
            }
        });
        sureBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is checked before the photo. For example, empty text with a chosen photo
                // shows the text prompt, while typed text with idPath "" shows the file prompt;
                // only both present dismiss the popup and upload.
                if (TextUtils.isEmpty(inforET.getText().toString())) {
                    CustomToast.showToast(mContext, "请输入认证文字信息~");
                } else if (!TextUtils.isEmpty(idPath)) {
                    popupWindow.dismiss();
                    ll_popup.clearAnimation();
                    IntMutiUtils.authPhotoInfo(mContext, "" + String.valueOf(userItem), "" + photoimgid, inforET.getText().toString(), "1", new File(idPath));
                } else {
                    CustomToast.showToast(mContext, "请选择认证文件~~");
                }

            }
        });
        cancleBN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the path forces a new photo to be chosen before the next submission.
                idPath = "";
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Resizes the popup when the soft keyboard appears, so the text field and buttons stay
        // reachable.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(myself, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Takes the first result as the chosen path, which matches the single-select limit of 1 in
     * getFunctionConfig. The path is stored for any request code, but the preview is refreshed
     * only for REQUEST_CODE_ID.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            idPath = resultList.get(0).getPhotoPath();
            switch (reqeustCode) {
                case REQUEST_CODE_ID:
                    ImageLoaderFactory.getLoader().loadLocalImage(mContext, idPath, photoIV);
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Failure just shows the picker's message; idPath keeps its previous value.
            CustomToast.showToast(mContext, errorMsg);
        }
    };

    /**
     * Both branches give a single-select, forced square crop with editing and preview on and
     * rotation and camera off. They differ only in crop size: 100x100 when isRenzhen is true,
     * 300x300 otherwise.
     */
    private FunctionConfig getFunctionConfig(Boolean isRenzhen) {
        FunctionConfig functionConfig;
        if (isRenzhen) {
            functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(1)
                    .setEnableEdit(true)
                    .setEnableCrop(true)
                    .setCropWidth(100)
                    .setCropHeight(100)
                    .setCropSquare(true)
                    .setForceCrop(true)
                    .setEnableRotate(false)
                    .setEnableCamera(false)
                    .setEnablePreview(true)
                    .build();
        } else {
            functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(1)
                    .setEnableEdit(true)
                    .setEnableCrop(true)
                    .setCropWidth(300)
                    .setCropHeight(300)
                    .setCropSquare(true)
                    .setForceCrop(true)
                    .setEnableRotate(false)
                    .setEnableCamera(false)
                    .setEnablePreview(true)
                    .build();
        }

        return functionConfig;
    }

    private void myselefInforInfo() {
        // Posts the stored userId to the user_info endpoint; the request is tagged with this
        // fragment.
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_info))
                .tag(this)
                .params("userId", "" + SVApp.getInstance().getUserItem().getUserId())
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // Only statusCode "200" in the message object is treated as success;
                            // any other code shows statusMsg in a toast and leaves SVApp and the
                            // views unchanged.
                            if (statusCode.equals("200")) {
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                userItem = new UserItem();
                                userItem.setUserNickname(peopleJO.optString("userNickname"));
                                userItem.setUserBirthday(peopleJO.optString("userBirthday"));
                                userItem.setUserPhone(peopleJO.optString("userPhone"));
                                // Unlike the optional fields around it, userId uses getInt, so a
                                // missing or non-numeric userId throws JSONException. The catch
                                // below then skips both the SVApp update and setData.
                                userItem.setUserId(peopleJO.getInt("userId"));
                                userItem.setHeadPic(peopleJO.optString("headPic"));
                                userItem.setUserSign(peopleJO.optString("userSign"));
                                userItem.setUserSex(peopleJO.optInt("userSex"));
                                userItem.setVipLevel(peopleJO.optInt("vipLevel"));
                                userItem.setLoginTime(peopleJO.optInt("loginTime"));
                                userItem.setIsYan(peopleJO.optBoolean("isYan"));
                                userItem.setUserTruename(peopleJO.optString("userTruename"));
                                userItem.setUserRelationshipStatus(peopleJO.optString("userRelationshipStatus"));
                                userItem.setUserIdentity(peopleJO.optString("userIdentity"));
                                userItem.setUserHobby(peopleJO.optString("userHobby"));
                                userItem.setUserOftenShowup(peopleJO.optString("userOftenShowup"));
                                userItem.setUserIntroduction(peopleJO.optString("userIntroduction"));
                                userItem.setUserAddress(peopleJO.optString("userAddress"));
                                JSONArray jsonArray = peopleJO.optJSONArray("authList");
                                // A missing or empty authList marks the user as never having
                                // applied: renzhen "0" and status 3, which onClick treats as "open
                                // AuthenticationActy". Otherwise only the first entry's status and
                                // unpassReason are used, and an empty reason is replaced by "no
                                // reason".
                                if (jsonArray == null || (jsonArray != null && jsonArray.length() == 0)) {
                                    userItem.setRenzhen("0");
                                    userItem.setRenzhenStatus(3);
                                } else {
                                    userItem.setRenzhen("1");
                                    userItem.setRenzhenStatus(jsonArray.getJSONObject(0).getInt("status"));
                                    WWLog.e("", "getRenzhenStatus" + userItem.getRenzhenStatus());
                                    if (jsonArray.getJSONObject(0).optString("unpassReason").isEmpty()) {
                                        userItem.setIsRenzhenReason("no reason");
                                    } else {
                                        userItem.setIsRenzhenReason(jsonArray.getJSONObject(0).optString("unpassReason"));
                                    }
                                }
                                // Stored in SVApp before setData, so later onClick calls and other
                                // screens see the fresh data even when setData returns early
                                // because the activity is gone.
                                SVApp.getInstance().setUserItem(userItem);
                                setData(userItem);
                            } else {
                                // Uses the CustomToast from the base widget package, passing 1000
                                // as its duration argument.
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void setData(UserItem userItem) {
        // The response may arrive after the fragment has been detached
        if (getActivity() == null || ((BaseMainActy) getActivity()).isDestroyed) {
            return;
        }
        // The rest switches the header to the logged-in layout: name, sign and arrow shown,
        // login/register hidden, head clickable.
        WWLog.e("", "islogin-ams_rl_renzhen-getRenzhenStatus" + userItem.getRenzhenStatus());
        nameTV.setVisibility(View.VISIBLE);
        ams_iv_more.setVisibility(View.VISIBLE);
        mysignTV.setVisibility(View.VISIBLE);
        loginTV.setVisibility(View.GONE);
        registerTV.setVisibility(View.GONE);
        headIV.setClickable(true);
        // Loads the head picture as a centre-cropped bitmap, and the overridden setResource wraps
        // it in a circular RoundedBitmapDrawable before showing it.
        Glide.with(mContext).load(userItem.getHeadPic())
                        .asBitmap().centerCrop()
                        .into(new BitmapImageViewTarget(headIV) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                headIV.setImageDrawable(circularBitmapDrawable);
                            }
                        });
        // The nickname goes through EmojiParser to produce a spannable, and BufferType.SPANNABLE
        // keeps those spans in the TextView.
        SpannableStringBuilder names = EmojiParser.getInstance(mContext).convertToEmoji((userItem.getUserNickname()), 16);
        nameTV.setText(names, TextView.BufferType.SPANNABLE);
        // The name and the arrow both open UserInfoActy; each setData call replaces the previous
        // listeners, so repeated refreshes do not stack them.
        nameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(mContext, UserInfoActy.class);
                startActivity(intent);
            }
        });

        SpannableStringBuilder mysigns = EmojiParser.getInstance(mContext).convertToEmoji((userItem.getUserSign()), 16);
        mysignTV.setText(mysigns, TextView.BufferType.SPANNABLE);
        ams_iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, UserInfoActy.class);
                startActivity(intent);
            }
        });
    }
}
