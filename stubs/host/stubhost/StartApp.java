/*
 * Stand-in for the device host (launcher and activity manager) for the README start command:
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dport=8765]
 *
 * It starts the server stand-in on loopback, points the app's base-URL setting at it the way
 * DeveloperActivity stores it, resolves the launcher activity from the package manager by the
 * MAIN/LAUNCHER intent and starts it under Robolectric (the Application comes from the manifest).
 * It then runs the main looper, starts each activity the app asks for, and writes a PNG of each
 * screen it reaches to target/screens/NN-<Activity>.png. It clicks nothing: no step of the app is
 * done for it. Steps and time are bounded. The name does not match surefire's default includes,
 * so a plain `mvn test` does not run it.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.logic.LogicUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** At most this many screens are started. */
    private static final int MAX_SCREENS = 8;
    /** The host waits this long (looper time) for the next screen after one is shown. */
    private static final long QUIET_MS = 5000;
    private static final long STEP_MS = 100;

    @Test
    public void start() throws Exception {
        stubserver.StubServer server = new stubserver.StubServer(Integer.getInteger("port", 0)).start();
        try {
            String url = server.baseUrl();
            System.out.println("StartApp: server stand-in at " + url);
            LogicUtils.storeAppAPI(url);
            MainApplication.get().setUrl(url);

            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
            if (launcher == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            File dir = new File("target/screens");
            dir.mkdirs();
            File[] old = dir.listFiles((d, name) -> name.endsWith(".png"));
            for (File f : old == null ? new File[0] : old) {
                f.delete();
            }

            ActivityController<? extends Activity> current = null;
            for (int screen = 1; screen <= MAX_SCREENS && intent != null; screen++) {
                Class<? extends Activity> type = resolve(app, intent);
                if (type == null) {
                    break;
                }
                // As the system does: the old screen pauses, the new one comes up, then the old one stops.
                if (current != null && !current.get().isDestroyed()) {
                    current.pause();
                }
                ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
                if (current != null) {
                    stop(current);
                }
                current = next;
                idle(STEP_MS);
                File png = new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName()));
                snapshot(current.get(), png);
                System.out.println("StartApp: screen " + png.getPath());
                intent = waitForNextStart(app);
            }
            if (current != null && !current.get().isDestroyed()) {
                current.pause();
                stop(current);
            }
            Map<String, Integer> calls = new TreeMap<>();
            for (stubserver.StubServer.Received r : server.received()) {
                calls.merge(r.channel + " " + r.name, 1, Integer::sum);
            }
            System.out.println("StartApp: the stand-in received (path=count) " + calls);
        } finally {
            server.stop();
        }
    }

    /** The activity class the intent names or resolves to; null when nothing in the app handles it. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Application app, Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("StartApp: no activity handles " + intent);
                return null;
            }
            name = info.activityInfo.name;
        }
        return (Class<? extends Activity>) Class.forName(name);
    }

    /** A paused screen goes to the background, or away when it finished itself. */
    private static void stop(ActivityController<? extends Activity> controller) {
        if (controller.get().isDestroyed()) {
            return;
        }
        controller.stop();
        if (controller.get().isFinishing()) {
            controller.destroy();
        }
    }

    /** Runs the main looper until the app starts an activity, or QUIET_MS pass. */
    private static Intent waitForNextStart(Application app) throws InterruptedException {
        for (long waited = 0; waited < QUIET_MS; waited += STEP_MS) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            idle(STEP_MS);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    /** Looper time follows real time, so answers from worker threads (HTTP, sockets) arrive as on a device. */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void snapshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
