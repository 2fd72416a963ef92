/*
 * Covers the login form: where a successful login leads, which depends on whether baby data
 * exists; the rules that enable the login button; and the server's error text on a wrong password.
 * logIn() first resets the account manager to guest, so the account screen shows the login form
 * for the user that signUp() just created.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InformationActivity;
import com.elmenix.growthbox.dvdbusiness.login.bean.BabyInformationBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J2: phone and password log in; without baby data the baby profile follows, else the main screen. */
public class LoginJobTest extends AccountTestBase {

    private AccountActivity logIn(String mobile, String password) {
        // signUp leaves the user signed in, and resetting to guest makes the login below a real
        // one.
        accounts().resetToGuest();
        AccountActivity account = accountScreen();
        type(account, R.id.et_account_phone, mobile);
        type(account, R.id.et_account_password, password);
        tap(account, R.id.btn_account_login);
        return account;
    }

    @Test
    public void logInWithoutBabyDataOpensProfile() {
        String mobile = signUp();
        Intent next = nextStarted(logIn(mobile, PASSWORD));
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        // After a login, the profile screen gets 1 under intentParamsKey; after a registration it
        // gets 2, as RegisterJobTest checks.
        assertEquals(1, next.getIntExtra(InformationActivity.intentParamsKey, 0));
    }

    @Test
    public void loginNeedsElevenDigitsAndSixCharacters() {
        AccountActivity account = accountScreen();
        View login = account.findViewById(R.id.btn_account_login);
        assertTrue(((EditText) account.findViewById(R.id.et_account_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        // Ten digits with a valid password keep the button disabled, and so do eleven digits with
        // five characters. Only eleven digits with six characters enable it.
        type(account, R.id.et_account_phone, "1380013800");
        type(account, R.id.et_account_password, PASSWORD);
        assertFalse(login.isEnabled());
        type(account, R.id.et_account_phone, "13800138000");
        type(account, R.id.et_account_password, "12345");
        assertFalse(login.isEnabled());
        type(account, R.id.et_account_password, "123456");
        assertTrue(login.isEnabled());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        String mobile = signUp();
        logIn(mobile, "wrong-" + PASSWORD);
        // The toast must carry this exact text as sent by the server.
        waitUntil("the server's message", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logInWithBabyDataOpensMain() {
        String mobile = signUp();
        // Baby data is saved through the API directly before logging in, so the login finds it and
        // goes to the main screen.
        assertTrue(answer(InformationActivity.buildInformationRequest("", 2, "1500000000"), BabyInformationBean.class).isRequestOK());
        Intent next = nextStarted(logIn(mobile, PASSWORD));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
