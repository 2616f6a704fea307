/*
 * Collects advanced people-search filters (sex, age range, relationship status and a province/city
 * pair) and passes them as text extras to SearchResultActy. The three list filters use a bottom
 * single-choice AlertDialog that showSexDialog builds on each tap. It preselects the current label
 * through savedChoice and writes the pick into both the TextView and its field. The place filter
 * uses one bottom Dialog built at creation: province, city and district lists are parsed from JSON
 * assets, and the province wheel refilters the city list by parent id. The confirm button stores
 * "provinceId,cityId" in city and a readable label in cityTV, and every filter starts as 不限 until
 * the user picks a value.
 */
package com.seltetix.mall.search;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltetix.base.place.bean.City;
import com.seltetix.base.place.bean.District;
import com.seltetix.base.place.bean.Province;
import com.seltetix.base.place.wheel.OnWheelChangedListener;
import com.seltetix.base.place.wheel.WheelView;
import com.seltetix.base.place.wheel.adapters.ArrayWheelAdapter;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchMoreActy extends BaseActy {

    private TextView sexTV, ageTV, emotionTV, cityTV;//控件
    private Button seleectBN;
    /**
     * Current filter values sent on search; 不限 means no limit and SearchResultActy turns it into
     * an empty parameter, so city stays 不限 until the place dialog is confirmed.
     */
    private String sex = "不限", age = "不限", emotion = "不限", city = "不限";
    private Gson gson;
    /**
     * Option arrays are rebuilt on each showSexDialog call; arr points at the one the open dialog
     * shows, and its click handler reads arr at click time.
     */
    String[] arr1;
    String[] arr2;
    String[] arr3;
    String[] arr;
    private TextView cancel, ensure;
    /**
     * disWheel is hidden in initViews, so only the province and city wheels are shown.
     */
    private WheelView proWheel, cityWheel, disWheel;

    private String[] provincesStr;//省名称数组
    private String[] defaultCitiesStr;//城市的数组
    private String[] defaultDistrictsStr;//区县数组

    // 省对象
    private List<Province> provinces;
    // 常规城市对象
    private List<City> cities;
    // 常规城市对象
    private List<City> defaultCities;
    // 区县对象
    private List<District> districts;
    // 默认区县城市对象
    private List<District> defaultDistricts;

    /**
     * Built once in findViews, reused for every tap on the city row, and dismissed in onDestroy.
     */
    private Dialog threeLevelDialog;
    /**
     * Label text for cityTV: empty until the province wheel moves or confirm runs, then a province
     * name plus 省, later extended with a city name and 市.
     */
    private String selectAddress = "";//选择城市
    /**
     * Empty means the city wheel has not moved since the last province change, so confirm falls
     * back to the first city of the current list.
     */
    private String selectCity = "";//选择的地级市
    /**
     * initData seeds proId and cityId with the first province and its first city, so confirming
     * without scrolling still yields a valid pair.
     */
    private String proId;//选择的省的id
    private String cityId;//选择的城市ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_search);
        findViews();
        setOnclicks();
    }

    private void findViews() {
        initTitleBar(R.id.as_tb_titlebar, "高级搜索", null, " ");
        skinChange(null, titleBar);

        sexTV = (TextView) findViewById(R.id.as_tv_sex);
        ageTV = (TextView) findViewById(R.id.as_tv_age);
        emotionTV = (TextView) findViewById(R.id.as_tv_emotion);
        cityTV = (TextView) findViewById(R.id.as_tv_city);
        seleectBN = (Button) findViewById(R.id.as_bn_select);

        // Built here, before setOnclicks runs, so threeLevelDialog exists before the city row can
        // be tapped.
        initThreeLevelDialog();
    }

    private void setOnclicks() {
        findViewById(R.id.as_rl_sex).setOnClickListener(this);
        findViewById(R.id.as_rl_age).setOnClickListener(this);
        findViewById(R.id.as_rl_emotion).setOnClickListener(this);
        findViewById(R.id.as_rl_city).setOnClickListener(this);
        seleectBN.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        skinChange(null, titleBar);
    }

    @Override
    public void onClick(View v) {
        // Types 1 to 3 share one dialog builder; the search button sends the current strings as
        // they are, so untouched filters go out as 不限 and city as provinceId,cityId once
        // confirmed.
        switch (v.getId()) {
            case R.id.as_rl_sex:
                showSexDialog(1);
                break;
            case R.id.as_rl_age:
                showSexDialog(2);
                break;
            case R.id.as_rl_emotion:
                showSexDialog(3);
                break;
            case R.id.as_rl_city:
                threeLevelDialog.show();
                break;
            case R.id.as_bn_select:
                WWLog.e("", "city---" + city);
                Intent i = new Intent(mContext, SearchResultActy.class);
                i.putExtra("sex", sex);
                i.putExtra("age", age);
                i.putExtra("emotion", emotion);
                i.putExtra("city", city);
                startActivity(i);
                break;
            default:
                break;
        }
        super.onClick(v);
    }


    /**
     * 显示性别、年龄或情感状态选择框
     */

    private void showSexDialog(final int type) {

        // The array for the type is assigned before setSingleChoiceItems because savedChoice reads
        // arr1, arr2 or arr3 for that type and needs it built.
        if (type == 1) {
            arr1 = new String[]{"男", "女", "不限"};
            arr = arr1;
        } else if (type == 2) {
            arr2 = new String[]{"18岁以下", "18-22岁", "23-26岁", "27-35岁", "35岁以上", "不限"};
            arr = arr2;
        } else {
            arr3 = new String[]{"保密", "单身", "恋爱中", "已婚", "同性", "不限"};
            arr = arr3;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.create();
        if (type == 1) {//性别
            builder.setTitle("性别");
        } else if (type == 2) {//年龄
            builder.setTitle("年龄");
        } else {//情感状态
            builder.setTitle("情感状态");
        }
        // Preselects the row whose text matches the current label; a tap updates label and field
        // and closes the dialog, so no confirm button is needed.
        builder.setSingleChoiceItems(arr, savedChoice(type), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // 某个地方被选中，执行保存选项动作
                String select = arr[position];
                if (type == 1) {
                    sexTV.setText(select);
                    sex = select;
                } else if (type == 2) {
                    ageTV.setText(select);
                    age = select;
                } else {
                    emotionTV.setText(select);
                    emotion = select;
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Gravity is set on the created dialog's window so the list sits at the bottom of the
        // screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 保存选择
     */
    private int savedChoice(int type) {
        // Linear scan of the type's array against the visible label; returns 0, the first option,
        // when nothing matches. Example: sexTV showing 女 gives 1 for type 1.
        int position = 0;
        switch (type) {
            case 1:
                for (int i = 0; i < arr1.length; i++) {
                    if (sexTV.getText().equals(arr1[i])) {
                        position = i;
                        break;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < arr2.length; i++) {
                    if (ageTV.getText().equals(arr2[i])) {
                        position = i;
                        break;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < arr3.length; i++) {
                    if (emotionTV.getText().equals(arr3[i])) {
                        position = i;
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return position;
    }


    /**
     * 初始化选择地址框
     */
    private void initThreeLevelDialog() {
        View v = View.inflate(this, R.layout.three_level_dialog, null);
        threeLevelDialog = new Dialog(this, R.style.mDialogTheme);
        threeLevelDialog.setContentView(v);
        threeLevelDialog.setCanceledOnTouchOutside(true);
        // Bottom gravity, full width and a transparent background make the dialog a sheet across
        // the foot of the screen drawn only by its own layout.
        Window window = threeLevelDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.footer_bar_anim);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);

        // Order matters: initData fills provincesStr and defaultCitiesStr, which setDefaultAdapter
        // wraps, and the lists that setListener's handlers read.
        initViews(v);
        initData();
        setDefaultAdapter();
        setListener();
    }

    /**
     * 初始化控件
     */
    private void initViews(View v) {
        cancel = (TextView) v.findViewById(R.id.cancel);
        ensure = (TextView) v.findViewById(R.id.ensure);

        proWheel = (WheelView) v.findViewById(R.id.pro_wheel);
        cityWheel = (WheelView) v.findViewById(R.id.city_wheel);
        disWheel = (WheelView) v.findViewById(R.id.dis_wheel);
        disWheel.setVisibility(View.GONE);

        // 这里先设置全部显示 5个
        proWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // gson is created first because getLocData parses with it.
        gson = new Gson();
        try {
            // 省，解析数据
            Type proType = new TypeToken<ArrayList<Province>>() {
            }.getType();

            // Index 0 is read for the default ids, so the assets are expected to hold at least one
            // province and at least one city under it.
            provinces = getLocData("province", proType);
            provincesStr = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                provincesStr[i] = provinces.get(i).getName();
            }
            proId = provinces.get(0).getId();

            // 市
            Type cityType = new TypeToken<ArrayList<City>>() {
            }.getType();

            cities = getLocData("city", cityType);
            // Cities link to provinces by parent_id; only the first province's cities fill the
            // city wheel at start.
            defaultCities = new ArrayList<>();
            for (City city : cities) {
                if (city.getParent_id().equals(provinces.get(0).getId())) {
                    defaultCities.add(city);
                }
            }
            defaultCitiesStr = new String[defaultCities.size()];
            for (int i = 0; i < defaultCities.size(); i++) {
                defaultCitiesStr[i] = defaultCities.get(i).getName();
            }
            cityId = defaultCities.get(0).getId();

            // 区县
            Type disType = new TypeToken<ArrayList<District>>() {
            }.getType();

            districts = getLocData("district", disType);
            // Districts are filtered the same way by the first city's id.
            defaultDistricts = new ArrayList<>();
            for (District district : districts) {
                if (district.getParent_id().equals(defaultCities.get(0).getId())) {
                    defaultDistricts.add(district);
                }
            }
            defaultDistrictsStr = new String[defaultDistricts.size()];
            for (int i = 0; i < defaultDistricts.size(); i++) {
                defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
            }

        } catch (IOException e) {
            // On a read failure the stack trace is printed and fields parsed so far keep their
            // values.
            e.printStackTrace();
        }
    }

    /**
     * 设置监听
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setListener() {
        // 滚轮的监听
        proWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds defaultCities in place from cities by parent_id, points cityId at its
                // first entry and resets the city wheel to 0, so proId and cityId stay a matching
                // pair. Example: moving to index 3 sets proId to that province's id and cityId to
                // the first city whose parent_id equals it.
                proId = provinces.get(newValue).getId();
                selectAddress = "";
                selectCity = "";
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
                cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(SearchMoreActy.this, defaultCitiesStr));
                cityWheel.setCurrentItem(0);

                defaultDistricts.clear();
                for (District district : districts) {
                    if (district.getParent_id().equals(defaultCities.get(0).getId())) {
                        defaultDistricts.add(district);
                    }
                }
                defaultDistrictsStr = new String[defaultDistricts.size()];
                for (int i = 0; i < defaultDistricts.size(); i++) {
                    defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
                }
                // Set last; with selectCity cleared above, confirm takes the first city unless the
                // city wheel moves.
                selectAddress = provinces.get(newValue).getName() + "省";
                WWLog.e("", "click-selectAddress" + selectAddress);
            }
        });

        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue indexes defaultCities, which holds the current province's cities
                // because the province handler rebuilds that same list.
                cityId = defaultCities.get(newValue).getId();
                selectCity = "";
                defaultDistricts.clear();
                for (District district : districts) {
                    if (district.getParent_id().equals(cityId)) {
                        defaultDistricts.add(district);
                    }
                }
                defaultDistrictsStr = new String[defaultDistricts.size()];
                for (int i = 0; i < defaultDistricts.size(); i++) {
                    defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
                }
                selectCity = defaultCities.get(newValue).getName();
                WWLog.e("", "click-selectCity" + selectCity);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                threeLevelDialog.dismiss();
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                threeLevelDialog.dismiss();
                // The id pair, not the label, is what the search sends.
                city = proId + "," + cityId;
                WWLog.e("", "city" + city);
                WWLog.e("", "selectAddress" + selectAddress);
                WWLog.e("", "selectCity" + selectCity);
                // The province wheel never moved, so the label starts from the first province,
                // matching the first province's id carried in city.
                if ("".equals(selectAddress)) {
                    selectAddress = provinces.get(0).getName() + "省";
                }
                // With no city pick, the first city is appended and the text is cut after the
                // first 市, dropping a city left by an earlier confirm: 甲省乙市 plus 乙市 becomes
                // 甲省乙市乙市, cut to 甲省乙市. With a pick, the text is cut after the first 省 and the city
                // added, so 甲省乙市 with 丙 picked becomes 甲省丙市.
                if (selectCity.isEmpty()) {
                    selectAddress = selectAddress + defaultCities.get(0).getName() + "市";
                    selectAddress = selectAddress.substring(0, selectAddress.indexOf("市") + 1);
                    cityTV.setText(selectAddress);
                } else {
                    WWLog.e("", "selectCity" + selectCity);
                    selectAddress = selectAddress.substring(0, selectAddress.indexOf("省") + 1);
                    WWLog.e("", "selectAddress" + selectAddress);
                    selectAddress = selectAddress + selectCity + "市";
                    cityTV.setText(selectAddress);
                }
            }
        });
    }

    /**
     * 设置数据适配器
     */
    private void setDefaultAdapter() {
        // The city wheel starts on the first province's cities, matching proId and cityId from
        // initData.
        proWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provincesStr));
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, defaultCitiesStr));
    }

    /**
     * 获得本地数据
     */
    public <T> List<T> getLocData
    (String fileName, Type collectionType) throws IOException {
        // Opens the named asset and lets Gson build the list for the given type; the caller's T
        // must match that type, since nothing checks it.
        InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open(fileName));
        List<T> list = gson.fromJson(inputStreamReader, collectionType);
        inputStreamReader.close();
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        threeLevelDialog.dismiss();
    }
}
