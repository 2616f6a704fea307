/*
 * Base activity that subclasses extend for shared lifecycle behaviour. On creation it registers
 * with the application, opens the "baseData" preferences and listens for the "bd_sxb_exit"
 * broadcast; onDestroy undoes these, dismisses any progress dialog, cancels tagged OkHttp requests
 * and releases video. Messages sent to mHandler reach the overridable handleMessaged hook only
 * until isDestroyed is set. Subclasses call initTitleBar to bind a TitleBar whose buttons report
 * to onClick, and must do so before skinChange, which reads the titleBar field. The has*Perms
 * helpers report current state through PermsCallbacks and request anything missing through
 * EasyPermissions.
 */
package com.seltetix.mall;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.dialog.ProgressDialog;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.live.presenters.LoginHelper;
import com.seltetix.mall.my.login.LoginActy;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnClickListener so title bar buttons can use the activity itself as listener, and
 * OnKeyListener so Back can close the progress dialog.
 */
public class BaseActy extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, DialogInterface.OnKeyListener {
    protected final String TAG = "BaseActivity";
    protected Context mContext;
    /**
     * Read from the static field when the activity object is constructed, so it holds whatever
     * value SVApp.applicationContext has at that moment.
     */
    protected    Context appContext   = SVApp.applicationContext;            // ---> applicationContext application中的上下文
    public       TitleBar titleBar;
    /**
     * Checked only for the left image button: when false that button no longer finishes the
     * activity, while the left text button still does.
     */
    public       Boolean  isLeftFinish = true;
    protected    boolean  hasAnim      = true;                               //---> 开启或关闭Activity切换动画
    /**
     * Set true in onResume and false in onPause.
     */
    protected    boolean  isShow       = false;                              //---> 判断Activity是否正在显示
    public       boolean  isDestroyed  = false;                              // ---> 该activity是否销毁
    private      LoginHelper mLoginHeloper;
    private      Object   mTag;
    /**
     * Created lazily by setTag(int, Object) and cleared in onDestroy, so getTag(int) returns null
     * until a value is stored.
     */
    private      HashMap<Integer, Object> mTags;
    /** 消息处理者对象 -----》 我们可以给这个对象发消息，而且发出的消息将会被HandlerMessage()方法接收处理 */
    protected    Handler  mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages still queued after onDestroy are only logged, so handleMessaged never runs
            // against a destroyed activity.
            if (!isDestroyed) {
                handleMessaged(msg);
            } else {
                WWLog.e(TAG, "handleMessage方法中----->：msg.obj为：" + msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Both fields end up pointing at the same preferences object; sp is assigned from baseDataSpf
     * in onCreate.
     */
    public SharedPreferences baseDataSpf;
    public SharedPreferences sp;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mContext = this;
        // Paired with SVApp.removeActivity in onDestroy.
        SVApp.addActivity(this);
        isDestroyed = false;
        // Reads hasAnim at this point, so a subclass must change it before calling super.onCreate
        // for the change to matter.
        if (hasAnim) overridePendingTransition(R.anim.i_slide_in_left, R.anim.i_slide_out_left);
        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");
        sp = baseDataSpf;
        // Each write calls commit, which saves to storage synchronously on the calling thread.
        baseDataSpf.edit().putString("false", "false").commit();
        baseDataSpf.edit().putString("7", "10").commit();
        baseDataSpf.edit().putString("chongzhi", "chongzhi").commit();
        // Anonymous inner class, so it keeps a reference to this activity until it is unregistered
        // in onDestroy.
        recv = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("bd_sxb_exit")){
                    WWLog.e("BaseActy","接收广播指令 - 关闭程序 (帐号在其他地方登录)");
                    // The main screen stays open, shows its exit dialog and starts the login
                    // screen; any other BaseActy that receives the broadcast just closes itself.
                    if(BaseActy.this instanceof MainActy) {
                        MainActy mainActy= (MainActy) BaseActy.this;
                        mainActy.showExitDialog();
                        startActivity(new Intent(BaseActy.this, LoginActy.class));
                    }else {
                        finish();
                    }
                }
            }
        };
                // Registered for the single action string the receiver checks.
                IntentFilter filter=new IntentFilter();
        filter.addAction("bd_sxb_exit");
        registerReceiver(recv,filter);

    }
    private BroadcastReceiver recv;
    private IntentFilter filter =new IntentFilter();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK so share and social login flows started
        // from any subclass get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public SVApp getSVApp() {
        // Casts the activity's Application object, so the application class must be SVApp.
        return (SVApp) super.getApplication();
    }

    public UserItem getUserItem() {
        return getSVApp().getUserItem();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
        MobclickAgent.onPause(this);                //统计时长
        // The player is held by the application and shared across screens; in state 2 it is
        // toggled by clicking its start button, in state 1 all players are released, and any other
        // state is left alone.
        if (SVApp.getApp().jcVideoPlayerStandard != null) {                //在暂停的时候检查是否播放需要暂停
            if (SVApp.getApp().jcVideoPlayerStandard.currentState == 2) {
                SVApp.getApp().jcVideoPlayerStandard.startButton.performClick();
            } else if (SVApp.getApp().jcVideoPlayerStandard.currentState == 1)
                JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the application's player reference first, then lets JCVideoPlayer consume Back;
        // if it does, the activity stays open.
        if (SVApp.getApp().jcVideoPlayerStandard != null) //如果jcVideoPlayerStandard已销毁 不执行
            SVApp.getApp().jcVideoPlayerStandard = null;
        if (JCVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        // On each resume a toast is shown when Util.hasNet reports no network.
        if (!Util.hasNet(appContext, false)) CustomToast.showToast(SVApp.applicationContext, "请检查网络", 1000);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        WWLog.i("BaseActivity", "BaseActivity中：onRestoreInstanceState方法-------------->" + bundle);
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {          //保存
        super.onSaveInstanceState(bundle);
        WWLog.i("BaseActivity", "BaseActivity中：onRestoreInstanceState方法-------------->" + bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the rest of the cleanup so any message the handler receives from now on is
        // only logged.
        isDestroyed = true;
        // Closes a dialog still showing so its window does not outlive the activity.
        dismiss();
        SVApp.removeActivity(mContext);
        mContext = null;
        filter = null;
        titleBar = null;
        mTag = null;
        if (mTags != null) {       //Android 中tag标签的设置
            mTags.clear();
            mTags = null;
        }
        // Cancels pending requests that were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
        // unregisterReceiver throws if the receiver is not registered; the exception is swallowed
        // so the remaining cleanup still runs.
        try {
            unregisterReceiver(recv);
        } catch (Exception e) {
        }
        JCVideoPlayer.releaseAllVideos();    //页面关闭,释放视频资源
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        // Routes every plain finish() through finish(true), so closing plays the right-slide exit
        // animation.
        finish(true);
    }

    /**
     * The transition is overridden right after super.finish, where it applies to this closing
     * transition.
     */
    public void finish(boolean hasAnim) {
        super.finish();
        if (hasAnim) //设置切换动画
            overridePendingTransition(R.anim.i_slide_in_right, R.anim.i_slide_out_right);
    }

    /**
     * Empty hook; subclasses override it to handle messages sent to mHandler while the activity is
     * alive.
     */
    public void handleMessaged(Message msg) {
    }

    public Object getTag() {                 //Android 中tag标签的设置
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag(int key) {
        // Returns null both when no keyed tag was ever stored and when the key is absent.
        return this.mTags == null ? null : this.mTags.get(key);
    }

    public void setTag(int key, Object tag) {
        if (this.mTags == null) this.mTags = new HashMap<>();
        this.mTags.put(key, tag);
    }

    /**
     * With all texts null the title is hidden, only the left image button shows, and both right
     * buttons are hidden.
     */
    protected void initTitleBar(int id) {
        initTitleBar(id, null, null, null);
    }
    protected void initTitleBar(int id, String title) {
        // Shows the title, a left text button labelled 返回 and no right button.
        initTitleBar(id, title, "返回", null);
    }

    //根据Title和左右按钮文字控制标题栏的样式
    protected void initTitleBar(int id, String title, String left, String right) {
        // findViewById must find a TitleBar in the current layout, so call this after
        // setContentView.
        titleBar = (TitleBar) this.findViewById(id);
        if (!TextUtils.isEmpty(title)) titleBar.titleTV.setText(title);
        else titleBar.titleTV.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(left)) {
            titleBar.leftBN.setOnClickListener(this);
            titleBar.leftBN.setText(left);
            titleBar.leftBN.setVisibility(View.VISIBLE);
            titleBar.leftIBN.setVisibility(View.INVISIBLE);
        } else {
            titleBar.leftIBN.setOnClickListener(this);
            titleBar.leftBN.setVisibility(View.INVISIBLE);
            titleBar.leftIBN.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(right)) { //设置右边的文字和图标出现
            // For right = "1" the image button shows and the text button hides; any label for
            // which Util.getInt returns another value is shown as text.
            if (Util.getInt(right) == 1) {
                titleBar.rightIBN.setVisibility(View.VISIBLE);
                titleBar.rightIBN.setOnClickListener(this);
                titleBar.rightBN.setVisibility(View.INVISIBLE);
            } else {
                titleBar.rightBN.setVisibility(View.VISIBLE);
                titleBar.rightBN.setText(right);
                titleBar.rightBN.setOnClickListener(this);
                titleBar.rightIBN.setVisibility(View.INVISIBLE);
            }
        } else {
            titleBar.rightBN.setVisibility(View.INVISIBLE);
            titleBar.rightIBN.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Right-button clicks fall to default here, so a subclass overriding onClick handles them
     * itself.
     */
    @Override//这个点击事件只处理左边按钮的点击事件：模板
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.it_btn_left: //Finish当前的Activity
                finish();
                break;
            // The image button closes only while isLeftFinish is true; the text button above
            // ignores that flag.
            case R.id.it_ibn_left:
                if (isLeftFinish) {
                    finish();
                }
                break;                //返回当前的Activity
            default:
                break;
        }
    }

    /**
     * Chooses a theme from the value under key VIOLET in baseData: "VIOLET" and "PINK" give white
     * text on a coloured bar with it_view hidden, and anything else, including a missing value,
     * gives black text on the default bar with it_view shown. The parameter shadows the field:
     * title and background go to the parameter, while button checks use this.titleBar, so both
     * must be set whenever the parameter is non-null.
     */
    public void skinChange(TextView btn_exit, TitleBar titleBar) {//皮肤的改变
        //判断皮肤是该换成紫色还是粉色
        if ("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))) {
            if (btn_exit != null) btn_exit.setBackground(getResources().getDrawable(R.drawable.shape_exit_background_volite));
            if (titleBar != null) {
                titleBar.titleTV.setTextColor(getResources().getColor(R.color.white));
                titleBar.setBackround(getResources().getColor(R.color.ams_back));
                if (this.titleBar.rightBN.getVisibility() == View.VISIBLE) this.titleBar.rightBN.setTextColor(getResources().getColor(R.color.white));
                if (this.titleBar.leftIBN.getVisibility() == View.VISIBLE) this.titleBar.setLeftSrc(R.drawable.exit);
                if (this.titleBar.rightIBN.getVisibility() == View.VISIBLE) this.titleBar.setRightSrc(R.drawable.duigou2);
                this.titleBar.it_view.setVisibility(View.GONE);
            }
        } else if ("PINK".equals(baseDataSpf.getString("VIOLET", ""))) {
            if (btn_exit != null) btn_exit.setBackground(getResources().getDrawable(R.drawable.shape_exit_background_pink));
            if (titleBar != null) {
                titleBar.titleTV.setTextColor(getResources().getColor(R.color.white));
                titleBar.setBackround(getResources().getColor(R.color.pink));
                if (this.titleBar.rightBN.getVisibility() == View.VISIBLE) this.titleBar.rightBN.setTextColor(getResources().getColor(R.color.white));
                if (this.titleBar.leftIBN.getVisibility() == View.VISIBLE) this.titleBar.setLeftSrc(R.drawable.exit);
                if (this.titleBar.rightIBN.getVisibility() == View.VISIBLE) this.titleBar.setRightSrc(R.drawable.duigou2);
                this.titleBar.it_view.setVisibility(View.GONE);
            }
        }else {
            if (btn_exit != null) {
                btn_exit.setTextColor(getResources().getColor(R.color.white));
                btn_exit.setBackground(getResources().getDrawable(R.drawable.shape_exit_background_black));
            }
            if (titleBar != null) {
                titleBar.titleTV.setTextColor(getResources().getColor(R.color.text_black));
                titleBar.setLeftSrc(R.drawable.exit_black);
                titleBar.setBackround(getResources().getColor(R.color.title_back));
            if (this.titleBar.rightBN != null) this.titleBar.rightBN.setTextColor(getResources().getColor(R.color.text_black));
            if (this.titleBar.leftIBN != null) this.titleBar.setLeftSrc(R.drawable.exit_black);
            if (this.titleBar.rightIBN.getVisibility() == View.VISIBLE) this.titleBar.setRightSrc(R.drawable.duigou2_black);
            this.titleBar.it_view.setVisibility(View.VISIBLE);
            }
        }
    }

    public ProgressDialog progressDialog;
    /**
     * Reuses one dialog and only swaps its message on later calls; synchronized with dismiss on
     * the activity's monitor.
     */
    public synchronized void pdShow(String message) { // --> 显示ProgressDialog
        if (progressDialog == null) progressDialog = new ProgressDialog(this, message);
        else  progressDialog.setMsg(message);
        progressDialog.show();
        // Registering the activity as key listener lets Back reach onKey, which closes the dialog.
        progressDialog.setOnKeyListener(this);
    }

    /**
     * Nulls the field after dismissing so the next pdShow builds a new dialog; any exception from
     * dismiss is ignored.
     */
    public synchronized void dismiss() {
        try {
            if (progressDialog == null) return;
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {
        }
    }

    /**
     * Nothing in this class calls onRadioGroupChanged; the list is protected so subclasses can
     * iterate it.
     */
    protected List<RadioGroupObserver> radioGroupObservers = new ArrayList<>();

    public void addRadioGroupObserver(@NonNull RadioGroupObserver callback){
        this.radioGroupObservers.add(callback);
    }

    public interface RadioGroupObserver {
        void onRadioGroupChanged(int checkId);
    }

    @Override//progressDialog点击返回消失
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns false even after dismissing, so the event is not marked consumed and the
        // dialog's default key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) dismiss();
        return false;
    }

    /**
     * When a location permission is missing, onPermsDenied is called at once and then both are
     * requested; the later user answer arrives at onPermissionsGranted or onPermissionsDenied,
     * which are empty here, not at callbacks.
     */
    public void hasLocationPerms(PermsCallbacks callbacks){
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callbacks.onPermsGranted();
        } else {
            callbacks.onPermsDenied();
            // Each helper uses its own request code, 1001 to 1005, so results can be told apart in
            // the permission callbacks.
            EasyPermissions.requestPermissions(this, "应用需要定位权限才可获取您当前位置", 1001,perms);
        }
    }

    public void hasCameraPerms(PermsCallbacks callbacks){
        // Storage write is checked together with camera, so missing either one counts as denied.
        String[] perms = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callbacks.onPermsGranted();
        } else {
            callbacks.onPermsDenied();
            // Both checked permissions are requested here.
            EasyPermissions.requestPermissions(this, "系统需要拍照权限才能启动相机", 1002,perms);

        }
    }
    public void hasContactsPerms(PermsCallbacks callbacks){
        String[] perms = {Manifest.permission.READ_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callbacks.onPermsGranted();
        } else {
            callbacks.onPermsDenied();
            EasyPermissions.requestPermissions(this, "系统需要查看联系人权限才能显示数据", 1004,perms);
        }
    }

    public void hasStoragePerms(PermsCallbacks callbacks){
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callbacks.onPermsGranted();
        } else {
            callbacks.onPermsDenied();
            EasyPermissions.requestPermissions(this, "应用需要查看相册,媒体文件权限才能选择文件", 1003,perms);
        }
    }

    public void hasCallPhone(PermsCallbacks callbacks){
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callbacks.onPermsGranted();
        } else {
            callbacks.onPermsDenied();
            EasyPermissions.requestPermissions(this, "应用需要通话权限，才可联系客服", 1005,perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the raw result into onPermissionsGranted or onPermissionsDenied calls on this
        // activity; subclasses needing the outcome override those two.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

}
