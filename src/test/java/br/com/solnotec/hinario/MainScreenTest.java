/*
 * Drives the main activity through the Host harness under Robolectric and checks it by matching
 * the screen text, where each view appears as an "id: text" line such as "contador: 4 hinos". Most
 * tests start from the four-hymn catalogue the test server serves. One test moves the served
 * catalogue aside to exercise the stored copy and the load warning. One replaces HymnUtils.hymns
 * directly to check search ordering without the UI. Each test keeps its live Host in one field, so
 * tearDown stops whichever host is open, including a second one opened after a restart.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.catalog.Hymn;
import app.catalog.HymnUtils;

import host.Host;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's catalogue, search, favourites, text size, exit and lyrics. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The host currently open; tests that restart assign a new one here, so tearDown stops only
     * the latest.
     */
    private Host host;

    @After
    public void tearDown() {
        // Null when a test failed before opening a host.
        if (host != null) host.stop();
    }

    /**
     * Reads the whole screen again on each call, so an assertion made after a tap sees the updated
     * views.
     */
    private String texts() {
        return host.screenText();
    }

    @Test
    public void withoutServedCatalogueStoredCopyIsListedAndWithNeitherFirstOpeningMessage() throws Exception {
        // Renaming this file leaves the server with no catalogue to answer with for the rest of
        // this test.
        Path served = Host.dataDir.resolve("catalogo.json");
        Path aside = Host.dataDir.resolve("catalogo.json.fora");
        // The finally block moves the file back, so later tests still get the four-hymn catalogue.
        Host.startServer();
        Files.move(served, aside, StandardCopyOption.REPLACE_EXISTING);
        try {
            File stored = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "catalogo.json");
            // A one-hymn catalogue written where the app keeps its stored copy, so a count of 1
            // proves the list came from this file and not from the server.
            Files.write(stored.toPath(), "{\"hinos\":[{\"n\":7,\"titulo\":\"Hino Guardado\",\"arquivo\":\"hino-007.mp3\"}]}".getBytes("UTF-8"));
            host = Host.openMain("Hino Guardado");
            assertTrue(texts().contains("contador: 1 hinos"));

            // Stopping and then deleting the stored copy leaves neither source, so the next
            // opening must show the load warning and no title rows.
            host.stop();
            assertTrue(stored.delete());
            host = Host.openMain("aviso: Não foi possível carregar o catálogo");
            assertFalse(texts().contains("titulo:"));
        } finally {
            Files.move(aside, served, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void searchByNumberAndByWordsNarrowsTheListWithItsCounter() throws Exception {
        // The number "2" matches only hymn 2 of the four, and while a query is active the counter
        // takes the "N de total" form.
        host = Host.openMain("contador: 4 hinos");
        host.type("busca", "2");
        assertTrue(texts().contains("contador: 1 de 4 hinos"));
        assertTrue(texts().contains("titulo: Caminho de Paz"));
        assertFalse(texts().contains("titulo: Manhã de Louvor"));

        // The words appear in the opposite order in the title "Canção da Esperança" and still
        // match, so each word is matched on its own.
        host.type("busca", "esperança canção");
        assertTrue(texts().contains("contador: 1 de 4 hinos"));
        assertTrue(texts().contains("titulo: Canção da Esperança"));

        // An empty query brings back the plain total form of the counter.
        host.type("busca", "");
        assertTrue(texts().contains("contador: 4 hinos"));
    }

    @Test
    public void numberSearchPutsTheExactNumberBeforeNumbersStartingWithIt() {
        // HymnUtils.hymns is shared static state, so it is saved here and restored in finally for
        // the other tests.
        List<Hymn> before = HymnUtils.hymns;
        Hymn h100 = new Hymn("Cem", "c.mp3", "cem", 100);
        Hymn h10 = new Hymn("Dez", "d.mp3", "dez", 10);
        Hymn h1 = new Hymn("Um", "u.mp3", "um", 1);
        Hymn h21 = new Hymn("Vinte e um", "v.mp3", "vinte e um", 21);
        // The list is out of number order, so the orders expected below come from the search rules
        // and not from list position.
        HymnUtils.hymns = Arrays.asList(h100, h10, h21, h1);
        try {
            // "10" matches 10 exactly and 100 by prefix, and the exact match comes first; 1 and 21
            // are left out because their numbers do not start with "10".
            assertEquals(Arrays.asList(h10, h100), HymnUtils.search("10"));
            // For "1", hymn 1 comes first as the exact match, then 100 and 10 in list order; 21 is
            // excluded even though it contains a 1.
            assertEquals(Arrays.asList(h1, h100, h10), HymnUtils.search("1"));
            // A leading zero in the query still finds hymn 21.
            assertEquals(Collections.singletonList(h21), HymnUtils.search("021"));
        } finally {
            HymnUtils.hymns = before;
        }
    }

    @Test
    public void favouriteSurvivesRestartAndTheFilterShowsOnlyFavourites() throws Exception {
        host = Host.openMain("contador: 4 hinos");
        // Row 1 is Caminho de Paz; only its description flips, and row 0 keeps the "add" wording.
        host.tap("favorito", 1);
        assertEquals("Remover dos favoritos", host.view("favorito", 1).getContentDescription());
        assertEquals("Adicionar aos favoritos", host.view("favorito", 0).getContentDescription());

        // A fresh host reads the favourite back, which proves it was persisted and not held by the
        // activity.
        host.stop();
        host = Host.openMain("contador: 4 hinos");
        assertEquals("Remover dos favoritos", host.view("favorito", 1).getContentDescription());
        host.openDrawer();
        host.tap("filtro_favoritos");
        assertTrue(texts().contains("contador: 1 favoritos"));
        assertTrue(texts().contains("titulo: Caminho de Paz"));
        assertFalse(texts().contains("titulo: Manhã de Louvor"));

        // In the filtered list the favourite is now row 0, so unmarking it empties the list and
        // brings up the empty message.
        host.tap("favorito", 0);
        assertTrue(texts().contains("contador: 0 favoritos"));
        assertTrue(texts().contains("aviso: Nenhum favorito ainda"));
    }

    @Test
    public void sizeDialogStoresTheSizeAndTheRowsGrow() throws Exception {
        host = Host.openMain("contador: 4 hinos");
        // The expected sizes are sp values times density, which assumes the default font scale;
        // for example, 15 sp at density 2 gives 30 px.
        float density = host.app.getResources().getDisplayMetrics().density;
        assertEquals(15 * density, ((TextView) host.view("titulo", 0)).getTextSize(), 0.01);
        host.openDrawer();
        host.tap("menu_tamanho");
        host.tap("text1", 3); // Muito grande

        // Index 3 is stored as tamanho_letra 3; titles grow from 15 to 21 sp and numbers reach 18
        // sp.
        assertEquals(3, host.app.getSharedPreferences("ajustes", 0).getInt("tamanho_letra", -1));
        assertEquals(21 * density, ((TextView) host.view("titulo", 0)).getTextSize(), 0.01);
        assertEquals(18 * density, ((TextView) host.view("numero", 0)).getTextSize(), 0.01);
        assertTrue(texts().contains("menu_tamanho: Tamanho do texto: Muito grande"));
    }

    @Test
    public void exitDialogStopsTheAudioServiceAndClosesTheApp() throws Exception {
        host = Host.openMain("contador: 4 hinos");
        host.openDrawer();
        host.tap("menu_sair");
        assertTrue(texts().contains("Sair do Hinário?"));
        // button1 is the dialog's positive button. Confirming stops ServicoAudio, which the shadow
        // application records, and closes the app so that no activity is current.
        host.tap("button1");
        Intent stopped = shadowOf(host.app).getNextStoppedService();
        assertEquals(ServicoAudio.class.getName(), stopped.getComponent().getClassName());
        assertTrue(host.current() == null);
    }

    @Test
    public void rowLongPressAndLyricsButtonOpenTheLyricsOfThatHymn() throws Exception {
        host = Host.openMain("contador: 4 hinos");
        ((android.view.View) host.view("titulo", 2).getParent()).performLongClick();
        // The long press on row 2 (the title's parent view) opens hymn 3, so the extra carries the
        // hymn number and not the row index.
        host.idle();
        assertTrue(host.current() instanceof LetraActivity);
        assertEquals(3, host.current().getIntent().getIntExtra("numero", -1));

        // Back returns to the main screen, where the lyrics button on row 0 opens hymn 1.
        host.back();
        assertTrue(host.current() instanceof MainActivity);
        host.tap("letra", 0);
        assertTrue(host.current() instanceof LetraActivity);
        assertEquals(1, host.current().getIntent().getIntExtra("numero", -1));
    }
}
