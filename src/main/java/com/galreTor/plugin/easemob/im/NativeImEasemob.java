/*
 * Bridges JavaScript calls from a Cordova web view to the Easemob chat SDK, mostly through the
 * DemoHelper singleton. execute matches an action name and runs the matching private method on
 * Cordova's thread pool, so each method answers its CallbackContext later, either directly or from
 * an SDK callback. Voice and video calls open a call screen with startActivityForResult and are
 * answered in onActivityResult through the shared callbackContext field. A conference start is
 * answered when a local broadcast reaches localEventReciver, which replies through
 * conferenceCallbackContext. initialize must run first, since it initializes DemoHelper and
 * registers that receiver, which onDestroy unregisters.
 */
package com.galreTor.plugin.easemob.im;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信即时通讯Cordova插件
 */
@SuppressLint("easemob im Plugin")
public class NativeImEasemob extends CordovaPlugin {
    private static final String LOG_TAG = "NativeImEasemob";                   //日志标签
    private static final String Conference_INTENT = "com.galreTor.plugin.easemob.im.conference.ConferenceActivity";
    /**
     * Voice_INTENT and Video_INTENT are used as intent action strings, not as class references.
     * The screen that opens is whichever activity in this app's package declares the matching
     * action in its intent filter.
     */
    private static final String Video_INTENT = "com.galreTor.plugin.easemob.im.ui.VideoCallActivity";
    private static final String Voice_INTENT = "com.galreTor.plugin.easemob.im.ui.VoiceCallActivity";
    private final String pluginName = "NativeImEasemob";             //插件名称
    /**
     * When true, logMessage writes info-level logs; when false it is silent. The direct Log.d
     * calls in login, logout and onActivityResult still log either way.
     */
    private  boolean debug = true;                                 //日志开关
    private Context myContext = null;                                      //上下文对象
    private CordovaWebView myView = null;                                  //实例对象

    private boolean called = false;
    private boolean canceled = false;
    /**
     * Tags the startActivityForResult calls from sendVoiceCall and sendVideoCall so
     * onActivityResult can pick out their results. Voice and video share this code, so a result
     * alone does not say which kind of call ended.
     */
    public static final int REQUEST_CODE = 143181960;

    /**
     * Voice and video both store their context here. If a second call starts before the first
     * result returns, only the newer context is answered.
     */
    private CallbackContext callbackContext;                        //当前通话的回调
    private CallbackContext conferenceCallbackContext;              //发起会议的回调
    // Result received from the video UI
    private static final String RESULT_INFO = "result";
    private static final String RESULT_ERROR = "error";
    private static final String RESULT_CANCEL = "cancel";

    /**
     * Conference results arrive here rather than from startConferenceCall, and they go to the
     * conferenceCallbackContext field, which startConferenceCall sets to its own context.
     */
    private BroadcastReceiver localEventReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final  String funLogTag = "localEventReciver";
            logMessage(funLogTag,"recive a local Event!");

