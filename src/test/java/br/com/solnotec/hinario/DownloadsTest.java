/*
 * Exercises hymn audio downloads into the app's hinos folder: a row button that downloads and then
 * deletes, download all with one file missing from the server and a retry, pausing and resuming,
 * and the drawer item that deletes everything. Assertions read the folder's files directly along
 * with screen text and toasts, while Host.until polls for work done on other threads.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloading one hymn, all missing hymns, and deleting the downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    private File hinos() {
        // The folder the app saves into, under getFilesDir; the tests read it directly.
        return new File(host.app.getFilesDir(), "hinos");
    }

    private String[] downloaded() {
        // File.list has no fixed order, so names are sorted before array compares; sorting is by
        // char code, so "Hino 003.mp3" (H is 72) comes before "hino-001.mp3" (h is 104).
        String[] names = hinos().list();
        Arrays.sort(names);
        return names;
    }

    /** Host.until for longer: a failed download is followed by a 15 s wait of real time. */
    private boolean untilLong(BooleanSupplier condition) {
        // Three rounds of host.until, returning as soon as one round sees the condition.
        for (int i = 0; i < 3; i++) if (host.until(condition)) return true;
        return false;
    }

    @Test
    public void rowButtonDownloadsTheHymnAndThenDeletesIt() throws Exception {
        host = Host.openMain("contador: 4 hinos");
        host.openDrawer();
        host.tap("menu_baixar");
        assertEquals("Baixar hino", host.view("baixar", 0).getContentDescription());
        // Drains the toasts shown so far, so the next call returns only those caused by the tap.
        host.newToasts();

        host.tap("baixar", 0);
        File file = new File(hinos(), "hino-001.mp3");
        // Waits for both a non-empty file and a toast, so the test goes on only after the data is
        // written and the screen has reported it.
        assertTrue(host.until(() -> file.length() > 0 && !host.newToasts().isEmpty()));
        assertEquals("Hino baixado", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Baixado: toque para apagar", host.view("baixar", 0).getContentDescription());
        assertArrayEquals(new String[] {"hino-001.mp3"}, downloaded());

        host.tap("baixar", 0);
        assertFalse(file.exists());
        assertEquals(Collections.singletonList("Download removido"), host.newToasts());
        assertEquals("Baixar hino", host.view("baixar", 0).getContentDescription());
    }

    @Test
    public void downloadAllCountsAHymnTheServerLacksThenRetryFillsTheFolder() throws Exception {
        Host.startServer();
        // hino-004 is moved out of the served data so its download fails; REPLACE_EXISTING
        // overwrites a copy left aside by an earlier aborted run.
        Path served = Host.dataDir.resolve("hinos/hino-004.mp3");
        Path aside = Host.dataDir.resolve("hino-004.mp3.fora");
        Files.move(served, aside, StandardCopyOption.REPLACE_EXISTING);
        try {
            host = Host.openMain("contador: 4 hinos");
            host.openDrawer();
            host.tap("menu_baixar");
            host.tap("menu_baixar_todos");
            assertTrue(host.screenText().contains("4 hinos"));
            host.tap("button1");
            // "Baixando 2 de 4" shows the count moving past the first file; the final message
            // counts the failed file apart from the three saved.
            assertTrue(host.until(() -> host.screenText().contains("texto_download: Baixando 2 de 4")));
            assertTrue(untilLong(() -> host.screenText().contains(
                    "texto_download: Download concluído: 3 hinos baixados 1 hinos não puderam ser baixados")));
            assertArrayEquals(new String[] {"Hino 003.mp3", "hino-001.mp3", "hino-002.mp3"}, downloaded());

            // Put back before retrying, so the second round finds all four on the server.
            Files.move(aside, served);
            host.tap("botao_download"); // Tentar novamente
            host.tap("button1");
            assertTrue(host.until(() -> host.screenText().contains("texto_download: Download concluído: 4 hinos baixados")));
            assertArrayEquals(new String[] {"Hino 003.mp3", "hino-001.mp3", "hino-002.mp3", "hino-004.mp3"}, downloaded());
        } finally {
            // Runs on failure too, so later tests find hino-004 on the server again.
            if (Files.exists(aside)) Files.move(aside, served, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void panelPausesTheRunningDownloadResumesItAndCloses() throws Exception {
        host = Host.openMain("contador: 4 hinos");
        host.openDrawer();
        host.tap("menu_baixar");
        host.tap("menu_baixar_todos");
        host.tap("button1");
        assertTrue(host.until(() -> host.screenText().contains("texto_download: Baixando 1 de 4")));
        host.tap("botao_download"); // Pausar
        // Asserted without polling, so the panel must show the paused state right after the tap;
        // two seconds later the folder still holds one file, proving no new download started.
        assertTrue(host.screenText().contains("texto_download: Pausado: 1 de 4"));
        assertTrue(host.screenText().contains("botao_download: Continuar"));
        host.waitMillis(2000);
        assertEquals(1, downloaded().length);

        host.tap("botao_download"); // Continuar
        // Continuing asks for confirmation again, now for the 3 hymns still missing.
        assertTrue(host.screenText().contains("3 hinos"));
        host.tap("button1");
        assertTrue(host.until(() -> host.screenText().contains("texto_download: Download concluído: 4 hinos baixados")));
        assertEquals(4, downloaded().length);
        host.tap("dispensar_download");
        assertFalse(host.screenText().contains("texto_download"));
    }

    @Test
    public void deleteDownloadsEmptiesTheFolder() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hinos");
        dir.mkdirs();
        // Two 4096-byte files are written before the main screen opens, so the drawer counts them
        // when it is built.
        Files.write(new File(dir, "hino-001.mp3").toPath(), new byte[4096]);
        Files.write(new File(dir, "hino-002.mp3").toPath(), new byte[4096]);
        host = Host.openMain("contador: 4 hinos");
        host.openDrawer();
        assertTrue(host.screenText().contains("menu_apagar: Apagar downloads (2)"));
        host.tap("menu_apagar");
        host.tap("button1");
        assertArrayEquals(new String[0], downloaded());
        assertEquals(Collections.singletonList("Downloads apagados"), host.newToasts());
        // With the folder empty, the drawer hides the delete item altogether.
        assertFalse(host.screenText().contains("menu_apagar"));
    }
}
