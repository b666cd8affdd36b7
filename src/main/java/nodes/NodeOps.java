package nodes;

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
 * The ComposeUiNode factory and setters of the inline layouts under the names the hand-driven
 * SwipeDismissContent uses; the same ComposeUiNode.Companion members {@link NodeProperties} holds.
 */
public final class NodeOps {
    private NodeOps() {
    }

    /** ComposeUiNode.Constructor. */
    public static final Function0<ComposeUiNode> CREATE = NodeProperties.CONSTRUCTOR;

    /** ComposeUiNode.SetMeasurePolicy. */
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SET_MEASURE_RULE = NodeProperties.SET_MEASURE_POLICY;

    /** ComposeUiNode.SetResolvedCompositionLocals. */
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SET_LOCALS = NodeProperties.SET_LOCAL_MAP;

    /** ComposeUiNode.SetCompositeKeyHash. */
    public static final Function2<ComposeUiNode, Integer, Unit> SET_KEY_HASH = NodeProperties.SET_COMPOSITE_HASH;

    /** ComposeUiNode.ApplyOnDeactivatedNodeAssertion (reconciled at every pass). */
    public static final Function1<ComposeUiNode, Unit> NODE_HOOK = NodeProperties.UPDATE_HASH;

    /** ComposeUiNode.SetModifier. */
    public static final Function2<ComposeUiNode, Modifier, Unit> SET_MODIFIER = NodeProperties.SET_MODIFIER;
}
