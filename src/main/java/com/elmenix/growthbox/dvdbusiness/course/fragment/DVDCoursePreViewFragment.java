/*
 * Displays one course image in a PhotoView. newInstance packs the image URL, an image list, a
 * save-all flag, a course id and a uuid into the fragment arguments. onCreate reads back the URL,
 * course id and uuid, onCreateView inflates the layout and finds the PhotoView, and onViewCreated
 * passes the URL to it. The Fragment lifecycle runs these steps in that order, so the view field
 * is set before the image is loaded.
 */
package com.elmenix.growthbox.dvdbusiness.course.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageShowMessage;
import com.elmenix.growthbox.dvdbusiness.course.photoview.PhotoView;

import java.io.Serializable;
import java.util.List;

public class DVDCoursePreViewFragment extends Fragment {

    private static final String TAG = "DVDCoursePreViewFragmen";
    private static String IMG_URL = "IMG_URL";
    private static String IMG_URL_LIST = "IMG_URL_LIST";
    private static String SHOW_SAVE_ALL = "SHOW_SAVE_ALL";
    private static String COURSE_ID = "COURSE_ID";
    private static String UUID = "UUID";

    private PhotoView mPreviewImageView;

    private String mImageUrl;
    private String mCourseID;
    private String uuID;


    public static DVDCoursePreViewFragment newInstance(String url, List<DVDCourseImageShowMessage> imgs, boolean showSaveAll, String courseId, String uuid) {
        DVDCoursePreViewFragment courseMessagePreViewFragment = new DVDCoursePreViewFragment();
        Bundle args = new Bundle();
        args.putString(IMG_URL, url);
        // The cast needs the list passed in to be a Serializable implementation such as ArrayList;
        // any other List type throws ClassCastException here, at call time.
        args.putSerializable(IMG_URL_LIST, (Serializable) imgs);
        args.putBoolean(SHOW_SAVE_ALL, showSaveAll);
        args.putString(COURSE_ID, courseId);
        args.putString(UUID, uuid);
        courseMessagePreViewFragment.setArguments(args);
        return courseMessagePreViewFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is created with its plain constructor,
        // all three fields stay null, and the PhotoView is then given a null URL.
        mImageUrl = getArguments() != null ? getArguments().getString(IMG_URL) : null;
        mCourseID = getArguments() != null ? getArguments().getString(COURSE_ID) : null;
        uuID = getArguments() != null ? getArguments().getString(UUID) : null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_img_preview, container, false);
        // The cast relies on the view with this id in the layout being a PhotoView.
        mPreviewImageView = (PhotoView) view.findViewById(R.id.ptv_course_preview);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPreviewImageView.loadImageUrl(mImageUrl);
    }


}
