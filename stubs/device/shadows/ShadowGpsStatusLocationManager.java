// Stand-in for the device's GpsStatus service, which a device serves to apps that target 30 or below and
// Robolectric at SDK 35 refuses: keeps the GpsStatus listeners, answers getGpsStatus from the last simulated
// GnssStatus and tells the listeners of each on the main looper. Registered in robolectric.properties.
package shadows;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@Implements(LocationManager.class)
public class ShadowGpsStatusLocationManager extends ShadowLocationManager {
    private final Set<GpsStatus.Listener> gpsStatusListeners = new CopyOnWriteArraySet<>();
    private volatile GnssStatus lastGnssStatus = new GnssStatus.Builder().build();

    @Implementation
    @Override
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    @Override
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Override
    public List<GpsStatus.Listener> getGpsStatusListeners() {
        return new ArrayList<>(gpsStatusListeners);
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        return GpsStatus.create(lastGnssStatus, 0);
    }

    @Override
    public void simulateGnssStatus(GnssStatus status) {
        lastGnssStatus = status;
        super.simulateGnssStatus(status);
        Handler main = new Handler(Looper.getMainLooper());
        for (GpsStatus.Listener listener : gpsStatusListeners) {
            main.post(() -> listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS));
        }
    }
}
