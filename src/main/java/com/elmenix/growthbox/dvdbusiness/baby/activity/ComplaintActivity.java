/*
 * Collects text from one field and posts it with the album id and type taken from the Intent;
 * empty text shows a hint and sends nothing. On success, the server's message is shown if there is
 * one and the screen closes. On failure, the error message is shown and the screen stays open, so
 * the user can submit again.
 */
package com.elmenix.growthbox.dvdbusiness.baby.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.baby.BabyApi;
import com.elmenix.growthbox.dvdbusiness.baby.bean.ComplaintBean;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Complaint about an album or a track: the text goes to content/album/complaint with the extras
 * "complaint_id" and "complaint_type".
 */
public class ComplaintActivity extends AbstractTitleActivity {

    private EditText inputView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal(getString(R.string.feed_complaint_title));
        inputView = (EditText) findViewById(R.id.et_complaint_input);
        findViewById(R.id.tv_complaint_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is not trimmed, so input of only spaces passes the empty check and is sent.
        String complaint = inputView.getText().toString();
        if (TextUtils.isEmpty(complaint)) {
            ToastUtil.show(getString(R.string.feed_complaint_hint));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Both extras are read at submit time, and a missing one puts null into the map.
        params.put("albumId", getIntent().getStringExtra("complaint_id"));
        params.put("type", getIntent().getStringExtra("complaint_type"));
        params.put("complaint", complaint);
        // Sent asynchronously. The parsed ComplaintBean or the failure response arrives in one of
        // the two callbacks below.
        HttpRetrofitUtil.enqueueWithClass(HttpServiceFactory.create(BabyApi.class).complaintAlbum(params), ComplaintBean.class, new HttpResponse<ComplaintBean>() {
            @Override
            public void success(ComplaintBean complaintBean) {
                // If data or its msg is absent, no toast is shown, but the screen still closes.
                if (complaintBean.getData() != null && !TextUtils.isEmpty(complaintBean.getData().getMsg())) {
                    ToastUtil.show(complaintBean.getData().getMsg());
                }
                finish();
            }

            @Override
            public void fail(BaseResponse response) {
                ToastUtil.show(response.getMsg());
            }
        });
    }
}
