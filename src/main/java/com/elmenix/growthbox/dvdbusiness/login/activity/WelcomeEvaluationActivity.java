/*
 * Shows a welcome screen before the evaluation: its commit button opens StartEvaluationActivity,
 * and the title's left button closes this screen.
 */
package com.elmenix.growthbox.dvdbusiness.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;

/**
 * 引导用户填写测评问卷的欢迎界面
 *
 */
public class WelcomeEvaluationActivity extends AbstractTitleActivity {

	/**
	 * 是否来自注册流程
	 */
	boolean fromRegister;
	/**
	 * 立即测评按钮
	 */
	private TextView commitView;
	@Override
	protected void getBundleExtras(Bundle extras) {
		super.getBundleExtras(extras);
	}
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_welcome_evaluation;
	}
	@Override
	protected void initViewsAndEvents() {
		// Stored here, while the commit button below always passes true to the next screen
		// regardless of this value.
		fromRegister=getIntent().getBooleanExtra("from_register",false);

		commitView= (TextView) findViewById(R.id.tv_welcome_evaluation_commit);
		commitView.setOnClickListener(this);
		setTitleVal("填写测评问卷");
	}
	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		switch (viewId){
			case R.id.left_btn:
				finish();
				break;
			case R.id.tv_welcome_evaluation_commit:
				Intent intent=new Intent(WelcomeEvaluationActivity.this,StartEvaluationActivity.class);
				// Marks the evaluation screen as reached from registration.
				intent.putExtra("from_register",true);
				startActivity(intent);
				break;
		}
	}
}
