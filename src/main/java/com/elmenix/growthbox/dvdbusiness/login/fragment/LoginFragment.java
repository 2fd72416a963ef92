/*
 * Drives a phone-and-password sign-in screen hosted by AccountActivity, to which it hands the
 * login, forgot-password and register actions. One shared TextWatcher on both fields reruns
 * validateInput after every edit. validateInput strips spaces, enables the login button only for
 * an 11-character phone with a password of at least 6, and shows each clear icon only while its
 * field has text. A global-layout listener on the root view scrolls the form up while the soft
 * keyboard covers the login button. It subtracts a navigation bar height read from system
 * resources and a reflected system property.
 */
package com.elmenix.growthbox.dvdbusiness.login.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.view.ShadowButton;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.KeyboardUtil;

import java.lang.reflect.Method;

/**
 * ================================================
 * <p/>
 * 登录
 * ================================================
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach and cleared in onDetach; the click handlers check it for
     * null, so taps after detach do nothing.
     */
    private AccountActivity activity;
    private View rootView;

    private ShadowButton loginButton;

    private TextView forgetPassword;

    private TextView registerText;

    private EditText phoneEdit;

    private EditText passwordEdit;

    private ImageView passwordClearButton, phoneClearButton;

    private CheckBox passwordToggle;

    /**
     * Registered on both the phone and the password field, so an edit to either one reruns the
     * check over both values.
     */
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
        String phone = phoneEdit.getEditableText().toString();
        // 密码不支持空格
        if (password.contains(" ")) {
            password = password.replace(" ", "");
            // setText fires this TextWatcher again, so validateInput re-enters once with the
            // stripped text; that nested pass finds no space and sets the states, then this outer
            // pass sets the same states again. E.g. typing "abc d" leaves "abcd" with one toast.
            passwordEdit.setText(password);
            if (!TextUtils.isEmpty(password)) {
                // Puts the cursor back at the end after setText; skipped for empty text, where
                // there is no position to move to.
                passwordEdit.setSelection(password.length());
            }
            Toast.makeText(activity, "密码不能带空格哦~", Toast.LENGTH_SHORT).show();
        }
        // 手机号不支持空格
        if (phone.contains(" ")) {
            phone = phone.replace(" ", "");
            phoneEdit.setText(phone);
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setSelection(phone.length());
            }
            Toast.makeText(activity, "手机号不能带空格哦~", Toast.LENGTH_SHORT).show();
        }

        // 手机号长度限制和密码长度限制
        if(phone.length() == 11 && password.length() >= 6) {
            // Counted after space removal: a phone of exactly 11 characters and a password of 6 or
            // more enable login, so a 10- or 12-character phone keeps it disabled whatever the
            // password.
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
        if (phone.length() > 0) {
            phoneClearButton.setVisibility(View.VISIBLE);
        } else {
            phoneClearButton.setVisibility(View.GONE);
        }
        if (password.length() > 0) {
            passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            passwordClearButton.setVisibility(View.GONE);
        }

    }

    /**
     * 监听键盘的动作
     */
    private void listenKeyboardScroll(final View scrollView, final View bottomView) {

        // 若Activity整体根布局视图树结构发生改动（如键盘弹出），则触发该监听器
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Filled by getWindowVisibleDisplayFrame with the window area left
                        // visible; only its bottom edge is used below.
                        Rect rect = new Rect();
                        scrollView.getWindowVisibleDisplayFrame(rect);
                        // 可视区域的底部位置
                        int visibleHeight = rect.bottom;
                        int rootHeight = scrollView.getRootView().getHeight();
                        // Height hidden below the visible frame; above 200 pixels it is treated as
                        // an open keyboard, otherwise the view scrolls back to the top.
                        int keyboardHeight = rootHeight - visibleHeight;
                        // 若键盘弹出，键盘的高度将大于200
                        if (keyboardHeight > 200) {
                            // Scroll needed to lift bottomView's bottom edge above the keyboard,
                            // after removing the space already below bottomView and the navigation
                            // bar height. E.g. root 1920 and visible bottom 1100 give 820; a view
                            // 1920 tall with button bottom at 1500 leaves 420; no nav bar gives
                            // offset 400.
                            int offset = keyboardHeight
                                    - (scrollView.getHeight() - bottomView.getBottom())
                                    - getNavigationBarHeight(scrollView.getContext());
                            // A non-positive offset means the button already clears the keyboard,
                            // so the current scroll is left as it is.
                            if (offset > 0) {
                                scrollView.scrollTo(0, offset);
                            }
                        } else {
                            scrollView.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * 判断底部是否有虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        Resources rs = context.getResources();
        // getIdentifier returns 0 when the framework has no such resource, and the default false
        // is then kept.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        if (id > 0) {
            hasNav = rs.getBoolean(id);
        }
        // The system property, read by reflection on SystemProperties, overrides the resource: "1"
        // forces false, "0" forces true, and other values keep the resource result. Any failure
        // here is only logged.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
            Log.w("LoginFragment", e);
        }
        return hasNav;
    }

    /**
     * 获取到虚拟导航栏的高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = 0;
        // Returns 0 when the dimension is missing or no navigation bar is reported, so the
        // keyboard offset then subtracts nothing.
        if (id > 0 && hasNavigationBar(context)) {
            navHeight = rs.getDimensionPixelSize(id);
        }
        return navHeight;
    }

    /**
     * 填充手机号码
     */
    public void setPhone(String phone) {
        // Before onCreateView has bound phoneEdit the number is dropped, not kept for later; once
        // bound, setText also runs validation through the watcher.
        if(phoneEdit != null) {
            phoneEdit.setText(phone);
            if(!TextUtils.isEmpty(phone)) {
                phoneEdit.setSelection(phone.length());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host, so the fragment can only live
        // inside AccountActivity.
        activity = (AccountActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account_login:
                // 登录逻辑
                if(activity != null) {
                    KeyboardUtil.hideKeyboardFrom(activity);
                    // Passes both fields' current text; validateInput has already removed any
                    // spaces from them.
                    activity.login(phoneEdit.getText().toString(), passwordEdit.getText().toString());
                }
                break;
            case R.id.iv_account_login_password_clear:
                // 清除密码
                if(passwordEdit != null) {
                    passwordEdit.getEditableText().clear();
                }
                break;
            case R.id.iv_account_login_phone_clear:
                // 清除账号
                if(phoneEdit != null) {
                    // Clearing the phone also clears the password, while the password icon clears
                    // only the password; each clear fires the watcher and disables login.
                    phoneEdit.getEditableText().clear();
                }
                if(passwordEdit != null) {
                    passwordEdit.getEditableText().clear();
                }
                break;
            case R.id.tv_account_forget_password:
                // 忘记密码
                if(TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtil.show("请输手机号码！");
                } else if(phoneEdit.getEditableText().length() == 11) {
                    // 校验手机号
                    if(activity != null) {
                        // Only an 11-character number reaches the activity, stored with setMobile
                        // before checkMobile; an empty field and any other length get different
                        // toasts.
                        activity.setMobile(phoneEdit.getEditableText().toString());
                        activity.checkMobile(phoneEdit.getEditableText().toString());
                    }
                } else {
                    ToastUtil.show("请输入正确的手机号码！");
                }
                break;
            case R.id.tv_account_how_to_register:
                // 注册账号
                if(activity != null) {
                    activity.showCompleteInfoFragment();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, null);
        loginButton = (ShadowButton) rootView.findViewById(R.id.btn_account_login);
        forgetPassword = (TextView) rootView.findViewById(R.id.tv_account_forget_password);
        registerText = (TextView) rootView.findViewById(R.id.tv_account_how_to_register);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_account_phone);
        passwordEdit = (EditText) rootView.findViewById(R.id.et_account_password);
        passwordClearButton = (ImageView) rootView.findViewById(R.id.iv_account_login_password_clear);
        phoneClearButton = (ImageView) rootView.findViewById(R.id.iv_account_login_phone_clear);
        passwordToggle = (CheckBox) rootView.findViewById(R.id.cb_account_password_which);
        // 切换密码是否可见的监听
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
        passwordEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        forgetPassword.setOnClickListener(this);
        registerText.setOnClickListener(this);
        passwordClearButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // 监听布局变化
        listenKeyboardScroll(rootView, loginButton);
        // Sets the starting button and clear-icon state from the freshly inflated fields before
        // any typing.
        validateInput();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
