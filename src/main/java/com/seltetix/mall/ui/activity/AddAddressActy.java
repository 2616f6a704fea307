/*
 * Collects a delivery address (contact, phone, street detail, and a province, city and district
 * picked on three linked wheels in a bottom dialog) and posts it to the address-add endpoint.
 * onCreate reads the launch extras, registers on the event bus, binds the form and builds the
 * dialog. Building the dialog loads three JSON asset lists, fills the wheels with the first
 * province, its first city and that city's districts, then wires the change listeners. Those
 * listeners keep proId/cityId/disId and the select* names in step: the ensure button turns the
 * names into the tv_area label, and request() sends the ids. On a 200 reply the screen routes by
 * mode and from, then finishes.
 */
package com.seltetix.mall.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.EventBus.WelfareEvent;
import com.seltetix.base.SVApp;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.place.bean.City;
import com.seltetix.base.place.bean.District;
import com.seltetix.base.place.bean.Province;
import com.seltetix.base.place.wheel.OnWheelChangedListener;
import com.seltetix.base.place.wheel.WheelView;
import com.seltetix.base.place.wheel.adapters.ArrayWheelAdapter;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *     添加地址界面
 */

public class AddAddressActy extends BaseActy {
    private static final String TAG = "AddAddressActy";
    /**
     * Read from the "a" extra. A value of 1 sends a successful save down the order-confirmation
     * branch; any other value opens MyAddressActy instead.
     */
    private int mode=0;

    private TextView tv_contacts;  //收货人
    private TextView tv_phone;     //手机号码
    private TextView tv_address;   //街道、门牌信息等
    private TextView tv_area;      //选择的地区

    /**
     * These ids are what request() sends as provinceId, cityId and areaId. initData seeds them
     * from the first entries, and the wheel listeners overwrite them.
     */
    private String proId;  //选中的省
    private String cityId; //选中的市
    private String disId;  //选中的县
    /**
     * These names only build the tv_area label. selectAddress starts empty and is set only by the
     * province wheel, so until that wheel turns the ensure handler uses a fixed 北京市 prefix.
     */
    private String selectAddress = "";     //选择地址
    private String selectCity = "";        //选择市
    private String selectDis = "";         //选择区县
    /**
     * The full lists parsed from the assets. defaultCities and defaultDistricts are the
     * parent_id-filtered subsets behind the city and district wheels.
     */
    private List<Province> provinces;
    private List<City> cities;
    private List<City> defaultCities;
    private List<District> defaultDistricts;
    private List<District> districts;
    /**
     * Name arrays that run parallel to provinces, defaultCities and defaultDistricts; a wheel
     * index is used directly as an index into the matching list.
     */
    private String[] provincesStr;
    private String[] defaultCitiesStr;
    private String[] defaultDistrictsStr;
    private WheelView proWheel;
    private WheelView cityWheel;
    private WheelView disWheel;
    private TextView cancel;
    private TextView ensure;
    private Gson gson;
    private Dialog threeLevelDialog;

    /**
     * from is passed through to the next screen after saving; goodsId is forwarded only on the
     * COMMODITY_DETAIL branch.
     */
    private int from;
    private int goodsId;

    /**
     * Sets only from, so mode and goodsId read 0 and a save started here always opens
     * MyAddressActy afterwards.
     */
    public static void enterActivity(Context activity, int from) {
        Intent intent = new Intent(activity, AddAddressActy.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_add_address);
        // Each missing extra defaults to 0, so mode is 0 unless the caller put 1 under "a".
        from = getIntent().getIntExtra("from", 0);
        mode=getIntent().getIntExtra("a",0);
        goodsId=getIntent().getIntExtra("goodsId",0);
        WWLog.e(TAG,"a:"+mode+"----------");
        WWLog.e(TAG,"goodsId:"+goodsId+"----------");
        // Registered here and unregistered in onDestroy, so welfareEvent receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        // The picker is built once. Tapping tv_area later only shows it again, so the wheels keep
        // their last positions between openings.
        initThreeLevelDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the dialog's window from outliving the activity.
        threeLevelDialog.dismiss();
    }

