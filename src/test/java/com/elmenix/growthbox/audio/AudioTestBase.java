package com.elmenix.growthbox.audio;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.util.concurrent.atomic.AtomicReference;

/** Signs a new user up through the app's own AccountManager, as the register screen does. */
public abstract class AudioTestBase extends AppTestBase {

    protected AccountManager signUp() {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        AccountManager am = AccountManager.getAccountManager(app);
        AtomicReference<Object> done = new AtomicReference<>();
        AccountManager.RequestListener listener = new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse response) {
                done.set(response.getMsg());
            }

            @Override
            public void onResult(BaseResponse response, UserModel userModel) {
                done.set(userModel);
            }
        };
        am.requestVerification(mobile, "1", "1", listener);
        waitUntil("the SMS code", () -> done.get() != null);
        done.set(null);
        am.requestRegister(mobile, "secret1", server.smsCode(mobile), listener);
        waitUntil("registration", () -> done.get() != null);
        if (!(done.get() instanceof UserModel)) {
            throw new AssertionError("register failed: " + done.get());
        }
        return am;
    }
}
