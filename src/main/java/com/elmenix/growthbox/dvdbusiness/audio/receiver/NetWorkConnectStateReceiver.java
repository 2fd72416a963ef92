/*
 * Turns system connectivity broadcasts into NetworkConnectEvent posts on the default EventBus, so
 * subscribers such as PlayerService can react without registering for broadcasts themselves. Each
 * received broadcast posts at most one event.
 */
package com.elmenix.growthbox.dvdbusiness.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.audio.bean.NetworkConnectEvent;

import org.greenrobot.eventbus.EventBus;

public class NetWorkConnectStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so nothing is posted for them.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            //获取连接管理器
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取网络连接信息
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            //判断没有网络
            if (networkInfo == null) {
                Log.i("NetWorkConnectState", "onReceive: 手机没有任何网络");
                // With no active network, the event carries type -1.
                NetworkConnectEvent event = new NetworkConnectEvent();
                event.setType(-1);
                EventBus.getDefault().post(event);
            } else {
                //获取当前网络连接类型
                int networkType = networkInfo.getType();
                // Wi-Fi maps to type 2 and mobile to type 1; any other network type posts no event
                // at all.
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    Log.i("NetWorkConnectState", "onReceive: WIFI连接成功");
                    NetworkConnectEvent event = new NetworkConnectEvent();
                    event.setType(2);
                    EventBus.getDefault().post(event);
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    Log.i("NetWorkConnectState", "onReceive: 手机网络连接成功");
                    NetworkConnectEvent event = new NetworkConnectEvent();
                    event.setType(1);
                    EventBus.getDefault().post(event);

                }
            }

        }
    }
}
