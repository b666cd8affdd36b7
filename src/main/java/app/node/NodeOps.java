package app.node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import node.NodeProperties;

/**
 * The ComposeUiNode factory and setters the inline layouts (Column, Row, Box) pass to
 * ReusableComposeNode, under the names the hand-driven SheetRenderer uses. Each is the
 * ComposeUiNode.Companion member of the Compose source, the same ones {@link NodeProperties}
 * holds for ScreenComposable. Java, since ComposeUiNode is published-internal to Kotlin.
 */
public final class NodeOps {
    private NodeOps() {
    }

    /** ComposeUiNode.Constructor: makes the LayoutNode for a new slot. */
    public static final Function0<ComposeUiNode> CONSTRUCTOR = NodeProperties.CONSTRUCTOR;

    /** ComposeUiNode.SetMeasurePolicy. */
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SET_MEASURE_POLICY = NodeProperties.SET_MEASURE_POLICY;

    /** ComposeUiNode.SetResolvedCompositionLocals. */
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SET_RESOLVED_LOCALS = NodeProperties.SET_LOCAL_MAP;

    /** ComposeUiNode.SetCompositeKeyHash. */
    public static final Function2<ComposeUiNode, Integer, Unit> SET_COMPOSITE_KEY_HASH = NodeProperties.SET_COMPOSITE_HASH;

    /** ComposeUiNode.SetModifier. */
    public static final Function2<ComposeUiNode, Modifier, Unit> SET_MODIFIER = NodeProperties.SET_MODIFIER;

    /**
     * ComposeUiNode.ApplyOnDeactivatedNodeAssertion: the block the inline layout reconciles on
     * each pass (Updaters.init, between the key hash and the modifier step).
     */
    public static final Function1<ComposeUiNode, Unit> APPLY = NodeProperties.UPDATE_HASH;
}
