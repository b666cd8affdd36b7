/*
 * Renders one list of selectable chips, picked by caseId, and gives each chip's click to a
 * LambdaDispatch built from composeParams, selectedItems, the chip's entry and a per-list code.
 * Cases 0, 2, 4, 6 and 8 each walk one option list and emit, per entry, a padded Row holding a
 * bordered, clickable Box with a label, followed by a 6f Spacer. Cases 1, 3, 5 and 7 and the
 * fallback build a second instance with an even caseId and invoke it inside a FlowRow, so those
 * Rows and Spacers wrap as separate flow items. Both instances hold the same set, params and
 * context references, so inner chips read the selection the outer instance was given. The code
 * here only reads selectedItems, and chip colors animate over 300 ms when an entry's membership
 * changes between compositions.
 */
package app.calendar.gesture

import androidx.compose.animation.core.tween
import android.content.Context
import app.compose.foundation.BackgroundHelpers
import app.compose.graphics.ColorValue
import app.compose.graphics.packed
import app.compose.shape.CornerShapes
import app.compose.ui.Alignments
import app.compose.ui.Modifier
import app.control.AttributeKeys
import app.control.FormatKeys
import app.control.ItemKindB
import app.control.ItemKindC
import app.control.ItemKindE
import app.misc.Arrangements
import app.misc.LayoutFns
import app.misc.ModifierFactory
import app.options.OptionLists
import modifiers.ClickModifiers
import modifiers.onClick
import utils.ResourceUtils
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import planner.notes.LambdaDispatch
import androidx.compose.runtime.Composable
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.ui.res.colorResource

/**
 * Content for the selectable option chips. Even [caseId] values render the chip rows of one option
 * list, odd values (and the fallback) wrap those rows in a padded flow row.
 */
