/*
 * Stand-in for Mobvista's Msg (an ad service, not rebuilt): the reason an ad failed.
 */
package com.mobvista.sdk;

public class Msg {

	private final String mMessage;

	public Msg(String message) {
		mMessage = message;
	}

	@Override
	public String toString() {
		return mMessage;
	}
}
