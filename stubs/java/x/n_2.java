// Stands for androidx.constraintlayout.widget.ConstraintSet.
package x;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class n_2 extends ConstraintSet {

    /** clone(constraintLayout). */
    public final void b(ConstraintLayout constraintLayout) {
        clone(constraintLayout);
    }
}
