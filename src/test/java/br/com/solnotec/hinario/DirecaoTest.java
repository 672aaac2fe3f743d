/*
 * Checks Direction mode end to end through Host: typing a hymn number with a live preview, sending
 * it to play, and the previous, play/pause and next buttons. The second test checks that a
 * Bluetooth connection broadcast opens the screen over the lock screen, that it loads an empty
 * catalogue by itself, and that the direcao_automatica setting turns the opening off.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import app.catalog.HymnUtils;
import host.Host;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirecaoTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    @Test
    public void keypadPlaysTheTypedHymnAndTheBigButtonsControlPlayback() throws Exception {
        host = Host.mainScreen();
        host.openDrawer();
        host.tap("botao_direcao");
        assertTrue(host.current() instanceof ModoDirecaoActivity);

        host.tap("escolher_numero");
        // 27 matches no hymn, so the preview says not found; backspace leaves 2, whose title then
        // appears.
        host.tap("tecla_2");
        host.tap("tecla_7");
        assertTrue(host.screenText().contains("previa: Hino não encontrado"));
        host.tap("tecla_apagar");
        assertTrue(host.screenText().contains("numero_digitado: 2\nprevia: Caminho de Paz"));
        host.tap("tecla_enviar");
        // Once sent, the keypad is gone, so its send key no longer shows in the screen text.
        assertFalse(host.screenText().contains("tecla_enviar"));
        // Pausar as the button's description means playback is running; the wait covers both the
        // label update and the player starting.
        assertTrue(host.until(() -> host.screenText().contains("hino_atual: Hino 002\nhino_atual_titulo: Caminho de Paz")
                && "Pausar".contentEquals(host.view("tocar", 0).getContentDescription())));

        host.tap("proximo");
        assertTrue(host.until(() -> host.screenText().contains("hino_atual: Hino 003\nhino_atual_titulo: Canção da Esperança")
                && host.session().isPlaying()));
        host.tap("tocar");
        // Both the button description and the session's playWhenReady must flip, so a paused label
        // over a still-running player fails.
        assertTrue(host.until(() -> "Tocar".contentEquals(host.view("tocar", 0).getContentDescription())
                && !host.session().getPlayWhenReady()));
        // A skip while paused shows the new hymn too.
        host.tap("anterior");
        assertTrue(host.screenText(), host.until(() -> host.screenText().contains("hino_atual: Hino 002\nhino_atual_titulo: Caminho de Paz")));
    }

    @Test
    public void aConnectingBluetoothDeviceOpensDirectionModeUnlessTurnedOff() throws Exception {
        host = new Host();
        host.boot();
        // Emptying the static list leaves the screen with no hymns until it loads them itself.
        HymnUtils.hymns = Collections.emptyList();
        host.broadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        assertTrue(host.current() instanceof ModoDirecaoActivity);
        assertTrue(shadowOf(host.current()).getShowWhenLocked());
        // Opened before the catalogue was loaded, the screen loads it itself.
        host.tap("escolher_numero");
        host.tap("tecla_4");
        assertTrue(host.until(() -> host.screenText().contains("previa: Luz do Entardecer")));
        host.tap("sair");
        // sair leaves no activity in front; this test never started the main screen, so current()
        // is null.
        assertNull(host.current());

        // commit writes synchronously, so the next broadcast already reads false.
        host.app.getSharedPreferences("ajustes", 0).edit().putBoolean("direcao_automatica", false).commit();
        host.broadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        assertNull(host.current());
    }
}
