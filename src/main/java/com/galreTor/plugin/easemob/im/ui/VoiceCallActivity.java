/*
 * Fills the nickname view, then answers or dials from onCreate, where subclasses change only the
 * dialing step through makeCall. Hang-up and back both end the call before the screen closes.
 */
package com.galreTor.plugin.easemob.im.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.user.dispatcher.galreTor.R;

/**
 * 语音通话界面：拨打或接听对方，挂断返回RESULT_OK，返回键或通话被拒返回RESULT_CANCELED
 */
public class VoiceCallActivity extends Activity {
    /**
     * Read from the username extra in onCreate before makeCall runs; protected so overrides of
     * makeCall can dial it.
     */
    protected String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        username = getIntent().getStringExtra("username");
        String nickName = getIntent().getStringExtra("userNickName");
        TextView nickView = findViewById(R.id.tv_nick);
        // A missing or empty userNickName extra falls back to DemoHelper's lookup, which falls
        // back to the username itself.
        nickView.setText(TextUtils.isEmpty(nickName)
                ? DemoHelper.getInstance().getUserNickName(username) : nickName);
        findViewById(R.id.btn_hangup_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMClient.getInstance().callManager().endCall();
                setResult(RESULT_OK);
                finish();
            }
        });
        // A refused call replaces the nickname with the exception message and finishes without
        // setResult, so the caller sees RESULT_CANCELED.
        try {
            if (getIntent().getBooleanExtra("isComingCall", false)) {
                EMClient.getInstance().callManager().answerCall();
            } else {
                makeCall();
            }
        } catch (HyphenateException e) {
            nickView.setText(e.getMessage());
            finish();
        }
    }

    protected void makeCall() throws HyphenateException {
        EMClient.getInstance().callManager().makeVoiceCall(username);
    }

    @Override
    public void onBackPressed() {
        EMClient.getInstance().callManager().endCall();
        super.onBackPressed();
    }
}
