package node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The ComposeUiNode factory and setters the inline layouts pass to ReusableComposeNode, under the
 * names the hand-driven ScreenComposable uses; each is the ComposeUiNode.Companion member of the
 * Compose source. Java, since ComposeUiNode is published-internal to Kotlin outside compose-ui.
 */
public final class NodeProperties {
    private NodeProperties() {
    }

    /** ComposeUiNode.Constructor: makes the LayoutNode for a new slot. */
    public static final Function0<ComposeUiNode> CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();

    /** ComposeUiNode.SetMeasurePolicy. */
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SET_MEASURE_POLICY =
            ComposeUiNode.Companion.getSetMeasurePolicy();

    /** ComposeUiNode.SetResolvedCompositionLocals. */
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SET_LOCAL_MAP =
            ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    /** ComposeUiNode.SetCompositeKeyHash. */
    public static final Function2<ComposeUiNode, Integer, Unit> SET_COMPOSITE_HASH =
            ComposeUiNode.Companion.getSetCompositeKeyHash();

    /** ComposeUiNode.SetModifier. */
    public static final Function2<ComposeUiNode, Modifier, Unit> SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();

    /** ComposeUiNode.ApplyOnDeactivatedNodeAssertion: the block the inline Layout reconciles each pass. */
    public static final Function1<ComposeUiNode, Unit> UPDATE_HASH =
            ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
}