class SelectionChipsContent(
    val selectedItems: Set<Any>,
    val composeParams: ComposeParams,
    val context: Context,
    val caseId: Int
) {

    /**
     * a is never read. Any caseId outside 0..8, negative ones included, takes the else branch and so
     * renders the case 8 list.
     */
    @Composable
    operator fun invoke(a: Any?): Any {
        // The when is used as a statement, so its value is dropped and each branch only emits
        // content into the current composition; the caller sees nothing but the Unit returned
        // after it.
        when (caseId) {
            0 -> {
                    // Entries are visited in the order the iterator yields them, one chip each,
                    // and an empty list emits no chips. The loop calls composables without key(),
                    // so each chip's remembered animation state is tied to its position in the
                    // loop, not to the entry; if the list order changed, a chip would keep its
                    // slot's animation state.
                    val specs = AttributeKeys.entries.iterator()
                    while (specs.hasNext()) {
                        val spec = specs.next()
                        // base is the bare Modifier, and every chain in this iteration starts from
                        // it, so no chip picks up another chip's padding, fill or border.
                        val base = Modifier
                        // Each entry gets its own Row with this padding. When the Row is placed
                        // inside the FlowRow of case 1, that Row and the Spacer after it are two
                        // separate flow items, so a line can break between a chip and its spacer.
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        Row(rowModifier, horizontalArrangement = Arrangements.rowArrangement, verticalAlignment = Alignments.centerVertically) {

                        // Selection is a plain contains on the set, so it depends on the entry's
                        // equals and hashCode. An entry missing from the set, or an empty set,
                        // always renders in the unselected colors, and entries never added to any
                        // list are simply never drawn.
                        val isSelected =
                            selectedItems.contains(spec)

                        // animateColorAsState starts at the first target it is given, so a chip
                        // that is already selected on first display shows the selected fill at
                        // once; only later flips between the two resources fade over the 300 ms
                        // tween.
                        val backgroundColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099807)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        // Unselected, the border uses the same color resource as the unselected
                        // background, so the 1f outline blends into the fill; selecting switches
                        // the border to its own resource, which is what makes the outline appear.
                        val borderColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099968)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        // One radius feeds both the background shape and the border shape, so the
                        // outline follows the filled corners exactly; changing one without the
                        // other would let fill show past the border or leave a gap.
                        val cornerRadius = 8f
                        // The chain is built inside out: background on base, then a 1f border with
                        // the same shape, then onClick around both. The click target gets
                        // composeParams, the whole set, this entry and 19; cases 4, 6 and 8 pass
                        // 21, 22 and 23 in the same slot. Both animated values are cast to
                        // ColorValue and their packed form is what the helpers receive.
                        val chipModifier =
                            ClickModifiers.onClick(
                                BackgroundHelpers.border(
                                    BackgroundHelpers.background(
                                        base,
                                        (backgroundColor.value as ColorValue).packed,
                                        CornerShapes.rounded(cornerRadius)
                                    ),
                                    1f,
                                    (borderColor.value as ColorValue).packed,
                                    CornerShapes.rounded(cornerRadius)
                                ),
                                LambdaDispatch(
                                    composeParams,
                                    selectedItems,
                                    spec,
                                    19
                                )
                            )

                        // The Box carries the chip modifier, so the fill, border and clickable
                        // area take the size of the Text inside it, padding included, and the
                        // content is placed with the shared contentAlignment.
                        Box(chipModifier, contentAlignment = Alignments.contentAlignment, propagateMinConstraints = false) {

                        // The label comes from ResourceUtils.localizedString with the entry's
                        // labelKey and this instance's context. The 16f by 13f padding is on the
                        // Text, inside the Box, so the colored area grows past the glyphs. The
                        // text color is one resource for both states, so only fill and border mark
                        // the selection.
                        Text(ResourceUtils.localizedString(spec.labelKey, context), modifier = LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f), color = colorResource(2131099951), fontSize = AppUtils.intToPackedFloat(16))
                        }

                        }
                        // This 6f Spacer sits outside the Row and is emitted after every chip, the
                        // last one included, so the list always ends with a spacer.
                        Spacer(ModifierFactory.spacerSize(base, 6f))
                    }
            }

            // Wraps the case 0 rows in a flow row with 20f horizontal padding.
            1 -> {
                // A fresh SelectionChipsContent with caseId 0 is passed in, sharing
                // this instance's set, params and context.
                FlowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    content = {
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            0
                        )(this)
                    }
                )
            }

            // Same layout as case 0, but for ItemKindB entries. The dispatch value is 20.
            2 -> {
                    // Same loop as case 0 over ItemKindB.entries. ids and idString hold the
                    // entries themselves, so contains and labelKey work on the entry, and an empty
                    // list emits nothing.
                    val ids = ItemKindB.entries.iterator()
                    while (ids.hasNext()) {
                        val idString = ids.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        Row(rowModifier, horizontalArrangement = Arrangements.rowArrangement, verticalAlignment = Alignments.centerVertically) {

                        val isSelected =
                            selectedItems.contains(idString)

                        val backgroundColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099807)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val borderColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099968)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val cornerRadius = 8f
                        val chipModifier =
                            ClickModifiers.onClick(
                                BackgroundHelpers.border(
                                    BackgroundHelpers.background(
                                        base,
                                        (backgroundColor.value as ColorValue).packed,
                                        CornerShapes.rounded(cornerRadius)
                                    ),
                                    1f,
                                    (borderColor.value as ColorValue).packed,
                                    CornerShapes.rounded(cornerRadius)
                                ),
                                LambdaDispatch(
                                    composeParams,
                                    selectedItems,
                                    idString,
                                    20
                                )
                            )

                        // As in case 0, the Box sizes the fill, border and click area to the
                        // padded label.
                        Box(chipModifier, contentAlignment = Alignments.contentAlignment, propagateMinConstraints = false) {

                        Text(ResourceUtils.localizedString(idString.labelKey, context), modifier = LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f), color = colorResource(2131099951), fontSize = AppUtils.intToPackedFloat(16))
                        }

                        }
                        Spacer(ModifierFactory.spacerSize(base, 6f))
                    }
            }

            // Wraps case 2 with the same padding and arguments as case 1.
            3 -> {
                // The inner instance keeps only its four constructor values, so building a new one
                // on each composition carries nothing across; the FlowRow scope passed to it is
                // ignored by invoke.
                FlowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    content = {
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            2
                        )(this)
                    }
                )
            }

            // Same loop and layout as case 0, walking ItemKindC.entries; an empty list emits
            // nothing.
            4 -> {
                    val ids = ItemKindC.entries.iterator()
                    while (ids.hasNext()) {
                        val idString = ids.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        Row(rowModifier, horizontalArrangement = Arrangements.rowArrangement, verticalAlignment = Alignments.centerVertically) {

                        val isSelected =
                            selectedItems.contains(idString)

                        val backgroundColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099807)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val borderColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099968)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val cornerRadius = 8f
                        // Clicks here pass 21 with the ItemKindC entry, alongside the same params
                        // and set as the other lists.
                        val chipModifier =
                            ClickModifiers.onClick(
                                BackgroundHelpers.border(
                                    BackgroundHelpers.background(
                                        base,
                                        (backgroundColor.value as ColorValue).packed,
                                        CornerShapes.rounded(cornerRadius)
                                    ),
                                    1f,
                                    (borderColor.value as ColorValue).packed,
                                    CornerShapes.rounded(cornerRadius)
                                ),
                                LambdaDispatch(
                                    composeParams,
                                    selectedItems,
                                    idString,
                                    21
                                )
                            )

                        Box(chipModifier, contentAlignment = Alignments.contentAlignment, propagateMinConstraints = false) {

                        Text(ResourceUtils.localizedString(idString.labelKey, context), modifier = LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f), color = colorResource(2131099951), fontSize = AppUtils.intToPackedFloat(16))
                        }

                        }
                        Spacer(ModifierFactory.spacerSize(base, 6f))
                    }
            }

            // Wraps case 4. The other flow row arguments match case 1.
            5 -> {
                // Inner instance for case 4, built and invoked in the same way as in case 3.
                FlowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    content = {
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            4
                        )(this)
                    }
                )
            }

            6 -> {
                    // OptionLists.formatKeys() is called again on each composition of this branch,
                    // and chips follow the order of what it returns. If that list held the same
                    // value twice, both chips would share one selection state, since contains
                    // answers the same for each.
                    val fms = OptionLists.formatKeys().iterator()
                    while (fms.hasNext()) {
                        val fm = fms.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        Row(rowModifier, horizontalArrangement = Arrangements.rowArrangement, verticalAlignment = Alignments.centerVertically) {

                        val isSelected =
                            selectedItems.contains(fm)

                        val backgroundColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099807)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val borderColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099968)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val cornerRadius = 8f
                        // Clicks here pass 22 with the value from formatKeys, alongside the same
                        // params and set.
                        val chipModifier =
                            ClickModifiers.onClick(
                                BackgroundHelpers.border(
                                    BackgroundHelpers.background(
                                        base,
                                        (backgroundColor.value as ColorValue).packed,
                                        CornerShapes.rounded(cornerRadius)
                                    ),
                                    1f,
                                    (borderColor.value as ColorValue).packed,
                                    CornerShapes.rounded(cornerRadius)
                                ),
                                LambdaDispatch(
                                    composeParams,
                                    selectedItems,
                                    fm,
                                    22
                                )
                            )

                        Box(chipModifier, contentAlignment = Alignments.contentAlignment, propagateMinConstraints = false) {

                        // The label is looked up through the value's labelKey, like the enum
                        // entries in the other lists.
                        Text(ResourceUtils.localizedString(fm.labelKey, context), modifier = LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f), color = colorResource(2131099951), fontSize = AppUtils.intToPackedFloat(16))
                        }

                        }
                        Spacer(ModifierFactory.spacerSize(base, 6f))
                    }
            }

            // Wraps case 6. The other flow row arguments match case 1.
            7 -> {
                // Inner instance for case 6; its chips wrap inside this FlowRow the same way as
                // the other lists.
                FlowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    content = {
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            6
                        )(this)
                    }
                )
            }

            8 -> {
                    // ItemKindE.options is walked the same way as the enum lists; an empty list
                    // emits nothing.
                    val remaining = ItemKindE.options.iterator()
                    while (remaining.hasNext()) {
                        val spec = remaining.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        Row(rowModifier, horizontalArrangement = Arrangements.rowArrangement, verticalAlignment = Alignments.centerVertically) {

                        val isSelected =
                            selectedItems.contains(spec)

                        val backgroundColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099807)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val borderColor =
                            animateColorAsState(if (isSelected) {
                                    colorResource(2131099968)
                                } else {
                                    colorResource(2131099808)
                                }, tween(300), "")

                        val cornerRadius = 8f
                        // Clicks here pass 23 with the ItemKindE option, the last of the five
                        // codes from 19 to 23.
                        val chipModifier =
                            ClickModifiers.onClick(
                                BackgroundHelpers.border(
                                    BackgroundHelpers.background(
                                        base,
                                        (backgroundColor.value as ColorValue).packed,
                                        CornerShapes.rounded(cornerRadius)
                                    ),
                                    1f,
                                    (borderColor.value as ColorValue).packed,
                                    CornerShapes.rounded(cornerRadius)
                                ),
                                LambdaDispatch(
                                    composeParams,
                                    selectedItems,
                                    spec,
                                    23
                                )
                            )

                        Box(chipModifier, contentAlignment = Alignments.contentAlignment, propagateMinConstraints = false) {

                        Text(ResourceUtils.localizedString(spec.labelKey, context), modifier = LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f), color = colorResource(2131099951), fontSize = AppUtils.intToPackedFloat(16))
                        }

                        }
                        Spacer(ModifierFactory.spacerSize(base, 6f))
                    }
            }

            else -> {
                // The fallback differs from cases 1, 3, 5 and 7 in two ways. A 5f spacer comes
                // first, and the flow row fills the width.
                val base = Modifier
                // The Spacer and the FlowRow are emitted as siblings into whatever layout calls
                // this instance, so whether the 5f gap appears above or beside the chips depends
                // on that caller.
                Spacer(ModifierFactory.spacerSize(base, 5f))
                // fill(base, 1.0f) is applied before the 20f horizontal padding, so the padding
                // falls inside the full width.
                FlowRow(
                    LayoutFns.paddingSymmetric(
                        ModifierFactory.fill(
                            base,
                            1.0f
                        ), 20f, 0.0f, 2
                    ),
                    Arrangements.flowArrangement,
                    content = {
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            8
                        )(this)
                    }
                )
            }
        }
        // Every branch ends here, so invoke always returns Unit. The content is emitted, not
        // returned.
        return Unit
    }
}