    /**
     * Finishes this screen when an event with type 1 arrives with from 11 or 15. Every other
     * combination is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void welfareEvent(WelfareEvent welfareEvent) {
        if (welfareEvent.from == 11 && welfareEvent.type == 1) {
            finish();
        }

        if(welfareEvent.from==15&&welfareEvent.type==1){
            finish();
        }

    }

    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "添加收货地址", null, " ");
        skinChange(null, titleBar);
        tv_contacts = (TextView) findViewById(R.id.tv_contacts);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_area = (TextView) findViewById(R.id.tv_area);
        // The activity itself is the listener; onClick dispatches on the view id.
        tv_area.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_area:
                threeLevelDialog.show();
                break;
            case R.id.tv_save:
                // request() may return without sending if validation fails or a save is already
                // running.
                request();
                break;
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom with a transparent background, then fills
     * it. The order of the last four calls matters: initViews must come before the calls that use
     * the wheels, and initData must come before setDefaultAdapter, which hands its arrays to the
     * wheels.
     */
    private void initThreeLevelDialog() {
        View v = View.inflate(this, R.layout.three_level_dialog, null);
        threeLevelDialog = new Dialog(this, R.style.mDialogTheme);
        threeLevelDialog.setContentView(v);
        threeLevelDialog.setCanceledOnTouchOutside(true);
        Window window = threeLevelDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.footer_bar_anim);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // lp is the window's own attribute object; writing it back with setAttributes is what
        // applies the width and height.
        window.setAttributes(lp);
        initViews(v);
        initData();
        setDefaultAdapter();
        setListener();
    }

    private void initViews(View v) {
        cancel = (TextView) v.findViewById(R.id.cancel);
        ensure = (TextView) v.findViewById(R.id.ensure);
        proWheel = (WheelView) v.findViewById(R.id.pro_wheel);
        cityWheel = (WheelView) v.findViewById(R.id.city_wheel);
        disWheel = (WheelView) v.findViewById(R.id.dis_wheel);
        proWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        disWheel.setVisibleItems(5);
    }

    /**
     * Parses the three asset files and derives the starting state. Example: if province 0 has id P
     * and cities C1 and C2 have parent_id P, then defaultCities is [C1, C2], cityId and selectCity
     * come from C1, and defaultDistricts holds every district whose parent_id is C1's id.
     */
    private void initData() {
        // gson must exist before the first getLocData call, which uses it to parse.
        gson = new Gson();
        try {
            Type type = new TypeToken<ArrayList<Province>>() {
            }.getType();
            provinces = getLocData("province", type);
            provincesStr = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                provincesStr[i] = provinces.get(i).getName();
            }
            // proId is set here but selectAddress is not; it stays empty until the province wheel
            // changes.
            proId = provinces.get(0).getId();

            Type type2 = new TypeToken<ArrayList<City>>() {
            }.getType();
            cities = getLocData("city", type2);
            defaultCities = new ArrayList<>();

            for (City c : cities) {
                if (c.getParent_id().equals(provinces.get(0).getId())) {
                    defaultCities.add(c);
                }
            }

            defaultCitiesStr = new String[defaultCities.size()];
            for (int i = 0; i < defaultCities.size(); i++) {
                defaultCitiesStr[i] = defaultCities.get(i).getName();
            }

            cityId = defaultCities.get(0).getId();
            selectCity = defaultCities.get(0).getName();

            Type type3 = new TypeToken<ArrayList<District>>() {
            }.getType();
            districts = getLocData("district", type3);
            defaultDistricts = new ArrayList<>();

            for (District d : districts) {
                if (d.getParent_id().equals(defaultCities.get(0).getId())) {
                    defaultDistricts.add(d);
                }
            }
            defaultDistrictsStr = new String[defaultDistricts.size()];
            for (int i = 0; i < defaultDistricts.size(); i++) {
                defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
            }
            disId = defaultDistricts.get(0).getId();
            selectDis = defaultDistricts.get(0).getName();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(23)
    private void setListener() {
        // Re-filters the cities for the new province and resets the city wheel to 0. It then
        // re-filters the districts for that first city and resets the district wheel. Example:
        // turning to index 3 sets proId to provinces[3]'s id, cityId to that province's first
        // city, and disId to that city's first district.
        proWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                proId = provinces.get(newValue).getId();

                // The list is cleared and refilled in place, so the city listener's
                // defaultCities.get(newValue) reads the new province's cities.
                defaultCities.clear();
                for (City city : cities) {
                    if (city.getParent_id().equals(proId)) {
                        defaultCities.add(city);
                    }
                }
                defaultCitiesStr = new String[defaultCities.size()];
                for (int i = 0; i < defaultCities.size(); i++) {
                    defaultCitiesStr[i] = defaultCities.get(i).getName();
                }
                cityId = defaultCities.get(0).getId();
                cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, defaultCitiesStr));
                cityWheel.setCurrentItem(0);


                defaultDistricts.clear();
                for (District d : districts) {
                    if (d.getParent_id().equals(defaultCities.get(0).getId())) {
                        defaultDistricts.add(d);
                    }
                }
                defaultDistrictsStr = new String[defaultDistricts.size()];
                for (int i = 0; i < defaultDistricts.size(); i++) {
                    defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
                }
                disId = defaultDistricts.get(0).getId();
                disWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, defaultDistrictsStr));
                disWheel.setCurrentItem(0);

                // The names are refreshed from the same first entries used for the ids, so the
                // label matches what request() will send.
                selectAddress = provinces.get(newValue).getName();
                selectCity = defaultCities.get(0).getName();
                selectDis = defaultDistricts.get(0).getName();
                WWLog.e(TAG, "selectAddress: " + selectAddress);
            }
        });

        // newValue indexes defaultCities, which the province listener last rebuilt, so it refers
        // to a city of the current province.
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityId = defaultCities.get(newValue).getId();

                defaultDistricts.clear();
                for (District di : districts) {
                    if (di.getParent_id().equals(cityId)) {
                        defaultDistricts.add(di);
                    }
                }
                defaultDistrictsStr = new String[defaultDistricts.size()];
                for (int i = 0; i < defaultDistricts.size(); i++) {
                    defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
                }
                disId = defaultDistricts.get(0).getId();
                disWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, defaultDistrictsStr));
                disWheel.setCurrentItem(0);

                selectCity = defaultCities.get(newValue).getName();
                selectDis = defaultDistricts.get(0).getName();
                WWLog.e(TAG, "selectCity: " + selectCity);
            }
        });

        // A district change touches only disId and selectDis; the province and city stay as they
        // are.
        disWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                disId = defaultDistricts.get(newValue).getId();
                selectDis = defaultDistricts.get(newValue).getName();
                WWLog.e(TAG, "selectDis: " + selectDis);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                threeLevelDialog.dismiss();
            }
        });

        // Builds the tv_area label. For 北京, 上海, 天津 and 重庆 the label is the name plus 市 and the
        // district, with the city dropped. For any other province it is province + 省 + city +
        // district; for example, 浙江, 杭州 and 西湖区 give 浙江省杭州市西湖区.
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                threeLevelDialog.dismiss();
                WWLog.e("", "selectAddress" + selectAddress);
                WWLog.e("", "selectCity" + selectCity);
                WWLog.e("", "selectDis" + selectDis);

                if (!"".equals(selectAddress)) {
                    if ("北京".equals(selectAddress)) {
                        tv_area.setText("北京市" + selectDis);
                    } else if ("上海".equals(selectAddress)) {
                        tv_area.setText("上海市" + selectDis);
                    } else if ("天津".equals(selectAddress)) {
                        tv_area.setText("天津市" + selectDis);
                    } else if ("重庆".equals(selectAddress)) {
                        tv_area.setText("重庆市" + selectDis);
                    } else {
                        if (!selectCity.contains("市")) {
                            // The suffix is written back into selectCity, and the contains check
                            // stops a second 市 on a later confirm.
                            selectCity = selectCity + "市";
                        }
                        tv_area.setText(selectAddress + "省" + selectCity + selectDis);
                    }
                }else{
                    // An empty selectAddress means the province wheel never moved; the label then
                    // uses the 北京市 prefix with the current district name.
                    tv_area.setText("北京市" + selectDis);
                }
            }
        });
    }

    /**
     * These adapters show the state initData computed; the province and city listeners later
     * replace the city and district adapters.
     */
    private void setDefaultAdapter() {
        proWheel.setViewAdapter(new ArrayWheelAdapter<>(this, provincesStr));
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, defaultCitiesStr));
        disWheel.setViewAdapter(new ArrayWheelAdapter<>(this, defaultDistrictsStr));
    }

    /**
     * Opens the asset named fileName and lets Gson build a list whose element type comes from the
     * caller's TypeToken, since T alone is erased at runtime. gson must already be set.
     */
    public <T> List<T> getLocData(String fileName, Type type) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(fileName));
        List<T> list = gson.fromJson(inputStreamReader, type);
        inputStreamReader.close();
        return list;
    }

    /**
     * Blocks a second save while one is in flight. It is set just before the post and cleared in
     * onAfter.
     */
    private boolean isRequesting = false;

    /**
     * Checks contacts, phone, area and address in that order; the first empty one shows a toast
     * and returns. tv_area is filled only by the ensure button, so an empty area means the picker
     * was never confirmed. The ids sent come from the wheel state, not from the label text.
     */
    private void request() {
        final String contacts = tv_contacts.getText().toString().trim();
        final String phone = tv_phone.getText().toString().trim();
        String area = tv_area.getText().toString().trim();
        final String address = tv_address.getText().toString().trim();

        if (TextUtils.isEmpty(contacts)) {
            CustomToast.showToast(SVApp.applicationContext, "联系人不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast(SVApp.applicationContext, "手机号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            CustomToast.showToast(SVApp.applicationContext, "选择地区不能为空");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            CustomToast.showToast(SVApp.applicationContext, "收货地址不能为空");
            return;
        }
        // This check runs after validation, so a rejected form never sets the flag.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        pdShow("");
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_address_add)).tag(this)
                .params("userId", SVApp.getApp().getUserItem().getUserId() + "")
                .params("userName", contacts)
                .params("phone", phone)
                .params("provinceId", proId)
                .params("cityId", cityId)
                .params("areaId", disId)
                .params("address", address)
                .execute(new StringCallback() {
                    @Override
                    public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Hides the progress shown by pdShow and clears the guard so the user can
                        // save again.
                        dismiss();
                        isRequesting = false;
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            // statusCode is read as a string from the nested message object.
                            String statusCode = new JSONObject(s).optJSONObject("message").optString("statusCode");
                            if (statusCode.equals("200")) {
                                // With mode 1, only from values CART and COMMODITY_DETAIL open a
                                // next screen. Any other value just finishes.
                                if(mode==1){
                                    if (from == MyAddressActy.CART) {
                                        // contacts, phone and address are the trimmed values
                                        // captured before the post.
                                        ConfirmOrderActy.enterActivity(mContext, contacts, phone, address);
                                        WWLog.e("====","第一次添加了收货地址");
                                    } else if (from == MyAddressActy.COMMODITY_DETAIL) {
                                        // This branch builds its own Intent so it can also pass
                                        // goodsId and the comefrom marker.
                                        Intent intent = new Intent(mContext, ConfirmOrderActy.class);
                                        intent.putExtra("userName", contacts);
                                        intent.putExtra("phone", phone);
                                        intent.putExtra("address", address);
                                        intent.putExtra("comefrom", "lijigoumai");
                                        intent.putExtra("goodsId",goodsId);
                                        mContext.startActivity(intent);
                                    }
                                }else{
                                    // Reopens the address list with the same from value.
                                    MyAddressActy.enterActivity(mContext, from);
                                    WWLog.e("====","不是第一次添加收货地址");
                                }
                                finish();
                            } else if (statusCode.equals("40101")) {
                                CustomToast.showToast(SVApp.applicationContext, "手机号不合法");
                            } else {
                                CustomToast.showToast(SVApp.applicationContext, "添加失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On a network error only a toast is shown; onAfter still clears the
                        // guard.
                        CustomToast.showToast(SVApp.applicationContext, "添加失败");
                    }
                });
    }
}
