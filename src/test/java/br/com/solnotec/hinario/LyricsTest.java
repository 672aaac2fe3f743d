/*
 * Covers the lyrics screens: the index with its count, search and opening of a hymn; the lyrics
 * layout, the text size setting, and a header that hides when scrolled down and returns when
 * scrolled up; a highlight that follows the playing hymn, with a tapped sync point stored and
 * restored; and equality of stanzas without a number.
 */
package br.com.solnotec.hinario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ScrollView;
import android.widget.TextView;

import app.catalog.Anchor;
import app.catalog.Stanza;
import host.Host;

import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
    private Host host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    @Test
    public void lyricsIndexListsSearchesAndOpensAHymn() throws Exception {
        host = Host.mainScreen();
        host.openDrawer();
        host.tap("menu_letras");
        assertTrue(host.current() instanceof LetrasActivity);
        assertTrue(host.until(() -> host.screenText().contains("contador: 4 hinos")));
        assertTrue(host.screenText().contains("titulo: Luz do Entardecer"));

        // A query with no match replaces the list with the empty notice; clearing it brings back
        // all four hymns.
        host.type("busca", "xyz");
        assertTrue(host.until(() -> host.screenText().contains("aviso: Nenhum hino encontrado.")));

        host.type("busca", "");
        assertTrue(host.until(() -> host.screenText().contains("contador: 4 hinos")));
        // Index 1 is the second row, Hino 002.
        host.tap("letra_abrir", 1);
        assertTrue(host.current() instanceof LetraActivity);
        assertTrue(host.until(() -> host.screenText().contains("cabecalho_status: Hino 002 · Caminho de Paz")));
        host.tap("voltar");
        assertTrue(host.current() instanceof LetrasActivity);
    }

    @Test
    public void lyricsScreenShowsEachStanzaThenTheChorusAtTheChosenSizeAndHeaderFollowsScroll() throws Exception {
        host = Host.mainScreen();
        // Size level 3 is stored before the screen opens; the text size assertion below shows it
        // means 28 sp.
        host.app.getSharedPreferences("ajustes", 0).edit().putInt("tamanho_letra", 3).commit();
        host.openDrawer();
        host.tap("menu_letras");
        host.tap("letra_abrir", 1);
        assertTrue(host.until(() -> host.screenText().contains("LINHA:")));

        String text = host.screenText();
        // Each numbered stanza is followed by the chorus, so Coro appears after 1 and again after
        // 2.
        assertTrue(text, text.contains("numero: 1\nLINHA: Na poeira da estrada antiga há marcas de quem já passou.\n"
                + "numero: Coro\nLINHA: Passo a passo, sem temer, sigo a estrada do amanhecer.\n"
                + "numero: 2\nLINHA: Se a noite cair mais cedo, uma lanterna vai comigo.\n"
                + "numero: Coro\n"));
        TextView body = (TextView) host.view("LINHA", 0);
        // 28 sp in pixels is 28 × scaledDensity, e.g. 56 px when scaledDensity is 2; 0.01 allows
        // for float rounding.
        assertEquals(28f * body.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01f);

        ScrollView scroll = (ScrollView) host.view("rolagem", 0);
        android.view.View header = host.view("cabecalho", 0);
        // Scrolling 100 px past the header moves it up (negative translation); scrolling back 50
        // px returns it fully to 0, so scrolling up reveals it again.
        scroll.scrollTo(0, header.getHeight() + 100);
        host.waitMillis(500);
        assertTrue(header.getTranslationY() < 0);
        scroll.scrollTo(0, header.getHeight() + 50);
        host.waitMillis(500);
        assertEquals(0f, header.getTranslationY(), 0f);
    }

    @Test
    public void highlightFollowsThePlayingHymnAndATappedSyncPointIsRestored() throws Exception {
        host = Host.mainScreen();
        playInDirectionMode("tecla_1");
        host.tap("sair");
        host.tap("letra", 0);
        LetraActivity letra = (LetraActivity) host.current();
        // indiceAtual is the highlighted block, negative until one is marked; the second wait
        // proves it advances while the audio plays.
        assertTrue(host.until(() -> letra.indiceAtual >= 0 && host.screenText().contains("destaque_tocando")));
        int first = letra.indiceAtual;
        assertTrue(host.until(() -> letra.indiceAtual > first));

        host.newToasts();
        host.tap("trecho", 2);
        // Tapping block 2 marks a sync point and shows a toast; the first stored anchor then
        // records block 2.
        assertEquals(List.of("Sincronia marcada"), host.newToasts());
        Anchor tapped = (Anchor) letra.sincronizacao.ancoras.get(0);
        assertEquals(2, tapped.block);

        // Play the hymn again and pause it, so it is still the current one when its lyrics reopen.
        host.back();
        playInDirectionMode("tecla_1");
        host.tap("tocar");
        // Paused rather than stopped, so the hymn stays current and its reopened lyrics load the
        // saved sync.
        assertTrue(host.until(() -> !((ModoDirecaoActivity) host.current()).controller.isPlaying()));
        host.tap("sair");
        host.tap("letra", 0);
        LetraActivity reopened = (LetraActivity) host.current();
        assertTrue(host.until(() -> reopened.sincronizacao != null));
        // Anchors are compared by equality, so the reopened screen must read back exactly the one
        // tapped anchor.
        assertEquals(List.of(tapped), reopened.sincronizacao.ancoras);
    }

    @Test
    public void stanzasWithoutANumberHashAlike() {
        // Two stanzas with a null number and the same text collapse to one in a HashSet, so equals
        // and hashCode must accept a null number.
        assertEquals(1, new HashSet<>(List.of(new Stanza(null, "Refrão"), new Stanza(null, "Refrão"))).size());
    }

    /**
     * Plays hymn key from Direction mode through the drawer and waits until its controller reports
     * playing; it leaves the test on the Direction screen.
     */
    private void playInDirectionMode(String key) {
        host.openDrawer();
        host.tap("botao_direcao");
        ModoDirecaoActivity direcao = (ModoDirecaoActivity) host.current();
        host.tap("escolher_numero");
        host.tap(key);
        host.tap("tecla_enviar");
        assertTrue(host.until(() -> direcao.controller != null && direcao.controller.isPlaying()));
    }
}
