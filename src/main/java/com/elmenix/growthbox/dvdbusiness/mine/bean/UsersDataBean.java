/*
 * Describes one member in the member list: invitee id, name and icon, invite text, an admin flag,
 * and whether a remove button is shown along with its link. It extends BaseResponse, so each list
 * element also carries the inherited response fields. isAdmin and showRemoveBtn are Strings, so
 * callers interpret their values.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;

public class UsersDataBean extends BaseResponse {
    private String inviteInfo;
    private String inviteeIcon;
    private String inviteeId;
    private String inviteeName;
    /**
     * String flag, not a boolean; null means the field was never set.
     */
    private String isAdmin;
    /**
     * Stored independently of showRemoveBtn; nothing here keeps the link and the show flag
     * consistent, so callers check both.
     */
    private String removeBtnLink;
    private String showRemoveBtn;


    public String getInviteInfo() {
        return inviteInfo;
    }

    public String getInviteeIcon() {
        return inviteeIcon;
    }

    public String getInviteeId() {
        return inviteeId;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getRemoveBtnLink() {
        return removeBtnLink;
    }

    public String getShowRemoveBtn() {
        return showRemoveBtn;
    }

    public void setInviteInfo(String inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    public void setInviteeIcon(String inviteeIcon) {
        this.inviteeIcon = inviteeIcon;
    }

    public void setInviteeId(String inviteeId) {
        this.inviteeId = inviteeId;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setRemoveBtnLink(String removeBtnLink) {
        this.removeBtnLink = removeBtnLink;
    }

    public void setShowRemoveBtn(String showRemoveBtn) {
        this.showRemoveBtn = showRemoveBtn;
    }
}
