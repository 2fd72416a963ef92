/*
 * Puts text on the system clipboard, either directly or after a confirm dialog. showCopyPopWindow
 * builds a two-button DefaultDialog. Its confirm button calls copy and then dismisses the dialog,
 * and its cancel button only dismisses it.
 */
package com.elmenix.growthbox.dvdbusiness.course.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.dialog.DefaultDialog;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bean.ContentOptions;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;

public class CopyUtil {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copy(Context context, String copyString) {
        // Any exception from the clipboard lookup or write is caught and dropped, so the caller
        // gets no signal. The toast appears only when setPrimaryClip returns without throwing.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("simple text", copyString);
            cmb.setPrimaryClip(myClip);
            ToastUtil.show("文本已复制到剪切板");
        } catch (Exception e) {
        }
    }


    public static DefaultDialog showCopyPopWindow(final Context context, final String copyString) {
        ContentOptions options = new ContentOptions();
        options.setRightBtn("确定");
        options.setLeftBtn("取消");
        options.setContent("复制当前文本？");
        // The anonymous subclass captures context and copyString, which is why both parameters are
        // final.
        DefaultDialog defaultDialog = new DefaultDialog(context, options) {

            @Override
            public void cancelClickCallBack() {
                dismiss();
            }

            @Override
            public void okClickCallBack() {
                copy(context, copyString);
                dismiss();
            }
        };
        // The dialog is shown before it is returned, so the caller receives an already visible
        // dialog it can dismiss itself.
        defaultDialog.setLeftTextColor(context.getResources().getColor(R.color.colorPrimaryDark_v4)).show();

        return defaultDialog;
    }

}
