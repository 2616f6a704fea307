/*
 * Screen for posting a review of the goods in one order: it shows each good's image and name, lets
 * the user attach up to nine photos, write text and choose or hide a place, then posts the review
 * to the server. Picked photos are compressed on a worker thread and each one is uploaded at once,
 * and the returned media path is kept in a TreeMap keyed by upload number. The counters count,
 * countDown, countError and countDelete track uploads started, succeeded, failed and removed.
 * publish() sends only once every started upload has settled; if uploads are still running, the
 * last upload callback calls it again. Deleted grid positions are applied to the map just before
 * sending, so only the kept photos' paths go out.
 */
package com.seltetix.mall.ui.activity;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.Constant;
import com.seltetix.base.EventBus.DetailEvent;
import com.seltetix.base.ImageLoader.GalleryGlideImageLoader;
import com.seltetix.base.ImageLoader.ImageLoaderFactory;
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
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.ImageCompressUtils;
import com.seltetix.base.utils.PermsCallbacks;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.MainActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.image.ImageCache;
import com.seltetix.mall.message.chat.tools.image.ImageResizer;
import com.seltetix.mall.nearby.publish.PoiKeywordSearchActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class ShareCommodityPublishActy extends BaseActy {

    private static final String TAG = "ShareCommodityPublishAct";
    /**
     * Photo slots in the grid. The trailing empty "add" tile is shown only while fewer than this
     * many real photos are present.
     */
    private static final int MAX_SELECT = 9;
    /**
     * Review text sent when the input is blank after trimming.
     */
    private static final String DEFAULT = "好评！";
    private static final int CODE_PUBLISH_POST = 0xd5;
    private static final int REQUEST_CODE_GALLERY = 0x6e;
    private static final int REQUEST_CODE_CAMERA = 0x6f;
    private static final int REQUEST_CODE_EDIT = 0x70;
    private static final int REQUEST_CODE_VEDIO_ = 0x71;
    private static final int REQUEST_CODE_LOCATION = 0x73;
    /**
     * Created on the first granted location request and reused when getLocation runs again.
     * onDestroy releases it.
     */
    private LocationClient locationClient;

    private TextView txt_middlesmall, near;
    private ToggleButton mTogBtn;

    /**
     * Parallel lists from the launching Intent, one entry per good. initView reads headUrls and
     * goodNames by index up to goodIds.size(), so neither list may be shorter than goodIds.
     */
    private ArrayList<String> headUrls, goodNames;
    private ArrayList<Integer> goodIds;
    private int orderId;

    private ImageResizer mImageResizer;
    private ProgressBar mPhotoProgress;
    private EditText tv_content;

    /**
     * Place text sent with the review. publish() turns it into "" when it is null or when the
     * place toggle is off.
     */
    private String addressParam = null;//地址
    private LinearLayout ap_ll_weizhi, ll_container, ll_popup, edit_ll_popup;

    private PopupWindow photopop;//照片选择添加

    private PhotoAdapter photoAdapter;

    /**
     * Holds exactly one compressed file path at a time. The worker thread clears it and sets it
     * before each upPhoto() call, which reads index 0.
     */
    private ArrayList<String> upPhoto = new ArrayList<>();
    private ArrayList<String> myMediaList = new ArrayList<>();
    /**
     * Backing list of the photo grid, shared with photoAdapter, so adapter removals change it
     * directly. It ends with an empty-path PhotoInfo as the "add" tile whenever fewer than
     * MAX_SELECT photos are present.
     */
    private ArrayList<PhotoInfo> gallerySelectedList = new ArrayList<>();
    /**
     * Number of photos still allowed. It is passed to the gallery as its multi-select limit,
     * lowered after each pick and raised by one on each delete.
     */
    private int checknum = MAX_SELECT;
    /**
     * Set once any upload has started. publish() then sets isPublish, so the upload callbacks call
     * publish() again after the last result arrives.
     */
    private boolean isUpPhoto = false;
    /**
     * While true, tapping the add tile or a photo's edit icon does nothing.
     */
    private boolean isPublish = false;
    /**
     * 1 while the place toggle is checked. When it is 0, publish() sends an empty address.
     */
    private int isNearBy = 0;
    /**
     * Upload slots handed out so far, one per compressed photo, including photos whose compression
     * failed. It is also the key of the next mediaByUploadNo entry.
     */
    private int count = 0;
    /**
     * Uploads the server answered successfully. It feeds the progress bar and the completion test
     * count == countDown + countError.
     */
    private int countDown = 0;
    /**
     * Slots that produced no media path, either because compression failed or because the upload
     * request failed.
     */
    private int countError = 0;
    /**
     * Photos removed through the edit popup. publish() refuses to send when this equals count,
     * meaning no slot is left.
     */
    private int countDelete = 0;
    /**
     * Grid positions removed by the user, in removal order. publish() replays them against
     * mediaByUploadNo before sending.
     */
    private ArrayList<Integer> deleteIndex = new ArrayList<>();
    private PopupWindow editpop;
    private ArrayList<File> files = new ArrayList<>();
    /**
     * One entry per upload slot in slot order, because TreeMap iterates its keys in ascending
     * order. A null value marks a failed slot. A null entry is still stored so that key order
     * keeps matching grid order when deletions are replayed.
     */
    private Map<Integer, String> mediaByUploadNo = new TreeMap<>();
    /**
     * Copy of the latest gallery or camera result, read by the compression thread.
     */
    private List<PhotoInfo> result = new ArrayList<>();
    /**
     * Adapter position of the photo whose edit icon was tapped last. It is read by the edit
     * popup's delete button.
     */
    private int editpos;
    private double longitude;
    private double latitude;
    /**
     * Receives gallery and camera results. It updates the grid on the calling thread, then
     * compresses and uploads the new photos in the background.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            switch (reqeustCode) {
                case REQUEST_CODE_GALLERY:
                case REQUEST_CODE_CAMERA: {

                    // Drops the trailing "add" tile before appending the new photos. Example: 3
                    // photos plus the tile make size 4; picking 2 removes the tile, appends 2 to
                    // reach 5, sets checknum to 4 and appends a new tile for a size of 6.
                    if (gallerySelectedList.size() <= MAX_SELECT) {
                        gallerySelectedList.remove(gallerySelectedList.size() - 1);
                    }

                    for (int i = 0, len = resultList.size(); i < len; i++) {

                        PhotoInfo photoInfo = resultList.get(i);
                        gallerySelectedList.add(photoInfo);
                    }
                    // The gallery limit for the next pick is the number of slots left.
                    checknum = MAX_SELECT - gallerySelectedList.size();


                    if (gallerySelectedList.size() < MAX_SELECT) {

                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoPath("");
                        gallerySelectedList.add(photoInfo);
                    }


                    photoAdapter.setNewData(gallerySelectedList);

                    // This dialog covers compression only. It is dismissed after the loop, while
                    // the uploads carry on asynchronously.
                    pdShow("...");
                    progressDialog.setCancelable(false);

                    result.clear();
                    result.addAll(resultList);

                    // Compression runs off the UI thread. Each photo is compressed into
                    // Constant.DIR_IMAGE and then either handed to upPhoto() or recorded as a
                    // failed slot.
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
                                        WWLog.e(TAG, "" + "newFilePath 文件(夹)不存在");

                                    } else if (file.isDirectory()) {
                                        WWLog.e(TAG, "" + "newFilePath 文件夹 存在: " + file.length());
                                    } else if (file.isFile()) {
                                        //长度是文件 大小
                                        WWLog.e(TAG, "" + "newFilePath 文件 存在: " + file.length());
                                    }
                                }

                                // A failed compression still uses up a slot number and stores
                                // null, so later deletions by grid position still line up with map
                                // keys.
                                if (newFilePath == null) {
                                    count++;
                                    countError++;
                                    mediaByUploadNo.put(count, null);
                                    CustomToast.showToast(SVApp.applicationContext, "拍照获取失败");
                                } else {

                                    upPhoto();
                                }

                            }
                            // The dialog has to be dismissed on the UI thread because this loop
                            // runs on the worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });

                        }
                    }.start();


                }
                break;
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Reports the library's error message and leaves the grid as it was.
            CustomToast.showToast(SVApp.applicationContext, errorMsg);

        }
    };
    /**
     * Upload progress as a percentage, recomputed after each successful upload.
     */
    private double progress = 0;

    /**
     * Opens this screen with the order's goods. goodIds must be non-null because onCreate takes
     * its size to know how many good rows to build.
     */
    public static void enterActivity(Context context, ArrayList<String> headUrls, ArrayList<String> goodNames, ArrayList<Integer> goodIds, int orderId) {
        Intent i = new Intent(context, ShareCommodityPublishActy.class);
        i.putStringArrayListExtra("headUrls", headUrls);
        i.putStringArrayListExtra("goodNames", goodNames);
        i.putIntegerArrayListExtra("goodIds", goodIds);
        i.putExtra("orderId", orderId);
        context.startActivity(i);
    }


    private int size;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_share_commodity_publish);

        headUrls = getIntent().getStringArrayListExtra("headUrls");
        goodNames = getIntent().getStringArrayListExtra("goodNames");
        goodIds = getIntent().getIntegerArrayListExtra("goodIds");
        orderId = getIntent().getIntExtra("orderId", 0);

        // Number of good rows that initView inflates.
        size = goodIds.size();
        // Seeds the grid with the empty "add" tile so the user can start picking photos.
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath("");
        gallerySelectedList.add(photoInfo);

        baseDataSpf = ConfigSPF.getInstance().
                getConfigSPF("baseData");
        int mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams();
        // The thumbnail memory cache may use a quarter of the available cache memory.
        cacheParams.setMemCacheSizePercent(0.25f);

        mImageResizer = new ImageResizer(this, mImageThumbSize);
        mImageResizer.setLoadingImage(R.drawable.em_empty_photo);
        mImageResizer.addImageCache(getSupportFragmentManager(), cacheParams);


        // Shows a login prompt when no user is signed in but still builds the screen. publish()
        // and upPhoto() read the user id later.
        if (SVApp.getInstance().getUserItem() == null) {
            Util.showLoginDialog(mContext);
        }
        initView();
        initPop();
        initEditPop();
        getLocation();

        // Keeps the keyboard closed on entry, even though the review text field is on the screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * EasyPermissions calls this method again once request 1001 is granted, so the location
     * attempt restarts after the permission dialog.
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
                            // Coordinates are kept so that the location row can open the place
                            // search centred here, and the address is saved to preferences.
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                            txt_middlesmall.setText(location.getAddress());
                            addressParam = location.getAddress();
                            baseDataSpf.edit()
                                    .putString("addressname", location.getAddress())
                                    .apply();
                            baseDataSpf.edit().putString("address", location.getAdressEasy()).apply();
                            // The location row becomes tappable only after a successful fix.
                            // onClick also requires non-zero coordinates.
                            ap_ll_weizhi.setOnClickListener(ShareCommodityPublishActy.this);
                            // Checking the toggle fires its listener, so isNearBy becomes 1 and
                            // the place will be sent.
                            mTogBtn.setChecked(true);
                        }

                        @Override
                        public void onLocateFailure(Location location) {
                            // Unchecking the toggle sets isNearBy to 0. The stored address
                            // preferences are blanked as well.
                            mTogBtn.setChecked(false);
                            txt_middlesmall.setText("定位失败");
                            addressParam = null;
                            baseDataSpf.edit().putString("addressname", "")
                                    .apply();
                            baseDataSpf.edit().putString("address", "").apply();
                        }
                    });

                }
                locationClient.startLocate();
            }

            @Override
            public void onPermsDenied() {
                // Without the permission the screen keeps working, but no place is sent.
                mTogBtn.setChecked(false);
                txt_middlesmall.setText("需要定位权限");
                addressParam = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.releaseLocate();
        }
        // Clears the static callback field, since the anonymous callback it holds refers to this
        // activity.
        GalleryFinal.mCallback = null;
    }

    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.apn_publishdynamic_titlebar);
        titleBar.setTitle("晒单");

        // The right image button acts as the publish action, handled in onClick.
        titleBar.setRightSrc(R.drawable.duigou2);

        titleBar.leftIBN.setOnClickListener(this);
        titleBar.rightIBN.setOnClickListener(this);

        titleBar.rightBN.setVisibility(View.GONE);
        titleBar.rightIBN.setVisibility(View.VISIBLE);

        skinChange(null, titleBar);

        mPhotoProgress = (ProgressBar) findViewById(R.id.photoProgress);
        // Progress runs from 0 to 100 and is set from the percentage worked out in upPhoto().
        mPhotoProgress.setMax(100);

        tv_content = (EditText) findViewById(R.id.title);


        RecyclerView photoRecycler = (RecyclerView) findViewById(R.id.photo_recyclerview);
        photoRecycler.setHasFixedSize(true);
        // Photos scroll horizontally in a single row.
        photoRecycler.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));

        // The adapter is given gallerySelectedList itself, so adapter removals and the callback's
        // setNewData work on the same list.
        photoAdapter = new PhotoAdapter(gallerySelectedList);
        photoAdapter.openLoadAnimation();
        photoRecycler.setAdapter(photoAdapter);


        ap_ll_weizhi = (LinearLayout) findViewById(R.id.ap_ll_weizhi);
        txt_middlesmall = (TextView) findViewById(R.id.txt_middlesmall);
        txt_middlesmall.setText("定位中...");
        // The place is sent only while this toggle is on (the location callbacks switch it).
        mTogBtn = (ToggleButton) findViewById(R.id.tb_share_place);
        mTogBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isNearBy = isChecked ? 1 : 0;
            }
        });
        // The address stays empty until a location callback or the place search supplies one.
        addressParam = null;

        ll_container = (LinearLayout) findViewById(R.id.ll_container);

        // Inflates one row per good, using the image URL and name at the same index.
        for (int i = 0; i < size; i++) {
            View view = View.inflate(mContext, R.layout.item_share_commodity_list, null);
            ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            ImageLoaderFactory.getLoader().loadUrlImage(mContext, headUrls.get(i), iv_head);
            tv_name.setText(goodNames.get(i));

            ll_container.addView(view);
        }
    }

    /**
     * Builds the popup shown from the "add" tile, which offers the camera, the gallery or cancel.
     * Tapping its backdrop also closes it.
     */
    private void initPop() {
        photopop = new PopupWindow(mContext);
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        photopop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        photopop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touch dismissal lets taps outside the popup
        // close it.
        photopop.setBackgroundDrawable(new BitmapDrawable());
        photopop.setFocusable(true);
        photopop.setOutsideTouchable(true);
        photopop.setContentView(view);
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
                getCamera();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Opens multi-select with checknum as the limit, with the camera enabled, and with
                // the current grid list passed as the filter.
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, getFunctionConfig(true), mOnHanlderResultCallback);
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photopop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }


    /**
     * EasyPermissions runs this again after request 1002 is granted. If the camera permission is
     * denied, nothing happens.
     */
    @AfterPermissionGranted(1002)
    private void getCamera() {
        hasCameraPerms(new PermsCallbacks() {
            @Override
            public void onPermsGranted() {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, getFunctionConfig(true), mOnHanlderResultCallback);
                overridePendingTransition(R.anim.activity_translate_in,
                        R.anim.activity_translate_out);
            }

            @Override
            public void onPermsDenied() {

            }
        });

    }

    /**
     * Builds the popup shown from a photo's edit icon. Its first button deletes the photo at
     * editpos; the other two buttons only close the popup.
     */
    private void initEditPop() {
        editpop = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.edit_photo_popupwindows, null);
        edit_ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button bt1 = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        editpop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        editpop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        editpop.setBackgroundDrawable(new BitmapDrawable());
        editpop.setFocusable(true);
        editpop.setOutsideTouchable(true);
        editpop.setContentView(view);
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                editpop.dismiss();
                edit_ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting frees one slot and records the grid position, so publish() can drop the
                // matching upload result later.
                checknum += 1;
                countDelete++;
                deleteIndex.add(editpos);
                photoAdapter.remove(editpos);
                // When the grid was full, with 9 real photos and no "add" tile, the last item now
                // has a path, so a new tile is appended. Otherwise the existing tile is still at
                // the end.
                if (!TextUtils.isEmpty(gallerySelectedList.get(gallerySelectedList.size() - 1).getPhotoPath())) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath("");
                    gallerySelectedList.add(photoInfo);
                    photoAdapter.notifyDataSetChanged();
                }
                editpop.dismiss();
                edit_ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                editpop.dismiss();
                edit_ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editpop.dismiss();
                edit_ll_popup.clearAnimation();
            }
        });
    }

    /**
     * On each ACTION_DOWN, closes the keyboard when the touch lands outside the focused EditText,
     * then dispatches as usual. All other actions go to the window first and fall back to
     * onTouchEvent.
     */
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 查询用户是否触摸到EditText外部.
     *
     * @param view  要查询的View。
     * @param event 当前执行的事件。
     * @return 如果触摸到外部. 将返回{true}否则{,false}
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        // Compares the touch point with the field's bounds in window coordinates, using strict
        // bounds. Example: a field at left 20, top 100, 300 wide and 50 high contains only points
        // with 20<x<320 and 100<y<150, so a touch at x=20 counts as outside.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // When the focused view is null or is not an EditText, the keyboard is left alone.
        return false;
    }

    /**
     * The parameter turns the camera on or off inside the gallery. The selection limit is
     * recomputed from checknum on each call.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // RESULT_CODE_CANCLE means "do not show location". RESULT_CODE_GET carries the
                // chosen address in the "location" extra, so data is expected to be non-null there.
                switch (resultCode) {
                    // Choosing "do not show" also makes the toggle unclickable until a later
                    // RESULT_CODE_GET makes it clickable again.
                    case PoiKeywordSearchActivity.RESULT_CODE_CANCLE:
                        txt_middlesmall.setText("不显示位置");
                        addressParam = null;
                        isNearBy = 0;
                        mTogBtn.setChecked(false);
                        mTogBtn.setClickable(false);
                        break;
                    case PoiKeywordSearchActivity.RESULT_CODE_GET:
                        String address = data.getStringExtra("location");
                        txt_middlesmall.setText(address);
                        addressParam = address;
                        mTogBtn.setClickable(true);
                        break;
                }
                break;
        }
    }

    /**
     * Uploads the single file in upPhoto under the next slot number. Success stores the first
     * returned media path under that number, and either outcome deletes the compressed file.
     * Nothing is sent once the activity is destroyed, though isUpPhoto is still set.
     */
    private void upPhoto() {
        isUpPhoto = true;
        if (!isDestroyed) {
            count++;
            WWLog.e(TAG, "count: " + count);
            // The slot number is captured per request, so callbacks that finish out of order still
            // write to the right map key.
            final Integer uploadNo = count;

            List<File> fileParams = new ArrayList<>();

            fileParams.add(new File(upPhoto.get(0)));

            final String filePath = upPhoto.get(0);

            PostRequest postRequest = OkHttpUtils
                    .post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.community_beforeAddV2))
                    .tag(this)
                    .params("userId", String.valueOf(getUserItem().getUserId()))
                    .addFileParams("media", fileParams)
                    .connTimeOut(60000);
            postRequest.execute(new JsonCallback<PublishDataBean>(mContext, PublishDataBean.class, false) {

                @Override
                public void onResponse(boolean isFromCache, PublishDataBean publishDataBen,
                        Request request, @Nullable Response response) {
                    countDown++;
                    // Integer division happens before the result is stored in the double. Example:
                    // with count 4, countError 1 and countDown 2, the progress is 200/3 = 66.
                    progress = countDown * 100 / (count - countError);
                    mPhotoProgress.setProgress((int) progress);
                    WWLog.e(TAG, "countDown: " + countDown);
                    List<String> mediaList = publishDataBen.getData().getMediaList();
                    // If the server returns no media path, no entry is stored for this slot, and
                    // the slot is still counted as done.
                    if (mediaList != null && mediaList.size() > 0) {
                        mediaByUploadNo.put(uploadNo, mediaList.get(0));
                    }
                    File file = new File(filePath);
                    file.delete();

                    // Once every started slot has either succeeded or failed, a publish the user
                    // already asked for goes ahead. Example: with count 3, countDown 2 and
                    // countError 1, 3 equals 3, so publish() runs.
                    if (isPublish && (count == (countDown + countError))) {
                        publish();
                    }
                }

                @Override
                public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response,
                        @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    WWLog.e(TAG, "ERROR : integer: " + String.valueOf(uploadNo));
                    if (e != null) {
                        e.printStackTrace();
                    }
                    File file = new File(filePath);
                    file.delete();
                    // A failed upload stores null under its slot, so the map keeps one key per
                    // grid photo but contributes no path.
                    mediaByUploadNo.put(uploadNo, null);
                    countError++;
                    if (isPublish && (count == (countDown + countError))) {
                        publish();
                    }
                }
            });

        }

    }

    /**
     * Sends the review once uploads have settled. It is called from the publish button and again
     * from the last upload callback when isPublish is set. The map is trimmed by deleteIndex, and
     * its non-null paths are sent in slot order.
     */
    private void publish() {

        if (!Util.hasNetByQuery(mContext)) {
            CustomToast.showToast(mContext, "当前无网络");
        } else {
            mPhotoProgress.setVisibility(View.VISIBLE);
            pdShow("...");
            progressDialog.setCancelable(false);

            // Marks publish as requested only when some upload exists, so the upload callbacks
            // know to call back here.
            if (isUpPhoto) {
                isPublish = true;
            }

            // Applies when no photo was ever uploaded (0 == 0) or every slot has been deleted, so
            // nothing is sent and the publish request is withdrawn.
            if (count == countDelete) {
                CustomToast.showToast(SVApp.applicationContext, "请先上传照片");
                isPublish = false;
                dismiss();
                mPhotoProgress.setVisibility(View.INVISIBLE);
                return;
            }
            // Uploads are still running. The dialog is dismissed and this method returns, and the
            // last upload callback calls publish() again because isPublish stays set.
            if (count > (countDown + countError)) {
                dismiss();
                return;
            }

            CustomToast.showToast(mContext, "发布中，请稍后...");
            // Each entry in deleteIndex is an adapter position taken after the earlier removals,
            // so dropping the i-th key of the shrinking mediaByUploadNo in that same order removes
            // the matching upload. With keys {1,2,3} and deleteIndex [1], key 2 is removed.
            for (int index : deleteIndex) {
                Set<Integer> integers = mediaByUploadNo.keySet();
                int i = 0;
                for (Integer in : integers) {
                    if (i == index) {
                        mediaByUploadNo.remove(in);
                        break;
                    }
                    i++;
                }
            }
            // Cleared so that these positions are not applied again on a later call.
            deleteIndex.clear();

            myMediaList.clear();
            // Failed slots have null values and are skipped, so only real server paths are kept,
            // in upload order.
            Set<Integer> keys = mediaByUploadNo.keySet();
            for (Integer key : keys) {
                if (mediaByUploadNo.get(key) != null) {
                    myMediaList.add(mediaByUploadNo.get(key));
                }
            }
            String trim = tv_content.getText().toString().trim();
            String comtyContent = TextUtils.isEmpty(trim) ? DEFAULT : trim;

            String localIpAddress = Util.getLocalIpAddress(mContext);


            // Two steps: a missing address becomes "", and any address becomes "" when the place
            // toggle is off.
            addressParam = addressParam == null ? "" : addressParam;
            addressParam = isNearBy == 0 ? "" : addressParam;


            PostRequest postRequest =
                            OkHttpUtils.post(
                                    "https://www.shop.example/clientapi/community/addShare").tag(
                                    this).connTimeOut(60000)
                            .params("userId", String.valueOf(SVApp.getInstance().getUserItem().getUserId()))
                            .params("comtyContent", comtyContent)
                            .params("comtyIp", localIpAddress)
                            .params("comtyLng", baseDataSpf.getString("long", ""))
                            .params("comtyLat", baseDataSpf.getString("lat", ""))
                            .params("comtyAddressName", addressParam)
                            .params("comtyAddress", addressParam)
                            .params("pathList", new Gson().toJson(myMediaList))
                            .params("orderId", String.valueOf(orderId));
            // Only the error paths dismiss the progress dialog.
            postRequest.execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request,
                        @Nullable Response response) {
                    WWLog.e(TAG, "s:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject message = jsonObject.optJSONObject("message");
                        String statusCode = message.optString("statusCode");
                        String statusMsg = message.optString("statusMsg");

                        // Status 40328 shows the server's message and closes the screen.
                        if (statusCode.equals("40328")) {
                            CustomToast.showToast(SVApp.applicationContext, statusMsg);
                            finish();
                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismiss();
                        CustomToast.showToast(SVApp.applicationContext, "晒单失败，请稍候重试");
                        return;
                    }

                    // A body that fails to parse ends above and skips these success steps.
                    gallerySelectedList.clear();
                    EventBus.getDefault().post(new DetailEvent(1));
                    startActivity(new Intent(mContext, MainActy.class));
                }

                @Override
                public void onError(boolean isFromCache, okhttp3.Call call, @Nullable Response response,
                        @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    dismiss();
                    CustomToast.showToast(SVApp.applicationContext, "晒单失败，请稍候重试");
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.it_ibn_left://返回
                finish();
                break;
            case R.id.it_ibn_right:
                publish();
                break;
            case R.id.ap_ll_weizhi:
                if (SVApp.getInstance().getUserItem() == null) {
                    Util.showLoginDialog(mContext);
                } else {
                    // The place search opens only after a location fix has supplied non-zero
                    // coordinates, and its result comes back in onActivityResult.
                    if (longitude != 0 && latitude != 0) {
                        Intent intent = new Intent(mContext, PoiKeywordSearchActivity.class);
                        intent.putExtra("longitude", longitude);
                        intent.putExtra("latitude", latitude);
                        startActivityForResult(intent, REQUEST_CODE_LOCATION);
                    }
                }
                break;
        }
    }

    /**
     * Grid adapter over gallerySelectedList. An empty-path item is drawn as the "add" tile, which
     * opens the source popup; any other item shows the photo with an edit icon that opens the edit
     * popup.
     */
    public class PhotoAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
        public PhotoAdapter(List<PhotoInfo> data) {
            super(R.layout.item_published_grida, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, PhotoInfo photoInfo) {

            ImageView photoimg = baseViewHolder.getView(R.id.item_image);
            ImageView editimg = baseViewHolder.getView(R.id.edit_image);

            // The trailing placeholder has an empty path, which is what marks it as the "add"
            // tile.
            if (TextUtils.isEmpty(photoInfo.getPhotoPath())) {

                editimg.setVisibility(View.GONE);
                photoimg.setImageResource(R.drawable.addshop);
                photoimg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isPublish) {
                            ll_popup.startAnimation(AnimationUtils.loadAnimation(ShareCommodityPublishActy.this,
                                    R.anim.activity_translate_in));
                            photopop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            photopop.showAtLocation(getWindow().getDecorView().getRootView(),
                                    Gravity.BOTTOM, 0, 0);
                        }
                    }
                });

            } else {

                editimg.setVisibility(View.VISIBLE);

                GalleryGlideImageLoader.displayImage(ShareCommodityPublishActy.this, photoInfo.getPhotoPath(), photoimg,
                        getResources().getDrawable(R.drawable.ic_gf_default_photo));

                editimg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isPublish) {
                            edit_ll_popup.startAnimation(AnimationUtils.loadAnimation(ShareCommodityPublishActy.this,
                                    R.anim.activity_translate_in));
                            editpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            editpop.showAtLocation(getWindow().getDecorView().getRootView(),
                                    Gravity.BOTTOM, 0, 0);
                            // The layout position of the tapped holder becomes the index that the
                            // edit popup's delete button removes and records.
                            editpos = baseViewHolder.getLayoutPosition();

                            int position = baseViewHolder.getPosition();
                            editpos = baseViewHolder.getLayoutPosition();
                            WWLog.e("pos", position + ":" + editpos);


                        }
                    }
                });


            }

        }
    }
}
