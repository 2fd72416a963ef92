/*
 * Lists the users of a family group under a header that holds an invite code and a share button,
 * and lets a listed user be removed. initViewsAndEvents builds the list first and then calls
 * loadInviteInfo. The response of that call fills the shared inviteUsers list the adapter reads,
 * the header's code text, and the shareWords used by the share button. Tapping a row's unbind text
 * runs confirmUnbind, then showUnbindDialog, then unbindUser. A successful removal of someone else
 * reloads the list, while removing yourself posts an UnbindEvent and closes the screen.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pririfen.dvdimageloader.ILImageView;
import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.course.view.FamiliarRecycleView.FamiliarRecyclerView;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UnbindEvent;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UsersData;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UsersDataBean;
import com.elmenix.growthbox.dvdbusiness.mine.bean.UsersListData;
import com.elmenix.growthbox.dvdbusiness.schedule.bean.JoinTimeTableBean;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.ConfirmDialog;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.DialogConfig;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.LoadingDialog;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdservice.shareservice.ShareManager;
import com.elmenix.growthbox.dvdservice.shareservice.bean.DVDSimpleShareData;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.CommonAdapter;
import com.elmenix.growthbox.dvdsupport.uikit.adapter.ViewHolder;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 邀请亲友团
 */
public class InviteFamilyActivity extends AbstractTitleActivity {
    /**
     * Backing list handed to the adapter by reference; it is cleared and refilled in place, so the
     * adapter shows new rows after notifyDataSetChanged.
     */
    private List<UsersDataBean> inviteUsers = new ArrayList<>();
    private TextView inviteCodeView;
    private CommonAdapter adapter;
    /**
     * Text for the header's share button; it stays null until loadInviteInfo succeeds, and tapping
     * share before then only shows a toast.
     */
    private String shareWords;
    /**
     * Fetched lazily in confirmUnbind and reused to tell whether a row is the signed-in user.
     */
    private UserModel currentUser;

