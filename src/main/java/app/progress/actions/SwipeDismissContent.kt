/*
 * Emits a swipeable row into the composition host by hand. An outer full-width, horizontally
 * padded box holds an optional start action box, an optional end action box, and the row body.
 * Each box opens a node, creating it while the host is inserting and reusing it otherwise. The
 * node then receives its measure policy, locals, key hash and modifier in that order. Layer
 * transforms and click wrappers are kept as remembered values inside small groups and rebuilt only
 * when their inputs change. Each startGroup or startNode is closed by a matching endGroup in
 * reverse order.
 */
package app.progress.actions

import animation.AnimatableFloat
import callbacks.IndexedCallback
import core.UnitValue
import drawing.BackgroundHelpers
import functions.Action0
import functions.Action1
import functions.Action3
import lambdas.ComposableBlock
import layers.LayerModifiers
import layout.BoxPolicies
import layout.BoxScopeImpl
import layout.LayoutModifiers
import layout.SizeModifiers
import nodehelpers.KeyHashHelper
import nodes.NodeFactory
import nodes.NodeOps
import runtime.ComposeHost
import runtime.ComposeHostImpl
import runtime.SlotMarkers
import runtime.StateHolder
import app.runtime.Updaters
import shapes.OutlineShape
import transitions.VisibilityScope
import ui.Alignments
import ui.EmptyUiModifier
import modifiers.ModifierMaterializer
import ui.UiModifier
import units.DpValue

/**
 * Content of a swipeable row: an optional action box on each side behind the
 * row and the row body itself, offset by the current swipe progress.
 */
