/*
 * Runs the screen where the user withdraws wallet balance to an Alipay account. withdrawIndex
 * posts the user id to the withdraw_index endpoint and, from a status 200 reply, stores the
 * balance in cents, the fee percentage and the minimum withdrawal in yuan, which the confirm
 * button's checks then read. Tapping confirm validates the fields in order and shows a dialog with
 * the estimated fee and net amount, and only that dialog's OK button calls addWithdraw, which
 * posts the amount in cents. A status 200 reply to that post returns the amount through the result
 * intent and closes the screen.
 */
package com.seltetix.mall.my.zuanshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.dialog.MyDialog;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钻石提现界面
 */

public class TiXianActy extends BaseActy {
    private Button atx_bn_sure;
    private EditText atx_et_money,atx_et_name,atx_et_number;
    private TextView atx_tv_yue,atx_tv_all,aqb_tv_tixian;
    /**
     * Key under which a successful withdrawal returns the submitted amount to the caller, in cents
     * as a decimal string.
     */
    public static final String RETURN_EXTRA = "result";
    private String userMoney;
    private String yue;
    /**
     * Wallet balance in cents from the last successful index response; it is shown divided by 100.
     */
    private int userMoneys;
    /**
     * Fee as a whole percentage from the index response; it stays 0 until the first successful
     * response.
     */
    private int withdrawFeeScale;
    private BigDecimal tixian;
    private boolean isClick =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_tixian);
        // Balance string from the launching intent; the confirm checks parse it with new
        // BigDecimal, so it must be a decimal string.
        yue = getIntent().getStringExtra("yue");
        findViews();
        // onResume runs right after onCreate, so a fresh launch sends two index requests.
        withdrawIndex(false);
    }

    private void findViews() {
        initTitleBar(R.id.atx_bn_titlebar, "提现", null, " ");
        skinChange(null, titleBar);
        atx_et_money = (EditText) findViewById(R.id.atx_et_money);
        atx_et_name = (EditText) findViewById(R.id.atx_et_name);
        atx_et_number = (EditText) findViewById(R.id.atx_et_number);
        atx_tv_yue = (TextView) findViewById(R.id.atx_tv_yue);
        atx_tv_all = (TextView) findViewById(R.id.atx_tv_all);
        // The confirm button uses the arc_bn_recharge id, which is the id onClick switches on.
        atx_bn_sure = (Button) findViewById(R.id.arc_bn_recharge);
        atx_tv_all.setOnClickListener(this);
        atx_bn_sure.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        skinChange(null, titleBar);
        // Refreshes balance, fee and minimum each time the screen comes back to the foreground.
        withdrawIndex(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down, hides the soft keyboard when Util judges the touch to fall outside the
        // focused view, then dispatches as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("", "dispatchTouchEvent");
            View v = getCurrentFocus();
            if (Util.isShouldHideInput(v, event)) {
                Log.e("", "isShouldHideInput");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions go to the window first, and onTouchEvent gets them only if the window did
        // not consume them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atx_tv_all:
                // Fetches the index again with isAll true, which fills the amount field with the
                // whole balance.
                withdrawIndex(true);
                break;
            case R.id.arc_bn_recharge:
                // Each check below returns early, which also skips super.onClick; only a tap that
                // passes every check reaches the dialog.
                if (Util.isFastDoubleClick()) {
                    CustomToast.showToast( SVApp.applicationContext,"点击频率过高~");
                    return;
                }
                if(atx_et_number.getText().toString().isEmpty()){
                        CustomToast.showToast(SVApp.applicationContext, "请输入支付宝账号真实姓名");
                        return;
                }
                if(atx_et_name.getText().toString().isEmpty()){
                    CustomToast.showToast(SVApp.applicationContext, "请输入支付宝账号真实姓名");
                    return;
                }

                // Rejects amounts that Util.isNumber refuses before any BigDecimal parsing below,
                // which would throw on non-numeric text.
                if(!Util.isNumber(atx_et_money.getText().toString())){
                        CustomToast.showToast(SVApp.applicationContext,"请输入正确的提现金额");
                        atx_tv_yue.setText("提现金額只能为數字，小數點後兩位");
                        return;
                }
                // Refuses the amount when compare reports the second argument, the entered amount,
                // as larger than the balance yue; for example, yue 50 and an amount of 50.01.
                if("第二位数大！".equals(Util.compare(new BigDecimal(yue), new BigDecimal(atx_et_money.getText().toString())))){
                    CustomToast.showToast(SVApp.applicationContext,"提现余额不足");
                    atx_tv_yue.setText("提现余额不足");
                    return;
                }
                // tixian is the minimum in yuan, set by every successful withdrawIndex response and
                // null until one arrives. This marker means the minimum is larger than the entered
                // amount.
                if(tixian == null){
                    CustomToast.showToast(SVApp.applicationContext,"正在获取提现信息，请稍后再试");
                    // Requests the data again so that a later tap can pass this check.
                    withdrawIndex(false);
                    return;
                }
                // With a minimum of 10, an entry of 9.99 shows the "10元起" toast, while an entry of
                // exactly 10 passes.
                if("第一位数大！".equals(Util.compare(new BigDecimal(tixian.toString()), new BigDecimal(atx_et_money.getText().toString())))){
                    CustomToast.showToast(SVApp.applicationContext,"提現金额"+tixian.toString()+"元起");
                    return;
                }
                if(atx_et_number.getText().toString().isEmpty()){
                        CustomToast.showToast(SVApp.applicationContext, "请输入支付宝账号");
                        return;
                }
                // Any Chinese character in the account text rejects it.
                if(Util.isChineseChar(atx_et_number.getText().toString())){
                    CustomToast.showToast(SVApp.applicationContext,"请输入正确的支付宝账号");
                    return;
                }
                showTixianDialog();
                break;
        }
        // Reached for the all-balance link, for a confirm tap that opened the dialog, and for any
        // other id, passing the click on to BaseActy.
        super.onClick(v);
    }
    public void showTixianDialog(){
        BigDecimal signMoneys = new BigDecimal(atx_et_money.getText().toString());
        // Turns the percentage into a fraction: 5 divided by 100.00 gives 0.05 exactly, so divide
        // needs no rounding mode.
        BigDecimal signShouxu = new BigDecimal(withdrawFeeScale+"").divide(new BigDecimal("100").setScale(2, BigDecimal.ROUND_DOWN));
        // Fee rounded down to cents: 10.01 × 0.05 = 0.5005 becomes 0.50.
        BigDecimal afterMoney = signMoneys.multiply(signShouxu).setScale(2, BigDecimal.ROUND_DOWN);
        // The net amount is computed from the rounded fee: 10.01 − 0.50 = 9.51.
        BigDecimal afterShouxuMoney = signMoneys.subtract(afterMoney).setScale(2, BigDecimal.ROUND_DOWN);
        final MyDialog customDialog = Util.getDialog(mContext, "提示","本次提现预计手续费¥"+ afterMoney.toString()+",实际到账¥"+afterShouxuMoney+"，是否确认提交","确认", "取消");
        customDialog.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The server takes cents: 12.34 × 100 = 1234.00, and intValue drops any fraction
                // left beyond that.
                BigDecimal price = new BigDecimal(atx_et_money.getText().toString()).multiply(new BigDecimal("100"));
                WWLog.e("","price"+price);
                // Stays disabled until the post's callbacks re-enable it, which blocks a second
                // submission in the meantime.
                atx_bn_sure.setClickable(false);
                addWithdraw(atx_et_name.getText().toString(), price.intValue(), "1", atx_et_number.getText().toString());
            }
        });
        customDialog.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
    private void addWithdraw(final String realname,final int price,String type,final String account) {
        // Shows a progress dialog that dismiss() closes in the callbacks below.
        pdShow("...");
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.add_withdraw))
                .params("userId", SVApp.getInstance().getUserItem().getUserId()+"")
                .params("realname", realname)
                .params("price", price+"")
                .params("type", type)
                .params("account", account)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(s);
                            final JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            // Re-enabled before the status check, so a rejected request leaves the
                            // button usable.
                            atx_bn_sure.setClickable(true);
                            WWLog.e("", "statusCode+statusMsg" + statusCode + "==" + statusMsg);
                            dismiss();
                            // Only status 200 counts as success; any other code shows the server's
                            // statusMsg and keeps the screen open for a retry.
                            if (statusCode.equals("200")) {
                                CustomToast.showToast(SVApp.applicationContext, "提现提交成功，预计两个工作日到帐");
                                WWLog.e("", "userMoney" + userMoney);
                                withdrawIndex(false);
                                Intent intent = new Intent();
                                // Hands back the amount in cents, the same value that was posted,
                                // for example "1234".
                                intent.putExtra(RETURN_EXTRA, "" + price);
                                setResult(RESULT_OK, intent);
                                finish();

                            } else {
                                CustomToast.showToast(SVApp.applicationContext, "" + statusMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(boolean isFromCache, @Nullable String s, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onAfter(isFromCache, s, call, response, e);
                        atx_bn_sure.setClickable(true);
                        dismiss();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        atx_bn_sure.setClickable(true);
                        dismiss();
                    }
                });
    }
    /**
     * With isAll true, also copies the whole balance into the amount field; with false, it only
     * sets the hint. No progress dialog is shown for this request.
     */
    public void withdrawIndex(final Boolean isAll) {
        WWLog.e("", "withdrawIndex---userId" + SVApp.getInstance().getUserItem().getUserId());
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.withdraw_index))
                .params("userId", SVApp.getInstance().getUserItem().getUserId()+"")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        final JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            final JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            WWLog.e("","statusCode"+statusCode);
                            if (statusCode.equals("200")) {
                                // Amounts in data are integers in cents. getInt throws
                                // JSONException if a field is missing, and the catch below
                                // swallows it, leaving fields that were not yet reached at their
                                // earlier values.
                                JSONObject peopleJO = jsonObject.getJSONObject("data");
                                int withdrawMoneyLimit = peopleJO.getInt("withdrawMoneyLimit");
                                userMoneys = peopleJO.getInt("userMoney");
                                withdrawFeeScale = peopleJO.getInt("withdrawFeeScale");
                                // Converts cents to yuan: 12345 becomes 123.45. Division by 100
                                // always terminates, so no rounding mode is needed.
                                BigDecimal signMoneys  = new BigDecimal(userMoneys+"").divide(new BigDecimal("100"));
                                atx_tv_yue.setText("钱包余额："+"￥"+signMoneys.toString()+", ");
                                WWLog.e("","userMoneys"+userMoneys);
                                WWLog.e("","withdrawMoneyLimit"+withdrawMoneyLimit);
                                WWLog.e("","signMoneys.toString()"+signMoneys.toString());
                                if(isAll){
                                    // Minimum in yuan: a limit of 1000 cents gives 10.
                                    tixian = new BigDecimal(withdrawMoneyLimit+"").divide(new BigDecimal("100"));
                                    // A zero balance matches the equal marker and only shows a
                                    // toast instead of filling in 0.
                                    if("两位数一样大！".equals(Util.compare(new BigDecimal("0"), new BigDecimal(signMoneys.toString())))){
                                        CustomToast.showToast(SVApp.applicationContext,"当前账户无提现金额");
                                    }else{
                                        atx_et_money.setText(signMoneys.toString());
                                        WWLog.e("","signMoneys.toString().length()"+signMoneys.toString().length());
                                        // Puts the cursor after the inserted text, for example at
                                        // position 6 for "123.45".
                                        atx_et_money.setSelection(signMoneys.toString().length());
                                    }
                                }else {
                                    tixian = new BigDecimal(withdrawMoneyLimit+"").divide(new BigDecimal("100"));
                                    atx_et_money.setHint("请输入提现金额，"+tixian.toString()+"元起");
                                }
                                Util.setTextViewAccuracy(getApplicationContext(),atx_et_money,atx_tv_yue,withdrawFeeScale,userMoneys);
                                // This reads tixian, which both branches assign from this
                                // response.
                                Util.setEditTextAccuracy(getApplicationContext(),atx_et_money,2,yue,tixian.toString(),false);
                             } else {
                                WWLog.e("","statusCode"+statusCode);
                                // A failure status leaves userMoneys, withdrawFeeScale and tixian
                                // at their previous values.
                                CustomToast.showToast(mContext, statusMsg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }
}
