/*
 * Keeps the voice call screen as it is and only overrides makeCall to place a video call to the
 * same username.
 */
package com.galreTor.plugin.easemob.im.ui;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 视频通话界面，与语音通话只有拨打方式不同
 */
public class VideoCallActivity extends VoiceCallActivity {
    @Override
    protected void makeCall() throws HyphenateException {
        EMClient.getInstance().callManager().makeVideoCall(username);
    }
}
