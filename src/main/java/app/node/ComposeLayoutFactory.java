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
 * The ComposeUiNode factory and setters under the names progress.photo.PagerItemContent's
 * hand-driven layouts pass to the composer: the same ComposeUiNode.Companion members
 * node.NodeProperties holds (CONSTRUCTOR, SET_MEASURE_POLICY, SET_LOCAL_MAP, SET_COMPOSITE_HASH,
 * UPDATE_HASH = ApplyOnDeactivatedNodeAssertion, SET_MODIFIER). Java, as NodeProperties, since
 * ComposeUiNode is published-internal to Kotlin outside compose-ui.
 */
public final class ComposeLayoutFactory {
    private ComposeLayoutFactory() {
    }

    public static final Function0<ComposeUiNode> CONSTRUCTOR = NodeProperties.CONSTRUCTOR;

    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SET_MEASURE_POLICY =
            NodeProperties.SET_MEASURE_POLICY;

    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SET_COMPOSITION_LOCALS =
            NodeProperties.SET_LOCAL_MAP;

    public static final Function2<ComposeUiNode, Integer, Unit> SET_COMPOSITE_KEY_HASH =
            NodeProperties.SET_COMPOSITE_HASH;

    /** The block the inline Layout reconciles on every pass (ApplyOnDeactivatedNodeAssertion). */
    public static final Function1<ComposeUiNode, Unit> INIT_NODE = NodeProperties.UPDATE_HASH;

    public static final Function2<ComposeUiNode, Modifier, Unit> SET_MODIFIER = NodeProperties.SET_MODIFIER;
}
