/*
 * Registration screen hosted by AccountActivity: the user enters a phone number, password and SMS
 * code, and the fragment keeps the register button, code button and clear icons in step with that
 * input. Every edit runs refreshInputState, which strips spaces and checks lengths. A code request
 * goes through AccountManager; on success countdownHandler runs a 60-second countdown on the main
 * thread, one message per second, until onDestroy drops it. Register, back and log-in taps are
 * handed to the activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.view.ShadowButton;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.login.view.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

/**
 * 注册Fragment
 */

public class RegisterFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private ShadowButton registerButton;//确定按钮
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText verificationEdit;
    private ImageView phoneClearIcon;
    private ImageView passwordClearIcon;
    private ImageView verificationClearIcon;
    private TextView verificationButton;//获取短信验证码
    private TextView loginIfHaveText;//已有账号，去登录
    private CheckBox passwordToggle;

    private ImageView backIcon;//返回
    private View titleSubView;

    /**
     * Set in onAttach by casting the context, so any host that is not an AccountActivity makes
     * onAttach throw ClassCastException.
     */
    private AccountActivity activity;
    private AccountManager accountManager;
    /**
     * Built in onCreateView and shown when a code request fails with code 80006; its confirm opens
     * the login fragment with the typed phone.
     */
    private ConfirmDialog loginDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AccountActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register, null);

        //获取到AccountManager,准备在OnClick中请求验证码
        AccountManager.init(activity);
        accountManager = AccountManager.getAccountManager(activity);

        registerButton = (ShadowButton) rootView.findViewById(R.id.btn_account_register);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_account_register_phone);
        passwordEdit = (EditText) rootView.findViewById(R.id.et_account_register_password);
        verificationEdit = (EditText) rootView.findViewById(R.id.et_account_register_verification);
        phoneClearIcon = (ImageView) rootView.findViewById(R.id.iv_account_register_phone_clear);
        passwordClearIcon = (ImageView) rootView.findViewById(R.id.iv_account_register_password_clear);
        verificationClearIcon = (ImageView) rootView.findViewById(R.id.iv_account_register_verification_clear);
        verificationButton = (TextView) rootView.findViewById(R.id.tv_account_verification);
        loginIfHaveText = (TextView) rootView.findViewById(R.id.tv_account_login_if_have);
        passwordToggle = (CheckBox) rootView.findViewById(R.id.cb_account_register_password_which);

        backIcon = (ImageView) rootView.findViewById(R.id.tv_account_register_back);
        titleSubView = rootView.findViewById(R.id.view_account_register_title_sub);
        // The spacer is resized to the status-bar height only on API 21 and above; on older
        // versions it keeps its layout size.
        if (Build.VERSION.SDK_INT >= 21) {
            applyStatusBarPadding(titleSubView);
        }

        backIcon.setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                passwordEdit.setSelection(passwordEdit.getEditableText().length());
            }
        });
        loginDialog = new ConfirmDialog(activity);
        loginDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                loginDialog.dismiss();
                if (activity != null) {
                    activity.showLoginFragmentWithPhone(phoneEdit.getEditableText().toString());
                }
            }

            @Override
            public void onCancel() {
                loginDialog.dismiss();
            }
        });

        registerButton.setOnClickListener(this);
        phoneClearIcon.setOnClickListener(this);
        passwordClearIcon.setOnClickListener(this);
        verificationClearIcon.setOnClickListener(this);
        verificationButton.setOnClickListener(this);
        loginIfHaveText.setOnClickListener(this);

        // One shared watcher serves all three fields, so any edit reruns refreshInputState for the
        // whole form.
        passwordEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        verificationEdit.addTextChangedListener(textWatcher);

        // Runs once before any typing so the buttons and clear icons start in the state the empty
        // fields call for.
        refreshInputState();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_account_register:
                if (activity != null) {
                    // No length checks happen here; only refreshInputState enables this button,
                    // and only when all three fields meet their minimum lengths.
                    activity.register(phoneEdit.getText().toString(), passwordEdit.getText().toString(), verificationEdit.getText().toString());
                }
                break;

            case R.id.iv_account_register_phone_clear:
                if (phoneEdit != null) {
                    // Clearing the phone also clears the password; each clear fires the watcher,
                    // which refreshes the buttons and icons.
                    phoneEdit.getEditableText().clear();
                }
                if (passwordEdit != null) {
                    passwordEdit.getEditableText().clear();
                }
                break;

            case R.id.iv_account_register_password_clear:
                if (passwordEdit != null) {
                    passwordEdit.getEditableText().clear();
                }
                break;

            case R.id.tv_account_login_if_have:
                if (activity != null) {
                    activity.showLoginFragment();
                }
                break;

            case R.id.iv_account_register_verification_clear:
                if (verificationEdit != null) {
                    verificationEdit.getEditableText().clear();
                }
                break;

            case R.id.tv_account_verification:
                // Needs exactly 11 characters: empty shows the enter-number toast, any other
                // length such as 10 or 12 shows the correct-number toast, and only 11 requests a
                // code, with type and way both "1".
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtil.show("请输入手机号码！");
                } else if (phoneEdit.getEditableText().length() != 11) {
                    ToastUtil.show("请输入正确手机号码！");
                } else {
                    requestVerification(phoneEdit.getText().toString(), "1", "1");
                }
                break;

            case R.id.tv_account_register_back:
                if (activity != null) {
                    activity.backToPreviousFragment();
                }
                break;
        }
    }

    /**
     * Countdown for the code button: each message carries the seconds left in arg1 and, while
     * above zero, posts the next with one less a second later, so 60 gives ticks 60s, 59s down to
     * 1s and then a final message at 0.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int timeLeft = msg.arg1;
            if (timeLeft <= 0) {
                // At zero the chain ends: updateVerifyButton enables the button again when the
                // trimmed phone has 11 or more characters, and the reset text and colour are
                // shown.
                updateVerifyButton();
                verificationButton.setText(R.string.register_reset_verification);
                verificationButton.setTextColor(activity.getResources().getColor(R.color.account_verification_reset));
            } else {
                String text = timeLeft + "s";
                verificationButton.setText(text);
                // Disabled on every tick because a text change in between runs updateVerifyButton,
                // which may enable it.
                verificationButton.setEnabled(false);
                verificationButton.setTextColor(activity.getResources().getColor(R.color.account_verification_getting));
                Message newMessage = obtainMessage();
                newMessage.arg1 = timeLeft - 1;
                sendMessageDelayed(newMessage, 1000);
            }
        }
    };

    private void applyStatusBarPadding(View statusBar) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusBar.setLayoutParams(lp);
    }

    /**
     * Normalises the three fields and recomputes which buttons are enabled and which clear icons
     * are visible; called at view creation and after every edit.
     */
    private void refreshInputState() {

        String password = passwordEdit.getEditableText().toString();
        String phone = phoneEdit.getEditableText().toString();

        // Spaces are removed by writing the text back, e.g. "ab c12 3" becomes "abc123"; setText
        // fires the watcher, so this method runs again on the cleaned text, and since no space is
        // left that inner run ends the recursion.
        if (password.contains(" ")) {
            password = password.replace(" ", "");
            passwordEdit.setText(password);
            // setText resets the cursor, so it is put back at the end; skipped when nothing is
            // left.
            if (!TextUtils.isEmpty(password)) {
                passwordEdit.setSelection(password.length());
            }
            Toast.makeText(activity, "密码不能带空格哦~", Toast.LENGTH_SHORT).show();
        }
        if (phone.contains(" ")) {
            phone = phone.replace(" ", "");
            phoneEdit.setText(phone);
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setSelection(phone.length());
            }
            Toast.makeText(activity, "手机号不能带空格哦~", Toast.LENGTH_SHORT).show();
        }
        String verification = verificationEdit.getEditableText().toString();
        // Lengths only, not content: an 11-character phone, a 6-character password such as
        // "abc123" and a 4-character code such as "1234" enable register, while a 5-character
        // password keeps it disabled.
        if (phone.length() == 11 && password.length() >= 6 && verification.length() >= 4) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
        if (phone.length() > 0) {
            phoneClearIcon.setVisibility(View.VISIBLE);
        } else {
            phoneClearIcon.setVisibility(View.GONE);
        }
        if (password.length() > 0) {
            passwordClearIcon.setVisibility(View.VISIBLE);
        } else {
            passwordClearIcon.setVisibility(View.GONE);
        }
        if (verification.length() > 0) {
            verificationClearIcon.setVisibility(View.VISIBLE);
        } else {
            verificationClearIcon.setVisibility(View.GONE);
        }

        updateVerifyButton();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshInputState();
        }
    };


    /**
     * Enables the code button when the trimmed phone has 11 or more characters; a longer phone
     * still enables it, but the tap then shows the correct-number toast because onClick needs
     * exactly 11.
     */
    private void updateVerifyButton() {

        String phone = phoneEdit.getText().toString().trim();

        if (phone.length() >= 11) {
            verificationButton.setEnabled(true);
        } else {
            verificationButton.setEnabled(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none reaches the views or the activity after the
        // fragment is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号码
     * @param type  手机验证类型
     * @param way   短信验证方式
     */
    public void requestVerification(String phone, String type,
                                    String way) {
        // AccountManager reports back through the listener; a result with a nonzero code is routed
        // into onFailure, so both paths handle errors the same way.
        accountManager.requestVerification(phone, type, way, new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse response) {
                // Code 80006 opens the login dialog instead of a toast; other failures show the
                // response message, and nothing is shown when it is empty.
                if (response.getCode() == 80006) {
                    if (loginDialog != null) {
                        loginDialog.show();
                    }
                } else if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onResult(BaseResponse response, UserModel data) {
                if (response.getCode() != 0) {
                    onFailure(response);
                } else {
                    ToastUtil.show("验证码发送成功");
                    // Any running countdown is dropped first, so a second successful request
                    // restarts at 60 instead of running two chains that both update the button.
                    countdownHandler.removeCallbacksAndMessages(null);
                    Message message = countdownHandler.obtainMessage();
                    message.arg1 = 60;
                    message.sendToTarget();
                }
            }
        });
    }

}
