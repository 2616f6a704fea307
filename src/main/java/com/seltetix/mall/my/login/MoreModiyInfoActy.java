/*
 * Shows one user's profile: it fetches the record from the server and fills a column of text rows,
 * and when the viewed id matches the app-wide user item it also lets the user edit those rows.
 * Edits go into userItemCopy from several places: the ModifyBaseInfoActy child screen, choice
 * dialogs for sex and relationship, a birthday date picker, and a province/city/district wheel
 * dialog built from asset files. The order of work is onCreate, findView (which also builds the
 * address dialog), bindView, myselefInforInfo and then initDatas. The right title button or the
 * save prompt posts userItemCopy through modifyInforInfo. A successful save updates the app-wide
 * user item and then either closes the screen or fetches the record again.
 */
package com.seltetix.mall.my.login;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.dialog.MyDialog;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.place.bean.City;
import com.seltetix.base.place.bean.District;
import com.seltetix.base.place.bean.Province;
import com.seltetix.base.place.wheel.OnWheelChangedListener;
import com.seltetix.base.place.wheel.WheelView;
import com.seltetix.base.place.wheel.adapters.ArrayWheelAdapter;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.DateKit;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the date picker's change listener so that each date change rewrites the picker
 * dialog title and dateTime; time changes are sent to the same handler.
 */
