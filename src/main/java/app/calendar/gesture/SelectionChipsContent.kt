package app.calendar.gesture

import android.content.Context
import app.barcode.ComposeUtils
import app.chart.TextRenderer
import app.compose.animation.ColorAnimator
import app.compose.animation.core.AnimationSpecs
import app.compose.foundation.BackgroundHelpers
import app.compose.graphics.ColorValue
import app.compose.lambda.ComposableLambdas
import app.compose.layout.ComposeLayoutFactory
import app.compose.shape.CornerShapes
import app.compose.ui.Alignments
import app.compose.ui.ComposedModifiers
import app.compose.ui.Modifier
import app.control.AttributeKeys
import app.control.FormatKeys
import app.control.ItemKindB
import app.control.ItemKindC
import app.control.ItemKindE
import app.misc.Arrangements
import app.misc.BoxPolicies
import app.misc.LayoutFns
import app.misc.ModifierFactory
import app.misc.RowPolicies
import app.nodes.NodeHelpers
import app.options.OptionLists
import app.runtime.NodeUpdater
import app.ui.res.ResourceColors
import app.util.ClickModifiers
import app.util.ResourceUtils
import app.util.TriFunction
import com.facebook.appevents.AppUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import planner.notes.LambdaDispatch
import androidx.compose.runtime.Composer

/**
 * Content for the selectable option chips. Even [caseId] values render the chip rows of one option
 * list, odd values (and the fallback) wrap those rows in a padded flow row.
 */