    private void initViews() {
        setTitleVal("邀请亲友团");

        // right and right2 come from the base title bar; the first is hidden and the second is
        // shown with the label "join".
        right.setVisibility(View.GONE);
        right2.setVisibility(View.VISIBLE);
        right2.setText("加入");

        right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        FamiliarRecyclerView familiarRecyclerView = (FamiliarRecyclerView) findViewById(R.id.rv_invite_family);
        familiarRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //初始化一个头部
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_invite_family, null);
        // The header is inflated with a null parent, so its root layout params are not applied.
        // The code view is kept because loadInviteInfo writes the formatted invite code into it
        // later.
        inviteCodeView = (TextView) headerView.findViewById(R.id.tv_code);
        headerView.findViewById(R.id.tv_share_to_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareWords is only set after a successful load, so a null or empty value shows a
                // "missing share info" toast instead of sharing.
                if (!TextUtils.isEmpty(shareWords)) {
                    DVDSimpleShareData shareData = new DVDSimpleShareData.Builder()
                            .setText(shareWords)
                            .build();
                    ShareManager.getInstance().setSource(1).share(shareData, 4);
                } else {
                    ToastUtil.show("缺少分享信息");
                }
            }
        });

        //初始化一个底部
        View footView = LayoutInflater.from(this).inflate(R.layout.layout_footer_invite_family, null);
        //初始化adapter
        adapter = new CommonAdapter<UsersDataBean>(this, R.layout.ai_users_data_item, inviteUsers) {
            // Fills one row from usersDataBean: icon, name, an admin tag shown only when isAdmin
            // is "1", and the unbind text shown only when showRemoveBtn is "1". Any other value,
            // including null, hides them, since TextUtils.equals accepts null.
            @Override
            protected void convert(ViewHolder holder, final UsersDataBean usersDataBean, final int position) {
                ILImageView userIcon = (ILImageView) holder.getView(R.id.iv_users_data);
                userIcon.loadImageUrl(usersDataBean.getInviteeIcon());
                TextView name = (TextView) holder.getView(R.id.tv_users_data_name);
                name.setText(usersDataBean.getInviteeName());
                final TextView powerTag = (TextView) holder.getView(R.id.tv_users_data_power);
                final TextView unbind = (TextView) holder.getView(R.id.tv_users_data_unbind);
                View lineView = holder.getView(R.id.view_line);
                // The divider is hidden only when position equals inviteUsers.size(), for example
                // position 3 with three users; every other position shows it.
                if (position == inviteUsers.size()) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }

                // position is captured as final, so the listener passes the row's position at bind
                // time to confirmUnbind, which subtracts one to index inviteUsers.
                unbind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmUnbind(position);
                    }
                });

                if (TextUtils.equals(usersDataBean.getIsAdmin(), "1")) {
                    powerTag.setVisibility(View.VISIBLE);
                } else {
                    powerTag.setVisibility(View.GONE);
                }

                if (TextUtils.equals(usersDataBean.getShowRemoveBtn(), "1")) {
                    unbind.setVisibility(View.VISIBLE);
                } else {
                    unbind.setVisibility(View.GONE);
                }
            }
        };

        familiarRecyclerView.addFooterView(footView);
        familiarRecyclerView.addHeaderView(headerView);
        familiarRecyclerView.setAdapter(adapter);
    }

    /**
     * Maps a row position to a user and picks the dialog text. The list index is position - 1, so
     * position 1 reads inviteUsers[0], while position 0 or one past the list end throws an
     * IndexOutOfBoundsException. If the invitee id equals the current user's id, the question is
     * about unbinding yourself and unbindSelf is true; otherwise the invitee's name is put into
     * the question.
     */
    private void confirmUnbind(int position) {
        if (currentUser == null) {
            currentUser = AccountManager.getAccountManager(this).getUserModel();
        }
        // A null entry in the list skips the dialog entirely.
        if (inviteUsers.get(position - 1) != null) {
            String inviteeId = inviteUsers.get(position - 1).getInviteeId();
            String inviteeName = inviteUsers.get(position - 1).getInviteeName();
            boolean unbindSelf;
            String desc;
            if (TextUtils.equals(currentUser.getUserId(), inviteeId)) {
                desc = "确定要解除你和成长盒子的绑定关系么？";
                unbindSelf = true;
            } else {
                desc = "确定要解除" + inviteeName + "和成长盒子的绑定关系么？";
                unbindSelf = false;
            }
            showUnbindDialog(desc, inviteeId, unbindSelf);
        }
    }

    /**
     * 展示解绑弹窗
     */
    private void showUnbindDialog(String desc, final String inviteeId, final boolean unbindSelf) {
        // Cancel only closes the dialog. OK starts the unbind request and closes the dialog at
        // once, without waiting for the response.
        DialogConfig config = new DialogConfig();
        config.setContent(desc);
        config.setCancelText("取消");
        config.setOkText("解绑");
        ConfirmDialog confirmDialog = new ConfirmDialog(this, config) {
            @Override
            public void cancelClickCallBack() {
                dismiss();
            }

            @Override
            public void okClickCallBack() {
                unbindUser(inviteeId, unbindSelf);
                dismiss();
            }
        };
        confirmDialog.show();
    }

    /**
     * Sends removeUserId to removeBind. When isSuccess is true, the server message is toasted if
     * data is present. Removing yourself then posts UnbindEvent on the default EventBus and
     * finishes this screen, while removing another user reloads the list through loadInviteInfo. A
     * response whose isSuccess is false shows nothing and changes nothing.
     */
    private void unbindUser(String inviteeId, final boolean unbindSelf) {
        Map<String, String> params = new HashMap<>();
        params.put("removeUserId", inviteeId);

        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(MineApi.class).removeBind(params), new RetrofitResponse<JoinTimeTableBean>() {
            @Override
            public void success(JoinTimeTableBean joinTimeTableBean) {
                if (joinTimeTableBean.isSuccess() == true) {
                    if (joinTimeTableBean.getData() != null) {
                        ToastUtil.showToast(joinTimeTableBean.getData().getMsg());
                    }
                    if (unbindSelf) {
                        EventBus.getDefault().post(new UnbindEvent());
                        InviteFamilyActivity.this.finish();
                    } else {
                        loadInviteInfo();
                    }
                }
            }

            @Override
            public void fail(BaseResponse response) {
                ToastUtil.showToast(response.getMsg());
            }
        });
    }


    /**
     * Fetches the group page from getGroupIndex with an empty parameter map while a loading dialog
     * is shown; both success and fail dismiss the dialog.
     */
    private void loadInviteInfo() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        HashMap<String, String> params = new HashMap<>();
        HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(MineApi.class).getGroupIndex(params), new RetrofitResponse<UsersData>() {
            @Override
            public void success(UsersData usersData) {
                loadingDialog.dismiss();
                if (usersData.isSuccess()) {
                    if (usersData.getData() != null) {
                        UsersListData usersListData = usersData.getData();
                        // A null or empty list leaves inviteUsers and the rows already shown
                        // unchanged.
                        if (!CollectionUtil.isEmpty(usersListData.getDataList())) {
                            inviteUsers.clear();
                            inviteUsers.addAll(usersData.getData().getDataList());
                            adapter.notifyDataSetChanged();
                        }
                        String inviteCode = usersListData.getInviteCode();
                        // Shows the code in groups of three, so "123456789" becomes "123-456-789".
                        // Only the first nine characters are used, so a longer code is cut, and a
                        // code shorter than nine is not shown.
                        if (!TextUtils.isEmpty(inviteCode) && inviteCode.length() >= 9) {
                            String realCode = inviteCode.substring(0, 3) + "-" + inviteCode.substring(3, 6) + "-" + inviteCode.substring(6, 9);
                            inviteCodeView.setText(realCode);
                        }
                        // Assigned on every successful response that has data, even when the value
                        // is null, which makes the share button show its toast.
                        shareWords = usersListData.getShareWords();
                    } else {
                        // A missing data object or a false success flag goes to fail, so the
                        // dialog is dismissed and the server message is toasted.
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
        // The views must exist before loadInviteInfo starts, because its callback writes to
        // adapter and inviteCodeView.
        initViews();
        loadInviteInfo();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_invite_family;
    }
}