class SwipeDismissContent(
    val horizontalPadding: Float,
    val startEnabled: Boolean,
    val startShown: Boolean,
    val actionHeight: Float,
    val startColor: Long,
    val actionShape: OutlineShape,
    val layerValue: Float,
    val startDismissOffset: Float,
    val endEnabled: Boolean,
    val endShown: Boolean,
    val endColor: Long,
    val endDismissOffset: Float,
    val startContent: UiModifier,
    val middleContent: EmptyUiModifier,
    val endContent: UiModifier,
    val startIcon: ComposableBlock,
    val startIconPadding: Float,
    val onStart: StartAction,
    val startFlag: StateHolder,
    val endIcon: ComposableBlock,
    val endIconPadding: Float,
    val onEnd: EndAction,
    val endFlag: StateHolder,
    val swipeProgress: AnimatableFloat,
    val bodyContent: ComposableBlock,
) : Action3<VisibilityScope, ComposeHost, Int, Any> {
    override fun invoke(scope: VisibilityScope, composer: ComposeHost, changed: Int): Any {
        val companion = EmptyUiModifier.INSTANCE
        // Padding is applied only horizontally, by horizontalPadding, with 0 vertical padding,
        // after filling the full width.
        val paddedModifier = LayoutModifiers.horizontalPadding(SizeModifiers.fillWidth(companion, 1.0f), horizontalPadding, 0.0f, 2)
        val baseAlignment = Alignments.BASE
        val zero = 0
        val outerPolicy = BoxPolicies.measurePolicy(baseAlignment, false)
        val host = composer as ComposeHostImpl
        val outerKeyHash = host.compoundKey.hashCode()
        val outerLocals = host.localsMap()
        val outerModifier = ModifierMaterializer.materialize(composer, paddedModifier)
        NodeFactory.shared.javaClass
        val create = NodeOps.CREATE
        // On the first composition the host is inserting and a new node is created with CREATE; on
        // later recompositions the existing node is reused.
        host.startNode()
        if (host.inserting) {
            host.createNode(create)
        } else {
            host.useNode()
        }
        val setMeasureRule = NodeOps.SET_MEASURE_RULE
        // Every node here receives the same setters in a fixed order: measure rule, locals, key
        // hash with the node hook, then modifier.
        Updaters.set(setMeasureRule, composer, outerPolicy)
        val setLocals = NodeOps.SET_LOCALS
        Updaters.set(setLocals, composer, outerLocals)
        val keyHash: Int = outerKeyHash
        val setKeyHash = NodeOps.SET_KEY_HASH
        Updaters.setKeyHash(composer, keyHash, setKeyHash)
        val nodeHook = NodeOps.NODE_HOOK
        Updaters.runHook(composer, nodeHook)
        val setModifier = NodeOps.SET_MODIFIER
        Updaters.set(setModifier, composer, outerModifier)
        val boxScope = BoxScopeImpl.INSTANCE
        // The start box sits in its own group, so when it is absent the group is simply empty and
        // the slots after it keep their place.
        host.startGroup(161540268)
        val empty = SlotMarkers.EMPTY
        val shape = actionShape
        val startEnabled = this.startEnabled
        val height = actionHeight
        val layer = layerValue
        // Action box revealed on the start side
        if (startEnabled && startShown) {
            // The box is emitted only when startEnabled and startShown are both true; its
            // background fills the parent, is actionHeight tall, and is drawn in startColor with
            // actionShape.
            val backgroundModifier = BackgroundHelpers.background(SizeModifiers.height(boxScope.fillParent(companion), height), startColor, shape)
            host.startGroup(161548873)
            // The transform is rebuilt when layerValue or startDismissOffset changed, or when no
            // value is remembered yet (the EMPTY marker); otherwise the cached one is reused. The
            // start side passes 0 as the last argument, and the end side passes 1.
            val layerChanged = host.changed(layer)
            val dismissOffset = startDismissOffset
            val invalid = layerChanged or host.changed(dismissOffset)
            var transform = host.rememberedValue()
            if (invalid || transform === empty) {
                transform = SwipeDismissContent2(layer, dismissOffset, 0)
                host.updateRememberedValue(transform)
            }
            val layerBlock = transform as Action1<Any?, Any?>
            host.endGroup(false)
            val layered = LayerModifiers.withLayer(backgroundModifier, layerBlock)
            // The icon box aligns its content to the start side, while the end box uses END_SIDE.
            val iconPolicy = BoxPolicies.measurePolicy(Alignments.START_SIDE, false)
            val iconKeyHash = host.compoundKey.hashCode()
            val iconLocals = host.localsMap()
            val iconModifier = ModifierMaterializer.materialize(composer, layered)
            host.startNode()
            if (host.inserting) {
                host.createNode(create)
            } else {
                host.useNode()
            }
            Updaters.set(setMeasureRule, composer, iconPolicy)
            Updaters.set(setLocals, composer, iconLocals)
            KeyHashHelper.applyKeyHash(iconKeyHash, composer, setKeyHash, composer, nodeHook)
            Updaters.set(setModifier, composer, iconModifier)
            // The icon slot is startIconPadding wide and as tall as the action box.
            val iconWidth = DpValue(startIconPadding)
            val iconHeight = DpValue(height)
            val active = startFlag.getValue() as Boolean
            host.startGroup(633075729)
            val action = onStart
            // changedInstance compares the action by identity, so passing a new onStart instance
            // rebuilds the remembered click wrapper.
            val actionChanged = host.changedInstance(action)
            var callback = host.rememberedValue()
            if (actionChanged || callback === empty) {
                callback = IndexedCallback(action, 16)
                host.updateRememberedValue(callback)
            }
            val onClick = callback as Action0<Any?>
            host.endGroup(false)
            // The icon receives its size, the current value of startFlag, and the click wrapper,
            // with 0 passed as its change flags.
            startIcon.invokeWith(iconWidth, iconHeight, active, onClick, composer, zero)
            // Closes the start icon node opened above; the following endGroup closes the group
            // begun for the start side.
            host.endGroup(true)
        }
        host.endGroup(false)
        host.startGroup(161561948)
        // Action box revealed on the end side
        if (endEnabled && endShown) {
            // Mirror of the start side, shown when endEnabled and endShown are both true, using
            // endColor, endDismissOffset, onEnd and endFlag.
            val backgroundModifier = BackgroundHelpers.background(SizeModifiers.height(boxScope.fillParent(companion), height), endColor, shape)
            host.startGroup(161570640)
            val layerChanged = host.changed(layer)
            val dismissOffset = endDismissOffset
            val invalid = layerChanged or host.changed(dismissOffset)
            var transform = host.rememberedValue()
            if (invalid || transform === empty) {
                transform = SwipeDismissContent2(layer, dismissOffset, 1)
                host.updateRememberedValue(transform)
            }
            val layerBlock = transform as Action1<Any?, Any?>
            host.endGroup(false)
            val layered = LayerModifiers.withLayer(backgroundModifier, layerBlock)
            val iconPolicy = BoxPolicies.measurePolicy(Alignments.END_SIDE, false)
            val iconKeyHash = host.compoundKey.hashCode()
            val iconLocals = host.localsMap()
            val iconModifier = ModifierMaterializer.materialize(composer, layered)
            host.startNode()
            if (host.inserting) {
                host.createNode(create)
            } else {
                host.useNode()
            }
            Updaters.set(setMeasureRule, composer, iconPolicy)
            Updaters.set(setLocals, composer, iconLocals)
            KeyHashHelper.applyKeyHash(iconKeyHash, composer, setKeyHash, composer, nodeHook)
            Updaters.set(setModifier, composer, iconModifier)
            val iconWidth = DpValue(endIconPadding)
            val iconHeight = DpValue(height)
            val active = endFlag.getValue() as Boolean
            host.startGroup(633097843)
            val action = onEnd
            val actionChanged = host.changedInstance(action)
            var callback = host.rememberedValue()
            if (actionChanged || callback === empty) {
                callback = IndexedCallback(action, 17)
                host.updateRememberedValue(callback)
            }
            val onClick = callback as Action0<Any?>
            host.endGroup(false)
            endIcon.invokeWith(iconWidth, iconHeight, active, onClick, composer, zero)
            host.endGroup(true)
        }
        host.endGroup(false)
        // Row body, shifted by the swipe progress
        val contentModifier = LayoutModifiers.offset(SizeModifiers.fillWidth(companion, 1.0f), SwipeDismissContent3(swipeProgress, 0))
            .then(startContent)
            .then(middleContent)
            .then(endContent)
        // The body is emitted after both action boxes, as the last child of the outer box. Its
        // modifier fills the width, is offset by a value built from swipeProgress, and chains
        // startContent, middleContent and endContent in that order.
        val bodyPolicy = BoxPolicies.measurePolicy(baseAlignment, false)
        val bodyKeyHash = host.compoundKey.hashCode()
        val bodyLocals = host.localsMap()
        val bodyModifier = ModifierMaterializer.materialize(composer, contentModifier)
        host.startNode()
        if (host.inserting) {
            host.createNode(create)
        } else {
            host.useNode()
        }
        Updaters.set(setMeasureRule, composer, bodyPolicy)
        Updaters.set(setLocals, composer, bodyLocals)
        KeyHashHelper.applyKeyHash(bodyKeyHash, composer, setKeyHash, composer, nodeHook)
        Updaters.set(setModifier, composer, bodyModifier)
        // The body content is invoked with 0 as its change flags, inside the body node.
        bodyContent.invoke(composer, zero)
        // Closes the body node; the final endGroup closes the outer node opened at the start of
        // invoke.
        host.endGroup(true)
        host.endGroup(true)
        return UnitValue.INSTANCE
    }
}
