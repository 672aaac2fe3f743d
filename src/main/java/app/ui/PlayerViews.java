/*
 * Gives the player screen code one object for reaching its views. aleatorio, baixar, repetir and
 * temporizador each come as a LinearLayout with an ImageView and a TextView beside it. Most other
 * fields are single buttons, labels and panels. Every field is set once in the constructor and
 * cannot change. Nothing here looks up, creates or checks a view, so a null argument stays null.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.solnotec.hinario.EqualizadorView;

/**
 * Holds the player screen's views, under the names PlayerActivity gives them. The root FrameLayout
 * is not kept.
 */
public final class PlayerViews {
    /**
     * aleatorio, aleatorioIcone and aleatorioRotulo form one LinearLayout, ImageView and TextView
     * triple, as do the baixar, repetir and temporizador groups below; keep the three fields of a
     * group together when adding or renaming one.
     */
    public final LinearLayout aleatorio;
    public final ImageView aleatorioIcone;
    public final TextView aleatorioRotulo;
    public final ImageButton botaoFechar;
    public final FrameLayout areaCapa;
    public final LinearLayout baixar;
    public final ImageView baixarIcone;
    public final TextView baixarRotulo;
    public final LinearLayout painelAcoes;
    public final LinearLayout conteudo;
    public final EqualizadorView equalizador;
    public final View divisor;
    public final ImageButton botaoFoco;
    public final ImageButton botaoFavorito;
    public final ImageButton botaoAnterior;
    public final ImageButton botaoAvancar;
    public final ImageView letraIcone;
    public final TextView letraRotulo;
    public final TextView letraTexto;
    /**
     * brilho1 to brilho3 are typed only as View, so code using them gets View methods alone unless
     * it casts.
     */
    public final View brilho1;
    public final View brilho2;
    public final View brilho3;
    public final EqualizadorView miniEqualizador;
    public final TextView miniNumero;
    public final ProgressBar miniProgresso;
    public final TextView miniTitulo;
    public final ImageButton miniTocar;
    public final TextView numero;
    public final TextView statusTexto;
    public final LinearLayout painelLetra;
    public final LinearLayout painelInfo;
    public final LinearLayout painelControles;
    /**
     * progresso is a SeekBar, which adds a draggable thumb to ProgressBar, while miniProgresso is
     * a plain ProgressBar; only the first takes user drags.
     */
    public final SeekBar progresso;
    public final ImageButton botaoOpcoes;
    public final LinearLayout repetir;
    public final ImageView repetirIcone;
    public final TextView repetirRotulo;
    /**
     * lyricsScroll is the only ScrollView here; letraTexto is a separate field and is not reached
     * through it.
     */
    public final ScrollView lyricsScroll;
    public final TextView tempoAtual;
    public final TextView tempoTotal;
    public final LinearLayout temporizador;
    public final ImageView temporizadorIcone;
    public final TextView temporizadorRotulo;
    public final TextView titulo;
    public final ImageButton botaoTocar;
    public final LinearLayout barraSuperior;
    public final LinearLayout painelInferior;
    public final ImageButton botaoVoltar;
    /**
     * areaSuperior and areaCapa are the only FrameLayout fields kept; the root argument has the
     * same type but is not stored.
     */
    public final FrameLayout areaSuperior;

    /**
     * Argument order must match the parameter list exactly. Runs of the same type (divisor through
     * brilho3 as View, the two EqualizadorView arguments, several ImageButton and TextView
     * neighbours) mean a swap compiles and silently binds the wrong view. The first argument is
     * only the root and is not stored.
     */
    public PlayerViews(FrameLayout root, LinearLayout aleatorio, ImageView aleatorioIcone, TextView aleatorioRotulo,
            ImageButton botaoFechar, FrameLayout areaCapa, LinearLayout baixar, ImageView baixarIcone,
            TextView baixarRotulo, LinearLayout painelAcoes, LinearLayout conteudo, EqualizadorView equalizador,
            View divisor, ImageButton botaoFoco, ImageButton botaoFavorito, ImageButton botaoAnterior,
            ImageButton botaoAvancar, ImageView letraIcone, TextView letraRotulo, TextView letraTexto,
            View brilho1, View brilho2, View brilho3, EqualizadorView miniEqualizador, TextView miniNumero,
            ProgressBar miniProgresso, TextView miniTitulo, ImageButton miniTocar, TextView numero,
            TextView statusTexto, LinearLayout painelLetra, LinearLayout painelInfo, LinearLayout painelControles,
            SeekBar progresso, ImageButton botaoOpcoes, LinearLayout repetir, ImageView repetirIcone,
            TextView repetirRotulo, ScrollView lyricsScroll, TextView tempoAtual, TextView tempoTotal,
            LinearLayout temporizador, ImageView temporizadorIcone, TextView temporizadorRotulo, TextView titulo,
            ImageButton botaoTocar, LinearLayout barraSuperior, LinearLayout painelInferior, ImageButton botaoVoltar,
            FrameLayout areaSuperior) {
        // Assignments run in parameter order, so each line pairs with the argument in the same
        // position of the signature.
        this.aleatorio = aleatorio;
        this.aleatorioIcone = aleatorioIcone;
        this.aleatorioRotulo = aleatorioRotulo;
        this.botaoFechar = botaoFechar;
        this.areaCapa = areaCapa;
        this.baixar = baixar;
        this.baixarIcone = baixarIcone;
        this.baixarRotulo = baixarRotulo;
        this.painelAcoes = painelAcoes;
        this.conteudo = conteudo;
        this.equalizador = equalizador;
        this.divisor = divisor;
        this.botaoFoco = botaoFoco;
        this.botaoFavorito = botaoFavorito;
        this.botaoAnterior = botaoAnterior;
        this.botaoAvancar = botaoAvancar;
        this.letraIcone = letraIcone;
        this.letraRotulo = letraRotulo;
        this.letraTexto = letraTexto;
        this.brilho1 = brilho1;
        this.brilho2 = brilho2;
        this.brilho3 = brilho3;
        this.miniEqualizador = miniEqualizador;
        this.miniNumero = miniNumero;
        this.miniProgresso = miniProgresso;
        this.miniTitulo = miniTitulo;
        this.miniTocar = miniTocar;
        this.numero = numero;
        this.statusTexto = statusTexto;
        this.painelLetra = painelLetra;
        this.painelInfo = painelInfo;
        this.painelControles = painelControles;
        this.progresso = progresso;
        this.botaoOpcoes = botaoOpcoes;
        this.repetir = repetir;
        this.repetirIcone = repetirIcone;
        this.repetirRotulo = repetirRotulo;
        this.lyricsScroll = lyricsScroll;
        this.tempoAtual = tempoAtual;
        this.tempoTotal = tempoTotal;
        this.temporizador = temporizador;
        this.temporizadorIcone = temporizadorIcone;
        this.temporizadorRotulo = temporizadorRotulo;
        this.titulo = titulo;
        this.botaoTocar = botaoTocar;
        this.barraSuperior = barraSuperior;
        this.painelInferior = painelInferior;
        this.botaoVoltar = botaoVoltar;
        this.areaSuperior = areaSuperior;
    }
}
