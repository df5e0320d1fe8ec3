/*
 * Launches AppActivity under Robolectric and takes it through a new intent, a stop and restart,
 * and destruction. The event names logged under QuickSDK.TAG must follow the exact order Android
 * delivered them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.quicksdk.QuickSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void launchHandsActivityEventsToSdk() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertSame(controller.get(), AppActivity.getContext());
        // restart() yields onRestart and then onStart, which is why the expected list has onStart
        // twice.
        controller.newIntent(new Intent()).pause().stop().restart().resume().pause().stop().destroy();

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(QuickSDK.TAG)) {
            // Only the first word is kept, because some lines carry arguments after the event
            // name, as onNewIntent does with the intent.
            events.add(item.msg.split(" ")[0]);
        }
        assertEquals(List.of("onCreate", "onStart", "onResume", "onNewIntent", "onPause", "onStop",
                "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), events);
    }
}
