/*
 * Represents a chat robot as an EaseUser whose username is always lower-cased.
 */
package com.seltetix.mall.message.chat.tools.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人的实体类
 */
public class RobotUser extends EaseUser{
    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
