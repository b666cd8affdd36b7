package app.callbacks2

import colors.ColorResources

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem

import fields.TextFieldHelpers

import fonts.UiUtils

import layout.LayoutHelpers
import app.misc.ModifierFactory
import app.misc.RememberBoxKt

import app.chart.TextRenderer

import node.NodeSetters

import app.meal.compose.MealComposables

import app.draleto.support.ComposerKt

import style.TextAlignment

import text.TextStyle2

import ui.AlignmentConstants
import ui.ComposedModifiers
import ui.ModifierCompanion
import androidx.compose.runtime.Composer

/**
 * One instance per `kind`. The three untyped parameters are cast according to `kind`, and
 * arguments of another type throw ClassCastException.
 */
class ComposeLambdas(val kind: Int) :
    Function3<Any?, Any?, Any?, Unit> {

    companion object {
        // uno por slot -> una instancia cada uno
        @JvmField
        val ITEM_LAMBDA = ComposeLambdas(0)
        @JvmField
        val TEXT_FIELD_LAMBDA = ComposeLambdas(1)
        @JvmField
        val DROP_DOWN_ITEM_LAMBDA = ComposeLambdas(2)
        @JvmField
        val TEXT_FIELD_DECORATION_LAMBDA = ComposeLambdas(3)
    }

    // Compose tipa los 3 params; los casteamos según el kind
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {

        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The body is skipped only when the bits masked by 0x51 equal 16 and the composer
                // reports it is skipping. Otherwise it always emits the 300-high spacer. p1 is not
                // read.
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    LayoutHelpers.spacer(composer, ModifierFactory.height(ModifierCompanion.instance, 300f))
                }
            }

            1 -> {
                val innerTextField = p1 as Function2<Composer, Int, Unit>
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When none of the 0xe bits are set for innerTextField, they are filled in: 4 if
                // the instance changed, else 2. Example: changed 0 becomes 2 for an unchanged
                // instance.
                if ((changed and 0xe) == 0) {
                    changed = changed or if ((composer as Composer).changedInstance(innerTextField)) 4 else 2
                }
                // 0x5b masked to 18 means 2 (innerTextField unchanged) plus 16, with the other
                // masked bits clear. Only then, and only while skipping, is the call skipped.
                if ((changed and 0x5b) == 18 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // Only the 0xe bits are forwarded. They describe innerTextField itself, which
                    // is the one argument being passed on.
                    innerTextField.invoke(composer, changed and 0xe)
                }
            }

            // No skip check, so the item text is always rendered. p1 must be a DropDownItem. p3 is
            // not read.
            2 ->{
                val item = p1 as DropDownItem
                val composer = p2 as Composer
                val modifier = ModifierFactory.fillMaxWidth(ModifierCompanion.instance, 1f)
                val text = item.text
                val resolvedStyle = MealComposables.fontFamily(UiUtils.font(2131296258))
                val color = ColorResources.colorResource(composer, 2131099951)
                val style = TextStyle2(color, 0L, null, resolvedStyle, 0L, null, 0, 0, 0L, null, null, 16777182)
                TextRenderer.render(text, modifier, 0L, null, 0L, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, style, composer,
                    48, 0, 130044)
            }

            else -> {
                // Same change-bit handling as kind 1, but innerTextField is drawn inside a centred
                // box that fills the available size.
                val innerTextField = p1 as Function2<Composer, Int, Unit>
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 0xe) == 0) {
                    changed = changed or if ((composer as Composer).changedInstance(innerTextField)) 4 else 2
                }
                if ((changed and 0x5b) == 18 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    val fillMaxSize = ModifierFactory.fillMaxSize
                    val boxPolicy = RememberBoxKt.rememberBoxMeasurePolicy(AlignmentConstants.center, false)
                    val composerImpl = composer as Composer
                    val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                    val locals = composerImpl.currentCompositionLocalMap
                    val boxModifier = ComposedModifiers.materialize(composer, fillMaxSize)
                    val factory = NodeSetters.factory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerKt.set(NodeSetters.setMeasurePolicy, composer, boxPolicy)
                    ComposerKt.set(NodeSetters.setLocals, composer, locals)
                    ComposerKt.updateKeyHash(composer, keyHash, NodeSetters.setCompositeKeyHash)
                    ComposerKt.runInit(composer, NodeSetters.initNode)
                    ComposerKt.set(NodeSetters.setModifier, composer, boxModifier)
                    // The box node opened above must be closed by this call. Nothing else in this
                    // branch ends it.
                    TextFieldHelpers.invokeAndEndNode(changed and 0xe, innerTextField, composer, composerImpl, true)
                }
            }


        }
    }
}
