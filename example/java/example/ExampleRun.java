/*
 * Runs the example host under Robolectric: the user grants location, the activity starts, and
 * the run prints what the SDK reported and writes a screenshot of the activity to
 * target/example.png.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyrifen.tmap.tmapsdk.ui.util.TmapUISDK;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The native graphics mode lets the decor view draw real pixels into the bitmap below, so the PNG
 * shows what was rendered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // Location is granted before the activity is built, so anything that checks the permission
        // while the activity starts already finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() runs create, start, resume and visible, so onCreate's initialize call and the
        // fragment commit have both run by the next line.
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // Runs the tasks posted to the paused main looper within one simulated second, such as
        // callbacks posted through a main-looper Handler; without it they would stay queued and
        // reported could still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ExampleActivity activity = controller.get();

        // reported fills only through the onResult lambda given to initialize.
        System.out.println("SDK reported: " + (activity.reported.isEmpty() ? "nothing through onResult" : activity.reported));
        System.out.println("SDK initialized: " + TmapUISDK.isInitialized());

        View root = activity.getWindow().getDecorView();
        // The width and height come from the layout pass that visible() triggered; if either were
        // 0, createBitmap would throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory; FileOutputStream throws if target/ does
        // not exist.
        try (FileOutputStream out = new FileOutputStream("target/example.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/example.png");
        // destroy() runs onDestroy, which calls TmapUISDK.finish.
        controller.pause().stop().destroy();
    }
}
