/*
 * Shows the box's six control keys and keeps the four category keys (song, English, cn, story)
 * mutually exclusive, so at most one of them is selected at a time. A tap goes through onClick: it
 * tells an optional OnBoxClickListener about the key and then moves the selection. onCallback does
 * the same job for playback: it reads the listen type of the item being played and selects the
 * matching key. If an ImageView has been stored as this view's tag, onCallback also sets a
 * matching tip image on it. The up and down keys only forward taps and never take part in the
 * selection.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.callback.AudioCallback;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;

/**
 * 宝盒的键位事件区域
 */
public class BoxButtonView extends RelativeLayout implements View.OnClickListener, AudioCallback {
    private Context context;
    /**
     * Optional receiver for key taps; it may be null, and every onClick branch checks for that
     * before calling it.
     */
    private OnBoxClickListener listener;

    /**
     * These four category keys share the selected state through the select* methods and
     * clearSelection; upButton and downButton below only get click listeners.
     */
    private RelativeLayout songButton;
    private RelativeLayout englishButton;
    private RelativeLayout upButton;
    private RelativeLayout cnButton;
    private RelativeLayout storyButton;
    private RelativeLayout downButton;

    private Handler handler = new Handler(Looper.getMainLooper());

    public BoxButtonView(Context context) {
        this(context, null);
    }

