/*
 * Shows the lyrics of the hymn given by the "numero" intent extra and highlights a line as
 * playback on ServicoAudio advances. onCreate binds the layout, applies the keep-screen-on
 * preference and wires the back button, touch and scroll listeners. It then either shows a message
 * for a number that is not positive or launches LetraContentLoader in the lifecycle scope. onStart
 * connects a MediaController asynchronously and posts atualizadorTempo on the main handler; onStop
 * removes that callback and releases and clears the controller. sincronizarLetras builds a
 * SyncTimeline from the lyrics, the media duration and the saved anchors, and destacarLinha moves
 * the highlight between the line views.
 */
package br.com.solnotec.hinario;

import app.tasks.TimeoutTask;

import app.autoscroll.DeferredTask;

import app.listeners.ActionClickListener;
import app.listeners.NoticeResult;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.catalog.Anchor;
import app.catalog.ScrollVisibilityListener;
import app.catalog.SyncTimeline;
import app.catalog.LetraContentLoader;

import app.ui.LetraLayoutBinding;

import app.callbacks.ControllerListener;
import androidx.lifecycle.LifecycleOwnerKt;
import com.google.common.util.concurrent.MoreExecutors;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Exibe a letra de um hino, destacando a linha atual conforme o áudio
 * controlado pelo ServicoAudio avança.
 */
public final class LetraActivity extends AppCompatActivity {

    public LetraLayoutBinding binding;
    public int numero;
    /**
     * Starts empty, so sincronizarLetras returns early until the list is replaced.
     */
    public List letras = CollectionsKt.emptyList();
    /**
     * Indexed by the same index that destacarLinha receives. An indiceAtual of -1 means no line is
     * highlighted.
     */
    public final ArrayList viewsDasLinhas = new ArrayList();
    public final ArrayList trechos = new ArrayList();
    public int indiceAtual = -1;

    /**
     * Bound to the main looper, so atualizadorTempo runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DeferredTask atualizadorTempo = new DeferredTask(11, this);
    public MediaController controlador;
    public long ultimaMarcacao = 0L;
    /**
     * True while the header is slid up. alterarCabecalho uses it to ignore requests for the state
     * already shown.
     */
    public boolean cabecalhoOculto = false;

