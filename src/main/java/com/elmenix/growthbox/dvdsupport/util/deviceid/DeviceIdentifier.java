/*
 * Produces a device token and keeps copies in preferences, an app-private file and a deviceToken
 * file on external storage, so it can be recovered when one copy is lost. getDeviceId tries
 * preferences, then the external file, then the internal file, and computes a new token only when
 * all three are empty. The value found is copied to the other stores, with file writes done by
 * background WriteTokenTask runs. A new token hashes a digest of build properties together with
 * the Android ID.
 */
package com.elmenix.growthbox.dvdsupport.util.deviceid;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.utils.DevicePrefs;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.HashUtil;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

public class DeviceIdentifier {

    /**
     * Application context, used for the preferences lookup and the private files directory.
     */
    private Context context;
    /**
     * Each flag turns true after a successful write to its store; later writes to that store on
     * this instance are skipped, and a failed write leaves it false so a later task can retry.
     */
    private boolean savedToExternal;
    private boolean savedToInternal;

    public DeviceIdentifier() {
        context = GrowthApplication.getInstance().getApplicationContext();
        savedToExternal = false;
        savedToInternal = false;
    }

    /**
     * Concatenates the build-property digest with the Android ID and hashes it; if the Android ID
     * is null, concatenation appends the text null instead of failing.
     */
    public static String computeDeviceId() {
        String deviceId = buildHardwareId() + readAndroidId();
        return HashUtil.hash(deviceId);
    }

