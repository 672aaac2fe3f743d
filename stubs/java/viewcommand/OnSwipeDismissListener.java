// Stands for androidx.core.view.accessibility.AccessibilityViewCommand.
package viewcommand;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public interface OnSwipeDismissListener extends AccessibilityViewCommand {
    /** perform(view, arguments) of the swipe-dismiss accessibility action. */
    boolean dismiss(View view);

    @Override
    default boolean perform(View view, CommandArguments arguments) {
        return dismiss(view);
    }
}
