/*
 * Lets the user edit the account nickname, with a live length counter capped at eight characters,
 * and then submits it. The "nick_name" extra is read in getBundleExtras; initViewsAndEvents then
 * prefills the field from it and wires the save button to submitNickName. When the server
 * confirms, the new name is written into the cached user model and returned to the caller with
 * result code 3323, and the screen closes.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import retrofit2.Call;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.MineEditInfo;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;

import java.util.HashMap;

public class MineNameEditActivity extends AbstractTitleActivity {
    private String nickName;

    @Bind(R.id.ed_nick_name)
    EditText edNickName;
    @Bind(R.id.ed_nick_count)
    TextView tvCount;

    /**
     * Counter template whose placeholder takes the character count, so a length of 5 shows "5/8".
     */
    String countFormat  = "%1$s/8";

    /**
     * Sends the current field text, not the prefilled nickName, together with the account's user
     * id; the reply is handled in the callback passed to enqueueWithContext.
     */
    private void submitNickName() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", (AccountManager.getAccountManager(mContext).getUserModel().getUserId()));
        param.put("nickName", edNickName.getText().toString());
        param.put("update", "2");
        Call<MineEditInfo> tApiCall = HttpServiceFactory.create(MineApi.class).editMamaInfo(param);

        HttpRetrofitUtil.enqueueWithContext(mContext, tApiCall, new RetrofitResponse<MineEditInfo>() {
            @Override
            public void success(MineEditInfo tMineInfo) {
                if(tMineInfo != null && tMineInfo.getData() != null) {
                    // Success needs both the response flag and a data isCommit of "1". Any other
                    // combination only shows the top-level message, when there is one, and the
                    // screen stays open.
                    if (!tMineInfo.isSuccess() || !TextUtils.equals(tMineInfo.getData().getIsCommit(), "1")) {
                        if(!TextUtils.isEmpty(tMineInfo.getMsg())) {
                            ToastUtil.showToast(tMineInfo.getMsg());
                        }
                    } else {
                        // On success the toast takes the data-level message, not the top-level one
                        // used in the branch above.
                        ToastUtil.showToast(tMineInfo.getData().getMsg());
                        Intent data = new Intent();
                        // The caller gets the name under "nick_name", the same key this screen
                        // reads on entry.
                        data.putExtra("nick_name", edNickName.getText().toString());
                        AccountManager.getAccountManager(mContext).getUserModel().setNickName(edNickName.getText().toString());
                        setResult(3323, data);
                        finish();
                    }
                }
            }

            @Override
            public void fail(BaseResponse tError) {
                ToastUtil.showToast(tError.getMsg());
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        nickName = extras.getString("nick_name");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_name_edit_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("昵称");
        setRightBtn2Text("保存");

        // An empty or missing extra leaves the field and counter at their layout defaults.
        // Otherwise the cursor is placed after the last character.
        if(!TextUtils.isEmpty(nickName)) {
            String temp = String.format(countFormat, String.valueOf(nickName.length()));
            tvCount.setText(temp);
            edNickName.setText(nickName);
            edNickName.setSelection(nickName.length());
        }

        edNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cut calls setText, which fires this watcher again. That nested pass sees
                // exactly eight characters and skips the cut, so it stops after one level. Pasting
                // "abcdefghij" leaves "abcdefgh" and the counter shows "8/8".
                if (editable.length() > 8) {
                    String s = editable.toString().substring(0,8);
                    edNickName.setText(s);
                    edNickName.setSelection(s.length());
                }
                // Reads the field, not editable, so after a cut the count matches the shortened
                // text.
                String temp = String.format(countFormat, String.valueOf(edNickName.getText().length()));
                tvCount.setText(temp);
            }
        });

        //提交
        setRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNickName();
            }
        });
    }

}
