package com.seltetix.base.EventBus;

/**
 * Outcome of a log in or log out; type is one of the four codes below.
 */
public class LoginEvent {

    public static final int LoginSucc = 1, LoginFail = 2, LogoutSucc = 3, LogoutFail = 4;

    public int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
