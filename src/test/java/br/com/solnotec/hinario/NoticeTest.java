/*
 * Checks how the main screen reacts to the notice published in aviso.json, whose "fase" selects
 * the behaviour. "breve" shows a card that can be closed, "migrar" shows a card without a close
 * button, and "bloqueio" replaces the task with BloqueioActivity. mainWithNotice writes the notice
 * and then opens MainActivity directly, skipping the splash. tearDown writes back a "nenhum"
 * phase, so tests run afterwards start without a notice. The sample notices come from the server's
 * examples folder.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * The address carried by the example notices; both store buttons are expected to open it.
     */
    private static final String LOJA = "https://play.google.com/store/apps/details?id=br.com.solnotec.hinario";
    private Host host;

    @After
    public void tearDown() throws Exception {
        if (host != null) host.stop();
        // The data file outlives this test, so it is reset even when an assertion failed.
        Files.writeString(Host.dataDir.resolve("aviso.json"), "{\"fase\": \"nenhum\"}");
    }

    /** Serves the given notice, then opens the main screen (as the splash does). */
    private Host mainWithNotice(String json) throws Exception {
        // The notice is written before the activity opens, because the main screen fetches it as
        // it starts.
        Host.startServer();
        Files.writeString(Host.dataDir.resolve("aviso.json"), json);
        Host h = new Host();
        h.boot();
        h.open(new Intent(h.app, MainActivity.class));
        return h;
    }

    /**
     * Reads a sample notice by phase name, with the path relative to the working directory.
     */
    private static String example(String fase) throws Exception {
        return Files.readString(Paths.get("stubs/server/data/exemplos-aviso", fase + ".json"));
    }

    @Test
    public void breveShowsCardAndClosingIsRemembered() throws Exception {
        host = mainWithNotice(example("breve"));
        // The card arrives after the screen is up, so this polls instead of reading the screen
        // once.
        assertTrue(host.until(() -> host.screenText().contains("aviso_titulo: Novidade em breve")));
        String screen = host.screenText();
        assertTrue(screen.contains("aviso_texto: Uma nova versão do hinário chegará em breve."));
        // The steps are rendered as consecutive lines numbered from 1.
        assertTrue(screen.contains("1. Mantenha o aplicativo instalado.\n2. Aguarde o aviso de atualização."));
        assertTrue(screen.contains("aviso_rodape: Obrigado por usar o hinário."));
        assertTrue(screen.contains("aviso_botao: Ver na loja"));

        // Closing hides the card and records the dismissal under a key named after the phase; the
        // restart below checks that the flag keeps the card away.
        host.tap("aviso_fechar");
        assertFalse(host.view("raiz", 0).findViewById(R.id.card_aviso).isShown());
        assertTrue(host.app.getSharedPreferences("aviso_do_site", Context.MODE_PRIVATE).getBoolean("dispensado_breve", false));

        host.stop();
        host = new Host();
        host.boot();
        host.open(new Intent(host.app, MainActivity.class));
        // A visible count only proves the screen is up, since the notice may still be on its way;
        // the waits below give it time before its absence is asserted.
        assertTrue(host.until(() -> host.screenText().contains("contador: 4 hinos")));
        Thread.sleep(1500); // the notice is read on a background thread: give it real time
        host.waitMillis(500);
        assertFalse(host.screenText().contains("Novidade em breve"));
    }

    @Test
    public void migrarNotDismissibleHasNoClose() throws Exception {
        host = mainWithNotice(example("migrar"));
        assertTrue(host.until(() -> host.screenText().contains("aviso_titulo: O hinário mudou de endereço")));
        String screen = host.screenText();
        assertTrue(screen.contains("1. Toque no botão abaixo.\n2. Instale o hinário pela loja.\naviso_rodape:"));
        // In the "migrar" phase the close button is not shown at all.
        assertFalse(host.view("card_aviso", 0).findViewById(R.id.aviso_fechar).isShown());

        // No Play Store on this host: the store button opens the notice's link.
        host.view("aviso_botao", 0).performClick();
        // The started activity's data must equal the notice's link.
        assertEquals(Uri.parse(LOJA), shadowOf(host.app).getNextStartedActivity().getData());
    }

    @Test
    public void bloqueioReplacesTaskWithServerTextsAndBackLeaves() throws Exception {
        host = mainWithNotice(example("bloqueio"));
        assertTrue(host.until(() -> host.current() instanceof BloqueioActivity));
        // A single activity on the stack means MainActivity was removed, and the audio service was
        // stopped with it.
        assertEquals(1, host.stack.size());
        assertEquals(ServicoAudio.class.getName(), shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
        // Comparing the whole screen text proves nothing else is visible.
        assertEquals("bloqueio_titulo: Esta versão foi encerrada\n"
                + "bloqueio_texto: Para continuar, instale o hinário pela loja.\n"
                + "1. Abra a loja.\n2. Procure pelo hinário.\n3. Instale e abra o aplicativo.\n"
                + "bloqueio_rodape: Até já!\n"
                + "bloqueio_botao: Instalar", host.screenText());

        host.view("bloqueio_botao", 0).performClick();
        assertEquals(Uri.parse(LOJA), shadowOf(host.app).getNextStartedActivity().getData());

        // Back from the block screen leaves the app instead of returning to the main screen.
        host.back();
        assertNull(host.current());
    }

    @Test
    public void bloqueioWithEmptyFieldsShowsDefaults() throws Exception {
        // A notice that carries only its phase still shows full texts, because each missing field
        // falls back to a built-in default.
        host = mainWithNotice("{\"fase\": \"bloqueio\"}");
        assertTrue(host.until(() -> host.current() instanceof BloqueioActivity));
        assertEquals("bloqueio_titulo: Atualização necessária\n"
                + "bloqueio_texto: Esta versão do Hinário não está mais disponível.\n"
                + "1. Toque no botão abaixo para abrir a loja.\n2. Instale a versão mais recente do Hinário.\n"
                + "bloqueio_rodape: Obrigado por usar o Hinário.\n"
                + "bloqueio_botao: Abrir a loja", host.screenText());
    }
}
