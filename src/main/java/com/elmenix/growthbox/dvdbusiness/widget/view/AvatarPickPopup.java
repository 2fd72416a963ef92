/*
 * A focusable, full-width popup of three rows shown at the window's bottom. The picked flag tells
 * a real choice apart from a plain close, so the listener hears exactly one of camera, album or
 * dismiss per tap.
 */
package com.elmenix.growthbox.dvdbusiness.widget.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elmenix.growthbox.R;

/**
 * Bottom popup offering the camera or the album as the source of a picture. onDismiss is called
 * when it closes without a choice.
 */
public class AvatarPickPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private PickListener pickListener;
    private boolean picked;

    public AvatarPickPopup(Activity activity) {
        super(View.inflate(activity, R.layout.popup_avatar_pick, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.popWindow_animation);
        getContentView().findViewById(R.id.tv_pick_camera).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_pick_album).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_pick_cancel).setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // This must be set before dismiss, since the dismiss listener reads it; the cancel row
        // counts as no choice.
        picked = v.getId() != R.id.tv_pick_cancel;
        dismiss();
        // The popup is already closing when the camera or album callback runs.
        if (pickListener != null && v.getId() == R.id.tv_pick_camera) {
            pickListener.onCameraSelected();
        } else if (pickListener != null && v.getId() == R.id.tv_pick_album) {
            pickListener.onAlbumSelected();
        }
    }

    @Override
    public void onDismiss() {
        // A close is reported only when no camera or album row was tapped, whether the popup
        // closed through the cancel row or any other way.
        if (pickListener != null && !picked) {
            pickListener.onDismiss();
        }
    }

    public interface PickListener {
        void onCameraSelected();

        void onAlbumSelected();

        void onDismiss();
    }
}
