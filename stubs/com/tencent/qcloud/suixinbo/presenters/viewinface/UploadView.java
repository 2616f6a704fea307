// Stand-in for the live-streaming demo library (com.tencent.qcloud.suixinbo.presenters.viewinface.UploadView):
// hears the progress and the result of a cover upload.
package com.tencent.qcloud.suixinbo.presenters.viewinface;

import java.util.List;

public interface UploadView extends MvpView {
    void onUploadProcess(int percent);

    void onUploadResult(List<String> mediaList);
}
