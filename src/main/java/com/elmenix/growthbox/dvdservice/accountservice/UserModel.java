/*
 * Holds the signed-in user's profile as strings and reports edits to an AccountManager. Most
 * setters follow one pattern: copyToTemp snapshots every field into a reused shadow instance, the
 * field is changed, and compareToSendEvent diffs the snapshot against the live values. Each
 * differing field goes into an AccountDataChangedEvent under a "key_<field>" name with its new
 * value. The event reaches mManager only if a manager was attached through setManager. The
 * inviteUserInfo and isBabyData fields are copied but never diffed, and a few setters write
 * without any snapshot, so changes made through them produce no event.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import android.text.TextUtils;

public class UserModel {

    /**
     * Initial value of userId, so a model on which setUserId was never called reports "-1" from
     * getUserId.
     */
    public static final String GUEST_USER_ID = "-1";

    /** 游客 **/
    public static final String VISITOR_IDENTITY_GUEST = "0";

    /** 客户 **/
    public static final String VISITOR_IDENTITY_BUYER = "1";

    /** 卖家 **/
    public static final String VISITOR_IDENTITY_SELLER = "3";

    /**
     * The session key is changed through two package-private setters, one that reports the change
     * and one that does not, or is replaced wholesale by setNewModel.
     */
    private String sess_key;
    //默认用户id为 -1
    private String userId = GUEST_USER_ID;
    private String mobile;
    private String userName;
    private String shopName;
    private String shopBackground;
    private String shopIntro;
    private String rankTitle;
    private String stationRank;
    private String rankUrl;
    private String personalSign;
    private String address;
    private String nickName;
    private String headImage;
    private String publish;
    private String verify;
    private String attentionWeixin;
    private String cartNum;
    private String sellerId;

    /** 是否有销售、店长与自己的关系 **/
    private String hasSellerRel;

    /**
     * Holds one of the VISITOR_IDENTITY_* strings and starts as guest. UserModelFactory stores
     * String.valueOf of a saved int here, so a stored 3 becomes "3", the seller value.
     */
    private String visitor_status = VISITOR_IDENTITY_GUEST;

    /**
     * Receiver of change events. It stays null until setManager is called, and while it is null
     * compareToSendEvent builds events but drops them; copy never transfers it.
     */
    private transient AccountManager mManager;

    /**
     * Shadow instance reused for every snapshot; it is created lazily on the first copyToTemp
     * call. Being a plain UserModel with no manager, it never dispatches events itself.
     */
    private transient UserModel temp;

    /** 邀请用户的信息 **/
    private InviteUserInfo inviteUserInfo;

    /** 是否是宝贝数据 **/
    private String isBabyData;

    public String getAddress() {
        return address;
    }

    public String getAttentionWeixin() {
        return attentionWeixin;
    }

    public String getCartNum() {
        return cartNum;
    }

    public String getHeadImage() {
        return headImage;
    }

    public InviteUserInfo getInviteUserInfo() {
        return inviteUserInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public String getPublish() {
        return publish;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getSessionKey() {
        return sess_key;
    }

    public String getShopBackground() {
        return shopBackground;
    }

    public String getShopIntro() {
        return shopIntro;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStationRank() {
        return stationRank;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerify() {
        return verify;
    }

    public String getVisitorStatus() {
        return visitor_status;
    }

    /**
     * Every notifying setter runs the same three steps in this order. Snapshot first, then assign,
     * then diff, because diffing before the assignment would compare identical values and report
     * nothing. Setting a field to its current value (two nulls count as equal) yields no event.
     */
    public void setAddress(String address) {
        copyToTemp();
        this.address = address;
        compareToSendEvent(temp);
    }

    public void setAttentionWeixin(String attentionWeixin) {
        copyToTemp();
        this.attentionWeixin = attentionWeixin;
        compareToSendEvent(temp);
    }

    public void setCartNum(String cartNum) {
        copyToTemp();
        this.cartNum = cartNum;
        compareToSendEvent(temp);
    }

    public void setHeadImage(String headImage) {
        copyToTemp();
        this.headImage = headImage;
        compareToSendEvent(temp);
    }

    /**
     * No snapshot or diff here, and compareTo never looks at inviteUserInfo, so swapping this
     * object is never reported to the manager.
     */
    public void setInviteUserInfo(InviteUserInfo inviteUserInfo) {
        this.inviteUserInfo = inviteUserInfo;
    }

    /**
     * Package-private so only code in this package can attach the listener; until then every
     * setter still snapshots and diffs, but nothing is delivered.
     */
    void setManager(AccountManager manager) {
        this.mManager = manager;
    }

    public void setMobile(String mobile) {
        copyToTemp();
        this.mobile = mobile;
        compareToSendEvent(temp);
    }

    /**
     * Replaces all fields at once and sends at most one event listing every differing field. For
     * example, if only nickName goes from "A" to "B", the event holds just key_nickName -> "B".
     * The inviteUserInfo reference is shared with the source model, not duplicated.
     */
    public void setNewModel(UserModel model) {
        copyToTemp();
        copy(model);
        compareToSendEvent(temp);
    }

    public void setNickName(String nickName) {
        copyToTemp();
        this.nickName = nickName;
        compareToSendEvent(temp);
    }

    public void setPersonalSign(String personalSign) {
        copyToTemp();
        this.personalSign = personalSign;
        compareToSendEvent(temp);
    }

    public void setPublish(String publish) {
        copyToTemp();
        this.publish = publish;
        compareToSendEvent(temp);
    }

    public void setRankTitle(String rankTitle) {
        copyToTemp();
        this.rankTitle = rankTitle;
        compareToSendEvent(temp);
    }

    public void setRankUrl(String rankUrl) {
        copyToTemp();
        this.rankUrl = rankUrl;
        compareToSendEvent(temp);
    }

    public void setSellerId(String sellerId) {
        copyToTemp();
        this.sellerId = sellerId;
        compareToSendEvent(temp);
    }

    /**
     * Session key and visitor status change under one snapshot, so when both differ they arrive in
     * a single event rather than two.
     */
    void setSessionKeyShopUrlAndVisitorStatus(String sessionKey, String visitorStatus, String shopUrl) {
        copyToTemp();
        this.sess_key = sessionKey;
        this.visitor_status = visitorStatus;
        compareToSendEvent(temp);
    }

    /**
     * Writes both values with no snapshot and no event. UserModelFactory relies on this to seed
     * fresh models before any manager is attached.
     */
    void setSessionKeyShopUrlAndVisitorStatusIgnoreChanged(String sessionKey, String visitorStatus) {
        this.sess_key = sessionKey;
        this.visitor_status = visitorStatus;
    }

    public void setShopBackground(String shopBackground) {
        copyToTemp();
        this.shopBackground = shopBackground;
        compareToSendEvent(temp);
    }

    public void setShopIntro(String shopIntro) {
        copyToTemp();
        this.shopIntro = shopIntro;
        compareToSendEvent(temp);
    }

    public void setShopName(String shopName) {
        copyToTemp();
        this.shopName = shopName;
        compareToSendEvent(temp);
    }

    public void setStationRank(String stationRank) {
        copyToTemp();
        this.stationRank = stationRank;
        compareToSendEvent(temp);
    }

    /**
     * The event is constructed with the live userId after the assignment, so a user-id change is
     * reported under the new id, alongside key_userId carrying that same new id.
     */
    public void setUserId(String userId) {
        copyToTemp();
        this.userId = userId;
        compareToSendEvent(temp);
    }

    public void setUserName(String userName) {
        copyToTemp();
        this.userName = userName;
        compareToSendEvent(temp);
    }

    public void setVerify(String verify) {
        copyToTemp();
        this.verify = verify;
        compareToSendEvent(temp);
    }

    public String getHasSellerRel() {
        return hasSellerRel;
    }

    public void setHasSellerRel(String hasSellerRel) {
        copyToTemp();
        this.hasSellerRel = hasSellerRel;
        compareToSendEvent(temp);
    }

    public String getIsBabyData() {
        return isBabyData;
    }

    /**
     * Like setInviteUserInfo, this bypasses the snapshot and compareTo ignores this field, so the
     * change is silent.
     */
    public void setIsBabyData(String isBabyData) {
        this.isBabyData = isBabyData;
    }

    /**
     * Overwrites the previous snapshot each time, so only the state just before the current setter
     * call is kept.
     */
    private void copyToTemp() {
        if (temp == null) {
            temp = new UserModel();
        }
        temp.copy(this);
    }

    /**
     * Field-by-field assignment of references; mManager and temp are deliberately not part of it.
     * Any field added to the class must be added here, and to compareTo if it should be reported.
     */
    private void copy(UserModel model) {
        this.sess_key = model.sess_key;
        this.visitor_status = model.visitor_status;
        this.sellerId = model.sellerId;
        this.userId = model.userId;
        this.mobile = model.mobile;
        this.userName = model.userName;
        this.shopName = model.shopName;
        this.shopBackground = model.shopBackground;
        this.shopIntro = model.shopIntro;
        this.rankTitle = model.rankTitle;
        this.stationRank = model.stationRank;
        this.personalSign = model.personalSign;
        this.address = model.address;
        this.nickName = model.nickName;
        this.headImage = model.headImage;
        this.publish = model.publish;
        this.verify = model.verify;
        this.attentionWeixin = model.attentionWeixin;
        this.cartNum = model.cartNum;
        this.rankUrl = model.rankUrl;
        this.hasSellerRel = model.hasSellerRel;
        this.inviteUserInfo = model.inviteUserInfo;
        this.isBabyData = model.isBabyData;
    }

    /**
     * Compares the given snapshot against the live fields and returns null when the snapshot is
     * null or nothing differs. The event is created lazily by whichever check finds the first
     * difference.
     */
    private AccountDataChangedEvent compareTo(UserModel model) {
        AccountDataChangedEvent event = null;
        if (model != null) {
            // TextUtils.equals treats two nulls as equal and a null versus "" as different, so
            // clearing a value to null after it was "" is reported.
            if (!TextUtils.equals(model.sess_key, sess_key)) {
                event = new AccountDataChangedEvent(userId);
                event.putChangedData("key_sess_key", sess_key);
            }
            if (!TextUtils.equals(model.visitor_status, visitor_status)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_visitor_status", visitor_status);
            }
            if (!TextUtils.equals(model.sellerId, sellerId)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_sellerId", sellerId);
            }
            if (!TextUtils.equals(model.userId, userId)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_userId", userId);
            }

            if (!TextUtils.equals(model.mobile, mobile)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_mobile", mobile);
            }
            if (!TextUtils.equals(model.userName, userName)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_userName", userName);
            }
            if (!TextUtils.equals(model.shopName, shopName)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_shopName", shopName);
            }
            if (!TextUtils.equals(model.shopBackground, shopBackground)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_shopBackground", shopBackground);
            }
            if (!TextUtils.equals(model.shopIntro, shopIntro)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_shopIntro", shopIntro);
            }
            if (!TextUtils.equals(model.rankTitle, rankTitle)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_rankTitle", rankTitle);
            }
            if (!TextUtils.equals(model.stationRank, stationRank)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_stationRank", stationRank);
            }
            if (!TextUtils.equals(model.personalSign, personalSign)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_personalSign", personalSign);
            }
            if (!TextUtils.equals(model.address, address)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_address", address);
            }
            if (!TextUtils.equals(model.nickName, nickName)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_nickName", nickName);
            }
            if (!TextUtils.equals(model.headImage, headImage)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_headImage", headImage);
            }
            if (!TextUtils.equals(model.publish, publish)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_publish", publish);
            }
            if (!TextUtils.equals(model.verify, verify)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_verify", verify);
            }
            if (!TextUtils.equals(model.attentionWeixin, attentionWeixin)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_attentionWeixin", attentionWeixin);
            }
            if (!TextUtils.equals(model.cartNum, cartNum)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_cartNum", cartNum);
            }
            if (!TextUtils.equals(model.rankUrl, rankUrl)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_rankUrl", rankUrl);
            }
            if (!TextUtils.equals(model.hasSellerRel, hasSellerRel)) {
                if (event == null) {
                    event = new AccountDataChangedEvent(userId);
                }
                event.putChangedData("key_hasSellerRel", hasSellerRel);
            }
        }
        // A non-null result always contains at least one changed entry, because the event is only
        // created just before its first putChangedData call.
        return event;
    }

    /**
     * Delivery needs three things: a non-null event, hasDataChanged reporting true, and an
     * attached manager. A model with no manager silently discards the computed diff.
     */
    private void compareToSendEvent(UserModel model) {
        AccountDataChangedEvent event = compareTo(model);
        if (event != null && event.hasDataChanged() && mManager != null) {
            mManager.onUserModelChanged(event);
        }
    }


    //============ 邀请用户信息 ===============

    /**
     * 邀请用户的信息
     */
    public static class InviteUserInfo {
        /**
         * Plain data holder for the inviting user's details. Its setters have no change tracking,
         * and edits made inside it are never diffed by the enclosing UserModel.
         */
        private String shopBackground;
        private String shopName;
        private String userName;
        private String mobile;
        private String userId;
        private String nickName;
        private String headImage;
        /**
         * Kept as a raw string; nothing here parses or validates it.
         */
        private String endTime;
        /**
         * Also a raw string; nothing here converts it to a boolean.
         */
        private String editable;// 是否可编辑

        public String getEditable() {
            return editable;
        }

        public void setEditable(String editable) {
            this.editable = editable;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getShopBackground() {
            return shopBackground;
        }

        public void setShopBackground(String shopBackground) {
            this.shopBackground = shopBackground;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }
    }


}
