/*
 * Collects whether the user is expecting or has a girl or boy, plus a birthday, then sends them to
 * the server and routes on the reply. readIntentAndInitViews reads the calling page and any
 * prefilled sex and birthday, binds the views and preselects an option. The three select methods
 * keep the paired check boxes, marker images, tip text, sexType and wheelMode in step. The date
 * picker callback fills birthMillis, which alone enables the finish button, and the finish click
 * posts sexType with the birthday in seconds. fromPage 1 or 2 marks the registration flow, which
 * moves on to interest selection or the main screen instead of returning a result code.
 */
package com.elmenix.growthbox.dvdbusiness.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractTitleActivity;
import com.elmenix.growthbox.dvdbusiness.home.activity.MainActivity;
import com.elmenix.growthbox.dvdbusiness.home.view.ShadowButton;
import com.elmenix.growthbox.dvdbusiness.login.bean.BabyInformationBean;
import com.elmenix.growthbox.dvdbusiness.login.bean.BabyInformationConstants;
import com.elmenix.growthbox.dvdbusiness.login.view.wheel.DatePickerDialog;
import com.elmenix.growthbox.dvdbusiness.mine.activity.MineInfoEditActivity;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdservice.accountservice.http.bean.BabyInformationRequest;
import com.elmenix.growthbox.dvdsupport.http.ObjectParamMapper;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Map;

public class InformationActivity extends AbstractTitleActivity {

    private CheckBox gravidCheckBox;
    private CheckBox gravidTextCheckBox;
    private CheckBox princessCheckBox;
    private CheckBox princeCheckBox;
    private CheckBox princessTextCheckBox;
    private CheckBox princeTextCheckBox;
    /**
     * Origin page read from the intent under intentParamsKey, or -1 when absent. Values 1 and 2
     * are handled as the registration flow at init, on back navigation and after submitting.
     */
    private int fromPage;

    /**
     * Intent extra key under which callers pass the origin page number that fills fromPage.
     */
    public static String intentParamsKey="intent_params";
    private RelativeLayout birthdayLayout;
    private DatePickerDialog wheelDatePicker;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    private TextView dayTipText;
    private ShadowButton finishButton;
    private TextView dayContentText;
    /**
     * Mode passed to showForMode: 1 after picking the pregnant option, 2 after either child
     * option.
     */
    private int wheelMode;
    /**
     * Chosen birthday in epoch milliseconds, 0 until the picker reports a date. Only the picker
     * callback sets it, so a birthday string from the intent fills the label but does not enable
     * the finish button.
     */
    private long birthMillis;

    /**
     * Value sent as the sex field: 0 pregnant, 1 prince, 2 princess, the same codes read from the
     * intent's sex extra.
     */
    private int sexType;

    private ImageView gravidAngleImage;
    private ImageView princessAngleImage;
    private ImageView princeAngleImage;

    private ImageView titleBackButton;

