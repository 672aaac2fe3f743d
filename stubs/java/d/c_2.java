// Stands for androidx.viewbinding.ViewBindings.
package d;

import android.view.View;

public final class c_2 {
    private c_2() {
    }

    /** findChildViewById(root, id). */
    public static View g(int id, View root) {
        return root.findViewById(id);
    }

    /** kotlin.io.CloseableKt.closeFinally(closeable, cause). */
    public static void e(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
