/*
 * Keeps final references to five views of a panel. The LinearLayout passed first is not stored, so
 * callers that need the panel itself must keep it.
 */
package app.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ResultsPanelViews {
    public final Button actionButton;
    public final TextView emptyText;
    public final TextView headerText;
    public final RecyclerView resultsList;
    public final EditText searchField;

    public ResultsPanelViews(LinearLayout panel, TextView headerText, EditText searchField, TextView emptyText, RecyclerView resultsList, Button actionButton) {
        this.headerText = headerText;
        this.searchField = searchField;
        this.emptyText = emptyText;
        this.resultsList = resultsList;
        this.actionButton = actionButton;
    }
}
