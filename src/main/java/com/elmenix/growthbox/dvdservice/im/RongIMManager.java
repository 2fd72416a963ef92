/*
 * Wraps the RongIMClient chat-room client as one shared instance: init() creates it and
 * getInstance() returns it. joinChatRoom drives the connection: while there is no token or client,
 * rooms wait in pendingRooms and requestToken fetches a token over HTTP. connect then opens the
 * link, and on success it notifies the connection listeners, registers this object as the receive
 * listener and joins the queued rooms. Outgoing course messages become text, voice, image or named
 * command content and are sent to a chat room. Incoming messages are posted to the main thread,
 * turned back into course objects and passed to every message listener. token, tokenData,
 * imClient, pendingRooms and both listener lists are the state these paths share.
 */
package com.elmenix.growthbox.dvdservice.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.aidevice.bean.GrowthBoxCommand;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.audio.playback.PlayerServiceManager;
import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.course.bean.CourseRequestFactory;
import com.elmenix.growthbox.dvdbusiness.course.bean.IMToken;
import com.elmenix.growthbox.dvdbusiness.course.bean.IMTokenData;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseCloseLiveCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseCommentCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseDeleteCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CourseDeleteGuestCommand;
import com.elmenix.growthbox.dvdbusiness.course.command.CoursePVCommand;
import com.elmenix.growthbox.dvdbusiness.course.factory.CourseUtil;
import com.elmenix.growthbox.dvdbusiness.course.factory.DVDCourseMessageFactory;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBUserInfo;
import com.elmenix.growthbox.dvdbusiness.login.activity.AccountActivity;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdservice.chat.listener.ChatMessageListener;
import com.elmenix.growthbox.dvdservice.chat.listener.ConnectionListener;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.http.bean.BaseResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpResponse;
import com.elmenix.growthbox.dvdsupport.http.bean.HttpRetrofitUtil;
import com.elmenix.growthbox.dvdsupport.util.activity.ActivityStack;
import com.elmenix.growthbox.dvdsupport.util.json.JsonUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the connection-status listener and the receive-message listener for the client; it
 * registers itself for each in connect and registerMessageListener.
 */
public class RongIMManager implements RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {

    private static final String TAG = "RongIMManager";

    /**
     * Set by init(); getInstance() throws until init() has run once.
     */
    private static RongIMManager instance;
    /**
     * Application context read once when the instance is built; connect uses it only for the
     * process-name check.
     */
    private Context context = AppContextHolder.getInstance().getContext();
    /**
     * Stays null until connect has run in the main process; sendMessage, sendImage and
     * joinChatRoom all test it before using the client.
     */
    private RongIMClient imClient;
    /**
     * Copy-on-write lists let listeners be added while callbacks are iterating over them, without
     * a concurrent modification error. Duplicates are kept and called twice.
     */
    private final CopyOnWriteArrayList<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ChatMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    /**
     * Passed as the int argument of SendMessageCallback.onError when the sender's user id is
     * missing; both codes are public, static and not final, so other code can reassign them.
     */
    public static int invalidParamCode = 80001;
    /**
     * Passed to SendMessageCallback.onError when there is no client or the room id is empty.
     */
    public static int notConnectedCode = 80002;

    /**
     * Bound to the main looper, so onReceived can move listener dispatch off the client's callback
     * thread onto the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RongIMManager() {
    }

    /**
     * Calling this more than once is harmless: a second call keeps the first instance and its
     * listeners.
     */
    public static void init() {
        if (instance == null) {
            instance = new RongIMManager();
        }
    }

    public static RongIMManager getInstance() {
        if (instance == null) {
            throw new RuntimeException(RongIMManager.class.getSimpleName() + "has not been initialized!");
        }
        return instance;
    }

