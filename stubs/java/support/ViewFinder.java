// Stands for androidx.viewbinding.ViewBindings.
package support;

import android.view.View;

public final class ViewFinder {
    private ViewFinder() {
    }

    /** findChildViewById(root, id). */
    public static View find(int id, View root) {
        return root.findViewById(id);
    }
}
