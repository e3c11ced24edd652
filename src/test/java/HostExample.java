import android.app.Application;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brinerex.uniapp_gps.GPSStatusWXModule;
import com.brinerex.uniplugin.base.BaseUniPlugin;
import com.brinerex.uniplugin.util.ConstantUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import shadows.ShadowGpsStatusLocationManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The JS runtime's part, which no registry serves: it makes the modules on the app's context, calls them
 * and prints their replies. Run with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /** A plug-in as a host page would call it: it reports one success with JSON data. */
    static class ExamplePlugin extends BaseUniPlugin {
        void report(JSCallback success, JSCallback fail, JSCallback cancel) {
            setCallBack(new JSONObject(), success, fail, cancel);
            onResult(ConstantUtil.StateSuccess, 200, new Intent().putExtra("data", "{\"a\":1}"));
        }
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        WXSDKInstance instance = new WXSDKInstance(app);

        GPSStatusWXModule gps = new GPSStatusWXModule();
        gps.mWXSDKInstance = instance;
        gps.getGPSStatus("example", data -> System.out.println("getGPSStatus reply: " + data));

        // the device's part: one fix and one satellite status (SNR 30, 25, 0)
        ShadowGpsStatusLocationManager device = Shadow.extract(app.getSystemService(LocationManager.class));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        device.simulateLocation(fix);
        GnssStatus.Builder status = new GnssStatus.Builder();
        float[] snr = {30, 25, 0};
        for (int i = 0; i < snr.length; i++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, snr[i], 45, 90, true, true, true, false, 0, false, 0);
        }
        device.simulateGnssStatus(status.build());
        shadowOf(Looper.getMainLooper()).idle();
        gps.destroy();

        ExamplePlugin plugin = new ExamplePlugin();
        plugin.mWXSDKInstance = instance;
        plugin.report(data -> System.out.println("plug-in success: " + data),
                data -> System.out.println("plug-in fail: " + data),
                data -> System.out.println("plug-in cancel: " + data));
    }
}
