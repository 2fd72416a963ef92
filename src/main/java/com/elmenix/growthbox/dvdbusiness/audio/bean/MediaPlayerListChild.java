/*
 * Describes one playable track in an album list, with ids, display text, media and image links,
 * lyrics, share data and source markers, mostly as strings. It also keeps a local isPlayer flag
 * for playback state, which defaults to false. Two methods go beyond plain access:
 * isSupportMobilePlay turns the isMobilePlay string into a boolean, and toParseJson serializes the
 * whole object with Gson. Because the class is Serializable, Java serialization of an instance
 * with shareInfo set fails unless ShareBean is itself serializable.
 */
package com.elmenix.growthbox.dvdbusiness.audio.bean;

import android.text.TextUtils;

import com.elmenix.growthbox.dvdsupport.http.bean.ApiResponse;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MediaPlayerListChild extends ApiResponse implements  Serializable{

    private String number;
    private String musicId;
    private String begin_ad_time;
    private String albumId;
    private ShareBean shareInfo;
    private String shareUrl;
    private String goods_id;
    private String music;
    private String sortNo;
    private String time;
    private String fileLink;
    private String type;
    private String musicDetail;
    private String contentUrl;
    private String imageUrl;
    /**
     * Lyric lines as a list; the setter stores the given list reference and the getter returns it
     * directly.
     */
    private List<String> lyric;
    private String isMobilePlay;
    /**
     * Flag kept as a string; unlike isMobilePlay, it has no boolean helper.
     */
    private String showXmlyIcon;
    private String xmlyIcon;
    private String update_time;
    private String listenType;
    private String source_name;
    private String orderNo;
    private String introduction;
    /**
     * Not transient, so both Java serialization and toParseJson include it under the name
     * isPlayer.
     */
    private boolean isPlayer; //true 播放中 false 已停止播放

    public String getAlbumId() {
        return albumId;
    }

    public String getBegin_ad_time() {
        return begin_ad_time;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getFileLink() {
        return fileLink;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIsMobilePlay() {
        return isMobilePlay;
    }

    public String getListenType() {
        return listenType;
    }

    public List<String> getLyric() {
        return lyric;
    }

    public String getMusic() {
        return music;
    }

    public String getMusicDetail() {
        return musicDetail;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public ShareBean getShareInfo() {
        return shareInfo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowXmlyIcon() {
        return showXmlyIcon;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getXmlyIcon() {
        return xmlyIcon;
    }

    public boolean isPlayer() {
        return isPlayer;
    }

    /**
     * Returns true only when isMobilePlay is exactly "1". TextUtils.equals treats two nulls as
     * equal but null and "1" as unequal, so null or any other value, such as "0" or " 1", gives
     * false.
     */
    public boolean isSupportMobilePlay() {
        return TextUtils.equals(getIsMobilePlay(), "1") ? true : false;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBegin_ad_time(String begin_ad_time) {
        this.begin_ad_time = begin_ad_time;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsMobilePlay(String isMobilePlay) {
        this.isMobilePlay = isMobilePlay;
    }

    public void setListenType(String listenType) {
        this.listenType = listenType;
    }

    public void setLyric(List<String> lyric) {
        this.lyric = lyric;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setMusicDetail(String musicDetail) {
        this.musicDetail = musicDetail;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The accessors drop the is prefix, so bean-style tools see a property named player, while
     * Gson reads fields and uses isPlayer.
     */
    public void setPlayer(boolean player) {
        isPlayer = player;
    }

    public void setShareInfo(ShareBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowXmlyIcon(String showXmlyIcon) {
        this.showXmlyIcon = showXmlyIcon;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setXmlyIcon(String xmlyIcon) {
        this.xmlyIcon = xmlyIcon;
    }

    /**
     * Builds a new Gson on each call and serializes every non-transient field, including the
     * nested shareInfo and the lyric list; under Gson's default settings, null fields are left out
     * of the output.
     */
    public String toParseJson(){
        return new Gson().toJson(this);
    }
}
