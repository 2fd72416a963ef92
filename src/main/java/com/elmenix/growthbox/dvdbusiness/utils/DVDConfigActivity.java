/*
 * Presents a debug settings screen as a list of labelled actions, each tagged with an integer code
 * that its row's click handler switches on. The adapter builds the list once at construction; some
 * rows flip the login-mode flag in GlobalConfig, show current configuration and account values,
 * open the QR scanner or raise an exception. The environment row starts ConfigEnvSwitcher. It
 * chains two dialogs, one to pick an environment index and one to enter a project number. If
 * either value changed and was saved, it then finishes every tracked activity and terminates the
 * process.
 */
package com.elmenix.growthbox.dvdbusiness.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.http.GlobalConfig;
import com.elmenix.growthbox.dvdbusiness.context.GrowthApplication;
import com.elmenix.growthbox.dvdbusiness.course.dialog.ContentDialog;
import com.elmenix.growthbox.dvdbusiness.course.dialog.bean.ContentOptions;
import com.elmenix.growthbox.dvdbusiness.qr.QRCaptureActivity;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.util.ResourceUtil;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.ArrayList;

public class DVDConfigActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Gives the inner classes this activity as a Context for dialogs and the switcher.
     */
    private DVDConfigActivity activity = this;

    private void initViews() {
        ImageView mBackView = (ImageView)findViewById(R.id.iv_global_config_back);
        RecyclerView mConfigList = (RecyclerView)findViewById(R.id.rv_global_config);
        mBackView.setOnClickListener(this);

        mConfigList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mConfigList.setAdapter(new ConfigAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_global_config_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_global_config);
        initViews();
    }

    /**
     * Uses the raw Adapter type, so the typed createHolder and bindHolder helpers carry the real
     * work and the overrides below cast to ConfigViewHolder.
     */
    private class ConfigAdapter extends RecyclerView.Adapter {

        private ArrayList<ConfigItem> items = new ArrayList<>();

        public ConfigAdapter() {
            super();

            items.add(new ConfigItem(0, "环境设置"));
            // The list is built once, so this row reflects the flag as it was when the screen
            // opened. Codes 1 and 2 both finish the screen, and reopening shows the opposite row.
            if (GlobalConfig.getInstance().isInitialized()) {
                items.add(new ConfigItem(1, "更改为php登录"));
            } else {
                items.add(new ConfigItem(2, "更改为Java登录"));
            }
            items.add(new ConfigItem(3, "音频播放器入口"));
            items.add(new ConfigItem(4, "打印环境变量"));
            items.add(new ConfigItem(5, "本地网址和Command测试"));

            items.add(new ConfigItem(6, "测试创建直播"));
            items.add(new ConfigItem(7, "扫一扫"));
            items.add(new ConfigItem(8, "throw exception"));
        }

        public ConfigViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_config, parent, false);
            return new ConfigViewHolder(view);
        }

        public void bindHolder(ConfigViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ConfigViewHolder
            // instances.
            bindHolder((ConfigViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        class ConfigViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private ConfigItem item;
            private final TextView labelView;

            public ConfigViewHolder(View itemView) {
                super(itemView);
                // The listener is attached once per view, while the item can change. Recycled
                // holders are rebound, so onClick must read the item field and not capture a value
                // here.
                itemView.setOnClickListener(this);
                labelView = (TextView) itemView.findViewById(R.id.tv_global_config_item);
            }

            void bind(ConfigItem configItem) {
                item = configItem;
                labelView.setText(configItem.label);
            }

            @Override
            public void onClick(View v) {
                // Dispatches on the numeric code given in the adapter constructor, not on the row
                // position. Codes with no case here do nothing when tapped.
                switch (item.code) {
                    case 0:
                        new ConfigEnvSwitcher(activity).showEnvDialog();
                        break;
                    case 1:
                        GlobalConfig.getInstance().setInitialized(false);
                        finish();
                        break;
                    case 2:
                        GlobalConfig.getInstance().setInitialized(true);
                        finish();
                        break;
                    case 4:
                        // Builds one line per value from GlobalConfig and the current user model,
                        // then shows them in a content dialog with only a confirm button.
                        String content = "ApiUa --> " + GlobalConfig.getInstance().getApiUserAgent() + "\n" +
                                "H5Ua --> " + GlobalConfig.getInstance().getH5UserAgent() + "\n" +
                                "ApiBaseUrl --> " + GlobalConfig.getInstance().getApiBaseUrl() + "\n" +
                                "VisitorStatus --> " + AccountManager.getAccountManager(GrowthApplication.getInstance().getApplicationContext()).getUserModel().getVisitorStatus() + "\n" +
                                "SessionKey --> " + AccountManager.getAccountManager(GrowthApplication.getInstance().getApplicationContext()).getUserModel().getSessionKey() + "\n" +
                                "UserId --> " + AccountManager.getAccountManager(GrowthApplication.getInstance().getApplicationContext()).getUserModel().getUserId() + "\n" +
                                "SellerId --> " + AccountManager.getAccountManager(GrowthApplication.getInstance().getApplicationContext()).getUserModel().getSellerId() + "\n";
                        ContentOptions options = new ContentOptions();
                        options.setRightBtn(R.string.default_confirm);
                        options.setContent(content);
                        ContentDialog contentDialog = new ContentDialog(activity, options);
                        contentDialog.show();
                        break;
                    case 7:
                        // The scanner is started from whatever activity ActivityStack reports on
                        // top, not from this activity directly.
                        Activity currentActivity = ActivityStack.getInstance().getTopActivity();
                        Intent intent = new Intent(currentActivity, QRCaptureActivity.class);
                        currentActivity.startActivity(intent);
                        break;
                    case 8:
                        // Raises an unchecked exception out of the click handler, as the row's
                        // label says.
                        throw new RuntimeException("test");
                }
            }
        }

        class ConfigItem {
            int code;
            String label;

            public ConfigItem(int code, String label) {
                this.code = code;
                this.label = label;
            }

            @Override
            public boolean equals(Object obj) {
                return super.equals(obj) && this.code == ((ConfigItem)obj).code;
            }
        }
    }

    /**
     * Snapshots the environment index and project number at construction. The two dialogs update
     * only the selected copies, and applyChanges compares the copies with the snapshot to decide
     * whether anything must be saved.
     */
    private static class ConfigEnvSwitcher {

        private final int initialEnv;
        private final int initialProject;
        private int selectedEnv;
        private int selectedProject;
        private final Context context;

        private EditText projectInput;
        private AlertDialog envDialog;
        private AlertDialog projectChangeDialog;

        ConfigEnvSwitcher(Context context) {
            this.context = context;
            GlobalConfig globalConfig = GlobalConfig.getInstance();
            initialEnv = globalConfig.getContextType();
            initialProject = globalConfig.getProjectNum();
            selectedEnv = initialEnv;
            selectedProject = initialProject;
        }

        void showEnvDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            // Records whichever list index the user taps. Nothing is saved until applyChanges
            // runs.
            DialogInterface.OnClickListener envListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedEnv = which;
                }
            };
            // Context types 0 to 3 preselect the matching item, and any other value preselects
            // item 4. For a stored type of 7, item 4 appears checked while selectedEnv stays 7
            // until the user taps an item.
            switch (GlobalConfig.getInstance().getContextType()) {
                case 0:
                    builder.setSingleChoiceItems(R.array.debug_env_item, 0, envListener);
                    break;
                case 1:
                    builder.setSingleChoiceItems(R.array.debug_env_item, 1, envListener);
                    break;
                case 2:
                    builder.setSingleChoiceItems(R.array.debug_env_item, 2, envListener);
                    break;
                case 3:
                    builder.setSingleChoiceItems(R.array.debug_env_item, 3, envListener);
                    break;
                default:
                    builder.setSingleChoiceItems(R.array.debug_env_item, 4, envListener);
            }

            // Both buttons share this listener. Each press closes the dialog, and only the
            // positive button moves on to the project dialog, so cancelling here ends the flow
            // with nothing saved.
            DialogInterface.OnClickListener nextListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != envDialog) {
                        envDialog.dismiss();
                    }
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        showProjectDialog();
                    }
                }
            };
            builder.setPositiveButton("下一步", nextListener);
            builder.setNegativeButton(ResourceUtil.getString(R.string.default_cancel), nextListener);
            envDialog = builder.create();
            envDialog.show();
        }

        void showProjectDialog() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View viewBody = inflater.inflate(R.layout.layout_project_change, null);
            projectInput = (EditText) viewBody.findViewById(R.id.edt_project_change);
            // The current project number is shown only as a hint, so an empty field leaves the
            // value unchanged.
            projectInput.setHint(String.valueOf(initialProject));

            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (null != projectChangeDialog) {
                        projectChangeDialog.dismiss();
                    }
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (null != projectInput) {
                            // Input that is empty or not a number falls back to the current
                            // selection. For example, "abc" keeps selectedProject as it was.
                            selectedProject = StringUtil.decodeIntOrDefault(projectInput.getText().toString(), selectedProject);
                        }
                        applyChanges();
                    }
                }
            };

            projectChangeDialog = new AlertDialog.Builder(context)
                    .setTitle("")
                    .setView(viewBody)
                    .setPositiveButton(ResourceUtil.getString(R.string.default_confirm), clickListener)
                    .setNegativeButton(ResourceUtil.getString(R.string.default_cancel), clickListener)
                    .create();
            projectChangeDialog.show();
        }

        /**
         * Does nothing when neither value changed. Otherwise it saves the environment first and
         * then the project number, skipping any value that is unchanged. A failed save shows a
         * toast and stops the sequence, so a failed environment save leaves the project number
         * unsaved.
         */
        void applyChanges() {
            if (initialEnv == selectedEnv && initialProject == selectedProject) {
                // 没有修改配置
            } else {
                // Because of the short-circuit, an unchanged environment skips saving and falls
                // through to the project check.
                if (initialEnv != selectedEnv && !GlobalConfig.getInstance().setContextType(selectedEnv)) {
                    ToastUtil.show("save context type error!!");
                } else if (initialProject != selectedProject && !GlobalConfig.getInstance().setProjectNum(String.valueOf(selectedProject))) {
                    ToastUtil.show("save project num error!!");
                } else {
                    // Reached only when every changed value saved successfully. It closes all
                    // activities on the stack, then ends the process.
                    ActivityStack.getInstance().finishAll();
                    System.exit(0);
                }
            }
        }

    }

}
