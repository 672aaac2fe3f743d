// Stands for androidx.constraintlayout.widget.R.styleable (constraintlayout's resources are not linked in this
// build, so no R is generated for it: State holds the values of the library's R.txt).
package x;

public final class r_2 {
    private r_2() {
    }

    /** State: android:id, then constraints (0x0 in the library's R.txt, an attribute this build does not link). */
    public static final int[] h = { android.R.attr.id, 0 };
}
