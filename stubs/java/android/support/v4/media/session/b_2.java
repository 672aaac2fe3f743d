// Stands for com.google.common.util.concurrent.Futures.
package android.support.v4.media.session;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class b_2 {

    /** androidx.core.content.ContextCompat.checkSelfPermission (merged into this class by R8). */
    public static int i(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    public static <V> ListenableFuture<V> e0(V value) {
        return Futures.immediateFuture(value);
    }
}
