/*
 * Keeps the app's single current UserModel, loaded from and saved as JSON in private
 * SharedPreferences, and runs the account requests that merge server results into it.
 * getAccountManager or init creates the instance once and loads the model. Each request method
 * builds an ApiRequest or Retrofit call. On a response with code 0, it copies the returned user
 * into the existing model with setNewModel and then calls the listener. The field is assigned only
 * while loading; later results go through setNewModel on that same object. onUserModelChanged
 * persists the model and broadcasts the change event on EventBus.
 */
package com.elmenix.growthbox.dvdservice.accountservice;

import android.content.Context;
import android.text.TextUtils;

import retrofit2.Call;

import com.elmenix.growthbox.dvdservice.accountservice.http.AccountRequestFactory;
import com.elmenix.growthbox.dvdservice.accountservice.http.bean.AccountReceive;
import com.elmenix.growthbox.dvdsupport.http.HttpServiceFactory;
import com.elmenix.growthbox.dvdsupport.http.bean.ApiRequest;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitHelper;
import com.elmenix.growthbox.dvdsupport.http.bean.RetrofitResponse;
import com.elmenix.growthbox.dvdsupport.util.StringUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户管理类
 */
public class AccountManager {
    /**
     * The preference file and key under which the user JSON is stored.
     */
    private static final String SP_NAME = "com.pririfen.seller.dvdservice.accountservice:AccountManager";
    private static final String KEY_USER_MODEL = "UserModel";
    /**
     * Set once by init and never cleared in this class.
     */
    private static AccountManager sAccountManager;
    private static final boolean DEBUG = true;

    private final AccountLogger mLogger = new AccountLogger();
    private Context mContext;

    private UserModel mUserModel;

    private AccountManager(Context context) {
        mContext = context;
        initUserModel();
    }

    /**
     * Creates the instance on the first call. The Context passed first is the one kept; contexts
     * passed later are ignored.
     */
    public static AccountManager getAccountManager(Context context) {
        if (sAccountManager == null) {
            init(context);
        }
        return sAccountManager;
    }

    public static void init(Context context) {
        if (sAccountManager == null) {
            sAccountManager = new AccountManager(context);
        }
    }