    /**
     * 存储到内部存储器中
     *
     * @param token
     */
    private void saveTokenToInternal(String token) {
        if (!savedToInternal) {
            File file = internalTokenFile();
            if (file != null) {
                FileWriter fw = null;
                try {
                    // false opens the file for overwriting, so it holds only the latest token.
                    fw = new FileWriter(file, false);
                    fw.write(token);
                    fw.flush();
                    savedToInternal = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * 从内部存储器中读取token
     */
    private String readTokenFromInternal() {
        // Returns null when the files directory is unavailable or the read throws.
        String deviceId = null;
        File file = internalTokenFile();
        if (file != null) {
            FileReader fr = null;
            try {
                fr = new FileReader(file);
                deviceId = FileUtil.readString(fr);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * 内部存储目录 + deviceToken
     */
    private File internalTokenFile() {
        // Creates an empty deviceToken file on first use; a failed creation is only logged and the
        // File is returned anyway.
        File file = context.getFilesDir();
        if (file == null) {
            return null;
        }

        File tokenFile = new File(file.getAbsolutePath() + File.separator + "deviceToken");
        if (!tokenFile.exists()) {
            try {
                Log.i("LocalSettingsUtil", "文件创建成功？" + tokenFile.createNewFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tokenFile;
    }


    private void saveTokenToExternal(String token) {
        if (!savedToExternal) {
            File dir = externalDeviceDir();
            // Returns silently when external storage or its device directory is unavailable,
            // leaving savedToExternal false.
            if (dir == null || !dir.isDirectory()) {
                return;
            }

            File file = new File(dir.getAbsolutePath() + File.separator + "deviceToken");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // isFile guards against a failed creation or a directory at that path.
            if (file.isFile()) {
                FileWriter fw = null;
                try {
                    fw = new FileWriter(file, false);
                    fw.write(token);
                    fw.flush();
                    savedToExternal = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 由设备硬件信息生成 ID
     */
    public static String buildHardwareId() {
        // Yields a 15-character string: the prefix 35 followed by the last digit of the length of
        // each of 13 Build fields in fixed order, so different devices can produce the same value.
        String m_szBoard = Build.BOARD, m_szBrand = Build.BRAND, m_szCpuAbi = Build.CPU_ABI, m_szDevice = Build.DEVICE, m_szDisplay = Build.DISPLAY, m_szHost = Build.HOST, m_szId = Build.ID, m_szManufacturer = Build.MANUFACTURER, m_szModel = Build.MODEL, m_szProduct = Build.PRODUCT, m_szTags = Build.TAGS, m_szType = Build.TYPE, m_szUser = Build.USER;
        // For example, a BOARD of length 12 adds 2 and a BRAND of length 7 adds 7, giving 3527
        // after the first two fields.
        String m_szDevIDShort = "35" + (m_szBoard.length() % 10) + (m_szBrand.length() % 10) + (m_szCpuAbi.length() % 10) + (m_szDevice.length() % 10) + (m_szDisplay.length() % 10) + (m_szHost.length() % 10) + (m_szId.length() % 10) + (m_szManufacturer.length() % 10) + (m_szModel.length() % 10) + (m_szProduct.length() % 10) + (m_szTags.length() % 10) + (m_szType.length() % 10) + (m_szUser.length() % 10);

        Log.i("LocalSettingsUtil", "uniqueID =======" + m_szDevIDShort + "========");
        return m_szDevIDShort;
    }

    /**
     * 读取AndroidID
     */
    public static String readAndroidId() {
        // Any exception during the lookup is swallowed and null is returned; the context comes
        // from AppContextHolder, not from this instance.
        String m_szAndroid_Id = null;
        try {
            m_szAndroid_Id = Settings.Secure.getString(AppContextHolder.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        Log.i("LocalSettingsUtil", "getAndroidID: ===========" + m_szAndroid_Id);
        return m_szAndroid_Id;
    }


    private String readTokenFromExternal() {
        String deviceId = null;
        //读取
        File dir = externalDeviceDir();
        // externalDeviceDir may create the device directory even on this read path; a missing file
        // or failed read gives null.
        if (dir != null && dir.isDirectory()) {
            File file = new File(dir.getAbsolutePath() + File.separator + "deviceToken");
            if (file.exists() && file.isFile()) {
                FileReader fr = null;
                try {
                    fr = new FileReader(file);
                    deviceId = FileUtil.readString(fr);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return deviceId;
    }

    private File externalDeviceDir() {
        File dir = externalStorageDir();
        if (dir == null) {
            return null;
        }

        // mkdir creates only this last level, so it fails when the parent is missing; the result
        // is only logged and the File returned anyway, hence callers check isDirectory.
        File tokenFile = new File(dir + File.separator + "device");
        if (!tokenFile.exists()) {
            boolean isOK = tokenFile.mkdir();
            Log.i("LocalSettingsUtil", "文件创建成功？" + isOK);
        }
        return tokenFile;
    }


    private File externalStorageDir() {
        File dir = null;
        // From KitKat the token lives under the shared Documents directory, before that at the
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        } else {
            dir = Environment.getExternalStorageDirectory();
        }

        if (dir == null) {
            return null;
        }

        File tokenFile = new File(dir.getAbsolutePath());
        if (!tokenFile.exists()) {
            boolean isOK = tokenFile.mkdir();
            Log.i("LocalSettingsUtil", "文件创建成功？" + isOK);
        }
        return tokenFile;
    }


    public String getDeviceId() {
        // Preferences win: a stored token is returned at once and both files are rewritten in the
        // background, restoring any deleted copy.
        String savedToken = DevicePrefs.getDeviceToken(context);
        String deviceId = null;
        if (!TextUtils.isEmpty(savedToken)) {
            deviceId = savedToken;
            new WriteTokenTask(savedToken, 2).execute();
            new WriteTokenTask(savedToken, 1).execute();
            return deviceId;
        }

        //从sd卡读取
        deviceId = new ReadExternalTokenTask().readToken();
        if (!TextUtils.isEmpty(deviceId)) {
            // Found on external storage: copy to the internal file (mode 1) and preferences.
            new WriteTokenTask(deviceId, 1).execute();
            DevicePrefs.setDeviceToken(deviceId);
        } else {
            //从文件读取
            deviceId = new ReadInternalTokenTask().readToken();
            if (!TextUtils.isEmpty(deviceId)) {
                new WriteTokenTask(deviceId, 2).execute();
                DevicePrefs.setDeviceToken(deviceId);
            } else {

                //计算
                deviceId = computeDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    //计算
                    deviceId = HashUtil.hash(UUID.randomUUID().toString() + System.currentTimeMillis());
                }
                // These writes run after getDeviceId returns, so the files may not exist yet when
                // read immediately afterwards.
                new WriteTokenTask(deviceId, 2).execute();
                new WriteTokenTask(deviceId, 1).execute();
                DevicePrefs.setDeviceToken(deviceId);
            }
        }
        return deviceId;
    }


    /**
     * getDeviceId calls readToken directly, bypassing doInBackground; params are ignored.
     */
    class ReadInternalTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return readToken(params);
        }

        protected String readToken(String... params) {
            return readTokenFromInternal();
        }
    }

    /**
     * External-storage counterpart of ReadInternalTokenTask, used the same way.
     */
    class ReadExternalTokenTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return readToken(params);
        }

        protected String readToken(String... params) {
            return readTokenFromExternal();
        }
    }

    /**
     * Writes one token to one store off the caller's thread: mode 1 is the internal file, mode 2
     * the external file, any other mode does nothing; doInBackground params are ignored.
     */
    class WriteTokenTask extends AsyncTask<String, Void, String> {

        public WriteTokenTask(String token, int mode) {
            super();
            this.token = token;
            this.mode = mode;
        }

        private int mode;
        private String token;

        @Override
        protected String doInBackground(String... params) {
            return writeToken(params);
        }

        protected String writeToken(String... params) {
            switch (mode) {
                case 1: {
                    //内部存储
                    saveTokenToInternal(token);
                    break;
                }
                case 2: {
                    //外部存储
                    saveTokenToExternal(token);
                    break;
                }
            }
            return null;
        }
    }
}
