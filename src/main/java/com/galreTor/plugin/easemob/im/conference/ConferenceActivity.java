/*
 * Runs one conference screen whose path is picked by the launching intent, and keeps the active
 * conference id in confId for the hang-up button to leave. Create and join results arrive through
 * manager callbacks, which fill confId and rewrite the single nickname TextView. On the start
 * path, invitations are issued only after the creator's join succeeds, and each invitation outcome
 * is appended to the TextView afterwards. Only the start path reports back through a broadcast;
 * the join path reports only on screen.
 */
package com.galreTor.plugin.easemob.im.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConference;
import com.hyphenate.chat.EMConferenceManager;
import com.hyphenate.chatuidemo.DemoHelper;
import com.user.dispatcher.galreTor.R;

/**
 * 多人视频会议界面。发起：创建并加入会议，邀请各用户，结果以本地广播action_startconferencecall_done通知插件；
 * 加入：以密码加入confId会议，并显示邀请人
 */
public class ConferenceActivity extends Activity {
    /**
     * Taken from singletons when the activity is built; sendStartDone needs DemoHelper.init to
     * have set the broadcast manager beforehand.
     */
    private final EMConferenceManager conferenceManager = EMClient.getInstance().conferenceManager();
    private final DemoHelper helper = DemoHelper.getInstance();
    private TextView membersView;
    /**
     * Stays null until a create or join succeeds.
     */
    private String confId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        membersView = findViewById(R.id.tv_nick);
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conferenceManager.exitConference(confId);
                finish();
            }
        });
        Intent intent = getIntent();
        // The presence of confId, not its value, selects the join path, so an empty confId still
        // joins and the manager reports the failure.
        if (intent.hasExtra("confId")) {
            joinConference(intent.getStringExtra("confId"), intent.getStringExtra("password"),
                    intent.getStringExtra("extension"));
        } else {
            startConference(intent.getStringArrayExtra("users"));
        }
    }

    private void startConference(final String[] usernames) {
        // 只把confid告诉JS，加入的人以空密码加入
        conferenceManager.createAndJoinConference("", new EMValueCallBack<EMConference>() {
            @Override
            public void onSuccess(EMConference conference) {
                confId = conference.getConferenceId();
                showMembers(conference, "");
                // One invitation per username, each with the current user name as extension; e.g.
                // members alice, then lines '已邀请：鲍勃' and '已邀请：carol' when only bob has a nickname.
                for (String username : usernames) {
                    conferenceManager.inviteUserToJoinConference(confId, username, helper.getCurrentUserName(),
                            new EMValueCallBack<String>() {
                                @Override
                                public void onSuccess(String invited) {
                                    membersView.append("\n已邀请：" + helper.getUserNickName(invited));
                                }

                                @Override
                                public void onError(int error, String errorMsg) {
                                    membersView.append("\n" + errorMsg);
                                }
                            });
                }
                // Sent once after the loop has issued every invitation; it does not wait for them,
                // and invitation failures do not change it.
                sendStartDone(true, 0, "发起多人视频会议成功！", confId);
            }

            @Override
            public void onError(int error, String errorMsg) {
                // The failure broadcast carries the manager's code and a null confid, and goes out
                // before the message is shown and the screen closes.
                sendStartDone(false, error, errorMsg, null);
                membersView.setText(errorMsg);
                finish();
            }
        });
    }

    private void joinConference(String joinConfId, String password, final String extension) {
        conferenceManager.joinConference(joinConfId, password, new EMValueCallBack<EMConference>() {
            @Override
            public void onSuccess(EMConference conference) {
                confId = conference.getConferenceId();
                // extension holds the inviter's username, which the start path sets to the current
                // user name, so it is shown by nickname.
                showMembers(conference, "\n邀请人：" + helper.getUserNickName(extension));
            }

            @Override
            public void onError(int error, String errorMsg) {
                // A failed join closes the screen with no broadcast.
                membersView.setText(errorMsg);
                finish();
            }
        });
    }

    /**
     * Nicknames are joined by spaces and the last space trimmed before more is appended;
     * conference 3 with members alice and bob and no nicknames gives '会议3：alice bob'.
     */
    private void showMembers(EMConference conference, String more) {
        StringBuilder text = new StringBuilder("会议" + conference.getConferenceId() + "：");
        for (String member : conference.getMembers()) {
            text.append(helper.getUserNickName(member)).append(' ');
        }
        membersView.setText(text.toString().trim() + more);
    }

    /**
     * code is 0 on success; on failure it is the error the manager passed to onError.
     */
    private void sendStartDone(boolean success, int code, String message, String confid) {
        Intent intent = new Intent("action_startconferencecall_done");
        intent.putExtra("success", success);
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        intent.putExtra("confid", confid);
        helper.getLocalBroadcastManager().sendBroadcast(intent);
    }
}
