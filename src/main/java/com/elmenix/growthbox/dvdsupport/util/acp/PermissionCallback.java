/*
 * The denied list holds the permissions found not granted and may be empty.
 */
package com.elmenix.growthbox.dvdsupport.util.acp;

import java.util.List;

/**
 * Result of a {@link PermissionManager#request}.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
