/*
 * Shows a keypad screen where the user types up to three digits, looks that number up in the
 * shared catalog HymnUtils.hymns and shows the hymn's title or a status message, next to large
 * playback buttons. onCreate binds the views, keeps the screen on, wakes the screen when launched
 * by ReceptorBluetooth, gives each button a ModoDirecaoClickListener and starts loading the
 * catalog if it is empty. onStart connects a MediaController to ServicoAudio asynchronously and
 * onStop releases it, so the controller is null outside that window and updateNowPlaying copes
 * with that. typedNumber is the state that appendDigit, findHymnByNumber and updateSearchDisplay
 * share.
 */
package br.com.solnotec.hinario;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.common.MediaMetadata;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import androidx.appcompat.app.AppCompatActivity;

import app.catalog.DirectionModeJobKt;
import app.catalog.Hymn;
import app.catalog.HymnUtils;
import app.catalog.ModoDirecaoClickListener;
import app.catalog.WindowFlags;

import java.util.List;

import app.callbacks.ControllerListener;

import app.ui.ModoDirecaoBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Direction mode: choose a hymn by number on a keypad and control playback with large buttons.
 */
public final class ModoDirecaoActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate only after every required view was found; the other methods here assume
     * onCreate has completed.
     */
    public ModoDirecaoBinding binding;

    /**
     * Null before the connection started in onStart completes and again after onStop;
     * updateNowPlaying checks for null before each use.
     */
    public MediaController controller;

    /**
     * Digits typed so far; appendDigit keeps it at no more than three characters, with no leading
     * zero.
     */
    public String typedNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so nothing is attached until setContentView receives the
        // root.
        View view = getLayoutInflater().inflate(2131558431, null, false);
        int id;
        // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
        // first missing view, which the error after the block reports.
        missingId:
        {
            id = 2131361876;
            ImageButton previousButton = (ImageButton) view.findViewById(id);
            if (previousButton == null) break missingId;
            id = 2131362025;
            Button editButton = (Button) view.findViewById(id);
            if (editButton == null) break missingId;
            id = 2131362084;
            Button exitButton = (Button) view.findViewById(id);
            if (exitButton == null) break missingId;
            id = 2131362118;
            TextView nowLabel = (TextView) view.findViewById(id);
            if (nowLabel == null) break missingId;
            id = 2131362119;
            TextView nowTitle = (TextView) view.findViewById(id);
            if (nowTitle == null) break missingId;
            id = 2131362260;
            TextView numberText = (TextView) view.findViewById(id);
            if (numberText == null) break missingId;
            id = 2131362285;
            LinearLayout keypadLayout = (LinearLayout) view.findViewById(id);
            if (keypadLayout == null) break missingId;
            id = 2131362305;
            TextView searchResult = (TextView) view.findViewById(id);
            if (searchResult == null) break missingId;
            id = 2131362309;
            ImageButton nextButton = (ImageButton) view.findViewById(id);
            if (nextButton == null) break missingId;
            id = 2131362330;
            Button searchButton = (Button) view.findViewById(id);
            if (searchButton == null) break missingId;
            id = 2131362409;
            Button digit1 = (Button) view.findViewById(id);
            if (digit1 == null) break missingId;
            id = 2131362410;
            Button digit2 = (Button) view.findViewById(id);
            if (digit2 == null) break missingId;
            id = 2131362411;
            Button digit3 = (Button) view.findViewById(id);
            if (digit3 == null) break missingId;
            id = 2131362412;
            Button digit4 = (Button) view.findViewById(id);
            if (digit4 == null) break missingId;
            id = 2131362413;
            Button digit5 = (Button) view.findViewById(id);
            if (digit5 == null) break missingId;
            id = 2131362414;
            Button digit6 = (Button) view.findViewById(id);
            if (digit6 == null) break missingId;
            id = 2131362415;
            Button digit7 = (Button) view.findViewById(id);
            if (digit7 == null) break missingId;
            id = 2131362416;
            Button digit8 = (Button) view.findViewById(id);
            if (digit8 == null) break missingId;
            id = 2131362417;
            Button digit9 = (Button) view.findViewById(id);
            if (digit9 == null) break missingId;
            id = 2131362418;
            Button digit0 = (Button) view.findViewById(id);
            if (digit0 == null) break missingId;
            id = 2131362419;
            Button backspaceButton = (Button) view.findViewById(id);
            if (backspaceButton == null) break missingId;
            id = 2131362420;
            Button sendButton = (Button) view.findViewById(id);
            if (sendButton == null) break missingId;
            id = 2131362452;
            ImageButton playPauseButton = (ImageButton) view.findViewById(id);
            if (playPauseButton == null) break missingId;

            // The root must be a FrameLayout; any other root type fails this cast.
            FrameLayout root = (FrameLayout) view;
            binding = new ModoDirecaoBinding(root, previousButton, editButton, exitButton, nowLabel, nowTitle,
                    numberText, keypadLayout, searchResult, nextButton, searchButton, digit1, digit2,
                    digit3, digit4, digit5, digit6, digit7, digit8, digit9, digit0, backspaceButton,
                    sendButton, playPauseButton);
            setContentView(root);
            // Keeps the display awake while this window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Acts only when the launch intent carries the Bluetooth extra; otherwise it returns
            // without changing the window.
            handleBluetoothWake();
            // Each button gets this activity plus its own integer code; ModoDirecaoClickListener
            // chooses the action from that code.
            binding.searchButton.setOnClickListener(new ModoDirecaoClickListener(this, 3));
            binding.editButton.setOnClickListener(new ModoDirecaoClickListener(this, 4));
            binding.exitButton.setOnClickListener(new ModoDirecaoClickListener(this, 5));

            binding.digit1.setOnClickListener(new ModoDirecaoClickListener(this, 6));
            binding.digit2.setOnClickListener(new ModoDirecaoClickListener(this, 7));
            binding.digit3.setOnClickListener(new ModoDirecaoClickListener(this, 8));
            binding.digit4.setOnClickListener(new ModoDirecaoClickListener(this, 9));
            binding.digit5.setOnClickListener(new ModoDirecaoClickListener(this, 10));
            binding.digit6.setOnClickListener(new ModoDirecaoClickListener(this, 11));
            binding.digit7.setOnClickListener(new ModoDirecaoClickListener(this, 12));
            binding.digit8.setOnClickListener(new ModoDirecaoClickListener(this, 13));
            binding.digit9.setOnClickListener(new ModoDirecaoClickListener(this, 14));
            binding.digit0.setOnClickListener(new ModoDirecaoClickListener(this, 15));

            binding.backspaceButton.setOnClickListener(new ModoDirecaoClickListener(this, 16));
            binding.sendButton.setOnClickListener(new ModoDirecaoClickListener(this, 17));

            // Load the hymn catalog when it is not available yet
            if (HymnUtils.hymns.isEmpty()) {
                // Runs in the activity's lifecycle scope, so the job is cancelled when the
                // activity is destroyed; until it fills the catalog, findHymnByNumber finds
                // nothing and updateSearchDisplay shows the empty-catalog message.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DirectionModeJobKt.directionModeJob(this, continuation));
            }

            binding.playPauseButton.setOnClickListener(new ModoDirecaoClickListener(this, 0));
            binding.previousButton.setOnClickListener(new ModoDirecaoClickListener(this, 1));
            binding.nextButton.setOnClickListener(new ModoDirecaoClickListener(this, 2));
            // Reaching this return means every view was bound; only a break skips it and falls
            // through to the error.
            return;
        }
        // Resolves id, the first view that was not found, to its resource name so the exception
        // identifies it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The token names ServicoAudio, so the controller built from it talks to that service's
        // MediaSession.
        SessionToken token = new SessionToken(this, new ComponentName(this, ServicoAudio.class));
        ListenableFuture<MediaController> future = new MediaController.Builder(this, token).buildAsync();
        // directExecutor runs the listener on whichever thread completes the future, as soon as
        // the connection resolves.
        future.addListener(new ControllerListener(this, future, 11), MoreExecutors.directExecutor());
    }

    @Override
    public final void onStop() {
        MediaController controller = this.controller;
        if (controller != null) {
            controller.release();
        }
        // Cleared so that later reads treat playback as disconnected; onStart builds a new
        // controller.
        this.controller = null;
        super.onStop();
    }

    // ── UI ───────────────────────────────────────────────────────────────────

    public final void updateNowPlaying() {
        // Fills both labels from the controller's metadata title and then sets the play/pause icon
        // and its description from isPlaying.
        MediaController controller = this.controller;
        MediaMetadata meta;
        CharSequence title;
        String texto;
        // Any missing link (no controller, metadata or title) leaves texto null, which takes the
        // default-title branch below.
        if (controller != null && (meta = controller.getMediaMetadata()) != null
                && (title = meta.title) != null) {
            texto = title.toString();
        } else {
            texto = null;
        }
        if (texto != null && texto.length() != 0) {
            // separate number from hymn title for better readability
            List<?> partes = StringsKt.split(texto, new String[]{" \u00b7 "}, false, 2);
            // A title without the separator yields a single part and is shown whole with an empty
            // label.
            if (partes.size() == 2) {
                // The first part is passed as the format argument of the label string resource.
                binding.nowLabel.setText(getString(2131820774, partes.get(0)));
                binding.nowTitle.setText((CharSequence) partes.get(1));
            } else {
                binding.nowLabel.setText("");
                binding.nowTitle.setText(texto);
            }
        } else {
            binding.nowLabel.setText("");
            // Used when there is no controller, no metadata or an empty title.
            binding.nowTitle.setText(2131820903);
        }
        // isPlaying is false while paused, buffering or disconnected, so all of those show the
        // first-resource icon and description.
        boolean tocando = controller != null && controller.isPlaying();
        binding.playPauseButton.setImageResource(tocando ? 2131230971 : 2131230979);
        binding.playPauseButton.setContentDescription(getString(tocando ? 2131820920 : 2131820963));
    }

    /**
     * Lets Direction Mode show over a locked screen and turn the screen on when it was
     * opened by the Bluetooth receiver.
     */
    private void handleBluetoothWake() {
        Intent intent = getIntent();
        // The extra defaults to false, so a normal launch does not touch the lock-screen
        // behaviour.
        if (intent == null || !intent.getBooleanExtra("veio_do_bluetooth", false)) return;
        // From API 27 the activity-level calls in WindowFlags are used; older versions fall back
        // to the equivalent window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WindowFlags.showWhenLocked(this);
            WindowFlags.turnScreenOn(this);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
    }

    // ── Number search ─────────────────────────────────────────────────────────

    /**
     * Appends digit to the number buffer.
     * Caps at 3 characters; a leading zero is ignored.
     */
    public final void appendDigit(String digit) {
        // Ignored input does not refresh the display: with "" a "0" is dropped, "12" plus "3"
        // gives "123", and "123" plus "4" is dropped.
        if (typedNumber.length() >= 3 || typedNumber.length() == 0 && digit.equals("0")) {
            return;
        }
        typedNumber = typedNumber + digit;
        updateSearchDisplay();
    }

    /**
     * Parses typedNumber and linearly scans the catalog for the first hymn with that number; an
     * empty buffer, an unparsable buffer, an empty catalog or no match all return null.
     */
    public final Hymn findHymnByNumber() {
        Integer numero = StringsKt.toIntOrNull(typedNumber);
        if (numero == null) {
            return null;
        }
        int valor = numero;
        for (Hymn hymn : HymnUtils.hymns) {
            if (hymn.number == valor) {
                return hymn;
            }
        }
        return null;
    }

    /**
     * Order of checks matters: an empty buffer shows its prompt even while the catalog is empty,
     * and with "7" and an empty catalog the empty-catalog message wins over the not-found message.
     */
    public final void updateSearchDisplay() {
        binding.numberText.setText(typedNumber);
        Hymn encontrado = findHymnByNumber();
        TextView resultado = binding.searchResult;
        String texto;
        if (typedNumber.length() == 0) {
            texto = getString(2131820674);
        } else if (HymnUtils.hymns.isEmpty()) {
            texto = getString(2131820678);
        } else if (encontrado != null) {
            texto = encontrado.title;
        } else {
            texto = getString(2131820676);
        }
        resultado.setText(texto);
        // Send only enabled when hymn found — avoids invalid taps
        binding.sendButton.setEnabled(encontrado != null);
    }
}
