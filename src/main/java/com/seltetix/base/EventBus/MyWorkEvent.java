/*
 * Holds one int type code; the static fields give codes 1 to 4.
 */
package com.seltetix.base.EventBus;

public class MyWorkEvent {

	public int type;
	public static int LoginSucc = 1, LoginFail = 2,LogoutSucc=3,LogoutFail=4;

	public MyWorkEvent(int type) {
		this.type = type;
	}

}
