/*
 * Imitates cordova.js under Robolectric: it builds MainActivity, takes the web view's
 * WebChromeClient and sends the gap_init, gap and gap_poll prompts that Cordova's prompt bridge
 * answers. send posts one plugin call under a numbered callback id; answer then idles the main
 * looper, polls queued messages into the answers map and plays any started activity, until that id
 * is answered or ten seconds pass. Each send resets screen and shown, which then describe the last
 * screen played.
 */
package com.user.dispatcher.galreTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * cordova.js的桥：启动MainActivity，经SystemWebView的WebChromeClient.onJsPrompt调用插件，
 * 并像用户一样操作插件打开的界面
 */
public class Bridge {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Takes the first child of the content view as the web view; the cast fails if it is anything
     * else.
     */
    private final WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    private final WebChromeClient chromeClient = shadowOf(webView).getWebChromeClient();
    /**
     * gap_init returns the bridge secret that each later gap and gap_poll prompt carries; the
     * field order matters, as webView and chromeClient must be set first.
     */
    private final String secret = prompt("", "gap_init:0");
    /**
     * Answers received but not yet collected, by callback id; answer removes each one it returns.
     */
    private final Map<String, String> answers = new HashMap<>();
    private int callbackId;
    /** 是否打印打开的界面 */
    public boolean print;
    /** true按挂断离开界面，false按返回键 */
    public boolean hangUp = true;
    /** 最近一次调用打开的界面及其显示的文字 */
    public Activity screen;
    public String shown;

    /**
     * Calls onJsPrompt directly with a receiver that does nothing and reads back the string the
     * bridge confirmed.
     */
    private String prompt(String message, String defaultValue) {
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        chromeClient.onJsPrompt(webView, "https://localhost/", message, defaultValue, result);
        return result.getStringResult();
    }

    /**
     * 如cordova.exec一样调用插件，返回JavaScript收到的回答："success 内容"或"error 内容"，超时为null
     */
    public String exec(String action, String args) throws Exception {
        return answer(send(action, args));
    }

    /** 调用插件而不等回答，返回回调id */
    public String send(String action, String args) {
        // Ids count up per Bridge, e.g. the third call gets NativeImEasemob3, so no two calls
        // share an answer key.
        String id = "NativeImEasemob" + (++callbackId);
        screen = null;
        shown = null;
        // Messages returned with the exec prompt itself are parsed at once, so an immediate answer
        // is stored before polling starts.
        read(prompt(args, "gap:[" + secret + ",\"NativeImEasemob\",\"" + action + "\",\"" + id + "\"]"));
        return id;
    }

    /** 等待回调id的回答，其间操作打开的界面 */
    public String answer(String id) throws Exception {
        // Runs at least once, then every 10 ms until the id is answered or 10 s pass; on timeout
        // remove returns null.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            read(prompt("", "gap_poll:" + secret));
            // At most one started activity is played per round; any others are picked up in later
            // rounds.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                play(started);
            }
        } while (!answers.containsKey(id) && System.currentTimeMillis() < end);
        return answers.remove(id);
    }

    /** 解析gap_poll的回答："长度 消息"依次相连，插件结果为"S01 回调id 内容"（F为失败） */
    private void read(String messages) {
        // Each message is 'length space body' and i jumps past the body; a '*' where a length
        // should be stops the loop. E.g. '9 S01 7 sok' stores answers["7"] = "success ok".
        for (int i = 0; messages != null && i < messages.length() && messages.charAt(i) != '*'; ) {
            int space = messages.indexOf(' ', i);
            int end = space + 1 + Integer.parseInt(messages.substring(i, space));
            String message = messages.substring(space + 1, end);
            i = end;
            // Only plugin results starting with S or F are kept; other messages are skipped.
            if (message.charAt(0) == 'S' || message.charAt(0) == 'F') {
                String[] parts = message.split(" ", 3);
                // A leading 's' marks a string payload and is dropped; JSON payloads are kept as
                // they are.
                String payload = parts[2].startsWith("s") ? parts[2].substring(1) : parts[2];
                answers.put(parts[1], (message.charAt(0) == 'S' ? "success " : "error ") + payload);
            }
        }
    }

    /** 显示插件打开的界面，按挂断或返回键 */
    private void play(Intent intent) throws Exception {
        // Resolves the target class through the package manager, then builds that activity from a
        // copy of the intent.
        String name = activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(intent))
                .setup().get();
        shown = ((TextView) screen.findViewById(R.id.tv_nick)).getText().toString();
        if (print) {
            System.out.println("  [" + name.substring(name.lastIndexOf('.') + 1) + "] " + shown.replace('\n', ' '));
        }
        // A screen that finished itself in onCreate, as after a refused call or failed join, is
        // not pressed.
        if (!screen.isFinishing()) {
            if (hangUp) {
                screen.findViewById(R.id.btn_hangup_call).performClick();
            } else {
                screen.onBackPressed();
            }
        }
        // 为结果打开的界面（请求码不是-1），像Android一样把结果交回MainActivity
        if (shadowOf(activity).getNextStartedActivityForResult().requestCode != -1) {
            // Delivers the screen's result code and data to MainActivity together with the intent
            // that started it.
            shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
    }
}
