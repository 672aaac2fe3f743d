/*
 * Lists the hymns in HymnUtils.hymns and filters them by the text in a search field. onCreate
 * binds the layout, attaches the adapter and a SearchTextWatcher, and then either shows a loading
 * message and launches LetrasLoader when the list is empty or filters right away. filterSongs runs
 * the search on the field's text, gives the results to the adapter and updates the count text. It
 * shows a message when there are no hymns or no matches and hides the message otherwise.
 */
package br.com.solnotec.hinario;

import app.listeners.ActionClickListener;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import app.catalog.HymnListAdapter;
import app.catalog.HymnUtils;
import app.catalog.LetrasLoader;
import app.catalog.SearchTextWatcher;

import app.ui.ResultsPanelViews;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Lista de hinos com busca.
 */
public final class LetrasActivity extends AppCompatActivity {

    public static final int INICIO = 0;

    public ResultsPanelViews binding;
    /**
     * Its items list is replaced wholesale by filterSongs.
     */
    public final HymnListAdapter adapter = new HymnListAdapter(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same lookup pattern as the other screens: idFaltante names the first required view that
        // is missing.
        View view = getLayoutInflater().inflate(2131558433, null, false);
        ResultsPanelViews resultsPanelViews = null;
        int idFaltante = 2131361888;
        TextView textoMensagem = (TextView) view.findViewById(2131361888);
        if (textoMensagem != null) {
            idFaltante = 2131361924;
            EditText campoBusca = (EditText) view.findViewById(2131361924);
            if (campoBusca != null) {
                idFaltante = 2131361958;
                TextView textoContagem = (TextView) view.findViewById(2131361958);
                if (textoContagem != null) {
                    idFaltante = 2131362157;
                    RecyclerView lista = (RecyclerView) view.findViewById(2131362157);
                    if (lista != null) {
                        idFaltante = 2131362489;
                        Button botaoVoltar = (Button) view.findViewById(2131362489);
                        if (botaoVoltar != null) {
                            resultsPanelViews = new ResultsPanelViews((LinearLayout) view, textoMensagem,
                                    campoBusca, textoContagem, lista, botaoVoltar);
                        }
                    }
                }
            }
        }
        if (resultsPanelViews == null) {
            String resourceName = view.getResources().getResourceName(idFaltante);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = resultsPanelViews;
        this.setContentView(view);

        binding.actionButton.setOnClickListener(new ActionClickListener(6, this));

        binding.resultsList.setLayoutManager(new LinearLayoutManager(this));
        binding.resultsList.setAdapter(adapter);

        binding.searchField.addTextChangedListener(new SearchTextWatcher(this, 0));

        // With an empty catalog, shows the loading text and loads in the lifecycle scope.
        // Otherwise it filters at once, so the list reflects whatever text is in the field.
        if (HymnUtils.hymns.isEmpty()) {
            String mensagem = getString(2131820657);

            this.showMessage(mensagem);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LetrasLoader(this).load(continuation));
        }
        else {
            this.filterSongs();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the rows on returning to the screen without running the search again.
        adapter.notifyDataSetChanged();
    }

    public final void filterSongs() {
        Editable texto = binding.searchField.getText();
        // Null text falls back to "" before the search.
        String busca = texto != null ? texto.toString() : null;
        List resultados = HymnUtils.search(busca == null ? "" : busca);

        this.adapter.items = resultados;
        this.adapter.notifyDataSetChanged();

        int total = HymnUtils.hymns.size();
        // The count text is blank with no hymns. It uses one string when every hymn matches and
        // another with matches and total, such as 12 of 600.
        this.binding.emptyText.setText(
                total == 0 ? "" : (
                        resultados.size() == total) ? (this.getString(2131820667, total)) : (this.getString(2131820665, resultados.size(), total)));

        // "No hymns" takes priority over "no matches". Each case leaves the message visible and
        // returns before it can be hidden.
        if (total == 0) {
            String mensagem = getString(2131820765);

            this.showMessage(mensagem);
            return;
        }

        if (resultados.isEmpty()) {
            String mensagem = getString(2131820789);

            this.showMessage(mensagem);
            return;
        }

        // Reached only when there are matches, so the message is hidden.
        this.binding.headerText.setVisibility(View.GONE);
    }

    /**
     * Changes only the message text; the list contents stay as they are.
     */
    public final void showMessage(String mensagem) {
        binding.headerText.setText(mensagem);
        binding.headerText.setVisibility(View.VISIBLE);
    }

}
