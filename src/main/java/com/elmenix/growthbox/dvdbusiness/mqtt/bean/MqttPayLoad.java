/*
 * Holds the fields of one message payload as a plain mutable bean: six nested objects from the
 * device bean package and thirteen string values, each behind its own getter and setter. No method
 * does more than read or write its field, so there is no validation, no copying and no shared
 * state beyond the object itself. Every field starts null and stays so until its setter runs, so
 * readers must check each one they use.
 */
package com.elmenix.growthbox.dvdbusiness.mqtt.bean;

import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Basics;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.BoxCourse;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.LastPlayBean;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.Play;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatMsg;
import com.elmenix.growthbox.dvdbusiness.aidevice.bean.WeiChatSpeaker;

/**
 * Has only the implicit no-argument constructor, so a payload is built empty and filled through
 * setters.
 */
public class MqttPayLoad {

    private BoxCourse course;
    private LastPlayBean lastPlay; //上一次播放
    private WeiChatMsg msg;
    private WeiChatSpeaker speaker; //设备
    private Basics basics;

    /**
     * The strings below are stored exactly as given; ones such as total or expires_in are kept as
     * text and never parsed here, so any caller doing arithmetic must convert them and handle text
     * that is not a number.
     */
    private String position;
    private String chatId;
    private String status;
    private String total;
    private String values;
    private String operation;
    private String type;
    /**
     * Unlike the camelCase fields, this one and the next two keep underscores, and so do their
     * accessors, as in getAccess_token.
     */
    private String current_device_id;
    private String expires_in;
    private String access_token;
    private String property;
    private String musicId;
    private String albumId;
    private Play play;

    /**
     * Each getter returns the stored reference and each setter stores the given one with no copy,
     * so a nested object shared with a caller is the same instance in both places.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCurrent_device_id() {
        return current_device_id;
    }

    public void setCurrent_device_id(String current_device_id) {
        this.current_device_id = current_device_id;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public WeiChatSpeaker getSpeaker() {
        return speaker;
    }

    public void setSpeaker(WeiChatSpeaker speaker) {
        this.speaker = speaker;
    }

    public Basics getBasics() {
        return basics;
    }

    public void setBasics(Basics basics) {
        this.basics = basics;
    }

    public LastPlayBean getLastPlay() {
        return lastPlay;
    }

    public void setLastPlay(LastPlayBean lastPlay) {
        this.lastPlay = lastPlay;
    }

    public WeiChatMsg getMsg() {
        return msg;
    }

    public void setMsg(WeiChatMsg msg) {
        this.msg = msg;
    }

    public BoxCourse getCourse() {
        return course;
    }

    public void setCourse(BoxCourse course) {
        this.course = course;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }
}
