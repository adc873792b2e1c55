/*
 * Starts TmapLocationService with an intent that carries a notification id and a notification. It
 * checks that the service enters the foreground with exactly those, under the location foreground
 * type. It also checks that binding hands back a binder exposing the same service instance, and
 * that the manifest declares the same foreground type.
 */
package com.skt.tmap.engine.navigation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmapLocationServiceTest {

    @Test
    public void startedItGoesToTheForegroundAndBindsToItself() throws PackageManager.NameNotFoundException {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "nav").build();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TmapLocationService.class)
                .putExtra("notificationId", 7).putExtra("notification", notification);
        // A service's onCreate receives no intent, so the extras can only reach the service
        // through the start command, flags 0 and start id 1; the foreground checks run after it.
        TmapLocationService service = Robolectric.buildService(TmapLocationService.class, intent).create().startCommand(0, 1).get();

        assertEquals(7, shadowOf(service).getLastForegroundNotificationId());
        assertSame(notification, shadowOf(service).getLastForegroundNotification());
        // The type used at runtime and the type declared in the manifest are both checked, since
        // Android rejects a foreground type the manifest does not declare.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, service.getForegroundServiceType());
        // onBind returns the service's own binder class, and getService gives back this same
        // instance, so a bound client in the process can call the service directly.
        assertSame(service, ((TmapLocationService.TmapLocationServiceBinder) service.onBind(intent)).getService());

        ServiceInfo declared = RuntimeEnvironment.getApplication().getPackageManager()
                .getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), TmapLocationService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, declared.getForegroundServiceType());
    }
}
