/*
 * Holds the baby profile shown on the user screen: age, nickname, sex and avatar as Strings, plus
 * an EditUrlBean that wraps the FeedCommand for editing the profile.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdservice.feedService.bean.FeedCommand;

/**
 *   用户宝宝的信息  头像、性别、年龄
 */
public class UserInfoBean {
    /**
     * Age is kept as a String, so callers format or parse it themselves.
     */
    private String babyAge;
    private UserInfoBean.EditUrlBean editUrl ;       // 编辑宝宝资料的url
    private String headImage;      // 宝宝头像
    private String nickName;
    private String sex;


    public String getBabyAge() {
        return babyAge;
    }

    public UserInfoBean.EditUrlBean getEditUrl() {
        return editUrl;
    }

    /**
     * Named icon but backed by headImage; getIcon and setIcon are the only accessors for that
     * field.
     */
    public String getIcon() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setBabyAge(String babyAge) {
        this.babyAge = babyAge;
    }

    public void setEditUrl(UserInfoBean.EditUrlBean editUrl) {
        this.editUrl = editUrl;
    }

    public void setIcon(String headImage) {
        this.headImage = headImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Static nested wrapper around a single FeedCommand; command is null until set.
     */
    public static class EditUrlBean{
        private FeedCommand command;

        public FeedCommand getCommand() {
            return command;
        }

        public void setCommand(FeedCommand command) {
            this.command = command;
        }
    }
}