public class MoreModiyInfoActy extends BaseActy implements
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    /**
     * Last birthday string accepted or restored by the date picker dialog, also written to the
     * "baseData" config under "time"; being static, it is shared by every instance of this screen.
     */
    public static String backtime;
    /**
     * Value rows; initDatas fills them from a UserItem, while goneInfo puts "-" in rows that are
     * empty or not yet loaded.
     */
    private TextView    ami_tv_name, ami_tv_age, ami_tv_earth, ami_tv_aihao, ami_tv_sign,
                        ami_tv_sex, ami_tv_emotion, ami_tv_xingzuo, ami_tv_shuoming,
                        ami_tv_chumo, ami_tv_birth, ami_tv_shenfen;

    /**
     * sex holds the numeric code as text after initDatas, but the chosen label after the sex
     * dialog; emotion always holds the relationship label text.
     */
    private String      emotion="", sex="";
    /**
     * True from the moment a right-button save is sent until the server rejects it or the request
     * fails; it lets the left button close the screen without the save prompt.
     */
    private Boolean     isRightSave=false;
    /**
     * Viewed user id from the "userid" extra, with a fixed fallback when the extra is absent;
     * compared with the app-wide user id to decide whether the rows are editable.
     */
    private int userId;
    private Intent              intent;
    /**
     * Extra key under which ModifyBaseInfoActy receives the view id of the clicked row, so it
     * knows which field to edit.
     */
    private String              MODIFY_TYPE = "modify_type";

    /**
     * oldUserItem is set to the same object as userItemCopy on the first load, not to a copy, so
     * setter edits on userItemCopy also show in it until userItemCopy is reassigned.
     */
    private UserItem    oldUserItem, userItemCopy;

    /**
     * Save prompt shown by the left button; kept in a field so onDestroy can dismiss it.
     */
    private MyDialog    customDialog;

    /**
     * Current birthday picker dialog; onDateChanged retitles it, so it must exist before that
     * handler runs.
     */
    private AlertDialog ad;
    /**
     * Birthday most recently accepted in the picker; the initial value is replaced on the first
     * accept.
     */
    private String    birth="2015-11-11";
    /**
     * Picker inside the birthday dialog; onDateChanged reads the date from here instead of from
     * its own arguments.
     */
    private DatePicker datePicker;
    private View parentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.acty_more_info, null);
        setContentView(parentView);
        userId = getIntent().getIntExtra("userid",20259);
        findView();
        bindView();
        pdShow("...");
        myselefInforInfo(userId+"",true);
    }

    /**
     * Looks up every value row, then builds the address dialog once, which also reads the three
     * region asset files during creation.
     */
    private void findView() {
        ami_tv_name = (TextView) findViewById(R.id.ami_tv_name);
        ami_tv_sex = (TextView) findViewById(R.id.ami_tv_sex);
        ami_tv_emotion = (TextView) findViewById(R.id.ami_tv_emotion);
        ami_tv_birth = (TextView) findViewById(R.id.ami_tv_birth);
        ami_tv_age = (TextView) findViewById(R.id.ami_tv_age);
        ami_tv_xingzuo = (TextView) findViewById(R.id.ami_tv_xingzuo);

        ami_tv_shenfen = (TextView) findViewById(R.id.ami_tv_shenfen);
        ami_tv_earth = (TextView) findViewById(R.id.ami_tv_earth);
        ami_tv_chumo = (TextView) findViewById(R.id.ami_tv_chumo);
        ami_tv_shuoming = (TextView) findViewById(R.id.ami_tv_shuoming);
        ami_tv_aihao = (TextView) findViewById(R.id.ami_tv_aihao);
        ami_tv_sign = (TextView) findViewById(R.id.ami_tv_sign);
        initThreeLevelDialog();
    }

    /**
     * When the viewed id is the app-wide user's, the title gets a save button, every row gets a
     * click listener, and isLeftFinish is cleared so the left button in onClick goes through the
     * save prompt. For any other user, no listeners are attached and goneInfo strips each row's
     * right icon and sets it to "-"; the "s" content is ignored in that mode, and initDatas later
     * overwrites the texts.
     */
    private void bindView() {
        if(userId ==SVApp.getInstance().getUserItem().getUserId()){
            initTitleBar(R.id.ami_tb_titlebar, "个人资料", null, "保存");
            findViewById(R.id.ami_rl_name).setOnClickListener(this);
            findViewById(R.id.ami_rl_sex).setOnClickListener(this);
            findViewById(R.id.ami_rl_emotion).setOnClickListener(this);

            findViewById(R.id.ami_rl_birth).setOnClickListener(this);

            findViewById(R.id.ami_rl_shenfen).setOnClickListener(this);
            findViewById(R.id.ami_rl_earth).setOnClickListener(this);
            findViewById(R.id.ami_rl_chumo).setOnClickListener(this);
            findViewById(R.id.ami_rl_shuoming).setOnClickListener(this);
            findViewById(R.id.ami_rl_aihao).setOnClickListener(this);
            findViewById(R.id.ami_rl_sign).setOnClickListener(this);
            isLeftFinish =false;
        }else{
            initTitleBar(R.id.ami_tb_titlebar, "个人资料", null, " ");
            goneInfo(ami_tv_name,"s",true);
            goneInfo(ami_tv_sex,"s",true);
            goneInfo(ami_tv_emotion,"s",true);
            goneInfo(ami_tv_birth,"s",true);
            goneInfo(ami_tv_age,"s",true);
            goneInfo(ami_tv_xingzuo,"s",true);
            goneInfo(ami_tv_shenfen,"s",true);
            goneInfo(ami_tv_earth,"s",true);
            goneInfo(ami_tv_chumo,"s",true);
            goneInfo(ami_tv_shuoming,"s",true);
            goneInfo(ami_tv_aihao,"s",true);
            goneInfo(ami_tv_sign,"s",true);
        }

        // Also applied on every resume.
        skinChange(null, titleBar);
    }

    // isInit 时去掉右侧图标并显示"-",否则显示内容,内容为空时显示"-"
    private void goneInfo(TextView textview, String content, Boolean isInit){
        if(isInit){
            textview.setCompoundDrawables(null,null,null,null);
            textview.setText("-");
            return;
        }
        if(content.isEmpty())
            textview.setText("-");
        else
            textview.setText(content);
    }

    /**
     * Redraws all rows from the given item. Sex code 2 is shown as 男 and 3 as 女; any other code
     * shows "-". The name and the sign are passed through the emoji parser at size 16. Age and
     * constellation are derived only when the birthday is not "", "null" or "未设置". The method ends
     * with dismiss(), the same call the fetch failure paths make.
     */
    private void initDatas(UserItem userItem) {
        WWLog.e("","userId"+userItem.getUserId());
        if(!"".equals(userItem.getUserTruename())){
            SpannableStringBuilder names = EmojiParser.getInstance(mContext)
                    .convertToEmoji(userItem.getUserTruename(), 16);
            ami_tv_name.setText(names, TextView.BufferType.SPANNABLE);
        }else{
            ami_tv_name.setText("-");
        }
        if(2== userItem.getUserSex()){
            ami_tv_sex.setText("男");
        }
        else if(3== userItem.getUserSex()){
            ami_tv_sex.setText("女");
        }else{
            ami_tv_sex.setText("-");
        }
        // Stores the numeric code as text, e.g. 3 becomes "3".
        sex=""+userItem.getUserSex();
        if("".equals(userItem.getUserSign())){
            ami_tv_sign.setText("-");
        }else {
            SpannableStringBuilder mysigns = EmojiParser.getInstance(mContext)
                    .convertToEmoji(userItem.getUserSign(), 16);
            ami_tv_sign.setText(mysigns, TextView.BufferType.SPANNABLE);
        }
        // Only the empty string maps to "-" here, so a stored "null" or "未设置" appears as text in
        // the birthday row while age and constellation still show "-".
        if("".equals(userItem.getUserBirthday())){
            ami_tv_birth.setText("-");
        }else{
            ami_tv_birth.setText(userItem.getUserBirthday());
        }
        WWLog.e("","userItem.getUserRelationshipStatus()"+userItem.getUserRelationshipStatus());
        if("".equals(userItem.getUserRelationshipStatus())){
            ami_tv_emotion.setText("-");
        }else{
            ami_tv_emotion.setText(userItem.getUserRelationshipStatus());
        }
        emotion = userItem.getUserRelationshipStatus();

        //基本资料

        goneInfo(ami_tv_shenfen, userItem.getUserIdentity(),false);
        goneInfo(ami_tv_earth, userItem.getUserAddress(),false);
        goneInfo(ami_tv_chumo, userItem.getUserOftenShowup(),false);
        goneInfo(ami_tv_shuoming, userItem.getUserIntroduction(),false);
        goneInfo(ami_tv_aihao, userItem.getUserHobby(),false);

        if ("".equals(userItem.getUserBirthday())||"null".equals(userItem.getUserBirthday())||"未设置".equals(userItem.getUserBirthday())) {
            ami_tv_xingzuo.setText("-");
            ami_tv_age.setText("-");
        } else {
            Calendar c = Calendar.getInstance();
            // The birthday must be "yyyy-MM-dd"; Util.date2Constellation takes the Calendar and
            // Util.getAge takes the parsed Date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(userItem.getUserBirthday());
                c.setTime(date);
                String constellation = Util.date2Constellation(c);
                ami_tv_xingzuo.setText(constellation);
                String age = String.valueOf(Util.getAge(date));
                ami_tv_age.setText(age+"岁");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    @Override
    protected void onResume() {
        skinChange(null, titleBar);
        // Until the server reply arrives, clicks work on a copy of the app-wide user item taken
        // here; myselefInforInfo then replaces it with a fresh UserItem. A later resume keeps the
        // edits made so far.
        if (userItemCopy == null) {
            userItemCopy = (UserItem) SVApp.getInstance().getUserItem().clone();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Rows edited as free text open ModifyBaseInfoActy with request code 0, carrying
        // userItemCopy and the row id; the result comes back in onActivityResult. Sex and
        // relationship use showSexDialog, the address uses the wheel dialog, and the birthday uses
        // the date picker. The title buttons are handled at the end.
        switch (v.getId()) {
            case R.id.ami_rl_name: {
                intent = new Intent(mContext, ModifyBaseInfoActy.class);
                intent.putExtra("item", userItemCopy);
                intent.putExtra(MODIFY_TYPE, R.id.ami_rl_name);
                startActivityForResult(intent, 0);
            }
                break;
            case R.id.ami_rl_sex: {
                showSexDialog(1);
            }
                break;
            case R.id.ami_rl_emotion: {
                showSexDialog(2);
            }
                break;
            case R.id.ami_rl_birth: {
                // With no usable stored birthday the picker starts from a fixed date. Otherwise it
                // starts from the row text, which getCalendarByInintData splits on "-".
                // initDateTime also serves the cancel button as the value to compare against.
                if ("".equals(userItemCopy.getUserBirthday())||"null".equals(userItemCopy.getUserBirthday())||"未设置".equals(userItemCopy.getUserBirthday())) {
                    time = "2015-11-12";
                }else{
                    time =ami_tv_birth.getText().toString();
                }
                initDateTime =time;
                dateTimePicKDialog(ami_tv_birth);
            }
                break;
            //身份
            case R.id.ami_rl_shenfen: {
                intent = new Intent(mContext, ModifyBaseInfoActy.class);
                intent.putExtra("item", userItemCopy);
                intent.putExtra(MODIFY_TYPE, R.id.ami_rl_shenfen);
                startActivityForResult(intent, 0);
            }
                break;
            //地球
            case R.id.ami_rl_earth: {
                // The dialog was built in findView, so the wheels keep their last positions and
                // the names chosen across openings.
                threeLevelDialog.show();
            }
                break;
            //出没
            case R.id.ami_rl_chumo: {
                intent = new Intent(mContext, ModifyBaseInfoActy.class);
                intent.putExtra("item", userItemCopy);
                intent.putExtra(MODIFY_TYPE, R.id.ami_rl_chumo);
                startActivityForResult(intent, 0);
            }
                break;
            //说明
            case R.id.ami_rl_shuoming: {
                intent = new Intent(mContext, ModifyBaseInfoActy.class);
                intent.putExtra("item", userItemCopy);
                intent.putExtra(MODIFY_TYPE, R.id.ami_rl_shuoming);
                startActivityForResult(intent, 0);
            }
                break;
            //爱好
            case R.id.ami_rl_aihao: {
                intent = new Intent(mContext, ModifyBaseInfoActy.class);
                intent.putExtra("item", userItemCopy);
                intent.putExtra(MODIFY_TYPE, R.id.ami_rl_aihao);
                startActivityForResult(intent, 0);
            }
                break;
            //头部签名
            case R.id.ami_rl_sign: {
                intent = new Intent(mContext, ModifyBaseInfoActy.class);
                intent.putExtra("item", userItemCopy);
                intent.putExtra(MODIFY_TYPE, R.id.ami_rl_sign);
                startActivityForResult(intent, 0);
            }
                break;
            case R.id.it_ibn_left: {
                WWLog.e("","oldUserItem"+oldUserItem);
                WWLog.e("","userItemCopy"+userItemCopy);
                // isRightSave is set as soon as a save request is sent and cleared if the
                // server rejects it or the request fails. The left button therefore finishes without prompting while
                // that request is outstanding or after it succeeded.
                if (isLeftFinish || isRightSave) {
                    finish();
                } else {
                    showSaveDialog();
                }
            }
                break;
            case R.id.it_btn_right:
                modifyInforInfo(userItemCopy,false);
                // Set after the request starts; modifyInforInfo clears it on a non-200 reply or a failure.
                isRightSave=true;
                break;
            default:
                break;
        }
        // Runs after the local handling for every click, including both title buttons.
        super.onClick(v);
    }

    /**
     * Confirm sends the save with isFinish true, so the screen closes only after a 200 reply; on
     * failure it stays open. Cancel closes the screen without sending the edits in userItemCopy.
     */
    public void showSaveDialog() {
        customDialog = Util.getDialog(mContext, "提示", "是否需要保存您所修改的用户信息",
                "确认", "取消");
        customDialog.setOnClickListener(R.id.ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                modifyInforInfo(userItemCopy,true);
            }
        });
        customDialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if (ad != null) {
            ad.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Last sex or relationship chooser; kept only so onDestroy can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * type 1 shows the sex choices and any other value shows the relationship choices. For sex,
     * the checked item follows the row text and defaults to index 0; the relationship list always
     * starts with index 0 checked. A pick updates the row, the matching field and userItemCopy,
     * then closes the dialog.
     */
    private void showSexDialog(int type) {
        String[] arr;
        if (type == 1) {
            arr = new String[]{"男", "女",};
        } else {
            arr = new String[]{"保密", "单身", "恋爱中", "已婚", "同性"};
        }
        final String[] choices = arr;
        int select = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (type == 1) {
            builder.setTitle("性别");
            if ("男".equals(ami_tv_sex.getText())) {
                select = 0;
            } else if ("女".equals(ami_tv_sex.getText())) {
                select = 1;
            }

        } else {
            builder.setTitle("情感状态");
        }
        final int type2 = type;
        builder.setSingleChoiceItems(arr, select,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        String select = choices[position];
                        if (type2 == 1) {
                            ami_tv_sex.setText(select);
                            sex=select;
                            if("男".equals(select)){
                                // Uses the same codes initDatas reads back: 男 is 2 and 女 is 3.
                                userItemCopy.setUserSex(2);
                            }else if("女".equals(select)){
                                userItemCopy.setUserSex(3);
                            }
                        } else {
                            ami_tv_emotion.setText(select);
                            emotion = select;
                            // The relationship is stored as its label text, which initDatas shows
                            // as is.
                            userItemCopy.setUserRelationshipStatus(emotion);
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        // Gravity is set on the window after show(), placing the dialog at the bottom of the
        // screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == ModifyBaseInfoActy.CODE_EDIT_OK) {
            UserItem temp = (UserItem) intent.getSerializableExtra("item");

            if (temp != null) {
                userItemCopy =temp;
                userItemCopy.setUserTruename(temp.getUserTruename());
                userItemCopy.setUserIdentity(temp.getUserIdentity());
                userItemCopy.setUserOftenShowup(temp.getUserOftenShowup());
                userItemCopy.setUserIntroduction(temp.getUserIntroduction());
                userItemCopy.setUserHobby(temp.getUserHobby());
                userItemCopy.setUserSign(temp.getUserSign());
                initDatas(userItemCopy);
            }
        }
    }

    // 以下为省市区三级联动

    private Dialog              threeLevelDialog;
    /**
     * The three wheels of the address dialog; each change rebuilds the lists of the wheels below
     * it.
     */
    private WheelView           proWheel;// 省
    private WheelView           cityWheel;// 市
    private WheelView           disWheel; // 区县
    private TextView            cancel;
    private TextView            ensure;

    private Gson gson;
    /**
     * provinces, cities and districts hold the full asset lists. defaultCities and
     * defaultDistricts hold the children of the current province and city, filtered by parent_id.
     * The String arrays are the names fed to the wheel adapters.
     */
    private List<Province> provinces;
    private List<City> cities;
    private List<City> defaultCities;
    private List<District> districts;
    private List<District> defaultDistricts;
    private String[] provincesStr;
    private String[] defaultCitiesStr;
    private String[] defaultDistrictsStr;

    /**
     * Ids of the current wheel selection; confirm joins them as "proId,cityId,disId" into the
     * user's address id.
     */
    private String proId;
    private String cityId;
    private String disId;
    /**
     * Names built by the wheel listeners, where an empty value means that wheel has not moved
     * since the last reset. selectAddress also keeps the composed address text between openings of
     * the dialog.
     */
    private String selectAddress="";
    private String selectCity="";
    /**
     * Start date handed to the birthday picker through initDateTime.
     */
    private String time="";
    private String selectQu="";

    /**
     * Builds a full-width, wrap-height bottom dialog with a transparent background. Views, data,
     * adapters and listeners are set in that order because the adapters need the arrays that
     * initData fills.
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
        // Each wheel shows five rows at a time.
        proWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        disWheel.setVisibleItems(5);

    }

    /**
     * Loads the "province", "city" and "district" assets and starts the selection at the first
     * province, that province's first city and that city's first district. For example, if the
     * first province has id P, defaultCities is every city whose parent_id equals P. Each get(0)
     * assumes the filtered list is not empty. An IOException is only printed, so the fields after
     * the failing read stay unset.
     */
    private void initData() {

        gson = new Gson();
        try {
            Type t = new TypeToken<ArrayList<Province>>(){}.getType();
            provinces = getLocData("province", t);
            provincesStr = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                provincesStr[i] = provinces.get(i).getName();
            }
            proId = provinces.get(0).getId(); // 初始化的时候获得省的id

            t = new TypeToken<ArrayList<City>>(){}.getType();
            cities = getLocData("city", t);
            defaultCities = new ArrayList<City>();
            for (City city : cities) {
                if (city.getParent_id().equals(provinces.get(0).getId())) {
                    defaultCities.add(city);
                }
            }

            defaultCitiesStr = new String[defaultCities.size()];
            for (int i = 0; i < defaultCities.size(); i++) {
                defaultCitiesStr[i] = defaultCities.get(i).getName();
            }
            cityId = defaultCities.get(0).getId(); // 获取到市id

            t = new TypeToken<ArrayList<District>>(){}.getType();
            districts = getLocData("district", t);
            defaultDistricts = new ArrayList<District>();
            for (District district : districts) {
                if (district.getParent_id()
                        .equals(defaultCities.get(0).getId())) {
                    defaultDistricts.add(district);
                }

            } // 第一个城市对应第一个区
            defaultDistrictsStr = new String[defaultDistricts.size()];
            for (int i = 0; i < defaultDistricts.size(); i++) {
                defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
            }
            disId = defaultDistricts.get(0).getId(); // 获取到区id

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(23)
    private void setListener() {

        // Clears all three names, selects the new province, refilters its cities, resets the city
        // wheel to index 0, refilters districts for that first city and resets the district wheel.
        // It then records the province name followed by "省" in selectAddress.
        proWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectAddress="";
                selectCity="";
                selectQu="";

                proId = provinces.get(newValue).getId();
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
                cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(
                        MoreModiyInfoActy.this, defaultCitiesStr));
                cityWheel.setCurrentItem(0);

                defaultDistricts.clear();
                for (District district : districts) {
                    if (district.getParent_id().equals(
                            defaultCities.get(0).getId())) {
                        defaultDistricts.add(district);
                    }

                }
                defaultDistrictsStr = new String[defaultDistricts.size()];
                for (int i = 0; i < defaultDistricts.size(); i++) {
                    defaultDistrictsStr[i] = defaultDistricts.get(i).getName();
                }
                selectAddress = provinces.get(newValue).getName()+"省";
                WWLog.e("","click-selectAddress"+selectAddress);
                disId = defaultDistricts.get(0).getId();
                disWheel.setViewAdapter(new ArrayWheelAdapter<String>(
                        MoreModiyInfoActy.this, defaultDistrictsStr));
                disWheel.setCurrentItem(0);
            }
        });

        // Selects the new city and refilters its districts. The bare city name, without "市", goes
        // into selectCity and the district name is cleared. The district wheel is reset to index
        // 0, with disId set to the first district.
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cityId = defaultCities.get(newValue).getId();
                selectCity="";
                selectQu="";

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
                selectCity=defaultCities.get(newValue).getName();

                WWLog.e("","click-selectCity"+selectCity);
                WWLog.e("","click-selectId"+defaultCities.get(newValue).getId());
                WWLog.e("","click-selectId"+defaultDistricts.get(0).getId());
                disId = defaultDistricts.get(0).getId();
                disWheel.setViewAdapter(new ArrayWheelAdapter<String>(
                        MoreModiyInfoActy.this, defaultDistrictsStr));
                disWheel.setCurrentItem(0);
            }
        });

        // Records the id and name of the chosen district within the current city's list.
        disWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectQu="";
                disId = defaultDistricts.get(newValue).getId();
                selectQu = defaultDistricts.get(newValue).getName();
                WWLog.e("","click-selectQu"+selectQu);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                threeLevelDialog.dismiss();
            }
        });
        // The id triple is stored whether or not any wheel moved; the text for the display row is
        // then built from the recorded names.
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                threeLevelDialog.dismiss();
                userItemCopy.setUserAddressId(proId + "," + cityId + ","
                        + disId);

                WWLog.e("", "city--proId"+proId+"cityId,"+cityId+"disId,"+disId);
                WWLog.e("", "selectAddress"+selectAddress);
                WWLog.e("", "selectCity"+selectCity);
                WWLog.e("", "selectQu"+selectQu);
                // selectAddress is empty only before the first confirm, while the province wheel
                // has never moved; the display then uses a fixed prefix plus the chosen district,
                // or a fixed full text.
                if("".equals(selectAddress)){
                    if(selectQu.isEmpty()){
                        selectAddress = "北京市东城区";
                        ami_tv_earth.setText(selectAddress);
                    }else{
                        selectAddress = "北京市"+selectQu;
                        ami_tv_earth.setText(selectAddress);
                    }
                }else{
                    // No city was picked, so the first city of the province is appended with "市"
                    // and everything after the first "市" is dropped. For example, a leftover
                    // "X省Y市Z" becomes "X省Y市ZW市" and then trims to "X省Y市". The chosen district, or
                    // else the first one, is appended after that.
                    if(selectCity.isEmpty()){
                        selectAddress = selectAddress+defaultCities.get(0).getName()+"市";
                        selectAddress = selectAddress.substring(0, selectAddress.indexOf("市")+1);
                        if(selectQu.isEmpty()){
                            selectAddress = selectAddress+defaultDistricts.get(0).getName();
                            WWLog.e("", "selectAddress"+defaultDistricts.get(0).getName());
                        }else{
                            selectAddress = selectAddress+selectQu;
                        }
                    }else{
                        WWLog.e("", "selectCity"+selectCity);
                        // A city was picked: the text is cut back to the part up to and including
                        // "省", then gets the city name, "市" and the chosen or first district,
                        // giving for example "X省Y市Z".
                        selectAddress = selectAddress.substring(0, selectAddress.indexOf("省")+1);
                        WWLog.e("", "selectAddress"+selectAddress);
                        selectAddress = selectAddress+selectCity+"市";
                        if(selectQu.isEmpty()){
                            selectAddress = selectAddress+defaultDistricts.get(0).getName();
                        }else{
                            selectAddress = selectAddress+selectQu;
                        }
                    }

                    // Takes the text from just after "省" up to and including the first "市". For
                    // the four listed city names, the row shows only the part after "省"; for
                    // example "A省北京市B" is shown as "北京市B".
                    String cityString = selectAddress.substring(selectAddress.indexOf("省")+1, selectAddress.indexOf("市")+1);
                    WWLog.e("", "cityString"+cityString);
                    if("重庆市".equals(cityString)||"天津市".equals(cityString)||"北京市".equals(cityString)||"上海市".equals(cityString)){
                        cityString = selectAddress.substring(selectAddress.indexOf("省")+1);
                        ami_tv_earth.setText(cityString);
                    }else{
                        ami_tv_earth.setText(selectAddress);
                    }                }

            }
        });

    }

    /**
     * Fills the wheels with the initial names from initData; later changes replace the city and
     * district adapters.
     */
    private void setDefaultAdapter() {
        proWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
                provincesStr));
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
                defaultCitiesStr));
        disWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
                defaultDistrictsStr));
    }

    /**
     * Opens the named asset and lets Gson parse it into the given type; callers pass a TypeToken
     * type so the list's element type survives erasure.
     */
    public <T> List<T> getLocData(String fileName, Type collectionType)
            throws IOException {
        InputStreamReader isr = new InputStreamReader(getResources().getAssets().open(fileName));
        List<T> list = gson.fromJson(isr, collectionType);

        isr.close();
        return list;
    }

    /**
     * Latest picker date as "yyyy-MM-dd", written by onDateChanged and read by the accept button.
     */
    private String dateTime;

    /**
     * Date the picker opens with; cancel compares the row text against it.
     */
    private String initDateTime; // 初始化时间

    /**
     * 弹出日期时间选择器
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        LinearLayout dateTimeLayout = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.aui_datetime, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.aui_datepicker);
        init(datePicker);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        ad = new AlertDialog.Builder(mContext).setTitle(initDateTime)
                .setView(dateTimeLayout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ad.dismiss();
                        if (DateKit.isBeforeToday(dateTime)) {
                            inputDate.setText(dateTime);
                            // The accepted date is written to backtime, to the "time" config
                            // entry, to birth and to userItemCopy, and age and constellation are
                            // then recomputed from it in the same way initDatas does.
                            backtime = dateTime;

                            baseDataSpf.edit().putString("time", backtime).commit();
                            birth=backtime;
                            userItemCopy.setUserBirthday(birth);


                            if("".equals(userItemCopy.getUserBirthday()) || userItemCopy.getUserBirthday()==null){
                                ami_tv_xingzuo.setText("");
                                ami_tv_age.setText("");
                            }else{
                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date = sdf.parse(birth);
                                    c.setTime(date);
                                    String constellation = Util.date2Constellation(c);
                                    ami_tv_xingzuo.setText(constellation);
                                    String age = String.valueOf(Util.getAge(date));
                                    ami_tv_age.setText(age+"岁");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            ami_tv_birth.setText(userItemCopy.getUserBirthday());

                        } else {
                            CustomToast.showToast(mContext, "请重新选择时间，不得超过当天日期~");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ad.dismiss();
                        // Cancel writes initDateTime back to the text and to the stored "time"
                        // only when it is the date already shown.
                        if (initDateTime.equals(inputDate.getText().toString())) {
                            backtime = initDateTime;
                            baseDataSpf.edit().putString("time", backtime).commit();
                            WWLog.e("", "userItemCopy-backtime"+baseDataSpf.getString("time", backtime));
                            inputDate.setText(backtime);
                        }
                    }
                }).show();
        ad.getWindow().setGravity(Gravity.BOTTOM);
        onDateChanged(null, 0, 0, 0);
        return ad;
    }

    /**
     * A non-empty initDateTime is parsed into the picker's start date. Otherwise today is used,
     * and initDateTime is rebuilt from the Calendar fields with MONTH zero-based and a trailing
     * "-" after the day.
     */
    public void init(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        if (initDateTime!=null && !"".equals(initDateTime)) {
            calendar = getCalendarByInintData(initDateTime);
        } else {
            initDateTime = calendar.get(Calendar.YEAR) + "-"
                    + calendar.get(Calendar.MONTH) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "-";
            WWLog.e("", "==initDateTime==initDateTime"+initDateTime);
        }

        // Passing this as the listener routes later date changes to onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                this);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateTime = sdf.format(calendar.getTime());

        ad.setTitle(dateTime);
    }

    //初始化的时间要拆分成int类型
    private Calendar getCalendarByInintData(String initDateTime) {
        Calendar calendar = Calendar.getInstance();

        // 将初始日期拆分成年 月 日
        String[] date = new String(initDateTime).split("-");
        int currentYear = Integer.parseInt(date[0]);
        int currentMonth = Integer.parseInt(date[1]);
        int currentDay;
        if(date[2].contains("0")){
            currentDay = Integer.parseInt(date[2].substring(0, 2));
        }else{
            currentDay = Integer.parseInt(date[2]);
        }
        // Calendar 的月份从 0 开始
        calendar.set(currentYear, currentMonth - 1, currentDay);
        return calendar;
    }
    /**
     * 更新用户信息
     */
    private void modifyInforInfo(UserItem userItem,final Boolean isFinish){
        WWLog.e("","userItem.getUserAddressId()"+userItem.getUserAddressId());
        WWLog.e("","userItemCopy"+userItemCopy.getUserBirthday());
        WWLog.e("","ami_tv_birth"+ami_tv_birth.getText());
        OkHttpUtils
                .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_updateUserData2))
                .params("userId", userItem.getUserId() + "")
                .params("userBirthday", userItem.getUserBirthday())
                .params("userSign", userItem.getUserSign())
                .params("userSex", userItem.getUserSex() + "")
                .params("userRelationshipStatus", userItem.getUserRelationshipStatus())
                .params("userIdentity", userItem.getUserIdentity())
                .params("userHobby", userItem.getUserHobby())
                .params("userOftenShowup", userItem.getUserOftenShowup())
                .params("userIntroduction", userItem.getUserIntroduction())
                .params("userTruename", userItem.getUserTruename())
                .params("userAddressId", userItem.getUserAddressId())
                .params("userAddress", ami_tv_earth.getText().toString())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        try {
                            JSONObject message = new JSONObject(body).optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                UserItem user = SVApp.getInstance().getUserItem();
                                user.setUserTruename(userItem.getUserTruename());
                                user.setUserBirthday(userItem.getUserBirthday());
                                user.setUserSign(userItem.getUserSign());
                                user.setUserSex(Integer.parseInt(userItem.getUserSex()+""));
                                user.setUserTruename(userItem.getUserTruename());
                                user.setUserIdentity(userItem.getUserIdentity());
                                user.setUserOftenShowup(userItem.getUserOftenShowup());
                                user.setUserIntroduction(userItem.getUserIntroduction());
                                user.setUserHobby(userItem.getUserHobby());
                                user.setUserSign(userItem.getUserSign());
                                user.setUserAddressId(userItem.getUserAddressId());
                                user.setUserAddress(ami_tv_earth.getText().toString());
                                user.setUserRelationshipStatus(userItem.getUserRelationshipStatus());
                                if (isFinish) {
                                    // Set before finish() so the left-button check treats the
                                    // screen as already saved.
                                    isLeftFinish =true;
                                    finish();
                                } else {
                                    myselefInforInfo(userItem.getUserId()+"",false);
                                }
                                com.seltetix.base.widget.CustomToast.showToast(mContext, "保存成功", 1000);
                            }else {
                                isRightSave=false;
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                            }
                        } catch (JSONException e) {
                            isRightSave=false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        isRightSave=false;
                    }
                });
    }

    /**
     * Posts the id, and on a "200" status builds a new UserItem from the data object, which
     * replaces userItemCopy. Any edits made before the reply are lost at that point. A missing key
     * makes getString or getInt throw, which ends in the same dismiss() as a non-200 status. The
     * reply's birthday is also written to the "time" config entry.
     */
    private void myselefInforInfo(String userIdInfo,final Boolean isFirst) {
        WWLog.e("","myselefInforInfo-userId"+userIdInfo);
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_info))
                .params("userId", userIdInfo)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                JSONObject peopleJO = jsonObject
                                        .getJSONObject("data");

                                userItemCopy = new UserItem();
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
                                baseDataSpf.edit().putString("time", userItemCopy.getUserBirthday()).commit();
                                //没有认证记录时 renzhen 为 0,status 为 3
                                JSONArray jsonArray = peopleJO.getJSONArray("authList");
                                if (jsonArray==null||(jsonArray!=null&&jsonArray.length()==0)) {
                                    userItemCopy.setRenzhen("0");
                                    userItemCopy.setRenzhenStatus(3);
                                } else {
                                    userItemCopy.setRenzhen("1");
                                    userItemCopy.setRenzhenStatus(jsonArray.getJSONObject(0).getInt("status"));
                                    WWLog.e("","getRenzhenStatus"+userItemCopy.getRenzhenStatus());
                                    if(jsonArray.getJSONObject(0).getString("unpassReason").isEmpty()){
                                        userItemCopy.setIsRenzhenReason("no reason");
                                    }else{
                                        userItemCopy.setIsRenzhenReason(jsonArray.getJSONObject(0).getString("unpassReason"));
                                    }
                                }
                                WWLog.e("", "userId" + userId);
                                // Only the app-wide user's own record is pushed back to the app,
                                // and a clone is stored there rather than userItemCopy itself.
                                if (userId == SVApp.getInstance().getUserItem().getUserId()) {
                                    SVApp.getInstance().setUserItem((UserItem) userItemCopy.clone());
                                    WWLog.e("", "userId-getRenzhenStatus" + userItemCopy.getRenzhenStatus());

                                }

                                initDatas(userItemCopy);
                                // Only the first load records oldUserItem; reloads after a save
                                // leave it as it was.
                                if (isFirst) {
                                    oldUserItem = userItemCopy;
                                }

                            }else {
                                dismiss();
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                            }
                        } catch (JSONException e) {
                            dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismiss();
                    }
                });
    }
}
