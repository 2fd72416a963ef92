/*
 * Shows the ad image with a skip button and a three-second countdown, and reports skip, timeout
 * and tap to its AdListener. The countdown and skip button start only after the image has loaded;
 * if loading fails, neither appears. Taps cancel the timer before notifying, so its onFinish
 * cannot add a second callback.
 */
package com.elmenix.growthbox.dvdservice.adservice;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;

import java.util.Locale;

public class AdFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ILImageView adImage;
    private RelativeLayout skipButton;
    private TextView timerText;
    private AdListener listener;
    private CountDownTimer countDownTimer;

    private void updateTimerText(int second) {
        if (timerText != null)
            timerText.setText(String.format(Locale.CHINA, "%s %ds", getActivity().getString(R.string.skip_tip), second));
    }

    private void startCountDown() {
        cancelCountDown();
        // Runs for 3000 ms with a tick every 100 ms; cancelling any earlier timer first keeps only
        // one running.
        countDownTimer = new CountDownTimer(3 * 1000L, 100) {
            long startTime = System.currentTimeMillis();

            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onSkip();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are counted from this timer's own start time: after 1.5 s elapsed,
                // duration is 1 and the text shows 2; after 2.5 s it shows 1; Math.max keeps it
                // from dropping to 0.
                int duration = (int) ((System.currentTimeMillis() - startTime) / 1000L);
                int updateTime = 3 - duration;
                updateTimerText(Math.max(1, updateTime));
            }
        };
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void loadAdImage(Uri uri) {
        adImage.setVisibility(View.VISIBLE);
        // The failure and start callbacks do nothing, so a failed load leaves the skip button
        // hidden and no timer running.
        adImage.loadImageUri(uri, new ILImageView.ImageLoadListener() {
            @Override
            public void onLoadFailed(Exception exception, String url) {
            }

            @Override
            public void onLoadStart(String url) {

            }

            @Override
            public void onLoadSuccess(Bitmap res, String url) {
                startCountDown();
                skipButton.setVisibility(View.VISIBLE);
            }
        });
        adImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_bg:
                // Cancelling before the callback stops the timer's onFinish from also calling
                // onSkip afterwards.
                cancelCountDown();
                if (listener != null)
                    listener.onAdClick();
                break;
            case R.id.rl_ad_skip_btn:
                cancelCountDown();
                if (listener != null)
                    listener.onSkip();
                break;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_advertisement, container, false);
        skipButton = (RelativeLayout) rootView.findViewById(R.id.rl_ad_skip_btn);
        // Hidden until the image loads; onLoadSuccess makes it visible.
        skipButton.setVisibility(View.INVISIBLE);
        timerText = (TextView) rootView.findViewById(R.id.tv_timer_tip);
        adImage = (ILImageView) rootView.findViewById(R.id.iv_ad_bg);

        // Called last, after every view is found, because showAd leads back into loadAdImage,
        // which uses adImage and skipButton.
        if (listener != null) listener.showAd();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer so it cannot call onSkip after the view is gone.
        cancelCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
