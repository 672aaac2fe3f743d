// Stands for androidx.viewbinding.ViewBindings (findChildViewById; viewbinding is not on the class path, so View.findViewById does the lookup).
package views;

import android.view.View;

public final class ViewFinder {

    public static View findView(int id, View rootView) {
        return rootView.findViewById(id);
    }
}
