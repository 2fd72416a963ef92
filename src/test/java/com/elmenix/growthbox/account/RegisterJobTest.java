/*
 * Exercises the register form. A new phone gets its SMS code, registers and lands on the baby
 * profile, signed in as that phone. A phone that is already registered gets a dialog that switches
 * to the login form. openRegister() fills the form and requests the code as its last step, so each
 * test decides what to wait for next. The code is read from the test server's record through
 * server.smsCode.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.login.activity.InformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J4: register with phone, password and SMS code; a registered phone is offered the login instead. */
public class RegisterJobTest extends AccountTestBase {

    private AccountActivity openRegister(String mobile) {
        AccountActivity account = accountScreen();
        tap(account, R.id.tv_account_how_to_register);
        // The register form is looked up only after the tap has brought it in.
        waitUntil("the register form", () -> account.findViewById(R.id.et_account_register_phone) != null);
        type(account, R.id.et_account_register_phone, mobile);
        type(account, R.id.et_account_register_password, PASSWORD);
        // For a registered phone, the dialog appears after this tap.
        tap(account, R.id.tv_account_verification);
        return account;
    }

    @Test
    public void registerNewUserOpensProfile() {
        String mobile = newMobile();
        AccountActivity account = openRegister(mobile);
        waitUntil("the SMS code", () -> server.smsCode(mobile) != null);
        type(account, R.id.et_account_register_verification, server.smsCode(mobile));
        tap(account, R.id.btn_account_register);
        Intent next = nextStarted(account);
        assertEquals(InformationActivity.class.getName(), next.getComponent().getClassName());
        // Registration passes 2 under intentParamsKey, where a login passes 1.
        assertEquals(2, next.getIntExtra(InformationActivity.intentParamsKey, 0));
        assertEquals(mobile, accounts().getUserModel().getMobile());
    }

    @Test
    public void registeredPhoneOffersLogin() {
        String mobile = signUp();
        // signUp leaves this phone signed in, so it is set back to guest for the account screen to
        // show its forms.
        accounts().resetToGuest();
        AccountActivity account = openRegister(mobile);
        waitUntil("the log-in-instead dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(account.getString(R.string.login_dialog_registered),
                ((TextView) dialog.findViewById(R.id.tv_confirm_dialog_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm_dialog_ok).performClick();
        waitUntil("the login form", () -> ((EditText) account.findViewById(R.id.et_account_phone)).isShown());
        // The phone typed into the register form must reappear in the login form, and the dialog
        // must have closed.
        assertEquals(mobile, ((EditText) account.findViewById(R.id.et_account_phone)).getText().toString());
        assertTrue(!dialog.isShowing());
    }
}
