/*
 * Follows the forgot-password path. The mobile typed into the login form gets a code as the reset
 * form opens, and the new password must then work for a fresh login. An unregistered mobile gets
 * the server's message, no reset form and no code.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J3: "forgot password" checks the mobile, sends a code and sets the new password. */
public class ResetPasswordJobTest extends AccountTestBase {

    @Test
    public void resetPasswordWithSmsCode() {
        String mobile = signUp();
        accounts().resetToGuest();
        AccountActivity account = accountScreen();
        // The mobile is typed into the login form before the tap, and the code that follows is
        // sent to it.
        type(account, R.id.et_account_phone, mobile);
        tap(account, R.id.tv_account_forget_password);
        waitUntil("the code sent on opening", () -> server.smsCode(mobile) != null);
        // Before a code and a new password are typed, the confirm button is disabled.
        assertFalse(account.findViewById(R.id.btn_account_password_sure).isEnabled());
        TextView resend = account.findViewById(R.id.tv_account_forget_verification);
        // The resend button shows a countdown starting at 60s and stays disabled meanwhile.
        waitUntil("the countdown", () -> "60s".equals(resend.getText().toString()));
        assertFalse(resend.isEnabled());
        type(account, R.id.et_account_forget_verification, server.smsCode(mobile));
        type(account, R.id.et_account_forget_password, "newpass9");
        tap(account, R.id.btn_account_password_sure);
        Intent next = nextStarted(account);
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        // The user goes back to guest, then logs in directly with the new password, which only the
        // reset could have set.
        accounts().resetToGuest();
        request(l -> accounts().requestLogin(mobile, "newpass9", l));
    }

    @Test
    public void unregisteredPhoneGetsNoCode() {
        String mobile = newMobile();
        AccountActivity account = accountScreen();
        type(account, R.id.et_account_phone, mobile);
        tap(account, R.id.tv_account_forget_password);
        waitUntil("the server's message", () -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        // No reset form was opened, so its code field does not exist.
        assertNull(account.findViewById(R.id.et_account_forget_verification));
        assertNull(server.smsCode(mobile));
    }
}
