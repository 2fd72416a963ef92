/*
 * Checks each requested permission against the current activity from ActivityStack and answers at
 * once when it can: when all are granted it calls onGranted, and when no FragmentActivity can host
 * a request it calls onDenied. Otherwise it adds a RequestFragment without a view, which asks on
 * its first onStart, reports the result and then removes itself.
 */
package com.elmenix.growthbox.dvdsupport.util.acp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions from the current activity and reports the answer to a callback.
 * The system dialog is started from a fragment without a view added to that activity, so the
 * activity itself needs no result handling.
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();
    private static final String FRAGMENT_TAG = "acp_permission_request";

    public static PermissionManager getInstance() {
        return instance;
    }

    public void request(PermissionRequest request, PermissionCallback callback) {
        // With no current activity every permission counts as missing, so the request ends in
        // onDenied with the full list.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : request.getPermissions()) {
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty request, such as one built without setting permissions, is reported as granted
        // right away on the calling thread.
        if (missing.isEmpty()) {
            callback.onGranted();
        } else if (!(activity instanceof FragmentActivity)) {
            callback.onDenied(missing);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing.toArray(new String[missing.size()]);
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Public and static so the fragment manager can recreate it; a recreated copy has null fields,
     * so it asks nothing and reports to no one.
     */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                // The request code 1 is fixed, and the result handler below does not check it.
                requestPermissions(permissions, 1);
                // Cleared so that a later onStart, such as after returning from the background,
                // does not ask again.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            if (callback != null) {
                // An interrupted request comes back with no names and counts as denied.
                if (denied.isEmpty() && names.length > 0) {
                    callback.onGranted();
                } else {
                    callback.onDenied(denied);
                }
            }
            if (getFragmentManager() != null) {
                // Removes this fragment once it has its answer; getFragmentManager is null when
                // the fragment is no longer added.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
