/*
 * Has the user pick a cover and start a live room. Picking a cover shows the local file at once
 * and starts its upload through UploadHelper. onUploadResult stores the returned address in
 * coverUrl, and the start button later sends it with the typed title to createRoom. All three
 * views use this activity as their click listener, and onClick dispatches on the view id.
 */
package com.seltetix.live.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.galleryfinal.GalleryFinal;
import com.seltetix.base.galleryfinal.model.PhotoInfo;
import com.seltetix.live.presenters.UploadHelper;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.tencent.qcloud.suixinbo.LiveServiceStandIn;
import com.tencent.qcloud.suixinbo.presenters.viewinface.UploadView;

import java.util.List;

/**
 * Starts a live show: a title, a cover and a start button. The cover picked from the gallery goes
 * up to the app's server at once; start asks the live service to open the room with the title and
 * the uploaded cover, and shows what the service answers.
 */
public class PublishLiveActivity extends BaseActy implements UploadView {
    private static final int REQUEST_CODE_COVER = 1001;
    private UploadHelper mUploadHelper;
    private ImageView coverIV;
    /**
     * Stays null until an upload reports back, so it is null when start is pressed before the
     * upload ends.
     */
    private String coverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_live_activity);
        mUploadHelper = new UploadHelper(this, this);
        coverIV = (ImageView) findViewById(R.id.publish_live_cover);
        coverIV.setOnClickListener(this);
        findViewById(R.id.publish_live_back).setOnClickListener(this);
        findViewById(R.id.publish_live_start).setOnClickListener(this);
    }

    /**
     * Created as a field initialiser, so it exists before any tap can open the gallery.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first photo is used, matching the single-pick gallery opened in onClick.
            String path = resultList.get(0).getPhotoPath();
            // Shows the picked file right away, before the upload result arrives.
            ImageLoaderFactory.getLoader().loadLocalImage(mContext, path, coverIV);
            mUploadHelper.uploadCover(path);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(PublishLiveActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onUploadProcess(int percent) {
    }

    @Override
    public void onUploadResult(List<String> mediaList) {
        // Only the first returned address is kept, since one cover was uploaded.
        coverUrl = mediaList.get(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_live_back:
                finish();
                break;
            case R.id.publish_live_cover:
                GalleryFinal.openGallerySingle(REQUEST_CODE_COVER, mOnHanlderResultCallback);
                break;
            case R.id.publish_live_start:
                // The title is read at tap time and sent as typed, even when empty.
                String title = ((EditText) findViewById(R.id.publish_live_title)).getText().toString();
                LiveServiceStandIn.createRoom(title, coverUrl, new LiveServiceStandIn.Callback() {
                    @Override
                    public void onSuccess() {
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(PublishLiveActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                // Ids not handled here go to the BaseActy click handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears GalleryFinal's static callback and releases the upload helper before the base
        // teardown runs.
        GalleryFinal.mCallback = null;
        mUploadHelper.onDestory();
        super.onDestroy();
    }
}
