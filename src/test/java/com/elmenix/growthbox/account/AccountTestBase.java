/*
 * Helpers for the account tests. They reuse AppTestBase's server and waiting, drive screens by
 * view id with type and tap, and send Retrofit calls through the app's HttpRetrofitUtil, so
 * answers are parsed the way the app parses them.
 */
package com.elmenix.growthbox.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;

import org.robolectric.Robolectric;

import java.util.Random;


/** Account tests: users are signed up through the app's AccountManager, and left as guests afterwards. */
public abstract class AccountTestBase extends AppTestBase {

    private static final Random RANDOM = new Random();

    AccountManager accounts() {
        return AccountManager.getAccountManager(app);
    }

    /** A mobile number no test used yet. */
    static String newMobile() {
        // A random 11-digit number: 13 followed by nine digits from 100000000 to 999999998,
        // independent of registerUser's counter.
        return "13" + (100000000 + RANDOM.nextInt(899999999));
    }

    /** Signs a new user up as RegisterFragment does (SMS code, then register) and returns the mobile. */
    String signUp() {
        // Takes the same path as AppTestBase.registerUser, so the new user is also the signed-in
        // one.
        return registerUser();
    }

    /** Sends a request the app builds, as the app does, and waits for its parsed answer. */
    static <T extends BaseResponse> T answer(retrofit2.Call call, Class<T> type) {
        // Holds the parsed answer, or an AssertionError built in the callback, so a failure is
        // thrown on the test thread.
        Object[] got = new Object[1];
        HttpRetrofitUtil.enqueueWithClass(call, type, new HttpResponse<T>() {
            @Override
            public void success(T response) {
                got[0] = response;
            }

            @Override
            public void fail(BaseResponse response) {
                got[0] = new AssertionError("request failed: " + response.getMsg());
            }
        });
        waitUntil("the answer", () -> got[0] != null);
        if (got[0] instanceof AssertionError) {
            throw (AssertionError) got[0];
        }
        // The cast checks the answer against the requested type before it is returned.
        return type.cast(got[0]);
    }

    void request(java.util.function.Consumer<AccountManager.RequestListener> call) {
        BaseResponse[] result = new BaseResponse[1];
        // Only a result is recorded; the method returns once the listener has answered.
        call.accept(new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse response) {
                throw new AssertionError("request failed: " + response.getMsg());
            }

            @Override
            public void onResult(BaseResponse response, UserModel userModel) {
                result[0] = response;
            }
        });
        waitUntil("the account request", () -> result[0] != null);
    }

    /** The account screen, as the launcher opens it for a guest. */
    static AccountActivity accountScreen() {
        // Built without an intent, as the launcher starts it, and shown through setup.
        return Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        // A wrong id fails here instead of with a null pointer later.
        assertNotNull(edit);
        edit.setText(text);
    }

    /** Taps the view, and the main loop runs what the tap posted (ButterKnife re-enables clicks so). */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling runs everything the click posted before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
