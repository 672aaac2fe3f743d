/*
 * Adapts one target object to two AndroidX callbacks. perform reports whether a
 * SwipeDismissBehavior target can dismiss the view. onApplyWindowInsets updates a
 * CoordinatorLayout target's drawing flag and requests a layout when the insets change. Register
 * an instance only for the callback matching its target's type, because each method casts target
 * and fails otherwise.
 */
package app.util;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Each interface method casts target to the type it needs: SwipeDismissBehavior for perform (the dismiss action),
 * CoordinatorLayout for insets.
 */
public final class ViewListenerAdapter implements AccessibilityViewCommand, OnApplyWindowInsetsListener {
    public final Object target;

    public ViewListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        // Returns only the behaviour's canSwipeDismissView answer; nothing in this method acts on
        // the view.
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat value) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        WindowInsetsCompat windowInsetsCompat = coordinatorLayout.getLastWindowInsets();
        boolean drawStatusBarBackground = false;
        // Objects.equals also treats two nulls as equal, so unchanged insets skip all work and are
        // returned as they came.
        if (!Objects.equals(windowInsetsCompat, value)) {
            if (value.getSystemWindowInsetTop() > 0) {
                drawStatusBarBackground = true;
            }
            // Drawing is turned off only when there is no top system inset and no background; a
            // top inset of 24 keeps drawing on even with a null background.
            coordinatorLayout.setWillNotDraw(!drawStatusBarBackground && coordinatorLayout.getBackground() == null);
            if (!value.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    if (childAt.getFitsSystemWindows() && ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior() != null && value.isConsumed()) {
                        break;
                    }
                }
            }
            // Any change of insets triggers a new layout pass, so children are measured against
            // the new values.
            coordinatorLayout.requestLayout();
        }
        // The insets are returned as given, not consumed, so they pass on unchanged.
        return value;
    }

    public ViewListenerAdapter() {
        this(new LinkedHashMap(0, 0.75f, true));
    }
}
