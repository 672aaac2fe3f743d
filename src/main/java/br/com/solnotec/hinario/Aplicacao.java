/*
 * Registers a LifecycleTracker to receive lifecycle callbacks from every activity once the
 * application starts.
 */
package br.com.solnotec.hinario;

import android.app.Application;

import catalog.LifecycleTracker;

public final class Aplicacao extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        this.registerActivityLifecycleCallbacks(new LifecycleTracker());
    }
}