    /**
     * Rebuilt only when it is missing or when the media duration changes.
     */
    public SyncTimeline sincronizacao;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required views are looked up one by one. idFaltante holds the ID being checked, so the
        // exception names the first view that is missing.
        View view = getLayoutInflater().inflate(2131558432, null, false);
        LetraLayoutBinding letraLayoutBinding = null;
        int idFaltante = 2131361888;
        TextView textoMensagem = (TextView) view.findViewById(2131361888);
        if (textoMensagem != null) {
            idFaltante = 2131361909;
            LinearLayout carregando = (LinearLayout) view.findViewById(2131361909);
            if (carregando != null) {
                idFaltante = 2131361926;
                LinearLayout cabecalho = (LinearLayout) view.findViewById(2131361926);
                if (cabecalho != null) {
                    idFaltante = 2131361931;
                    TextView textoSubtitulo = (TextView) view.findViewById(2131361931);
                    if (textoSubtitulo != null) {
                        idFaltante = 2131361963;
                        LinearLayout conteudo = (LinearLayout) view.findViewById(2131361963);
                        if (conteudo != null) {
                            idFaltante = 2131361988;
                            TextView textoRotulo = (TextView) view.findViewById(2131361988);
                            if (textoRotulo != null) {
                                FrameLayout raiz = (FrameLayout) view;
                                idFaltante = 2131362326;
                                ScrollView rolagem = (ScrollView) view.findViewById(2131362326);
                                if (rolagem != null) {
                                    idFaltante = 2131362450;
                                    TextView textoLegenda = (TextView) view.findViewById(2131362450);
                                    if (textoLegenda != null) {
                                        idFaltante = 2131362489;
                                        ImageButton botaoVoltar = (ImageButton) view.findViewById(2131362489);
                                        if (botaoVoltar != null) {
                                            letraLayoutBinding = new LetraLayoutBinding(raiz, textoMensagem,
                                                    carregando, cabecalho, textoSubtitulo, conteudo, textoRotulo,
                                                    rolagem, textoLegenda, botaoVoltar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Failing here means every later method can rely on binding being set.
        if (letraLayoutBinding == null) {
            String resourceName = view.getResources().getResourceName(idFaltante);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = letraLayoutBinding;
        this.setContentView(view);

        // The preference defaults to true, so the screen stays on unless the setting has been
        // turned off.
        if (this.getSharedPreferences("ajustes", Context.MODE_PRIVATE).getBoolean("tela_sempre_ligada", true)) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Becomes 0 when the extra is absent, which leads to the message branch below.
        this.numero = getIntent().getIntExtra("numero", 0);
        String titulo = getIntent().getStringExtra("titulo");
        if (titulo == null) titulo = "";

        binding.backButton.setOnClickListener(new ActionClickListener(5, this));

        atualizarSubtitulo(titulo);

        // Queued on the header view, so it runs after onCreate returns rather than inline.
        this.binding.headerView.post(new TimeoutTask(19, this));

        this.binding.scrollView.setOnTouchListener(new NoticeResult(1, this));

        this.binding.scrollView.setOnScrollChangeListener(new ScrollVisibilityListener(this));
        if (numero <= 0) {
            this.mostrarMensagem(getString(2131820785));
        } else {
            // Shows the loading state while LetraContentLoader runs in the lifecycle scope, which
            // ends with the activity.
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.contentView.setVisibility(View.GONE);
            binding.messageText.setVisibility(View.GONE);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LetraContentLoader(this, numero).load(continuation));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Connects to the ServicoAudio session. buildAsync returns a future, and directExecutor
        // runs the listener on whichever thread completes it.
        MediaController.Builder builder = new MediaController.Builder(
                this,
                new SessionToken(this, new ComponentName(this, ServicoAudio.class)));
        ListenableFuture<MediaController> futuro = builder.buildAsync();

        futuro.addListener(new ControllerListener(this, futuro, 9),
                MoreExecutors.directExecutor());

        // Posted here and removed in onStop, so time updates run only while the activity is
        // started.
        handler.post(atualizadorTempo);
    }

    @Override
    public final void onStop() {
        handler.removeCallbacks(atualizadorTempo);

        // Releases the connection before clearing the field. Later calls then see null and return
        // early.
        if (controlador != null) controlador.release();
        controlador = null;

        super.onStop();
    }

    public final void destacarLinha(int indice) {
        // Repeating the current index does nothing. getOrNull tolerates out-of-range indexes, so
        // passing -1 just clears the old highlight.
        if (indice == indiceAtual) return;

        View linhaAntiga = (View) CollectionsKt.getOrNull(viewsDasLinhas, this.indiceAtual);
        if (linhaAntiga != null) linhaAntiga.setBackgroundResource(2131230844);

        View nova = (View) CollectionsKt.getOrNull(viewsDasLinhas, indice);
        if (nova != null) nova.setBackgroundResource(2131230843);

        indiceAtual = indice;
    }

    public final void mostrarMensagem(String mensagem) {
        binding.loadingView.setVisibility(View.GONE);
        binding.contentView.setVisibility(View.GONE);
        binding.messageText.setText(mensagem);
        binding.messageText.setVisibility(View.VISIBLE);
    }

    // Desliza o cabeçalho para cima (escondido) ou de volta à posição original.
    public final void alterarCabecalho(boolean mostrar) {
        // Returns when the requested state is already shown.
        if (mostrar == !cabecalhoOculto) return;

        cabecalhoOculto = !mostrar;
        // The hidden position is the header's negative height; for example, a 120 px header slides
        // to -120.
        float alvo = mostrar ? 0f : -binding.headerView.getHeight();

        binding.headerView.animate()
                .translationY(alvo)
                .setDuration(220)
                .start();
    }

    public final void atualizarSubtitulo(String titulo) {
        // Pads the number to three digits, so 7 becomes "007". A blank title selects the string
        // that shows only the number.
        String numeroTexto = kotlin.text.StringsKt.padStart(String.valueOf(numero), 3, '0');

        String rodape = StringsKt.isBlank(titulo)
                ? getString(2131820774, numeroTexto)
                : getString(2131820787, numeroTexto, titulo);

        binding.subtitleText.setText(rodape);
    }

    /**
     * Needs non-empty lyrics and a controller whose current item matches this hymn. It also needs
     * a positive duration, since getDuration is not positive while the duration is unknown.
     */
    public final void sincronizarLetras() {
        if (letras.isEmpty()) return;
        if (!isCurrentMedia()) return;
        if (controlador == null) return;

        long total = controlador.getDuration();
        if (total <= 0) return;

        SyncTimeline atual = sincronizacao;

        // Reconstrói só quando ainda não existe ou a duração mudou.
        if (atual == null || atual.duracao != total) {
            sincronizacao = new SyncTimeline(total, letras, lerMarcacoesSalvas(total));
        }
    }

    // Lê as marcações salvas do hino, aceitas só se a duração gravada difere no máximo 2 s da atual.
    private List lerMarcacoesSalvas(long total) {
        // The saved value has the form "duration|block:ms,block:ms". For example,
        // "183000|0:0,1:12500" with a total of 184000 differs by 1000, which is within 2000, and
        // gives anchors (0,0) and (1,12500). The same value with a total of 190000 gives an empty
        // list.
        android.content.SharedPreferences prefs = getSharedPreferences("sincro_letras", Context.MODE_PRIVATE);
        String salvo = prefs.getString("hino_" + this.numero, null);
        List resultado = CollectionsKt.emptyList();

        if (salvo != null) {
            if (!StringsKt.isBlank(salvo)) {
                List partes = StringsKt.split(salvo, new char[]{'|'}, false, 0);

                // Any other number of '|' parts discards the saved data entirely.
                if (partes.size() == 2) {
                    Long duracao = StringsKt.toLongOrNull((String) partes.get(0));

                    if (duracao != null && Math.abs(duracao - total) <= 2000L) {
                        if (!StringsKt.isBlank((CharSequence) partes.get(1))) {
                            List itens = StringsKt.split((CharSequence) partes.get(1), new char[]{','}, false, 0);
                            ArrayList resultadoAtual = new ArrayList();
                            resultado = resultadoAtual;

                            for (Object token : itens) {
                                List campos = StringsKt.split((String) token, new char[]{':'}, false, 0);
                                String blocoTexto = (String) CollectionsKt.getOrNull(campos, 0);
                                Integer bloco;
                                if (blocoTexto != null) {
                                    bloco = StringsKt.toIntOrNull(blocoTexto);
                                } else {
                                    bloco = null;
                                }

                                String msTexto = (String) CollectionsKt.getOrNull(campos, 1);
                                Long ms;
                                if (msTexto != null) {
                                    ms = StringsKt.toLongOrNull(msTexto);
                                } else {
                                    ms = null;
                                }

                                Anchor marcacao;
                                // A token with a missing, non-numeric or negative field is skipped
                                // alone; the other tokens are still used.
                                if (bloco != null && ms != null && bloco.intValue() >= 0 && ms.longValue() >= 0L) {
                                    marcacao = new Anchor(bloco, ms);
                                } else {
                                    marcacao = null;
                                }

                                if (marcacao != null) {
                                    resultadoAtual.add(marcacao);
                                }
                            }
                        }
                    }
                }
            }
        }

        return resultado;
    }

    public final boolean isCurrentMedia() {
        // Without a controller there is no current media to match.
        if (controlador == null) return false;

        MediaItem midiaAtual = controlador.getCurrentMediaItem();
        // Matches by comparing the item's mediaId with the hymn number as text. When there is no
        // current item, null is compared and the result is false.
        return Intrinsics.areEqual(midiaAtual != null ? midiaAtual.mediaId : null, String.valueOf(numero));
    }
}
