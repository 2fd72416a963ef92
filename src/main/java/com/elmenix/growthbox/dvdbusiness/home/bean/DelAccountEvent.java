/*
 * Holds a related user id and an action type string. Both are set only by the constructor, since
 * there are no setters, and neither is checked for null.
 */
package com.elmenix.growthbox.dvdbusiness.home.bean;

/**
 * 删除关联账号事件
 */

public class DelAccountEvent {
    private String relation_user_id;
    private String action_type;

    public String getAction_type() {
        return action_type;
    }

    public String getRelation_user_id() {
        return relation_user_id;
    }

    public DelAccountEvent(String relation_user_id, String action_type) {
        this.relation_user_id = relation_user_id;
        this.action_type = action_type;
    }
}
