package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in (stubs/) for the IM SDK's call manager, standing in for the call server and the device's
 * camera and microphone: it refuses a call while no user is signed in or another call goes on, and
 * keeps the current call until endCall.
 */
public class EMCallManager {
    private String currentCall;

    public void makeVoiceCall(String username) throws HyphenateException {
        startCall("voice:" + username);
    }

    public void makeVideoCall(String username) throws HyphenateException {
        startCall("video:" + username);
    }

    public void answerCall() throws HyphenateException {
        startCall("answer");
    }

    public void endCall() {
        currentCall = null;
    }

    private synchronized void startCall(String call) throws HyphenateException {
        if (!EMClient.getInstance().isConnected()) {
            throw new HyphenateException("未登录，无法通话！");
        }
        if (currentCall != null) {
            throw new HyphenateException("正在通话中！");
        }
        currentCall = call;
    }
}