    private View subTitleView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_baby_information;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(getWindow(), 0x95FFFFFF, true);
        hideTitleLayout();
        // Views must be bound before bindListeners attaches this activity as their click listener,
        // or the fields would still be null.
        readIntentAndInitViews();
        bindListeners();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void bindListeners() {
        finishButton.setOnClickListener(this);
        gravidCheckBox.setOnClickListener(this);
        princessCheckBox.setOnClickListener(this);
        princeCheckBox.setOnClickListener(this);

        gravidTextCheckBox.setOnClickListener(this);
        princessTextCheckBox.setOnClickListener(this);
        princeTextCheckBox.setOnClickListener(this);

        birthdayLayout.setOnClickListener(this);
        // Created once and reused; each birthday click reopens it in the current wheelMode.
        wheelDatePicker = new DatePickerDialog(this);
        wheelDatePicker
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        if(calendar != null) {
                            birthYear = calendar.get(Calendar.YEAR);
                            // Calendar.MONTH is zero-based, so January arrives as 0 and is stored
                            // as 1 for display.
                            birthMonth = calendar.get(Calendar.MONTH) + 1;
                            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
                            birthMillis = calendar.getTime().getTime();
                            String day = String
                                    .format(getResources().getString(R.string.account_day), birthYear, birthMonth, birthDay);
                            if(dayContentText != null) {
                                dayContentText.setText(day);
                            }
                            // Checked again here because this callback is the only place
                            // birthMillis changes.
                            updateFinishButtonState();
                        }
                    }
                });

        wheelDatePicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Paired with disappear(false), which onClick issues when the picker opens.
                FloatActionController.getInstance().disappear(true);
            }
        });
    }
    /**
     * Enables the finish button only once birthMillis is above 0. The select methods also call
     * this, so switching options keeps the button state in step.
     */
    private void updateFinishButtonState() {
        if(birthMillis > 0){
            finishButton.setEnabled(true);
        }else {
            finishButton.setEnabled(false);
        }
    }

    private void readIntentAndInitViews() {
        fromPage=getIntent().getIntExtra(intentParamsKey, -1);
        String sex=getIntent().getStringExtra(MineInfoEditActivity.SEX_EXTRA_KEY);
        String birthday=getIntent().getStringExtra(MineInfoEditActivity.BIRTHDAY_EXTRA_KEY);

        gravidCheckBox = (CheckBox) findViewById(R.id.ck_information_gravid);
        gravidTextCheckBox = (CheckBox) findViewById(R.id.tv_information_gravid);
        princessCheckBox = (CheckBox) findViewById(R.id.ck_information_princess);
        princessTextCheckBox =(CheckBox)findViewById(R.id.tv_information_princess);
        princeCheckBox = (CheckBox) findViewById(R.id.ck_information_prince);
        princeTextCheckBox =(CheckBox)findViewById(R.id.tv_information_prince);

        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_information_baby_birthday);
        dayTipText = (TextView) findViewById(R.id.tv_account_dialog_day_tip);
        dayContentText = (TextView) findViewById(R.id.tv_account_dialog_day_content);
        finishButton = (ShadowButton) findViewById(R.id.sb_account_finish_information);

        gravidAngleImage = (ImageView) findViewById(R.id.iv_information_angle_gravid);
        princessAngleImage = (ImageView) findViewById(R.id.iv_information_angle_princess);
        princeAngleImage = (ImageView) findViewById(R.id.iv_information_angle_prince);
        titleBackButton = (ImageView) findViewById(R.id.rl_account_information_title_back);
        titleBackButton.setOnClickListener(this);
        subTitleView = findViewById(R.id.view_account_information_title_sub);

        // The registration flow always starts on the princess option and ignores the sex extra.
        if(fromPage==1||fromPage==2){
            selectPrincess(birthday);
        }else {
            // Both branches preselect princess first, so it stays selected when the sex extra is
            // none of the known codes; a known code below replaces it.
            if(!TextUtils.isEmpty(birthday)&& !TextUtils.equals(birthday,"未设定")){
                dayContentText.setText(birthday);
                selectPrincess(birthday);
            }else {
                selectPrincess(birthday);
            }
            // The sex extra uses the same codes as sexType: "0" pregnant, "1" prince, "2"
            // princess.
            if(TextUtils.equals(sex,"0")){
                selectGravid(birthday);
            }else if(TextUtils.equals(sex,"1")){
                selectPrince(birthday);
            }else if(TextUtils.equals(sex,"2")){
                selectPrincess(birthday);
            }
        }
        adjustTitleHeight(subTitleView);
    }

    /**
     * On API 21 and above, gives the view full width and the status bar's height; on older
     * versions its layout size is kept.
     */
    private void adjustTitleHeight(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }
    /**
     * Selects the girl option: checks both princess boxes, clears the other four, shows only the
     * princess marker and sets sexType 2 and wheelMode 2. A null or empty birthday shows the click
     * prompt; any other text is shown as given. birthMillis is left alone, so a date picked
     * earlier survives the switch.
     */
    private void selectPrincess(String birthday) {
        gravidCheckBox.setChecked(false);
        princeCheckBox.setChecked(false);
        princessCheckBox.setChecked(true);

        gravidTextCheckBox.setChecked(false);
        princeTextCheckBox.setChecked(false);
        princessTextCheckBox.setChecked(true);

        gravidAngleImage.setVisibility(View.GONE);
        princessAngleImage.setVisibility(View.VISIBLE);
        princeAngleImage.setVisibility(View.GONE);

        birthdayLayout.setVisibility(View.VISIBLE);
        dayTipText.setText(R.string.information_baby_birthday);
        if(TextUtils.isEmpty(birthday)){
            dayContentText.setText(R.string.information_baby_birthday_click);
        }else {
            dayContentText.setText(birthday);
        }
        sexType=2;
        wheelMode = 2;
        updateFinishButtonState();
    }

    /**
     * Same steps as selectPrincess for the boy option, with sexType 1 and wheelMode 2.
     */
    private void selectPrince(String birthday) {
        gravidCheckBox.setChecked(false);
        princeCheckBox.setChecked(true);
        princessCheckBox.setChecked(false);

        gravidTextCheckBox.setChecked(false);
        princeTextCheckBox.setChecked(true);
        princessTextCheckBox.setChecked(false);

        gravidAngleImage.setVisibility(View.GONE);
        princessAngleImage.setVisibility(View.GONE);
        princeAngleImage.setVisibility(View.VISIBLE);

        birthdayLayout.setVisibility(View.VISIBLE);
        dayTipText.setText(R.string.information_baby_birthday);
        if(TextUtils.isEmpty(birthday)){
            dayContentText.setText(R.string.information_baby_birthday_click);
        }else {
            dayContentText.setText(birthday);
        }

        sexType=1;
        wheelMode = 2;
        updateFinishButtonState();
    }
    /**
     * Same steps for the pregnant option, with a different tip text, sexType 0 and wheelMode 1.
     */
    private void selectGravid(String birthday) {
        gravidCheckBox.setChecked(true);
        princeCheckBox.setChecked(false);
        princessCheckBox.setChecked(false);

        gravidTextCheckBox.setChecked(true);
        princeTextCheckBox.setChecked(false);
        princessTextCheckBox.setChecked(false);

        gravidAngleImage.setVisibility(View.VISIBLE);
        princessAngleImage.setVisibility(View.GONE);
        princeAngleImage.setVisibility(View.GONE);

        birthdayLayout.setVisibility(View.VISIBLE);
        dayTipText.setText(R.string.information_baby_gravid);
        if(TextUtils.isEmpty(birthday)){
            dayContentText.setText(R.string.information_baby_birthday_click);
        }else {
            dayContentText.setText(birthday);
        }

        wheelMode = 1;
        sexType=0;
        updateFinishButtonState();
    }

    /**
     * Each box and label pair routes to the same select call with null. This resets the birthday
     * label to the click prompt but keeps birthMillis.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_information_gravid:
            case R.id.tv_information_gravid:
                selectGravid(null);
                break;
            case R.id.ck_information_princess:
            case R.id.tv_information_princess:
                selectPrincess(null);
                break;
            case R.id.ck_information_prince:
            case R.id.tv_information_prince:
                selectPrince(null);
                break;
            case R.id.rl_information_baby_birthday:
                wheelDatePicker.showForMode(wheelMode);
                wheelDatePicker.setTitle(getString(R.string.information_baby_birthday));
                FloatActionController.getInstance().disappear(false);
                break;
            case R.id.sb_account_finish_information:
                // The name is sent empty. The birthday is sent as whole seconds, so a birthMillis
                // of 86400999 becomes "86400" through integer division.
                submitBabyInformation("", sexType, String.valueOf(birthMillis/1000));
                break;
            case R.id.rl_account_information_title_back:
                // Title back button: the registration flow opens the main screen. Otherwise result
                // code 2000 is set before finishing, so the caller receives it.
                if(fromPage==1||fromPage==2){
                    navigateToMain();
                }else {
                    setResult(2000);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds the server call without sending it. The request bean is turned into a string map by
     * ObjectParamMapper and passed to setBabyData. If reflection fails, the stack trace is printed
     * and params stays null for that call.
     */
    public static retrofit2.Call buildInformationRequest(String name,int gender,String birthday){
        BabyInformationRequest request=new BabyInformationRequest();
        request.setName(name);
        request.setSex(gender);
        request.setBirthday(birthday);
        Map<String, String> params=null;
        try {
            params= ObjectParamMapper.toParamMap(request);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        retrofit2.Call apiCall=HttpServiceFactory.create(BabyInformationConstants.class).setBabyData(params);
        return apiCall;
    }

    /**
     * Shows the loading dialog, enqueues the request and parses the reply as BabyInformationBean.
     * Both success and fail dismiss the dialog. A reply that is not OK goes to fail, so its
     * message is shown the same way as a failed request.
     */
    public void submitBabyInformation(String name, final int sex, String birthday){
        showLoadingDialog();
        HttpRetrofitUtil.enqueueWithClass(buildInformationRequest(name,sex,birthday), BabyInformationBean.class, new HttpResponse<BabyInformationBean>() {
            @Override
            public void success(BabyInformationBean data) {
                handleResponse(data);
            }

            @Override
            public void fail(BaseResponse baseResponse) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    ToastUtil.showToast(baseResponse.getMsg());
                }
            }


            public void handleResponse(BabyInformationBean bean) {
                dismissLoadingDialog();
                // After registration (pages 1 and 2) a non-pregnant choice goes on to interest
                // selection and a pregnant choice goes to the main screen. Every other case
                // returns code 2000.
                if (bean.isRequestOK()) {
                    // This screen is not finished when interest selection opens, so it stays in
                    // the back stack.
                    if (fromPage == 1&&sex!=0) {
                        Intent intent=new Intent(InformationActivity.this, InterestTypeActivity.class);
                        intent.putExtra("from_register",true);
                        startActivity(intent);
                    } else if(fromPage==2&&sex!=0) {
                        Intent intent=new Intent(InformationActivity.this, InterestTypeActivity.class);
                        intent.putExtra("from_register",true);
                        startActivity(intent);
                    } else if(fromPage==1||fromPage==2){
                        navigateToMain();
                    }else {
                        setResult(2000);
                        finish();
                    }
                } else {
                    fail(bean);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only page 1 intercepts the hardware back key to open the main screen; page 2 and other
        // callers get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK&&fromPage==1){
            navigateToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
