/*
 * Checks that both WeChat callback activities can be reached from outside. Each one is resolved by
 * explicit component through the app's package manager, must be exported and must match its class,
 * and must already be finishing after a full launch. The pay activity must also leave
 * RESULT_CANCELED as its result.
 */
package com.brinerex.tianxiao2.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivitiesTest {

    private static Activity open(Class<? extends Activity> type) {
        // The package name is written out here, so resolution only works if the manifest declares
        // the activities under it.
        Intent intent = new Intent().setComponent(new ComponentName("com.brinerex.tianxiao2", type.getName()));
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        assertTrue(info.exported);
        assertEquals(type.getName(), info.name);
        // setup() runs the activity through create, start and resume, so isFinishing shows
        // finish() was called during that run.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void weChatCallbacksResolveThroughTheManifestAndFinish() {
        open(WXEntryActivity.class);
        Activity pay = open(WXPayEntryActivity.class);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
