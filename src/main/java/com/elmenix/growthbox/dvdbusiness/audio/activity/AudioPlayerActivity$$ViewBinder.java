/*
 * Binds the audio player screen's views and click handlers into an AudioPlayerActivity, then
 * releases them. ButterKnife enters through bind and unbind, which cast the target and hand it to
 * the typed overloads of bindLeftBtnClick and unbindViews. Both overloads run the superclass
 * version first, so the title-bar bindings from AbstractTitleActivity$$ViewBinder are in place
 * before, and cleared before, this screen's own fields. Every lookup is required: a missing id or
 * a view of the wrong type throws while binding. Every clickable view forwards to the activity's
 * single onViewClick method.
 */
package com.elmenix.growthbox.dvdbusiness.audio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.view.AudioListView;
import com.elmenix.growthbox.dvdbusiness.audio.view.BoxButtonView;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity$$ViewBinder;
import com.elmenix.growthbox.dvdsupport.uikit.kseekbar.BubbleSeekBar;

/**
 * The bound T lets the typed methods assign AudioPlayerActivity fields directly, while the raw
 * superclass keeps the AbstractTitleActivity signatures that ButterKnife and the base binder call.
 */
public class AudioPlayerActivity$$ViewBinder<T extends AudioPlayerActivity> extends AbstractTitleActivity$$ViewBinder {
    /**
     * Fields are assigned in order, so if a lookup throws partway, the fields after it stay
     * unassigned while the earlier ones and the superclass bindings are already set.
     */
    public void bindLeftBtnClick(ButterKnife.Finder finder, final T target, Object source) {
        super.bindLeftBtnClick(finder, target, source);
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view is not the declared type; the quoted text names the field in that exception's
        // message.
        target.ivDisc = (ILImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_disc, "field 'ivDisc'"), R.id.iv_disc, "field 'ivDisc'");
        target.tvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
        target.seekBarAudio = (BubbleSeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seek_bar_audio, "field 'seekBarAudio'"), R.id.seek_bar_audio, "field 'seekBarAudio'");
        target.tvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
        // A view that is both a field and a click target is looked up once into a local, so the
        // stored field and the listener are on the same instance.
        View view = (View) finder.findRequiredView(source, R.id.iv_play_pre, "field 'ivPlayPre' and method 'onViewClick'");
        target.ivPlayPre = (ImageView) finder.castView(view, R.id.iv_play_pre, "field 'ivPlayPre'");
        // Each listener passes the clicked view to onViewClick, so that one handler must tell the
        // buttons apart from the view it receives. The debouncing base class drops a click that
        // arrives before the previous one has been released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.iv_audio_play, "field 'ivAudioPlay' and method 'onViewClick'");
        target.ivAudioPlay = (ImageView) finder.castView(view2, R.id.iv_audio_play, "field 'ivAudioPlay'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.iv_play_next, "field 'ivPlayNext' and method 'onViewClick'");
        target.ivPlayNext = (ImageView) finder.castView(view3, R.id.iv_play_next, "field 'ivPlayNext'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.iv_audio_list, "field 'ivAudioList' and method 'onViewClick'");
        target.ivAudioList = (ImageView) finder.castView(view4, R.id.iv_audio_list, "field 'ivAudioList'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.iv_audio_back, "field 'ivAudioBack' and method 'onViewClick'");
        target.ivAudioBack = (ImageView) finder.castView(view5, R.id.iv_audio_back, "field 'ivAudioBack'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ivPlayBackground = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_play_background, "field 'ivPlayBackground'"), R.id.iv_play_background, "field 'ivPlayBackground'");
        View view6 = (View) finder.findRequiredView(source, R.id.iv_play_mode_switch, "field 'ivPlayModeSwitch' and method 'onViewClick'");
        target.ivPlayModeSwitch = (ImageView) finder.castView(view6, R.id.iv_play_mode_switch, "field 'ivPlayModeSwitch'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvAudioTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_title, "field 'tvAudioTitle'"), R.id.tv_audio_title, "field 'tvAudioTitle'");
        target.alv_audio = (AudioListView) finder.castView((View) finder.findRequiredView(source, R.id.alv_audio, "field 'alv_audio'"), R.id.alv_audio, "field 'alv_audio'");
        // v_trans is declared as a plain View, so it is stored straight from the lookup with no
        // castView step.
        target.v_trans = (View) finder.findRequiredView(source, R.id.v_trans, "field 'v_trans' and method 'onViewClick'");
        target.v_trans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.flyTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.fly_audio_player_title, "field 'flyTitle'"), R.id.fly_audio_player_title, "field 'flyTitle'");
        View view7 = (View) finder.findRequiredView(source, R.id.rl_audio_player_device_phone, "field 'rlDevicePhone' and method 'onViewClick'");
        target.rlDevicePhone = (RelativeLayout) finder.castView(view7, R.id.rl_audio_player_device_phone, "field 'rlDevicePhone'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        View view8 = (View) finder.findRequiredView(source, R.id.rl_audio_player_device_box, "field 'rlDeviceBox' and method 'onViewClick'");
        target.rlDeviceBox = (RelativeLayout) finder.castView(view8, R.id.rl_audio_player_device_box, "field 'rlDeviceBox'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvDeviceBox = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_player_device_box, "field 'tvDeviceBox'"), R.id.tv_audio_player_device_box, "field 'tvDeviceBox'");
        target.tvDevicePhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audio_player_device_phone, "field 'tvDevicePhone'"), R.id.tv_audio_player_device_phone, "field 'tvDevicePhone'");
        // The id carries an rl_ prefix but castView requires a FrameLayout, so the layout must
        // declare a FrameLayout under this id or binding throws.
        target.flDisc = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_audio_player_disc, "field 'flDisc'"), R.id.rl_audio_player_disc, "field 'flDisc'");
        View view9 = (View) finder.findRequiredView(source, R.id.iv_box_collect, "field 'ivCollect' and method 'onViewClick'");
        target.ivCollect = (ImageView) finder.castView(view9, R.id.iv_box_collect, "field 'ivCollect'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.ivPhone = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_player_device_phone, "field 'ivPhone'"), R.id.iv_audio_player_device_phone, "field 'ivPhone'");
        target.ivBox = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_audio_player_device_box, "field 'ivBox'"), R.id.iv_audio_player_device_box, "field 'ivBox'");
        target.iconOfXMLY = (ILImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_of_xmly, "field 'iconOfXMLY'"), R.id.icon_of_xmly, "field 'iconOfXMLY'");
        target.mBoxButtonView = (BoxButtonView) finder.castView((View) finder.findRequiredView(source, R.id.id_box_button, "field 'mBoxButtonView'"), R.id.id_box_button, "field 'mBoxButtonView'");
        target.tvSoundResource = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sound_resource, "field 'tvSoundResource'"), R.id.tv_sound_resource, "field 'tvSoundResource'");
        View view10 = (View) finder.findRequiredView(source, R.id.tv_lrc, "field 'tvLrc' and method 'onViewClick'");
        target.tvLrc = (TextView) finder.castView(view10, R.id.tv_lrc, "field 'tvLrc'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.rlLrc = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rl_lrc, "field 'rlLrc'"), R.id.rl_lrc, "field 'rlLrc'");
        ((View) finder.findRequiredView(source, R.id.iv_share_title, "method 'onViewClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The share title view gets a listener but no field, so unbindViews has nothing to
            // clear for it; it stays reachable only through its own listener.
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * A bridge from the base class signature. Because T is bounded by AudioPlayerActivity, the
     * call below resolves to the more specific typed overload rather than back to this one. A
     * target of any other activity class fails at the cast.
     */
    @Override
    public void bindLeftBtnClick(ButterKnife.Finder finder, AbstractTitleActivity target, Object source) {
        bindLeftBtnClick(finder, (T) (AudioPlayerActivity) target, source);
    }

    /**
     * Sets to null each field that bindLeftBtnClick assigned, after the superclass clears its own
     * fields. Listeners set during binding are left on the views.
     */
    public void unbindViews(T target) {
        super.unbindViews(target);
        target.ivDisc = null;
        target.tvStartTime = null;
        target.seekBarAudio = null;
        target.tvEndTime = null;
        target.ivPlayPre = null;
        target.ivAudioPlay = null;
        target.ivPlayNext = null;
        target.ivAudioList = null;
        target.ivAudioBack = null;
        target.ivPlayBackground = null;
        target.ivPlayModeSwitch = null;
        target.tvAudioTitle = null;
        target.alv_audio = null;
        target.v_trans = null;
        target.flyTitle = null;
        target.rlDevicePhone = null;
        target.rlDeviceBox = null;
        target.tvDeviceBox = null;
        target.tvDevicePhone = null;
        target.flDisc = null;
        target.ivCollect = null;
        target.ivPhone = null;
        target.ivBox = null;
        target.iconOfXMLY = null;
        target.mBoxButtonView = null;
        target.tvSoundResource = null;
        target.tvLrc = null;
        target.rlLrc = null;
    }

    /**
     * A bridge like the one above: the cast routes to the typed unbindViews and fails for
     * activities of any other class.
     */
    @Override
    public void unbindViews(AbstractTitleActivity target) {
        unbindViews((T) (AudioPlayerActivity) target);
    }

    /**
     * The ButterKnife entry point: target arrives as Object and must be an AudioPlayerActivity.
     */
    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        bindLeftBtnClick(finder, (T) (AudioPlayerActivity) target, source);
    }

    /**
     * The ButterKnife unbind entry point; like bind, it casts and delegates to the typed method.
     */
    @Override
    public void unbind(Object target) {
        unbindViews((T) (AudioPlayerActivity) target);
    }
}
