/*
 * Edits a recording's name. The initial text comes from the "nick_name" extra, and the title bar's
 * second right button returns the edited text under the same key with result 3323. It also stores
 * that text as the cached account's nickname.
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;

public class RecordNameEditActivity extends AbstractTitleActivity
{
    private String nickName;
    @Bind(R.id.ed_record_name)
    EditText edNickName;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        nickName = extras.getString("nick_name");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_name_edit_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("录音名称");
        setRightBtn2Text("保存");
        edNickName.setText(nickName);
        // Puts the cursor after the last character, so typing continues the prefilled name.
        edNickName.setSelection(nickName.length());
        setRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///////////////保存到本地///////////////////
                Intent data = new Intent();
                data.putExtra("nick_name", edNickName.getText().toString());
                // The same text is both written to the cached user model and returned, so the two
                // match.
                AccountManager.getAccountManager(mContext).getUserModel().setNickName(edNickName.getText().toString());
                setResult(3323, data);
                finish();
            }
        });
    }
}
