/*
 * Uploads a local image as a cover and reports the outcome to an UploadView. uploadCover posts the
 * user id and the file under the media parameter, with request logging. It forwards upload
 * progress as a whole percent. On success it shows a toast and passes the returned media list to
 * the view when that list is non-empty. onDestory clears the view and context, after which later
 * callbacks return without touching them.
 */
package com.seltetix.live.presenters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.entity.PublishDataBean;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.customcallback.JsonCallback;
import com.seltetix.base.okhttputils.interceptor.LoggerInterceptor;
import com.seltetix.base.okhttputils.request.PostRequest;
import com.seltetix.base.utils.ToastUtil;
import com.seltetix.mall.R;
import com.tencent.qcloud.suixinbo.presenters.Presenter;
import com.tencent.qcloud.suixinbo.presenters.viewinface.UploadView;

import java.io.File;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class UploadHelper extends Presenter {
    private final String TAG = "PublishHelper";
    private Context mContext;
    private UploadView mView;

    public UploadHelper(Context context,UploadView view) {
        mContext = context;
        mView = view;
    }

    public void uploadCover(String filePath) {
        PostRequest request = OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.live_publish_upphoto))
                .addInterceptor(new LoggerInterceptor("pub", true))
                .tag(mContext)
                .params("userId", SVApp.getInstance().getUserItem().getUserId() + "")
                .params("media", new File(filePath));
        request.execute(new JsonCallback<PublishDataBean>(null, PublishDataBean.class, false) {
            @Override
            public void onResponse(boolean isFromCache, PublishDataBean publishDataBen, Request request, @Nullable Response response) {
                if (mContext == null || mView == null) {
                    return;
                }
                ToastUtil.show(mContext, mContext.getString(R.string.publish_upload_success));
                List<String> mediaList = publishDataBen.getData().getMediaList();
                // An empty list gives the view no callback, only the toast.
                if (mediaList.size() > 0) {
                    mView.onUploadResult(mediaList);
                }

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                if (mView == null) {
                    return;
                }
                // Progress is a fraction; 0.375 becomes 37 because the int cast drops the
                // decimals.
                mView.onUploadProcess((int) (progress * 100));
            }
        });
    }

    @Override
    public void onDestory() {
        // Both callbacks check these fields for null, so clearing them keeps a late response from
        // reaching a destroyed screen.
        mView = null;
        mContext = null;
    }
}