    /**
     * 连接
     */
    private void connect(String token) {
        // Connects only when the current process name equals the package name, so in any other
        // process of the app the call does nothing and imClient stays null.
        if (context.getApplicationInfo().packageName.equals(CourseUtil.getCurProcessName(context))) {
            imClient = RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The success result is cast to String; handleConnectSuccess logs and never
                    // reads it.
                    handleConnectSuccess((String) o);
                }

                @Override
                public void onTokenIncorrect() {
                    Log.i(TAG, "onTokenIncorrect");
                    // A rejected token starts a fresh request with tokenIncorrectType (1). That
                    // request goes through requestToken's counter, so repeated rejections stop
                    // once the limit is passed.
                    requestToken(tokenIncorrectType);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.i(TAG, "ErrorCode connect" + errorCode.getMessage());
                    // Emptying the queue means the next joinChatRoom sees an empty list and starts
                    // a new token request, instead of waiting for a connect that failed.
                    pendingRooms.clear();
                    Iterator<ConnectionListener> iterator = connectionListeners.iterator();
                    while (iterator.hasNext()) {
                        ConnectionListener next = iterator.next();
                        next.onConnectError(errorCode);
                    }
                }

                void handleConnectSuccess(String s) {
                    Log.i(TAG, "onSuccess connect");
                    Iterator<ConnectionListener> iterator = connectionListeners.iterator();
                    while (iterator.hasNext()) {
                        ConnectionListener next = iterator.next();
                        next.onConnectSuccess();
                    }
                    // Order matters here: listeners learn of the connection first, then incoming
                    // messages get hooked up, and only then are the queued rooms joined.
                    registerMessageListener();
                    // Iterating the copy-on-write list walks a snapshot. The clear that follows
                    // empties the queue, so a later join without a connection triggers a new token
                    // request.
                    for (String room : pendingRooms) {
                        joinChatRoom(room);
                    }
                    pendingRooms.clear();
                }
            });

            // Registered right after the connect call; onChanged then hears of kicks by another
            // client.
            RongIMClient.setConnectionStatusListener(this);

        }
    }

    /**
     * Tears down media before going to login: it hides the float window, then releases and pauses
     * the player if one exists. If there is a current activity, it starts AccountActivity from it
     * and finishes every other activity on the stack; with no current activity only the media
     * steps run.
     */
    private void openLogin() {
        FloatActionController.getInstance().hideFloatWindow();
        if(PlayerServiceManager.getInstance().getPlayer() != null) {
            PlayerServiceManager.getInstance().getPlayer().release();
            PlayerServiceManager.getInstance().pause();
        }
        Activity activity = ActivityStack.getInstance().currentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, AccountActivity.class));
            ActivityStack.getInstance().finishAllExcept(AccountActivity.class);
        }
    }

    /**
     * Called only from handleConnectSuccess, so messages are routed to onReceived only after a
     * successful connect.
     */
    private void registerMessageListener() {
        RongIMClient.setOnReceiveMessageListener(this);
    }

    /**
     * Holds the data of the last successful token response; getTokenData and getUserId2 read it,
     * and it stays null until such a response arrives.
     */
    private IMTokenData tokenData;
    public static int defaultTokenType = 0;
    public static int tokenIncorrectType = 1;
    private String token;
    /**
     * Counts every requestToken call for this instance's whole life, successful ones included.
     */
    private int tokenRequestCount = 0;
    public static int maxTokenRetries = 5;

    /**
     * Each call first raises the counter, then either shows a busy toast or sends the token
     * request. Example with maxTokenRetries 5: calls one to five each send a request, and the
     * sixth and later calls only show the toast. A response with code 0 and data stores tokenData
     * and token and goes straight on to connect.
     */
    public void requestToken(final int tokenType) {
        tokenRequestCount++;
        if (tokenRequestCount > maxTokenRetries) {
            ToastUtil.show("服务器忙碌...");
        } else {
            HttpRetrofitUtil.enqueueWithClass(CourseRequestFactory.createImTokenRequest(tokenType), IMToken.class, new HttpResponse() {
                @Override
                public void success(Object o) {
                    // The success body is cast to BaseResponse so handleResponse can check its
                    // code before treating it as an IMToken.
                    handleResponse((BaseResponse) o);
                }

                @Override
                public void fail(BaseResponse baseResponse) {
                    Log.i(TAG, "requestToken" + baseResponse.getMsg());
                    // A failed request drops all queued rooms and shows the server's message;
                    // callers must call joinChatRoom again later.
                    pendingRooms.clear();
                    ToastUtil.show(baseResponse.getMsg());
                }

                void handleResponse(BaseResponse response) {
                    // A non-zero code is handled exactly like a transport failure. Code 0 with
                    // null data changes nothing and does not connect.
                    if (response.getCode() != 0) {
                        fail(response);
                    } else {
                        final IMToken imToken = (IMToken) response;
                        if (imToken.getData() != null) {
                            tokenData = imToken.getData();
                            token = tokenData.getToken();
                            connect(token);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only DVDCourseImageMessage is handled here; a null or any other message type is ignored
     * without calling the callback. A missing user id is reported through onError with an empty
     * Message and an invalid-parameter code, and nothing is sent.
     */
    public void sendCourseImage(DVDZBMessage message, RongIMClient.SendImageMessageCallback callback) {
        if (message != null && message instanceof DVDCourseImageMessage) {
            DVDCourseImageMessage imageMessage = (DVDCourseImageMessage) message;
            ImageMessage im = ImageMessage.obtain(imageMessage.getThumUri(), imageMessage.getSourceUri());
            DVDZBUserInfo userInfo = imageMessage.getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                // The sender's id, name and avatar URI travel inside the message, so receivers can
                // show the sender without a lookup.
                im.setUserInfo(new UserInfo(userInfo.getUserId(), userInfo.getUserName(), userInfo.getHeadUri()));
                im.setExtra(imageMessage.getExtra());
                sendImage(message.getSendRoomId(), im, callback);
            } else if (callback != null) {
                callback.onError(new Message(), RongIMClient.ErrorCode.BIZ_ERROR_INVALID_PARAMETER);
            }
        }
    }

    /**
     * Every send in this class targets a chat room, so each room id is used as a chat-room target
     * id.
     */
    private Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;

    /**
     * With no client or an empty room id, the callback gets notConnectedCode and a
     * connection-timeout error code, and nothing is sent.
     */
    private void sendMessage(String Rid, MessageContent content, RongIMClient.SendMessageCallback callback) {
        if (imClient != null && !TextUtils.isEmpty(Rid)) {
            imClient.sendMessage(conversationType, Rid, content, null, null, callback, null);
        } else if (callback != null) {
            callback.onError(notConnectedCode, RongIMClient.ErrorCode.RC_CONN_ACK_TIMEOUT);
        }
    }

    /**
     * Same guard as sendMessage, but image callbacks take a Message, so an empty one is passed
     * with the error.
     */
    private void sendImage(String Rid, MessageContent content, RongIMClient.SendImageMessageCallback callback) {
        if (imClient != null && !TextUtils.isEmpty(Rid)) {
            imClient.sendImageMessage(conversationType, Rid, content, null, null, callback);
        } else if (callback != null) {
            callback.onError(new Message(), RongIMClient.ErrorCode.RC_CONN_ACK_TIMEOUT);
        }
    }

    /**
     * Text and voice messages need a non-empty sender id, like images do; without one they fail
     * with invalidParamCode. Any other type must be one of four command classes. For an unknown
     * type nothing is sent and the callback is never called.
     */
    public void sendCourseMessage(DVDZBMessage message, RongIMClient.SendMessageCallback callback) {
        if (message != null) {
            if (message instanceof DVDCourseTextMessage) {
                DVDCourseTextMessage textMessage = (DVDCourseTextMessage) message;
                TextMessage im = TextMessage.obtain(textMessage.getContent());
                DVDZBUserInfo userInfo = textMessage.getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    im.setUserInfo(new UserInfo(userInfo.getUserId(), userInfo.getUserName(), userInfo.getHeadUri()));
                    im.setExtra(textMessage.getExtra());
                    sendMessage(message.getSendRoomId(), im, callback);
                } else if (callback != null) {
                    callback.onError(invalidParamCode, RongIMClient.ErrorCode.BIZ_ERROR_INVALID_PARAMETER);
                }
            } else if (message instanceof DVDCourseVoiceMessage) {
                DVDCourseVoiceMessage voiceMessage = (DVDCourseVoiceMessage) message;
                VoiceMessage im = VoiceMessage.obtain(voiceMessage.getUri(), voiceMessage.getDuration());
                DVDZBUserInfo userInfo = voiceMessage.getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                    im.setUserInfo(new UserInfo(userInfo.getUserId(), userInfo.getUserName(), userInfo.getHeadUri()));
                    im.setExtra(voiceMessage.getExtra());
                    sendMessage(message.getSendRoomId(), im, callback);
                } else if (callback != null) {
                    callback.onError(invalidParamCode, RongIMClient.ErrorCode.BIZ_ERROR_INVALID_PARAMETER);
                }
            } else {
                // Each command branch turns its object into a JSON payload. An empty object, or
                // one whose building throws JSONException, leaves the payload null, yet the
                // command is still sent under its name. Example: toDataJsonObject returning {} has
                // length 0, so the command goes out with null data.
                CommandMessage cm = null;
                if (message instanceof CoursePVCommand){
                    CoursePVCommand coursePVCommand = (CoursePVCommand) message;
                    String dataString = null;
                    try {
                        JSONObject dataJson = coursePVCommand.toDataJsonObject();
                        if (dataJson.length() > 0) {
                            dataString = dataJson.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These command names must match the strings onReceived compares against, or
                    // receivers drop the command.
                    cm = CommandMessage.obtain("RC_DVK_PV", dataString);
                }else if (message instanceof CourseCommentCommand){
                    CourseCommentCommand commentCommand = (CourseCommentCommand) message;
                    String dataString = null;
                    try {
                        JSONObject dataJson = commentCommand.toDataJsonObject();
                        if (dataJson.length() > 0) {
                            dataString = dataJson.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cm = CommandMessage.obtain("RC_DVK_ALLOWCOMMENT", dataString);
                }else if (message instanceof CourseDeleteGuestCommand){
                    CourseDeleteGuestCommand deleteGuestCommand = (CourseDeleteGuestCommand) message;
                    String dataString = null;
                    try {
                        JSONObject dataJson = deleteGuestCommand.toDataJsonObject();
                        if (dataJson.length() > 0) {
                            dataString = dataJson.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cm = CommandMessage.obtain("RC_DVK_DELETEGUEST", dataString);
                }else if (message instanceof CourseCloseLiveCommand){
                    CourseCloseLiveCommand closeLiveCommand = (CourseCloseLiveCommand) message;
                    String dataString = null;
                    try {
                        JSONObject dataJson = closeLiveCommand.toDataJsonObject();
                        if (dataJson.length() > 0) {
                            dataString = dataJson.toString();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    cm = CommandMessage.obtain("RC_DVK_CLOSELIVE", dataString);
                }

                // cm stays null only when the message matched none of the four command classes.
                if (cm != null){
                    this.sendMessage(message.getSendRoomId(), cm, callback);
                }
            }
        }
    }

    /**
     * 添加会话消息监听
     */
    public void addMessageListener(ChatMessageListener l) {
        messageListeners.add(l);
    }

    /**
     * 添加连接状态监听
     */
    public void addConnectionListener(ConnectionListener l) {
        connectionListeners.add(l);
    }

    /**
     * CopyOnWriteArrayList.remove drops only the first matching entry, so a listener added twice
     * needs two removals.
     */
    public void removeMessageListener(ChatMessageListener l) {
        messageListeners.remove(l);
    }

    public void removeConnectionListener(ConnectionListener l) {
        connectionListeners.remove(l);
    }


    /**
     * Public, static and mutable; its current value is passed unchanged as the count argument of
     * every join.
     */
    public static int joinMessageCount = -1;

    /**
     * Rooms waiting for a connection. It also works as a flag: a non-empty list means a token
     * request is already running.
     */
    private final CopyOnWriteArrayList<String> pendingRooms = new CopyOnWriteArrayList<>();

    public void joinChatRoom(final String Rid) {
        // The join only runs once both a token and a client exist. Otherwise the room waits in
        // pendingRooms, a token is requested, and the room is joined once the connect succeeds.
        if (token != null && imClient != null) {
            // A join that succeeds does nothing more here; only a failure changes state.
            imClient.joinChatRoom(Rid, joinMessageCount, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    Log.i(TAG, "joinChatRoom onError" + e.getMessage());
                    // A failed join is queued without duplicates but starts no token request here;
                    // it is retried only on the next successful connect.
                    pendingRooms.addIfAbsent(Rid);

                }

                @Override
                public void onCallback() {
                    super.onCallback();
                }

                @Override
                public void onFail(RongIMClient.ErrorCode errorCode) {
                    super.onFail(errorCode);
                }

                @Override
                public void onFail(int i) {
                    super.onFail(i);
                }
            });
        } else {
            // One token request (and connect) serves every room asked for meanwhile.
            boolean requested = !pendingRooms.isEmpty();
            pendingRooms.add(Rid);
            if (!requested) {
                requestToken(defaultTokenType);
            }
        }
    }

    /**
     * Null until a token response with data has arrived.
     */
    public IMTokenData getTokenData() {
        return tokenData;
    }

    /**
     * Prefers the user id from the IM token data. Until a non-empty one exists, it falls back to
     * the user model held by AccountManager.
     */
    public String getUserId2() {
        if (tokenData != null && !TextUtils.isEmpty(tokenData.getUserid())) {
            return tokenData.getUserid();
        }
        return AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel().getUserId();
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        int stateValue = connectionStatus.getValue();
        Log.i("ConnectionStatus", "onChanged: ----stateValue" + stateValue);
        if(stateValue == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()){

        }else if(stateValue == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.getValue()){

        }else if(stateValue == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getValue()){

        }else if(stateValue == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue()){
            for(ConnectionListener listener : connectionListeners){
                listener.onOffLine();
            }
            if(mainHandler != null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        }else if(stateValue == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.getValue()){

        }else if(stateValue == RongIMClient.ConnectionStatusListener.ConnectionStatus.SERVER_INVALID.getValue()){

        }else if(stateValue == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT.getValue()){

        }
    }

    @Override
    public boolean onReceived(Message message, int i) {
        final Message receivedMessage = message;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Messages with no content are dropped without any notice.
                if(receivedMessage != null && receivedMessage.getContent() != null){
                    if(receivedMessage.getContent() instanceof TextMessage){
                        // Text, image and voice content are each converted by the factory and
                        // passed to every listener along with the message's target id, so
                        // listeners can tell which room it came from.
                        DVDZBMessage cTextMessage = DVDCourseMessageFactory.convertDVDCourseTextMessage(receivedMessage);
                        Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                        while (iterator.hasNext()) {
                            ChatMessageListener next = iterator.next();
                            next.onReceivedMessage(cTextMessage, receivedMessage.getTargetId());
                        }
                    }else if(receivedMessage.getContent() instanceof ImageMessage){
                        DVDCourseImageMessage cImageMessage = DVDCourseMessageFactory.convertDVDCourseImageMessage(receivedMessage);
                        Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                        while (iterator.hasNext()) {
                            ChatMessageListener next = iterator.next();
                            next.onReceivedMessage(cImageMessage, receivedMessage.getTargetId());
                        }
                    }else if(receivedMessage.getContent() instanceof VoiceMessage){
                        DVDCourseVoiceMessage cVoiceMessage = DVDCourseMessageFactory.convertDVDCourseVoiceMessage(receivedMessage);
                        Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                        while (iterator.hasNext()) {
                            ChatMessageListener next = iterator.next();
                            next.onReceivedMessage(cVoiceMessage, receivedMessage.getTargetId());
                        }
                    }else if(receivedMessage.getContent() instanceof CommandMessage){
                        CommandMessage cmdMessage = (CommandMessage) receivedMessage.getContent();
                        // Commands are told apart by name. Names not listed below are dropped, and
                        // so are command payloads of unknown type.
                        String command = cmdMessage.getName();
                        if ("RC_DVK_DELETEGUEST".equals(command)) {
                            // If parsing yields null, no send time is set, but listeners are still
                            // called with null.
                            CourseDeleteGuestCommand deleteGuestCommand = JsonUtil.fromJson(cmdMessage.getData(),CourseDeleteGuestCommand.class);
                            if(deleteGuestCommand != null){
                                // The sent time is stored as its decimal string, so a sent time of
                                // 123 becomes "123".
                                deleteGuestCommand.setSendTime(String.valueOf(receivedMessage.getSentTime()));
                            }
                            Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                            while (iterator.hasNext()) {
                                ChatMessageListener next = iterator.next();
                                next.onReceivedMessage(deleteGuestCommand, receivedMessage.getTargetId());
                            }
                        }else if ("RC_DVK_ALLOWCOMMENT".equals(command)) {
                            CourseCommentCommand commentCommand= JsonUtil.fromJson(cmdMessage.getData(),CourseCommentCommand.class);
                            if(commentCommand != null){
                                commentCommand.setSendTime(String.valueOf(receivedMessage.getSentTime()));
                            }
                            Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                            while (iterator.hasNext()) {
                                ChatMessageListener next = iterator.next();
                                next.onReceivedMessage(commentCommand, receivedMessage.getTargetId());
                            }

                        } else if ("RC_DVK_CLOSELIVE".equals(command)) {
                            CourseCloseLiveCommand closeLiveCommand = JsonUtil.fromJson(cmdMessage.getData(),CourseCloseLiveCommand.class);
                            if(closeLiveCommand != null){
                                closeLiveCommand.setSendTime(String.valueOf(receivedMessage.getSentTime()));
                            }
                            Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                            while (iterator.hasNext()) {
                                ChatMessageListener next = iterator.next();
                                next.onReceivedMessage(closeLiveCommand, receivedMessage.getTargetId());
                            }
                        }else if ("RC_DVK_PV".equals(command)) {
                            CoursePVCommand pvCommand = JsonUtil.fromJson(cmdMessage.getData(),CoursePVCommand.class);
                            if(pvCommand != null){
                                pvCommand.setSendTime(String.valueOf(receivedMessage.getSentTime()));
                            }
                            Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                            while (iterator.hasNext()) {
                                ChatMessageListener next = iterator.next();
                                next.onReceivedMessage(pvCommand, receivedMessage.getTargetId());
                            }
                        }else if ("RC_DVK_DELETECLASS".equals(command)) {
                            // Unlike the four commands above, this one gets no send time. Its name
                            // is also never produced by sendCourseMessage, so it only arrives from
                            // elsewhere.
                            CourseDeleteCommand deleteCommand = JsonUtil.fromJson(cmdMessage.getData(),CourseDeleteCommand.class);
                            Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                            while (iterator.hasNext()) {
                                ChatMessageListener next = iterator.next();
                                next.onReceivedMessage(deleteCommand, receivedMessage.getTargetId());
                            }
                        }else if ("GrowthBox".equals(command)) {
                            // Uses the same fan-out as the course commands, with no send time; the
                            // raw payload is logged before dispatch.
                            GrowthBoxCommand growthBoxCommand = JsonUtil.fromJson(cmdMessage.getData(),GrowthBoxCommand.class);
                            Log.i(TAG, "run: -----------"+cmdMessage.getData());
                            Iterator<ChatMessageListener> iterator = messageListeners.iterator();
                            while (iterator.hasNext()) {
                                ChatMessageListener next = iterator.next();
                                next.onReceivedMessage(growthBoxCommand,receivedMessage.getTargetId());
                            }

                        }
                    }

                }
            }
        });
        return false;
    }

    /**
     * On any account result it runs openLogin, which stops playback and replaces the activity
     * stack with the account screen; failures do nothing.
     */
    AccountManager.RequestListener accountRequestListener = new AccountManager.RequestListener() {
        @Override
        public void onResult(BaseResponse response, UserModel model) {
            openLogin();
        }

        @Override
        public void onFailure(BaseResponse response) {

        }
    };
}
