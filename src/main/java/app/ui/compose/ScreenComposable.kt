/*
 * Renders one of many small Compose bodies, chosen by the integer kind fixed when the instance is
 * built, whenever Compose calls it with a Composer and a change bit mask. Each instance holds two
 * untyped values, firstArg and secondArg, and each branch casts them to the types its body needs.
 * The code that picks a kind must therefore also pass values of the matching types. Most bodies
 * follow one path: test the mask to skip unchanged content, open a layout node, write its measure
 * policy, locals, composite hash and modifier, emit children, then close the node. Click and
 * semantics callbacks are kept in the composer's remembered slots and rebuilt only when their
 * inputs change. Kinds 20 to 25 and 28 are handed to private helpers that follow the same
 * structure.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui.compose

import app.callbacks.AccountScreen
import account.DialogChoice
import account.FilterDialogChoice
import accountactions.AccountAction
import androidx.compose.ui.platform.LocalView
import buttons.ActionButtons
import calendar.DayCell
import callbacks.ScreenAction
import checks.Preconditions
import choices.ChoiceHandler
import colors.ColorPair
import com.facebook.appevents.j_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ChooseYourLanguageItem
import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progress.account.AccountFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass.AccountUIState
import components.ClearTextAction
import components.ContentLambda
import components.InvokeAction
import components.NutrientItem
import components.OptionSelector
import composeutil.NodeHashes
import content.ListContent
import database.LanguageAction
import database.LanguageScreen
import dialog.DialogScope
import dialog.DialogText
import extensions.Extensions
import filters.OptionClick
import focus.FocusModifiers
import fontres.FontKit
import foundation.FoundationKit
import app.feature.screens.ItemClickHandler
import helpers.ComposeHelpers
import importdata.ImportDataActions
import input.LineLimits
import input.TextFieldState
import lambdas.ComposableLambda
import lambdas.ComposableLambdas
import language.LanguageRow
import layout.Arrangements
import layout.BoxPolicy
import layout.ColumnPolicy
import layout.ColumnScopeImpl
import layout.LayoutKit
import app.misc.PaddingValues
import layout.RowPolicy
import layout.RowScopeImpl
import layout.Sizes
import layout.WeightModifier
import layoutcallbacks.SizeCallback
import lists.LazyLists
import material.ChipColors
import material.ColorTokens
import material.DescriptionSemantics
import material.DialogDefaults
import material.IconKit
import material.ItemScope
import material.LabelKit
import material.MenuDefaults
import material.TextKit
import material.TextSemantics
import material.TypeScale
import material.TypeTokens
import measure.LayoutCallbacks
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierMaterializer
import node.NodeProperties
import options.ExtraOption
import options.GroupOption
import options.ItemOption
import paint.SolidColor
import paint.TintFilter
import painters.PainterKit
import plan.PlanDialog
import app.plan.PlanFragmentAction
import res.ColorRes
import resources.ResourceKit
import runtime.ComposerOps
import runtime.SlotValues
import runtime.State
import scopes.ScopeHandle
import selection.SelectionColors
import selection.SelectionLocal
import semantics.Semantics
import settings.ParamsAction
import shapes.Shapes
import sheetmodels.SheetModel
import sheets.SheetScreen
import theme.AppTextStyles
import textinput.BasicField
import textstyle.TextStyle
import tokens.ChipTokens
import tokens.DialogTokens
import vectors.VectorIcon
import java.util.Date
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState

/**
 * Composable content shared by several screens; [kind] selects which body [invoke] renders.
 */
class ScreenComposable : Function2<Any?, Any?, Unit> {
    /**
     * Picks the body that invoke renders: values 0 to 28 each have a branch, and any other value
     * falls to the final lazy-list branch. It is only assigned in the constructors, so a given
     * instance draws the same body every time it is invoked.
     */
    val kind: Int
    /**
     * The first captured value, whose type depends on kind: ImportDataActions for kind 0, a
     * TextFieldState for kind 2, a NutrientItem for kind 3 or an ItemClickHandler for kind 28.
     * secondArg works the same way. A value of the wrong type only fails as a ClassCastException
     * when invoke reaches the cast.
     */
    val firstArg: Any?
    val secondArg: Any?

    constructor(function1: (Any?) -> Any?, mutableState: MutableState<*>, i: Int) {
        // This form puts the function in firstArg and the state in secondArg. The typed parameters
        // only constrain the call site, because invoke reads both fields back through casts.
        kind = i
        firstArg = function1
        secondArg = mutableState
    }

    /**
     * The order is crossed here: o2 goes to secondArg and o3 to firstArg, so callers pass the
     * secondArg value first. For example, kind 7 built with ("Save", "Save button", 7) shows
     * "Save" as its text, because text is read from secondArg, and uses "Save button" as the
     * description read from firstArg.
     */
    constructor(o2: Any?, o3: Any?, i: Int) {
        kind = i
        secondArg = o2
        firstArg = o3
    }

