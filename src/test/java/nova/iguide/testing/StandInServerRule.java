// Test helper: runs the stand-in for the app's server (stubs/server) around a test.
package nova.iguide.testing;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import nova.iguide.common.utils.AndroidUtils;
import nova.iguide.network.Volley;
import nova.iguide.stub.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a free loopback port before the test, points the app at it with
 * the system property iguide.server, and stops it and clears the property after.
 * Use: {@code @Rule public StandInServerRule server = new StandInServerRule();}
 */
public class StandInServerRule extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(0);
        System.setProperty("iguide.server", server.baseUrl());
    }

    @Override
    protected void after() {
        // Replies still on their way must not land in the next test's screens, nor must the
        // no-internet snackbar that BaseActivity shows from a timer one second after an offline check.
        Volley.getInstance(RuntimeEnvironment.getApplication()).cancelPendingRequests();
        if (!AndroidUtils.isNetworkAvailable(RuntimeEnvironment.getApplication())) {
            try {
                Thread.sleep(1200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.clearProperty("iguide.server");
        server.stop();
    }

    /** The running server (its users(), tv() and baseUrl()). */
    public StandInServer server() {
        return server;
    }

    /** Idles the main looper until done is true; AssertionError after timeoutMs. */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted", e);
            }
        }
    }
}
