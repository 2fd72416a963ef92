/*
 * Drives the forgot-password screen. It shows the phone number held by AccountActivity, requests a
 * verification code as soon as its view is built, and submits the new password and code through
 * the activity's resetPassword. A shared TextWatcher reruns validateInput on the password and code
 * fields. That check strips spaces and enables submit only for a password of at least 6 and a code
 * of at least 4 characters. When a code request returns, a main-looper Handler counts down 60
 * seconds, posting one message a second, and keeps the text and voice buttons disabled until zero.
 */
package com.elmenix.growthbox.dvdbusiness.login.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.view.ShadowButton;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * ================================================
 * <p/>
 * 忘记密码
 * ================================================
 */
public class PasswordFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach; it supplies the phone number, the colours used by the
     * countdown, and the back and reset actions.
     */
    private AccountActivity activity;
    private View rootView;
    private ShadowButton submitButton;
    private EditText passwordEdit;
    private EditText verifyEdit;
    private TextView phoneText;
    private TextView voiceButton;
    private TextView verifyText;
    private ImageView passwordClearButton;
    private ImageView verifyClearButton;
    private CheckBox passwordToggle;
    private ImageView backButton;
    /**
     * Obtained in onCreateView after AccountManager.init, so sendVerificationCode can only work
     * once the view has been created.
     */
    private AccountManager accountManager;
    /**
     * Number taken from the activity in onCreateView; this screen only shows it in phoneText and
     * never edits it.
     */
    private String phone;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validateInput();
        }
    };

    private void validateInput() {
        String password = passwordEdit.getEditableText().toString();
        String verify = verifyEdit.getEditableText().toString();
        // 密码不支持空格
        if (password.contains(" ")) {
            password = password.replace(" ", "");
            // setText fires the watcher again, so validateInput runs once more with the stripped
            // text before this pass continues.
            passwordEdit.setText(password);
            if (!TextUtils.isEmpty(password)) {
                passwordEdit.setSelection(password.length());
            }
            Toast.makeText(activity, "密码不能带空格哦~", Toast.LENGTH_SHORT).show();
        }
        // 验证码不支持空格
        if (verify.contains(" ")) {
            verify = verify.replace(" ", "");
            verifyEdit.setText(verify);
            if (!TextUtils.isEmpty(verify)) {
                verifyEdit.setSelection(verify.length());
            }
            Toast.makeText(activity, "验证码不能带空格哦~", Toast.LENGTH_SHORT).show();
        }
        // Both limits must hold: "abc12" with code "1234" stays disabled (5 < 6), and "abc123"
        // with code "123" stays disabled (3 < 4).
        if (password.length() >= 6 && verify.length() >= 4) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
        if(password.length() > 0) {
            passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            passwordClearButton.setVisibility(View.GONE);
        }
        if(verify.length() > 0) {
            verifyClearButton.setVisibility(View.VISIBLE);
        } else {
            verifyClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * 调整标题位置
     */
    private void adjustTitleHeight(View titleView) {
        // Below Lollipop the title spacer keeps the height given by its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams params;
            // Makes the spacer full width and exactly as tall as the status bar; the new
            // LinearLayout params assume its parent is a LinearLayout.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleView.setLayoutParams(params);
        }
    }

    /**
     * Bound to the main looper, so each countdown tick updates views on the UI thread.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // arg1 holds the seconds still to show; each message in the chain carries one less
            // than the one before.
            int i = msg.arg1;
            if (i <= 0) {
                // 重置验证码
                verifyText.setEnabled(true);
                voiceButton.setEnabled(true);
                verifyText.setText(R.string.register_reset_verification);
                verifyText.setTextColor(activity.getResources().getColor(R.color.account_verification_reset));
            } else {
                // 显示倒计时
                verifyText.setEnabled(false);
                voiceButton.setEnabled(false);
                verifyText.setText(i + "s");
                verifyText.setTextColor(activity.getResources().getColor(R.color.account_verification_getting));
                // Re-posts itself with arg1 - 1 after 1000 ms: starting at 60 it shows "60s" down
                // to "1s", then the message carrying 0 restores the reset text and re-enables both
                // buttons about 60 seconds later.
                Message ms = this.obtainMessage();
                ms.arg1 = i - 1;
                this.sendMessageDelayed(ms, 1000);
            }
        }
    };

    /**
     * 发送验证码
     */
    public void sendVerificationCode(final String phoneNumber, String action, String channel) {
        // Action and channel strings are passed through unchanged; the listener restarts the
        // countdown on both success and failure.
        accountManager.requestVerification(phoneNumber, action, channel, new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse response) {
                if(!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.show(response.getMsg());
                }
                // Removing queued messages first stops any running countdown, so a new request
                // restarts at 60 instead of two chains each subtracting a second.
                countdownHandler.removeCallbacksAndMessages(null);
                Message message = countdownHandler.obtainMessage();
                message.arg1 = 60;
                message.sendToTarget();
            }

            @Override
            public void onResult(BaseResponse response, UserModel userModel) {
                // Only code 0 counts as success; any other code goes through onFailure, which
                // shows the server message if present and starts the same 60-second countdown.
                if (response.getCode() == 0) {
                    ToastUtil.show("验证码发送成功");
                    countdownHandler.removeCallbacksAndMessages(null);
                    Message message = countdownHandler.obtainMessage();
                    message.arg1 = 60;
                    message.sendToTarget();
                } else {
                    onFailure(response);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AccountActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown message so no tick runs against this fragment's views after
        // it is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_account_password_back:
                // 返回
                if(activity != null) {
                    activity.backToPreviousFragment();
                }
                break;
            case R.id.btn_account_forget_password_clear:
                // 清除输入框
                if(passwordEdit != null) {
                    passwordEdit.getEditableText().clear();
                }
                break;
            case R.id.btn_account_forget_verification_clear:
                // 清除输入框
                if(verifyEdit != null) {
                    verifyEdit.getEditableText().clear();
                }
                break;
            case R.id.tv_account_forget_verification:
                // 发送验证码
                if(TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入正确手机号码！");
                } else if(phone.length() == 11) {
                    // Only an 11-character number triggers a text-code request; an empty number
                    // and any other length show the same toast.
                    sendVerificationCode(phone, "1", "2");
                } else {
                    ToastUtil.show("请输入正确手机号码！");
                }
                break;
            case R.id.tv_account_forget_voice:
                // 语音验证码
                sendVerificationCode(phone, "2", "2");
                break;
            case R.id.btn_account_password_sure:
                // 提交修改密码
                if(activity != null) {
                    // Sends the stored phone with the field texts, from which validateInput has
                    // already stripped spaces.
                    activity.resetPassword(phone, passwordEdit.getText().toString(), verifyEdit.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password, null);
        // init runs before getAccountManager each time the view is created; accountManager must be
        // set before the sendVerificationCode call at the end of this method.
        AccountManager.init(activity);
        accountManager = AccountManager.getAccountManager(activity);

        submitButton = (ShadowButton) rootView.findViewById(R.id.btn_account_password_sure);
        passwordEdit = (EditText) rootView.findViewById(R.id.et_account_forget_password);
        verifyEdit = (EditText) rootView.findViewById(R.id.et_account_forget_verification);
        phoneText = (TextView) rootView.findViewById(R.id.tv_account_forget_phone);
        voiceButton = (TextView) rootView.findViewById(R.id.tv_account_forget_voice);
        verifyText = (TextView) rootView.findViewById(R.id.tv_account_forget_verification);
        verifyClearButton = (ImageView) rootView.findViewById(R.id.btn_account_forget_verification_clear);
        passwordClearButton = (ImageView) rootView.findViewById(R.id.btn_account_forget_password_clear);
        passwordToggle = (CheckBox) rootView.findViewById(R.id.cb_account_forget_password_which);
        backButton = (ImageView) rootView.findViewById(R.id.tv_account_password_back);
        adjustTitleHeight(rootView.findViewById(R.id.view_account_password_title_sub));
        backButton.setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 明文显示密码
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 加密显示密码
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the cursor, so it is put back at the end of the
                // password.
                passwordEdit.setSelection(passwordEdit.getEditableText().length());
            }
        });

        submitButton.setOnClickListener(this);
        verifyText.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        verifyClearButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(textWatcher);
        verifyEdit.addTextChangedListener(textWatcher);
        // Empty fields: the button starts disabled and both clear icons gone.
        validateInput();

        // LoginFragment's forgot-password branch calls setMobile with an 11-character number
        // before checkMobile; that number is read back here.
        phone = activity.getMobile();
        phoneText.setText(phone);
        // A code is requested each time the view is created, and its response starts the
        // countdown.
        sendVerificationCode(phone, "1", "2");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
