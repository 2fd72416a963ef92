/*
 * Base activity that passes its lifecycle callbacks to registered LifeCycleComponents through a
 * LifeCycleComponentManager. onPause maps to partially invisible, onStop to totally invisible,
 * onResume and onRestart to the two returns to visibility, and onDestroy to destroy. It also
 * tracks whether it is closing or in front, reports pause and resume to MobclickAgent, and
 * requests portrait orientation at creation. Soft-keyboard helpers and an optional translucent
 * status bar round it out.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

/**
 * @situation: 负责Activity 的生命周期处理
 */
public class ManageableActivity extends Activity  implements IComponentContainer {


    private static final String TAG = "ManageableActivity";

    /**
     * Set to true by finish, or by onDestroy if finish was never called, so it is true once the
     * activity is finishing or gone.
     */
    private boolean isClosed;
    /**
     * Starts true even before onResume has run; onPause and onResume switch it.
     */
    private boolean isFront = true;
    /**
     * Created together with the instance, so addComponent works even before onCreate.
     */
    private LifeCycleComponentManager mComponentContainer = new LifeCycleComponentManager();

    @Override
    public void addComponent(LifeCycleComponent component) {
        mComponentContainer.addComponent(component);
    }

    @Override
    public void finish() {
        // The flag is set before super.finish, and onCloseActivity runs after it.
        isClosed = true;
        super.finish();
        onCloseActivity();
    }
    /** an overrideable method, called when close */
    protected void onCloseActivity()
    {
        // does nothing
    }

    public boolean isClosed(){
        return isClosed;
    }

    public boolean isFront(){
        return isFront;
    }
    /**
     * Any exception, including a null service cast and then used, is logged instead of thrown.
     */
    protected final void showSoftInput(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        } catch (Exception e) {
            Log.e(TAG, "showSoftInput: ", e);
        }
    }

    protected final void toggleSoftInput() {// 如果当前界面显示软键盘则隐藏，如果隐藏则显示
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            // With SHOW_FORCED, a keyboard shown this way stays up until it is hidden explicitly.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);// 强制显示软键盘
        } catch (Exception e) {
            Log.e(TAG, "toggleSoftInput: ", e);
        }
    }

    /**
     * 界面进来的时候设置为竖屏
     */
    protected void setVerticalOrientation(){
        // Called from onCreate; subclasses can override it to allow other orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVerticalOrientation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        MobclickAgent.onPause(this);
        mComponentContainer.onBecomesPartiallyInvisible();
    }

    protected void setTransparentStatus(){
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * View and listener pair that onDestroy detaches; removal happens only when both are set.
     */
    private View observeSIView;
    ViewTreeObserver.OnGlobalLayoutListener softInputObserver;
    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        MobclickAgent.onResume(this);
        // onResume also follows onRestart, so after a stop, components first get the return from
        // total invisibility and then onBecomesVisible.
        mComponentContainer.onBecomesVisibleFromPartiallyInvisible();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mComponentContainer.onBecomesTotallyInvisible();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mComponentContainer.onBecomesVisibleFromTotallyInvisible();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mComponentContainer.onDestroy();
        // Components are told about destruction before the layout listener is detached from its
        // view.
        if(observeSIView != null && softInputObserver != null){
            ViewTreeObserver treeObserver = observeSIView.getViewTreeObserver();
            treeObserver.removeOnGlobalLayoutListener(softInputObserver);
            observeSIView = null;
            softInputObserver = null;
        }
        // Covers destruction without finish, such as by the system, so isClosed ends up true
        // either way.
        if(!isClosed){
            isClosed = true;
        }
    }


}