    public BoxButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views exist as soon as any constructor
        // returns.
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's children directly, which is
        // what lets the findViewById calls in initViews find them.
        LayoutInflater.from(context).inflate(R.layout.layout_box_button, this);
        initViews();
    }

    /**
     * Each id must name a RelativeLayout in layout_box_button, or the cast fails; all six keys
     * send their clicks to this view's onClick.
     */
    private void initViews() {
        songButton = (RelativeLayout) findViewById(R.id.rl_device_remoter_song);
        songButton.setOnClickListener(this);

        englishButton = (RelativeLayout) findViewById(R.id.rl_device_remoter_english);
        englishButton.setOnClickListener(this);

        upButton = (RelativeLayout) findViewById(R.id.rl_device_remoter_up);
        upButton.setOnClickListener(this);

        cnButton = (RelativeLayout) findViewById(R.id.rl_device_remoter_cn);
        cnButton.setOnClickListener(this);

        storyButton = (RelativeLayout) findViewById(R.id.rl_device_remoter_story);
        storyButton.setOnClickListener(this);

        downButton = (RelativeLayout) findViewById(R.id.rl_device_remoter_down);
        downButton.setOnClickListener(this);
    }

    /**
     * Selects song and clears the other three category keys, which keeps the selection exclusive.
     */
    public void selectSong() {
        songButton.setSelected(true);
        englishButton.setSelected(false);
        cnButton.setSelected(false);
        storyButton.setSelected(false);
    }

    @Override
    public void onCallback(Object... args) {
        // Expects at least one argument and looks only at the first; anything other than a
        // MediaPlayerListChild is ignored.
        if (args[0] != null && args[0] instanceof MediaPlayerListChild) {
            // 每次播放，都要判断当前播放是古诗、英语、国学还是故事
            MediaPlayerListChild tempCh1 = (MediaPlayerListChild) args[0];
            String listenType = tempCh1.getListenType();
            if (!TextUtils.isEmpty(listenType)) {
                // For a comma-separated type only the first entry counts, and listenType is
                // overwritten with it. For example "3,1" becomes "3", which selects story and
                // later picks the story tip image.
                if (listenType.contains(",")) {
                    String[] types = listenType.split(",");
                    if (types.length > 0) {
                        listenType = types[0];
                        if (TextUtils.equals(listenType, "1")) {// 国学
                            selectCn();
                        } else if (TextUtils.equals(listenType, "2")) {// 英语
                            selectEnglish();
                        } else if (TextUtils.equals(listenType, "3")) {// 故事
                            selectStory();
                        } else if (TextUtils.equals(listenType, "4")) {// 古诗
                            selectSong();
                        } else if (TextUtils.equals(listenType, "0")) {
                            clearSelection();
                        }
                    }
                } else {
                    if (TextUtils.equals(listenType, "1")) {// 国学
                        selectCn();
                    } else if (TextUtils.equals(listenType, "2")) {// 英语
                        selectEnglish();
                    } else if (TextUtils.equals(listenType, "3")) {// 故事
                        selectStory();
                    } else if (TextUtils.equals(listenType, "4")) {// 古诗
                        selectSong();
                    } else if (TextUtils.equals(listenType, "0")) {
                        clearSelection();
                    }
                }
                // 设置类型提示图标
                if (getTag() != null && getTag() instanceof ImageView) {
                    ImageView imageView = (ImageView) getTag();
                    if (TextUtils.equals(listenType, "1")) {
                        imageView.setBackgroundResource(R.mipmap.img_box_collect_cn_tip);
                    } else if (TextUtils.equals(listenType, "2")) {
                        imageView.setBackgroundResource(R.mipmap.img_box_collect_en_tip);
                    } else if (TextUtils.equals(listenType, "3")) {
                        imageView.setBackgroundResource(R.mipmap.img_box_collect_story_tip);
                    } else if (TextUtils.equals(listenType, "4")) {
                        imageView.setBackgroundResource(R.mipmap.img_box_collect_song_tip);
                    } else {
                        imageView.setBackgroundResource(R.mipmap.img_box_collect_star);
                    }
                }
            } else {
                // An empty or null listen type shows the star image and clears all four category
                // keys.
                if (getTag() != null && getTag() instanceof ImageView) {
                    ImageView imageView = (ImageView) getTag();
                    imageView.setBackgroundResource(R.mipmap.img_box_collect_star);
                }
                clearSelection();
            }
        }
    }

    public void selectEnglish() {
        songButton.setSelected(false);
        englishButton.setSelected(true);
        cnButton.setSelected(false);
        storyButton.setSelected(false);
    }

    public void selectCn() {
        songButton.setSelected(false);
        englishButton.setSelected(false);
        cnButton.setSelected(true);
        storyButton.setSelected(false);
    }

    public void selectStory() {
        songButton.setSelected(false);
        englishButton.setSelected(false);
        cnButton.setSelected(false);
        storyButton.setSelected(true);
    }

    public void clearSelection() {
        songButton.setSelected(false);
        englishButton.setSelected(false);
        cnButton.setSelected(false);
        storyButton.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Category keys notify the listener only when they are not already selected, so tapping
        // the selected key again sends nothing; up and down notify on every tap.
        switch (v.getId()) {
            case R.id.rl_device_remoter_song:
                // The isSelected check must run before selectSong, because selecting first would
                // always make the check false and the callback would never fire.
                if (listener != null && !songButton.isSelected()) {
                    listener.onSongClick();
                }
                selectSong();
                break;
            case R.id.rl_device_remoter_english:
                if (listener != null && !englishButton.isSelected()) {
                    listener.onEnglishClick();
                }
                selectEnglish();
                break;
            case R.id.rl_device_remoter_up:
                if (listener != null) {
                    listener.onUpClick();
                }
                break;
            case R.id.rl_device_remoter_cn:
                if (listener != null && !cnButton.isSelected()) {
                    listener.onCnClick();
                }
                selectCn();
                break;
            case R.id.rl_device_remoter_story:
                if (listener != null && !storyButton.isSelected()) {
                    listener.onStoryClick();
                }
                selectStory();
                break;
            case R.id.rl_device_remoter_down:
                if (listener != null) {
                    listener.onDownClick();
                }
                break;
        }
    }

    /**
     * Passing null stops all tap notifications.
     */
    public void setIOnBoxClickListener(OnBoxClickListener listener) {
        this.listener = listener;
    }

    public interface OnBoxClickListener {
        void onSongClick();

        void onEnglishClick();

        void onUpClick();

        void onCnClick();

        void onStoryClick();

        void onDownClick();
    }

}
