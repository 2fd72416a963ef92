/*
 * Lets the user link another account by name and password. The submit handler checks that both
 * fields are filled, then posts them with action_type "1" to the related-users endpoint. On
 * success it posts RefreshPictureBookFragmentListEvent on the default EventBus so subscribers can
 * reload the book list, then closes the screen. On failure it shows a toast and keeps the entered
 * values.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.PictureBookApi;
import com.elmenix.growthbox.dvdbusiness.home.bean.RefreshPictureBookFragmentListEvent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AddOtherAccountActivity extends AbstractTitleActivity {
    @Bind(R.id.et_fill_in_account_name)
    EditText etFillInAccountName;
    @Bind(R.id.et_fill_in_account_pwd)
    EditText etFillInAccountPwd;
    @Bind(R.id.tv_submit_of_add_account)
    TextView tvSubmitOfAddAccount;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_other_account_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal(R.string.add_other_dvd_account);
    }

    @OnClick(R.id.tv_submit_of_add_account)
    public void onViewClicked() {
        // The name is checked before the password, so when both are empty only the name prompt
        // appears.
        if (TextUtils.isEmpty(etFillInAccountName.getText().toString())) {
            ToastUtil.show("请输入账户名");
            return;
        }
        if (TextUtils.isEmpty(etFillInAccountPwd.getText().toString())) {
            ToastUtil.show("请输入账户密码");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_name", etFillInAccountName.getText().toString());
        params.put("pwd", etFillInAccountPwd.getText().toString());
        params.put("action_type", "1");
        // The request runs asynchronously, and its result arrives through the success or fail
        // callback below.
        HttpRetrofitUtil.enqueueWithContext(AddOtherAccountActivity.this, HttpServiceFactory.create(PictureBookApi.class).getRelationUsers(params), new RetrofitResponse<BaseResponse>() {
            @Override
            public void success(BaseResponse data) {
                ToastUtil.show("添加成功");

                // The event is posted before finish, so listeners learn of the new account even
                // though this screen goes away.
                EventBus.getDefault().post(new RefreshPictureBookFragmentListEvent());
                AddOtherAccountActivity.this.finish();
            }

            @Override
            public void fail(BaseResponse errorMessage) {
                // The activity stays open with the inputs intact, so the user can retry.
                ToastUtil.show("添加失败,稍后重试");
            }
        });
    }
}
