/*
 * Runs a screen for composing a post made of text, up to nine photos, a video and a place name,
 * and sends it in two stages. Photos picked from the camera or gallery are compressed on a
 * background thread, then each one is sent on its own to a pre-upload endpoint. The endpoint
 * returns a server media path, which is stored in a TreeMap keyed by upload number, so the photos
 * keep the order in which their uploads started. Videos go to the same endpoint and their paths
 * collect in videoJson. The title-bar tick calls publish, which waits until every started photo
 * upload has answered, drops photos the user deleted, and then posts the text, location and a JSON
 * list of all media paths. If uploads are still running, isPublish lets the last upload callback
 * call publish again.
 */
package com.seltetix.mall.nearby.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;
import com.hyphenate.util.TextFormater;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.Constant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.ImageLoader.GalleryGlideImageLoader;
import com.seltetix.base.SVApp;
import com.seltetix.base.config.ConfigSPF;
import com.seltetix.base.entity.Location;
import com.seltetix.base.entity.PublishDataBean;
import com.seltetix.base.galleryfinal.FunctionConfig;
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.base.map.LocationClient;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.ImageCompressUtils;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.image.ImageCache;
import com.seltetix.mall.message.chat.tools.image.ImageGridActivity;
import com.seltetix.mall.message.chat.tools.image.ImageResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NearbyPublishDynamicActy extends BaseActy
        implements EasyPermissions.PermissionCallbacks {
    
    private static final String TAG = "NearbyPublishDynamicAct";
    /**
     * Place name sent as comtyAddressName. Null means no place, and publish turns it into an empty
     * string before sending.
     */
    private String addressParam = null;//地址
    private ProgressBar mPhotoProgress;
    private ProgressBar mVideoProgress;
    private LocationClient locationClient;
    private EditText tv_content;
    private TextView txt_middlesmall;
    private LinearLayout ap_ll_weizhi;
    private static final int REQUEST_CODE_GALLERY = 110;
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_EDIT = 112;
    private static final int REQUEST_CODE_VEDIO_ = 113;
    private static final int REQUEST_CODE_LOCATION = 115;
    private static final int CODE_PUBLISH_POST = 213;
    /**
     * Limit on photo tiles. Below this limit the list also holds one empty-path placeholder that
     * acts as the add tile.
     */
    private static final int MAX_SELECT = 9;
    /**
     * Path of the chosen video. getVideo uses null to decide between picking a video and playing
     * the one already chosen.
     */
    private String localpath = null;
    private ImageResizer mImageResizer;

    /**
     * Holds only the compressed file that upPhoto sends next; the compression thread clears and
     * refills it for each photo.
     */
    private ArrayList<String> upPhoto = new ArrayList<String>();
    /**
     * Queue of local video paths. upVideo sends all of them in one request and then empties the
     * queue.
     */
    private ArrayList<String> upVideo = new ArrayList<String>();
    /**
     * Server paths returned for uploaded videos; publish appends them after the photo paths.
     */
    private ArrayList<String> videoJson = new ArrayList<>();
    /**
     * Final ordered list of server paths, rebuilt from scratch on each publish attempt.
     */
    private ArrayList<String> myMediaList = new ArrayList<>();

    /**
     * Backs the photo strip and is also passed to the gallery as its filter. While there are fewer
     * than MAX_SELECT entries, the last entry is the empty-path add tile.
     */
    private ArrayList<PhotoInfo> gallerySelectedList = new ArrayList<>();
    /**
     * Remaining photo slots, passed as the gallery's multi-select limit. It becomes MAX_SELECT
     * minus the photos held after a selection and goes up by one for each delete.
     */
    private int checknum = MAX_SELECT;
    private PopupWindow photopop;
    private LinearLayout ll_popup;
    private PopupWindow editpop;
    private LinearLayout edit_ll_popup;
    /**
     * Adapter position of the photo whose edit icon was tapped last, read by the delete button of
     * the edit popup.
     */
    private int editpos;
    /**
     * True only while a video request is in flight; publish refuses to run until it is cleared.
     */
    private boolean isUpVideo = false;
    /**
     * Set once any photo upload has started, so publish knows it may have to wait for upload
     * callbacks.
     */
    private boolean isUpPhoto = false;
    /**
     * Set when publish is tapped after photo uploads began. The last upload callback then calls
     * publish, and the photo tiles stop opening popups.
     */
    private boolean isPublish = false;
    private TextView near;
    /**
     * Sent as comtyNearby. In the code shown it is only ever set to 0.
     */
    private int isNearBy = 0;
    /**
     * Photo upload numbers handed out. Compression failures also take a number, so count always
     * equals successes plus failures once everything has answered.
     */
    private int count = 0;
    /**
     * Photo uploads that got a response; used for the progress bar and for the completion check.
     */
    private int countDown = 0;
    /**
     * Photos that failed, either at compression or on the network; they count toward completion
     * but not toward progress.
     */
    private int countError = 0;
    /**
     * Number of photos removed through the edit popup. publish compares it with count to detect
     * that nothing is left to send.
     */
    private int countDelete = 0;
    /**
     * Adapter positions of deleted photos, in deletion order. publish replays them against the key
     * order of mediaByUploadNo.
     */
    private ArrayList<Integer> deleteIndex = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    //当前经纬度
    private double longitude;
    private double latitude;

    private ArrayList<File> files = new ArrayList<>();
    /**
     * Upload number to server path. The TreeMap iterates in ascending key order, which matches the
     * order the photos were added, and a null value marks a failed upload.
     */
    private Map<Integer, String> mediaByUploadNo = new TreeMap<>();
    private ImageView apn_iv_shipin;
    private String strshipin;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_publishdynamic2);

        // Seeds the list with the placeholder so the strip starts with a single add tile.
        PhotoInfo itemInfo = new PhotoInfo();
        itemInfo.setPhotoPath("");
        gallerySelectedList.add(itemInfo);

        baseDataSpf = ConfigSPF.getInstance().getConfigSPF("baseData");

        // Sets up the thumbnail loader used for the video preview, with its memory cache capped at
        // a quarter of app memory.
        int mImageThumbSize = getResources()
                .getDimensionPixelSize(R.dimen.image_thumbnail_size);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory
        mImageResizer = new ImageResizer(this, mImageThumbSize);
        mImageResizer.setLoadingImage(R.drawable.em_empty_photo);
        mImageResizer.addImageCache(getSupportFragmentManager(), cacheParams);
        initView();

        initPop();//弹出框
        initEditPop();//编辑弹出框
        // Starts locating at once, so the place line can fill in while the user writes.
        getLocation();
        // Keeps the keyboard closed when the screen opens, even though the text field exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


    }

    /**
     * The annotation makes EasyPermissions call this again once request 1001 is granted. The
     * client is created only once, so repeated calls just restart locating on the same client.
     */
    @AfterPermissionGranted(1001)
    public void getLocation() {
        hasLocationPerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                if (locationClient == null) {
                    locationClient = new LocationClient(SVApp.applicationContext);
                    locationClient.setLocationListener(new LocationClient.LocationListener() {
                        @Override
                        public void onLocateSuccess(Location location) {
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                            // A fix shows the address, keeps it as the post's place, saves both
                            // address forms in the baseData preferences and only then makes the
                            // place row clickable.
                            txt_middlesmall.setText(location.getAddress());
                            addressParam = location.getAddress();
                            baseDataSpf.edit().putString("addressname", location.getAddress()).apply();
                            baseDataSpf.edit().putString("address", location.getAdressEasy()).apply();
                            ap_ll_weizhi.setOnClickListener(NearbyPublishDynamicActy.this);
                        }

                        @Override
                        public void onLocateFailure(Location location) {
                            // On failure the saved address keys are blanked, so no stale place is
                            // carried over.
                            txt_middlesmall.setText("定位失败");
                            addressParam = null;
                            baseDataSpf.edit().putString("addressname", "").apply();
                            baseDataSpf.edit().putString("address", "").apply();
                        }
                    });
                }
                locationClient.startLocate();

            }

            @Override
            public void onPermsDenied() {
                txt_middlesmall.setText("需要定位权限");
                addressParam = null;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Releases the location client, and the next line clears the gallery result handler so
            // no late result reaches this activity once it is gone.
            locationClient.releaseLocate();
        }
        GalleryFinal.mCallback = null;
    }

    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.apn_publishdynamic_titlebar);
        titleBar.setTitle("发布");
        titleBar.setRightSrc(R.drawable.duigou2);
        titleBar.leftIBN.setOnClickListener(this);
        titleBar.rightIBN.setOnClickListener(this);
        //切换
        titleBar.rightBN.setVisibility(View.GONE);
        titleBar.rightIBN.setVisibility(View.VISIBLE);


        // The "VIOLET" preference key picks the icon set: the VIOLET and PINK themes get light
        // icons, and any other value, including none, gets black ones.
        if("VIOLET".equals(baseDataSpf.getString("VIOLET", ""))){

            titleBar.setRightSrc(R.drawable.duigou2);
            titleBar.setLeftSrc(R.drawable.cha);

        }else if("PINK".equals(baseDataSpf.getString("VIOLET", ""))){

            titleBar.setRightSrc(R.drawable.duigou2);
            titleBar.setLeftSrc(R.drawable.cha);

        }else{

            titleBar.setRightSrc(R.drawable.duigou2_black);
            titleBar.setLeftSrc(R.drawable.cha_black);
        }


        mPhotoProgress = (ProgressBar) findViewById(R.id.photoProgress);
        // A max of 100 matches the percentage that upPhoto computes.
        mPhotoProgress.setMax(100);
        tv_content = (EditText) findViewById(R.id.title);
        mVideoProgress = (ProgressBar) findViewById(R.id.videoProgress);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.photo_recyclerview);
        recyclerView.setHasFixedSize(true);
        // Horizontal strip of photo tiles, backed directly by gallerySelectedList, so list edits
        // plus adapter notifications update it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(gallerySelectedList);
        photoAdapter.openLoadAnimation();
        recyclerView.setAdapter(photoAdapter);
        apn_iv_shipin = (ImageView) findViewById(R.id.apn_iv_shipin);
        apn_iv_shipin.setOnClickListener(this);
        ap_ll_weizhi = (LinearLayout) findViewById(R.id.ap_ll_weizhi);
        txt_middlesmall = (TextView) findViewById(R.id.txt_middlesmall);
        // Placeholder text until the location callback replaces it; the place stays empty
        // meanwhile.
        txt_middlesmall.setText("定位中...");
        addressParam = null;
    }

    /**
     * Builds the bottom popup shown from the add tile, with camera, gallery and cancel buttons.
     * Tapping the surrounding parent area also closes it.
     */
    private void initPop() {
        photopop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        photopop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        photopop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup can dismiss it.
        photopop.setBackgroundDrawable(new BitmapDrawable());
        photopop.setFocusable(true);
        photopop.setOutsideTouchable(true);
        photopop.setContentView(view);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();

            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
                getCamera();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens multi-select limited to the remaining slots. The result comes back through
                // mOnHanlderResultCallback with REQUEST_CODE_GALLERY.
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, getFunctionConfig(true), mOnHanlderResultCallback);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Runs again through EasyPermissions after request 1002 is granted; when permission is denied
     * nothing happens.
     */
    @AfterPermissionGranted(1002)
    private void getCamera() {
        hasCameraPerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, getFunctionConfig(true), mOnHanlderResultCallback);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
            }

            @Override
            public void onPermsDenied() {

            }
        });
    }

    /**
     * Builds the popup shown from a photo's edit icon. Its first button removes the photo at
     * editpos, and the other two only close the popup.
     */
    private void initEditPop() {
        editpop = new PopupWindow(this);
        View view = View.inflate(mContext, R.layout.edit_photo_popupwindows, null);
        edit_ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        editpop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        editpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        editpop.setBackgroundDrawable(new BitmapDrawable());
        editpop.setFocusable(true);
        editpop.setOutsideTouchable(true);
        editpop.setContentView(view);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editpop.dismiss();
                edit_ll_popup.clearAnimation();

            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting frees a slot and counts the deletion. The position is recorded so
                // publish can drop the matching uploaded path, which keeps mediaByUploadNo in step
                // with the strip.
                checknum++;
                countDelete++;
                deleteIndex.add(editpos);
                photoAdapter.remove(editpos);
                // Brings the add tile back if the strip lacks one. For example, with nine photos
                // and no placeholder, deleting one leaves eight real photos with a real photo
                // last, so a placeholder is appended.
                if (gallerySelectedList.isEmpty() || !TextUtils.isEmpty(gallerySelectedList.get(gallerySelectedList.size() - 1).getPhotoPath())) {
                    PhotoInfo addInfo = new PhotoInfo();
                    addInfo.setPhotoPath("");
                    gallerySelectedList.add(addInfo);
                    photoAdapter.notifyDataSetChanged();
                }
                editpop.dismiss();
                edit_ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editpop.dismiss();
                edit_ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editpop.dismiss();
                edit_ll_popup.clearAnimation();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates. The comparisons are
     * strict, so a touch exactly on an edge counts as outside and closes the keyboard.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * The flag turns on the camera entry. The limit is checknum, and the current selection is
     * passed as the filter.
     */
    private FunctionConfig getFunctionConfig(boolean b) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(checknum)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(false)
                .setEnableCamera(b)
                .setEnablePreview(true)
                .setFilter(gallerySelectedList)
                .build();
        return functionConfig;
    }

    public String getString(String s) {
        String path = null;
        if (s == null)
            return "";
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the current skin to the title bar each time the screen returns to the front.
        skinChange(null, titleBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A returned video is shown as a thumbnail, queued and uploaded at once, so its server
            // path is usually ready before publish. Duration and size are only logged.
            case REQUEST_CODE_VEDIO_://录像返回

                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        localpath = data.getStringExtra("path");
                        WWLog.e(TAG, "localpath:" + localpath);
                        int duration = data.getIntExtra("dur", 0);
                        int videoSize = data.getIntExtra("size", 0);
                        WWLog.e("路径=" + localpath, "大小=" + TextFormater.getDataSize(videoSize));

                        apn_iv_shipin.setImageResource(R.drawable.em_empty_photo);
                        mImageResizer.loadImage(localpath, apn_iv_shipin);
                        upVideo.add(localpath);
                        upVideo();
                    }
                }
                break;
            case REQUEST_CODE_LOCATION:
                switch (resultCode) {
                    // RESULT_CODE_CANCLE hides the location and also clears the nearby flag. RESULT_CODE_GET
                    // takes the name from the "location" extra.
                    case PoiKeywordSearchActivity.RESULT_CODE_CANCLE:
                        txt_middlesmall.setText("不显示位置");
                        addressParam = null;
                        isNearBy = 0;
                        break;
                    case PoiKeywordSearchActivity.RESULT_CODE_GET:
                        String address = data.getStringExtra("location");
                        txt_middlesmall.setText(address);
                        addressParam = address;
                        break;
                }
                break;
        }

    }

    /**
     * Handles photos from both the camera and the gallery. It rebuilds the strip, then compresses
     * and uploads every new photo off the main thread.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            switch (reqeustCode) {
                case REQUEST_CODE_CAMERA:
                case REQUEST_CODE_GALLERY:

                    // Removes the trailing placeholder before adding the results. For example,
                    // with [a, b, add] the list becomes [a, b]; three results make 5 entries,
                    // checknum becomes 4, and a new add tile brings the list to 6.
                    if (gallerySelectedList.size() <= MAX_SELECT) {
                        gallerySelectedList.remove(gallerySelectedList.size() - 1);
                    }
                    for (int i = 0; i < resultList.size(); i++) {
                        PhotoInfo filePath = resultList.get(i);
                        gallerySelectedList.add(filePath);
                    }
                    checknum = MAX_SELECT - gallerySelectedList.size();
                    if (gallerySelectedList.size() < MAX_SELECT) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath("");
                        gallerySelectedList.add(photoInfo);
                    }
                    photoAdapter.setNewData(gallerySelectedList);
                    // A non-cancelable dialog covers compression so the strip cannot be edited
                    // meanwhile.
                    pdShow("...");
                    progressDialog.setCancelable(false);
                    // Copies the results into the result field, which the worker thread walks.
                    result.clear();
                    result.addAll(resultList);
                    // Each photo is compressed into Constant.DIR_IMAGE and its upload is started
                    // before the next photo is handled. Uploads may still be running when the
                    // dialog closes.
                    new Thread() {
                        @Override
                        public void run() {
                            for (int i = 0; i < result.size(); i++) {
                                PhotoInfo photoInfo = result.get(i);
                                String newFilePath = null;
                                try {
                                    newFilePath = ImageCompressUtils.compressImage(photoInfo.getPhotoPath(), Constant.DIR_IMAGE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                upPhoto.clear();
                                upPhoto.add(newFilePath);
                                WWLog.e(TAG, "newFilePath: " + newFilePath);
                                if (newFilePath != null) {
                                    File file = new File(newFilePath);
                                    if (!file.exists()) {
                                        WWLog.e(TAG, "newFilePath 文件(夹)不存在");
                                    } else {
                                        if (file.isDirectory()) {
                                            WWLog.e(TAG, "newFilePath 文件夹 存在: " + file.length());
                                        } else if (file.isFile()) {
                                            WWLog.e(TAG, "newFilePath 文件 存在: " + file.length());
                                        }
                                    }
                                }
                                // A failed compression still takes an upload number, stored with a
                                // null path and counted as an error, so count equals countDown
                                // plus countError once all uploads answer.
                                if (newFilePath == null) {
                                    count++;
                                    countError++;
                                    mediaByUploadNo.put(count, null);
                                    CustomToast.showToast(SVApp.applicationContext, "拍照获取失败");
                                } else {
                                    upPhoto();
                                }
                            }
                            // The dialog can only be closed on the main thread, so closing it is
                            // posted there after the loop.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });
                        }
                    }.start();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            CustomToast.showToast(SVApp.applicationContext, errorMsg);
        }
    };

    private double progress = 0;
    private List<PhotoInfo> result = new ArrayList<>();

    /**
     * 上传图片，只上传upPhoto中的第一张
     */
    private void upPhoto() {
        isUpPhoto = true;
        // Stops once the activity is destroyed, so no upload starts for a screen that is gone.
        if (isDestroyed) return;
        count++;
        WWLog.e(TAG, "count: " + count);
        // Captures this upload's number so the response lands in its own slot, whatever order the
        // responses arrive in.
        final Integer uploadNo = count;
        ArrayList<File> files = new ArrayList<File>();
        files.add(new File(upPhoto.get(0)));
        final String filePath = upPhoto.get(0);
        WWLog.e(TAG, "count: " + files);
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_beforeAddV2))
                .tag(this)
                .params("userId", String.valueOf(getUserItem().getUserId()))
                .addFileParams("media", files)
                .connTimeOut(60000l)
                .execute(new JsonCallback<PublishDataBean>(this, PublishDataBean.class, false) {

                    @Override
                    public void onResponse(
                            boolean isFromCache, PublishDataBean publishDataBen,
                            Request request, @Nullable Response response) {
                        countDown++;
                        // Integer percentage of successes among uploads that have not failed. For
                        // example, 4 started, 1 failed and 2 done gives 200 / 3 = 66.
                        progress = (countDown * 100) / (count - countError);
                        mPhotoProgress.setProgress((int) progress);
                        WWLog.e(TAG, "countDown: " + countDown);

                        List<String> mediaList = publishDataBen.getData().getMediaList();
                        if (mediaList != null && mediaList.size() > 0) {
                            mediaByUploadNo.put(uploadNo, mediaList.get(0));
                        }
                        // The compressed copy is a temporary file and is deleted after the server
                        // answers; the error path below does the same.
                        new File(filePath).delete();
                        //只执行最后一次的请求
                        if (isPublish && count == (countDown + countError)) {
                            publish();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache,
                                        Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        WWLog.e(TAG, "ERROR : integer: " + String.valueOf(uploadNo));
                        if (e != null) {
                            e.printStackTrace();
                        }
                        new File(filePath).delete();
                        // A null entry keeps the slot in key order and makes publish skip it.
                        mediaByUploadNo.put(uploadNo, null);
                        countError++;
                        if (isPublish && count == (countDown + countError)) {
                            publish();
                        }
                    }
                });
    }

    /**
     * 上传视频
     */
    private void upVideo() {
        // Sends every queued video in one request without a connect timeout; the returned paths
        // are added to videoJson.
        isUpVideo = true;
        ArrayList<File> files = new ArrayList<>();
        if (upVideo != null && upVideo.size() > 0) {
            for (int i = 0; i < upVideo.size(); i++) {
                files.add(new File(upVideo.get(i)));
            }
            upVideo.clear();
        }
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_beforeAddV2))
                .tag(this)
                .params("userId", String.valueOf(getUserItem().getUserId()))
                .addFileParams("media", files)
                .execute(new JsonCallback<PublishDataBean>(this, PublishDataBean.class, false) {

                    @Override
                    public void onResponse(
                            boolean isFromCache,
                            PublishDataBean publishDataBen,
                            Request request,
                            @Nullable Response response) {
                        // Clearing the flag on success or error lets publish go ahead.
                        isUpVideo = false;
                        List<String> mediaList = publishDataBen.getData().getMediaList();
                        if (mediaList != null && mediaList.size() > 0) {
                            videoJson.addAll(mediaList);
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        mVideoProgress.setVisibility(View.VISIBLE);
                        mVideoProgress.setMax(100);
                        // The library reports progress as a fraction from 0 to 1, so it is scaled
                        // to the bar's 0 to 100 range.
                        mVideoProgress.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        isUpVideo = false;
                        com.seltetix.base.widget.CustomToast.showToast(SVApp.applicationContext, "视频上传失败");

                    }
                });
    }

    /**
     * Runs from the tick and again from the last photo callback when isPublish is set. It refuses
     * to run without a network or during a video upload.
     */
    private void publish() {
        if (!Util.hasNetByQuery(this)) {
            CustomToast.showToast(mContext, "当前无网络");
            return;
        }
        if (isUpVideo) {
            CustomToast.showToast(mContext, "请稍后发布，视频正在上传中");
            return;
        }
        mPhotoProgress.setVisibility(View.VISIBLE);
        pdShow("...");
        progressDialog.setCancelable(false);
        // isPublish is set only if photos were uploaded, so with no photos nothing is waiting on
        // callbacks and the send happens now.
        if (isUpPhoto) {
            isPublish = true;
        }
        // count equal to countDelete with no video and no text means there is nothing left to send,
        // so the tap just closes the dialog.
        if (count == countDelete && videoJson.size() == 0 && TextUtils.isEmpty(tv_content.getText().toString().trim())) {
            dismiss();
            mPhotoProgress.setVisibility(View.INVISIBLE);
            return;
        }
        // Photo uploads are still pending, so the dialog closes and the last callback finishes the
        // send through isPublish.
        if (count > (countDown + countError)) {
            dismiss();
            return;
        }

        CustomToast.showToast(mContext, "发布中，请稍后...");
        // Each saved position removes the key at that index in the map's current order. Later
        // positions were taken after earlier removals, so they line up. For example, keys {1, 2,
        // 3} with positions [0, 0] leave {3}.
        for (int index : deleteIndex) {
            Set<Integer> set = mediaByUploadNo.keySet();
            int k = 0;
            for (Integer integer : set) {
                if (k++ == index) {
                    mediaByUploadNo.remove(integer);
                    break;
                }
            }
        }
        deleteIndex.clear();
        myMediaList.clear();
        // Failed uploads, stored as null, are skipped, and the remaining photo paths go first in
        // upload order.
        for (Integer integer : mediaByUploadNo.keySet()) {
            if (mediaByUploadNo.get(integer) != null) {
                myMediaList.add(mediaByUploadNo.get(integer));
            }
        }
        myMediaList.addAll(videoJson);
        final String publishText = tv_content.getText().toString().trim();
        String localIpAddress = Util.getLocalIpAddress(this);

        // Sends an empty string instead of null when no place was chosen or found.
        if (addressParam == null) {
            addressParam = "";
        }

        // The coordinates come from the "long" and "lat" preferences rather than from the fields
        // set by the location callback. pathList is the media list as a JSON array string.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_add))
                .tag(this)
                .connTimeOut(60000l)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("comtyContent", publishText)
                .params("comtyIp", localIpAddress)
                .params("comtyLng", baseDataSpf.getString("long", ""))
                .params("comtyLat", baseDataSpf.getString("lat", ""))
                .params("comtyAddressName", addressParam)
                .params("pathList", new Gson().toJson(myMediaList))
                .params("comtyNearby", isNearBy + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        // On success the strip is cleared and a DetailEvent(1) is posted on the
                        // default EventBus for subscribers, then the screen closes.
                        gallerySelectedList.clear();
                        EventBus.getDefault().post(new DetailEvent(1));
                        finish();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismiss();
                        ToastUtil.show(NearbyPublishDynamicActy.this,"发布失败，请稍后重试");
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Closes the dialog after either outcome, including the error path that
                        // already closed it.
                        super.onAfter(isFromCache, s, call, response, e);
                        dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it_ibn_left:
                finish();
                break;
            case R.id.apn_iv_shipin:
                getVideo();
                break;
            // The place picker needs a logged-in user and a location fix. Its result is handled
            // under REQUEST_CODE_LOCATION.
            case R.id.ap_ll_weizhi:
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    if (longitude != 0 && latitude != 0) {
                        Intent intent = new Intent(mContext, PoiKeywordSearchActivity.class);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        startActivityForResult(intent, REQUEST_CODE_LOCATION);
                    }
                }
                break;

            case R.id.it_ibn_right:
                publish();
                break;
        }

    }

    /**
     * Runs again after request 1003 is granted. Without a video it opens the picker for a result,
     * and once a video is chosen it opens a player for localpath instead.
     */
    @AfterPermissionGranted(1003)
    private void getVideo() {
        hasStoragePerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    Intent intent = new Intent();
                    if (localpath == null) {
                        intent.setClass(NearbyPublishDynamicActy.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_VEDIO_);
                    } else {
                        intent.setClass(NearbyPublishDynamicActy.this, EaseShowVideoActivity.class);
                        intent.putExtra("localpath", localpath);
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onPermsDenied() {

            }
        });
    }

    /**
     * Draws each entry as either the add tile, meaning an empty path that opens the add popup, or
     * a photo with an edit icon that opens the delete popup. Both stay inert once isPublish is
     * set.
     */
    public class PhotoAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

        public PhotoAdapter(List<PhotoInfo> data) {
            super(R.layout.item_published_grida, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, PhotoInfo item) {
            final ImageView photoimg = (ImageView) helper.getView(R.id.item_image);
            final ImageView editimg = (ImageView) helper.getView(R.id.edit_image);
            if (TextUtils.isEmpty(item.getPhotoPath())) {
                editimg.setVisibility(View.GONE);
                photoimg.setImageResource(R.drawable.default_publish_pic);
                photoimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isPublish) {
                            ll_popup.startAnimation(AnimationUtils.loadAnimation(NearbyPublishDynamicActy.this, R.anim.activity_translate_in));
                            photopop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            photopop.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);

                        }
                    }
                });

            } else {
                editimg.setVisibility(View.VISIBLE);
                GalleryGlideImageLoader.displayImage(NearbyPublishDynamicActy.this, item.getPhotoPath(), photoimg, getResources().getDrawable(R.drawable.ic_gf_default_photo));
                editimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isPublish) {
                            edit_ll_popup.startAnimation(AnimationUtils.loadAnimation(NearbyPublishDynamicActy.this, R.anim.activity_translate_in));
                            editpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            editpop.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);
                            // Saves the tapped tile's layout position, which the delete button
                            // removes from the list and records in deleteIndex.
                            editpos = helper.getLayoutPosition();
                            int p = helper.getPosition();
                            editpos = helper.getLayoutPosition();
                            WWLog.e("pos", p + ":" + editpos);
                        }
                    }
                });
            }
        }
    }
}
