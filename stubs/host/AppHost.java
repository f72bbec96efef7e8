/*
 * Stand-in for the Android device that runs the app: Robolectric is the host. It starts the stub
 * server (stubserver.StubServer) on the port of the fanyi.host setting, lets Robolectric create
 * the Application (MyApp) from the manifest, launches the manifest's launcher intent, follows the
 * screens and services that each screen starts until it leaves the splash, prints the screen it reached and
 * saves a PNG of each screen under target/screens/. Run it with: mvn test -Dtest=AppHost
 */

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(URI.create(System.getProperty("fanyi.host")).getPort());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = launch(intent);
            String launcher = activity.getClass().getName();
            long end = System.currentTimeMillis() + 20000;
            while (activity.getClass().getName().equals(launcher) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (service != null) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                }
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) activity = launch(next);
            }
            System.out.println("Reached screen: " + activity.getClass().getName());
        } finally {
            server.stop();
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + cls.getName() + " -> " + png.getPath());
        return activity;
    }
}
