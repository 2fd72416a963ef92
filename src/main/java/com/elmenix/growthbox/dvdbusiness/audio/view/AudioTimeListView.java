/*
 * Shows a timer picker: six fixed options, built from two parallel arrays, in a RecyclerView that
 * marks the selected row. A tap stores the row in selectedIndex, redraws the list and hands the
 * matching AudioTimeBean to TimingListener. The close button slides the view out, and isShown
 * records when that finishes.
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
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationListener;
import com.elmenix.growthbox.dvdsupport.util.animation.AnimationUtils2;

import java.util.ArrayList;

public class AudioTimeListView extends FrameLayout {

    @Bind(R.id.rv_audio_time)
    RecyclerView rvAudioTime;
    @Bind(R.id.tv_time_close)
    TextView tvTimeClose;
    private TimingListener timingListener;
    private View contentView;
    private AudioTimeListView parentView;
    private View parentChild;

    /**
     * Index i of timeTitles labels timeValues[i], so both arrays must keep the same length and
     * order. The loop in initView walks timeTitles and reads timeValues at the same index.
     */
    private String[] timeTitles = {"不开启", "播完当前音频", "10分钟后", "30分钟后", "60分钟后", "90分钟后"};
    /**
     * The last four values are milliseconds, for example 1000 * 60 * 30 = 1,800,000 for the
     * thirty-minute option.
     */
    private long[] timeValues = {0, 1, 1000 * 60 * 10, 1000 * 60 * 30, 1000 * 60 * 60, 1000 * 60 * 90};
    private ArrayList<AudioTimeBean> timeBeans = new ArrayList<>();
    /**
     * Starts at 0, so the first option is marked until the user taps another row.
     */
    private int selectedIndex = 0;
    public boolean isShown = false;

    public AudioTimeListView(Context context) {
        super(context);
        initView();
    }

    public AudioTimeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioTimeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        contentView = View.inflate(getContext(), R.layout.view_audio_time_layut, null);
        ButterKnife.bind(this, contentView);
        for (int i = 0; i < timeTitles.length; i++) {
            AudioTimeBean timeBean = new AudioTimeBean();
            // Every option gets type 771, and then the switch below overwrites it with 769 for the
            // first row and 770 for the second.
            timeBean.setType(771);
            switch (i) {
                case 0:
                    timeBean.setType(769);
                    break;
                case 1:
                    timeBean.setType(770);
                    break;
                default:
                    break;
            }
            timeBean.setTitle(timeTitles[i]);
            timeBean.setTime(timeValues[i]);
            timeBeans.add(timeBean);
        }

        final CommonAdapter<AudioTimeBean> adapter = new CommonAdapter<AudioTimeBean>(getContext(), R.layout.view_item_auido_list_layout, timeBeans) {
            @Override
            protected void convert(ViewHolder holder, AudioTimeBean audioTimeBean, int position) {
                // The row is marked by position, not by its bean, so the mark follows
                // selectedIndex.
                if (position == selectedIndex) {
                    holder.setBackgroundRes(R.id.iv_list_item_status, R.mipmap.icon_select);
                    holder.setTextColor(R.id.tv_list_item_name, ResourceUtil.getColor(R.color.tv_play_time_check));
                } else {
                    holder.setBackgroundRes(R.id.iv_list_item_status, R.mipmap.icon_unselected);
                    holder.setTextColor(R.id.tv_list_item_name, ResourceUtil.getColor(R.color.tv_play_time_default));
                }
                // The divider under each row is hidden only for the last one, so the final option
                // shows no line.
                holder.setText(R.id.tv_list_item_name, audioTimeBean.getTitle());
                if (position == timeBeans.size() - 1) {
                    holder.setVisible(R.id.v_audio_list_line, false);
                } else {
                    holder.setVisible(R.id.v_audio_list_line, true);
                }
            }
        };
        adapter.setOnItemClickListener(new RecyclerItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Without a listener a tap changes nothing, not even the marked row.
                if (timingListener != null) {
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                    // The bounds check keeps a stale tap position from calling onTimeSelected.
                    if (position < timeBeans.size()) {
                        timingListener.onTimeSelected(timeBeans.get(position));
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvAudioTime.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a vertical divider one unit thick in the line color between rows.
        rvAudioTime.addItemDecoration(new RecyclerDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line)));
        rvAudioTime.setAdapter(adapter);
        addView(contentView);
    }

    /**
     * Slides the view by its own height over 300 ms; isShown becomes false only when the animation
     * ends.
     */
    public void hideList(final AudioTimeListView view) {
        AnimationUtils2.translateFade(view, new AnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                isShown = false;
            }
        }, -view.getHeight(), 300, false);
    }

    @OnClick(R.id.tv_time_close)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_close:
                // parentView and parentChild are never assigned in this class, so the list hides
                // itself and parentChild fades only when it is set.
                hideList(this);
                if (parentChild != null) {
                    AnimationUtils2.fadeOutAndHide(parentChild);
                }
                break;
        }
    }

    /**
     * The listener set here is the one that must be in place for taps to register.
     */
    public void setOnPlayerTiemingListener(TimingListener listener) {
        this.timingListener = listener;
    }

    /**
     * Implemented by the host to receive the chosen timer option.
     */
    public interface TimingListener {
        void onTimeSelected(AudioTimeBean bean);
    }

}
