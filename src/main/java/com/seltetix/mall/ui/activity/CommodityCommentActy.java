/*
 * Lets the user rate and review several goods at once, one row per entry in the headUrls and
 * goodIds lists passed in the intent. Each row's star count and comment text live in maps keyed by
 * row index, and only the last row shows the submit button. submit checks every row, then posts
 * one request per row not yet accepted, counting finished callbacks in isEvaluating and recording
 * accepted rows in submitted. A retry after a partial failure therefore resends only the rows that
 * failed. Leaving the screen goes through a confirmation dialog.
 */
package com.seltetix.mall.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltetix.base.ImageLoader.ImageLoaderFactory;
import com.seltetix.base.SVApp;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityCommentActy extends BaseActy {

    private static final String TAG = "CommodityCommentActy";
    /**
     * headUrls and goodIds are parallel: the same index means the same row, so goodIds needs at
     * least as many entries as headUrls.
     */
    private ArrayList<String> headUrls;
    private ArrayList<Integer> goodIds;
    /**
     * Holds the text per row index; a row the user never typed in has no entry, which submit
     * treats as an empty comment.
     */
    private Map<Integer, String> comments = new HashMap<>();
    /**
     * Holds the rating per row index, from 1 to 5; initView puts 5 for every row, so submit can
     * unbox any row without a null.
     */
    private Map<Integer, Integer> stars = new HashMap<>();
    // Rows the server has accepted, keyed by row index. A later submit skips them.
    private Map<Integer, Boolean> submitted = new HashMap<>();
    private int size;


    public static void enterActivity(Context context, ArrayList<String> headUrls, ArrayList<Integer> goodIds) {
        Intent intent = new Intent(context, CommodityCommentActy.class);
        intent.putStringArrayListExtra("headUrls", headUrls);
        intent.putIntegerArrayListExtra("goodIds", goodIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_commodity_comment);
        headUrls = getIntent().getStringArrayListExtra("headUrls");
        goodIds = getIntent().getIntegerArrayListExtra("goodIds");
        // The row count comes from headUrls alone; goodIds is read with the same indexes in
        // submit.
        size = headUrls.size();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both title-bar buttons go through onBackPressed, so the confirmation dialog appears;
            // the image button does so only when isLeftFinish is set.
            case R.id.it_btn_left:
                onBackPressed();
                break;
            case R.id.it_ibn_left:
                if (isLeftFinish) {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Only the positive button closes the screen; the cancel button and a tap outside leave it
        // open with all entered ratings and text.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage(R.string.Whether_to_leave)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true).show();
    }


    protected void initView() {
        initTitleBar(R.id.asl_tb_titlebar, "评价商品", null, " ");
        skinChange(null, titleBar);


        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        for (int i = 0; i < size; i++) {
            // j is a final copy of the row index so the listeners below can capture it.
            final int j = i;
            stars.put(j, 5);
            View view = View.inflate(mContext, R.layout.item_commodity_comment, null);
            ll_container.addView(view);
            final ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            final ImageView iv_star1 = (ImageView) view.findViewById(R.id.iv_star1);
            final ImageView iv_star2 = (ImageView) view.findViewById(R.id.iv_star2);
            final ImageView iv_star3 = (ImageView) view.findViewById(R.id.iv_star3);
            final ImageView iv_star4 = (ImageView) view.findViewById(R.id.iv_star4);
            final ImageView iv_star5 = (ImageView) view.findViewById(R.id.iv_star5);
            EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
            final View tv_submit = view.findViewById(R.id.tv_submit);

            ImageLoaderFactory.getLoader().loadUrlImage(mContext, headUrls.get(i), iv_head);

            // Tapping star n saves n and reloads stars 2 to n as filled and the rest as empty, for
            // example star 3 fills 2 and 3 and empties 4 and 5. Star 1 is never reloaded, so its
            // image comes from the layout.
            iv_star1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stars.put(j, 1);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star2);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star3);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star4);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star5);
                }
            });
            iv_star2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stars.put(j, 2);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star2);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star3);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star4);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star5);
                }
            });

            iv_star3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stars.put(j, 3);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star2);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star3);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star4);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star5);
                }
            });

            iv_star4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stars.put(j, 4);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star2);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star3);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star4);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star_null1, iv_star5);
                }
            });

            iv_star5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stars.put(j, 5);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star2);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star3);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star4);
                    ImageLoaderFactory.getLoader().loadResource(mContext, R.drawable.comment_star, iv_star5);
                }
            });
            et_comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the whole current text on every change, so after the user deletes
                    // everything the map holds an empty string.
                    comments.put(j, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Only the last row gets a visible submit button, and one press submits every row.
            if (i == size - 1) {
                tv_submit.setVisibility(View.VISIBLE);
                tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
            } else {
                tv_submit.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 同时提交多条评价，每次提交一个之后就让isEvaluating减1
     * 这里设置 isEvaluating 为待提交的条数 那么当它为0时表示全部提交完了
     */
    private int isEvaluating = 0;

    /**
     * Works in two passes. The first pass stops the whole submit if any row has an empty trimmed
     * comment and 3 stars or fewer. Rows rated 4 or 5 may be left blank. The second pass sends one
     * request per row not yet accepted by the server.
     */
    private void submit() {
        // The first pass checks every row before any request is sent, so one bad row stops the
        // whole submit.
        for (int i = 0; i < size; i++) {
            String comment = comments.get(i);
            // Unboxing cannot meet null here, because initView put a rating for every row.
            int star = stars.get(i);
            if (comment == null) {
                comment = "";
            }
            comment = comment.trim();
            // A blank or whitespace-only comment with 3 stars shows the toast and returns; the
            // same blank comment with 4 stars passes.
            if (!(TextUtils.isEmpty(comment) && star <= 3)) {
                continue;
            } else {
                CustomToast.showToast(SVApp.applicationContext, "请先填写评价！");
                return;
            }
        }
        // The counter starts at the rows still to send, for example 3 rows with row 1 accepted on
        // an earlier try gives 2.
        isEvaluating = size - submitted.size();
        pdShow("");
        // The dialog cannot be dismissed by the user while requests run; onAfter dismisses it or
        // closes the screen.
        progressDialog.setCancelable(false);
        for (int i = 0; i < size; i++) {
            // Rows the server already accepted are not sent again.
            if (submitted.containsKey(i)) {
                continue;
            }
            // index and goodsId are final copies so the callback records the right row.
            final int index = i;
            final int goodsId = goodIds.get(i);
            String comment = comments.get(i);
            final int star = stars.get(i);
            if (comment == null) {
                comment = "";
            }
            comment = comment.trim();
            if (TextUtils.isEmpty(comment)) { // 评论为空则评为好评
                comment = "好评！";
            }
            // Each row gets its own request, so callbacks can arrive in any order; isEvaluating,
            // not order, decides when all are done.
            OkHttpUtils.post("http://www.mall.example:80/clientapi/goods/comments/add")
                    .tag(this)
                    .params("userId", "" + SVApp.getApp().getUserItem().getUserId())
                    .params("goodsId", "" + goodsId)
                    .params("comments", comment)
                    .params("star", "" + star)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            try {
                                // A body without the expected shape, or that fails to parse,
                                // leaves the row out of submitted. A missing statusCode gives an
                                // empty string and counts as a failure.
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject message = jsonObject.optJSONObject("message");
                                // A success is logged and recorded, so a later submit skips this row.
                                if (message != null && message.optString("statusCode").equals("200")) {
                                    WWLog.e(TAG, "评价成功 goodsId: " + goodsId);
                                    submitted.put(index, true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            // Uses StringCallback's default error handling; the row stays out of
                            // submitted and is resent on the next submit.
                            super.onError(isFromCache, call, response, e);
                        }

                        // Each finished request lowers the counter. When it reaches 0, for example
                        // after the third callback with 3 rows, the toast shows and the screen
                        // closes if every row was accepted; otherwise the screen stays open.
                        @Override
                        public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                            isEvaluating--;
                            if (isEvaluating == 0) {
                                // On a partial failure the progress dialog is dismissed so the
                                // user can press submit again; the success path closes the screen
                                // instead.
                                if (submitted.size() < size) {
                                    dismiss();
                                    CustomToast.showToast(SVApp.applicationContext, "部分评价提交失败，请重试");
                                    return;
                                }
                                CustomToast.showToast(SVApp.applicationContext, "评价完成");
                                finish();
                            }
                        }
                    });
        }
    }
}
