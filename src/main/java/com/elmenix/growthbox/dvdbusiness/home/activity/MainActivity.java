/*
 * Runs the home screen: a bottom tab bar with five slots that switches four fragments inside one
 * container, where the middle slot is an empty placeholder. During setup it builds the tabs, asks
 * for storage permission, fetches the device status to start an MQTT connection, checks the server
 * for an app update and starts an audio service. Tab positions 0, 1, 3 and 4 map to fragment
 * indices 0 to 3. selectedTab holds the fragment index, is saved across recreation and is turned
 * back into a tab position in onCreate. Leaving the app takes two back presses within three
 * seconds, which also pauses playback and stops the player service.
 */
package com.elmenix.growthbox.dvdbusiness.home.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.aidevice.AiDeviceManager;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxBaseStatus;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Topic;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.audio.floatwindow.FloatWindowManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioPlayerManager;
import com.elmenix.growthbox.dvdbusiness.audio.playback.AudioService;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractAppCompatActivity;
import com.elmenix.growthbox.dvdbusiness.home.fragment.BabyFragment;
import com.elmenix.growthbox.dvdbusiness.home.fragment.MineFragment;
import com.elmenix.growthbox.dvdbusiness.home.fragment.MomFragment;
import com.elmenix.growthbox.dvdbusiness.home.fragment.PictureBookFragment;
import com.elmenix.growthbox.dvdbusiness.home.view.CustomTabView;
import com.elmenix.growthbox.dvdbusiness.mine.api.MineApi;
import com.elmenix.growthbox.dvdbusiness.mine.bean.AppUpdateBean;
import com.elmenix.growthbox.dvdbusiness.mqtt.AliMQTTManager;
import com.elmenix.growthbox.dvdbusiness.utils.AppConfig;
import com.elmenix.growthbox.dvdbusiness.utils.StatusBarUtil;
import com.elmenix.growthbox.dvdbusiness.widget.dialog.UpdateDialog;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.AppUtil;
import com.elmenix.growthbox.dvdsupport.util.PermissionHelper;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbstractAppCompatActivity implements CustomTabView.OnTabCheckListener {

  /**
   * Built from the first three characters of the server's version string, so "123" becomes
   * "1.2.3". It stays null until checkAppUpdate gets a version longer than two characters, and
   * showUpdateDialog is only reached after that.
   */
  private StringBuilder versionName;
  private CustomTabView tabView;
  /**
   * Indexed by fragment index, not tab position: 0 Baby, 1 Mom, 2 PictureBook, 3 Mine.
   */
  private Fragment[] fragments = new Fragment[4];
  /**
   * While true, the next back press only shows a warning and disarms the flag; handleBackPress's
   * timer re-arms it.
   */
  private boolean exitArmed = true;

  private PermissionHelper permissionHelper = new PermissionHelper();
  /**
   * onTabChecked writes a fragment index here, but after onCreate it holds a tab position until
   * the next tab check, because initTabs passes it to setCurrentItem.
   */
  private int selectedTab;
  private AudioService audioPlayer;

  /**
   * Hides every array entry other than bt, compared by reference, inside the caller's transaction;
   * does nothing if either argument is null.
   */
  private void hideOtherFragments(FragmentTransaction ft, Fragment bt) {
    if (ft == null || bt == null) {
      return;
    }
    for (int i = 0; i < fragments.length; i++) {
      if (fragments[i] != bt) {
        ft.hide(fragments[i]);
      }
    }
  }

  /**
   * The dialog appears only when AppUtil.isVersionAtMost rejects the formatted version and the
   * server reports a new version. Mode 2 is passed for a forced update and 1 otherwise.
   */
  private void showUpdateDialog(final AppUpdateBean.AppUpdateDetail appUpdateDetail) {
    if (!AppUtil.isVersionAtMost(versionName.toString()) && appUpdateDetail.hasNewVersion()) {
      new UpdateDialog(this, appUpdateDetail.isForceUpdate() ? 2 : 1,
          getString(R.string.new_version_special) + versionName.toString(),
          appUpdateDetail.getContent()) {
        @Override
        public void onConfirm() {
          // Confirm hands the update link to whatever app handles ACTION_VIEW for that URI; cancel
          // just dismisses the dialog.
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(appUpdateDetail.getLink()));
          MainActivity.this.startActivity(intent);
        }

        @Override
        public void onCancelClicked() {
          dismiss();
        }
      }.build().cancelable(false).show();
    }
  }

  private void checkAppUpdate() {
    // An empty parameter map is sent, and a failed request is ignored.
    HashMap<String, String> temp = new HashMap<>();
    HttpRetrofitUtil.enqueueWithContext(this, HttpServiceFactory.create(MineApi.class).checkAppVersion(temp),
        new RetrofitResponse<AppUpdateBean>() {
      @Override
      public void success(AppUpdateBean appUpdate) {
        if (appUpdate == null) {
          return;
        }
        final AppUpdateBean.AppUpdateDetail appUpdateDetail = appUpdate.getData().getAndroid();
        if (appUpdateDetail == null) {
          return;
        }
        String ver = appUpdateDetail.getVersion();
        // Versions of two characters or fewer, such as "12", skip the dialog entirely.
        if (ver != null && ver.length() > 2) {
          char[] version = ver.toCharArray();
          versionName = new StringBuilder();
          if (version.length > 2) {
            versionName.append(version[0]);
            versionName.append(".");
            versionName.append(version[1]);
            versionName.append(".");
            versionName.append(version[2]);
          }
          // The response arrives asynchronously, so no dialog is shown once the activity has
          // started finishing.
          if (!isFinishing()) {
            showUpdateDialog(appUpdateDetail);
          }
        }
      }

      @Override
      public void fail(BaseResponse response) {
      }
    });
  }

  /**
   * Calls the listener directly with position 0 to switch the fragment, then updates the bar's
   * selection. It only acts after initTabs has set the listener.
   */
  public void selectFirstTab() {
    if (tabView != null && tabView.getmOnTabCheckListener() != null) {
      tabView.getmOnTabCheckListener().onTabChecked(null, 0);
      tabView.selectTab(0);
    }
  }

  /**
   * One-shot flag: only the first focus change sets up or restores the floating window.
   */
  boolean firstFocus = true;


  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs on every focus change, before the first-focus check, so the floating window code always
    // has the tab bar's current screen position and height.
    tabView.getLocationOnScreen(FloatWindowManager.position);
    FloatWindowManager.displayFlag = tabView.getHeight();
    if (!firstFocus) {
      return;
    }
    firstFocus = false;
    // If no floating window manager exists yet, one is created with the application context and
    // attached; otherwise the float window is hidden and the manager restored.
    if (FloatWindowManager.getInstance() == null) {
      FloatWindowManager.init(this.getApplicationContext());
      FloatWindowManager.getInstance().attach();
    } else {
      FloatActionController.getInstance().hideFloatWindow();
      FloatWindowManager.getInstance().restore();
    }
  }

  private void initTabs() {
    StatusBarUtil.setStatusBarLightMode(this, false);
    // The activity stack is reset whenever the home tabs are built.
    ActivityStack.getInstance().reset();
    tabView = (CustomTabView) findViewById(R.id.custom_tab_container);
    Fragment f1 = getSupportFragmentManager().findFragmentByTag("BabyFragment");
    Fragment f2 = getSupportFragmentManager().findFragmentByTag("MomFragment");
    Fragment f3 = getSupportFragmentManager().findFragmentByTag("PictureBookFragment");
    Fragment f4 = getSupportFragmentManager().findFragmentByTag("MineFragment");
    // Restored fragments are reused when their tags are found; any missing one is replaced by a new
    // instance.
    if (f1 != null && f2 != null && f3 != null && f4 != null) {
      fragments[0] = f1;
      fragments[1] = f2;
      fragments[2] = f3;
      fragments[3] = f4;
    } else {
      fragments[0] = f1 != null ? f1 : new BabyFragment();
      fragments[1] = f2 != null ? f2 : new MomFragment();
      fragments[2] = f3 != null ? f3 : new PictureBookFragment();
      fragments[3] = f4 != null ? f4 : new MineFragment();
    }

    // The order of addTab calls fixes the tab positions 0 to 4 that onTabChecked switches on.
    CustomTabView.TabBuilder tabBuilder = null;
    tabBuilder = new CustomTabView.TabBuilder().setTitle("宝宝")
        .setSelectedColor(getResources().getColor(R.color.text_color_in_page_input))
        .setNormalColor(getResources().getColor(R.color.box_home_text))
        .setNormalIcon(R.mipmap.img_home_tab_baby_default)
        .setSelectedIcon(R.mipmap.img_home_tab_baby);
    tabView.addTab(tabBuilder);

    tabBuilder = new CustomTabView.TabBuilder().setTitle("亲子")
        .setSelectedColor(getResources().getColor(R.color.text_color_in_page_input))
        .setNormalColor(getResources().getColor(R.color.box_home_text))
        .setNormalIcon(R.mipmap.img_home_tab_mom_default)
        .setSelectedIcon(R.mipmap.img_home_tab_mom);
    tabView.addTab(tabBuilder);

    // empty placeholder tab in the middle
    tabView.addTab(new CustomTabView.TabBuilder());

    tabBuilder = new CustomTabView.TabBuilder().setTitle("绘本馆")
        .setSelectedColor(getResources().getColor(R.color.text_color_in_page_input))
        .setNormalColor(getResources().getColor(R.color.box_home_text))
        .setNormalIcon(R.mipmap.icon_picture_book_uncheck)
        .setSelectedIcon(R.mipmap.icon_picture_book_check);
    tabView.addTab(tabBuilder);

    tabBuilder = new CustomTabView.TabBuilder().setTitle("我的")
        .setSelectedColor(getResources().getColor(R.color.text_color_in_page_input))
        .setNormalColor(getResources().getColor(R.color.box_home_text))
        .setNormalIcon(R.mipmap.img_home_tab_mine_default)
        .setSelectedIcon(R.mipmap.img_home_tab_mine);
    tabView.addTab(tabBuilder);
    // The listener is registered before the restored position is applied.
    tabView.setOnTabCheckListener(this);
    tabView.setCurrentItem(selectedTab);
    checkStoragePermission();
    requestDeviceTopic();
  }

  /**
   * On success the topic's device name is set to this app's device id before the MQTT client is
   * started with it. A non-OK response is routed to onFailed, which, like a request failure, does
   * nothing.
   */
  private void requestDeviceTopic() {
    AiDeviceManager.getInstance().getBoxStatus(new AiDeviceManager.ResultCallback() {
      @Override
      public void onSuccess(Object result) {
        handleStatus((BoxBaseStatus) result);
      }

      @Override
      public void onFailed(BaseResponse rsp) {
      }

      public void handleStatus(BoxBaseStatus rsp) {
        if (rsp.isRequestOK()) {
          if (rsp.getData() != null) {
            Topic topic = rsp.getData().getTopic();
            if (topic != null) {
              topic.setDeviceName(AppConfig.getInstance().getDeviceId());
              AliMQTTManager.getInstance().initAliMqtt(topic);
            }
          }
        } else {
          onFailed(rsp);
        }
      }
    });
  }

  /**
   * When storage permission is missing, the request with code 100 is always made; the explanatory
   * tip is shown first only if the system says a rationale is due for either the read or the write
   * permission.
   */
  private void checkStoragePermission() {
    if (!permissionHelper.hasStoragePermission(this)) {
      boolean s1 =
          ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
      boolean s2 =
          ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (s1 || s2) {
        permissionHelper.showPermissionTip(getString(R.string.external_storage_permission_tip), this);
      }
      permissionHelper.requestStoragePermission(this, 100);
    }
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.activity_main;
  }

  @Override
  protected void initViewsAndEvents() {
    // Tabs are built before the update check, and the audio service created here is stopped in
    // onDestroy.
    initTabs();
    checkAppUpdate();
    audioPlayer = new AudioService();
    audioPlayer.start();
  }

  private void handleBackPress() {
    if (exitArmed) {
      Toast.makeText(this, "再次点击返回键退出App", Toast.LENGTH_SHORT).show();
      // Each first press schedules a new Timer that sets exitArmed back to true after 3000 ms on
      // the timer's thread, so a second press after that window only warns again.
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          exitArmed = true;
        }
      }, 3000);
      exitArmed = false;
    } else {
      // A second press within the window hides the floating window, finishes the activity, pauses
      // the player if one exists and then stops the player service.
      FloatActionController.getInstance().hideFloatWindow();
      finish();
      PlayerServiceManager manager = PlayerServiceManager.getInstance();
      AudioPlayerManager player = manager.getPlayer();
      if (player != null) {
        player.pausePlayer();
      }
      manager.stop();
    }
  }

  /**
   * Position 2 is the empty middle tab and falls to default. toFragment stays null, so the
   * transaction is never committed and the current fragment stays visible. A fragment is added
   * under its tag only when it is not yet added and no fragment with that tag exists, which avoids
   * duplicates after state restoration. For example, position 4 shows fragments[3] (MineFragment)
   * and stores selectedTab 3.
   */
  @Override
  public void onTabChecked(View view, int position) {
    Fragment toFragment = null;
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    switch (position) {
      case 0:
        toFragment = fragments[0];
        selectedTab = 0;
        if (!toFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("BabyFragment") == null) {
          ft.add(R.id.home_container, toFragment, "BabyFragment");
        }
        break;
      case 1:
        toFragment = fragments[1];
        selectedTab = 1;
        if (!toFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("MomFragment") == null) {
          ft.add(R.id.home_container, toFragment, "MomFragment");
        }
        break;
      case 3:
        toFragment = fragments[2];
        selectedTab = 2;
        if (!toFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("PictureBookFragment") == null) {
          ft.add(R.id.home_container, toFragment, "PictureBookFragment");
        }
        break;
      case 4:
        toFragment = fragments[3];
        selectedTab = 3;
        if (!toFragment.isAdded() && getSupportFragmentManager().findFragmentByTag("MineFragment") == null) {
          ft.add(R.id.home_container, toFragment, "MineFragment");
        }
        break;
      default:
        break;
    }
    if (toFragment != null && ft != null) {
      hideOtherFragments(ft, toFragment);
      ft.show(toFragment).commit();
    }
  }

  @Override
  public void finish() {
    super.finish();
    FloatActionController.getInstance().hideFloatWindow();
  }

  @Override
  public void onBackPressed() {
    handleBackPress();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate runs. For example, a saved index of 2 (PictureBook) becomes tab
    // position 3, while 0 and 1 stay the same.
    if (savedInstanceState != null) {
      selectedTab = savedInstanceState.getInt("currentSelectTab");
      // the saved index skips the empty middle tab, so shift it back to a tab position
      if (selectedTab > 1) {
        selectedTab++;
      }
    }
    super.onCreate(savedInstanceState);
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Hides the floating window, tears down the MQTT connection started in requestDeviceTopic and
   * stops the audio service if initViewsAndEvents created it.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    FloatActionController.getInstance().hideFloatWindow();
    AliMQTTManager.getInstance().deinitMqtt();
    if (audioPlayer != null) {
      audioPlayer.stop();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stores the fragment index; onCreate converts it back to a tab position.
    outState.putInt("currentSelectTab", selectedTab);
    super.onSaveInstanceState(outState);
  }
}
