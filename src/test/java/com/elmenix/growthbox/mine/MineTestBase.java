package com.elmenix.growthbox.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;

/** The Mine jobs' tests: a fresh user registered and signed in through the app's AccountManager. */
public abstract class MineTestBase extends AppTestBase {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** Registers a new phone number as the register screen does (SMS code, then register) and returns the user. */
    protected UserModel signIn() {
        String mobile = String.format("139%08d", NEXT.incrementAndGet());
        AccountManager accounts = AccountManager.getAccountManager(app);
        AtomicReference<Object> result = new AtomicReference<>();
        AccountManager.RequestListener listener = new AccountManager.RequestListener() {
            @Override
            public void onFailure(BaseResponse response) {
                result.set("failed: " + response.getMsg());
            }

            @Override
            public void onResult(BaseResponse response, UserModel user) {
                result.set(user);
            }
        };
        accounts.requestVerification(mobile, "1", "1", listener);
        waitUntil("the SMS code", () -> result.get() != null);
        result.set(null);
        accounts.requestRegister(mobile, "secret1", server.smsCode(mobile), listener);
        waitUntil("registration", () -> result.get() != null);
        if (!(result.get() instanceof UserModel)) {
            fail(String.valueOf(result.get()));
        }
        return (UserModel) result.get();
    }

    /** Asks the server through one of the app's own API calls and returns its "data" object. */
    protected static JSONObject ask(Call<?> call) {
        try {
            Object body = call.execute().body();
            String json = body instanceof okhttp3.ResponseBody ? ((okhttp3.ResponseBody) body).string() : ((BaseResponse) body).getJson();
            JSONObject answer = new JSONObject(json);
            assertEquals(answer.toString(), 0, answer.getInt("code"));
            return answer.optJSONObject("data");
        } catch (IOException | org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            fail("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
    }
}
