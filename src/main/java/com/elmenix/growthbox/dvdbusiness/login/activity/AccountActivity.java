/*
 * Hosts the login, password and register fragments in one container and runs the account requests
 * they trigger. A fragment calls login, register, resetPassword or checkMobile; each shows the
 * loading dialog and calls AccountManager with a RequestListener. On response, the listener hides
 * the dialog and either toasts the server message or moves to the next screen. Navigation lives on
 * the fragment back stack, where each entry is named with the fragment's class name so
 * showFragment and restoreTopFragment can find it again by tag. currentFragment mirrors the top of
 * that stack and is reset whenever the stack changes.
 */
package com.elmenix.growthbox.dvdbusiness.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.view.QuitDialog;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.SupportActivity;
import com.elmenix.growthbox.dvdbusiness.login.fragment.LoginFragment;
import com.elmenix.growthbox.dvdbusiness.login.fragment.PasswordFragment;
import com.elmenix.growthbox.dvdbusiness.login.fragment.RegisterFragment;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class AccountActivity extends SupportActivity {

    /**
     * Obtained in onCreate after AccountManager.init, so it is null before onCreate runs.
     */
    private AccountManager accountManager;
    /**
     * Phone number kept across fragments; register stores it before sending its request.
     */
    private String mobile;

    /**
     * Fragment last shown, hidden when a new fragment is added on top; null once the back stack is
     * empty.
     */
    private Fragment currentFragment;
    private FrameLayout fragmentContainer;
    private LoadingDialog loadingDialog;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * A code 0 response with no user model, or with visitor_status "0", is rerouted to onFailure
     * with a fixed message. Otherwise, isBabyData "0" opens InformationActivity with from = 1 and
     * any other value opens MainActivity. A non-zero code goes to onFailure, which toasts only a
     * non-empty message.
     */
    public void login(String mobile, String password) {
        showLoading();
        accountManager.requestLogin(mobile, password, new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse errorResponse) {
                hideLoading();
                if (!TextUtils.isEmpty(errorResponse.getMsg())) {
                    ToastUtil.show(errorResponse.getMsg());
                }
            }

            @Override
            public void onResult(BaseResponse baseResponse, UserModel userModel) {
                hideLoading();
                if (baseResponse.getCode() == 0) {
                    if (userModel == null || TextUtils.equals(baseResponse.getVisitor_status(), "0")){
                        // 用户身份不正确
                        baseResponse.setMsg("用户身份不正确");
                        onFailure(baseResponse);
                        return;
                    }

                    if (TextUtils.equals(userModel.getIsBabyData(), "0"))  {
                        openInformationActivity(1);
                    } else {
                        openMainActivity();
                    }
                } else {
                    onFailure(baseResponse);
                }
            }
        });
    }

    /**
     * from tells InformationActivity which flow opened it: 1 after login or a password reset, 2
     * after registering. finish removes the account screen so back does not return to it.
     */
    private void openInformationActivity(int from) {
        Intent intent = new Intent(AccountActivity.this, InformationActivity.class);
        intent.putExtra(InformationActivity.intentParamsKey, from);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        finish();
    }

    /**
     * On success it always opens InformationActivity with from = 2, without looking at isBabyData.
     */
    public void register(String mobile, String password, String verifyCode) {
        setMobile(mobile);
        showLoading();
        accountManager.requestRegister(mobile, password, verifyCode, new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse errorResponse) {
                if (!TextUtils.isEmpty(errorResponse.getMsg())) {
                    ToastUtil.show(errorResponse.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onResult(BaseResponse baseResponse, UserModel userModel) {
                hideLoading();
                if (baseResponse.getCode() == 0) {
                    if (userModel == null || TextUtils.equals(baseResponse.getVisitor_status(),"0")){
                        // 用户身份不正确
                        baseResponse.setMsg("用户身份不正确");
                        onFailure(baseResponse);
                        return;
                    }

                    openInformationActivity(2);
                } else {
                    onFailure(baseResponse);
                }
            }
        });
    }

    public void showLoginFragment() {
        showFragment(LoginFragment.class);
    }

    /**
     * The instanceof check guards against showFragment having thrown silently and left
     * currentFragment pointing at another fragment type.
     */
    public void showLoginFragmentWithPhone(String phone) {
        showFragment(LoginFragment.class);
        if (currentFragment != null && currentFragment instanceof LoginFragment) {
            ((LoginFragment) currentFragment).setPhone(phone);
        }
    }

    /**
     * Unlike login, there is no visitor_status check here, and a null userModel opens MainActivity
     * rather than failing.
     */
    public void resetPassword(String mobile, String password, String verifyCode) {
        showLoading();
        accountManager.requestResetPwd(mobile, password, verifyCode, new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse errorResponse) {
                if (!TextUtils.isEmpty(errorResponse.getMsg())) {
                    ToastUtil.show(errorResponse.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onResult(BaseResponse baseResponse, UserModel userModel) {
                hideLoading();
                if (baseResponse.getCode() == 0) {
                    ToastUtil.show("成功修改密码！");

                    if (userModel != null && TextUtils.equals(userModel.getIsBabyData(),"0"))  {
                        openInformationActivity(1);
                    } else {
                        openMainActivity();
                    }

                } else {
                    onFailure(baseResponse);
                }
            }
        });
    }

    public void showCompleteInfoFragment() {
        showFragment(RegisterFragment.class);
    }

    /**
     * Code 0 moves on to PasswordFragment through showRegisterFragment. Any other code toasts the
     * message and stays on the current fragment.
     */
    public void checkMobile(String mobile) {
        showLoading();
        accountManager.requestIsUserMobile(mobile, new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse errorResponse) {
                if (!TextUtils.isEmpty(errorResponse.getMsg())) {
                    ToastUtil.show(errorResponse.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onResult(BaseResponse baseResponse, UserModel data) {
                hideLoading();
                if (baseResponse.getCode() == 0) {
                    showRegisterFragment();
                } else {
                    onFailure(baseResponse);
                }
            }
        });
    }

    /**
     * Shows PasswordFragment. checkMobile calls this once the number check returns code 0.
     */
    public void showRegisterFragment() {
        showFragment(PasswordFragment.class);
    }

    /**
     * finish drops the account screen so back from MainActivity does not return to it.
     */
    public void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Pops an entry only while more than one remains, so the first fragment is never popped. The
     * new top is then shown explicitly, because fragments were hidden rather than replaced.
     */
    public void backToPreviousFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        if (supportFragmentManager.getBackStackEntryCount() > 1) {
            supportFragmentManager.popBackStackImmediate();
        }

        restoreTopFragment(supportFragmentManager);
    }

    @Override
    public void onBackPressed() {
        // With one entry or none, the activity closes instead of popping down to an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            backToPreviousFragment();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        StatusBarUtil.setStatusBarColor(getWindow(), 0x95FFFFFF, true);
        // init must run before getAccountManager so the instance is ready for any request a
        // fragment sends.
        AccountManager.init(this);
        accountManager = AccountManager.getAccountManager(this);
        initViews();
        // The first fragment is added without animation because the back stack is still empty at
        // this point.
        showLoginFragment();
        // A "dialog" extra set to true shows a QuitDialog over the login screen as soon as it
        // opens.
        if (getIntent().getBooleanExtra("dialog",false)) {
            QuitDialog dialog = new QuitDialog(this);
            dialog.show();
        }
    }

    /**
     * Reads the name of the top back stack entry, which showFragment set to the fragment class
     * name, then finds the fragment by that tag and shows it again. Example: with stack [Login,
     * Password], PasswordFragment is shown and becomes currentFragment. An empty stack clears
     * currentFragment.
     */
    private void restoreTopFragment(FragmentManager supportFragmentManager) {
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            Fragment topFragment = supportFragmentManager.findFragmentByTag(
                    supportFragmentManager.getBackStackEntryAt(supportFragmentManager.getBackStackEntryCount() - 1).getName());
            supportFragmentManager.beginTransaction().show(topFragment).commit();
            currentFragment = topFragment;
        }else {
            currentFragment = null;
        }
    }

    /**
     * Takes one of two paths. If a fragment tagged with the class name exists, entries above it
     * are popped one by one until its entry is on top, and it is then shown again. For example,
     * with stack [Login, Password, Register], asking for Login pops Register and then Password.
     * Otherwise a new instance is added under that tag, the previous fragment is hidden, and the
     * transaction is pushed under the same name. Any exception, such as newInstance failing on a
     * class without a public no-arg constructor, is dropped silently.
     */
    private void showFragment(Class<? extends Fragment> targetFragmentClass) {
        try {
            String tag = targetFragmentClass.getName();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager.findFragmentByTag(tag) != null) {
                while (supportFragmentManager.getBackStackEntryCount() > 0) {
                    if (TextUtils.equals(tag, supportFragmentManager.getBackStackEntryAt(supportFragmentManager.getBackStackEntryCount() - 1).getName())) {
                        break;
                    }
                    supportFragmentManager.popBackStackImmediate();
                }
                restoreTopFragment(supportFragmentManager);
            } else {
                Fragment targetFragment = targetFragmentClass.newInstance();
                Fragment showFragment = currentFragment;
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // Slide animations apply only when something is already stacked. The last two
                // animations play when this entry is later popped.
                if (supportFragmentManager.getBackStackEntryCount() > 0) {
                    fragmentTransaction.setCustomAnimations(R.anim.anim_in_from_right_300ms,
                            R.anim.anim_out_to_left_300ms,
                            R.anim.anim_in_from_left_300ms,
                            R.anim.anim_out_to_right_300ms);
                }
                if (targetFragment.isAdded()) {
                    fragmentTransaction.show(targetFragment);
                } else {
                    fragmentTransaction.add(R.id.fl_account_content, targetFragment, tag);
                }
                if (showFragment != null && showFragment != targetFragment) {
                    fragmentTransaction.hide(showFragment);
                }
                // The entry name equals the tag, which is what the lookups above and
                // restoreTopFragment match on.
                fragmentTransaction.addToBackStack(tag);
                fragmentTransaction.commit();
                // Set right away, even though commit only queues the transaction, so code running
                // just after this call sees the new fragment.
                currentFragment = targetFragment;
            }
        } catch (Exception ignored) {
        }
    }

    private void initViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_account_content);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * loadingDialog is created in initViews; a request started before that runs without a dialog.
     */
    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void hideLoading(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity when a request is still
        // pending.
        hideLoading();
    }
}
