package nodeoutlines;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Effects;

/**
 * Two node-update steps of the inline layouts that the hand-driven ComposeUtils makes in one call:
 * the composite key hash step, then the reconcile of the node assertion block.
 */
public final class NodeOutlines {
    private NodeOutlines() {
    }

    /** Effects.setCompositeKeyHash(composer, hash, setKeyHash), then Effects.applyOnInit(initComposer, onInit). */
    public static <T> void setHashAndInit(int hash, Composer composer, Function2<? super T, ? super Integer, Unit> setKeyHash,
            Composer initComposer, Function1<? super T, Unit> onInit) {
        Effects.setCompositeKeyHash(composer, hash, setKeyHash);
        Effects.applyOnInit(initComposer, onInit);
    }
}