class SelectionChipsContent(
    val selectedItems: Set<Any>,
    val composeParams: ComposeParams,
    val context: Context,
    val caseId: Int
) : TriFunction<Any?, Any?, Any?, Any> {

    /**
     * Called with b as the composer and, for the even cases only, c as a Number of change flags. a
     * is never read. Any caseId outside 0..8, negative ones included, takes the else branch and so
     * renders the case 8 list.
     */
    override fun invoke(a: Any?, b: Any?, c: Any?): Any {
        // Each odd case wraps the even case one below it. 1 wraps 0 (AttributeKeys), 3 wraps 2
        // (ItemKindB), 5 wraps 4 (ItemKindC), 7 wraps 6 (OptionLists.formatKeys()) and the
        // fallback wraps 8 (ItemKindE.options).
        when (caseId) {
            0 -> {
                // Throws ClassCastException if b is not a Composer. A non-Number c fails the same
                // way on the next line.
                val composer = b as Composer
                // The mask 0x51 keeps bits 0, 4 and 6. For example, changed = 0x10 masks to 0x10
                // and may skip, while 0x11 masks to 0x11 and always renders, as does any value
                // with bit 4 clear.
                val changed = (c as Number).toInt()
                // Nothing changed and the composer may skip this group
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // Chips appear in the iteration order of the entries. An empty list adds no
                    // chips, so the surrounding flow row stays empty.
                    val specs = AttributeKeys.entries.iterator()
                    while (specs.hasNext()) {
                        val spec = specs.next()
                        val base = Modifier
                        // Every modifier in the loop starts from the same base Modifier, so no
                        // chip inherits padding, color or click handling from the previous one.
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        val rowPolicy = RowPolicies.rowPolicy(
                            Arrangements.rowArrangement,
                            Alignments.centerVertically,
                            composer,
                            0
                        )
                        // Throws if the composer is some other Composer type. The node calls below
                        // need ComposerImpl.
                        val composerImpl = composer as Composer
                        // Key hash, locals and the materialized modifier are all read before
                        // startNode. They are applied to the row node only after it has been
                        // created or reused.
                        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
                        // Opens the row node. The second endGroup(true) after the text closes it,
                        // so the two calls must stay paired.
                        composerImpl.startNode()
                        // On first insertion a new node is built from nodeConstructor. On later
                        // passes the existing node is reused and only the setters below run.
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        // These setters write to the node just created or reused, so they must
                        // stay after the create/use branch.
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, rowPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, rowLocals)
                        NodeUpdater.updateKeyHash(composer, rowKeyHash, ComposeLayoutFactory.setKeyHash)
                        NodeUpdater.applyBlock(composer, ComposeLayoutFactory.nodeBlock)
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, rowMaterialized)

                        // Selection is read from the shared set and drives both animated colors
                        // below. The set is only read here. Clicks go through LambdaDispatch.
                        val isSelected =
                            selectedItems.contains(spec)

                        // Background and border use the same tween(300, 0, ...) spec, so the two
                        // colors change in step when selection flips.
                        val backgroundColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, 900989270, 2131099807, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, 900991352, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        // The unselected border uses resource 2131099808, the same as the
                        // unselected background. An unselected chip therefore shows no contrasting
                        // border, and only the selected state draws one.
                        val borderColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, 900998750, 2131099968, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, 901000088, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        // One radius feeds both the background and the border shape, so the border
                        // follows the filled outline. Changing only one of them makes them
                        // disagree.
                        val cornerRadius = 8f
                        // Background is applied first, then border, then the click handler around
                        // both, so the whole chip is the click target. LambdaDispatch receives the
                        // set, this entry and 19. The other lists pass 20, 21, 22 and 23.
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

                        // The box is a second node nested inside the row. It holds the label and
                        // carries the chip modifier.
                        val boxPolicy =
                            BoxPolicies.boxPolicy(
                                Alignments.contentAlignment,
                                false
                            )
                        val boxKeyHash =
                            composerImpl.compoundKeyHash.hashCode()

                        val boxLocals =
                            composerImpl.currentCompositionLocalMap
                        val boxMaterialized = ComposedModifiers.materialize(composer, chipModifier)

                        // Opens the box node inside the still-open row. The first endGroup(true)
                        // below closes it.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, boxPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, boxLocals)
                        NodeHelpers.updateKeyHashAndBlock(
                            boxKeyHash,
                            composer,
                            ComposeLayoutFactory.setKeyHash,
                            composer,
                            ComposeLayoutFactory.nodeBlock
                        )
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, boxMaterialized)

                        // Text color is one fixed resource, so selection shows only through
                        // background and border. context is used only to resolve these labels.
                        TextRenderer.text(
                            ResourceUtils.localizedString(spec.labelKey, context),
                            LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f),
                            ComposeUtils.resolveColor(composer, 2131099951),
                            null,
                            AppUtils.intToPackedFloat(16),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer, 24576, 0, 262120
                        )
                        // Closes the box node opened above.
                        composerImpl.endNode()

                        // Closes the row node. The spacer below is therefore a sibling of the row
                        // in the flow row, not a child of it.
                        composerImpl.endNode()
                        // A 6f spacer follows every chip, including the last one.
                        LayoutFns.spacer(
                            composer,
                            ModifierFactory.spacerSize(base, 6f)
                        )
                    }
                }
            }

            // Wraps the case 0 rows in a flow row with 20f horizontal padding. This case does no
            // skip check and ignores c.
            1 -> {
                val composer = b as Composer
                // The remember key (-1357223712) is distinct from the keys in cases 3, 5, 7 and
                // the fallback. A fresh SelectionChipsContent with caseId 0 is passed in, sharing
                // this instance's set, params and context.
                LayoutFns.flowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    null,
                    null,
                    6,
                    0,
                    ComposableLambdas.remember(
                        -1357223712,
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            0
                        ), composer
                    ),
                    composer,
                    1597494, 44
                )
            }

            // Same layout as case 0, but for ItemKindB entries. The group keys differ and the
            // dispatch value is 20.
            2 -> {
                val composer = b as Composer
                // Same mask test as case 0. For example, 0x10 may skip and 0x11 never does.
                val changed = (c as Number).toInt()
                // Nothing changed and the composer may skip this group
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // Chip order follows ItemKindB.entries. If it is empty, no chips are drawn.
                    val ids = ItemKindB.entries.iterator()
                    while (ids.hasNext()) {
                        val idString = ids.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        val rowPolicy = RowPolicies.rowPolicy(
                            Arrangements.rowArrangement,
                            Alignments.centerVertically,
                            composer,
                            0
                        )
                        val composerImpl = composer as Composer
                        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
                        // Row node, closed by the second endGroup(true) after the text.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, rowPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, rowLocals)
                        NodeUpdater.updateKeyHash(composer, rowKeyHash, ComposeLayoutFactory.setKeyHash)
                        NodeUpdater.applyBlock(composer, ComposeLayoutFactory.nodeBlock)
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, rowMaterialized)

                        // Membership in the same set that cases 0, 4, 6 and 8 read.
                        val isSelected =
                            selectedItems.contains(idString)

                        val backgroundColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, 914033463, 2131099807, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, 914035545, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val borderColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    // As in case 0, the unselected border matches the unselected
                                    // background, so only selected chips show a border.
                                    ResourceColors.groupedColor(composerImpl, 914042943, 2131099968, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, 914044281, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val cornerRadius = 8f
                        // Click handler wraps background and border. The dispatch value here is
                        // 20.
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

                        val boxPolicy =
                            BoxPolicies.boxPolicy(
                                Alignments.contentAlignment,
                                false
                            )
                        val boxKeyHash =
                            composerImpl.compoundKeyHash.hashCode()

                        val boxLocals =
                            composerImpl.currentCompositionLocalMap
                        val boxMaterialized = ComposedModifiers.materialize(composer, chipModifier)

                        // Box node inside the row, closed by the first endGroup(true) below.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, boxPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, boxLocals)
                        NodeHelpers.updateKeyHashAndBlock(
                            boxKeyHash,
                            composer,
                            ComposeLayoutFactory.setKeyHash,
                            composer,
                            ComposeLayoutFactory.nodeBlock
                        )
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, boxMaterialized)

                        TextRenderer.text(
                            ResourceUtils.localizedString(idString.labelKey, context),
                            LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f),
                            ComposeUtils.resolveColor(composer, 2131099951),
                            null,
                            AppUtils.intToPackedFloat(16),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer, 24576, 0, 262120
                        )
                        composerImpl.endNode()

                        // Closes the row before the 6f spacer, which keeps the spacer outside the
                        // chip.
                        composerImpl.endNode()
                        LayoutFns.spacer(
                            composer,
                            ModifierFactory.spacerSize(base, 6f)
                        )
                    }
                }
            }

            // Wraps case 2 with the same padding and arguments as case 1, under its own remember
            // key (210394549).
            3 -> {
                val composer = b as Composer
                LayoutFns.flowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    null,
                    null,
                    6,
                    0,
                    ComposableLambdas.remember(
                        210394549,
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            2
                        ), composer
                    ),
                    composer,
                    1597494, 44
                )
            }

            // Same layout as case 0, but for ItemKindC entries, with dispatch value 21.
            4 -> {
                val composer = b as Composer
                // Same mask test as case 0.
                val changed = (c as Number).toInt()
                // Nothing changed and the composer may skip this group
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // Chip order follows ItemKindC.entries. If it is empty, no chips are drawn.
                    val ids = ItemKindC.entries.iterator()
                    while (ids.hasNext()) {
                        val idString = ids.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        val rowPolicy = RowPolicies.rowPolicy(
                            Arrangements.rowArrangement,
                            Alignments.centerVertically,
                            composer,
                            0
                        )
                        val composerImpl = composer as Composer
                        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
                        // Row node, closed by the second endGroup(true) after the text.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, rowPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, rowLocals)
                        NodeUpdater.updateKeyHash(composer, rowKeyHash, ComposeLayoutFactory.setKeyHash)
                        NodeUpdater.applyBlock(composer, ComposeLayoutFactory.nodeBlock)
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, rowMaterialized)

                        // Selection is read from the shared set, which is not changed here.
                        val isSelected =
                            selectedItems.contains(idString)

                        val backgroundColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, -413454576, 2131099807, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, -413452494, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val borderColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, -413445096, 2131099968, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, -413443758, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val cornerRadius = 8f
                        // Click handler wraps background and border. The dispatch value here is
                        // 21.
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

                        val boxPolicy =
                            BoxPolicies.boxPolicy(
                                Alignments.contentAlignment,
                                false
                            )
                        val boxKeyHash =
                            composerImpl.compoundKeyHash.hashCode()

                        val boxLocals =
                            composerImpl.currentCompositionLocalMap
                        val boxMaterialized = ComposedModifiers.materialize(composer, chipModifier)

                        // Box node inside the row, closed by the first endGroup(true) below.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, boxPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, boxLocals)
                        NodeHelpers.updateKeyHashAndBlock(
                            boxKeyHash,
                            composer,
                            ComposeLayoutFactory.setKeyHash,
                            composer,
                            ComposeLayoutFactory.nodeBlock
                        )
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, boxMaterialized)

                        TextRenderer.text(
                            ResourceUtils.localizedString(idString.labelKey, context),
                            LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f),
                            ComposeUtils.resolveColor(composer, 2131099951),
                            null,
                            AppUtils.intToPackedFloat(16),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer, 24576, 0, 262120
                        )
                        composerImpl.endNode()

                        // Closes the row before the spacer.
                        composerImpl.endNode()
                        LayoutFns.spacer(
                            composer,
                            ModifierFactory.spacerSize(base, 6f)
                        )
                    }
                }
            }

            // Wraps case 4 under remember key 1726121318. The other flow row arguments match case
            // 1.
            5 -> {
                val composer = b as Composer
                LayoutFns.flowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    null,
                    null,
                    6,
                    0,
                    ComposableLambdas.remember(
                        1726121318,
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            4
                        ), composer
                    ),
                    composer,
                    1597494, 44
                )
            }

            // Same layout as case 0, but for OptionLists.formatKeys(), with dispatch value 22.
            6 -> {
                val composer = b as Composer
                // Same mask test as case 0.
                val changed = (c as Number).toInt()
                // Nothing changed and the composer may skip this group
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // Unlike the other even cases, the list comes from a call, and the call
                    // repeats on every pass that is not skipped. Chips follow whatever order it
                    // returns.
                    val fms = OptionLists.formatKeys().iterator()
                    while (fms.hasNext()) {
                        val fm = fms.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        val rowPolicy = RowPolicies.rowPolicy(
                            Arrangements.rowArrangement,
                            Alignments.centerVertically,
                            composer,
                            0
                        )
                        val composerImpl = composer as Composer
                        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
                        // Row node, closed by the second endGroup(true) after the text.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, rowPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, rowLocals)
                        NodeUpdater.updateKeyHash(composer, rowKeyHash, ComposeLayoutFactory.setKeyHash)
                        NodeUpdater.applyBlock(composer, ComposeLayoutFactory.nodeBlock)
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, rowMaterialized)

                        // Selection is read from the shared set, which is not changed here.
                        val isSelected =
                            selectedItems.contains(fm)

                        val backgroundColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, -467941167, 2131099807, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, -467939085, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val borderColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, -467931687, 2131099968, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, -467930349, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val cornerRadius = 8f
                        // Click handler wraps background and border. The dispatch value here is
                        // 22.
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

                        val boxPolicy =
                            BoxPolicies.boxPolicy(
                                Alignments.contentAlignment,
                                false
                            )
                        val boxKeyHash =
                            composerImpl.compoundKeyHash.hashCode()

                        val boxLocals =
                            composerImpl.currentCompositionLocalMap
                        val boxMaterialized = ComposedModifiers.materialize(composer, chipModifier)

                        // Box node inside the row, closed by the first endGroup(true) below.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, boxPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, boxLocals)
                        NodeHelpers.updateKeyHashAndBlock(
                            boxKeyHash,
                            composer,
                            ComposeLayoutFactory.setKeyHash,
                            composer,
                            ComposeLayoutFactory.nodeBlock
                        )
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, boxMaterialized)

                        TextRenderer.text(
                            ResourceUtils.localizedString(fm.labelKey, context),
                            LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f),
                            ComposeUtils.resolveColor(composer, 2131099951),
                            null,
                            AppUtils.intToPackedFloat(16),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer, 24576, 0, 262120
                        )
                        composerImpl.endNode()

                        // Closes the row before the spacer.
                        composerImpl.endNode()
                        LayoutFns.spacer(
                            composer,
                            ModifierFactory.spacerSize(base, 6f)
                        )
                    }
                }
            }

            // Wraps case 6 under remember key 975129733. The other flow row arguments match case
            // 1.
            7 -> {
                val composer = b as Composer
                LayoutFns.flowRow(
                    LayoutFns.paddingSymmetric(
                        Modifier,
                        20f,
                        0.0f,
                        2
                    ),
                    Arrangements.flowArrangement,
                    null,
                    null,
                    6,
                    0,
                    ComposableLambdas.remember(
                        975129733,
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            6
                        ), composer
                    ),
                    composer,
                    1597494, 44
                )
            }

            // Same layout as case 0, but for ItemKindE.options, with dispatch value 23. This case
            // is reached directly for caseId 8 and, through the fallback, for every caseId outside
            // 0..8.
            8 -> {
                val composer = b as Composer
                // Same mask test as case 0.
                val changed = (c as Number).toInt()
                // Nothing changed and the composer may skip this group
                if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
                    (composer as Composer).skipToGroupEnd()
                } else {
                    // Chip order follows ItemKindE.options. If it is empty, no chips are drawn.
                    val remaining = ItemKindE.options.iterator()
                    while (remaining.hasNext()) {
                        val spec = remaining.next()
                        val base = Modifier
                        val rowModifier = LayoutFns.paddingDefaults(base, 0.0f, 10f, 0.0f, 0.0f, 13)
                        val rowPolicy = RowPolicies.rowPolicy(
                            Arrangements.rowArrangement,
                            Alignments.centerVertically,
                            composer,
                            0
                        )
                        val composerImpl = composer as Composer
                        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val rowLocals = composerImpl.currentCompositionLocalMap
                        val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
                        // Row node, closed by the second endGroup(true) after the text.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, rowPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, rowLocals)
                        NodeUpdater.updateKeyHash(composer, rowKeyHash, ComposeLayoutFactory.setKeyHash)
                        NodeUpdater.applyBlock(composer, ComposeLayoutFactory.nodeBlock)
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, rowMaterialized)

                        // Selection is read from the shared set, which is not changed here.
                        val isSelected =
                            selectedItems.contains(spec)

                        val backgroundColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, 2003696283, 2131099807, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, 2003698365, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val borderColor =
                            ColorAnimator.animateColor(
                                if (isSelected) {
                                    ResourceColors.groupedColor(composerImpl, 2003705763, 2131099968, composer, false)
                                } else {
                                    ResourceColors.groupedColor(composerImpl, 2003707101, 2131099808, composer, false)
                                },
                                AnimationSpecs.tween(300, 0, null, 6),
                                "",
                                composer,
                                432, 8
                            )

                        val cornerRadius = 8f
                        // Click handler wraps background and border. The dispatch value here is
                        // 23.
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

                        val boxPolicy =
                            BoxPolicies.boxPolicy(
                                Alignments.contentAlignment,
                                false
                            )
                        val boxKeyHash =
                            composerImpl.compoundKeyHash.hashCode()

                        val boxLocals =
                            composerImpl.currentCompositionLocalMap
                        val boxMaterialized = ComposedModifiers.materialize(composer, chipModifier)

                        // Box node inside the row, closed by the first endGroup(true) below.
                        composerImpl.startNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(ComposeLayoutFactory.nodeConstructor)
                        } else {
                            composerImpl.useNode()
                        }
                        NodeUpdater.update(ComposeLayoutFactory.setMeasurePolicy, composer, boxPolicy)
                        NodeUpdater.update(ComposeLayoutFactory.setLocalMap, composer, boxLocals)
                        NodeHelpers.updateKeyHashAndBlock(
                            boxKeyHash,
                            composer,
                            ComposeLayoutFactory.setKeyHash,
                            composer,
                            ComposeLayoutFactory.nodeBlock
                        )
                        NodeUpdater.update(ComposeLayoutFactory.setModifier, composer, boxMaterialized)

                        TextRenderer.text(
                            ResourceUtils.localizedString(spec.labelKey, context),
                            LayoutFns.paddingSides(base, 16f, 13f, 16f, 13f),
                            ComposeUtils.resolveColor(composer, 2131099951),
                            null,
                            AppUtils.intToPackedFloat(16),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer, 24576, 0, 262120
                        )
                        composerImpl.endNode()

                        // Closes the row before the spacer.
                        composerImpl.endNode()
                        LayoutFns.spacer(
                            composer,
                            ModifierFactory.spacerSize(base, 6f)
                        )
                    }
                }
            }

            else -> {
                // The fallback differs from cases 1, 3, 5 and 7 in three ways. A 5f spacer comes
                // first, the flow row fills the width, and it passes 10 where they pass 6.
                val composer = b as Composer
                val base = Modifier
                // This spacer sits before the flow row, so it is outside the chip area.
                LayoutFns.spacer(
                    composer,
                    ModifierFactory.spacerSize(base, 5f)
                )
                // fill(base, 1.0f) is applied before the 20f horizontal padding, so the padding
                // falls inside the full width. The remember key (-1609817679) is distinct from the
                // other wrapper cases.
                LayoutFns.flowRow(
                    LayoutFns.paddingSymmetric(
                        ModifierFactory.fill(
                            base,
                            1.0f
                        ), 20f, 0.0f, 2
                    ),
                    Arrangements.flowArrangement,
                    null,
                    null,
                    10,
                    0,
                    ComposableLambdas.remember(
                        -1609817679,
                        SelectionChipsContent(
                            selectedItems,
                            composeParams,
                            context,
                            8
                        ), composer
                    ),
                    composer,
                    1597494, 44
                )
            }
        }
        // Every branch ends here, so invoke always returns Unit. The content is emitted through
        // the composer, not returned.
        return Unit
    }
}
