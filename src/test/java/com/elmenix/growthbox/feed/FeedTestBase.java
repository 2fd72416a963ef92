package com.elmenix.growthbox.feed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmenix.growthbox.AppTestBase;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import org.robolectric.Robolectric;

/** Signs a new user in through the app's account code and opens the main screen's tabs. */
abstract class FeedTestBase extends AppTestBase {

    private static long users;
    protected String mobile;

    /** Registers a fresh user with the SMS code the server sent, as the register screen does. */
    protected void signIn() {
        mobile = String.format("139%08d", (System.currentTimeMillis() % 10000000) * 10 + users++ % 10);
        AccountManager accounts = AccountManager.getAccountManager(app);
        call(done -> accounts.requestVerification(mobile, "1", "1", done));
        call(done -> accounts.requestRegister(mobile, "secret1", server.smsCode(mobile), done));
    }

    private static void call(java.util.function.Consumer<AccountManager.RequestListener> request) {
        BaseResponse[] result = new BaseResponse[1];
        boolean[] ok = new boolean[1];
        request.accept(new AccountManager.RequestListener() {
            public void onFailure(BaseResponse response) {
                result[0] = response;
            }

            public void onResult(BaseResponse response, UserModel userModel) {
                ok[0] = true;
                result[0] = response;
            }
        });
        waitUntil("the account request", () -> result[0] != null);
        if (!ok[0]) {
            throw new AssertionError("account request failed: " + result[0].getMsg());
        }
    }

    /** The main screen, with the tab's fragment (tag) shown once its list holds more than one item. */
    protected <T extends Fragment> T tab(MainActivity main, String tag, int listId) {
        @SuppressWarnings("unchecked")
        T fragment = (T) main.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = fragment.getView().findViewById(listId);
        waitUntil(tag + " content", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        return fragment;
    }

    protected MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
    }

    protected static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }
}
