/*
 * Drives the plugin through Bridge as the web page would and compares each answer with the exact
 * text JavaScript receives, prefixed with success or error. Each test builds a fresh Bridge and
 * logs out first, since the IM client and DemoHelper are singletons whose user, calls and
 * nicknames can carry over. Call tests steer the opened screen with Bridge.hangUp and read its
 * text from Bridge.shown.
 */
package com.galreTor.plugin.easemob.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.galreTor.plugin.easemob.im.conference.ConferenceActivity;
import com.galreTor.plugin.easemob.im.ui.VideoCallActivity;
import com.galreTor.plugin.easemob.im.ui.VoiceCallActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.user.dispatcher.galreTor.Bridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 经Cordova的桥调用插件的每个action，如JavaScript一样检查回答
 */
@RunWith(RobolectricTestRunner.class)
public class NativeImEasemobTest {
    /**
     * Answers shared by several tests; a call answers with cancel true after the back key or when
     * its screen closed on its own.
     */
    private static final String LOGGED_IN = "success {\"success\":true,\"code\":0,\"message\":\"登录成功！\"}";
    private static final String SET = "success {\"success\":true,\"code\":0,\"message\":\"设置成功！\"}";
    private static final String CALL_DONE = "success {\"result\":\"调用完成\",\"cancel\":false}";
    private static final String CALL_CANCELED = "success {\"result\":\"取消\",\"cancel\":true}";
    private Bridge bridge;

    @Before
    public void start() throws Exception {
        bridge = new Bridge();
        bridge.exec("logout", "[\"alice\"]");
    }

    private String login() throws Exception {
        return bridge.exec("login", "[\"alice\",\"pw\"]");
    }

    @Test
    public void loginAndLogout() throws Exception {
        assertEquals(LOGGED_IN, login());
        // 已登录时另一用户登录，换为该用户
        assertEquals(LOGGED_IN, bridge.exec("login", "[\"bob\",\"pw\"]"));
        assertEquals("bob", EMClient.getInstance().getCurrentUser());
        assertEquals("bob", DemoHelper.getInstance().getCurrentUserName());
        assertEquals("success 注销成功！", bridge.exec("logout", "[\"alice\"]"));
        assertFalse(EMClient.getInstance().isConnected());
    }

