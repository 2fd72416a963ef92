/*
 * Wraps ContextCompat and ActivityCompat permission calls over three fixed permission groups, and
 * adds a test recording for the microphone and a tip dialog. The request methods only start the
 * system prompt; the answer arrives in the activity's onRequestPermissionsResult under the given
 * request code. Several methods are aliases of one another and behave the same.
 */
package com.elmenix.growthbox.dvdsupport.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests the runtime permissions of the recording and picture screens. The plain
 * hasPermission / requestPermission pair covers storage and the microphone together.
 */
public class PermissionHelper {
    /**
     * Reading and writing shared storage are always checked and requested as a pair.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};
    /**
     * The microphone plus both storage permissions; hasPermission is true only when all three are
     * granted.
     */
    private static final String[] ALL = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Read when the OK button is pressed, so the callback set last before that click is the one
     * told; there is one per helper, shared by every dialog it shows.
     */
    private PermissionsCallback permissionsCallback;

    /**
     * Told when the user closes the tip dialog.
     */
    public interface PermissionsCallback {
        void onClick();
    }

    public void setPermissionsCallback(PermissionsCallback callback) {
        this.permissionsCallback = callback;
    }

    private static boolean granted(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array would count as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermission(Context context) {
        return granted(context, ALL);
    }

    public boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    public void requestPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, ALL, requestCode);
    }

    public boolean hasStoragePermission(Context context) {
        return granted(context, STORAGE);
    }

    public void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
    }

    public boolean hasRecordAudioPermission(Context context) {
        return granted(context, RECORD_AUDIO);
    }

    public boolean hasRecordPermission(Context context) {
        return hasRecordAudioPermission(context);
    }

    public void requestRecordAudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, RECORD_AUDIO, requestCode);
    }

    public void requestRecordPermission(Activity activity, int requestCode) {
        requestRecordAudioPermission(activity, requestCode);
    }

    /**
     * Before runtime permissions a refused microphone shows only when recording starts, so a short
     * recording is tried.
     */
    public boolean isRecordAudioAvailable() {
        // 44100 Hz mono 16-bit PCM. getMinBufferSize returns a negative error code when the format
        // is unsupported, so the buffer is kept at 1024 bytes or more.
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            record.startRecording();
            // The return value is fixed before the finally block stops and releases the recorder,
            // so the microphone is held only for this call.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (RuntimeException e) {
            // A recorder that cannot be created or started throws here, which counts as no access.
            return false;
        } finally {
            if (record != null) {
                try {
                    // stop throws on a recorder that never initialized; that is ignored so that
                    // release still runs.
                    record.stop();
                } catch (RuntimeException ignored) {
                }
                record.release();
            }
        }
    }

    public boolean canRecordAudio() {
        return isRecordAudioAvailable();
    }

    /**
     * A dialog with the message; closing it tells the callback set with setPermissionsCallback.
     */
    public void showPermissionTip(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the OK button reaches the callback; dismissing the dialog any other
                        // way tells no one.
                        if (permissionsCallback != null) {
                            permissionsCallback.onClick();
                        }
                    }
                })
                .show();
    }

    public void showMessage(String message, Context context) {
        showPermissionTip(message, context);
    }

    public void showPermissionDialog(String message, Context context) {
        showPermissionTip(message, context);
    }
}
