/*
 * Shows the available interest types in a three-column grid, lets the user mark some and submits
 * their type ids. The adapter reports every change through its listener, which toggles the next
 * button's selected state; the click handler checks that state as its enable flag. The click
 * gathers items whose check status is "1", joins their ids with commas and posts them, and a
 * committed reply opens WelcomeEvaluationActivity. The from_register extra decides whether back
 * leads to the main screen or just closes the page.
 */
package com.elmenix.growthbox.dvdbusiness.login.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.login.BabyInformationApi;
import com.elmenix.growthbox.dvdbusiness.login.adapter.InterestTypeAdapter;
import com.elmenix.growthbox.dvdbusiness.login.bean.ChoiceBean;
import com.elmenix.growthbox.dvdbusiness.login.bean.InterestBean;
import com.elmenix.growthbox.dvdbusiness.login.bean.InterestListContent;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class InterestTypeActivity extends AbstractTitleActivity{

    /**
     * Read from the "from_register" extra; false when absent.
     */
    boolean fromRegister;
    private RecyclerView recyclerView;
    private TextView nextButton;
    private InterestTypeAdapter interestAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_interest_type;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleVal("选择兴趣分类");

        fromRegister=getIntent().getBooleanExtra("from_register",false);

        recyclerView= (RecyclerView) findViewById(R.id.rv_interest_type);
        nextButton= (TextView) findViewById(R.id.tv_interest_type_next);
        interestAdapter=new InterestTypeAdapter(this);
        // Three items per row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(interestAdapter);

        interestAdapter.setListener(new InterestTypeAdapter.OnInterestChangedListener() {
            @Override
            public void onInterestsChanged(List<InterestListContent> interests) {
                // The selected state acts as the button's enable flag and is true only while at
                // least one item has check status "1".
                nextButton.setSelected(hasCheckedItem(interests));
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nextButton.isSelected()) {
                    return;
                }

                // Reads the adapter's current list again rather than the list passed to the
                // listener.
                List<InterestListContent> checkedContents = getCheckedContents();
                String appendString = buildCheckedTypeIds(checkedContents);
                Log.i("appendString", "onClick: "+new String(appendString));
                // Nothing is sent when no item is checked, because the join returns null in that
                // case.
                if (!TextUtils.isEmpty(appendString)) {//发送请求，跳转到测评
                    submitInterests(appendString);
                }
            }
        });

        loadInterestTypes();
    }

    /**
     * Joins the ids with commas and no trailing separator: ids 3, 7 and 9 give "3,7,9", and a
     * single id 5 gives "5". Returns null for a null or empty list.
     */
    private String buildCheckedTypeIds(List<InterestListContent> checkedContents) {
        String appendString = null;
        if (!CollectionUtil.isEmpty(checkedContents)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < checkedContents.size(); i++) {
                if (i == checkedContents.size() - 1) {
                    stringBuffer.append(checkedContents.get(i).getTypeId());
                } else {
                    stringBuffer.append(checkedContents.get(i).getTypeId()).append(",");
                }
            }
            appendString = stringBuffer.toString();
        }
        return appendString;
    }

    /**
     * Posts the joined ids without a loading dialog. Only a data field with isCommit "1" moves on
     * to evaluation, and a missing data field does nothing. A reply that is not OK goes to fail,
     * which shows its message.
     */
    private void submitInterests(final String appendString) {
        HttpRetrofitUtil.enqueueWithClass(BabyInformationApi.fetchInterestList(appendString), ChoiceBean.class, new HttpResponse<ChoiceBean>() {
            @Override
            public void success(ChoiceBean bean) {
                handleResponse(bean);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    ToastUtil.showToast(baseResponse.getMsg());
                }
            }

            public void handleResponse(ChoiceBean bean) {
                if (bean.isRequestOK()) {
                    if (bean.getData() != null) {//跳转到测试
                        if (TextUtils.equals(bean.getData().getIsCommit(), "1")) {
                            Intent intent = new Intent(InterestTypeActivity.this, WelcomeEvaluationActivity.class);
                            // The evaluation page is opened as part of registration, and this
                            // screen is not finished.
                            intent.putExtra("from_register", true);
                            startActivity(intent);
                        } else {//提交失败
                            if (TextUtils.isEmpty(bean.getData().getMsg())) {//msg没内容，就显示提交失败
                                ToastUtil.showToast("提交失败！");
                            } else {
                                ToastUtil.showToast(bean.getData().getMsg());
                            }
                        }
                    }
                } else {
                    fail(bean);
                }
            }
        });
    }

    /**
     * Fetches the type list at start and hands it to the adapter. notifyDataSetChanged follows so
     * the grid redraws; a failure only shows the server message.
     */
    private void loadInterestTypes(){
        HttpRetrofitUtil.enqueueWithClass(BabyInformationApi.fetchQuestionList(), InterestBean.class, new HttpResponse<InterestBean>() {
            @Override
            public void success(InterestBean bean) {
                handleResponse(bean);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    ToastUtil.showToast(baseResponse.getMsg());
                }
            }

            public void handleResponse(InterestBean bean) {
                if (bean.isRequestOK()) {
                    if (bean.getData() != null) {
                        interestAdapter.setInterests(bean.getData().getDataList());
                        interestAdapter.notifyDataSetChanged();
                    }
                } else {
                    fail(bean);
                }
            }
        });
    }


    /**
     * Returns true at the first item with check status "1". Returns false for a null or empty
     * list, or when no item is checked.
     */
    private boolean hasCheckedItem(List<InterestListContent> interests) {
        if (!CollectionUtil.isEmpty(interests)) {
            for (InterestListContent item : interests) {
                if (TextUtils.equals(item.getCheckStatus(), "1")) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * Returns null when the adapter list is null or empty. Returns an empty list when items exist
     * but none has check status "1".
     */
    private List<InterestListContent> getCheckedContents() {
        List<InterestListContent> interestListContents = interestAdapter.getInterests();
        List<InterestListContent> checkedInterests = null;
        if (!CollectionUtil.isEmpty(interestListContents)) {
            checkedInterests = new ArrayList<>();
            for (InterestListContent item : interestListContents) {
                if (TextUtils.equals(item.getCheckStatus(), "1")) {
                    checkedInterests.add(item);
                }
            }
        }
        return checkedInterests;
    }

    /**
     * On a left_btn click, the registration flow goes to the main screen; otherwise the screen
     * just closes.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.left_btn){
           if(fromRegister){
               navigateToMain();
           }else {
               finish();
           }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During registration the hardware back key is consumed and also leads to the main screen.
        if(keyCode==KeyEvent.KEYCODE_BACK&&fromRegister){
            navigateToMain();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Starts MainActivity, applies the slide animation to that transition and closes this screen.
     */
    public void navigateToMain(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        finish();
    }

}