    /**
     * Used by kind 20. Draws a column with two entries whose labels come from string resources.
     * Their click actions are DialogChoice objects built over the shared MutableState in secondArg
     * and the ChoiceHandler in firstArg, with index 0 for the first entry and 1 for the second.
     */
    private fun renderChoiceDialog(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        // Skip test. The mask is ANDed with 0xb and compared with 2, and the composer is asked
        // whether it is skipping. For p2 = 6, 6 and 0xb is 2, so an unchanged group is skipped
        // whole. For p2 = 1 the result is 1 and the body always runs.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            // The column's measure policy is built before the node is opened, because it is one of
            // the values written to the node right after startReusableNode.
            val columnMeasure = ColumnPolicy.of(Arrangements.TOP, Alignments.START, composer, 0)
            val composerImpl = composer as Composer
            // The composite key is a Long, folded to an Int by XORing its high and low halves. For
            // example, the key 4294967297 (2 to the 32nd power plus 1) folds to 1 xor 1, which is
            // 0.
            val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeProperties.CONSTRUCTOR
            // On first insertion the node is created from the factory; on recomposition the
            // existing node is reused. The writes that follow must sit after this and before
            // endNode, which closes this column.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            // These writes target the node just created or reused, in a fixed order: measure
            // policy, locals, composite hash, hash update and modifier. Children may only be
            // emitted after all of them.
            ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, columnMeasure)
            ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
            ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
            ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
            ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
            val firstLabel = ResourceKit.string(composer, 2132021724)
            // This replace group gives the first remembered action its own slot. Its key differs
            // from the second group's key, so the two actions cannot be swapped on recomposition.
            composerImpl.startReplaceGroup(287961236)
            val handler = firstArg as ChoiceHandler
            val handlerChanged = composerImpl.changed(handler)
            var firstAction = composerImpl.rememberedValue()
            val empty = SlotValues.EMPTY
            val state = secondArg as MutableState<*>
            // The action is rebuilt only when the handler changed or the slot still holds the
            // empty marker from the first composition. Otherwise the stored DialogChoice is
            // reused, which keeps the callback object the same between compositions.
            if (handlerChanged || firstAction === empty) {
                // Index 0 ties this action to the first entry; the second entry below uses index 1
                // over the same state and handler.
                firstAction = DialogChoice(state, handler, 0)
                composerImpl.updateRememberedValue(firstAction)
            }
            val onFirst = firstAction as () -> Any?
            composerImpl.endReplaceGroup()
            j_2.c(firstLabel, onFirst, composer, 0)
            val secondLabel = ResourceKit.string(composer, 2132018392)
            composerImpl.startReplaceGroup(287971028)
            val handlerChanged2 = composerImpl.changed(handler)
            var secondAction = composerImpl.rememberedValue()
            if (handlerChanged2 || secondAction === empty) {
                secondAction = DialogChoice(state, handler, 1)
                composerImpl.updateRememberedValue(secondAction)
            }
            val onSecond = secondAction as () -> Any?
            composerImpl.endReplaceGroup()
            j_2.c(secondLabel, onSecond, composer, 0)
            // Closes the column opened by startReusableNode; every branch that opens a node must
            // close it before returning.
            composerImpl.endNode()
        }
    }

    /**
     * Used by kind 21. Same layout and the same two string resources as renderChoiceDialog, but
     * the click actions are FilterDialogChoice objects over an OptionSelector, with index 0 and
     * index 1.
     */
    private fun renderOptionDialog(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            val columnMeasure = ColumnPolicy.of(Arrangements.TOP, Alignments.START, composer, 0)
            val composerImpl = composer as Composer
            val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeProperties.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, columnMeasure)
            ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
            ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
            ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
            ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
            val firstLabel = ResourceKit.string(composer, 2132021724)
            composerImpl.startReplaceGroup(288001883)
            val selector = firstArg as OptionSelector
            val selectorChanged = composerImpl.changed(selector)
            var firstAction = composerImpl.rememberedValue()
            val empty = SlotValues.EMPTY
            val state = secondArg as MutableState<*>
            // The first action is reused unless the selector changed or the slot is empty on first
            // composition.
            if (selectorChanged || firstAction === empty) {
                firstAction = FilterDialogChoice(state, selector, 0)
                composerImpl.updateRememberedValue(firstAction)
            }
            val onFirst = firstAction as () -> Any?
            composerImpl.endReplaceGroup()
            j_2.c(firstLabel, onFirst, composer, 0)
            val secondLabel = ResourceKit.string(composer, 2132018392)
            composerImpl.startReplaceGroup(288011898)
            val selectorChanged2 = composerImpl.changed(selector)
            var secondAction = composerImpl.rememberedValue()
            if (selectorChanged2 || secondAction === empty) {
                // Index 1 marks the second entry; it shares the remembered-slot rule of the first
                // action.
                secondAction = FilterDialogChoice(state, selector, 1)
                composerImpl.updateRememberedValue(secondAction)
            }
            val onSecond = secondAction as () -> Any?
            composerImpl.endReplaceGroup()
            j_2.c(secondLabel, onSecond, composer, 0)
            // Ends the column; the node depth must return to where this helper started.
            composerImpl.endNode()
        }
    }

    /**
     * Used by kind 22. Draws a column of three entries whose labels come from string resources.
     * Each click action is a ParamsAction over the MutableState in secondArg and the ComposeParams
     * in firstArg, tagged 8, 9 and 10 in display order.
     */
    private fun renderParamsMenu(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            val columnMeasure = ColumnPolicy.of(Arrangements.TOP, Alignments.START, composer, 0)
            val composerImpl = composer as Composer
            val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeProperties.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, columnMeasure)
            ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
            ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
            ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
            ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
            val firstText = ResourceKit.string(composer, 2132019559)
            val state = secondArg as MutableState<*>
            val params = firstArg as ComposeParams
            // Unlike the two dialog helpers, these actions are not stored in remembered slots. A
            // new ParamsAction is created on every recomposition, so the child receives a
            // different callback object each time.
            j_2.c(firstText, ParamsAction(state, params, 8), composer, 0)
            j_2.c(ResourceKit.string(composer, 2132018133), ParamsAction(state, params, 9), composer, 0)
            j_2.c(ResourceKit.string(composer, 2132021898), ParamsAction(state, params, 10), composer, 0)
            // Closes the column after the third entry.
            composerImpl.endNode()
        }
    }

    /**
     * Used by kind 23. Emits one entry per GroupOption in GroupOption.OPTIONS, in the order that
     * list iterates. Each entry is labelled with the option's label, and its click is an
     * OptionClick over the shared state, the selector and that option, tagged 12.
     */
    private fun renderFoodGroupList(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            val columnMeasure = ColumnPolicy.of(Arrangements.TOP, Alignments.START, composer, 0)
            val composerImpl = composer as Composer
            val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeProperties.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, columnMeasure)
            ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
            ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
            ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
            ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
            // The outer replace group wraps the loop, so the number of entries can differ between
            // compositions without disturbing the slots that follow.
            composerImpl.startReplaceGroup(288169384)
            for (option in GroupOption.OPTIONS as Iterable<GroupOption>) {
                val label = option.label
                // Every iteration opens a group with the same key, and the composer matches these
                // groups by their position. If OPTIONS were reordered, a stored action would first
                // be compared against a different option; the changed check below would then
                // rebuild it.
                composerImpl.startReplaceGroup(225144155)
                val selector = firstArg as OptionSelector
                // Both changed calls have to run every time, because each one reads and stores its
                // value in the next slot. Kotlin's or evaluates both sides; with || the second
                // call would be skipped whenever the first returned true, shifting the slots.
                val restarting = composerImpl.changed(selector) or composerImpl.changed(option)
                var clickAction = composerImpl.rememberedValue()
                // The action is rebuilt when the selector or the option changed, or on first
                // composition when the slot is empty.
                if (restarting || clickAction === SlotValues.EMPTY) {
                    clickAction = OptionClick(secondArg as MutableState<*>, selector, option, 12)
                    composerImpl.updateRememberedValue(clickAction)
                }
                val onClick = clickAction as () -> Any?
                composerImpl.endReplaceGroup()
                // An empty OPTIONS list leaves the column with no entries, but the group and the
                // node are still closed below.
                j_2.c(label, onClick, composer, 0)
            }
            composerImpl.endReplaceGroup()
            composerImpl.endNode()
        }
    }

    /**
     * Used by kind 24. Same loop as renderFoodGroupList over ItemOption.OPTIONS. Each entry's
     * click is an OptionClick tagged 13 over the shared state, the selector and the option.
     */
    private fun renderFoodItemList(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            val columnMeasure = ColumnPolicy.of(Arrangements.TOP, Alignments.START, composer, 0)
            val composerImpl = composer as Composer
            val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeProperties.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, columnMeasure)
            ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
            ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
            ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
            ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
            composerImpl.startReplaceGroup(288200916)
            for (option in ItemOption.OPTIONS as Iterable<ItemOption>) {
                val label = option.label
                composerImpl.startReplaceGroup(225175439)
                val selector = firstArg as OptionSelector
                // As in the group list, or keeps both changed calls running so the slot positions
                // stay fixed.
                val restarting = composerImpl.changed(selector) or composerImpl.changed(option)
                var clickAction = composerImpl.rememberedValue()
                if (restarting || clickAction === SlotValues.EMPTY) {
                    clickAction = OptionClick(secondArg as MutableState<*>, selector, option, 13)
                    composerImpl.updateRememberedValue(clickAction)
                }
                val onClick = clickAction as () -> Any?
                composerImpl.endReplaceGroup()
                j_2.c(label, onClick, composer, 0)
            }
            // Closes the loop group before the column node, the reverse of the order in which they
            // were opened.
            composerImpl.endReplaceGroup()
            composerImpl.endNode()
        }
    }

    /**
     * Used by kind 25. Same loop over ExtraOption.OPTIONS, with OptionClick tagged 14.
     */
    private fun renderExtraItemList(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = EmptyModifier.INSTANCE
            val columnMeasure = ColumnPolicy.of(Arrangements.TOP, Alignments.START, composer, 0)
            val composerImpl = composer as Composer
            val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
            val localMap = composerImpl.currentCompositionLocalMap
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeProperties.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, columnMeasure)
            ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
            ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
            ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
            ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
            composerImpl.startReplaceGroup(288233300)
            for (option in ExtraOption.OPTIONS as Iterable<ExtraOption>) {
                val label = option.label
                composerImpl.startReplaceGroup(225207823)
                val selector = firstArg as OptionSelector
                // Both changed calls run every time for the same slot-order reason as in the other
                // option lists.
                val restarting = composerImpl.changed(selector) or composerImpl.changed(option)
                var clickAction = composerImpl.rememberedValue()
                if (restarting || clickAction === SlotValues.EMPTY) {
                    clickAction = OptionClick(secondArg as MutableState<*>, selector, option, 14)
                    composerImpl.updateRememberedValue(clickAction)
                }
                val onClick = clickAction as () -> Any?
                composerImpl.endReplaceGroup()
                j_2.c(label, onClick, composer, 0)
            }
            composerImpl.endReplaceGroup()
            composerImpl.endNode()
        }
    }

    /**
     * Used by kind 28. Shows secondArg, cast to a List, in a lazy column. Each row's content comes
     * from a ListContent built over the list and the ItemClickHandler in firstArg, tagged 15.
     */
    private fun renderMessageList(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        // The same 0xb mask test as the other helpers lets an unchanged list skip composition
        // entirely.
        if (((p2 as Number).toInt() and 0xb) == 2 && (composer as Composer).skipping) {
            composer.skipToGroupEnd()
        } else {
            val clickHandler = firstArg as ItemClickHandler
            val list = secondArg as List<*>
            LazyLists.column(null, null, null, null, null, null, false, null, ListContent(list, clickHandler, 15), composer, 0, 511)
        }
    }

    /**
     * Compose calls this with the Composer as p1 and the change mask as p2. The values set before
     * the when are shared by every branch. empty is the marker a remembered slot holds before its
     * first write. modifier is the empty modifier each branch builds on. defaultFlag is the
     * fallback used by kinds 9, 11 and 17.
     */
    override fun invoke(p1: Any?, p2: Any?): Unit {
        val empty = SlotValues.EMPTY
        val modifier = EmptyModifier.INSTANCE
        val defaultFlag = false
        val first = firstArg
        val second = secondArg
        when (kind) {
            // Kind 0: a full-width column holding a padded primary button for the import screen,
            // followed by a spacer of 16. The button is enabled from the ImportDataUiState held in
            // secondArg, and its click is a ClickCallback over the ImportDataActions in firstArg,
            // tagged 7.
            0 -> {
                val composer = p1 as Composer
                // This branch and the other early-return branches skip only when the masked bits
                // equal 2 and the composer reports skipping. Any other mask value, such as 3, runs
                // the body.
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val fillWidth = Sizes.fillWidth(modifier, 1.0f)
                val columnMeasure = ColumnPolicy.of(Arrangements.TOP, Alignments.START, composer, 0)
                val composerImpl = composer as Composer
                val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(composer, fillWidth)
                val factory = NodeProperties.CONSTRUCTOR
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, columnMeasure)
                ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
                ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
                ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
                ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
                // Adds horizontal padding from ScreenDimens on the button only, leaving the column
                // itself full width.
                val paddedModifier = LayoutKit.symmetricPadding(modifier, ScreenDimens.HORIZONTAL_PADDING, 0.0f, 2)
                val title = ResourceKit.string(composer, 2132019333)
                val buttonHeight = 50f
                val fontFamily = ResourceKit.fontFamily(FontKit.font(2131296259))
                val state: State<*> = second as MutableState<*>
                val uiData = (state.value as ImportDataUiState).uiData
                val enabled: Boolean
                // The button is enabled when uiData exists and allows importing weights or body
                // measures. For example, canImportWeights false with canImportBodyMeasures true
                // gives true, and a null uiData gives false. state.value is read again in the
                // inner check, so both reads go through the same state.
                if (uiData == null || !uiData.canImportWeights) {
                    val uiData1 = (state.value as ImportDataUiState).uiData
                    if (uiData1 == null || !uiData1.canImportBodyMeasures) {
                        enabled = false
                    } else {
                        enabled = true
                    }
                } else {
                    enabled = true
                }
                val actions = first as ImportDataActions
                // The button height is the 50 set above, the font family comes from a font
                // resource, and the click callback is a new ClickCallback on every composition
                // rather than a remembered one.
                ActionButtons.primary(paddedModifier, enabled, false, title, fontFamily, 0L, null, false, 0, buttonHeight, ClickCallback(actions, 7), composer, 805306374, 0, 484)
                ComposeHelpers.spacerThenEnd(modifier, 16, composer, composerImpl, true)
                return
            }
            // Kind 1: reads the Boolean held in the MutableState in secondArg and passes it to
            // PlanDialog together with two PlanFragmentAction callbacks over the fragment, tagged
            // 4 and 5. If the state holds anything other than a Boolean, the cast fails.
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val booleanValue = (second as MutableState<*>).value as Boolean
                val fragment = first as PlanFragment
                PlanDialog.show(booleanValue, PlanFragmentAction(fragment, 4), PlanFragmentAction(fragment, 5), composer, 0)
                return
            }
            // Kind 2: a search row with a search icon, a weighted box that overlays a hint on a
            // single-line text field, an optional clear icon, and a trailing gap. firstArg is the
            // TextFieldState and secondArg is the focus listener.
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val fillWidth = Sizes.fillWidth(modifier, 1.0f)
                val sideSpace = 14f
                // The row fills the width, has horizontal padding of 14 (sideSpace), and is at
                // least 48 high.
                val sized = Sizes.minHeight(LayoutKit.symmetricPadding(fillWidth, sideSpace, 0.0f, 2), 48f, 0.0f, 2)
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-382556049)
                val onFocus = second as (Any?) -> Any?
                val focusChanged = composerImpl.changed(onFocus)
                var focusCallback = composerImpl.rememberedValue()
                // The focus callback wraps the listener from secondArg in a FocusCallback tagged
                // 2. It is rebuilt only when that listener changes, so the onFocusChanged modifier
                // keeps the same callback across recompositions.
                if (focusChanged || focusCallback === empty) {
                    focusCallback = FocusCallback(onFocus, 2)
                    composerImpl.updateRememberedValue(focusCallback)
                }
                val onFocusChanged = focusCallback as (Any?) -> Any?
                composerImpl.endReplaceGroup()
                val focusModifier = FocusModifiers.onFocusChanged(sized, onFocusChanged)
                val verticalAlignment = Alignments.CENTER_VERTICALLY
                // Vertically centred row. The measure, locals, hash and modifier writes below
                // follow the same order as the other node-building branches.
                val rowMeasure = RowPolicy.of(Arrangements.START, verticalAlignment, composerImpl, 48)
                val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(composerImpl, focusModifier)
                val factory = NodeProperties.CONSTRUCTOR
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeProperties.SET_MEASURE_POLICY
                ComposerOps.set(setMeasurePolicy, composerImpl, rowMeasure)
                val setLocalMap = NodeProperties.SET_LOCAL_MAP
                ComposerOps.set(setLocalMap, composerImpl, localMap)
                val setCompositeHash = NodeProperties.SET_COMPOSITE_HASH
                ComposerOps.setCompositeHash(composerImpl, hashCode, setCompositeHash)
                val updateHash = NodeProperties.UPDATE_HASH
                ComposerOps.applyHashUpdate(composerImpl, updateHash)
                val setModifier = NodeProperties.SET_MODIFIER
                ComposerOps.set(setModifier, composerImpl, materialized)
                val searchIconSize = Sizes.size(modifier, 26f)
                val searchPainter = PainterKit.painter(2131233582, composerImpl, 0)
                val searchTint = ColorRes.color(composerImpl, 2131100565)
                // The search icon is 26 in size, carries the content description "Search", and is
                // tinted with a colour resource.
                FoundationKit.image(searchPainter, "Search", searchIconSize, null, null, 0.0f, TintFilter(searchTint, 5), composerImpl, 440, 56)
                val gap = 10f
                LayoutKit.spacer(composerImpl, Sizes.width(modifier, gap))
                // The weight given to WeightModifier must be greater than zero; the literal 1.0f
                // meets that, so the error branch is not entered.
                if (!(1.0f > 0.0)) {
                    Preconditions.illegalArgument("invalid weight; must be greater than zero")
                }
                // A weight of 1 gives this box the row width left after the icon, the spacers and
                // the clear button. The hint and the text field are placed at its centre-start.
                val weight = WeightModifier(1.0f, true)
                val boxMeasure = BoxPolicy.of(Alignments.CENTER_START, false)
                val hashCode1 = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap1 = composerImpl.currentCompositionLocalMap
                val materialized1 = ModifierMaterializer.materialize(composerImpl, weight)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerOps.set(setMeasurePolicy, composerImpl, boxMeasure)
                ComposerOps.set(setLocalMap, composerImpl, localMap1)
                // For the inner box the hash is written through a combined helper that takes both
                // the composite-hash and hash-update setters, instead of the two separate calls
                // used for the row.
                ComposeHelpers.updateHashImpl(hashCode1, composerImpl, setCompositeHash, composerImpl, updateHash)
                ComposerOps.set(setModifier, composerImpl, materialized1)
                composerImpl.startReplaceGroup(847016312)
                val fieldState = first as TextFieldState
                // Hint shown while the search field is empty
                if (fieldState.text.length == 0) {
                    // The hint appears only when the field's text is empty. For example, typing
                    // one character makes its length 1, and the hint is no longer emitted on the
                    // next composition.
                    val hint = ResourceKit.string(composerImpl, 2132021427)
                    val defaultStyle = TextStyle.DEFAULT
                    val bodyStyle = AppTextStyles.body()
                    val fontSize = 16.sp
                    // The hint style copies the body style with a colour resource and a 16 sp
                    // size, while the text call also receives its own colour resource.
                    val hintStyle = TextStyle.copyOf(bodyStyle, ColorRes.color(composerImpl, 2131100565), fontSize, null, null, 0L, null, 0, 0L, null, null,
                            16777212)
                    TextKit.text(hint, null, ColorRes.color(composerImpl, 2131101730), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, hintStyle, composerImpl, 0, 0, 131066)
                }
                // The group is closed whether or not the hint was drawn, so the slot structure
                // stays the same in both states.
                composerImpl.endReplaceGroup()
                val defaultStyle = TextStyle.DEFAULT
                val bodyStyle = AppTextStyles.body()
                val fontSize = 16.sp
                // The input style uses the same 16 sp size as the hint, so the typed text lines up
                // with the hint it replaces.
                val inputStyle = TextStyle.copyOf(bodyStyle, ColorRes.color(composerImpl, 2131099951), fontSize, null, null, 0L, null, 0, 0L, null, null, 16777212)
                val lineLimits = LineLimits.SINGLE_LINE
                val cursorColor = ColorRes.color(composerImpl, 2131099968)
                val cursorBrush = SolidColor(cursorColor)
                // The editable field fills the box width and is drawn after the hint, on top of
                // it, limited to one line, with a solid cursor brush in a colour resource.
                BasicField.show(fieldState, Sizes.fillWidth(modifier, 1.0f), false, inputStyle, null, lineLimits, cursorBrush, null, composerImpl, 100663344)
                // Closes the weighted box only; the row stays open for the clear icon and the
                // trailing spacer.
                composerImpl.endNode()
                composerImpl.startReplaceGroup(-1989114192)
                // Clear button shown once something was typed
                if (fieldState.text.length > 0) {
                    // The clear action is kept per TextFieldState as a ClearTextAction tagged 1.
                    // It is recreated only when a different field state is passed or the slot is
                    // empty.
                    composerImpl.startReplaceGroup(-1989109741)
                    val stateChanged = composerImpl.changed(fieldState)
                    var clearAction = composerImpl.rememberedValue()
                    if (stateChanged || clearAction === empty) {
                        clearAction = ClearTextAction(fieldState, 1)
                        composerImpl.updateRememberedValue(clearAction)
                    }
                    val onClear = clearAction as () -> Any?
                    composerImpl.endReplaceGroup()
                    // The clear icon is made clickable and sized with sideSpace, so it is 14, the
                    // same value as the row's side padding.
                    val clearModifier = Sizes.size(Extensions.clickable(modifier, onClear), sideSpace)
                    val clearPainter = PainterKit.painter(2131232442, composerImpl, 0)
                    val clearTint = ColorRes.color(composerImpl, 2131101730)
                    FoundationKit.image(clearPainter, "Clear", clearModifier, null, null, 0.0f, TintFilter(clearTint, 5), composerImpl, 56, 56)
                }
                // Closes the group around the clear icon whether or not the icon was shown,
                // matching the group opened before the length check.
                composerImpl.endReplaceGroup()
                LayoutKit.spacer(composerImpl, Sizes.width(modifier, gap))
                // Closes the row after the trailing gap of 10, which mirrors the gap after the
                // search icon.
                composerImpl.endNode()
                return
            }
            // Kind 3: a row for one nutrient: a clickable add icon, the nutrient's own icon and
            // its name. firstArg is the NutrientItem and secondArg is the add callback.
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val iconSpace = 20f
                val padded = LayoutKit.padding(modifier, iconSpace, 0f)
                val verticalAlignment = Alignments.CENTER_VERTICALLY
                val rowMeasure = RowPolicy.of(Arrangements.START, verticalAlignment, composer, 48)
                val composerImpl = composer as Composer
                val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(composer, padded)
                val factory = NodeProperties.CONSTRUCTOR
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeProperties.SET_MEASURE_POLICY
                ComposerOps.set(setMeasurePolicy, composer, rowMeasure)
                val setLocalMap = NodeProperties.SET_LOCAL_MAP
                ComposerOps.set(setLocalMap, composer, localMap)
                val setCompositeHash = NodeProperties.SET_COMPOSITE_HASH
                ComposerOps.setCompositeHash(composer, hashCode, setCompositeHash)
                val updateHash = NodeProperties.UPDATE_HASH
                ComposerOps.applyHashUpdate(composer, updateHash)
                val setModifier = NodeProperties.SET_MODIFIER
                ComposerOps.set(setModifier, composer, materialized)
                composerImpl.startReplaceGroup(154313425)
                val onAdd = second as () -> Any?
                val addChanged = composerImpl.changed(onAdd)
                var addAction = composerImpl.rememberedValue()
                // The add action wraps the callback from secondArg in an InvokeAction tagged 2. It
                // is rebuilt only when that callback changes or the slot is empty.
                if (addChanged || addAction === empty) {
                    addAction = InvokeAction(2, onAdd)
                    composerImpl.updateRememberedValue(addAction)
                }
                val onAddClick = addAction as () -> Any?
                composerImpl.endReplaceGroup()
                // Only the box around the add icon is clickable, so taps on the nutrient icon or
                // name do not trigger the add callback.
                val clickModifier = Extensions.clickable(modifier, onAddClick)
                val boxMeasure = BoxPolicy.of(Alignments.TOP_START, false)
                val hashCode1 = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap1 = composerImpl.currentCompositionLocalMap
                val materialized1 = ModifierMaterializer.materialize(composer, clickModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerOps.set(setMeasurePolicy, composer, boxMeasure)
                ComposerOps.set(setLocalMap, composer, localMap1)
                ComposeHelpers.updateHash(hashCode1, composer, setCompositeHash, composer, updateHash)
                ComposerOps.set(setModifier, composer, materialized1)
                val addIconSize = Sizes.size(modifier, iconSpace)
                // The add icon uses iconSpace, so it is 20 in size, with the content description
                // "add nutrient".
                FoundationKit.image(PainterKit.painter(2131233452, composer, 0), "add nutrient", addIconSize, null, null, 0.0f, null, composer, 440, 120)
                // Closes the clickable box; the row stays open for the nutrient icon and name.
                composerImpl.endNode()
                LayoutKit.spacer(composer, Sizes.width(modifier, 8f))
                val nutrientIconSize = Sizes.size(modifier, 22f)
                val nutrient = first as NutrientItem
                // The nutrient icon comes from the item's iconRes, is 22 in size, and has no
                // content description.
                FoundationKit.image(PainterKit.painter(nutrient.iconRes, composer, 0), null, nutrientIconSize, null, null, 0.0f, null, composer, 440, 120)
                LayoutKit.spacer(composer, Sizes.width(modifier, 6f))
                // Vertical padding of 15 on the name sets the row's height around the text.
                val textPadding = LayoutKit.symmetricPadding(modifier, 0.0f, 15f, 1)
                val textColor = ColorRes.color(composer, 2131099951)
                TextKit.text(nutrient.name, textPadding, textColor, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48,
                        0, 262136)
                // Closes the row opened at the start of this branch.
                composerImpl.endNode()
                return
            }
            // Kind 4: one row of a language list. secondArg is the ChooseYourLanguageItem and
            // firstArg is the LanguageScreen. The row receives the food name, the screen's current
            // database language and the item's language code, plus a ScreenAction tagged 18 and a
            // LanguageAction tagged 1, both bound to the screen.
            4 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val item = second as ChooseYourLanguageItem
                val foodName = item.foodName
                val languageCode = item.foodLanguage.code
                val screen = first as LanguageScreen
                LanguageRow.show(foodName, screen.settings.databaseLanguage, languageCode, ScreenAction(screen, 18), LanguageAction(screen, 1), composer, 6)
                return
            }
            // Kind 5: shows the account screen for the AccountFragment in secondArg. It passes
            // whether the fragment is shown as a dialog, its compose params, the user, the current
            // AccountUIState and an AccountAction tagged 0.
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val fragment = second as AccountFragment
                val shownAsDialog = fragment.isShownAsDialog
                val params = fragment.composeParams()
                var user = first as User?
                if (user == null) {
                    val mUserViewModel = fragment.mUserViewModel
                    user = Extensions.unwrap(mUserViewModel!!) as User
                }
                // The UI state is read from accountUiState at this point, so the screen receives
                // whatever value that state holds during this composition.
                AccountScreen.show(shownAsDialog, params, user, fragment.accountUiState.value as AccountUIState,
                        AccountAction(fragment, 0), composer, 64)
                return
            }
            // Kind 6: a row of at least the menu's minimum width and height, padded with the
            // PaddingValues in secondArg, that centres its children. It invokes the three-argument
            // content lambda in firstArg with RowScopeImpl as the scope.
            6 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                // changedFlag is false only when the low two bits are 2; forced is the lowest bit.
                // For example, p2 = 2 gives false and 0, so the composer may skip, while p2 = 1
                // gives true and 1 and the body runs.
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    val padded = LayoutKit.paddingValues(Sizes.minSize(modifier, MenuDefaults.MIN_WIDTH, MenuDefaults.MIN_HEIGHT), second as PaddingValues)
                    val rowMeasure = RowPolicy.of(Arrangements.CENTER, Alignments.CENTER_VERTICALLY, composerImpl, 54)
                    val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composerImpl, padded)
                    val factory = NodeProperties.CONSTRUCTOR
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composerImpl, rowMeasure)
                    ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composerImpl, localMap)
                    val setCompositeHash = NodeProperties.SET_COMPOSITE_HASH
                    // The composite hash is written inline here: it is stored only while
                    // inserting, or when the remembered value differs from the newly computed
                    // hash.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode) {
                        NodeHashes.store(hashCode, composerImpl, hashCode, setCompositeHash)
                    }
                    ComposerOps.set(NodeProperties.SET_MODIFIER, composerImpl, materialized)
                    val rowScope = RowScopeImpl.INSTANCE
                    (first as Function3<Any?, Any?, Any?, Any?>).invoke(rowScope, composerImpl, 6)
                    // Closes the row after the content lambda has emitted its children.
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 7: plain text whose semantics carry both the text from secondArg and the
            // description from firstArg, built as a DescriptionSemantics tagged 0.
            7 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    val text = second as String
                    val textChanged = composerImpl.changed(text)
                    val description = first as String
                    // or is used again so that both changed calls run and keep their slot order. A
                    // change to either string rebuilds the semantics block.
                    val anyChanged = textChanged or composerImpl.changed(description)
                    var semantics = composerImpl.rememberedValue()
                    if (anyChanged || semantics === empty) {
                        val label = second as String
                        semantics = DescriptionSemantics(label, description, 0)
                        composerImpl.updateRememberedValue(semantics)
                    }
                    // The semantics block is added with Semantics.of on the empty modifier, so it
                    // is the only modifier on this text.
                    TextKit.text(text, Semantics.of(modifier, false, semantics as (Any?) -> Any?), 0L, null, 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composerImpl, 0, 0, 262140)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 8: a dialog body. A column spaced between its children holds a weighted box for
            // the content lambda in secondArg, then an end-aligned padded box that renders the
            // lambda in firstArg inside DialogText with the dialog content colour and font.
            8 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    val columnMeasure = ColumnPolicy.of(Arrangements.SPACE_BETWEEN, Alignments.START, composerImpl, 6)
                    val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composerImpl, modifier)
                    val factory = NodeProperties.CONSTRUCTOR
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = NodeProperties.SET_MEASURE_POLICY
                    ComposerOps.set(setMeasurePolicy, composerImpl, columnMeasure)
                    val setLocalMap = NodeProperties.SET_LOCAL_MAP
                    ComposerOps.set(setLocalMap, composerImpl, localMap)
                    val setCompositeHash = NodeProperties.SET_COMPOSITE_HASH
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode) {
                        NodeHashes.store(hashCode, composerImpl, hashCode, setCompositeHash)
                    }
                    val setModifier = NodeProperties.SET_MODIFIER
                    ComposerOps.set(setModifier, composerImpl, materialized)
                    val columnScope = ColumnScopeImpl.INSTANCE
                    // The weight of 1, with fill false, lets the content box take the space left
                    // by the lower box without being forced to fill it.
                    val weighted = columnScope.weight(modifier, 1.0f, false)
                    val topStart = Alignments.TOP_START
                    val boxMeasure = BoxPolicy.of(topStart, false)
                    val hashCode1 = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap1 = composerImpl.currentCompositionLocalMap
                    val materialized1 = ModifierMaterializer.materialize(composerImpl, weighted)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(setMeasurePolicy, composerImpl, boxMeasure)
                    ComposerOps.set(setLocalMap, composerImpl, localMap1)
                    // Each box writes its own hash, using the inline store-when-different rule
                    // from kind 6.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode1) {
                        NodeHashes.store(hashCode1, composerImpl, hashCode1, setCompositeHash)
                    }
                    ComposerOps.set(setModifier, composerImpl, materialized1)
                    (second as ComposableLambda).invoke(columnScope, composerImpl, 6)
                    composerImpl.endNode()
                    // The lower box is aligned to the end of the column and padded with the dialog
                    // content padding.
                    val alignedModifier = LayoutKit.paddingValues(columnScope.align(modifier, Alignments.END), DialogDefaults.CONTENT_PADDING)
                    val boxMeasure2 = BoxPolicy.of(topStart, false)
                    val hashCode2 = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap2 = composerImpl.currentCompositionLocalMap
                    val materialized2 = ModifierMaterializer.materialize(composerImpl, alignedModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(setMeasurePolicy, composerImpl, boxMeasure2)
                    ComposerOps.set(setLocalMap, composerImpl, localMap2)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode2) {
                        NodeHashes.store(hashCode2, composerImpl, hashCode2, setCompositeHash)
                    }
                    ComposerOps.set(setModifier, composerImpl, materialized2)
                    val contentColor = ColorTokens.resolve(DialogTokens.CONTENT_COLOR, composerImpl)
                    val textStyle = TypeTokens.resolve(DialogTokens.CONTENT_FONT, composerImpl)
                    val buttons = first as ComposableLambda
                    // The inner lambda is remembered under a fixed key, so the same ContentLambda
                    // tagged 6 is kept across recompositions instead of being rebuilt.
                    DialogText.show(contentColor, textStyle, ComposableLambdas.remember(-1103927529, ContentLambda(buttons, 6), composerImpl), composerImpl, 384)
                    // Closes the lower box.
                    composerImpl.endNode()
                    // Closes the column; the two endNode calls must come in this order to match
                    // the nesting opened above.
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 9: an icon drawn from the VectorIcon in secondArg, with the String in firstArg
            // as its content description. When the low two bits are 2, changedFlag falls back to
            // defaultFlag, which is false.
            9 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = if ((intValue and 3) != 2) true else defaultFlag
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    IconKit.icon(second as VectorIcon, first as String, null, 0L, composerImpl, 0, 12)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 10: a chip label. The text from secondArg is drawn in the label colour of the
            // ChipColors in firstArg, with a TextSemantics tagged 5 that is remembered and rebuilt
            // only when the text changes.
            10 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    val text = second as String
                    val textChanged = composerImpl.changed(text)
                    var semantics = composerImpl.rememberedValue()
                    if (textChanged || semantics === empty) {
                        semantics = TextSemantics(text, 5)
                        composerImpl.updateRememberedValue(semantics)
                    }
                    TextKit.text(text, Semantics.of(modifier, false, semantics as (Any?) -> Any?), (first as ChipColors).labelColor, null, 0L, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 262136)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 11: draws the lambda in firstArg as a label, using the content colour of the
            // ColorPair in secondArg and the chip label font.
            11 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = if ((intValue and 3) != 2) true else defaultFlag
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    LabelKit.label((second as ColorPair).content, ChipTokens.LABEL_FONT, first as ComposableLambda, composerImpl, 48)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 12: provides the body style of the TypeScale in secondArg as the text style for
            // the lambda in firstArg.
            12 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    TextKit.provideTextStyle((second as TypeScale).body, first as ComposableLambda, composerImpl, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 13: wraps the lambda in secondArg in a top-start box and invokes it with the
            // ItemScope in firstArg as its receiver.
            13 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    val boxMeasure = BoxPolicy.of(Alignments.TOP_START, false)
                    val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composerImpl, modifier)
                    val factory = NodeProperties.CONSTRUCTOR
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composerImpl, boxMeasure)
                    ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composerImpl, localMap)
                    val setCompositeHash = NodeProperties.SET_COMPOSITE_HASH
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode) {
                        NodeHashes.store(hashCode, composerImpl, hashCode, setCompositeHash)
                    }
                    ComposerOps.set(NodeProperties.SET_MODIFIER, composerImpl, materialized)
                    (second as ComposableLambda).invoke(first as ItemScope, composerImpl, 6)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 14: a box that reports its placement through a SizeCallback tagged 5 over the
            // MutableState in secondArg, then draws the lambda in firstArg inside it.
            14 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    var sizeCallback = composerImpl.rememberedValue()
                    // The callback is created only while the slot is empty and is not keyed on the
                    // state. Later compositions keep the callback built over the state seen on
                    // first composition.
                    if (sizeCallback === empty) {
                        val sizeState = second as MutableState<*>
                        sizeCallback = SizeCallback(sizeState, 5)
                        composerImpl.updateRememberedValue(sizeCallback)
                    }
                    // The onPlaced callback is attached before the modifier is materialized, so it
                    // is part of the box's own modifier chain.
                    val placedModifier = LayoutCallbacks.onPlaced(modifier, sizeCallback as (Any?) -> Any?)
                    val boxMeasure = BoxPolicy.of(Alignments.TOP_START, false)
                    val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composerImpl, placedModifier)
                    val factory = NodeProperties.CONSTRUCTOR
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composerImpl, boxMeasure)
                    ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composerImpl, localMap)
                    val setCompositeHash = NodeProperties.SET_COMPOSITE_HASH
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode) {
                        NodeHashes.store(hashCode, composerImpl, hashCode, setCompositeHash)
                    }
                    ComposerOps.set(NodeProperties.SET_MODIFIER, composerImpl, materialized)
                    (first as ComposableLambda).invoke(composerImpl, 0)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 15: a row of DayCell items, one per Date in secondArg, each given the
            // DailyRecord in firstArg. The row is spaced between its cells and drawn inside a
            // rounded border.
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val backgroundColor = ColorRes.color(composer, 2131101950)
                val radius = 16f
                // The modifiers apply in this order: background colour with a 16 radius, a 1-wide
                // border in a second colour with the same radius, then padding of 30 and 16 inside
                // the border.
                val rowModifier = LayoutKit.padding(FoundationKit.border(FoundationKit.background(modifier, backgroundColor, Shapes.rounded(radius)), 1f, ColorRes.color(composer, 2131101951),
                        Shapes.rounded(radius)), 30f, radius)
                val rowMeasure = RowPolicy.of(Arrangements.SPACE_BETWEEN, Alignments.TOP, composer, 6)
                val composerImpl = composer as Composer
                val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = ModifierMaterializer.materialize(composer, rowModifier)
                val factory = NodeProperties.CONSTRUCTOR
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composer, rowMeasure)
                ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composer, localMap)
                ComposerOps.setCompositeHash(composer, hashCode, NodeProperties.SET_COMPOSITE_HASH)
                ComposerOps.applyHashUpdate(composer, NodeProperties.UPDATE_HASH)
                ComposerOps.set(NodeProperties.SET_MODIFIER, composer, materialized)
                composerImpl.startReplaceGroup(1290462185)
                // Cells follow the list order. An empty list still draws the bordered, padded row
                // with no cells, and the loop group is closed either way.
                for (date in second as List<Date>) {
                    DayCell.show(date, first as DailyRecord, composer, 8)
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
                return
            }
            // Kind 16: a top-start box with a TextSemantics tagged 11 built from the text in
            // secondArg, wrapping the lambda in firstArg. The semantics are remembered and rebuilt
            // only when the text changes.
            16 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = (intValue and 3) != 2
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    val text = second as String
                    val textChanged = composerImpl.changed(text)
                    var semantics = composerImpl.rememberedValue()
                    if (textChanged || semantics === empty) {
                        semantics = TextSemantics(text, 11)
                        composerImpl.updateRememberedValue(semantics)
                    }
                    val semanticsModifier = Semantics.of(modifier, false, semantics as (Any?) -> Any?)
                    val boxMeasure = BoxPolicy.of(Alignments.TOP_START, false)
                    val hashCode = java.lang.Long.hashCode(composerImpl.compositeKeyHashCode)
                    val localMap = composerImpl.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(composerImpl, semanticsModifier)
                    val factory = NodeProperties.CONSTRUCTOR
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerOps.set(NodeProperties.SET_MEASURE_POLICY, composerImpl, boxMeasure)
                    ComposerOps.set(NodeProperties.SET_LOCAL_MAP, composerImpl, localMap)
                    val setCompositeHash = NodeProperties.SET_COMPOSITE_HASH
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hashCode) {
                        NodeHashes.store(hashCode, composerImpl, hashCode, setCompositeHash)
                    }
                    ComposerOps.set(NodeProperties.SET_MODIFIER, composerImpl, materialized)
                    (first as ComposableLambda).invoke(composerImpl, 0)
                    composerImpl.endNode()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 17: invokes the lambda in secondArg with the DialogScope in firstArg as its
            // receiver. It falls back to defaultFlag when the low two bits are 2, like kinds 9 and
            // 11.
            17 -> {
                val composer = p1 as Composer
                val intValue = (p2 as Number).toInt()
                val changedFlag = if ((intValue and 3) != 2) true else defaultFlag
                val forced = intValue and 1
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute(changedFlag, forced)) {
                    (second as ComposableLambda).invoke(first as DialogScope, composerImpl, 6)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return
            }
            // Kind 18: provides the SelectionColors in secondArg through SelectionLocal to the
            // lambda in firstArg. That lambda is wrapped in a ContentLambda tagged 15 and
            // remembered under a fixed key.
            18 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val provided = SelectionLocal.INSTANCE.provides(second as SelectionColors)
                val innerContent = first as ComposableLambda
                ComposerOps.provide(provided, ComposableLambdas.remember(-2081225027, ContentLambda(innerContent, 15), composer), composer, 56)
                return
            }
            // Kind 19: invokes the lambda in secondArg with the DropDownItem in firstArg, passing
            // 8 as its mask.
            19 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                (second as ComposableLambda).invoke(first as DropDownItem, composer, 8)
                return
            }
            // Kinds 20 to 25 go to the dialog, menu and option-list helpers above. Each helper
            // does its own mask check, so nothing is skipped here.
            20 -> return renderChoiceDialog(p1, p2)
            21 -> return renderOptionDialog(p1, p2)
            22 -> return renderParamsMenu(p1, p2)
            23 -> return renderFoodGroupList(p1, p2)
            24 -> return renderFoodItemList(p1, p2)
            25 -> return renderExtraItemList(p1, p2)
            // Kind 26: shows the SheetModel in secondArg on SheetScreen. Its content is a
            // ListContent tagged 10 built over the ScopeHandle in firstArg and the same sheet.
            26 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val scope = first as ScopeHandle
                val sheet = second as SheetModel
                SheetScreen.show(sheet, ListContent(scope, sheet, 10), composer, 70)
                return
            }
            // Kind 27: runs the lambda in secondArg, then reads the current View from LocalView
            // into a remembered state and passes that value to the callback in firstArg on every
            // composition.
            27 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val composerImpl = composer as Composer
                composerImpl.startReplaceGroup(-342035833)
                // The holder state is created once, on first composition, starting at null, and
                // the same instance is kept for later compositions.
                var holder = composerImpl.rememberedValue()
                if (holder === empty) {
                    holder = ComposerOps.mutableStateOf(null)
                    composerImpl.updateRememberedValue(holder)
                }
                val viewState = holder as MutableState<Any?>
                // The content lambda runs before the view is read, so the callback fires after the
                // content has been composed in this pass.
                composerImpl.endReplaceGroup()
                (second as ComposableLambda).invoke(composerImpl, 6)
                // Keep the value read from the composition local and hand it to the callback
                viewState.value = composerImpl.consume(LocalView)
                (first as (Any?) -> Any?).invoke(viewState.value)
                return
            }
            // Kind 28 goes to renderMessageList, which applies its own mask check.
            28 -> return renderMessageList(p1, p2)
            else -> {
                // Every kind outside 0 to 28 lands here. It draws the same lazy column as kind 28,
                // but builds its rows with a ListContent tagged 16 instead of 15.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val clickHandler = first as ItemClickHandler
                val list = second as List<*>
                LazyLists.column(null, null, null, null, null, null, false, null, ListContent(list, clickHandler, 16), composer, 0, 511)
                return
            }
        }
    }
}
