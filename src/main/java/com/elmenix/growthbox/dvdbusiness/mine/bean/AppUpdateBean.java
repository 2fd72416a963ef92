/*
 * Maps the version-check reply onto nested beans, down to the Android build details that callers
 * read.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

import java.io.Serializable;

/**
 * Reply of /content/app/version; "data.android" describes the newest Android build. Flags come
 * as "1"/"0" strings like the other status fields. Serializable so Setting can hand it to About.
 */
public class AppUpdateBean extends BaseResponse implements Serializable {
    /**
     * Null when the reply has no data object, so callers check it before calling getAndroid.
     */
    private AppUpdateData data;

    public AppUpdateData getData() {
        return data;
    }

    public static class AppUpdateData implements Serializable {
        private AppUpdateDetail android;

        public AppUpdateDetail getAndroid() {
            return android;
        }
    }

    public static class AppUpdateDetail implements Serializable {
        private String version;
        private String hasNewVersion;
        private String forceUpdate;
        private String content;
        private String desc;
        private String link;

        public String getVersion() {
            return version;
        }

        /**
         * Any value other than "1", including null or a missing field, counts as no new version.
         */
        public boolean hasNewVersion() {
            return "1".equals(hasNewVersion);
        }

        /**
         * Same rule as above: only "1" makes the update forced.
         */
        public boolean isForceUpdate() {
            return "1".equals(forceUpdate);
        }

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getLink() {
            return link;
        }
    }
}
