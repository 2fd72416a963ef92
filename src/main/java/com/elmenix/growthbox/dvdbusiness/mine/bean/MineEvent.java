/*
 * Integer codes naming which "mine" entry an event refers to, with one type field holding the
 * chosen code. The codes run 1 to 10.
 */
package com.elmenix.growthbox.dvdbusiness.mine.bean;

public class MineEvent {
    public static final int ENTEREDITDATA = 1;
    public static final int ENTERPLAYHISTORY = 2;
    public static final int ENTERMYCOLLECTION = 3;
    public static final int ENTERMYANCHOR = 4;
    public static final int ENTERBOXHEARING = 5;
    public static final int ENTERMYMESSAGE = 6;
    public static final int CNALCLE_COUSER = 7;
    public static final int CNALCLE_ALBUM = 8;
    public static final int ENTER_FAMILY_TAPE = 9;
    public static final int ENTER_BOX_CHAT = 10;  //box聊天界面
    /**
     * Defaults to 0, which matches none of the codes until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
