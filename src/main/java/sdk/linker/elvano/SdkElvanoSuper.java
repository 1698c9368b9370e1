/*
 * Bridges a cocos2d-x game activity to several SDKs: MelleRelOpenApi for platform init, login,
 * logout, payment and exit, OperatorOpenApi for operator billing, and SingleSDK for ads and event
 * logging. Each SDK call returns at once and its callback sets flags later, so callers use the
 * static methods and then poll public static flags such as loginComplete/loginSuccess or
 * payComplete/paySuccess. initSdk must run first, because it stores the activity used for toasts
 * and UI-thread posting and starts the platform init that doLogin otherwise retries. The shared
 * gameData object is filled at login and passed to most SDK calls.
 */
package sdk.linker.elvano;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.mellerel.framework.ErrorCode;
import com.mellerel.framework.MelleRelPublicVariables;
import com.mellerel.framework.callbacklistener.IExitCallBack;
import com.mellerel.framework.callbacklistener.ILoginCallBack;
import com.mellerel.framework.callbacklistener.ILogoutCallBack;
import com.mellerel.framework.callbacklistener.IPayCallBack;
import com.mellerel.framework.callbacklistener.IPlatformInitCallBack;
import com.mellerel.framework.data.GameData;
import com.mellerel.openapi.MelleRelOpenApi;
import com.mellerel.operator.framework.callbacklistener.OptorPayCallBack;
import com.mellerel.operator.openapi.OperatorOpenApi;
import com.elvano.singlesdk.SingleSDK;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and methods, so one copy of each flag is shared by the whole process.
 */
@SuppressLint("SimpleDateFormat") public class SdkElvanoSuper {

    /**
     * Set only by initSdk. Every toast, dialog, UI-thread post and telephony lookup below
     * dereferences it, so those methods need initSdk to have run first.
     */
    static AppActivity mainActivity;

    /**
     * Set true when an init callback reports success, and set back to false only when an init
     * reports the config-read failure. Both initSdk and doLogin skip re-initialising while it is
     * true.
     */
    public static boolean initSuccess = false;
    /**
     * A polled pair: doLogin and doLogout clear both, and every completion path leaves
     * loginSuccess at its final value once loginComplete is true.
     */
    public static boolean loginComplete = false;
    public static boolean loginSuccess = false;
    /**
     * Set by doLogout and logoutCallback. logoutComplete turns true for success and failure alike,
     * and logoutSuccess tells which.
     */
    public static boolean logoutComplete = false;
    public static boolean logoutSuccess = false;
    /**
     * Set by logoutCallback: true only after a successful logout whose type is 110, false for any
     * other type or a failure.
     */
    public static boolean loginAutomaticly = false;
    /**
     * A polled pair read through getPayComplete and getPaySuccess. doPay and doPayMobile clear
     * both, and every completion path leaves paySuccess at its final value once payComplete is
     * true.
     */
    public static boolean payComplete = false;
    public static boolean paySuccess = false;
    /**
     * Order id parsed from the JSON message of the last successful payment. It keeps its previous
     * value when that message has no readable orderId.
     */
    public static String sOrderId = "";

    /**
     * Not assigned in this class. doSingleLog writes it as role_id, and PayRecharge records also
     * embed it directly.
     */
    public static String userGameId = "";
    /**
     * Overwritten with the local time in doLoginFinal just before login is requested. Events
     * logged before any login carry this default.
     */
    static String startTime = "0000-00-00 00:00:00";

    /**
     * True while a platform init started by initSdk or doLogin awaits its callback. doLogin uses
     * it to avoid starting a second init.
     */
    static boolean initRunning = false;
    /**
     * Records which operator billing channels are enabled, read from OptorPayJson after a
     * successful init. doPayMobile chooses among them, and hasPhonePay ORs them.
     */
    static boolean hasMobile = false;
    static boolean hasUnicom = false;
    static boolean hasEgame = false;
    /**
     * Set by doLogout just before asking the platform to log out, so logoutCallback can tell a
     * logout the game asked for from one the platform started. The callback clears it again.
     */
    static boolean logoutByGame = false;
    /**
     * Set true on the UI thread after a successful logout the game did not request, and cleared by
     * the next successful login.
     */
    public static boolean forceLogouted = false;