            if(intent.getAction().equals("action_startconferencecall_done")){
                logMessage(funLogTag,"startConferenceCall done!");
                // Missing extras fall back to defaults: a missing success flag counts as failure,
                // and a missing code becomes -1. That is the same code startConferenceCall uses in
                // its own exception reply.
                boolean success = intent.getBooleanExtra("success",false);
                int code = intent.getIntExtra("code",-1);
                String msg =intent.getStringExtra("message");
                String confid =intent.getStringExtra("confid");
                // JSONObject.put with a null value removes the key rather than storing null. A
                // broadcast without message or confid therefore yields JSON lacking those keys,
                // e.g. {"success":false,"code":-1}.
                JSONObject jo = new JSONObject();
                try{
                    jo.put("success",success);
                    jo.put("code",code);
                    jo.put("message",msg);
                    jo.put("confid",confid);
                }catch (Exception ex){
                    logMessage(funLogTag,ex.toString());
                }
                // success and error carry the same JSON. JS sees identical fields on either path
                // and can branch on which callback fired or on the success key.
                if(success){
                    conferenceCallbackContext.success(jo);
                }else{
                    conferenceCallbackContext.error(jo);
                }
            }
        }
    };

    /**
     * 消息日志输出简化函数
     */
    private void logMessage(String tag,String msg){
        // e.g. logMessage("login", "start call login!") logs at info level under the tag
        // "NativeImEasemob.login", so each method's messages can be filtered by tag.
        if(debug) {
            Log.i(pluginName+"."+tag, msg);
        }
    }
    /**
     * 插件初始化
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView){
        super.initialize(cordova, webView);
        // The application context is kept rather than the activity, so the stored reference
        // outlives activity recreation. login uses it for its network check.
        myContext = this.cordova.getActivity().getApplicationContext();
        myView = webView;
        logMessage("NativeImEasemob","NativeImEasemob初始化开始！");
        // DemoHelper is initialized before the receiver below is registered on its local broadcast
        // manager. Every later action goes through this same singleton.
        DemoHelper.getInstance().init(myContext);

        // Only action_startconferencecall_done is delivered to the receiver. onDestroy unregisters
        // from this same manager, so both steps must use DemoHelper's instance.
        DemoHelper.getInstance().getLocalBroadcastManager()
                .registerReceiver(localEventReciver,new IntentFilter("action_startconferencecall_done"));

        if (EaseUI.getInstance().isMainProcess(myContext)) {
            //当前在主进程中
        }
    }
    /**
     * 分发JS调用，在线程池中异步执行对应的函数
     * @return true 已处理 否则为未知的action
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Each branch returns to Cordova at once and runs the work on a pool thread. The methods
        // below therefore run off the UI thread and deliver their results only through the
        // context.
        if (action.equals("login")) {
            logMessage("NativeImEasemob","login");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    login(args, callbackContext);
                }
            });
        }else if (action.equals("logout")) {
            logMessage("NativeImEasemob","logout");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    logout(args, callbackContext);
                }
            });
        }else  if (action.equals("sendVideoCall")) {
            logMessage("NativeImEasemob","sendVideoCall");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    sendVideoCall(args, callbackContext);
                }
            });
        }else  if (action.equals("sendVoiceCall")) {
            logMessage("NativeImEasemob","sendVoiceCall");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    sendVoiceCall(args, callbackContext);
                }
            });
        }else  if (action.equals("setOutUsersInfo")) {
            logMessage("NativeImEasemob","setOutUsersInfo");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    setOutUsersInfo(args, callbackContext);
                }
            });
        }
        else  if (action.equals("setOneOutUserInfo")) {
            logMessage("NativeImEasemob","setOneOutUserInfo");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    setOneOutUserInfo(args, callbackContext);
                }
            });
        }
        else  if (action.equals("startConferenceCall")) {
            logMessage("NativeImEasemob","startConferenceCall");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    startConferenceCall(args, callbackContext);
                }
            });
        }
        else  if (action.equals("joinConferenceCall")) {
            logMessage("NativeImEasemob","joinConferenceCall");
            this.cordova.getThreadPool().execute(new Runnable() {
                public void run() {
                    joinConferenceCall(args, callbackContext);
                }
            });
        }
        else {
            // An unrecognized action returns false, which Cordova reports to JS as an
            // invalid-action error. No callback is sent from here.
            return false;
        }
        // true only means the action was accepted and queued; success or failure comes later
        // through the context.
        return true;
    }

    /**
     * 返回固定的测试字符串
     */
    private String helloWorld() {
        return "helloWorld";
    }
    /**
     * 发起语音通话
     */
    private void sendVoiceCall(JSONArray args, CallbackContext callbackContext) {
        final  String funLogTag = "sendVoiceCall";
        try {
            logMessage(funLogTag,"start call sendVoiceCall !");
            // Expected args are [caller, target, target nickname, target avatar, isComingCall]. A
            // missing index or a fifth entry not convertible to boolean throws JSONException,
            // which the catch turns into an error object with success false.
            String username = args.getString(0);
            String toUser  = args.getString(1);
            String toUserNickName  = args.getString(2);
            String toUserAvatar  = args.getString(3);
            Boolean isComingCall  = args.getBoolean(4);
            // TextUtils.isEmpty is true for both null and "", so either value is rejected. The
            // caller name is only validated here; the intent carries the target under the
            // "username" extra.
            if(TextUtils.isEmpty(username)){
                callbackContext.error("发送音频通话时用户名不能为空！");
            }else  if(TextUtils.isEmpty(toUser)){
                callbackContext.error("发送音频通话时对象用户名不能为空！");
            }else {


                // An active SDK connection is required, normally from a prior login. Without it no
                // screen opens and JS gets a plain error string.
                if (!EMClient.getInstance().isConnected()) {
                    callbackContext.error("未能连接到服务器，无法发送视频通话命令！");
                } else {
                    Intent intent = new Intent(Voice_INTENT);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    intent.putExtra("isComingCall", isComingCall);
                    intent.putExtra("username", toUser);
                    intent.putExtra("userNickName", toUserNickName);
                    intent.putExtra("userAvatar", toUserAvatar);
                    // setPackage limits resolution of the implicit action to this app's own
                    // package, so another app declaring the same action cannot receive the call
                    // extras.
                    intent.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
                    // The result comes back through onActivityResult with REQUEST_CODE, which then
                    // answers the callbackContext field, set here to this call's context.
                    this.callbackContext = callbackContext;
                    this.cordova.startActivityForResult(this, intent, REQUEST_CODE);

                }
                logMessage(funLogTag,"end call sendVoiceCall !");
            }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                jo.put("message","发送音频通话时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }
    /**
     * 发起视频通话
     */
    private void sendVideoCall(JSONArray args, CallbackContext callbackContext) {
        final  String funLogTag = "sendVideoCall";
        try {
            logMessage(funLogTag,"start call sendVideoCall !");
            // Same argument layout, checks and result path as sendVoiceCall; only the launched
            // action differs. The result arrives in onActivityResult under the same REQUEST_CODE.
            String username = args.getString(0);
            String toUser  = args.getString(1);
            String toUserNickName  = args.getString(2);
            String toUserAvatar  = args.getString(3);
            Boolean isComingCall  = args.getBoolean(4);
            if(TextUtils.isEmpty(username)){
                callbackContext.error("发送视频通话时用户名不能为空！");
            }else  if(TextUtils.isEmpty(toUser)){
                callbackContext.error("发送视频通话时对象用户名不能为空！");
            }else {


                if (!EMClient.getInstance().isConnected()) {
                    callbackContext.error("未能连接到服务器，无法发送视频通话命令！");
                } else {
                    Intent intent = new Intent(Video_INTENT);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    intent.putExtra("isComingCall", isComingCall);
                    intent.putExtra("username", toUser);
                    intent.putExtra("userNickName", toUserNickName);
                    intent.putExtra("userAvatar", toUserAvatar);
                    intent.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
                    this.callbackContext = callbackContext;
                    this.cordova.startActivityForResult(this, intent, REQUEST_CODE);

                }
                logMessage(funLogTag,"end call sendVideoCall !");
            }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                jo.put("message","发送视频通话时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }

    /**
     * 注销
     */
    private void logout(JSONArray args, CallbackContext callbackContext) {
        final  String funLogTag = "logout";
        try {
            logMessage(funLogTag,"start call logout!");
            // The username must be non-empty, but it is not passed to DemoHelper.logout.
            String username = args.getString(0);
            if(TextUtils.isEmpty(username)){
                callbackContext.error("注销时用户名不能为空！");
            }else {
                // The call can return before the reply is sent; the reply comes from onSuccess or
                // onError. The log line after this call may therefore run before either callback.
                DemoHelper.getInstance().logout(false,new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.d(funLogTag, "logout: onSuccess");
                        // Logout success sends a plain string while its failure sends a JSON
                        // object, so JS handlers must accept both shapes.
                        callbackContext.success("注销成功！");
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d(funLogTag, "logout: onError: " + code);
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("success", false);
                            jo.put("code", code);
                            jo.put("message", message);
                        } catch (Exception ex) {
                            logMessage(funLogTag, ex.toString());
                        }
                        callbackContext.error(jo);

                    }
                });

                logMessage(funLogTag, "end call logout!");
            }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                jo.put("message","注销时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }

/**
 * 登录
 */
private void login(JSONArray args, CallbackContext callbackContext){
    final String funLogTag = "login";

    try {
        logMessage(funLogTag,"start call login!");
        // args are [username, password]. The network check runs before the empty-field checks, so
        // with no network JS gets the network error even for empty input.
        String username = args.getString(0);
        String password = args.getString(1);
        // 判断网络是否连接
        if (!EaseCommonUtils.isNetWorkConnected(myContext)) {
            callbackContext.error("登录时网络异常，无法登录！");
        }else  if(TextUtils.isEmpty(username)){
            callbackContext.error("登录时用户名不能为空！");
        }else  if(TextUtils.isEmpty(password)){
            callbackContext.error("登录时密码不能为空！");
        }else {
            // 调用sdk登陆方法登陆聊天服务器
            if(DemoHelper.getInstance().isLoggedIn() && username.equals(EMClient.getInstance().getCurrentUser())){
                //该用户已经登录过了，重新登录也不发请求，直接这里处理了
                JSONObject jo = new JSONObject();
                // This reply matches the onSuccess reply below, {"success":true,"code":0,...}, so
                // JS cannot tell a reused session from a fresh login.
                try {
                    jo.put("success", true);
                    jo.put("code", 0);
                    jo.put("message", "登录成功！");
                } catch (Exception ex) {
                    logMessage(funLogTag, ex.toString());
                }
                callbackContext.success(jo);
            }else{
                Log.d(funLogTag,"EMClient.getInstance().login");
                // This branch is reached when no user is logged in or a different user is. The SDK
                // reports through the callback after this call, and username is captured by it, so
                // it must stay effectively final.
                EMClient.getInstance().login(username, password, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        Log.d(funLogTag, "login: onSuccess");
                        // 登录成功后才记录当前用户名
                        DemoHelper.getInstance().setCurrentUserName(username);
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("success", true);
                            jo.put("code", 0);
                            jo.put("message", "登录成功！");
                        } catch (Exception ex) {
                            logMessage(funLogTag, ex.toString());
                        }
                        callbackContext.success(jo);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        Log.d(funLogTag, "login: onProgress");
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // The error JSON carries the SDK's own code and message; a null message
                        // drops the key from the object.
                        Log.d(funLogTag, "login: onError: " + code);
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("success", false);
                            jo.put("code", code);
                            jo.put("message", message);
                        } catch (Exception ex) {
                            logMessage(funLogTag, ex.toString());
                        }
                        callbackContext.error(jo);
                    }
                });

                logMessage(funLogTag,"end call login!");
            }
        }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                jo.put("message","登录时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }

    /**
     * 插件销毁或页面重新加载时注销广播接收器
     */
    @Override
    public void onDestroy() {
        // Without this call the receiver stays registered on the helper's manager after the plugin
        // is destroyed.
        DemoHelper.getInstance().getLocalBroadcastManager().unregisterReceiver(localEventReciver);
    }

    /**
     * 主动回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for any other request code are ignored here, and their contexts are not answered
        // by this method.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                JSONObject obj = new JSONObject();
                try {
                    // e.g. RESULT_OK yields {"result":"调用完成","cancel":false}.
                    obj.put(RESULT_INFO, "调用完成");
                    obj.put(RESULT_CANCEL,false);
                } catch (JSONException e) {
                    // This should never happen
                    Log.d(LOG_TAG, "This should never happen");
                }

                this.callbackContext.success(obj);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put(RESULT_INFO, "取消");
                    obj.put(RESULT_CANCEL, true);
                } catch (JSONException e) {
                    // This should never happen
                    Log.d(LOG_TAG, "This should never happen");
                }
                // A canceled call screen is still reported through success, not error, with
                // {"result":"取消","cancel":true}. JS must read the cancel flag to tell the two
                // cases apart.
                this.callbackContext.success(obj);
            } else {
                // Any other result code, such as a custom code set by the call screen, becomes a
                // plain error string instead of a JSON object.
                this.callbackContext.error("Unexpected error");
            }
        }
    }
    /**
     * 批量设置用户数据
     */
    private void setOutUsersInfo(JSONArray args, CallbackContext callbackContext){
        final String funLogTag = "setOutUsersInfo";

        try {
            logMessage(funLogTag,"start call setOutUsersInfo!");
            // args[0] must be a JSON array. A missing or non-array entry throws JSONException,
            // which the catch answers with an error object.
            JSONArray usersInfo = args.getJSONArray(0);
            if (usersInfo ==null){
                callbackContext.error("批量设置用户数据信息传入了无效的参数！");
            }else  {
                // The whole array goes to DemoHelper as is, and its entries' format is not checked
                // here. Success is sent as soon as this call returns.
                DemoHelper.getInstance().setOutUsersInfo(usersInfo);
                JSONObject jo = new JSONObject();
                try {
                    jo.put("success", true);
                    jo.put("code", 0);
                    jo.put("message", "设置成功！");
                } catch (Exception ex) {
                    logMessage(funLogTag, ex.toString());
                }
                callbackContext.success(jo);
                logMessage(funLogTag, "end setOutUsersInfo!");
            }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                jo.put("message","批量设置用户数据信息时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }
    /**
     * 添加或更新一个用户数据
     */
    private void setOneOutUserInfo(JSONArray args, CallbackContext callbackContext){
        final String funLogTag = "setOneOutUserInfo";

        try {
            logMessage(funLogTag,"start call setOneOutUserInfo!");
            // Follows the same pattern as setOutUsersInfo, but for one JSON object at args[0]. A
            // missing or non-object entry throws JSONException and ends in the catch.
            JSONObject userInfo = args.getJSONObject(0);
            if (userInfo ==null){
                callbackContext.error("添加或更新一个用户数据信息时传入了无效的参数！");
            }else  {
                DemoHelper.getInstance().setOneOutUserInfo(userInfo);
                JSONObject jo = new JSONObject();
                try {
                    jo.put("success", true);
                    jo.put("code", 0);
                    jo.put("message", "设置成功！");
                } catch (Exception ex) {
                    logMessage(funLogTag, ex.toString());
                }
                callbackContext.success(jo);
                logMessage(funLogTag, "end setOneOutUserInfo!");
            }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                jo.put("message","添加或更新一个用户数据信息时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }

    /**
     * 开始一个多人视频会议，结果由广播接收器回调
     */
    private void startConferenceCall(JSONArray args, CallbackContext callbackContext){
        final String funLogTag = "startConferenceCall";

        try {
            logMessage(funLogTag,"start call startConferenceCall!");
            // args[0] is the participant array, handed to DemoHelper unchanged.
            JSONArray joinUsersInfoArray = args.getJSONArray(0);
            if (joinUsersInfoArray ==null){
                callbackContext.error("多人视频会议信息传入了无效的参数！");
            }else  {
                // No callback is sent here on success; the result arrives later through the
                // action_startconferencecall_done broadcast, answered to this context.
                this.conferenceCallbackContext = callbackContext;
                // The context is stored before starting, so a done broadcast sent during or right
                // after this call already finds it.
                DemoHelper.getInstance().startConferenceCall(joinUsersInfoArray);

                logMessage(funLogTag, "end startConferenceCall!");
            }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                // Code -1 matches the receiver's default for a missing code, so JS can treat both
                // failure paths alike.
                jo.put("code",-1);
                jo.put("message","开始多人视频会议时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }
    /**
     * 加入一个多人视频会议
     */
    private void joinConferenceCall(JSONArray args, CallbackContext callbackContext){
        final String funLogTag = "joinConferenceCall";

        try {
            logMessage(funLogTag,"start call joinConferenceCall!");

            // args are [confId, password, extension]. Only confId and extension are checked, so
            // the password may be empty.
            String confId = args.getString(0);
            String password = args.getString(1);
            String extension = args.getString(2);
            if (TextUtils.isEmpty(confId)){
                callbackContext.error("加入多人视频会议时会议id不能为空！");
            }else  if (TextUtils.isEmpty(extension)){
                callbackContext.error("加入多人视频会议信息时传入了无效的扩展参数！");
            }else  {
                // Success is answered as soon as goConference returns. This class sends no later
                // message about whether the join worked.
                DemoHelper.getInstance().goConference(confId,password,extension);
                JSONObject jo = new JSONObject();
                try {
                    jo.put("success", true);
                    jo.put("code", 0);
                    jo.put("message", "加入多人视频会议成功！");
                } catch (Exception ex) {
                    logMessage(funLogTag, ex.toString());
                }
                callbackContext.success(jo);
                logMessage(funLogTag, "end joinConferenceCall!");
            }
        }catch (Exception ex){
            logMessage(funLogTag,ex.toString());
            JSONObject jo = new JSONObject();
            try {
                jo.put("success",false);
                jo.put("code",-1);
                jo.put("message","加入多人视频会议时出现异常！ex="+ex.toString());
            }catch (Exception e){
                logMessage(funLogTag,e.toString());
            }
            callbackContext.error(jo);
        }
    }
}
