/*
 * Drops a permission result unread; kind is stored but onActivityResult ignores it and the result
 * alike, so both kinds behave the same.
 */
package common;

import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback of a permission request whose answer needs no action (kind 2: notifications,
 * kind 3: Bluetooth); the request itself is all the screen asks for.
 */
public final class ResultCallback implements ActivityResultCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
    }
}