    @Test
    public void loginAndLogoutErrors() throws Exception {
        assertEquals("error 登录时用户名不能为空！", bridge.exec("login", "[\"\",\"pw\"]"));
        assertEquals("error 登录时密码不能为空！", bridge.exec("login", "[\"alice\",\"\"]"));
        assertEquals("error 注销时用户名不能为空！", bridge.exec("logout", "[\"\"]"));
        // With no active network, login is expected to answer with the network error instead of
        // signing in.
        shadowOf((ConnectivityManager) bridge.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals("error 登录时网络异常，无法登录！", login());
        // An unknown action gets Cordova's generic invalid-action error.
        assertEquals("error Invalid action", bridge.exec("hello", "[]"));
    }

    @Test
    public void usersInfoGiveNickNames() throws Exception {
        // The later setOneOutUserInfo replaces bob's nickname, so the voice call below shows 小鲍,
        // not 鲍勃.
        assertEquals(SET, bridge.exec("setOutUsersInfo", "[[{\"username\":\"bob\",\"userNickName\":\"鲍勃\"},"
                + "{\"username\":\"carol\",\"userNickName\":\"卡罗尔\"}]]"));
        assertEquals(SET, bridge.exec("setOneOutUserInfo", "[{\"username\":\"bob\",\"userNickName\":\"小鲍\"}]"));
        // An object where an array is expected, and the reverse, give error answers that start
        // with a JSON failure object.
        assertTrue(bridge.exec("setOutUsersInfo", "[{}]").startsWith("error {\"success\":false,\"message\":\"批量设置"));
        assertTrue(bridge.exec("setOneOutUserInfo", "[[]]").startsWith("error {\"success\":false,\"message\":\"添加或更新"));
        login();
        // The third argument is the nickname; left empty, the screen falls back to the stored one.
        assertEquals(CALL_DONE, bridge.exec("sendVoiceCall", "[\"alice\",\"bob\",\"\",\"\",false]"));
        assertEquals("小鲍", bridge.shown);
        assertEquals(CALL_DONE, bridge.exec("sendVideoCall", "[\"alice\",\"carol\",\"\",\"\",false]"));
        assertEquals("卡罗尔", bridge.shown);
    }

    @Test
    public void callsOpenTheirScreens() throws Exception {
        login();
        assertEquals(CALL_DONE, bridge.exec("sendVoiceCall", "[\"alice\",\"bob\",\"鲍勃\",\"\",false]"));
        assertEquals(VoiceCallActivity.class, bridge.screen.getClass());
        assertEquals("鲍勃", bridge.shown);
        // With hangUp false Bridge presses back, so this call answers as canceled.
        bridge.hangUp = false;
        assertEquals(CALL_CANCELED, bridge.exec("sendVideoCall", "[\"alice\",\"bob\",\"鲍勃\",\"\",true]"));
        assertEquals(VideoCallActivity.class, bridge.screen.getClass());
        // 通话结束后可以再打
        bridge.hangUp = true;
        assertEquals(CALL_DONE, bridge.exec("sendVideoCall", "[\"alice\",\"bob\",\"鲍勃\",\"\",false]"));
        // 通话界面打开时JS的其他调用不取走通话结果
        String call = bridge.send("sendVoiceCall", "[\"alice\",\"bob\",\"鲍勃\",\"\",false]");
        // This exec also plays the call screen that send started, so the call's answer is stored
        // under its own id and collected by answer(call) afterwards.
        assertEquals(SET, bridge.exec("setOneOutUserInfo", "[{\"username\":\"carol\"}]"));
        assertEquals(CALL_DONE, bridge.answer(call));
    }

    @Test
    public void callErrors() throws Exception {
        // Before login the call is refused with a connection error and no screen is opened.
        assertEquals("error 未能连接到服务器，无法发送视频通话命令！", bridge.exec("sendVoiceCall", "[\"alice\",\"bob\",\"\",\"\",false]"));
        assertNull(bridge.screen);
        login();
        assertEquals("error 发送音频通话时对象用户名不能为空！", bridge.exec("sendVoiceCall", "[\"alice\",\"\",\"\",\"\",false]"));
        // Leaving out the fifth argument gives a JSON error answer.
        assertTrue(bridge.exec("sendVideoCall", "[\"alice\",\"bob\",\"\",\"\"]").startsWith("error {\"success\":false"));
        // 客户端拒绝通话时界面关闭，回答取消
        EMClient.getInstance().callManager().makeVoiceCall("carol");
        // The call placed directly on the client above is never ended, so the client refuses this
        // one with its busy message.
        assertEquals(CALL_CANCELED, bridge.exec("sendVoiceCall", "[\"alice\",\"bob\",\"\",\"\",false]"));
        assertEquals("正在通话中！", bridge.shown);
    }

    @Test
    public void conferenceIsStartedAndJoined() throws Exception {
        login();
        String started = bridge.exec("startConferenceCall", "[[{\"username\":\"bob\",\"userNickName\":\"鲍勃\"},{\"username\":\"carol\"}]]");
        // Skips the 8 characters of 'success ' and reads the generated id from the JSON answer.
        String confId = new JSONObject(started.substring(8)).getString("confid");
        assertEquals("success {\"success\":true,\"code\":0,\"message\":\"发起多人视频会议成功！\",\"confid\":\"" + confId + "\"}", started);
        assertEquals(ConferenceActivity.class, bridge.screen.getClass());
        // alice has no nickname, bob's comes from the start arguments and carol's entry has none.
        assertEquals("会议" + confId + "：alice\n已邀请：鲍勃\n已邀请：carol", bridge.shown);
        String joined = "success {\"success\":true,\"code\":0,\"message\":\"加入多人视频会议成功！\"}";
        // Still signed in as alice, who rejoins her conference after the hang-up on the start
        // screen removed her; bob, the third argument, is shown as the inviter.
        assertEquals(joined, bridge.exec("joinConferenceCall", "[\"" + confId + "\",\"\",\"bob\"]"));
        assertEquals("会议" + confId + "：alice\n邀请人：鲍勃", bridge.shown);
        // 加入在界面上进行：会议不存在时界面显示失败并关闭
        assertEquals(joined, bridge.exec("joinConferenceCall", "[\"0\",\"\",\"bob\"]"));
        assertEquals("会议0不存在！", bridge.shown);
        assertTrue(bridge.screen.isFinishing());
        // 会议结果到达前JS的其他调用不取走它
        String start = bridge.send("startConferenceCall", "[[{\"username\":\"bob\"}]]");
        assertEquals(SET, bridge.exec("setOneOutUserInfo", "[{\"username\":\"carol\"}]"));
        assertTrue(bridge.answer(start).startsWith("success {\"success\":true"));
    }

    @Test
    public void conferenceErrors() throws Exception {
        // Not signed in, the conference manager's join step reports code 1, which the answer
        // carries with its message.
        assertEquals("error {\"success\":false,\"code\":1,\"message\":\"未登录，无法加入会议！\"}",
                bridge.exec("startConferenceCall", "[[{\"username\":\"bob\"}]]"));
        // A non-array argument gives code -1.
        assertTrue(bridge.exec("startConferenceCall", "[{}]").startsWith("error {\"success\":false,\"code\":-1"));
        assertEquals("error 加入多人视频会议时会议id不能为空！", bridge.exec("joinConferenceCall", "[\"\",\"\",\"bob\"]"));
        // An empty third argument, the inviter, is refused.
        assertEquals("error 加入多人视频会议信息时传入了无效的扩展参数！", bridge.exec("joinConferenceCall", "[\"1\",\"\",\"\"]"));
    }
}
