/*
 * Immutable holder of one permission array, made only through its builder; the array is passed on
 * without copying. Without a setPermissions call the builder gives an empty array, which
 * PermissionManager reports as granted.
 */
package com.elmenix.growthbox.dvdsupport.util.acp;

/**
 * The permissions to ask for together.
 */
public class PermissionRequest {
    private final String[] permissions;

    private PermissionRequest(String[] permissions) {
        this.permissions = permissions;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public static class PermissionRequestBuilder {
        private String[] permissions = new String[0];

        public PermissionRequestBuilder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(permissions);
        }
    }
}
