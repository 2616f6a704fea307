/*
 * Extends EaseConstant with string keys that tag special chat list entries, a robot message
 * attribute, account states and broadcast actions.
 */
package com.seltetix.mall.message.chat.tools;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
    //聊天室用户

    public final static String CHAT_ROOM = "item_chatroom";

    //用户机器人
    public final static String CHAT_ROBOT = "item_robots";
    // 用户机器人的传入参数
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /**
     * Identifiers for the new-friends and groups entries, used alongside CHAT_ROOM and CHAT_ROBOT.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";//群组发生变化的action
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";//联系人发生变化的action
}
