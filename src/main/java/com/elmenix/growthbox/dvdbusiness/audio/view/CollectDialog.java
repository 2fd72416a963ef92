/*
 * A dialog with a one-row, four-cell grid where the categories song, English, cn and story can
 * each be switched on or off independently. The parallel arrays are indexed by grid position, and
 * selectedStates holds the on/off value of each cell. Tapping a cell flips its state and reports
 * the matching listen-type code to an OnCollectListener. onCallback rebuilds the states from the
 * listen types of the item being played, and toggleItem flips one cell by code without reporting
 * it. show and dismiss are skipped while the owning Activity is finishing, and their exceptions
 * are only printed.
 */
package com.elmenix.growthbox.dvdbusiness.audio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.callback.AudioCallback;
import com.elmenix.growthbox.dvdbusiness.audio.bean.MediaPlayerListChild;

public class CollectDialog extends Dialog implements AudioCallback {

    private RecyclerView recyclerView;
    private RelativeLayout contentLayout;

    private Context context;
    private OnCollectListener listener;

    private CollectAdapter adapter;
    /**
     * titles, defaultIcons, selectIcons and selectedStates must all keep four entries in the same
     * order, because getItemCount uses titles.length and onBindViewHolder indexes every array by
     * position.
     */
    private String[] titles = new String[]{"儿歌", "英语", "国学", "故事"};
    private int[] defaultIcons = new int[]{R.mipmap.img_box_collect_song_default, R.mipmap.img_box_collect_en_default, R.mipmap.img_box_collect_cn_default, R.mipmap.img_box_collect_story_default};
    private int[] selectIcons = new int[]{R.mipmap.img_box_collect_song_select, R.mipmap.img_box_collect_en_select, R.mipmap.img_box_collect_cn_select, R.mipmap.img_box_collect_story_select};
    /**
     * Index 0 is the check image for a selected cell and index 1 the one for an unselected cell.
     */
    private int[] buttonBackgrounds = new int[]{R.mipmap.img_box_collect_check_select, R.mipmap.img_box_collect_check_default};
    /**
     * Unlike BoxButtonView, any number of cells can be on at the same time.
     */
    private boolean[] selectedStates = new boolean[]{false, false, false, false};

    // 0 表示 歌曲、古诗  1表示 英语、 2表示   国学  3表示 故事
    private String[] listenTypes = new String[]{"4", "2","1", "3"};

    public CollectDialog(Context context) {
        super(context, R.style.BnDialog_DefaultDialog);
        this.context = context;
    }

