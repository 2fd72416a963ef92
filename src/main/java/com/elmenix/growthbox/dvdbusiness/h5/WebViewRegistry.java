/*
 * Keeps weak references to every registered WebViewHelper. When the session key or shop URL in
 * account data changes, it calls WebViewHelper.initCookies() and then reloads each live helper
 * with its history. The single instance is created when the class loads and registers itself with
 * EventBus in its constructor.
 */
package com.elmenix.growthbox.dvdbusiness.h5;

import com.elmenix.growthbox.dvdservice.accountservice.AccountDataChangedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewRegistry {
    private final ArrayList<WeakReference<WebViewHelper>> registrations = new ArrayList<>();

    private static WebViewRegistry instance = new WebViewRegistry();

    static WebViewRegistry getInstance() {
        return instance;
    }

    private WebViewRegistry() {
        EventBus.getDefault().register(this);
    }

    /**
     * Drops references whose helper has been garbage-collected, so the list does not keep growing
     * with dead entries.
     */
    private void removeCleared() {
        Iterator<WeakReference<WebViewHelper>> iterator = registrations.iterator();
        while (iterator.hasNext()) {
            WeakReference<WebViewHelper> ref = iterator.next();
            if (ref.get() == null) {
                iterator.remove();
            }
        }
    }

    void register(WebViewHelper webViewHelper) {
        // There is no duplicate check, so a helper registered twice reloads twice per change.
        registrations.add(new WeakReference<>(webViewHelper));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(AccountDataChangedEvent event) {
        if (event.isDataChanged("key_sess_key", "key_shop_url")) {
            WebViewHelper.initCookies();
            removeCleared();
            for (WeakReference<WebViewHelper> ref : registrations) {
                WebViewHelper webViewHelper = ref.get();
                if (webViewHelper != null) {
                    webViewHelper.reloadWithHistory();
                }
            }
        }
    }
}
