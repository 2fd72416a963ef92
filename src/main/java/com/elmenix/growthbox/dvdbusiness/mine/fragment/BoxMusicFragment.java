/*
 * Fragment that gives BaseFragment its layout id and lets ButterKnife bind the RecyclerView;
 * initViews does no setup, so nothing is done with the list here.
 */
package com.elmenix.growthbox.dvdbusiness.mine.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.BaseFragment;

public class BoxMusicFragment extends BaseFragment {


    @Bind(R.id.rv_box_music)
    RecyclerView rvBoxMusic;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_box_music_layout;
    }

    @Override
    protected void initViews() {

    }



}
