/*
 * Implements every ActivityLifecycleCallbacks method as a no-op, so registering it changes no
 * behaviour and keeps no reference to any activity.
 */
package catalog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that Aplicacao registers for the whole process. Nothing in the app reads
 * a state from it, so every callback is empty.
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Writes nothing to outState, so each activity's saved bundle holds only what that activity
     * put in it.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
