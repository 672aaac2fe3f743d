package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    @Test
    public void launcherShowsSplashThenMainScreenListsServedCatalogue() throws Exception {
        host = Host.launch();
        assertTrue(host.current() instanceof AberturaActivity);
        host.waitMillis(8000);
        assertTrue(host.until(() -> host.screenText().contains("Luz do Entardecer")));
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(host.screenText().contains("contador: 4 hinos"));
    }
}
