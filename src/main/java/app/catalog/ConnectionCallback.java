package app.catalog;

import br.com.solnotec.hinario.MainActivity;

/**
 * Keeps only the activity passed in and declares no methods of its own.
 */
public final class ConnectionCallback implements T.c_2 {
    public final MainActivity activity;

    public ConnectionCallback(MainActivity activity) {
        this.activity = activity;
    }
}
