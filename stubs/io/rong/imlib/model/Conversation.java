// Small replacement of the RongCloud IM library (io.rong.imlib / io.rong.message): only what this app calls; chat rooms ride on an MQTT broker through Paho.
package io.rong.imlib.model;

public class Conversation {

    /** Kinds of conversation; this replacement offers chat rooms only. */
    public enum ConversationType {
        CHATROOM
    }
}
