/*
 * A dialog built from box_quit_layout that closes when its click area is tapped. It shares its
 * show and dismiss guards with the other box dialogs: nothing happens while the owning Activity is
 * finishing, and exceptions are printed instead of thrown.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.elmenix.growthbox.R;

public class QuitDialog extends Dialog {

    private RelativeLayout clickLayout;

    private Context context;


    public QuitDialog(Context context) {
        super(context, R.style.BoxTimePickerStyle);
        this.context = context;
    }

    @Override
    public void dismiss() {
        // Only an Activity context gets the finishing check; other contexts are dismissed
        // directly.
        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                try {
                    super.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context).inflate(R.layout.box_quit_layout, null);
        // The lookup is on the inflated root, so it works before setContentView.
        clickLayout = (RelativeLayout) root.findViewById(R.id.rl_box_quit_click);
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the guarded dismiss above.
                dismiss();
            }
        });
        setContentView(root);
    }

    @Override
    public void show() {
        try {
            // Showing is skipped while the owning Activity is finishing; other contexts show
            // without the check.
            if (context != null && context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    super.show();
                }
            } else {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
