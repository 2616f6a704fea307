/*
 * Lets a logged-in user submit a link. The title bar's left button finishes the screen and its
 * right button calls publish(). publish() trims et_link, rejects empty input or a missing user,
 * then posts userId and url to the article-add endpoint. The field is cleared as the request
 * starts. A 200 reply opens a dialog whose confirm button finishes the screen, while cancel leaves
 * it open for another entry.
 */
package com.seltetix.mall.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.dialog.MyDialog;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.okhttputils.request.BaseRequest;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.base.widget.TitleBar;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlePublishActy extends BaseActy {
    private static final String TAG="ArticlePublishActy";
    /**
     * Captured at creation and refreshed from the current user before every publish.
     */
    private String userId;
    /**
     * Holds the last trimmed input and is overwritten on every publish.
     */
    private String url;
    private EditText et_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A guest gets no userId here; publish() tells them to log in.
        userId=SVApp.getInstance().getUserItem()==null?"":SVApp.getInstance().getUserItem().getUserId()+"";
        WWLog.e(TAG,"userId:"+userId);
        setContentView(R.layout.activity_article_publish);
        //设置标题栏
        titleBar = (TitleBar) findViewById(R.id.article_publish_titlebar);
        et_link = (EditText) findViewById(R.id.et_link);
        titleBar.setTitle("发布");
        titleBar.setRightSrc(R.drawable.duigou2_black);
        titleBar.setLeftSrc(R.drawable.cha_black);
        titleBar.rightIBN.setVisibility(View.VISIBLE);
        //添加监听
        titleBar.leftIBN.setOnClickListener(this);
        // Both buttons route to onClick, which dispatches on the view id.
        titleBar.rightBN.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it_ibn_left://返回

                finish();
                break;
            case R.id.it_btn_right://确定
                publish();

                break;

            default:
                break;
        }
    }

    private void publish() {
        // The checks run in order, empty text first and then login; a failure shows a toast and
        // nothing is sent.
        Util.hideKeyboard(this);
        url = et_link.getText().toString().trim();
        if (url.equals("")) {
            WWLog.e(TAG,"url==nul");
            CustomToast.showToast(SVApp.applicationContext, "请输入发布内容");
            return;
        } else {
            WWLog.e(TAG,"url:"+url);
        }
        if (SVApp.getInstance().getUserItem()==null){
            CustomToast.showToast(SVApp.applicationContext, "您当前未登录，请登录之后操作");
            return;
        }
        userId = SVApp.getInstance().getUserItem().getUserId() + "";
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.article_add)).tag(this)
                .params("userId", userId)     //用户id
                .params("url", url)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // Runs as the request starts, so the text is gone even if publishing then
                        // fails, and the user must type it again.
                        et_link.setText("");
                    }

                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");

                            WWLog.e(TAG,"articlePublish_statusCode"+statusCode);
                            // Any code other than 200 is treated as rejected content; a reply that
                            // cannot be parsed shows the retry toast instead.
                            if (statusCode.equals("200")) {
                             showLoginDialog1();
                            } else {
                                CustomToast.showToast(SVApp.applicationContext, "内容有误,请核对后再发布");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomToast.showToast(SVApp.applicationContext, "发布失败,请稍后重试");
                        }

                    }
                });
    }
    /**
     * Confirm dismisses the dialog and finishes the screen. Cancel only dismisses it, leaving the
     * already-cleared form open.
     */
    public void showLoginDialog1(){
        final MyDialog myDialog = Util.getDialog(mContext, "提示", "您的文章提交审核成功,是否返回文章列表页面", "确认", "取消");
        myDialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                finish();

            }
        });
        myDialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
