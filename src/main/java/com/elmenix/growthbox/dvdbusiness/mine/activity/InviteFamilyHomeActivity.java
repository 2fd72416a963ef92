/*
 * Entry screen for joining a family group with a nine-character invite code. On start it asks
 * getGroupIndex whether the user already has an invite code and, if so, replaces itself with
 * InviteFamilyActivity. A text watcher on etCode inserts and removes dashes and dims or brightens
 * the commit background. Tapping commit strips the dashes and posts the code to bindByCode, and
 * the screen moves to InviteFamilyActivity when the server confirms.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.InviteCommitBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UsersData;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 邀请亲友团-首页
 */
public class InviteFamilyHomeActivity extends AbstractTitleActivity {
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_commit_bg)
    TextView tvCommitBg;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    /**
     * 确认邀请码
     */
    private void commitInviteCode() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        // Dashes inserted by the text watcher are stripped, so "123-456-789" is sent as
        // "123456789"; isForceBind is sent as "0" on every request from here.
        String inviteCode = etCode.getText().toString().replace("-", "");
        params.put("inviteCode", inviteCode);
        params.put("isForceBind", "0");

        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(MineApi.class).bindByCode(params), new RetrofitResponse<InviteCommitBean>() {
            @Override
            public void success(InviteCommitBean inviteCommitBean) {
                loadingDialog.dismiss();
                // A false success flag or null data goes to fail, which dismisses the dialog and
                // toasts the server message.
                if (inviteCommitBean.isSuccess()) {
                    if (inviteCommitBean.getData() != null) {
                        InviteCommitBean.CommitData commitData = inviteCommitBean.getData();
                        if (commitData != null) {
                            // Only when isCommit is "1" does the page move to the family list; any
                            // other value leaves the user here and shows the server message.
                            if (TextUtils.equals(commitData.getIsCommit(), "1")) {
                                ToastUtil.showToast(commitData.getMsg());

                                // finish runs before startActivity, so this screen leaves the back
                                // stack and pressing back from the list does not return here. The
                                // fade animations replace the default transition.
                                InviteFamilyHomeActivity.this.finish();
                                startActivity(new Intent(mContext, InviteFamilyActivity.class));
                                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            } else {
                                ToastUtil.showToast(commitData.getMsg());
                            }
                        } else {
                            fail(inviteCommitBean);
                        }
                    } else {
                        fail(inviteCommitBean);
                    }
                } else {
                    fail(inviteCommitBean);
                }
            }

            @Override
            public void fail(BaseResponse response) {
                loadingDialog.dismiss();
                ToastUtil.showToast(response.getMsg());
            }
        });
    }

    /**
     * A non-empty invite code in the getGroupIndex response sends the user straight to
     * InviteFamilyActivity. An empty code leaves this screen open for entering one, and a missing
     * data object or a false success flag toasts the server message.
     */
    private void checkInviteCode() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        HashMap<String, String> params = new HashMap<>();
        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(MineApi.class).getGroupIndex(params), new RetrofitResponse<UsersData>() {
            @Override
            public void success(UsersData usersData) {
                loadingDialog.dismiss();
                if (usersData.isSuccess()) {
                    if (usersData.getData() != null) {
                        if (!TextUtils.isEmpty(usersData.getData().getInviteCode())) {
                            InviteFamilyHomeActivity.this.finish();
                            startActivity(new Intent(mContext, InviteFamilyActivity.class));
                            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }
                    } else {
                        fail(usersData);
                    }
                } else {
                    fail(usersData);
                }
            }

            @Override
            public void fail(BaseResponse response) {
                loadingDialog.dismiss();
                ToastUtil.showToast(response.getMsg());
            }
        });
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("邀请亲友团");
        // The request is asynchronous, so the text watcher below is attached before its response
        // arrives.
        checkInviteCode();
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text raises the commit background's alpha to 0.8; empty text lowers it to
                // 0.4.
                if (s.length() > 0) {
                    tvCommitBg.setAlpha(0.8f);
                } else {
                    tvCommitBg.setAlpha(0.4f);
                }

                // Nine trimmed characters without a dash are rewritten as three dashed groups, for
                // example "123456789" becomes "123-456-789" (eleven characters), and the cursor
                // moves to the end. setText re-enters onTextChanged with the dashed text, which
                // the next check then leaves alone because its length is eleven.
                if (!TextUtils.isEmpty(s) && s.toString().trim().length() == 9 && !s.toString().contains("-")) {
                    String newStr = s.toString().trim().substring(0, 3) + "-" + s.toString().trim().substring(3, 6) + "-" + s.toString().trim().substring(6, 9);
                    etCode.setText(newStr);
                    etCode.setSelection(newStr.length());
                }

                // Text that has a dash but is not exactly eleven characters long has every dash
                // removed. Deleting one digit from "123-456-789" gives "123-456-78", which becomes
                // "12345678", so typing continues without dashes.
                if (s.toString().contains("-") && s.length() != 11) {
                    String str[] = s.toString().split("-");
                    // split drops trailing empty strings, so text made only of dashes, such as
                    // "--", gives an empty array and is left unchanged.
                    if (str.length > 0) {
                        StringBuilder sb = new StringBuilder("");
                        for (String temp : str) {
                            sb.append(temp);
                        }
                        etCode.setText(sb.toString());
                        etCode.setSelection(sb.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invite_family_home;
    }

    /**
     * Empty text shows a toast asking for the invite code. Any other text is submitted, even if it
     * is shorter than nine characters.
     */
    @OnClick({R.id.tv_commit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (!TextUtils.isEmpty(etCode.getText().toString())) {
                    commitInviteCode();
                } else {
                    ToastUtil.showToast("请输入邀请码");
                }
                break;
        }
    }
}