    /**
     * Returns -1 for null or non-numeric input, for example "4" gives 4 and "x" gives -1. No
     * branch in toggleItem matches -1, so such input changes nothing.
     */
    private int parseType(String type) {
        int ret = -1;
        try {
            if (type != null) {
                ret = Integer.parseInt(type);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The states are reset even before onCreate has created the adapter; the grid then shows them
     * when it first binds.
     */
    public void clearSelection() {
        for (int i = 0; i < selectedStates.length; i++) {
            selectedStates[i] = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only ever turns a cell on; positions at or above the array length are ignored. It refreshes
     * the grid but does not notify the listener.
     */
    public void selectItem(int position) {
        if (position < selectedStates.length) {
            selectedStates[position] = true;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnCollectListener(OnCollectListener listener) {
        this.listener = listener;
    }

    /**
     * Flips the one cell for the code, for example "2" flips position 1, without notifying the
     * listener. It calls adapter directly, so it expects onCreate to have run.
     */
    public void toggleItem(String listenType) {
        // 1 国学;  2 英语;  3 故事;  4 古诗
        int intListenType = parseType(listenType);
        if (intListenType == 4) {
            selectedStates[0] = !selectedStates[0];
        } else if (intListenType == 2) {
            selectedStates[1] = !selectedStates[1];
        } else if (intListenType == 1) {
            selectedStates[2] = !selectedStates[2];
        } else if (intListenType == 3) {
            selectedStates[3] = !selectedStates[3];
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCallback(Object... args) {
        // 每次播放，都要判断当前播放是古诗、英语、国学还是故事
        if (args[0] != null && args[0] instanceof MediaPlayerListChild) {
            MediaPlayerListChild tempCh1 = (MediaPlayerListChild) args[0];
            // Clearing first means only the current item's types stay selected, rather than adding
            // to those of the previous item.
            clearSelection();
            String listenType = tempCh1.getListenType();
            if (!TextUtils.isEmpty(listenType)) {
                if (listenType.contains(",")) {
                    String[] types = listenType.split(",");
                    if (types.length > 0) {
                        // Every listed type is applied, for example "4,2" selects positions 0 and
                        // 1. A "0" clears everything selected before it, while later entries still
                        // apply: "1,0,3" leaves only position 3 selected.
                        for (int i = 0; i < types.length; i++) {
                            if (TextUtils.equals(types[i], "1")) {// 国学
                                selectItem(2);
                            } else if (TextUtils.equals(types[i], "2")) {// 英语
                                selectItem(1);
                            } else if (TextUtils.equals(types[i], "3")) {// 故事
                                selectItem(3);
                            } else if (TextUtils.equals(types[i], "4")) {// 古诗
                                selectItem(0);
                            } else if (TextUtils.equals(types[i], "0")) {
                                clearSelection();
                            }
                        }
                    }
                } else {
                    if (TextUtils.equals(listenType, "1")) {// 国学
                        selectItem(2);
                    } else if (TextUtils.equals(listenType, "2")) {// 英语
                        selectItem(1);
                    } else if (TextUtils.equals(listenType, "3")) {// 故事
                        selectItem(3);
                    } else if (TextUtils.equals(listenType, "4")) {// 古诗
                        selectItem(0);
                    } else if (TextUtils.equals(listenType, "0")) {
                        clearSelection();
                    }
                }
            } else {
                clearSelection();
            }
        }
    }

    // 判断这个activity页面是否正在关闭
    @Override
    public void dismiss() {
        // When the context is not an Activity, the dialog is dismissed without the finishing
        // check.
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
        // Inflated with a null parent; setContentView then puts the view into the dialog's window.
        View rootView = LayoutInflater.from(context).inflate(R.layout.box_play_collect, null);
        setContentView(rootView);

        contentLayout = (RelativeLayout) findViewById(R.id.rl_box_collect_content);
        recyclerView = (RecyclerView) findViewById(R.id.rv_box_collect_list);
        // Four columns, so the four categories sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new CollectAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch above the content block's top edge closes the dialog. Returning false
                // lets the touch continue to the child views.
                if (event.getY() < contentLayout.getTop()) {
                    dismiss();
                }
                return false;
            }
        });
        // 设置窗口位置、动画和宽度
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.TimePickerAnim);
            WindowManager windowManager = window.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Widens the dialog window to the full display width.
            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void show() {
        try {
            // Showing is skipped while the owning Activity is finishing; exceptions are printed,
            // not thrown.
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

    public interface OnCollectListener {
        /**
         * listenType is the code from listenTypes for the tapped cell, and isSelected is its state
         * after the flip.
         */
        void onCollectChanged(String listenType, boolean isSelected);
    }

    /**
     * Reads the dialog's arrays directly, so state changes made by onCallback or toggleItem show
     * up after any notifyDataSetChanged.
     */
    class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder> {

        private Context context;

        public CollectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public CollectAdapter.CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.box_collect_item, null);
            CollectViewHolder holder = new CollectViewHolder(rootView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final CollectViewHolder holder, final int position) {
            holder.textView.setText(titles[position]);
            // The icon and the check image are chosen together from the same state, so they always
            // agree.
            if (selectedStates[position]) {
                holder.iconView.setBackgroundResource(selectIcons[position]);
                holder.buttonView.setBackgroundResource(buttonBackgrounds[0]);
            } else {
                holder.iconView.setBackgroundResource(defaultIcons[position]);
                holder.buttonView.setBackgroundResource(buttonBackgrounds[1]);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the state, redraws the grid, and then reports the new state with the
                    // cell's code, for example a tap on position 2 reports "1".
                    selectedStates[position] = !selectedStates[position];
                    CollectAdapter.this.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onCollectChanged(listenTypes[position], selectedStates[position]);
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return titles.length;
        }

        public class CollectViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            ImageView buttonView;
            TextView textView;

            public CollectViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_box_collect_item_bg);
                buttonView = (ImageView) itemView.findViewById(R.id.iv_box_collect_button);
                textView = (TextView) itemView.findViewById(R.id.tv_box_collect_text);
            }
        }
    }
}
