/*
 * Checks the opening screen. It covers the countdown, the hand-off to MainActivity, and the work
 * done in the meantime: registering the device with the server and saving the lyrics. launchFresh
 * clears ApiClient's session before boot, so each test registers anew. tearDown restores the
 * animator duration scale that the first test sets to zero through reflection.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.catalog.ApiClient;

import host.Host;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
        try {
            // Restoring a scale of 1 keeps the other tests in the same JVM from running with
            // animations off.
            android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the app from its launcher entry, as a user would, so the splash comes first.
     */
    private Host launchFresh() throws Exception {
        Host h = new Host();
        // The device token lives in ApiClient's memory for the whole JVM: start each test unregistered.
        ApiClient.INSTANCE.clearSession(h.app);
        h.boot();
        h.openLauncher();
        return h;
    }

    @Test
    public void splashCountsDownRegistersFetchesLyricsThenOpensMain() throws Exception {
        // Animations off, as the developer option does: Robolectric otherwise runs the splash's 3.6 s of
        // fade-ins at once, moving the clock (and the counter) on before the first screen is seen.
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        host = launchFresh();
        assertTrue(host.current() instanceof AberturaActivity);
        // The count starts at 7 and drops by one each second. At 6.5 s the splash is still up, and
        // by 7.5 s MainActivity has replaced it.
        assertEquals("7", ((TextView) host.view("contagem", 0)).getText().toString());
        host.waitMillis(1000);
        assertEquals("6", ((TextView) host.view("contagem", 0)).getText().toString());
        host.waitMillis(5500);
        assertTrue(host.current() instanceof AberturaActivity);
        host.waitMillis(1000);
        assertTrue(host.current() instanceof MainActivity);

        File letras = new File(host.app.getFilesDir(), "letras.json");
        // The lyrics are saved later, so the file is polled; the saved token must be one the test
        // server accepts.
        assertTrue(host.until(() -> letras.length() > 0));
        String token = host.app.getSharedPreferences("acesso_hinario", Context.MODE_PRIVATE).getString("token_dispositivo", null);
        assertTrue(ReplacementServer.tokenValid(token));
    }

    @Test
    public void tapOnSplashOpensMainAtOnce() throws Exception {
        host = launchFresh();
        Activity splash = host.current();
        // A tap on the root skips the countdown and finishes the splash.
        host.tap("raiz");
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }
}
