/*
 * Turns chat messages into the course's own message models and builds outgoing ones. There are
 * three input paths: live RongIM text, image and voice messages; history records built from JSON
 * strings; and local text, image or voice input about to be sent. Each path reads the `uuid`, hint
 * flag, answer flag and image size from an extra JSON payload. The static `currentUserRole` and
 * `currentGuestName` are shared by every method, so `initUserRole` should run before messages are
 * converted or created; until then the role stays null.
 */
package com.elmenix.growthbox.dvdbusiness.course.factory;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.elmenix.growthbox.dvdbusiness.context.AppContextHolder;
import com.elmenix.growthbox.dvdbusiness.course.bean.IMTokenData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageContent;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageContentList;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageExtraInfo;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageExtraInfoData;
import com.elmenix.growthbox.dvdbusiness.course.model.live.IMMessageSpeaker;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseAllContentMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseAllMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseImageMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseTextMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDCourseVoiceMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBMessage;
import com.elmenix.growthbox.dvdbusiness.course.model.message.DVDZBUserInfo;
import com.elmenix.growthbox.dvdbusiness.course.model.message.IMHintMessage;
import com.elmenix.growthbox.dvdbusiness.course.util.DVDCourseRandomUtil;
import com.elmenix.growthbox.dvdservice.im.RongIMManager;
import com.elmenix.growthbox.dvdservice.accountservice.AccountManager;
import com.elmenix.growthbox.dvdservice.accountservice.UserModel;
import com.elmenix.growthbox.dvdsupport.util.json.JsonUtil;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DVDCourseMessageFactory {

    /**
     * Tag used when `getDuration` logs a number it cannot parse.
     */
    public static String LOG_TAG = "DVDCourseMessageFactory";
    /**
     * Marker for an answer: compared with the extra's `userAsk` on live text messages and with
     * `is_answer` on history records.
     */
    public static String IS_ANSWER = "1";
    /**
     * Type codes compared with `IMMessageContent.getType()` on history records, and written into
     * the extra's message type on outgoing messages.
     */
    public static final String TEXT_MESSAGE = "0";
    public static final String IMAGE_MESSAGE = "1";
    public static final String VOICE_MESSAGE = "2";

    /**
     * Static state for the whole process, set only by `initUserRole`; every later conversion and
     * creation reads it.
     */
    public static String currentUserRole;
    public static String currentGuestName;

    public static void initUserRole(String role, String name) {
        currentUserRole = role;
        currentGuestName = name;
    }

    /**
     * Returns null unless the content is a RongIM `ImageMessage`. Source and remote URIs are both
     * set to the remote URI, and send state 4 is used for converted messages, while locally
     * created ones use 5. Width and height are read as strings from the extra's image info, the
     * same place `createDVDCourseImageMessage` writes them.
     */
    public static DVDCourseImageMessage convertDVDCourseImageMessage(Message msg){
        DVDCourseImageMessage DVDMessage = null;
        if (msg == null || msg.getContent() == null || !(msg.getContent() instanceof ImageMessage)) {
            return DVDMessage;
        }
        MessageContent mcontent = msg.getContent();
        ImageMessage imageContent = (ImageMessage) msg.getContent();
        UserInfo mUserInfo =  mcontent.getUserInfo();
        DVDMessage = new DVDCourseImageMessage();
        DVDMessage.setSendState(4);
        DVDMessage.setUserInfo(convertRongUserInfo(mUserInfo));
        DVDMessage.setRemoteUri(imageContent.getRemoteUri());
        DVDMessage.setSourceUri(imageContent.getRemoteUri());
        DVDMessage.setThumUri(imageContent.getThumUri());
        DVDMessage.setSendTime(String.valueOf(msg.getSentTime()));

        // The `uuid` and size are only filled when the extra parses and has an info block;
        // otherwise they stay unset.
        IMMessageExtraInfo messageExtraInfo = getDVDCourseExtraInfo(imageContent.getExtra());
        if(messageExtraInfo != null && messageExtraInfo.getInfo() != null){
            IMMessageExtraInfoData info = messageExtraInfo.getInfo();
            DVDMessage.setUuid(info.getUuid());
            IMMessageExtraInfoData.ImageInfo imageInfo = info.getImageInfo();
            if(imageInfo != null){
                DVDMessage.setWidth(imageInfo.getWidth());
                DVDMessage.setHeight(imageInfo.getHeight());
            }
        }
        DVDMessage.setRole(currentUserRole);

        return DVDMessage;
    }

    /**
     * Returns null unless the content is a RongIM `TextMessage`. The result is either an
     * `IMHintMessage` or a `DVDCourseTextMessage`, so callers get the common `DVDZBMessage` type.
     */
    public static DVDZBMessage convertDVDCourseTextMessage(Message msg){
        DVDZBMessage DVDMessage = null;
        if (msg == null || msg.getContent() == null || !(msg.getContent() instanceof TextMessage)) {
            return DVDMessage;
        }
        MessageContent mcontent = msg.getContent();
        TextMessage textContent = (TextMessage) msg.getContent();
        UserInfo mUserInfo =  mcontent.getUserInfo();

        IMMessageExtraInfo messageExtraInfo = getDVDCourseExtraInfo(textContent.getExtra());
        if (!TextUtils.isEmpty(textContent.getExtra())){
            messageExtraInfo = JsonUtil.fromJson(textContent.getExtra(), IMMessageExtraInfo.class);
        }
        String isTips = null;
        if(messageExtraInfo != null && messageExtraInfo.getInfo() != null) {
            isTips = messageExtraInfo.getInfo().getIsTips();
        }
        // Only the exact string "1" makes a hint. A missing extra, missing info or any other value
        // gives a normal text message.
        boolean showHint = TextUtils.equals(isTips,"1");
        if(showHint){
            // A hint carries only the content and send time: no user info, `uuid` or send state.
            IMHintMessage hintMessage = new IMHintMessage();
            DVDMessage = hintMessage;
            hintMessage.setContent(textContent.getContent());
            hintMessage.setSendTime(String.valueOf(msg.getSentTime()));
        }else {
            DVDCourseTextMessage courseTextMessage = new DVDCourseTextMessage();
            DVDMessage = courseTextMessage;
            courseTextMessage.setContent(textContent.getContent());
            // The raw extra string is kept on the message as well as being parsed above.
            courseTextMessage.setExtra(textContent.getExtra());
            courseTextMessage.setSendState(4);
            courseTextMessage.setSendTime(String.valueOf(msg.getSentTime()));
            courseTextMessage.setUserInfo(convertRongUserInfo(mUserInfo));
            // The answer flag is only ever set to true here. For example, `userAsk` "0" or null
            // leaves whatever default the message class has.
            if(messageExtraInfo != null && messageExtraInfo.getInfo() != null
                    && messageExtraInfo.getInfo().getUserAsk() != null && messageExtraInfo.getInfo().getUserAsk().equals(IS_ANSWER)) {
                courseTextMessage.setAnswer(true);
            }
            if(messageExtraInfo != null && messageExtraInfo.getInfo() != null){
                courseTextMessage.setUuid(messageExtraInfo.getInfo().getUuid());
            }
        }
        return DVDMessage;
    }

    /**
     * Same pattern as the image converter. Read state 2 marks a received voice message, while
     * `createDVDCourseVoiceMessage` uses 1 for local recordings. The duration and local or remote
     * URI come straight from the RongIM `VoiceMessage`.
     */
    public static DVDCourseVoiceMessage convertDVDCourseVoiceMessage(Message msg){
        DVDCourseVoiceMessage DVDMessage = null;
        if (msg == null || msg.getContent() == null || !(msg.getContent() instanceof VoiceMessage)) {
            return DVDMessage;
        }
        MessageContent mcontent = msg.getContent();
        VoiceMessage textContent = (VoiceMessage) msg.getContent();
        UserInfo mUserInfo =  mcontent.getUserInfo();
        DVDMessage = new DVDCourseVoiceMessage();
        DVDMessage.setSendState(4);
        DVDMessage.setUserInfo(convertRongUserInfo(mUserInfo));
        DVDMessage.setReadState(2);
        DVDMessage.setDuration(textContent.getDuration());
        DVDMessage.setUri(textContent.getUri());
        DVDMessage.setSendTime(String.valueOf(msg.getSentTime()));

        IMMessageExtraInfo messageExtraInfo = getDVDCourseExtraInfo(textContent.getExtra());
        if(messageExtraInfo != null && messageExtraInfo.getInfo() != null){
            DVDMessage.setUuid(messageExtraInfo.getInfo().getUuid());
        }
        DVDMessage.setRole(currentUserRole);

        return DVDMessage;
    }

    /**
     * Parses the extra JSON with `JsonUtil`. Every caller checks the result for null before
     * reading its info block.
     */
    private static IMMessageExtraInfo getDVDCourseExtraInfo(String exitredStr){
        IMMessageExtraInfo info = JsonUtil.fromJson(exitredStr,IMMessageExtraInfo.class);
        return info;
    }

    /**
     * A null RongIM user gives null user info. A missing portrait gives a null head URL, and the
     * id and name are still copied.
     */
    private static DVDZBUserInfo convertRongUserInfo(UserInfo userInfo){
        DVDZBUserInfo DVDUserInfo = null;
        if(userInfo != null){
            String id = userInfo.getUserId();
            String name = userInfo.getName();
            String headUrl = userInfo.getPortraitUri() != null ? userInfo.getPortraitUri().toString() : null;
            DVDUserInfo = new DVDZBUserInfo(id,name,headUrl);
        }
        return DVDUserInfo;
    }

    /**
     * Same mapping for speakers in history records, where the avatar is already a string.
     */
    private static DVDZBUserInfo convertNetUserInfo(IMMessageSpeaker speaker){
        DVDZBUserInfo DVDUserInfo = null;
        if(speaker != null){
            String id = speaker.getId();
            String name = speaker.getName();
            String headUrl = speaker.getAvatar();
            DVDUserInfo = new DVDZBUserInfo(id,name,headUrl);
        }
        return DVDUserInfo;
    }

    /**
     * Builds the sender shown on outgoing messages. The account profile gives the starting id,
     * name and head image. A non-empty IM token user id replaces the id. The name comes from the
     * guest name when the role is "1" and a guest name is set; otherwise from a non-empty token
     * username; otherwise the account nickname stays.
     */
    public static DVDZBUserInfo getDVDZBUserInfo(){
        IMTokenData imTokenData = RongIMManager.getInstance().getTokenData();
        UserModel userModel = AccountManager.getAccountManager(AppContextHolder.getInstance().getContext()).getUserModel();
        String id = userModel.getUserId();
        String headUrl = userModel.getHeadImage();
        String name = userModel.getNickName();
        if(imTokenData != null && !TextUtils.isEmpty(imTokenData.getUserid())){
            id = imTokenData.getUserid();
        }
        if(currentUserRole != null && currentUserRole.equals("1") && !TextUtils.isEmpty(currentGuestName)){
            name = currentGuestName;
        }else {
            if(imTokenData != null && !TextUtils.isEmpty(imTokenData.getUsername())){
                name = imTokenData.getUsername();
            }
        }
        // Only the name is encoded. For example, "Ann Lee" becomes "Ann%20Lee"; the id and head
        // URL are passed unchanged.
        DVDZBUserInfo DVDUserInfo = new DVDZBUserInfo(id,Uri.encode(name),headUrl);
        return DVDUserInfo;
    }

    /**
     * Creates the local copy of a text message the user is sending. `requestContent` is stored
     * unparsed as the extra, and the sent time is the device clock in milliseconds.
     */
    public static DVDCourseTextMessage createDVDCourseTextMessage(String content, String requestContent, String uuid){
        DVDCourseTextMessage courseTextMessage = new DVDCourseTextMessage();
        String encodeStr = content;
        try{
            // Content is URL-encoded as UTF-8 before sending, with a space written as "%20" (a
            // literal "+" is already "%2B"), so Uri.decode and URLDecoder both read it back.
            encodeStr = URLEncoder.encode(content,"UTF-8").replace("+", "%20");
        }catch (UnsupportedEncodingException e){
            // If UTF-8 encoding is reported unsupported, Android's `Uri.encode` is used instead,
            // which also writes a space as "%20".
            encodeStr = Uri.encode(content);
            e.printStackTrace();
        }
        courseTextMessage.setContent(encodeStr);
        courseTextMessage.setExtra(requestContent);
        // Send state 5 marks messages created on this device. Converters of received messages use
        // 4.
        courseTextMessage.setSendState(5);
        courseTextMessage.setUserInfo(getDVDZBUserInfo());
        courseTextMessage.setSendTime(String.valueOf(System.currentTimeMillis()));
        courseTextMessage.setUuid(uuid);
        courseTextMessage.setRole(currentUserRole);
        return courseTextMessage;
    }

    /**
     * Returns null for a null path. Otherwise it builds an image message plus the extra JSON that
     * carries the same freshly generated `uuid`, the course id and the image size.
     */
    public static DVDCourseImageMessage createDVDCourseImageMessage(Context context,String filePath,String courseId){
        DVDCourseImageMessage courseImageMessage = null;
        if(filePath == null){
            return courseImageMessage;
        }
        String uuid = DVDCourseRandomUtil.getUUID();
        BitmapFactory.Options  options  = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//设定只去获取图片边距大小
        // With bounds-only decoding, no bitmap is kept; the call only fills `outWidth` and
        // `outHeight` in the options.
        BitmapFactory.decodeFile(filePath, options);
        IMMessageExtraInfoData.ImageInfo imageInfo = new IMMessageExtraInfoData.ImageInfo();
        // Size is stored as strings, matching what `convertDVDCourseImageMessage` and
        // `convertMessageByRequest` read back through `setWidth` and `setHeight`.
        imageInfo.setHeight(String.valueOf(options.outHeight));
        imageInfo.setWidth(String.valueOf(options.outWidth));

        courseImageMessage = new DVDCourseImageMessage();
        courseImageMessage.setSendState(5);
        courseImageMessage.setUserInfo(getDVDZBUserInfo());
        // Source and thumbnail URIs both come from `ImageHelper` for the same file path.
        courseImageMessage.setSourceUri(ImageHelper.getImageSourceUri(context, filePath));
        courseImageMessage.setThumUri(ImageHelper.getImageThumbUri(context, filePath));
        courseImageMessage.setSendTime(String.valueOf(System.currentTimeMillis()));
        courseImageMessage.setRole(currentUserRole);
        courseImageMessage.setUuid(uuid);
        IMMessageExtraInfo requestExtraInfo = new IMMessageExtraInfo();
        IMMessageExtraInfoData extraInfoData = new IMMessageExtraInfoData();
        extraInfoData.setUuid(uuid);
        extraInfoData.setMessageType(IMAGE_MESSAGE);
        // A user-sent image is never marked as an answer here: `userAsk` is always "0".
        extraInfoData.setUserAsk("0");
        extraInfoData.setCourseId(courseId);
        extraInfoData.setImageInfo(imageInfo);
        requestExtraInfo.setInfo(extraInfoData);

        // The extra is serialized now, so later changes to `requestExtraInfo` do not reach the
        // message.
        courseImageMessage.setExtra(requestExtraInfo.toJsonString());
        courseImageMessage.setCourseId(courseId);
        return courseImageMessage;
    }

    /**
     * Returns null for a null file. The `uuid` is supplied by the caller, and unlike the image
     * builder no extra is attached here.
     */
    public static DVDCourseVoiceMessage createDVDCourseVoiceMessage(int duration, File voiceFile, String uuid){
        DVDCourseVoiceMessage courseVoiceMessage = null;
        if(voiceFile == null){
            return courseVoiceMessage;
        }

        courseVoiceMessage = new DVDCourseVoiceMessage();
        courseVoiceMessage.setSendState(5);
        courseVoiceMessage.setUserInfo(getDVDZBUserInfo());
        // Read state 1 for a local recording, versus 2 for received voice messages.
        courseVoiceMessage.setReadState(1);
        courseVoiceMessage.setDuration(duration);
        courseVoiceMessage.setUri(Uri.fromFile(voiceFile));
        courseVoiceMessage.setSendTime(String.valueOf(System.currentTimeMillis()));
        courseVoiceMessage.setRole(currentUserRole);
        courseVoiceMessage.setUuid(uuid);
        return courseVoiceMessage;
    }

    /**
     * Builds the extra for an outgoing message from a numeric kind. Type 2 gives the text type
     * code with `userAsk` "0". Type 0 gives the image code with `userAsk` "0". Type 1 gives the
     * image code with `userAsk` "1".
     */
    public static IMMessageExtraInfo getIMMessageExtraInfo(int type,String uuid,String courseId){
        IMMessageExtraInfo requestExtraInfo = new IMMessageExtraInfo();
        IMMessageExtraInfoData imMessageExtraInfoData = new IMMessageExtraInfoData();

        switch (type){
            case 0:
                imMessageExtraInfoData.setMessageType(IMAGE_MESSAGE);
                imMessageExtraInfoData.setUserAsk("0");
                imMessageExtraInfoData.setCourseId(courseId);
                imMessageExtraInfoData.setUuid(uuid);
                break;
            case 2:
                imMessageExtraInfoData.setMessageType(TEXT_MESSAGE);
                imMessageExtraInfoData.setUserAsk("0");
                imMessageExtraInfoData.setCourseId(courseId);
                imMessageExtraInfoData.setUuid(uuid);
                break;
            case 1:
                imMessageExtraInfoData.setMessageType(IMAGE_MESSAGE);
                imMessageExtraInfoData.setUserAsk("1");
                imMessageExtraInfoData.setCourseId(courseId);
                imMessageExtraInfoData.setUuid(uuid);
                break;
            // Any other type still returns a wrapper, but its info block has no type, `userAsk`,
            // course id or `uuid`.
            default:
                break;
        }
        requestExtraInfo.setInfo(imMessageExtraInfoData);
        return requestExtraInfo;
    }

    /**
     * Converts one history record to a message model. It returns null for a null record, a missing
     * or empty type, or an unknown type code. The type comes from the record's message body, while
     * the hint flag and image size come from a JSON chain: `allMsg`, then its content, then that
     * content's extra.
     */
    public static DVDZBMessage convertMessageByRequest(IMMessageContentList messageContentList){

        DVDZBMessage message = null;
        if(messageContentList == null){
            return message;
        }
        IMMessageContent messageContent = messageContentList.getMsg();
        IMMessageSpeaker speaker = messageContentList.getSpeaker();
        // Each parse in the chain is guarded. If any step yields null, `isTips` stays null and no
        // image size is applied.
        DVDCourseAllMessage dvdCourseAllMessage = JsonUtil.fromJson(messageContentList.getAllMsg(),DVDCourseAllMessage.class);
        DVDCourseAllContentMessage dvdCourseAllContentMessage = null;
        if(dvdCourseAllMessage != null){
            dvdCourseAllContentMessage = JsonUtil.fromJson(dvdCourseAllMessage.getContent(),DVDCourseAllContentMessage.class);
        }
        IMMessageExtraInfo imMessageExtraInfo = null;
        if(dvdCourseAllContentMessage != null){
            imMessageExtraInfo = getDVDCourseExtraInfo(dvdCourseAllContentMessage.getExtra());
        }

        String isTips = null;
        if(imMessageExtraInfo != null && imMessageExtraInfo.getInfo() != null) {
            isTips = imMessageExtraInfo.getInfo().getIsTips();
        }
        if(messageContent == null || TextUtils.isEmpty(messageContent.getType())){
            return  message;

        }else if(TextUtils.equals(messageContent.getType(),TEXT_MESSAGE)){
            // For example, `isTips` "1" on a type "0" record yields an `IMHintMessage` with only
            // content and time. Any other value yields a normal text message.
            boolean showHint = TextUtils.equals(isTips,"1");
            if(showHint){
                IMHintMessage hintMessage = new IMHintMessage();
                message = hintMessage;
                hintMessage.setContent(messageContent.getContent());
                hintMessage.setSendTime(messageContent.getTime());
            }else {
                DVDCourseTextMessage DVDMessage = new DVDCourseTextMessage();
                message = DVDMessage;
                DVDMessage.setContent(messageContent.getContent());
                DVDMessage.setSendState(4);
                // Unlike the live converters, the `uuid` comes from the record itself, not from
                // the extra.
                DVDMessage.setUuid(messageContentList.getUuid());
                DVDMessage.setSendTime(messageContent.getTime());
                if (speaker != null){
                    DVDMessage.setUserInfo(convertNetUserInfo(speaker));
                }
                // The answer flag is set both ways here, from the record's `is_answer` field. For
                // example, "1" gives true and null or "0" gives false.
                if(IS_ANSWER.equals(messageContentList.getIs_answer())) {
                    DVDMessage.setAnswer(true);
                }else {
                    DVDMessage.setAnswer(false);
                }
            }
            return message;
        }else if(TextUtils.equals(messageContent.getType(),IMAGE_MESSAGE)){
            DVDCourseImageMessage DVDMessage = new DVDCourseImageMessage();
            message = DVDMessage;
            // The record's `url` is the full image and its content field is the thumbnail address.
            // Both are parsed only when `url` is present, so a record without one gets no URIs at
            // all.
            if(messageContent.getUrl() != null){
                Uri uri = Uri.parse(messageContent.getUrl());
                Uri thumb = Uri.parse(messageContent.getContent());
                DVDMessage.setSourceUri(uri);
                DVDMessage.setRemoteUri(uri);
                DVDMessage.setThumUri(thumb);
            }

            DVDMessage.setSendState(4);
            DVDMessage.setUuid(messageContentList.getUuid());
            DVDMessage.setSendTime(messageContent.getTime());

            if (speaker != null){
                DVDMessage.setUserInfo(convertNetUserInfo(speaker));
            }
            if(imMessageExtraInfo != null && imMessageExtraInfo.getInfo() != null){
                IMMessageExtraInfoData.ImageInfo imageInfo = imMessageExtraInfo.getInfo().getImageInfo();
                if(imageInfo != null){
                    DVDMessage.setWidth(imageInfo.getWidth());
                    DVDMessage.setHeight(imageInfo.getHeight());
                }
            }
            // The role is the current user's role, not the speaker's, matching the live
            // converters.
            DVDMessage.setRole(currentUserRole);
            return message;
        }else if(TextUtils.equals(messageContent.getType(),VOICE_MESSAGE)){
            DVDCourseVoiceMessage DVDMessage = new DVDCourseVoiceMessage();
            message = DVDMessage;
            DVDMessage.setSendState(4);
            DVDMessage.setReadState(2);
            DVDMessage.setUuid(messageContentList.getUuid());
            DVDMessage.setSendTime(messageContent.getTime());
            // A voice record without a URL keeps a null URI but still gets its duration and
            // speaker.
            if(messageContent.getUrl() != null){
                Uri uri = Uri.parse(messageContent.getUrl());
                DVDMessage.setUri(uri);
            }
            // The duration arrives as a string and is converted safely by `getDuration`.
            DVDMessage.setDuration(getDuration(messageContent.getDuration()));
            if (speaker != null){
                DVDMessage.setUserInfo(convertNetUserInfo(speaker));
            }
            DVDMessage.setRole(currentUserRole);
            return message;
        }else {
            return message;
        }

    }

    /**
     * Parses a duration string to an int. Null or empty gives 0. Text that is not an integer is
     * logged and also gives 0: for example, "15" yields 15, while "15.5" or "abc" yield 0.
     */
    private static int getDuration(String duration){
        int durationValue = 0;
        if(!TextUtils.isEmpty(duration)){
            try{
                durationValue = Integer.parseInt(duration);
            }catch (Exception e){
                Log.e(LOG_TAG,"getDuration",e);
            }
        }
        return durationValue;
    }
}
