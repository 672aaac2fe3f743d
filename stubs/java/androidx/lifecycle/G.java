// Stands for androidx.lifecycle.LifecycleOwnerKt.
package androidx.lifecycle;

public final class G {

    public static LifecycleCoroutineScope d(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
