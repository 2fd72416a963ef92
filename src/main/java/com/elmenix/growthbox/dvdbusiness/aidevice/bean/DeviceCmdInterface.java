/*
 * Shared string constants for command names and for box play-state codes. Interface fields are
 * implicitly public static final, so an implementing class can use them without a qualifier.
 */
package com.elmenix.growthbox.dvdbusiness.aidevice.bean;

public interface DeviceCmdInterface {
    //绑定wifi
    String BIND_WIFI = "bindWifi";
    String REMOVE_WIFI = "removeWifi";
    //配置
    String SET_UP = "setup";
    String BOX_REMOVE_BIND = "removeBind";
    String BOX_STATUS = "boxStatus";
    //聊天
    String CHAT_MESSAGE = "chatMessage";
    //屏幕
    String SCREEN_ON = "screenOn";
    String SCREEN_OFF = "screenOff";
    //蓝牙
    String OPEN_BLUETOOTH = "openBluetooth";
    String CLOSE_BLUETOOTH = "closeBluetooth";
    //播放状态改变
    String PLAY_STATUS = "playStatus";
    //中文弟弟
    String PLAY_CH = "playCh";
    //英文弟弟
    String PLAY_EN = "playEn";
    //故事弟弟
    String PLAY_STORY = "playStory";
    //歌曲弟弟
    String PLAY_SONG = "playSong";
    //弟弟模式
    String PLAY_MODE = "mode";
    //退出播放
    String QUIT = "quit";
    //暂停
    String PLAYER_PAUSE = "pause";
    //播放
    String PLAYER_PLAY = "play";
    //上一个
    String PLAYER_PREV = "prev";
    //下一个
    String PLAYER_NEXT = "next";
    //停止
    String PLAYER_STOP = "stop";
    //seek
    String PLAYER_SEEK="seek";

    /**
     * "reduce" and "plus" are exact command strings, so a match must use the same case and
     * spelling.
     */
    String PLAYER_REDUCE="reduce";

    String PLAYER_PLUS="plus";
    //课 程播放完成
    String COURSE_PLAY_FINISH = "coursePlayFinish";
    //引导语播放完成
    String COURSE_PLAY_STATUS = "coursePlayStatus";
    //开灯
    String LIGHT_ON = "lightOn";
    //关灯
    String LIGHT_OFF = "lightOff";
    //推送音乐
    String PUSH_MUSIC = "pushMusic";
    //升级异常推送
    String UPDATE_ERR = "upgradeErr";
    //语言设置
    String SET_LANGUAGE="setLanguage";

    //播放状态
    String PLAY_STATUS_BOX_PLAY="1";

    /**
     * The play-state codes are the strings "1" for play, "0" for stop and "2" for pause. They are
     * a separate set from the command names above, and "0" and "1" also appear as codes in
     * AlbumCollectionBean.
     */
    String PLAY_STATUS_BOX_STOP="0";

    String PLAY_STATUS_BOX_PAUSE="2";
}
