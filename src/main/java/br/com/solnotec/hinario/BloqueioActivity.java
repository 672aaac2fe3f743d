/*
 * Shows a full-screen notice whose title, text, numbered steps, footer and button label come from
 * intent extras, each falling back to a string resource when absent or empty. The activity first
 * stops ServicoAudio and then fills the views, adding one TextView per step. It wires the button
 * to OpenHymnListener with the store extra and registers a back-press callback tied to its
 * lifecycle.
 */
package br.com.solnotec.hinario;

import callbacks.BackPressCallback;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.catalog.OpenHymnListener;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class BloqueioActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131558430);
        try {
            // Stopping the audio service may throw. The error goes to ResultKt.createFailure and the screen is
            // still shown.
            this.stopService(new Intent(this, ServicoAudio.class));
        }
        catch (Throwable e) {
            ResultKt.createFailure(e);
        }
		List stepList;
        // A missing extra becomes "", so the length checks further down treat missing and empty
        // values the same way.
        String title = this.getIntent().getStringExtra("titulo");
        if (title == null) {
            title = "";
        }
        String text = this.getIntent().getStringExtra("texto");
        if (text == null) {
            text = "";
        }
        // A missing list becomes a new empty list; in both branches stepList and steps refer to
        // the same list.
        ArrayList<String> steps = this.getIntent().getStringArrayListExtra("passos");
        if (steps == null) {
            steps = new ArrayList<String>();
            stepList = steps;
        } else {
            stepList = steps;
        }
        String footer = this.getIntent().getStringExtra("rodape");
        if (footer == null) {
            footer = "";
        }
        String buttonLabel = this.getIntent().getStringExtra("botao");
        if (buttonLabel == null) {
            buttonLabel = "";
        }
        // store is only handed to the button's listener and has no resource fallback, so it may
        // stay empty.
        String store = this.getIntent().getStringExtra("loja");
        if (store == null) {
            store = "";
        }
        TextView titleView = (TextView)this.findViewById(2131361914);
        TextView textView = (TextView)this.findViewById(2131361913);
        LinearLayout stepsLayout = (LinearLayout)this.findViewById(2131361911);
        TextView footerView = (TextView)this.findViewById(2131361912);
        Button button = (Button)this.findViewById(2131361910);
        if (title.length() == 0) {
            title = this.getString(2131820605);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        titleView.setText(title);
        if (text.length() == 0) {
            text = this.getString(2131820604);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        }
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        // Clearing first leaves only the step views added below.
        stepsLayout.removeAllViews();
        List items = stepList;
        // With no steps, two default steps from resources are shown instead, numbered 1 and 2.
        if (steps.isEmpty()) {
            items = Arrays.asList(new String[] { this.getString(2131820608), this.getString(2131820609) });
            Intrinsics.checkNotNullExpressionValue(items, "asList(...)");
        }
        Iterator iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // position is 1-based: the first step is formatted with 1 and its text through a
            // two-argument format resource.
            final int position = index + 1;
            // index can only turn negative by int overflow, and in that case an exception is
            // thrown instead of printing wrong numbers.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            final String step = (String)item;
            Intrinsics.checkNotNull(step);
            TextView stepView = new TextView(this);
            stepView.setText(this.getString(2131820610, new Object[] { position, step }));
            stepView.setTextColor(this.getColor(2131100436));
            // The text size in sp follows the user's font scale. The padding below is in raw
            // pixels.
            stepView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            stepView.setPadding(0, 10, 0, 10);
            stepsLayout.addView(stepView);
            index = position;
        }
        if (footer.length() == 0) {
            // An empty footer passes the resource id directly, and setText(int) resolves the
            // string.
            footerView.setText(2131820611);
        }
        else {
            footerView.setText(footer);
        }
        if (buttonLabel.length() == 0) {
            buttonLabel = this.getString(2131820603);
            Intrinsics.checkNotNullExpressionValue(buttonLabel, "getString(...)");
        }
        button.setText(buttonLabel);
        button.setOnClickListener(new OpenHymnListener(this, store, 0));
        // Passing this as lifecycle owner keeps the callback active only while the activity is
        // started and removes it once the activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 1));
    }
}
