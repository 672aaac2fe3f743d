package app.util;

import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.ViewCompat;
import viewcompat.WindowInsetsCompat;
import viewcompat.WindowInsetsImpl;

import viewcommand.OnSwipeDismissListener;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.WeakHashMap;

import coordinator.CoordinatorLayoutParams;
import dismiss.DismissHandler;

/**
 * Each interface method casts target to the type it needs: SwipeDismissBehavior for dismiss,
 * CoordinatorLayout for insets.
 */
public final class ViewListenerAdapter implements OnSwipeDismissListener, DismissHandler, OnApplyWindowInsetsListener {
    public final Object target;

    public ViewListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public boolean dismiss(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        WeakHashMap weakHashMap = ViewCompat.a;
        // Layout direction 1 is right-to-left.
        boolean isRtl = view.getLayoutDirection() == 1;
        int direction = swipeDismissBehavior.swipeDirection;
        boolean towardsLeft = true;
        // The view moves left for direction 0 under RTL or direction 1 under LTR. Every other case
        // moves it right.
        if ((direction != 0 || !isRtl) && (direction != 1 || isRtl)) {
            towardsLeft = false;
        }
        // Move the view fully out of sight in the swipe direction.
        view.offsetLeftAndRight((towardsLeft ? -1 : 1) * view.getWidth());
        // Makes the view invisible as well as moving it, so it cannot show at its old position.
        view.setAlpha(0.0f);
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat value) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        WindowInsetsCompat windowInsetsCompat = coordinatorLayout.mLastInsets;
        boolean drawStatusBarBackground = false;
        // Unchanged insets skip all work, including the relayout.
        if (!Objects.equals(windowInsetsCompat, value)) {
            coordinatorLayout.mLastInsets = value;
            if (value.getSystemWindowInsetTop() > 0) {
                drawStatusBarBackground = true;
            }
            coordinatorLayout.mDrawStatusBarBackground = drawStatusBarBackground;
            // Drawing is turned off only when there is neither a status bar background nor a view
            // background to paint.
            coordinatorLayout.setWillNotDraw(!drawStatusBarBackground && coordinatorLayout.getBackground() == null);
            WindowInsetsImpl impl = value.mImpl;
            if (!impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = ViewCompat.a;
                    if (childAt.getFitsSystemWindows() && ((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return value;
    }

    public ViewListenerAdapter() {
        // Access-ordered map with initial capacity 0. Iteration goes from least to most recently
        // accessed.
        this(new LinkedHashMap(0, 0.75f, true));
    }
}