    /**
     * Loads in this order. First, the stored JSON. If there is none, a model rebuilt from legacy
     * data, saved in the new format. If the model is still null, including when the stored JSON
     * fails to parse, a fresh model, saved at once. The getters below use mUserModel without null
     * checks.
     */
    private void initUserModel() {
        String userJson = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_USER_MODEL, null);
        if (!TextUtils.isEmpty(userJson)) {
            try {
                // A parse failure is only logged; mUserModel stays null and the fallback below
                // replaces it.
                mUserModel = new Gson().fromJson(userJson, UserModel.class);
            } catch (Exception e) {
                if (DEBUG) {
                    mLogger.log("initUserModel: ", e);
                }
            }
        } else {
            // 提供兼容旧数据的策略 适应旧版本升级到此版本的情景
            mUserModel = UserModelFactory.createOldUserModel(mContext);
            if (mUserModel != null) {
                saveUserModel();
            }
        }
        if (mUserModel == null) {
            mUserModel = UserModelFactory.createNewUserModel();
            saveUserModel();
        }
        // Runs after every load path, so a model from any source is linked back to this manager.
        mUserModel.setManager(this);
    }

    private static boolean isDebug() {
        return false;
    }

    /**
     * Shared by the login, reset-password, SMS and mobile-check requests. Code 0 means success:
     * the returned user gets the response's session key and visitor status (the number converted
     * to a string), then is merged into mUserModel. Any other code goes to onFailure, and so do
     * transport failures.
     */
    private void requestAccount(ApiRequest apiRequest, final RequestListener listener) {
        RetrofitHelper.create(mContext, apiRequest.getCall())
                .setOnSuccess(new RetrofitHelper.OnSuccessCallBack() {
                    @Override
                    public boolean onSuccess(BaseResponse response) {
                        AccountReceive receive = (AccountReceive) response;
                        if (response.getCode() == 0) {
                            UserModel userModel = null;
                            // If getData returns null, the setter call throws and the exception is
                            // logged. userModel then stays null and nothing is merged, yet
                            // onResult still fires with the unchanged model.
                            try {
                                userModel = receive.getData();
                                userModel.setSessionKeyShopUrlAndVisitorStatusIgnoreChanged(receive.getSess_key(),String .valueOf(receive.getVisitor_status()));
                            } catch (Exception e) {
                                if (DEBUG) {
                                    mLogger.log("onApiRequestSuccess: ", e);
                                }
                            }
                            if (userModel != null) {
                                mUserModel.setNewModel(userModel);
                            }
                            if (listener != null) {
                                // The listener receives the long-lived mUserModel, not the parsed
                                // copy.
                                listener.onResult(response, mUserModel);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure(response);
                            }
                        }
                        return false;
                    }
                })
                .setOnFail(new RetrofitHelper.OnFailCallBack() {
                    @Override
                    public void onFail(BaseResponse response, boolean isDataEmpty, boolean isParseExp) {
                        if (listener != null) {
                            listener.onFailure(response);
                        }
                    }
                })
                .execute();
    }

    /**
     * Handles success the same way as requestAccount. It enqueues through
     * HttpRetrofitUtil.enqueueWithClass with AccountReceive.class, while the register endpoint
     * itself is declared with ResponseBody.
     */
    private void requestRegister(ApiRequest apiRequest, final RequestListener listener){
        HttpRetrofitUtil.enqueueWithClass(apiRequest.getCall(), AccountReceive.class, new HttpResponse<AccountReceive>() {
            @Override
            public void fail(BaseResponse response) {
                if (listener != null) {
                    listener.onFailure(response);
                }
            }

            @Override
            public void success(AccountReceive receive) {
                if (receive.getCode() == 0) {
                    UserModel userModel = null;
                    try {
                        userModel = receive.getData();
                        userModel.setSessionKeyShopUrlAndVisitorStatusIgnoreChanged(receive.getSess_key(),String.valueOf(receive.getVisitor_status()));
                    } catch (Exception e) {
                        if (DEBUG) {
                            mLogger.log("onApiRequestSuccess: ", e);
                        }
                    }
                    if (userModel != null) {
                        mUserModel.setNewModel(userModel);
                    }
                    if (listener != null) {
                        listener.onResult(receive, mUserModel);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(receive);
                    }
                }
            }
        });
    }

    /**
     * Serializes the whole model with Gson. apply() updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    private void saveUserModel() {
        Gson gson = new Gson();
        String saveedUserModel = gson.toJson(mUserModel);
        mContext
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_USER_MODEL, saveedUserModel)
                .apply();
    }

    /**
     * A seller (status "3") gets their own avatar, and a buyer (status "1") with inviter info gets
     * the inviter's. Everyone else gets their own.
     */
    public String getShopHeadImage(){
        if(isSeller()){
            return mUserModel.getHeadImage();
        }else if(isBuyer() && mUserModel.getInviteUserInfo() != null){
            return mUserModel.getInviteUserInfo().getHeadImage();
        }else {
            return mUserModel.getHeadImage();
        }
    }

    /**
     * Falls back to the inviter's shop name only when the user's own name is null or empty and the
     * user is a buyer with inviter info.
     */
    public String getShopName(){
        String shopName = mUserModel.getShopName();
        if(TextUtils.isEmpty(shopName) && isBuyer() && mUserModel.getInviteUserInfo() != null){
            shopName = mUserModel.getInviteUserInfo().getShopName();
        }
        return shopName;
    }

    public UserModel getUserModel() {
        return mUserModel;
    }

    /**
     * The visitor status is compared as a string. TextUtils.equals returns false for a null
     * status, so an unset status counts as neither buyer nor seller.
     */
    public boolean isBuyer(){
        return TextUtils.equals(mUserModel.getVisitorStatus(), "1");
    }

    public boolean isNeedSellerRel(){
        return false;
    }

    public boolean isSeller(){
        return TextUtils.equals(mUserModel.getVisitorStatus(), "3");
    }

    public boolean isSellerOrBuyer(){
        String visitorStatus = mUserModel.getVisitorStatus();
        boolean isBuyer = TextUtils.equals(visitorStatus, "1");
        boolean isSeller = TextUtils.equals(visitorStatus, "3");
        return isBuyer || isSeller;
    }

    /**
     * Saving comes before posting, so a subscriber that reads the preferences during the event
     * already sees the new JSON.
     */
    void onUserModelChanged(AccountDataChangedEvent accountDataChangedEvent) {
        if (DEBUG) {
            mLogger.log("onUserModelChanged: " + accountDataChangedEvent.toString());
        }
        saveUserModel();
        EventBus.getDefault().post(accountDataChangedEvent);
    }

    public void requestIsUserMobile(String phone, RequestListener listener){
        ApiRequest apiRequest = AccountRequestFactory.createIsUseMobileRequest(phone);
        requestAccount(apiRequest, listener);
    }

    /**
     * 帐号登录
     *
     * @param account  帐号
     * @param password 密码
     */
    public void requestLogin(String account, String password, RequestListener listener) {
        ApiRequest apiRequest = AccountRequestFactory.createLoginRequest(account, password);
        requestAccount(apiRequest, listener);
    }

    /**
     * 退出登录
     */
    public void requestLogout(final RequestListener listener) {
        // Logout sends an empty field map.
        Call<AccountReceive> apiCall = HttpServiceFactory.create(AccountConstants.class).postUserLogout(new HashMap<String, String>());

        HttpRetrofitUtil.enqueueWithContext(mContext, apiCall, new RetrofitResponse<AccountReceive>() {
            @Override
            public void fail(BaseResponse response) {
                if (listener != null) {
                    listener.onFailure(response);
                }
            }

            @Override
            public void success(AccountReceive receive) {
                // A non-success reply becomes a BaseResponse that carries only the message, and it
                // is routed through fail. The listener therefore sees a single failure path.
                if(!receive.isSuccess()){
                    BaseResponse response = new BaseResponse();
                    response.setMsg(receive.getMsg());
                    fail(response);
                }else{
                    String sessionKey = receive.getSess_key();
                    String visitorStatus = String .valueOf(receive.getVisitor_status());
                    UserModel userModel = null;
                    try {
                        String json = receive.getJson();
                        // The raw JSON is parsed again as AccountReceive to get the user data; any
                        // failure leaves userModel null.
                        userModel = new Gson().fromJson(json, AccountReceive.class).getData();
                    } catch (Exception e) {
                        if (DEBUG) {
                            mLogger.log("onApiRequestSuccess: ", e);
                        }
                    }
                    // When the reply has no user, a fresh model from UserModelFactory is merged in
                    // instead.
                    if (userModel == null) {
                        userModel = UserModelFactory.createNewUserModel();
                    }
                    // The session key and visitor status are applied only when the key is
                    // non-empty; otherwise the fresh or parsed model keeps its own values.
                    if(!StringUtil.isNullOrEmpty(sessionKey)){
                        userModel.setSessionKeyShopUrlAndVisitorStatusIgnoreChanged(sessionKey, visitorStatus);
                    }
                    mUserModel.setNewModel(userModel);
                    if (listener != null) {
                        listener.onResult(receive, mUserModel);
                    }
                }
            }
        });
    }

    /**
     * 注册帐号
     */
    public void requestRegister(String mobile, String password, String verify, RequestListener listener) {
        ApiRequest apiRequest = AccountRequestFactory.createRegisterRequest(mobile, password, verify);
        requestRegister(apiRequest, listener);
    }

    /**
     * 重置密码
     */
    public void requestResetPwd(String mobile, String newPassword, String verify, RequestListener listener) {
        ApiRequest apiRequest = AccountRequestFactory.createResetPwdRequest(mobile, newPassword, verify);
        requestAccount(apiRequest, listener);
    }

    /**
     * 获取验证码，或验证验证码
     */
    public void requestVerification(String accountGender, String mobile, String verification, RequestListener listener) {
        ApiRequest apiRequest = AccountRequestFactory.createSMSRequest(accountGender, mobile, verification);
        requestAccount(apiRequest, listener);
    }

    /**
     * Replaces the user with a fresh model. If the current user is neither buyer nor seller, the
     * current session key and visitor status carry over; a buyer or seller loses both. The model
     * is saved explicitly after the merge.
     */
    public  void resetToGuest(){
        UserModel guestUser = UserModelFactory.createNewUserModel();
        if(!isSellerOrBuyer()) {
            guestUser.setSessionKeyShopUrlAndVisitorStatusIgnoreChanged(mUserModel.getSessionKey(),mUserModel.getVisitorStatus());
        }
        mUserModel.setNewModel(guestUser);
        saveUserModel();
    }

    /**
     * Callbacks for request outcomes; onResult receives the response and the manager's current
     * UserModel.
     */
    public interface RequestListener {
        /**
         * 操作失败了
         */
        void onFailure(BaseResponse response);

        /**
         * 操作成功了
         */
        void onResult(BaseResponse response, UserModel userModel);
    }
}
