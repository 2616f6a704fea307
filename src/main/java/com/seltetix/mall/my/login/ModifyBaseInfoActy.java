/*
 * Edits one field of a UserItem passed in the "item" extra, with the field chosen by the
 * "modify_type" extra, which holds the view id of the row the caller tapped. findView sets the
 * title, hint and starting text for that id. The title bar's right button then runs onClick. For
 * the six profile fields, onClick writes the text straight into the item and the SVApp user. For
 * the nickname and password ids it calls the server and lets the callback carry on. The shared
 * isSuccess flag decides whether onClick finishes the activity itself, and each save sets the item
 * as the result under CODE_EDIT_OK.
 */
package com.seltetix.mall.my.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.widget.emojiUtils.EmojiParser;
import com.seltetix.base.ApiConstant;
import com.seltetix.base.SVApp;
import com.seltetix.base.item.UserItem;
import com.seltetix.base.okhttputils.OkHttpUtils;
import com.seltetix.base.okhttputils.callback.StringCallback;
import com.seltetix.base.utils.CustomToast;
import com.seltetix.base.utils.Util;
import com.seltetix.base.utils.WWLog;
import com.seltetix.mall.BaseActy;
import com.seltetix.mall.R;
import com.seltetix.mall.message.chat.tools.db.DemoHelper;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息页面
 */
