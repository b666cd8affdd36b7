/*
 * Functions of app.nutrition.progress.CommonHelpers that are library code R8 merged (outlined) into
 * the object, moved here verbatim so that CommonHelpers can compile (the build uses the real
 * libraries for them). No app code calls any of them (grep: no CommonHelpers.<name> call anywhere).
 *  - viewModelArgsInGroup: the inline view-model lookup of androidx.hilt.navigation.compose
 *    hiltViewModel / androidx.lifecycle.viewmodel.compose viewModel (replace groups around the
 *    owner's creation extras).
 *  - setBoxPolicyAndLocals, setPlacementAndLocals, finishNode: the inline node set-up of Compose UI
 *    androidx.compose.ui.layout.Layout (as inlined in androidx.compose.foundation.layout Box/Row/
 *    Column): Updater.set(SetMeasurePolicy), set(SetResolvedCompositionLocals),
 *    init(SetCompositeKeyHash), reconcile(ApplyOnDeactivatedNodeAssertion), set(SetModifier)
 *    (androidx.compose.ui.node.ComposeUiNode.Companion).
 *  - endAndRemembered: Compose runtime group/remember sequence (androidx.compose.runtime.Composer
 *    endReplaceGroup, startReplaceGroup, rememberedValue).
 *  - putProtoValue: Health Connect client proto conversion (androidx.health.connect.client.impl
 *    .converters: DataProto builder putValues with a converted value).
 */
package app.nutrition.progress

import activity.ActivityRef
import app.composition.CompositionOps
import app.composition.SlotComposer
import app.misc.Placement
import measure.BoxMeasurePolicy
import modifiers.Modifier2
import nodes.ComposeLayoutFactory
import protos.ProtoValues
import providers.ViewModelKeyProvider
import units.NutritionAmount
import viewmodel.ViewModelArgs
import androidx.compose.runtime.CompositionLocalMap

object CommonHelpersPending {
    @JvmStatic
    fun viewModelArgsInGroup(
        composer: SlotComposer,
        startKey: Int,
        activity: ActivityRef,
        argsComposer: SlotComposer,
        endKey: Int,
    ): ViewModelArgs {
        // Neither group is ended here. The caller must end both.
        composer.startReplaceGroup(startKey)
        val args = ViewModelKeyProvider.argsFor(activity, argsComposer)
        composer.startReplaceGroup(endKey)
        return args
    }

    @JvmStatic
    fun setBoxPolicyAndLocals(
        composer: SlotComposer,
        policy: BoxMeasurePolicy,
        localsComposer: SlotComposer,
        locals: CompositionLocalMap,
        result: Int,
    ): Int? {
        // Sets the measure policy before the locals. The result is returned unchanged.
        CompositionOps.update(ComposeLayoutFactory.setMeasurePolicy, composer, policy)
        CompositionOps.update(ComposeLayoutFactory.setLocals, localsComposer, locals)
        return result
    }

    @JvmStatic
    fun setPlacementAndLocals(
        composer: SlotComposer,
        placement: Placement,
        localsComposer: SlotComposer,
        locals: CompositionLocalMap,
        result: Int,
    ): Int? {
        CompositionOps.update(ComposeLayoutFactory.setMeasurePolicy, composer, placement)
        CompositionOps.update(ComposeLayoutFactory.setLocals, localsComposer, locals)
        return result
    }

    @JvmStatic
    fun endAndRemembered(key: Int, composer: SlotComposer): Any? {
        // Ends the current group, then opens a keyed group that stays open for the caller.
        composer.endGroup(false)
        composer.startKeyedGroup(key)
        return composer.rememberedValue()
    }

    @JvmStatic
    fun putProtoValue(amount: NutritionAmount, builder: androidx.health.platform.client.proto.u_2, key: String) {
        builder.f(ProtoValues.toProto(amount.amount()), key)
    }

    @JvmStatic
    fun finishNode(
        composer: SlotComposer,
        keyHash: Int?,
        nodeComposer: SlotComposer,
        modifierComposer: SlotComposer,
        modifier: Modifier2,
    ) {
        // The key hash is applied first, then the pending node, then the modifier.
        CompositionOps.updateKeyHash(composer, keyHash, ComposeLayoutFactory.setKeyHash)
        CompositionOps.applyPending(nodeComposer, ComposeLayoutFactory.applyNode)
        CompositionOps.update(ComposeLayoutFactory.setModifier, modifierComposer, modifier)
    }
}
