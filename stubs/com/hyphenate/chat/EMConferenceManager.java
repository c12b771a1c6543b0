/*
 * Every request here is answered through its callback before the method returns, from a map in
 * memory, whereas the SDK's conference calls are answered by its server.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for the IM SDK's conference manager and its conference server, in memory:
 * conferences are numbered in order; joining needs a signed-in user, a known id and its password;
 * inviting records the invitation on the conference; leaving takes the user out.
 */
public class EMConferenceManager {
    private final Map<String, EMConference> conferences = new HashMap<>();
    private int lastId;

    public synchronized void createAndJoinConference(String password, EMValueCallBack<EMConference> callback) {
        if (EMClient.getInstance().isConnected()) {
            EMConference conference = new EMConference(String.valueOf(++lastId), password);
            conferences.put(conference.confId, conference);
        }
        joinConference(String.valueOf(lastId), password, callback);
    }

    public synchronized void joinConference(String confId, String password, EMValueCallBack<EMConference> callback) {
        String user = EMClient.getInstance().getCurrentUser();
        EMConference conference = conferences.get(confId);
        if (user == null) {
            callback.onError(1, "未登录，无法加入会议！");
        } else if (conference == null) {
            callback.onError(2, "会议" + confId + "不存在！");
        } else if (!conference.password.equals(password)) {
            callback.onError(3, "会议密码错误！");
        } else {
            if (!conference.members.contains(user)) {
                conference.members.add(user);
            }
            callback.onSuccess(conference);
        }
    }

    public synchronized void inviteUserToJoinConference(String confId, String username, String ext,
                                                        EMValueCallBack<String> callback) {
        EMConference conference = conferences.get(confId);
        if (conference == null || !conference.members.contains(EMClient.getInstance().getCurrentUser())) {
            callback.onError(4, "不在会议" + confId + "中，无法邀请！");
        } else {
            conference.invitations.put(username, ext);
            callback.onSuccess(username);
        }
    }

    public synchronized void exitConference(String confId) {
        EMConference conference = conferences.get(confId);
        if (conference != null) {
            conference.members.remove(EMClient.getInstance().getCurrentUser());
        }
    }
}
