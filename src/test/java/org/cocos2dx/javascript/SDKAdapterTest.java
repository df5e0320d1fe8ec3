/*
 * Checks SDKAdapter through two logs: scripts handed to the JS bridge, read by awaitJs, and calls
 * reaching the SDK classes, read by sdkLog. Every test launches a fresh AppActivity and clears the
 * log. Tests that need SDK callbacks go through initOnce, which runs init only once per process
 * and caches the script it produced.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.locks.LockSupport;

/** Runs each SDKAdapter job as the game's scripts do, once AppActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class SDKAdapterTest {
    /**
     * Role fields as the scripts send them, left without a closing brace so each test can append
     * its own fields; playerCtime is in milliseconds.
     */
    private static final String ROLE = "\"serverId\":\"s1\",\"serverName\":\"North\",\"playerName\":\"Ann\","
            + "\"playerId\":\"p7\",\"playerLevel\":\"12\",\"vipLevel\":\"3\",\"playerGem\":\"450\","
            + "\"guildName\":\"Owls\",\"playerCtime\":\"1700000000123\"";
    /**
     * The GameRoleInfo text expected from ROLE. Keys are renamed, for example playerGem becomes
     * gameBalance and guildName becomes partyName, and playerCtime 1700000000123 ms becomes
     * 1700000000 s.
     */
    private static final String ROLE_INFO = "serverID=s1, serverName=North, gameRoleName=Ann, gameRoleID=p7, "
            + "gameUserLevel=12, vipLevel=3, gameBalance=450, partyName=Owls, roleCreateTime=1700000000";

    // init() runs once a process, and its notifiers keep the activity that was current then.
    private static AppActivity initActivity;
    private static String initJs;

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLog.clear();
    }

    private void initOnce() {
        if (initActivity == null) {
            initActivity = activity;
            SDKAdapter.init();
            initJs = awaitJs();
        }
        // Cleared even when init ran in an earlier test, so each test reads only the log lines it
        // causes.
        ShadowLog.clear();
    }

    /** Waits, at most 5 s, for the bridge to get a script; callbacks come through a timer and the GL thread. */
    private static String awaitJs() {
        long deadline = System.currentTimeMillis() + 5000;
        List<ShadowLog.LogItem> scripts = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        while (scripts.isEmpty() && System.currentTimeMillis() < deadline) {
            LockSupport.parkNanos(10_000_000);
            scripts = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        }
        // The loop stops at the first script, so a test that triggers a second, later script still
        // sees only one here.
        assertEquals(1, scripts.size());
        return scripts.get(0).msg;
    }

    private static List<String> sdkLog(String event) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(QuickSDK.TAG)) {
            // The event must be followed by a space, so a line holding only a name, such as Sdk's
            // exit, is never returned.
            if (item.msg.startsWith(event + " ")) {
                lines.add(item.msg.substring(event.length() + 1));
            }
        }
        return lines;
    }

    @Test
    public void initTellsJsOnceTheSdkIsUpAndRunsOnce() {
        initOnce();
        assertEquals("sdkApi.requestPermissionsNext();storage.setItem('sdkInited', 1);", initJs);
        // This second call must log nothing under init, because init runs once per process.
        SDKAdapter.init();
        assertEquals(List.of(), sdkLog("init"));
    }

    @Test
    public void packageInfoCarriesManifestVersionAndMemTotal() throws Exception {
        // The first line of /proc/meminfo is MemTotal in kB. Stripping the non-digits and dividing
        // by 1024 gives MB, so 16384000 kB becomes 16000.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", "");
        int memory = SDKAdapter.getTotalMemory();
        assertEquals(Long.parseLong(memTotal) / 1024, memory);

        SDKAdapter.initPackageInfo();
        assertEquals("sdkApi.packageInfo = 'com.hy.dmld.quick-1.0.0-1';sdkApi.sdkName = 'huanyou';"
                + "sdkApi.channel='Android';sdkApi.memory=" + memory + ";", awaitJs());
    }

    @Test
    public void loginVerifiesTheGuestTokenInJs() {
        initOnce();
        SDKAdapter.login();
        // The stub User logs "login uid token", so index 0 is the guest UID and index 1 is its
        // token.
        String[] guest = sdkLog("login").get(0).split(" ");
        assertEquals("sdkApi.verifyToken({token:'" + guest[1] + "',userId:'" + guest[0]
                + "',channelId:'0',productcode:'YOUR_PRODUCT_CODE'});", awaitJs());
    }

    @Test
    public void logoutTellsJs() {
        initOnce();
        SDKAdapter.logout();
        assertEquals("sdkApi.logoutCallBack();sdkApi.requestPermissionsNext();", awaitJs());
    }

    @Test
    public void switchAccountEscapesUserForJs() {
        initOnce();
        UserInfo user = new UserInfo();
        // The expected script puts a backslash before each quote and backslash, so a'b\c becomes
        // a\'b\\c inside the single-quoted JS string.
        user.setUID("a'b\\c");
        user.setToken("t'\\");
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        assertEquals("sdkApi.logoutCallBack();sdkApi.verifyToken({token:'t\\'\\\\',userId:'a\\'b\\\\c',"
                + "productcode:'YOUR_PRODUCT_CODE'});", awaitJs());

        ShadowLog.clear();
        user.setToken(null);
        // A null token is written as the text null.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        assertTrue(awaitJs().contains("{token:'null',"));
    }

    @Test
    public void payHandsRoleAndOrderToPaymentAndBadJsonPaysNothing() {
        // The price 6.00 becomes amount 6.0, count is always 1, goodsName also fills goodsDesc,
        // and role fields not sent come out as -1.
        SDKAdapter.pay("{" + ROLE + ",\"ext\":\"o1\",\"goodsName\":\"Gems\",\"price\":\"6.00\",\"goodsId\":\"g1\"}");
        assertEquals(List.of("{cpOrderID=o1, goodsName=Gems, count=1, amount=6.0, goodsID=g1, goodsDesc=Gems, "
                + "extrasParams=YOUR_PRODUCT_CODE} {" + ROLE_INFO
                + ", gameRolePower=-1, profession=-1, partyRoleId=-1}: unpaid"), sdkLog("pay"));

        ShadowLog.clear();
        // The first call's JSON is unclosed and the second call lacks goodsId, so neither may
        // reach Payment.
        SDKAdapter.pay("{" + ROLE);
        SDKAdapter.pay("{" + ROLE + ",\"ext\":\"o1\",\"goodsName\":\"Gems\",\"price\":\"6.00\"}");
        assertEquals(List.of(), sdkLog("pay"));
    }

    @Test
    public void emitDataReportsRoleForTypes3_4_7_20Only() {
        // guildId and power come out as partyId and gameRolePower.
        String role = ROLE + ",\"guildId\":\"g9\",\"power\":\"800\"}";
        String info = "{" + ROLE_INFO + ", partyId=g9, gameRolePower=800, profession=-1, partyRoleId=-1} ";
        SDKAdapter.emitData("{\"type\":3," + role);
        // Type 3 reports the role twice, first with isCreateRole true and then false.
        assertEquals(List.of(info + "true", info + "false"), sdkLog("setGameRoleInfo"));
        for (int type : new int[] {4, 7, 20, 5}) {
            ShadowLog.clear();
            SDKAdapter.emitData("{\"type\":" + type + "," + role);
            assertEquals(type == 5 ? List.of() : List.of(info + "false"), sdkLog("setGameRoleInfo"));
        }
    }

    @Test
    public void backKeyIsHandedToJs() {
        // Both events are needed, because Android calls onBackPressed on the key-up of a back key
        // it tracked from the key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("sdkApi.andoirdBackPressed();", awaitJs());
    }

    @Test
    public void exitFinishesTheActivityThroughTheSdk() {
        initOnce();
        SDKAdapter.exit();
        // The exit notifier finishes the activity that was current at init, not the one this test
        // launched.
        assertTrue(initActivity.isFinishing());
    }

    @Test
    public void simpleDateUsesDefaultTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        // At GMT+8 the expected text is 8 hours ahead of UTC, which shows the default zone is
        // used; finally restores the zone for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("2023-11-15 06:13:20", SDKAdapter.getSimpleDate(1700000000000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
