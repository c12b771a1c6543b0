/*
 * Process-wide singleton holding the signed-in user name, a nickname table keyed by username and
 * the local broadcast manager, and opening the conference screen. init must run first, since
 * appContext and broadcastManager stay null until then. The nickname setters and the lookup are
 * synchronized on the instance, so table updates and reads from screens do not interleave.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galreTor.plugin.easemob.im.conference.ConferenceActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件、IM客户端与通话、会议界面之间的帮助类
 */
public class DemoHelper {
    private static DemoHelper instance = null;
    private Context appContext;
    private LocalBroadcastManager broadcastManager;
    private String currentUserName;
    // 外部设置的用户数据，按用户名保存 {"username", "userNickName", "userAvatar"}
    private final Map<String, JSONObject> outUsersInfo = new HashMap<>();

    /**
     * Synchronized on the class, so concurrent first calls still create one instance.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, not the one passed, so the helper does not hold on to an
        // activity.
        appContext = context.getApplicationContext();
        broadcastManager = LocalBroadcastManager.getInstance(appContext);
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        return broadcastManager;
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    /**
     * Asks the IM client, not currentUserName, whether a user is signed in.
     */
    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Cleared only on success; a failed logout leaves the stored name as it was.
                setCurrentUserName(null);
                callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * Stored in array order, so a later entry for a username replaces an earlier one; an element
     * without username throws after the earlier ones are already stored.
     */
    public synchronized void setOutUsersInfo(JSONArray usersInfo) throws JSONException {
        for (int i = 0; i < usersInfo.length(); i++) {
            setOneOutUserInfo(usersInfo.getJSONObject(i));
        }
    }

    public synchronized void setOneOutUserInfo(JSONObject userInfo) throws JSONException {
        // The whole object is stored and replaces any previous entry for that username.
        outUsersInfo.put(userInfo.getString("username"), userInfo);
    }

    /**
     * 用户的昵称：外部设置的昵称，没有则为用户名
     */
    public synchronized String getUserNickName(String username) {
        JSONObject userInfo = outUsersInfo.get(username);
        // optString gives an empty string for a missing key, so {"username":"carol"} with no
        // userNickName still yields carol.
        String nickName = userInfo == null ? null : userInfo.optString("userNickName");
        return TextUtils.isEmpty(nickName) ? username : nickName;
    }

    /**
     * 打开会议界面发起会议并邀请这些用户，结果由广播action_startconferencecall_done通知
     */
    public void startConferenceCall(JSONArray joinUsersInfo) throws JSONException {
        // Each entry is stored as user info before its name is taken, so nicknames given here show
        // on the conference screen; a JSONException midway leaves earlier entries stored and opens
        // nothing.
        String[] usernames = new String[joinUsersInfo.length()];
        for (int i = 0; i < usernames.length; i++) {
            JSONObject userInfo = joinUsersInfo.getJSONObject(i);
            setOneOutUserInfo(userInfo);
            usernames[i] = userInfo.getString("username");
        }
        startConferenceActivity(new Intent().putExtra("users", usernames));
    }

    /**
     * 打开会议界面加入会议
     */
    public void goConference(String confId, String password, String extension) {
        startConferenceActivity(new Intent().putExtra("confId", confId).putExtra("password", password)
                .putExtra("extension", extension));
    }

    private void startConferenceActivity(Intent intent) {
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setClass(appContext, ConferenceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
