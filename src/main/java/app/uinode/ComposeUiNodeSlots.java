package app.uinode;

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
 * The ComposeUiNode factory and setters, under the names AnimatedPlanContent's hand-driven layouts
 * use: the same ComposeUiNode.Companion members as node.NodeProperties.
 */
public final class ComposeUiNodeSlots {
    private ComposeUiNodeSlots() {
    }

    public static final Function0<ComposeUiNode> nodeFactory = NodeProperties.CONSTRUCTOR;

    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = NodeProperties.SET_MEASURE_POLICY;

    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocalMap = NodeProperties.SET_LOCAL_MAP;

    public static final Function2<ComposeUiNode, Integer, Unit> setKeyHash = NodeProperties.SET_COMPOSITE_HASH;

    /** ComposeUiNode.ApplyOnDeactivatedNodeAssertion, reconciled at every pass. */
    public static final Function1<ComposeUiNode, Unit> onInit = NodeProperties.UPDATE_HASH;

    public static final Function2<ComposeUiNode, Modifier, Unit> setModifier = NodeProperties.SET_MODIFIER;
}
