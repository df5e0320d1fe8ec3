/*
 * Connects a Cocos2d-x JavaScript game to the QuickSDK channel SDK on Android, as one class of
 * static methods that all take their activity from AppActivity.getContext(). Calls such as login,
 * logout, pay, emitData, exit and backPressed post their work to the UI thread, where the SDK
 * singletons are invoked. Results come back through the notifiers registered once in init, and are
 * passed to JavaScript by evalString on the GL thread as calls on the sdkApi object. init must run
 * before the other SDK calls so the notifiers are in place, and the _on methods forward Activity
 * lifecycle events to Sdk.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKAdapter {
    //QuickSDK 信息
    private static boolean isInit;
    /**
     * Passed to Sdk.init together with productcode.
     */
    private static String productKey = "YOUR_PRODUCT_KEY";
    /**
     * Besides Sdk.init, productcode is sent to JavaScript in each verifyToken call and stored as
     * the order's extras in pay.
     */
    private static String productcode = "YOUR_PRODUCT_CODE";

    /**
     * Reads only the first line of /proc/meminfo and takes its second field as kilobytes, e.g.
     * "MemTotal:  3915776 kB" gives fields MemTotal:, 3915776, kB, and 3915776 / 1024 = 3824 MB.
     * Integer division drops any remainder, and the method returns 0 if reading throws
     * IOException.
     */
    static public int getTotalMemory() {
        int totalMemoryMb = 0;

        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);//系统内存信息文件
            //读取meminfo第一行，系统总内存大小
            String firstLine = reader.readLine();
            // Splitting on runs of whitespace keeps the padding between label and number from
            // producing empty fields, so the number lands at index 1.
            String[] fields = firstLine.split("\\s+");
            for (String field : fields) {
                // Logs each field with the whole first line used as the log tag.
                Log.i(firstLine, field + "\t");
            }

            //获得系统总内存，单位是KB，除以1024转换为MB
            totalMemoryMb = Integer.parseInt(fields[1]) / 1024;
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemoryMb;//返回MB为单位的内存大小
    }

    /**
     * Pushes "package-versionName-versionCode" and the total memory in MB into sdkApi fields, e.g.
     * a versionName of 1.2 and versionCode 12 give "<package>-1.2-12". If the package lookup
     * fails, the version part stays "" and the code 0.
     */
    public static void initPackageInfo() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        String packageName = activity.getPackageName();
        String versionNumber = "";
        int versionCode = 0;

        try {
            versionNumber = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
            versionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int memory = getTotalMemory();
        // Runs on the calling thread; the memory value is formatted with %d as a plain JavaScript
        // number.
        Cocos2dxJavascriptJavaBridge.evalString(String.format("sdkApi.packageInfo = '%s-%s-%s';" +
                        "sdkApi.sdkName = 'huanyou';" +
                        "sdkApi.channel='Android';" +
                        "sdkApi.memory=%d;",
                packageName, versionNumber, versionCode, memory));
    }

    public static void init() {
        // The flag is set before anything is registered, so a second call returns at once even
        // while the SDK is still initializing.
        if (isInit) return;
        isInit = true;
        final AppActivity activity = (AppActivity) AppActivity.getContext();

        // Landscape mode is set before Sdk.init below.
        QuickSDK.getInstance().setIsLandScape(true);
        // After a successful init, a one-shot Timer waits 500 ms and then posts to the GL thread,
        // the thread on which the JavaScript bridge is called throughout this class.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d("geass", "init success.");
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling inside the task ends the Timer's background thread, since the
                        // task never repeats.
                        timer.cancel();
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("sdkApi.requestPermissionsNext();" +
                                        "storage.setItem('sdkInited', 1);");
                            }
                        });
                    }
                }, 500);

            }

            // Init failures are not reported to JavaScript.
            @Override
            public void onFailed(String message, String trace) {

            }
        }).setLoginNotifier(new LoginNotifier() {
            // On login, uid, token and channel type are read here, before the 500 ms delay, and
            // captured in final locals. A null userInfo produces no call to JavaScript.
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    final String uid = userInfo.getUID();
                    final String token = userInfo.getToken();
                    final String channelId = String.valueOf(Extend.getInstance().getChannelType());
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            activity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // uid and token go through escapeJs because they sit inside
                                    // single-quoted JavaScript literals; channelId is the decimal
                                    // string of an int.
                                    Cocos2dxJavascriptJavaBridge.evalString("sdkApi.verifyToken({token:'" + escapeJs(token) +
                                            "',userId:'" + escapeJs(uid) + "',channelId:'" + channelId + "',productcode:'" + productcode + "'});");
                                }
                            });
                        }
                    }, 500);
                }
            }

            // Login failure and cancellation send nothing to JavaScript.
            @Override
            public void onFailed(String message, String trace) {
            }

            @Override
            public void onCancel() {

            }
        }).setLogoutNotifier(new LogoutNotifier() {
                    // Logout notifies JavaScript directly on the GL thread, with no timer delay.
                    @Override
                    public void onSuccess() {
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {

                                Cocos2dxJavascriptJavaBridge.evalString("sdkApi.logoutCallBack();" +
                                        "sdkApi.requestPermissionsNext();");

                            }
                        });
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                    }
                }
        )
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // Account switching resets JavaScript with logoutCallBack and then verifies
                    // the new token in the same eval; unlike login, no channelId is sent.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            final String uid = userInfo.getUID();
                            final String token = userInfo.getToken();

                            activity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    //更新用户信息和token
                                    Cocos2dxJavascriptJavaBridge.evalString("sdkApi.logoutCallBack();" +
                                            "sdkApi.verifyToken({token:'" + escapeJs(token) + "',userId:'" + escapeJs(uid) + "',productcode:'" + productcode + "'});");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }).setPayNotifier(new PayNotifier() {
                    // Payment results are not passed to JavaScript from here.
                    @Override
                    public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                    }

                    @Override
                    public void onFailed(String cpOrderId, String message, String trace) {
                    }

                    @Override
                    public void onCancel(String cpOrderId) {
                    }
                }).setExitNotifier(new ExitNotifier() {
                    // A confirmed exit from the SDK finishes the activity; exit() and
                    // backPressed() lead here.
                    @Override
                    public void onSuccess() {
                        activity.finish();
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                    }
                });
        // Called after every notifier is set so that callbacks fired during init find their
        // handlers.
        Sdk.getInstance().init(activity, productcode, productKey);

    }

    /**
     * Hands exit to the SDK on the UI thread; the activity is finished only through
     * ExitNotifier.onSuccess.
     */
    public static void exit() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sdk.getInstance().exit(activity);
            }
        });
    }

    /**
     * The login result arrives later through the LoginNotifier registered in init.
     */
    public static void login() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(activity); // 登陆
            }
        });
    }

    /**
     * The result arrives through the LogoutNotifier registered in init.
     */
    public static void logout() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(activity);
            }
        });
    }


    /**
     * Parses jsonStr into role and order data and starts a payment. Every field read must be a
     * JSON string: a missing key throws JSONException, which is printed and skips the payment,
     * while a numeric value fails the String cast with ClassCastException, which this catch does
     * not handle.
     */
    public static void pay(final String jsonStr) {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject j = new JSONObject(jsonStr);

                    // 设置游戏角色信息
                    GameRoleInfo myGameRole = new GameRoleInfo();
                    myGameRole.setServerID((String) j.get("serverId"));
                    myGameRole.setServerName((String) j.get("serverName"));
                    myGameRole.setGameRoleName((String) j.get("playerName"));
                    myGameRole.setGameRoleID((String) j.get("playerId"));
                    myGameRole.setGameUserLevel((String) j.get("playerLevel"));
                    myGameRole.setVipLevel((String) j.get("vipLevel"));
                    myGameRole.setGameBalance((String) j.get("playerGem"));
                    myGameRole.setPartyName((String) j.get("guildName"));
                    // Keeps the first 10 characters, e.g. "1234567890123" becomes "1234567890",
                    // matching the seconds unit in the comment; a value shorter than 10 characters
                    // makes substring throw.
                    myGameRole.setRoleCreateTime(((String) j.get("playerCtime")).substring(0, 10)); // 单位秒
                    // Power, profession and party role are fixed to "-1" here, whereas emitData
                    // reads power from the JSON.
                    myGameRole.setGameRolePower("-1");
                    myGameRole.setProfession("-1");
                    myGameRole.setPartyRoleId("-1");

                    // 订单信息
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setCpOrderID((String) j.get("ext")); // 订单号
                    orderInfo.setGoodsName((String) j.get("goodsName")); // 商品名称
                    // Count is always 1, so price is the total amount, e.g. "6" becomes 6.0f; a
                    // non-numeric price throws NumberFormatException.
                    orderInfo.setCount(1);
                    orderInfo.setAmount(Float.parseFloat((String) j.get("price"))); // 总价格
                    orderInfo.setGoodsID((String) j.get("goodsId")); // 商品ID
                    orderInfo.setGoodsDesc((String) j.get("goodsName"));
                    orderInfo.setExtrasParams(productcode);

                    Payment.getInstance().pay(activity, orderInfo, myGameRole);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * If the SDK reports that it shows its own exit dialog, exit is handed to the SDK; otherwise
     * JavaScript is told through sdkApi.andoirdBackPressed on the GL thread.
     */
    public static void backPressed() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(activity);
                } else {
                    //通知js
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("sdkApi.andoirdBackPressed();");
                        }
                    });
                }
            }
        });

    }

    /**
     * Reports role data to the SDK only for type values 3, 4, 7 and 20 and returns for any other.
     * type must be a JSON integer, since it is cast to Integer; the other fields follow the same
     * string rules as in pay.
     */
    public static void emitData(final String jsonStr) {
        final AppActivity activity = (AppActivity) AppActivity.getContext();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject j = new JSONObject(jsonStr);
                    // 设置游戏角色信息
                    Integer type = (Integer) j.get("type");
                    // contains compares with equals, so the boxed Integer matches the listed ints
                    // by value.
                    if (!Arrays.asList(3,4,7,20).contains(type)) {
                        return;
                    }
                    GameRoleInfo myGameRole = new GameRoleInfo();
                    myGameRole.setServerID((String) j.get("serverId"));
                    myGameRole.setServerName((String) j.get("serverName"));
                    myGameRole.setGameRoleName((String) j.get("playerName"));
                    myGameRole.setGameRoleID((String) j.get("playerId"));
                    myGameRole.setGameUserLevel((String) j.get("playerLevel"));
                    myGameRole.setVipLevel((String) j.get("vipLevel"));
                    myGameRole.setGameBalance((String) j.get("playerGem"));
                    myGameRole.setPartyName((String) j.get("guildName"));
                    myGameRole.setRoleCreateTime(((String) j.get("playerCtime")).substring(0, 10)); // 单位秒
                    // Unlike pay, guild id and power are taken from the JSON.
                    myGameRole.setPartyId((String) j.get("guildId"));
                    myGameRole.setGameRolePower((String) j.get("power"));
                    myGameRole.setProfession("-1");
                    myGameRole.setPartyRoleId("-1");
                    // For type 3, setGameRoleInfo is called first with true and then again with
                    // false below, so that type makes two calls and the others one.
                    if (type == 3) {
                        //登录
                        User.getInstance().setGameRoleInfo(activity, myGameRole, true);
                    }
                    User.getInstance().setGameRoleInfo(activity, myGameRole, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" using the device's default time zone.
     */
    static public String getSimpleDate(long timeMillis){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA).format(new Date(timeMillis));
    }

    // 转义后放入JS单引号字符串
    private static String escapeJs(String value) {
        // null becomes the word null, which the callers wrap in quotes, so JavaScript receives the
        // string 'null'.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled before quotes are escaped so the backslashes added for quotes
        // are not doubled again; e.g. a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * The bundle is not used; only the activity is forwarded.
     */
    public static void _onCreate(Bundle bundle) {
        AppActivity activity = (AppActivity) AppActivity.getContext();
        Sdk.getInstance().onCreate(activity);
    }

    public static void _onResume() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        Sdk.getInstance().onResume(activity);
    }

    public static void _onPause() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        Sdk.getInstance().onPause(activity);
    }

    public static void _onDestroy() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();

        Sdk.getInstance().onDestroy(activity);
    }

    /**
     * The intent is forwarded without the activity.
     */
    public static void _onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void _onActivityResult(int requestCode, int resultCode,
                                         Intent data) {
        AppActivity activity = (AppActivity) AppActivity.getContext();
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void _onRestart() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        Sdk.getInstance().onRestart(activity);
    }

    public static void _onStop() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        Sdk.getInstance().onStop(activity);
    }

    public static void _onStart() {
        final AppActivity activity = (AppActivity) AppActivity.getContext();
        Sdk.getInstance().onStart(activity);
    }

    /**
     * Forwards permission results unchanged to the SDK.
     */
    public static void _onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //暂不支持
    public static void _onRestoreInstanceState(Bundle savedInstanceState) {

    }

    //暂不支持
    public static void _onSaveInstanceState(Bundle outState) {

    }

    //暂不支持
    public static void _onConfigurationChanged(Configuration newConfig) {

    }

    //暂不支持
    public static void _onWindowFocusChanged(boolean hasFocus) {
    }
}
