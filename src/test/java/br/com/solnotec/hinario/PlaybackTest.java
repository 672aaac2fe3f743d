/*
 * Exercises playback end to end. Taps on the screens reach the media session in ServicoAudio, and
 * host.session() exposes that session's player for direct assertions. Hymns are either streamed
 * from the test server or played from a copy that download places in the files folder's "hinos"
 * directory; PlayerScreenTest reuses that helper. The "ajustes" preferences carry the last hymn
 * and its position across a restart. The last test checks that the session accepts items only from
 * the configured base address.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.session.MediaController;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Playback through ServicoAudio, the now-playing bar, resuming the last hymn, the allow-list. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** A 40 s copy of a served hymn, as if downloaded: the served tones last about 2 s. */
    static File download(String file) throws Exception {
        // Twenty copies of the same tone are written back to back, and mkdirs is needed because
        // the "hinos" folder does not exist in a fresh app.
        byte[] tone = Files.readAllBytes(Host.dataDir.resolve("hinos").resolve(file));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 20; i++) out.write(tone);
        File dest = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hinos"), file);
        dest.getParentFile().mkdirs();
        Files.write(dest.toPath(), out.toByteArray());
        return dest;
    }

    /**
     * The preferences where the last hymn and position are saved.
     */
    private static SharedPreferences ajustes() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", Context.MODE_PRIVATE);
    }

    @Test
    public void tappingARowQueuesTheListAndStreamsTheHymnThroughAutorizar() throws Exception {
        host = Host.mainScreen();
        // A copy-on-write list, so the polling test can read it while the listener adds entries;
        // the session player is cast to ExoPlayer to see which URIs were actually loaded.
        List<String> read = new CopyOnWriteArrayList<>();
        ((ExoPlayer) host.session()).addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onLoadCompleted(EventTime time, LoadEventInfo info, MediaLoadData data) { read.add(info.uri.getPath()); }
        });
        // Tapping row 1 queues all four hymns and starts at hymn 2; the completed load under
        // /audio/ confirms the stream's path.
        host.tap("tocar", 1);
        assertTrue(host.until(() -> host.session().isPlaying()));
        assertEquals(4, host.session().getMediaItemCount());
        assertEquals("2", host.playingId());
        assertTrue(host.until(() -> host.screenText().contains("mini_titulo: 002 · Caminho de Paz")
                && host.screenText().contains("mini_estado: Tocando")));
        // The playing row's number is activated, and the bar's equaliser is active.
        assertTrue(host.view("numero", 1).isActivated());
        assertTrue(((EqualizadorView) host.view("mini_equalizador", 0)).active);
        assertTrue(host.until(() -> read.contains("/audio/hino-002.mp3")));
    }

    @Test
    public void aDownloadedFileThatCannotBePlayedShowsTheFileFailedToast() throws Exception {
        host = Host.mainScreen();
        File file = download("hino-001.mp3");
        // Overwriting the copy with text leaves a local file that exists but cannot be decoded.
        Files.write(file.toPath(), "not audio".getBytes("UTF-8"));
        // Drains earlier toasts, so only those raised by this tap are compared.
        host.newToasts();
        host.tap("tocar", 0);
        assertTrue(host.until(() -> host.session().getPlayerError() != null));
        assertTrue(host.until(() -> host.newToasts().contains("Não foi possível tocar o hino baixado.")));
    }

    @Test
    public void barPlayPauseTogglesTheDownloadedHymnPlayingFromTheFilesFolder() throws Exception {
        host = Host.mainScreen();
        File file = download("hino-001.mp3");
        host.tap("tocar", 0);
        assertTrue(host.until(() -> host.session().isPlaying()));
        // When a local copy exists, the current item's URI points to that file instead of the
        // server.
        assertEquals("file://" + file.getPath(), host.session().getCurrentMediaItem().localConfiguration.uri.toString());
        host.tap("mini_tocar");
        assertTrue(host.until(() -> !host.session().getPlayWhenReady() && host.screenText().contains("mini_estado: Pausado")));
        host.tap("mini_tocar");
        assertTrue(host.until(() -> host.session().isPlaying() && host.screenText().contains("mini_estado: Tocando")));
    }

    @Test
    public void afterARestartTheResumePanelResumesTheLastHymnWhereThePlayerLeftIt() throws Exception {
        host = Host.mainScreen();
        download("Hino 003.mp3");
        host.tap("tocar", 2);
        assertTrue(host.until(() -> host.session().isPlaying()));
        host.tap("mini_player");
        assertTrue(host.until(() -> host.current() instanceof PlayerActivity && ((PlayerActivity) host.current()).controller != null));
        // A 10 s seek inside the 40 s copy gives a position worth saving.
        host.tap("avancar_10s");
        assertTrue(host.until(() -> host.session().getCurrentPosition() >= 10000));
        // Leaving the player saves the hymn number and position, and the second back closes the
        // main screen as well.
        host.back();
        assertEquals(3, ajustes().getInt("ultimo_hino", -1));
        assertTrue(ajustes().getLong("posicao", 0) >= 10000);
        host.back();
        assertNull(host.current());

        host.openLauncher(); // the app opened again from its icon
        // The app opens on the splash first, so 8 s of simulated time pass before the panel is
        // looked for.
        host.waitMillis(8000);
        assertTrue(host.screenText(), host.until(() -> host.screenText().contains(
                "texto_continuar: Continuar de onde parou: 003 · Canção da Esperança")));
        host.tap("botao_continuar");
        assertTrue(host.current() instanceof PlayerActivity);
        assertTrue(host.until(() -> host.session().isPlaying()));
        assertEquals("3", host.playingId());
        // Resuming starts at the saved position, not from zero.
        assertTrue(host.session().getCurrentPosition() >= 10000);
    }

    @Test
    public void resumePanelCloseForgetsThePosition() throws Exception {
        // Seeds the resume state, so the panel shows without anything being played first.
        ajustes().edit().putInt("ultimo_hino", 2).putLong("posicao", 15000).apply();
        host = Host.mainScreen();
        assertTrue(host.screenText().contains("texto_continuar: Continuar de onde parou: 002 · Caminho de Paz"));
        // Dismissing removes the panel and the saved position key; ultimo_hino is not checked
        // here.
        host.tap("dispensar_continuar");
        assertFalse(host.screenText().contains("texto_continuar"));
        assertFalse(ajustes().contains("posicao"));
    }

    @Test
    public void sessionRefusesItemsFromAnotherOrigin() throws Exception {
        host = Host.mainScreen();
        // Commands go through the activity's own controller, as the screen would send them.
        MediaController controller = ((MainActivity) host.current()).controller;
        // The same server under another host name: only the allow-list stands between.
        controller.setMediaItem(MediaItem.fromUri("https://localhost:" + Host.PORT + "/hinos/hino-001.mp3"));
        // A refused item leaves the queue empty; the one-second wait gives the session time in
        // which it would have added an allowed item.
        host.waitMillis(1000);
        assertEquals(0, host.session().getMediaItemCount());
        // The configured base address is accepted, and the queue gains one item.
        controller.setMediaItem(MediaItem.fromUri(BuildConfig.API_BASE_URL + "/hinos/hino-001.mp3"));
        assertTrue(host.until(() -> host.session().getMediaItemCount() == 1));
    }
}
