package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

/**
 * Stand-in (stubs/) for the IM SDK's client. Sign-in is a plain stand-in: any user and password
 * are signed in, and the client counts as connected from login until logout. No server is asked.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMCallManager callManager = new EMCallManager();
    private final EMConferenceManager conferenceManager = new EMConferenceManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        callManager.endCall();
        currentUser = null;
        callback.onSuccess();
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public EMConferenceManager conferenceManager() {
        return conferenceManager;
    }
}
