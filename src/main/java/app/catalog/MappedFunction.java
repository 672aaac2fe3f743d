package app.catalog;
import kotlin.jvm.internal.Intrinsics;

public final class MappedFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public MappedFunction(int kind) {
        this.kind = kind;
    }

    // Kind 0 formats an anchor as "block:ms"; any other kind narrows the element to a CoroutineDispatcher or null.
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Anchor anchor = (Anchor) obj;
                Intrinsics.checkNotNullParameter(anchor, "it");
                // Block and milliseconds are joined by a colon, so an anchor with block 2 and 1500
                // ms becomes "2:1500".
                return anchor.block + ":" + anchor.millis;
            default:
                kotlin.coroutines.CoroutineContext.Element element = (kotlin.coroutines.CoroutineContext.Element) obj;
                return element instanceof kotlinx.coroutines.CoroutineDispatcher ? (kotlinx.coroutines.CoroutineDispatcher) element : null;
        }
    }
}
