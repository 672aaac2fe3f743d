/*
 * Drives PlayerActivity's controls against the live media session and against SleepTimer, whose
 * state is static and is cancelled before each test. playerFor reaches the player the way a user
 * does, through a row's play button and then the now-playing bar. It also waits until the activity
 * holds its controller, because the controls act through it. shown reports whether a view id can
 * be found by catching the exception host.view throws when it cannot.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.media3.common.Player;

import app.catalog.SleepTimer;

import host.Host;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The player screen's controls and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private Host host;

    @Before
    public void setUp() {
        // A timer left running by an earlier test would pause playback here.
        SleepTimer.cancel();
    }

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** Main screen, row {@code row} tapped, then the player opened from the now-playing bar. */
    private PlayerActivity playerFor(int row) throws Exception {
        host.tap("tocar", row);
        assertTrue(host.until(() -> host.session().isPlaying()));
        host.tap("mini_player");
        // The controller connects after the activity opens, and the taps that follow need it.
        assertTrue(host.until(() -> host.current() instanceof PlayerActivity && ((PlayerActivity) host.current()).controller != null));
        return (PlayerActivity) host.current();
    }

    private boolean shows(String text) { return host.screenText().contains(text); }

    /**
     * host.view throws IllegalArgumentException when the id is not found, so this turns the lookup
     * into a boolean.
     */
    private boolean shown(String idName) {
        try {
            host.view(idName, 0);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Test
    public void transportControlsActOnTheSession() throws Exception {
        host = Host.mainScreen();
        // With the local 40 s copy, the 10 s seeks and the three-quarter seek all land inside the
        // file.
        PlaybackTest.download("hino-001.mp3");
        playerFor(0);
        // A total of 0:41 follows from twenty copies of a tone of about 2 s.
        assertTrue(host.until(() -> shows("titulo_hino: Manhã de Louvor") && shows("numero_hino: 001") && shows("tempo_total: 0:41")));

        host.tap("avancar_10s");
        assertTrue(host.until(() -> host.session().getCurrentPosition() >= 10000));
        host.tap("voltar_10s");
        assertTrue(host.until(() -> host.session().getCurrentPosition() < 10000));

        SeekBar bar = (SeekBar) host.view("progresso", 0);
        // A press and a release at three quarters of the bar's width seek there; the check only
        // needs a position past half the duration.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 3 / 4);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4);
        assertTrue(host.until(() -> host.session().getCurrentPosition() >= host.session().getDuration() / 2));

        host.tap("tocar");
        assertTrue(host.until(() -> !host.session().getPlayWhenReady()));
        host.tap("tocar");
        assertTrue(host.until(() -> host.session().isPlaying()));

        host.tap("proximo");
        assertTrue(host.until(() -> "2".equals(host.playingId()) && shows("titulo_hino: Caminho de Paz")));
        host.tap("anterior");
        assertTrue(host.until(() -> "1".equals(host.playingId()) && shows("titulo_hino: Manhã de Louvor")));

        // Repeat cycles from off to one to all and back to off, and each mode has its own label.
        host.tap("repetir");
        assertTrue(host.until(() -> host.session().getRepeatMode() == Player.REPEAT_MODE_ONE && shows("repetir_rotulo: Repetir um")));
        host.tap("repetir");
        assertTrue(host.until(() -> host.session().getRepeatMode() == Player.REPEAT_MODE_ALL && shows("repetir_rotulo: Repetir todos")));
        host.tap("repetir");
        assertTrue(host.until(() -> host.session().getRepeatMode() == Player.REPEAT_MODE_OFF && shows("repetir_rotulo: Repetir")));

        host.newToasts();
        // Shuffle confirms with a toast; the newToasts call before it drains the older ones.
        host.tap("aleatorio");
        assertTrue(host.until(() -> host.session().getShuffleModeEnabled()));
        assertEquals("[Ordem aleatória ligada]", host.newToasts().toString());
    }

    /**
     * Both events share one timestamp and the view's vertical centre; idling lets the seek bar's
     * listener run before the next assertion.
     */
    private void touch(View v, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        host.idle();
    }

    @Test
    public void favouriteDownloadLyricsFocusAndBack() throws Exception {
        // Enables downloads in the settings before the player screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("ajustes", Context.MODE_PRIVATE)
                .edit().putBoolean("baixar_habilitado", true).apply();
        host = Host.mainScreen();
        PlayerActivity player = playerFor(1);
        // Pausing keeps the hymn from moving on while the other controls are tried.
        host.session().pause();

        host.tap("favorito");
        // Favourites are kept as a string set of hymn numbers, so hymn 2 is stored as "2".
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("favoritos", Context.MODE_PRIVATE)
                .getStringSet("numeros", null).contains("2"));
        assertEquals(player.getString(2131820671), host.view("favorito", 0).getContentDescription());

        File file = new File(new File(player.getFilesDir(), "hinos"), "hino-002.mp3");
        host.newToasts();
        host.tap("baixar");
        // The download finishes later, so this polls until the file has bytes and the label reads
        // downloaded; a second tap deletes the file.
        assertTrue(host.until(() -> file.length() > 0 && shows("baixar_rotulo: Baixado")));
        assertEquals("[Hino baixado]", host.newToasts().toString());
        host.tap("baixar");
        assertFalse(file.exists());
        assertEquals("[Hino removido do aparelho]", host.newToasts().toString());

        host.tap("ver_letra");
        // Lyrics load later; the text must be present and must not be the unavailable placeholder.
        assertTrue(host.until(() -> shows("letra_texto: ") && !shows("letra_texto: Letra indisponível")));
        // The lyrics panel replaces the music panel, and expanding hides the top bar as well. Each
        // back undoes one step, first the expansion and then the lyrics panel.
        assertFalse(shown("painel_musica"));
        host.tap("expandir_letra");
        assertFalse(shown("topo"));
        host.back();
        assertTrue(shown("topo") && shown("painel_letra"));
        host.back();
        assertFalse(shown("painel_letra"));
        assertTrue(shows("titulo_hino: Caminho de Paz"));
        host.tap("ir_direcao");
        assertTrue(host.current() instanceof ModoDirecaoActivity);
    }

    @Test
    public void sleepTimerAtEndOfHymnPausesWhenTheHymnEnds() throws Exception {
        host = Host.mainScreen();
        playerFor(0);
        host.tap("temporizador");
        // Index 4 is "Fim do hino": when hymn 1 ends, hymn 2 becomes current but stays paused, and
        // the finished flag stays false in this mode.
        host.tap("text1", 4);
        assertTrue(shows("temporizador_rotulo: Fim do hino"));
        assertTrue(host.until(() -> "2".equals(host.playingId()) && !host.session().getPlayWhenReady()));
        assertFalse(SleepTimer.finished);
    }

    @Test
    public void shortTimerPausesPlaybackAfterThePlayerIsClosed() throws Exception {
        host = Host.mainScreen();
        playerFor(0);
        // Two taps set repeat to all, so playback keeps going until the timer pauses it.
        host.tap("repetir");
        host.tap("repetir");
        host.tap("temporizador");
        host.tap("text1", 0);
        assertTrue(shows("temporizador_rotulo: 10 min"));
        host.back();
        assertTrue(host.current() instanceof MainActivity);
        // Moves the main looper's clock on by ten minutes, so the 10-minute timer fires without a
        // real wait; minutes drops back to 0 once it has.
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        assertTrue(host.until(() -> !host.session().getPlayWhenReady() && shows("mini_estado: Pausado")));
        assertEquals(0, SleepTimer.minutes);
    }
}
