/*
 * Shows one local image file in a zoomable PhotoView. newInstance stores the path in the arguments
 * Bundle, onCreate reads it back, onCreateView inflates the layout and finds the PhotoView, and
 * onViewCreated loads the file. The load must wait for onViewCreated, because photoView is only
 * assigned in onCreateView.
 */
package com.elmenix.growthbox.dvdbusiness.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.photoview.PhotoView;

import java.io.File;

/**
 * Description: 图片预览页面
 */
public class ImagePreviewFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads; the path only arrives if both use the
     * same key.
     */
    private static String imgPathKey = "imgPath";

    private String imagePath;
    private PhotoView photoView;

    public static ImagePreviewFragment newInstance(String imagePath) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(imgPathKey, imagePath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made without newInstance has no arguments, so imagePath stays null and no
        // image is loaded.
        imagePath = getArguments() != null ? getArguments().getString(imgPathKey) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_img_preview, container, false);
        photoView = rootView.findViewById(R.id.ptv_course_preview);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception thrown while loading is swallowed, so a failed load leaves the view blank
        // instead of ending the fragment.
        try {
            if (imagePath != null) {
                photoView.loadImageFile(new File(imagePath));
            }
        } catch (Exception ignored) {
        }
    }

}
