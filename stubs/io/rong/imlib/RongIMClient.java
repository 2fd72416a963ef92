// Small replacement of the RongCloud IM library (io.rong.imlib / io.rong.message): only what this app calls; chat rooms ride on an MQTT broker through Paho.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The IM client. connect(token) opens an MQTT connection to the broker named by the system property
 * BROKER_PROPERTY (default tcp://127.0.0.1:1883); the token is the user's identity. A chat room is
 * the topic "im/chatroom/ROOM": joining subscribes to it and sending publishes a JSON message to it,
 * image and voice files travelling inside as Base64 and landing in the receiver's temp folder.
 * A second connection with the same token puts the first one offline (KICKED_OFFLINE_BY_OTHER_CLIENT).
 * Connect, send and join results reach the callbacks on the main thread; received messages reach the
 * OnReceiveMessageListener on the connection's thread.
 */
public class RongIMClient {

    public static final String BROKER_PROPERTY = "mqtt.broker.url";
    private static final String TAG = "RongIMClient";
    private static final String ROOM_TOPIC = "im/chatroom/";
    private static final String LOGIN_TOPIC = "im/login/";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;

    private final Set<String> rooms = new CopyOnWriteArraySet<>();
    private final AtomicInteger messageIds = new AtomicInteger();
    private MqttAsyncClient client;

    public enum ErrorCode {
        BIZ_ERROR_INVALID_PARAMETER("invalid parameter"),
        RC_CONN_ACK_TIMEOUT("not connected, or the server did not answer");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, NETWORK_UNAVAILABLE,
            SERVER_INVALID, TOKEN_INCORRECT;

            /**
             * getValue is only the declaration order here, from CONNECTED 0 up to TOKEN_INCORRECT
             * 6, so it need not match RongCloud's own status codes.
             */
            public int getValue() {
                return ordinal();
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess receives the connected user's id (the token). */
    public abstract static class ConnectCallback extends ResultCallback<Object> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);

        public void onCallback() {
            onSuccess();
        }

        public void onFail(ErrorCode errorCode) {
            onError(errorCode);
        }

        /** code: an ErrorCode ordinal. */
        public void onFail(int code) {
            ErrorCode[] codes = ErrorCode.values();
            // Any value outside 0 to 1 becomes RC_CONN_ACK_TIMEOUT, because RongCloud's numeric
            // error codes are not mapped here.
            onFail(code >= 0 && code < codes.length ? codes[code] : ErrorCode.RC_CONN_ACK_TIMEOUT);
        }
    }

    /** Hears with the message id once the broker has the message. */
    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
        } else {
            INSTANCE.open(token, callback);
        }
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Joins (subscribes to) the room; defMessageCount is not used, as rooms keep no history here. */
    public void joinChatRoom(final String roomId, int defMessageCount, final OperationCallback callback) {
        rooms.add(roomId);
        subscribe(ROOM_TOPIC + roomId, result(new Runnable() {
            @Override
            public void run() {
                callback.onCallback();
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onFail(ErrorCode.RC_CONN_ACK_TIMEOUT);
            }
        }));
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback callback,
                            ResultCallback<Message> resultCallback) {
        // type, pushContent and pushData are ignored. Every message is published to the chat room
        // topic of targetId, whereas RongCloud routes private, group and chat room conversations
        // differently.
        final Message message = newMessage(targetId, content);
        // The id given to callback comes from a per-client counter that starts at 1. It is not
        // written into message, and nothing is stored locally.
        final int id = messageIds.incrementAndGet();
        if (resultCallback != null) {
            // resultCallback gets the message at once, on the caller's thread and before anything
            // is published. Its onError is never called, even when the send later fails.
            resultCallback.onSuccess(message);
        }
        send(message, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(id);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(id, ErrorCode.RC_CONN_ACK_TIMEOUT);
                }
            }
        });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, final MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        final Message message = newMessage(targetId, content);
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onAttached(message);
            }
        });
        send(message, new Runnable() {
            @Override
            public void run() {
                ((ImageMessage) content).setRemoteUri(((ImageMessage) content).getLocalUri());
                // Progress is reported only once, as 100 after the broker has the message, never
                // in steps as an upload would report it.
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            }
        }, new Runnable() {
            @Override
            public void run() {
                callback.onError(message, ErrorCode.RC_CONN_ACK_TIMEOUT);
            }
        });
    }

    private synchronized void open(final String token, final ConnectCallback callback) {
        close();
        final String clientId = "im-" + UUID.randomUUID();
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        try {
            final MqttAsyncClient mqtt = new MqttAsyncClient(System.getProperty(BROKER_PROPERTY, "tcp://127.0.0.1:1883"),
                    clientId, new MemoryPersistence());
            client = mqtt;
            mqtt.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    for (String room : rooms) {
                        subscribe(ROOM_TOPIC + room, null);
                    }
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                }

                @Override
                public void messageArrived(String topic, MqttMessage mqttMessage) {
                    String payload = new String(mqttMessage.getPayload(), UTF8);
                    if (topic.startsWith(LOGIN_TOPIC)) {
                        if (!clientId.equals(payload)) {
                            kickedOff(mqtt);
                        }
                    } else if (topic.startsWith(ROOM_TOPIC)) {
                        receive(topic.substring(ROOM_TOPIC.length()), payload, clientId);
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            options.setUserName(token);
            mqtt.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken connectToken) {
                    final String loginTopic = LOGIN_TOPIC + token;
                    subscribe(loginTopic, result(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mqtt.publish(loginTopic, clientId.getBytes(UTF8), 1, false);
                            } catch (MqttException e) {
                                Log.w(TAG, "login announcement failed", e);
                            }
                        }
                    }, null));
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(token);
                        }
                    });
                }

                @Override
                public void onFailure(IMqttToken connectToken, Throwable e) {
                    Log.w(TAG, "connect failed", e);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ErrorCode.RC_CONN_ACK_TIMEOUT);
                        }
                    });
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                }
            });
        } catch (MqttException | RuntimeException e) {
            Log.w(TAG, "cannot connect", e);
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ErrorCode.RC_CONN_ACK_TIMEOUT);
                }
            });
        }
    }

    private synchronized void kickedOff(final MqttAsyncClient mqtt) {
        if (client != mqtt) {
            return;
        }
        client = null;
        new Thread() {
            @Override
            public void run() {
                try {
                    mqtt.disconnect().waitForCompletion();
                    mqtt.close();
                } catch (MqttException e) {
                    Log.w(TAG, "disconnect failed", e);
                }
            }
        }.start();
        notifyStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    private void close() {
        if (client != null) {
            client.setCallback(null);
            try {
                client.disconnectForcibly(0, 1000);
                client.close();
            } catch (MqttException e) {
                Log.w(TAG, "close failed", e);
            }
            client = null;
        }
    }

    private synchronized void subscribe(String topic, IMqttActionListener listener) {
        try {
            if (client == null) {
                throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
            }
            client.subscribe(topic, 1, null, listener);
        } catch (MqttException e) {
            Log.w(TAG, "subscribe " + topic + " failed", e);
            if (listener != null) {
                listener.onFailure(null, e);
            }
        }
    }

    private Message newMessage(String targetId, MessageContent content) {
        Message message = new Message();
        message.setTargetId(targetId);
        message.setContent(content);
        // sentTime is the sender's local clock, which the receiver reads back from the JSON.
        // RongCloud stamps messages with its server time instead.
        message.setSentTime(System.currentTimeMillis());
        return message;
    }

    private void send(Message message, Runnable onSent, Runnable onFailed) {
        IMqttActionListener listener = result(onSent, onFailed);
        try {
            JSONObject json = encode(message.getContent());
            json.put("sentTime", message.getSentTime());
            synchronized (this) {
                if (client == null || message.getTargetId() == null) {
                    throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
                }
                json.put("from", client.getClientId());
                client.publish(ROOM_TOPIC + message.getTargetId(), json.toString().getBytes(UTF8), 1, false, null, listener);
            }
        } catch (JSONException | IOException | MqttException | RuntimeException e) {
            Log.w(TAG, "send failed", e);
            // Every failure reaches the callbacks as RC_CONN_ACK_TIMEOUT. This includes content
            // that is not supported, an unreadable file and a missing targetId, not only a broker
            // that does not answer.
            listener.onFailure(null, e);
        }
    }

    /** A Paho listener that runs onDone or onFailed (either may be null) on the main thread. */
    private static IMqttActionListener result(final Runnable onDone, final Runnable onFailed) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                if (onDone != null) {
                    onMain(onDone);
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                if (onFailed != null) {
                    onMain(onFailed);
                }
            }
        };
    }

    private void receive(String roomId, String payload, String ownClientId) {
        OnReceiveMessageListener listener = receiveListener;
        try {
            JSONObject json = new JSONObject(payload);
            if (listener == null || ownClientId.equals(json.optString("from"))) {
                return;
            }
            Message message = new Message();
            message.setTargetId(roomId);
            message.setSentTime(json.optLong("sentTime"));
            message.setContent(decode(json));
            listener.onReceived(message, 0);
        } catch (JSONException | IOException e) {
            Log.w(TAG, "bad message in room " + roomId, e);
        }
    }

    private static JSONObject encode(MessageContent content) throws JSONException, IOException {
        JSONObject json = new JSONObject();
        if (content instanceof TextMessage) {
            json.put("type", "text").put("content", ((TextMessage) content).getContent());
        } else if (content instanceof ImageMessage) {
            json.put("type", "image").put("file", readBase64(((ImageMessage) content).getLocalUri()))
                    .put("ext", suffix(((ImageMessage) content).getLocalUri()));
        } else if (content instanceof VoiceMessage) {
            json.put("type", "voice").put("file", readBase64(((VoiceMessage) content).getUri()))
                    .put("ext", suffix(((VoiceMessage) content).getUri())).put("duration", ((VoiceMessage) content).getDuration());
        } else if (content instanceof CommandMessage) {
            json.put("type", "command").put("name", ((CommandMessage) content).getName())
                    .put("data", ((CommandMessage) content).getData());
        } else {
            throw new IOException("unsupported content " + content);
        }
        json.put("extra", content.getExtra());
        UserInfo user = content.getUserInfo();
        if (user != null) {
            json.put("userId", user.getUserId()).put("userName", user.getName())
                    .put("portrait", user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
        }
        return json;
    }

    private static MessageContent decode(JSONObject json) throws IOException {
        String type = json.optString("type");
        MessageContent content;
        if ("text".equals(type)) {
            content = TextMessage.obtain(json.optString("content"));
        } else if ("image".equals(type)) {
            // Both the local and the remote URI of a received image point to the new temp file,
            // because no URL for a download exists in this scheme.
            Uri file = writeBase64(json.optString("file"), json.optString("ext"));
            ImageMessage image = ImageMessage.obtain(file, file);
            image.setRemoteUri(file);
            content = image;
        } else if ("voice".equals(type)) {
            content = VoiceMessage.obtain(writeBase64(json.optString("file"), json.optString("ext")), json.optInt("duration"));
        } else if ("command".equals(type)) {
            content = CommandMessage.obtain(json.optString("name"), json.isNull("data") ? null : json.optString("data"));
        } else {
            throw new IOException("unknown message type " + type);
        }
        content.setExtra(json.isNull("extra") ? null : json.optString("extra"));
        if (json.has("userId")) {
            String portrait = json.isNull("portrait") ? null : json.optString("portrait");
            content.setUserInfo(new UserInfo(json.optString("userId"), json.optString("userName"),
                    portrait == null ? null : Uri.parse(portrait)));
        }
        return content;
    }

    private static String readBase64(Uri uri) throws IOException {
        if (uri == null || uri.getPath() == null) {
            throw new IOException("no file to send");
        }
        InputStream in = new FileInputStream(uri.getPath());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }

    /** The file name extension of uri's path, with its dot ("" if none). */
    private static String suffix(Uri uri) {
        String path = uri.getPath();
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    private static Uri writeBase64(String base64, String suffix) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "im");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, UUID.randomUUID() + suffix);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(Base64.decode(base64, Base64.NO_WRAP));
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }

    private static void notifyStatus(final ConnectionStatusListener.ConnectionStatus status) {
        onMain(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = statusListener;
                if (listener != null) {
                    listener.onChanged(status);
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
