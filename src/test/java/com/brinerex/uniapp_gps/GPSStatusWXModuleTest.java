/*
 * Drives GPSStatusWXModule against a simulated LocationManager and checks its replies. Each test
 * builds a module on a fresh WXSDKInstance and calls getGPSStatus with a callback that collects
 * replies into a list. It then feeds in fixes and satellite statuses or switches the GPS provider,
 * and compares the replies as exact JSON strings. The shadow is pulled from the app's own
 * LocationManager, so its listener lists show what the module registered. tearDown always calls
 * destroy, so a test that already destroyed the module calls it twice.
 */
package com.brinerex.uniapp_gps;

import android.app.Application;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shadows.ShadowGpsStatusLocationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GPSStatusWXModuleTest {
    /**
     * Replies in arrival order; they are compared as exact strings, so key order and number format
     * matter.
     */
    private final List<Object> replies = new ArrayList<>();
    private GPSStatusWXModule module;
    private ShadowGpsStatusLocationManager device;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        device = Shadow.extract(app.getSystemService(LocationManager.class));
        module = new GPSStatusWXModule();
        module.mWXSDKInstance = new WXSDKInstance(app);
    }

    @After
    public void tearDown() {
        module.destroy();
    }

    private static Location fix(double lng, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        return location;
    }

    private void satellites(float... snr) {
        GnssStatus.Builder status = new GnssStatus.Builder();
        // svid is index plus one and the snr value is the carrier-to-noise figure; elevation 45
        // and azimuth 90 are fixed, and the three trues set ephemeris, almanac and used-in-fix.
        for (int i = 0; i < snr.length; i++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, snr[i], 45, 90, true, true, true, false, 0, false, 0);
        }
        device.simulateGnssStatus(status.build());
        // Listeners are told through posts to the main looper, so idling it is what delivers the
        // status before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixAndSatelliteStatusGiveOneReplyPerCall() {
        module.getGPSStatus("", replies::add);
        device.simulateLocation(fix(116.4, 39.9));
        satellites(30, 25, 0);
        satellites(30, 25, 20, 10);

        // Worked example: the first status with SNR 30, 25, 0 gives count 3 and satellite_count 2
        // (nonzero SNR only), plus the earlier fix. The second status adds no reply, so one call
        // gives one reply.
        assertEquals(List.of("{\"satellite_count\":2,\"count\":3,\"lng\":116.4,\"lat\":39.9}"), replies);

        module.destroy();
        // destroy must unregister both the GpsStatus listener and the location listener.
        assertTrue(device.getGpsStatusListeners().isEmpty());
        assertTrue(device.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void gpsOffAsksForLocationTimerRepliesAndNextCallRegisters() throws InterruptedException {
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        module.getGPSStatus("", replies::add);

        // With GPS off, the module shows this toast and registers no listener at all.
        assertEquals("请开启定位", ShadowToast.getTextOfLatestToast());
        assertTrue(device.getGpsStatusListeners().isEmpty());
        assertTrue(device.getLocationUpdateListeners().isEmpty());
        long start = System.currentTimeMillis();
        // The reply comes from a timer rather than a listener; at least 4 seconds must pass, and
        // with nothing registered every value is zero.
        awaitReplies(1);
        assertTrue(System.currentTimeMillis() - start >= 4_000);

        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The earlier call made with GPS off must not block this one: with the provider on again,
        // it registers.
        module.getGPSStatus("", replies::add);
        assertEquals(1, device.getGpsStatusListeners().size());
        satellites(30);

        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        module.getGPSStatus("", replies::add);
        awaitReplies(3);
        // The middle reply has lng and lat 0 because no fix was simulated. The last reply shows
        // that no satellite count carries over to a later call made with GPS off.
        assertEquals(List.of("{\"satellite_count\":0,\"count\":0,\"lng\":0,\"lat\":0}",
                "{\"satellite_count\":1,\"count\":1,\"lng\":0,\"lat\":0}",
                "{\"satellite_count\":0,\"count\":0,\"lng\":0,\"lat\":0}"), replies);
    }

    /**
     * Polls for up to 10 seconds and idles the main looper every 200 ms so posted work runs. On
     * timeout it returns quietly and leaves the shortfall for the next assertion to report.
     */
    private void awaitReplies(int count) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (replies.size() < count && System.currentTimeMillis() - start < 10_000) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void providerSwitchedOnAgainGivesLastKnownFix() {
        module.getGPSStatus("", replies::add);
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(121.5, 31.2));
        // Switching the provider off and on makes the module take the last known location, so the
        // fix reaches the reply without simulateLocation.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Runs the provider-change callbacks before the satellite status arrives.
        shadowOf(Looper.getMainLooper()).idle();
        satellites(40);

        assertEquals(List.of("{\"satellite_count\":1,\"count\":1,\"lng\":121.5,\"lat\":31.2}"), replies);
    }
}
