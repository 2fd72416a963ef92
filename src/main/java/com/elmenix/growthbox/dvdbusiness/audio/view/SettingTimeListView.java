/*
 * A FrameLayout that shows a single-choice list of timer entries and reports the one the user
 * picks. initView builds one AudioTimeBean per title, binds the fields with ButterKnife and sets
 * up a CommonAdapter. The adapter marks the row at selectedPosition and hides the divider under
 * the last row. A tap moves selectedPosition, remembers the bean and passes it to
 * OnTimeSelectedListener; setPosition moves the mark without notifying. The close text starts a
 * slide-and-fade animation through AnimationUtils2.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.bean.AudioTimeBean;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.RecyclerItemListener;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationListener;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationUtils2;

import java.util.ArrayList;

/**
 * 定时器
 */
public class SettingTimeListView extends FrameLayout {

    @Bind(R.id.rv_audio_time)
    RecyclerView rvAudioTime;
    @Bind(R.id.tv_time_close)
    TextView tvTimeClose;

    private View rootView;
    private CommonAdapter<AudioTimeBean> adapter;
    private ArrayList<AudioTimeBean> timeBeans = new ArrayList<>();
    private OnTimeSelectedListener listener;
    /**
     * The length of titles sets the number of entries. times is sized from it so that every index
     * used in initView exists; nothing in this class writes to times.
     */
    private String[] titles = new String[]{"", "", "", "",
            ""};
    private long[] times = new long[titles.length];

    /**
     * Starts at 0, so the first row is marked until a tap or setPosition changes it.
     */
    private int selectedPosition = 0;
    /**
     * Stays null until a row is tapped while a listener is set.
     */
    private AudioTimeBean curTimeBean;

    /**
     * Reset to false when the close animation ends.
     */
    public boolean isAnimating = false;

    private View contentView;
    private SettingTimeListView selfRef;

    public SettingTimeListView(Context context) {
        super(context);
        initView();
    }

    public SettingTimeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingTimeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 列表
        rootView = View.inflate(getContext(), R.layout.view_setting_time_layut, null);
        // Must run before rvAudioTime is used below, because the binding is what fills that field.
        ButterKnife.bind(this, rootView);

        // 列表实体
        for (int i = 0; i < titles.length; i++) {
            AudioTimeBean audioItemBean = new AudioTimeBean();
            // Every bean first gets the default type, which is then replaced for positions 0 and
            // 1, so only positions 2 and up keep it.
            audioItemBean.setType(771);
            switch (i){
                case 0:
                    audioItemBean.setType(769);
                    break;
                case 1:
                    audioItemBean.setType(770);
                    break;
                default:
                    break;
            }
            audioItemBean.setTitle(titles[i]);
            audioItemBean.setTime(times[i]);
            timeBeans.add(audioItemBean);
        }

        // 列表适配器
        adapter = new CommonAdapter<AudioTimeBean>(getContext(), R.layout.view_item_auido_list_layout, timeBeans) {
            @Override
            protected void convert(ViewHolder holder, AudioTimeBean audioItemBean, int position) {
                // Because selectedPosition is read on every bind, calling notifyDataSetChanged is
                // enough to move the mark.
                if (position == selectedPosition) {
                    holder.setImageResource(R.id.iv_list_item_status, R.mipmap.icon_select);
                } else {
                    holder.setImageResource(R.id.iv_list_item_status, R.mipmap.icon_unselected);
                }
                holder.setText(R.id.tv_list_item_name, audioItemBean.getTitle());
                // The row at the last index has its divider hidden.
                if (position == timeBeans.size() - 1) {
                    holder.setVisible(R.id.v_audio_list_line, false);
                } else {
                    holder.setVisible(R.id.v_audio_list_line, true);
                }
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // 点击列表项
                if (listener != null) {
                    selectedPosition = position;
                    adapter.notifyDataSetChanged();
                    // Stores the index in the bean before passing it on, so the receiver can tell
                    // which row was chosen.
                    if (position < timeBeans.size()) {
                        curTimeBean = timeBeans.get(position);
                        curTimeBean.setPosition(position);
                        listener.onTimeSelected(curTimeBean);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });

        // 设置列表布局、分割线和适配器
        rvAudioTime.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a divider decoration in the line color, with the parameters 1 and 1.
        rvAudioTime.addItemDecoration(new RecyclerDividerDecoration(getContext(), 1, 1, getResources().getColor(R.color.line)));
        rvAudioTime.setAdapter(adapter);

        addView(rootView);
    }

    /**
     * Passes the negated current height, 300 and false to translateFade; the listener clears
     * isAnimating when the animation reports its end.
     */
    public void dismissView(SettingTimeListView selfRef) {
        AnimationUtils2.translateFade(selfRef, new AnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                isAnimating = false;
            }
        }, -selfRef.getHeight(), 300, false);
    }

    public AudioTimeBean getCurAudioTimeBean() {
        return curTimeBean;
    }

    /**
     * ButterKnife routes taps on tv_time_close here, and the switch keeps only that id.
     */
    @OnClick(R.id.tv_time_close)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_close:
                dismissView(this);
                if (contentView != null) {
                    AnimationUtils2.fadeOutAndHide(contentView);
                }
                break;
        }
    }


    public interface OnTimeSelectedListener {
        void onTimeSelected(AudioTimeBean audioItemBean);
    }

    public void setOnPlayerTiemingListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the row without calling the listener or changing curTimeBean; a value that matches no
     * row leaves every row unmarked.
     */
    public void setPosition(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

}