    /**
     * Written as-is into BhBehavior, RoleLogin, RoleLogout and PayRecharge records. It is not
     * changed in this class.
     */
    public static String userPaied = "0";
    public static String loginAccount = "";
    public static String loginNickName = "none";
    static int loginType = 0;
    /**
     * Shared description of the game, account and role, passed to most SDK calls. Init sets
     * gameName, and a successful login fills the account, role and server fields.
     */
    public static GameData gameData = new GameData();

    /**
     * Registered with the platform at init time, so it runs for every logout, whether doLogout
     * asked for it or the platform started it. It toasts the outcome and sets logoutComplete after
     * logoutSuccess. Because logoutByGame is read and then cleared in the same callback, each
     * doLogout call marks only the next callback as game-requested.
     */
    static ILogoutCallBack logoutCallback = new ILogoutCallBack() {
        @Override
        public void onFinished(String logoutLog, int code, int logoutType) {
            if (code == ErrorCode.SUCCESS) {
                logoutSuccess = true;
                // Logout type 110 is the only one that sets loginAutomaticly; every other
                // successful type clears it.
                if (logoutType == 110) {
                    loginAutomaticly = true;
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mainActivity, "已成功登出，请重新登陆", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                } else {
                    loginAutomaticly = false;
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mainActivity, "已成功登出", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                logoutSuccess = false;
                loginAutomaticly = false;
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mainActivity, "登出失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Flagged only after logoutSuccess is settled, so a poller that sees completion reads
            // the final outcome.
            logoutComplete = true;
            // A logout not requested via doLogout is treated as forced. The warning toast and
            // forceLogouted apply only if that logout succeeded.
            if (!logoutByGame) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (logoutSuccess) {
                            Toast.makeText(mainActivity, "游戏已被强制登出，战场结束后会自动回到登录页面。",
                                    Toast.LENGTH_SHORT).show();
                            forceLogouted = true;
                        }
                    }
                });
            }
            // Cleared so the next logout counts as forced unless another doLogout precedes it.
            logoutByGame = false;
        }
    };

    public static void onStop() {
        MelleRelOpenApi.getInstance().onStopGame(gameData);
    }

    public static void onStart() {
        MelleRelOpenApi.getInstance().onStartGame(gameData);
    }

    /**
     * Resume and pause go to both SDKs. Start and stop go only to MelleRelOpenApi.
     */
    public static void onResume() {
        MelleRelOpenApi.getInstance().onResumeGame(gameData);
        OperatorOpenApi.getInstance().onResumeGame(gameData);
    }

    /**
     * A restart is reported to MelleRelOpenApi as a start.
     */
    public static void onRestart() {
        MelleRelOpenApi.getInstance().onStartGame(gameData);
    }

    public static void onPause() {
        MelleRelOpenApi.getInstance().onPauseGame(gameData);
        OperatorOpenApi.getInstance().onPauseGame(gameData);
    }

    /**
     * Destroys MelleRelOpenApi and SingleSDK; OperatorOpenApi gets no destroy call here.
     */
    public static void onDestory() {
        MelleRelOpenApi.getInstance().onDestroy();
        SingleSDK.getInstance().onDestroy();
    }

    /**
     * MelleRelOpenApi is initialised only while initSuccess is false, but OperatorOpenApi.init
     * runs on every call. initRunning stops doLogin from starting a second init while this one is
     * pending.
     */
    public static void initSdk(AppActivity _mainActivity) {
        mainActivity = _mainActivity; // save mainActivity
        // SingleSDK is started on every call, unlike the guarded platform init below. Its ad page
        // is shown only when it reports an ad available.
        SingleSDK.getInstance().startWithGameId(mainActivity, "YOUR_GAME_ID");
        SingleSDK.getInstance().setLogPolicy(1);
        if (SingleSDK.getInstance().adAvailable()) {
            SingleSDK.getInstance().showAdPage();
        }
        if (!initSuccess) {
            initRunning = true;
            MelleRelOpenApi.getInstance().init(mainActivity, MelleRelPublicVariables.SP_URL_TYPE_CHINA, new IPlatformInitCallBack() {
                @Override
                public void OnInitedCallback(int flag, String description) {
                    // A config-read failure leaves initSuccess false so doLogin will retry init.
                    // Any flag other than this failure or success changes only initRunning.
                    if (flag == ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED) {
                        initSuccess = false;
                    } else if (flag == ErrorCode.SUCCESS) {
                        initSuccess = true;
                        // The three channel flags are cleared before parsing. If a key is missing,
                        // getBoolean throws, and that flag and every later one stay false. For
                        // example, without unicompay, hasMobile is set but hasUnicom and hasEgame
                        // remain false.
                        gameData.setData("gameName", "jjt");
                        hasMobile = false;
                        hasUnicom = false;
                        hasEgame = false;
                        try {
                            JSONObject opj = OperatorOpenApi.getInstance().OptorPayJson(gameData);
                            hasMobile = opj.getBoolean("mobilepay");
                            hasUnicom = opj.getBoolean("unicompay");
                            hasEgame = opj.getBoolean("egamepay");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared for every outcome, so a later doLogin can start its own init
                    // attempt.
                    initRunning = false;
                }
            }, logoutCallback);
        }
        OperatorOpenApi.getInstance().init(mainActivity, MelleRelPublicVariables.SP_URL_TYPE_CHINA);
    }

    /**
     * Starts a login whose result is reported only through loginComplete and loginSuccess. If init
     * has succeeded, it logs in now. If no init has succeeded and none is pending, it starts one
     * and logs in from the success callback. If an init is still pending, the attempt fails at
     * once and the caller can retry.
     */
    public static void doLogin() {
        loginComplete = false;
        loginSuccess = false;
        if (initSuccess) {
            doLoginFinal();
        } else if (!initRunning) {
            initRunning = true;
            // initRunning is set before the init is posted to the UI thread, so a second doLogin
            // in the meantime takes the busy branch.
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MelleRelOpenApi.getInstance().init(mainActivity, MelleRelPublicVariables.SP_URL_TYPE_CHINA,
                            new IPlatformInitCallBack() {
                                @Override
                                public void OnInitedCallback(int flag, String description) {
                                    // Cleared first, so every outcome, including failure, frees a
                                    // later doLogin to retry.
                                    initRunning = false;
                                    // On config-read failure the attempt ends as failed. Any flag
                                    // other than failure or success leaves loginComplete false.
                                    if (flag == ErrorCode.READ_MELLEREL_PLATFORM_CONFIG_FAILED) {
                                        Toast.makeText(mainActivity, "初始化失败,请重试。", Toast.LENGTH_SHORT).show();
                                        initSuccess = false;
                                        loginSuccess = false;
                                        loginComplete = true;
                                    } else if (flag == ErrorCode.SUCCESS) {
                                        initSuccess = true;
                                        gameData.setData("gameName", "jjt");
                                        hasMobile = false;
                                        hasUnicom = false;
                                        hasEgame = false;
                                        try {
                                            JSONObject opj = OperatorOpenApi.getInstance().OptorPayJson(gameData);
                                            hasMobile = opj.getBoolean("mobilepay");
                                            hasUnicom = opj.getBoolean("unicompay");
                                            hasEgame = opj.getBoolean("egamepay");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        doLoginFinal();
                                    }
                                }
                            }, logoutCallback);


                }
            });
        } else {
            // An init is pending, so this attempt ends at once as failed rather than queueing a
            // login.
            loginComplete = true;
            loginSuccess = false;
        }
    }

    /**
     * Logs a RoleLogout event, clears the login and logout flags, and marks the logout as
     * game-requested before the platform logout runs on the UI thread. logoutCallback later sets
     * logoutComplete and logoutSuccess.
     */
    public static void doLogout() {
        doSingleLog("RoleLogout", null);

        loginComplete = false;
        loginSuccess = false;
        logoutComplete = false;
        logoutSuccess = false;
        // Must be set before the logout is posted, so logoutCallback does not treat this logout as
        // forced.
        logoutByGame = true;
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mainActivity, "退出登录", Toast.LENGTH_SHORT).show();
                MelleRelOpenApi.getInstance().logout(gameData);
            }
        });
    }

    /**
     * Records startTime, then asks the platform to log in. On success the callback fills gameData
     * with the user id and fixed role and server values, reports game entry with it, clears
     * forceLogouted and flags success.
     */
    static void doLoginFinal() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        startTime = sDateFormat.format(new Date());
        MelleRelOpenApi.getInstance().login(new ILoginCallBack() {
            @Override
            public void onFinished(String loginLog, String userid, int code) {
                if (code == ErrorCode.SUCCESS) {
                    Log.e("SupreSdk", "userid:" + userid);
                    loginAccount = userid;
                    gameData.setAccountId(userid);
                    gameData.setRoleId("NoRoleId");
                    gameData.setData("gameName", "jjt");
                    gameData.setRoleName("testRoleName");
                    gameData.setServerId("1368310001");
                    gameData.setServerName("serverName");
                    gameData.setRoleLevel("0");
                    // Role creation time is written as whole seconds since the epoch; for example,
                    // 12345678 ms becomes "12345".
                    gameData.setData("roleCreateTime", System.currentTimeMillis() / 1000 + "");
                    MelleRelOpenApi.getInstance().onEnterGame(gameData);
                    forceLogouted = false;
                    // loginSuccess is set before loginComplete, so a poller that sees completion
                    // reads the final result.
                    loginSuccess = true;
                    loginComplete = true;
                } else {
                    loginSuccess = false;
                    loginComplete = true;
                }
            }
        });
    }

    /**
     * Walks each interface and address in the order the system enumerates them and returns the
     * first address that is neither loopback nor link-local; this may be IPv4 or IPv6. If none is
     * found, or on SocketException, it returns 0.0.0.0.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return "0.0.0.0";
    }

    /**
     * Logs RoleReg when isRegister is true and RoleLogin otherwise.
     */
    public static void doLogAccount(boolean isRegister) {
        if (isRegister) {
            doSingleLog("RoleReg", null);
        } else {
            doSingleLog("RoleLogin", null);
        }
    }

    /**
     * Builds one analytics event and hands it to SingleSDK.logEvent. Ids come from the platform
     * config, common fields go into MsgMap, moreInfo may add or override entries, and the action's
     * prefix picks the record layout. An action matching no prefix is still logged, with an empty
     * msg.
     */
    public static void doSingleLog(String action, Map<String, String> moreInfo) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // the "extend" platform config holds up to three '|'-separated ids
        String platformid = MelleRelOpenApi.getInstance().getPlatformConfig("extend", "elvano");
        String opid = "";
        String channelid = "";
        String opgameid = "";
        // Each character goes to one id according to how many separators have been seen. For
        // example, "a|b|c" gives op id a, channel id b and game id c; a fourth segment is dropped,
        // and a string without '|' fills only opid.
        for (int i = 0, split = 0; i < platformid.length(); i++) {
            if (platformid.charAt(i) == '|') {
                split++;
            } else if (split == 0) {
                opid += platformid.charAt(i);
            } else if (split == 1) {
                channelid += platformid.charAt(i);
            } else if (split == 2) {
                opgameid += platformid.charAt(i);
            }
        }

        Map<String, String> MsgMap = new HashMap<String, String>();
        MsgMap.put("action", action);
        MsgMap.put("ver", "1.0.3");
        // event_id is the action with suffix _0; for example, RoleLogin becomes RoleLogin_0.
        MsgMap.put("event_id", action + "_" + "0");
        MsgMap.put("client_ip", getLocalIpAddress());
        // device and account both hold the phone id from AppActivity.
        MsgMap.put("device", AppActivity.getPhoneID());
        MsgMap.put("createtime", sDateFormat.format(new Date()));
        MsgMap.put("server_id", "1368310001");
        MsgMap.put("account", AppActivity.getPhoneID());
        MsgMap.put("pt_account_regtime", ""); //当前平台注册账号时间
        MsgMap.put("pad_id", "");
        MsgMap.put("ad_id", "");
        MsgMap.put("role_type", "");
        MsgMap.put("role_id", userGameId);
        MsgMap.put("op_id", opid);
        MsgMap.put("channel_id", channelid);
        MsgMap.put("opgame_id", opgameid);
        // Entries from moreInfo are copied last, so they replace any default with the same key.
        if (moreInfo != null) {
            for (Map.Entry<String, String> entry : moreInfo.entrySet()) {
                MsgMap.put(entry.getKey(), entry.getValue());
            }
        }

        // build the '|'-separated record for the given action
        String msg = "";
        // Prefixes are tried in this order and the first match wins. Each branch joins fields with
        // '|', and an empty segment between two bars keeps a column position.
        if (action.startsWith("BhBehavior")) {
            msg += MsgMap.get("action") + "|";
            msg += MsgMap.get("event_id") + "|";
            msg += MsgMap.get("ver") + "|";
            msg += MsgMap.get("op_id") + "|";
            msg += MsgMap.get("opgame_id") + "|";
            msg += MsgMap.get("server_id") + "|";
            msg += MsgMap.get("createtime") + "|";
            msg += MsgMap.get("account") + "|";
            msg += MsgMap.get("role_id") + "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += startTime + "|";
            msg += userPaied + "|";
            msg += "action|";
            msg += MsgMap.get("event_id") + "|";
            msg += "|";
            msg += "|";
        } else if (action.startsWith("RoleReg")) {
            msg += MsgMap.get("action") + "|";
            msg += MsgMap.get("event_id") + "|";
            msg += MsgMap.get("ver") + "|";
            msg += MsgMap.get("op_id") + "|";
            msg += MsgMap.get("opgame_id") + "|";
            msg += MsgMap.get("server_id") + "|";
            msg += MsgMap.get("createtime") + "|";
            msg += MsgMap.get("client_ip") + "|";
            msg += MsgMap.get("device") + "|";
            msg += MsgMap.get("account") + "|";
            msg += MsgMap.get("role_id") + "|";
            msg += MsgMap.get("role_type") + "|";
            msg += MsgMap.get("ad_id") + "|";
            msg += MsgMap.get("pt_account_regtime") + "|";
            msg += MsgMap.get("channel_id") + "";
        } else if (action.startsWith("RoleLogin")) {
            msg += MsgMap.get("action") + "|";
            msg += MsgMap.get("event_id") + "|";
            msg += MsgMap.get("ver") + "|";
            msg += MsgMap.get("op_id") + "|";
            msg += MsgMap.get("opgame_id") + "|";
            msg += MsgMap.get("server_id") + "|";
            msg += MsgMap.get("createtime") + "|";
            msg += MsgMap.get("client_ip") + "|";
            msg += MsgMap.get("device") + "|";
            msg += MsgMap.get("account") + "|";
            msg += MsgMap.get("role_id") + "|";
            msg += MsgMap.get("role_type") + "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += startTime + "|";
            msg += userPaied + "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
        } else if (action.startsWith("RoleLogout")) {
            msg += MsgMap.get("action") + "|";
            msg += MsgMap.get("event_id") + "|";
            msg += MsgMap.get("ver") + "|";
            msg += MsgMap.get("op_id") + "|";
            msg += MsgMap.get("opgame_id") + "|";
            msg += MsgMap.get("server_id") + "|";
            msg += MsgMap.get("createtime") + "|";
            msg += MsgMap.get("client_ip") + "|";
            msg += MsgMap.get("device") + "|";
            msg += MsgMap.get("account") + "|";
            msg += MsgMap.get("role_id") + "|";
            msg += MsgMap.get("role_type") + "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += startTime + "|";
            msg += userPaied + "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
            msg += "|";
        } else if (action.startsWith("PayRecharge")) {
            msg += MsgMap.get("action") + "|";
            msg += MsgMap.get("event_id") + "|";
            msg += MsgMap.get("ver") + "|";
            msg += MsgMap.get("op_id") + "|";
            msg += MsgMap.get("opgame_id") + "|";
            msg += MsgMap.get("server_id") + "|";
            msg += MsgMap.get("createtime") + "|";
            msg += MsgMap.get("account") + "|";
            // userGameId is written straight from the field, followed by fixed values, rather than
            // taken from the role_id entry in MsgMap.
            msg += userGameId + "|" + 1 + "||" + 1 + "|||";
            msg += startTime + "|";
            msg += userPaied + "|";
            msg += MsgMap.get("pay_type") + "|";
            msg += MsgMap.get("pay_orderid") + "|";
            msg += "||";
            msg += MsgMap.get("pay_money") + "|";
            msg += MsgMap.get("pay_money") + "|";
            msg += "rmb|";
            msg += MsgMap.get("diamond") + "|";
            msg += MsgMap.get("diamond") + "|";
            msg += "|";
        }

        // Only the action, a game id and the built msg are sent. MsgMap itself goes to logcat, not
        // to SingleSDK.
        Map<String, String> MessageMap = new HashMap<String, String>();
        MessageMap.put("action", action);
        MessageMap.put("game_id", "YOUR_GAME_ID");
        MessageMap.put("msg", msg);
        Log.d("SingleSDKLog", MsgMap.toString());
        Log.d("SingleSDKLog", "MessageMap = " + MessageMap.toString());
        SingleSDK.getInstance().logEvent(MessageMap);
    }

    /**
     * Maps pids 1000 to 1004 onto 1 to 5, so 1002 becomes "3"; any other pid passes through
     * unchanged. It clears the pay flags, then asks the platform to charge rmb, with
     * superPayCallback reporting the result.
     */
    public static void doPay(int pid, int rmb, String title, String content, String uidpid) {
        switch (pid) {
            case 1000:
                pid = 1;
                break;
            case 1001:
                pid = 2;
                break;
            case 1002:
                pid = 3;
                break;
            case 1003:
                pid = 4;
                break;
            case 1004:
                pid = 5;
                break;
            default:
                break;
        }

        payComplete = false;
        paySuccess = false;
        String logmsg = "pid=" + pid + ";rmb=" + rmb + ";title=" + title + ";content=" + content + ";uidid=" + uidpid;
        Log.d("MelleRelOpenApi", logmsg);

        MelleRelOpenApi.getInstance().pay(rmb, Integer.toString(pid), title, content, "100", "钻石", title, uidpid, superPayCallback, gameData);
    }

    /**
     * Charges through an operator billing channel. The channel comes from the SIM's IMSI prefix
     * when that channel is enabled; otherwise it is the first enabled one among mobilepay,
     * unicompay and egamepay, in that order. With none enabled the attempt finishes at once as
     * failed. Product ids 1000 to 1004 become 001 to 005, and any other id uses 001.
     */
    public static void doPayMobile(int pid, int rmb, String title, String content, String uidpid) {
        payComplete = false;
        paySuccess = false;
        String spid = "001";
        switch (pid) {
            case 1000:
                spid = "001";
                break;
            case 1001:
                spid = "002";
                break;
            case 1002:
                spid = "003";
                break;
            case 1003:
                spid = "004";
                break;
            case 1004:
                spid = "005";
                break;
            default:
                break;
        }


        TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();

        // Builds an order id from uidpid, a 'p' and the current time in base 36, adding time
        // characters only while the id is shorter than 16. For a 3-character uidpid and an
        // 8-character time string, the id has 12 characters; the chosen branch then pads it with
        // random lowercase letters to 16, 24 or 32. A uidpid of 15 or more characters gets no time
        // characters.
        String times = Long.toString(new Date().getTime(), 36);
        String orderid = uidpid + "p";
        for (int i = 0; i < times.length(); i++) {
            char ch = times.charAt(i);
            if (orderid.length() < 16) {
                orderid += ch;
            }
        }
        String a2z = "abcdefghijklmnopqrstuvwxyz";
        String logmsg = "pid=" + pid + ";rmb=" + rmb + ";title=" + title + ";content=" + content + ";uidid=" + uidpid + ";IMSI=" + IMSI;
        Log.d("MelleRelOpenApi", logmsg);

        OperatorOpenApi.getInstance().OptorPayJson(gameData);

        // A missing IMSI becomes "0", which matches no prefix, so the choice falls through to the
        // first enabled channel.
        if (IMSI == null) {
            IMSI = "0";
        }
        // Each prefix branch also requires its channel flag, so a SIM whose channel is disabled
        // falls through to the enabled-channel fallbacks below.
        if (hasMobile && (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))) //中国移动逻辑
        {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, "中国移动", Toast.LENGTH_SHORT).show();
                    Log.d("MelleRelOpenApi", "中国移动");
                }
            });

            while (orderid.length() < 16) {
                orderid += a2z.charAt((int) (Math.random() * 26));
            }
            // The order id goes into gameData under orderId before the pay call. uidpid, not the
            // order id, is passed as a call argument.
            gameData.setData("orderId", orderid);
            OperatorOpenApi.getInstance().mobilepay(rmb, spid, title, content, "100", "钻石", title, uidpid, optorPayCallback, gameData);
        } else if (hasUnicom && IMSI.startsWith("46001")) //中国联通逻辑
        {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, "中国联通", Toast.LENGTH_SHORT).show();
                    Log.d("MelleRelOpenApi", "中国联通");
                }
            });

            while (orderid.length() < 24) {
                orderid += a2z.charAt((int) (Math.random() * 26));
            }
            gameData.setData("orderId", orderid);
            OperatorOpenApi.getInstance().unicompay(rmb, spid, title, content, "100", "钻石", title, uidpid, optorPayCallback, gameData);
        } else if (hasEgame && IMSI.startsWith("46003")) //中国电信逻辑
        {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, "中国电信", Toast.LENGTH_SHORT).show();
                    Log.d("MelleRelOpenApi", "中国电信");
                }
            });

            while (orderid.length() < 32) {
                orderid += a2z.charAt((int) (Math.random() * 26));
            }
            gameData.setData("orderId", orderid);
            OperatorOpenApi.getInstance().egamepay(rmb, spid, title, content, "100", "钻石", title, uidpid, optorPayCallback, gameData);
        } else if (hasMobile) //无卡方案
        {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, "咪咕游戏", Toast.LENGTH_SHORT).show();
                    Log.d("MelleRelOpenApi", "中国移动");
                }
            });
            while (orderid.length() < 16) {
                orderid += a2z.charAt((int) (Math.random() * 26));
            }
            gameData.setData("orderId", orderid);
            OperatorOpenApi.getInstance().mobilepay(rmb, spid, title, content, "100", "钻石", title, uidpid, optorPayCallback, gameData);
        } else if (hasUnicom) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, "沃游戏", Toast.LENGTH_SHORT).show();
                    Log.d("MelleRelOpenApi", "中国联通");
                }
            });
            while (orderid.length() < 24) {
                orderid += a2z.charAt((int) (Math.random() * 26));
            }
            gameData.setData("orderId", orderid);
            OperatorOpenApi.getInstance().unicompay(rmb, spid, title, content, "100", "钻石", title, uidpid, optorPayCallback, gameData);
        } else if (hasEgame) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, "爱游戏", Toast.LENGTH_SHORT).show();
                    Log.d("MelleRelOpenApi", "中国电信");
                }
            });
            while (orderid.length() < 32) {
                orderid += a2z.charAt((int) (Math.random() * 26));
            }
            gameData.setData("orderId", orderid);
            OperatorOpenApi.getInstance().egamepay(rmb, spid, title, content, "100", "钻石", title, uidpid, optorPayCallback, gameData);
        } else {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mainActivity, "无法找到有效的运营商，请使用其他支付方式！", Toast.LENGTH_SHORT).show();
                    Log.d("MelleRelOpenApi", "无法找到有效的运营商，请使用其他支付方式！");
                }
            });

            // No channel is enabled, so the attempt ends at once without calling any billing SDK.
            payComplete = true;
            paySuccess = false;
        }
    }

    /**
     * Reports operator billing results. On success the orderId from the JSON message goes into
     * sOrderId; a parse failure is swallowed and the payment still counts as successful.
     * payComplete is set last, after paySuccess.
     */
    static OptorPayCallBack optorPayCallback = new OptorPayCallBack() {
        @Override
        public void OnFinished(int code, String message) {
            if (code == ErrorCode.SUCCESS) {
                try {
                    JSONObject json = new JSONObject(message);
                    sOrderId = json.getString("orderId");
                } catch (Exception e) {
                }
                paySuccess = true;
            } else {
                paySuccess = false;
            }
            payComplete = true;
        }
    };

    /**
     * Handles results the same way as optorPayCallback, but for platform payments started by
     * doPay.
     */
    static IPayCallBack superPayCallback = new IPayCallBack() {
        @Override
        public void OnFinished(int flag, String description) {
            if (flag == ErrorCode.SUCCESS) {
                try {
                    JSONObject json = new JSONObject(description);
                    sOrderId = json.getString("orderId");
                } catch (Exception e) {
                }
                paySuccess = true;
            } else {
                paySuccess = false;
            }
            payComplete = true;
        }
    };

    /**
     * Polled after doPay or doPayMobile; getPaySuccess is meaningful only once this returns true.
     */
    public static boolean getPayComplete() {
        return payComplete;
    }

    public static boolean getPaySuccess() {
        return paySuccess;
    }

    /**
     * Returns the raw extend config, the same string doSingleLog splits into op, channel and game
     * ids.
     */
    public static String getLoginChannel() {
        return MelleRelOpenApi.getInstance().getPlatformConfig("extend", "elvano");
    }

    /**
     * Asks the platform to exit. Result 103 finishes the activity and ends the process at once.
     * Result 105 shows a confirmation dialog whose confirm button does the same and whose cancel
     * button does nothing. Any other code leaves the game running.
     */
    public static void exitGame() {
        MelleRelOpenApi.getInstance().exit(new IExitCallBack() {
            @Override
            public void onFinished(String exitLog, int resultCode) {
                if (resultCode == 103) {
                    mainActivity.finish();
                    System.exit(0);
                } else if (resultCode == 105) {
                    AlertDialog alert = new AlertDialog.Builder(mainActivity).setTitle("退出游戏")
                            .setMessage("确定要退出么")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mainActivity.finish();
                                    System.exit(0);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    alert.show();
                }
            }
        }, gameData);
    }

    public static void onNewIntent(Intent intent) {
        MelleRelOpenApi.getInstance().onNewIntent(intent);
    }

    /**
     * Forwarded with gameData, unlike onNewIntent.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MelleRelOpenApi.getInstance().onActivityResult(requestCode, resultCode, intent, gameData);
    }

    /**
     * Asks MelleRelOpenApi directly each time.
     */
    public static boolean hasPlatformPay() {
        return MelleRelOpenApi.getInstance().hasPlatformPay();
    }

    /**
     * Reflects the flags read during initialisation, so it stays false until MelleRelOpenApi init
     * has succeeded.
     */
    public static boolean hasPhonePay() {
        return hasMobile || hasUnicom || hasEgame;
    }
}