public class ModifyBaseInfoActy extends BaseActy implements View.OnClickListener {
    /**
     * Result code set with the edited item, both in onClick and in the nickname callback.
     */
    public static final int CODE_EDIT_OK = 25;
    private UserItem userItem;
    /**
     * View id of the row being edited, read from the intent. The -1 default matches no case, so
     * the page shows an empty title and no hint, and a save sets the result but does not finish.
     */
    private int modify_type = -1;
    private EditText nameET;
    private String tip = "";
    private TextView tipTV;
    /**
     * Becomes true once a field is stored and is never reset, so after that every later save
     * finishes the activity.
     */
    private Boolean isSuccess = false;
    /**
     * Progress dialog for the chat nickname update, kept in a field so onDestroy can dismiss it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_modify_name);
        userItem = (UserItem) getIntent().getSerializableExtra("item");
        modify_type = getIntent().getIntExtra("modify_type", -1);
        findView();
    }

    private void findView() {
        nameET = (EditText) findViewById(R.id.amn_et_name);
        tipTV = (TextView) findViewById(R.id.amn_tv_tip);
        String tips = "";
        String titleName = "";
        String titleRight = "保存";
        // Each case fills in the title, the hint under the field and, for profile fields, the
        // current value. The password case instead masks the input and changes the right button to
        // 确定.
        switch (modify_type) {
            case R.id.ast_rl_changenumber:
                nameET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                titleName = "验证密码";
                tips = "请输入您的密码";
                titleRight = "确定";
                break;
            case R.id.aui_rl_name:
                titleName = "设置用户名";
                tips = "以英文字母或汉字开头，限2-16个字符，一个汉字为两个字符";
                // Stored values are converted by EmojiParser into spannable text and set as a
                // SPANNABLE buffer, so the spans are kept in the field.
                SpannableStringBuilder nicks = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserNickname(), 16);
                nameET.setText(nicks, EditText.BufferType.SPANNABLE);
                break;
            case R.id.ami_rl_name:
                titleName = "请输入姓名";
                tips = "请输入要更改的姓名";
                SpannableStringBuilder names = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserTruename(), 16);
                nameET.setText(names, EditText.BufferType.SPANNABLE);
                break;
            case R.id.ami_rl_shenfen:
                titleName = "请输入个人身份";
                tips = "请输入个人身份";
                SpannableStringBuilder shenfens = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserIdentity(), 16);
                nameET.setText(shenfens, EditText.BufferType.SPANNABLE);
                break;
            case R.id.ami_rl_chumo:
                titleName = "请输入常出没地";
                tips = "请输入经常去的地方";
                SpannableStringBuilder chumos = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserOftenShowup(), 16);
                nameET.setText(chumos, EditText.BufferType.SPANNABLE);
                break;
            case R.id.ami_rl_shuoming:
                titleName = "请输入个人说明";
                tips = "请输入个人说明";
                SpannableStringBuilder shuomings = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserIntroduction(), 16);
                nameET.setText(shuomings, EditText.BufferType.SPANNABLE);
                break;
            case R.id.ami_rl_aihao:
                titleName = "请输入兴趣爱好";
                tips = "请设置兴趣爱好";
                SpannableStringBuilder aihaos = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserHobby(), 16);
                nameET.setText(aihaos, EditText.BufferType.SPANNABLE);
                break;
            case R.id.ami_rl_sign:
                titleName = "设置签名";
                tips = "请输入您的签名";
                SpannableStringBuilder signs = EmojiParser.getInstance(mContext).convertToEmoji(userItem.getUserSign(), 16);
                nameET.setText(signs, EditText.BufferType.SPANNABLE);
                break;
        }
        // The title bar is built only after the switch because it needs titleName and titleRight;
        // skinChange then styles it.
        initTitleBar(R.id.amn_tb_titlebar, titleName, null, titleRight);
        skinChange(null, titleBar);
        tipTV.setText(tips);
    }

    @Override
    protected void onResume() {
        // Reapplies the skin each time the page comes back to the foreground, not only once in
        // findView.
        skinChange(null, titleBar);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it_ibn_left:
                finish();
                break;
            case R.id.it_btn_right:
                final String content = nameET.getText().toString();
                // Stops on empty input, which also guarantees that the nickname case below can
                // take substring(0, 1).
                if (TextUtils.isEmpty(nameET.getText())) {
                    CustomToast.showToast(mContext, "请输入内容");
                    return;
                }
                // The six plain profile fields are saved into the item and into SVApp at once,
                // with no server call made in this class.
                switch (modify_type) {
                    case R.id.ami_rl_name:
                        userItem.setUserTruename(content);
                        SVApp.getInstance().setUserItem(userItem);
                        isSuccess = true;
                        break;
                    case R.id.ami_rl_shenfen:
                        userItem.setUserIdentity(content);
                        SVApp.getInstance().setUserItem(userItem);
                        isSuccess = true;
                        break;
                    case R.id.ami_rl_chumo:
                        userItem.setUserOftenShowup(content);
                        SVApp.getInstance().setUserItem(userItem);
                        isSuccess = true;
                        break;
                    case R.id.ami_rl_shuoming:
                        userItem.setUserIntroduction(content);
                        SVApp.getInstance().setUserItem(userItem);
                        isSuccess = true;
                        break;
                    case R.id.ami_rl_aihao:
                        userItem.setUserHobby(content);
                        SVApp.getInstance().setUserItem(userItem);
                        isSuccess = true;
                        break;
                    case R.id.ami_rl_sign:
                        userItem.setUserSign(content);
                        SVApp.getInstance().setUserItem(userItem);
                        isSuccess = true;
                        break;
                    case R.id.aui_rl_name:
                        // The item keeps its old nickname until the server accepts the new one;
                        // the modifyNameInfo callback writes it on success.
                        String first = content.substring(0, 1);
                        WWLog.e("", "first" + first + "英文字母或汉字开头" + Util.noChinese(first) + "2-16" + Util.noEnglish(first) + "content.length()" + content.length());
                        // Rejects the input when Util reports its first character as neither
                        // Chinese nor an English letter.
                        if (Util.noChinese(first) && (Util.noEnglish(first))) {
                            CustomToast.showToast(mContext, "以英文字母或汉字开头，请重新输入");
                            return;
                        }
                        int length = 0;
                        // 汉字计2个字符，英文计1个字符
                        for (int i = 0; i < content.length(); i++) {
                            String it = String.valueOf(content.charAt(i));
                            if (!Util.noChinese(it)) {
                                length += 2;
                                WWLog.e("", "noChinese" + "-length" + length);
                            }
                            if (!Util.noEnglish(it)) {
                                length++;
                                WWLog.e("", "noEnglish" + "-length" + length);
                            }
                        }
                        WWLog.e("", "length" + length);
                        if (length >= 2 && length <= 16) {
                            // Passing the check only starts the request. The code below still runs
                            // with isSuccess normally false, so the page stays open until the
                            // callback finishes it.
                            modifyNameInfo(userItem.getUserId() + "", content + "");
                        } else {
                            CustomToast.showToast(mContext, "限2-16个字符，请重新输入");
                            return;
                        }
                        break;
                    case R.id.ast_rl_changenumber:
                        // Checks the typed password against the account phone. On success the
                        // callback opens the phone change page, and this page stays open because
                        // isSuccess is not set here.
                        checkPassword(userItem.getUserPhone(), content);
                        break;
                    default:
                        break;
                }
                // The result is set before any finish, so the caller receives the current item
                // even on the nickname and password paths, where the callback decides what
                // follows.
                Intent intent = new Intent();
                intent.putExtra("item", userItem);
                setResult(CODE_EDIT_OK, intent);
                if (isSuccess) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void updateRemoteNick(final String nickName) {

        // Shown on the UI thread before the worker starts. Each branch below dismisses it through
        // runOnUiThread, because dialogs and toasts must be touched on that thread.
        dialog = ProgressDialog.show(this, getString(R.string.dl_update_nick), getString(R.string.dl_waiting));
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A blocking call to the chat profile manager, which is why it runs on a new
                // thread.
                boolean updatenick = DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nickName);
                // modifyNameInfo calls finish right after starting this method, so the thread can
                // return here without a toast; onDestroy then dismisses the dialog.
                if (isFinishing()) {
                    return;
                }
                if (!updatenick) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(ModifyBaseInfoActy.this, getString(R.string.toast_updatenick_fail), Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(ModifyBaseInfoActy.this, getString(R.string.toast_updatenick_success), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, such as when updateRemoteNick's thread
        // returned early, so its window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 请求服务器 修改昵称接口
     */
    private void modifyNameInfo(String userId, final String nickname) {
        // Posts userId and nickname. The reply is JSON whose "message" object carries statusCode
        // and statusMsg, and only the string "200" counts as success.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_changeNickName))
                .params("userId", userId)
                .params("nickname", nickname)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                CustomToast.showToast(mContext, "修改昵称成功");
                                // On success the nickname is written into both the app-wide SVApp
                                // user and this page's item. It is then pushed to the chat profile
                                // and returned under CODE_EDIT_OK, and the page finishes.
                                UserItem user = SVApp.getInstance().getUserItem();
                                user.setUserNickname(nickname);
                                SVApp.getInstance().setUserItem(user);
                                updateRemoteNick(nickname);
                                userItem.setUserNickname(nickname);
                                isSuccess = true;
                                Intent intent = new Intent();
                                intent.putExtra("item", userItem);
                                setResult(CODE_EDIT_OK, intent);
                                finish();
                            } else {
                                // A failure shows the server's statusMsg through the widget toast
                                // with a 1000 duration, and the page stays open for another try. A
                                // malformed reply is only logged.
                                com.seltetix.base.widget.CustomToast.showToast(mContext, statusMsg, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 请求服务器 验证密码
     */
    private void checkPassword(String phone, String password) {
        // Sends phone and password. On a "200" reply it starts ModifyPhoneActy on top of this
        // page; otherwise it shows statusMsg in a toast using the application context.
        OkHttpUtils.post(ApiConstant.getApiUrl(ApiConstant.ApiUrl.user_checkPassword))
                .tag(appContext)
                .params("phone", phone)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        WWLog.e("tag", "onResponse");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject message = jsonObject.optJSONObject("message");
                            String statusCode = message.optString("statusCode");
                            String statusMsg = message.optString("statusMsg");
                            if (statusCode.equals("200")) {
                                Intent intent = new Intent(mContext, ModifyPhoneActy.class);
                                startActivity(intent);
                            } else {
                                CustomToast.showToast(appContext, "" + statusMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
