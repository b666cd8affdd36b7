/*
 * Builds a plan card as the content of an animated visibility scope, emitting every layout node by
 * hand on the composer. A full-size outer box holds a centred, rounded, bordered box whose width
 * and height come from two animated values. Inside it, a column holds a row with an icon or image
 * slot and optional text, followed by an optional scaled pill button. The other animated values
 * drive the padding and scale, and the three MutableState fields switch whole branches on or off.
 * Click and positioning callbacks are cached in remembered slots. Each startReusableNode must be
 * closed by an endNode in reverse order, so adding or removing a node means changing both ends.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import app.animation.AnimatableFloat
import animation.currentValue
import app.animation.AnimatedVisibilityScope
import app.draw.ScaleModifiers
import app.fonts.Fonts
import app.foundation.BackgroundModifiers
import app.helpers.ComposeHelpers
import app.imaging.BoxMeasurePolicy
import app.imaging.ImageState
import app.layout.Arrangements
import app.layout.BoxScopeInstance
import app.layout.ColumnPolicies
import app.layout.ModifierFactory
import app.layout.PaddingModifiers
import app.ui.compose2.PlaceholderComposable
import app.layout.RowPolicies
import app.material.TextComposables
import modifiers.ClickModifiers
import app.misc.FontSizes
import app.positioning.LayoutCoordinates
import app.positioning.LayoutModifiers
import app.res.ColorResources
import app.shape.Shapes
import app.shortcuts.ComposeShortcuts
import app.strings.TextResources
import app.textlayout.TextLayoutResult
import app.textlayout.TextStyle
import app.ui.compose.ComposerDefaults
import app.ui.compose.Updater
import app.ui.modifier.Alignment
import app.ui.modifier.ComposedModifiers
import app.ui.modifier.ModifierCompanion
import app.uinode.ComposeUiNodeSlots
import app.uiutils.ComposeUiUtils
import app.unit.Dp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * The constructor values are read only during invoke. enterOffset and exitOffset end up as the
 * card's width and height, and the other AnimatableFloat fields feed padding, size or scale.
 * Because every currentValue() call happens during composition, each animation frame recomposes
 * this content.
 */
class AnimatedPlanContent(
        val enterOffset: AnimatableFloat,
        val exitOffset: AnimatableFloat,
        val sizeParams: MigrationContext,
        val cornerRadius: Float,
        val expandedState: MutableState<Boolean?>,
        val iconSize: AnimatableFloat,
        val visibleState: MutableState<Boolean>,
        val paddingSize: AnimatableFloat,
        val iconPainter: TextLayoutResult,
        val contentPadding: AnimatableFloat,
        val showBanner: Boolean,
        val bannerOffset: AnimatableFloat,
        val alignmentHolder: BoxMeasurePolicy,
        val loadingState: MutableState<Boolean>,
        val dismissState: MutableState<Boolean?>,
        val dataState: ImageState,
        val onClick: () -> Unit,
    ) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
        // Nested layout nodes (box > bordered box > column > row > box) emitted directly on the composer.
        override operator fun invoke(a: AnimatedVisibilityScope, m: Composer, i: Int) {
        val modifier = ModifierCompanion
        val outerModifier = ModifierFactory.fillMax(modifier, 3)
        val topStart = Alignment.topStart
        val outerPolicy = PlaceholderComposable.boxMeasurePolicy(topStart, false)
        // The compound key hash and the composition local map are captured before the node starts,
        // so they describe the position in the tree where this node is inserted.
        val composer = m as Composer
        val hashCode = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposedModifiers.materialize(m, outerModifier)
        val nodeFactory = ComposeUiNodeSlots.nodeFactory
        // On first composition (inserting) a fresh node is created from nodeFactory; on
        // recomposition the existing node at this slot is reused. Every block below repeats this
        // pattern.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNodeSlots.setMeasurePolicy
        // The measure policy, local map and key hash are set before initNode, and the modifier
        // after it. The later blocks keep the same order through setKeyHashAndInit.
        Updater.set(setMeasurePolicy, m, outerPolicy)
        val setLocalMap = ComposeUiNodeSlots.setLocalMap
        Updater.set(setLocalMap, m, localMap)
        val setKeyHash = ComposeUiNodeSlots.setKeyHash
        Updater.setKeyHash(m, hashCode, setKeyHash)
        val onInit = ComposeUiNodeSlots.onInit
        Updater.initNode(m, onInit)
        val setModifier = ComposeUiNodeSlots.setModifier
        Updater.set(setModifier, m, materialized)

        val boxScope = BoxScopeInstance
        // Both animated values are cast to Dp and unwrapped to their value. For example,
        // enterOffset at 300 and exitOffset at 80 give a 300 by 80 card.
        val sized = ModifierFactory.height(
            ModifierFactory.width(modifier, (enterOffset.currentValue() as Dp).value),
            (exitOffset.currentValue() as Dp).value
        )
        val params = sizeParams
        val backgroundColor = ColorResources.colorResource(m, params.backgroundColorRes)
        val corner = cornerRadius
        // The background is applied first, and the 1-unit border is drawn over it. Both use a
        // rounded shape with the same cornerRadius, so the border follows the filled corners
        // exactly.
        val bordered = BackgroundModifiers.border(
            BackgroundModifiers.background(sized, backgroundColor, Shapes.rounded(corner)),
            1f,
            ColorResources.colorResource(m, params.borderColorRes),
            Shapes.rounded(corner)
        )
        val center = Alignment.center
        // align is called on the box scope because this node is a direct child of the outer box;
        // it centres the card inside the full-size parent.
        val centered = boxScope.align(bordered, center)
        val innerPolicy = PlaceholderComposable.boxMeasurePolicy(topStart, false)
        val hashCode1 = composer.compoundKeyHash.hashCode()
        val localMap1 = composer.currentCompositionLocalMap
        val materialized1 = ComposedModifiers.materialize(m, centered)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater.set(setMeasurePolicy, m, innerPolicy)
        Updater.set(setLocalMap, m, localMap1)
        // This shortcut sets the key hash and runs initNode in one call, standing in for the
        // separate Updater calls used on the outer node.
        ComposeShortcuts.setKeyHashAndInit(hashCode1, m, setKeyHash, m, onInit)
        Updater.set(setModifier, m, materialized1)

        val fillWidth = ModifierFactory.fillMaxWidthElement
        val top = Arrangements.top
        val centerHorizontally = Alignment.centerHorizontally
        // The column stacks from the top, centres its children horizontally and fills the card's
        // width, so the row and the optional button sit on the card's centre line.
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, centerHorizontally, m, 6)
        val hashCode2 = composer.compoundKeyHash.hashCode()
        val localMap2 = composer.currentCompositionLocalMap
        val materialized2 = ComposedModifiers.materialize(m, fillWidth)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater.set(setMeasurePolicy, m, columnPolicy)
        Updater.set(setLocalMap, m, localMap2)
        ComposeShortcuts.setKeyHashAndInit(hashCode2, m, setKeyHash, m, onInit)
        Updater.set(setModifier, m, materialized2)

        val centerVertically = Alignment.centerVertically
        // The row places the icon slot and the optional text side by side, starting at the leading
        // edge and centred vertically.
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, m, 48)
        val hashCode3 = composer.compoundKeyHash.hashCode()
        val localMap3 = composer.currentCompositionLocalMap
        val materialized3 = ComposedModifiers.materialize(m, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater.set(setMeasurePolicy, m, rowPolicy)
        Updater.set(setLocalMap, m, localMap3)
        ComposeShortcuts.setKeyHashAndInit(hashCode3, m, setKeyHash, m, onInit)
        Updater.set(setModifier, m, materialized3)

        val iconBoxPolicy = PlaceholderComposable.boxMeasurePolicy(topStart, false)
        val hashCode4 = composer.compoundKeyHash.hashCode()
        val localMap4 = composer.currentCompositionLocalMap
        val materialized4 = ComposedModifiers.materialize(m, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater.set(setMeasurePolicy, m, iconBoxPolicy)
        Updater.set(setLocalMap, m, localMap4)
        ComposeShortcuts.setKeyHashAndInit(hashCode4, m, setKeyHash, m, onInit)
        Updater.set(setModifier, m, materialized4)

        // The static icon is a 40-unit square with 15 units of padding on the leading side only.
        // The animated contentPadding is then applied as vertical padding.
        val iconModifier = ModifierFactory.size(PaddingModifiers.padding(modifier, 15f, 0.0f, 0.0f, 0.0f, 14), 40f)
        val padding = contentPadding
        val paddedIcon = PaddingModifiers.paddingSymmetric(iconModifier, 0f, (padding.currentValue() as Dp).value)
        // The size-reporting action is built only when the slot still holds the empty sentinel. No
        // key is checked, so the instance made on the first composition of this group, with the
        // loadingState and dismissState it captured then, is reused afterwards.
        composer.startReplaceGroup(-1618021612)
        var positioned = composer.rememberedValue()
        val empty = ComposerDefaults.empty
        val loading = loadingState
        val dismiss = dismissState
        if (positioned == empty) {
            positioned = PlanSizeAction(1, loading, dismiss)
            composer.updateRememberedValue(positioned)
        }
        val onPositioned = positioned as (LayoutCoordinates) -> Unit
        composer.endReplaceGroup()
        val positionedIcon = LayoutModifiers.onPositioned(paddedIcon, onPositioned)
        val imageState = dataState
        // A static icon is shown only while showBanner is true and no image value is loaded. With
        // showBanner false, the async image branch runs even when the image value is null.
        if (showBanner && imageState.value == null) {
            composer.startReplaceGroup(1381282674)
            val iconRes = params.iconRes
            // Without an icon resource, an empty box filled with placeholderColor takes the icon's
            // place. It has the same size, padding and positioning callback, so the layout does
            // not shift.
            if (iconRes != null) {
                composer.startReplaceGroup(1381349975)
                BackgroundModifiers.image(
                    ComposeHelpers.painter(iconRes, m, 0), null, positionedIcon, null, null, 0.0f, null, m, 56, 120
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1381728485)
                val shape = Shapes.defaultShape
                PlaceholderComposable.emptyBox(
                    BackgroundModifiers.background(positionedIcon, params.placeholderColor, shape), m, 0
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1382083218)
            // The image fills the available width, is sized by the animated bannerOffset, and
            // shares the vertical contentPadding with the icon branch.
            val imageModifier = PaddingModifiers.paddingSymmetricDefault(
                ModifierFactory.size(ModifierFactory.fillMax(modifier, 1), (bannerOffset.currentValue() as Dp).value),
                0.0f,
                (padding.currentValue() as Dp).value,
                1
            )
            composer.startReplaceGroup(-1617971852)
            var imagePositioned = composer.rememberedValue()
            if (imagePositioned == empty) {
                // This is the same remembered pattern as the icon branch, but with the case
                // argument 2, so the image branch reports its position through a different case of
                // PlanSizeAction.
                imagePositioned = PlanSizeAction(2, loading, dismiss)
                composer.updateRememberedValue(imagePositioned)
            }
            val onImagePositioned = imagePositioned as (LayoutCoordinates) -> Unit
            composer.endReplaceGroup()
            val positionedImage = LayoutModifiers.onPositioned(imageModifier, onImagePositioned)
            val image = imageState.value
            composer.startReplaceGroup(-1617958968)
            val clickTarget = alignmentHolder
            // changed() records alignmentHolder in the slot table. If the holder differs from the
            // previous composition, the click action is rebuilt, so it never keeps a stale target.
            val targetChanged = composer.changed(clickTarget)
            var imageClick = composer.rememberedValue()
            if (targetChanged || imageClick == empty) {
                imageClick = PlanImageClickAction(clickTarget, 1)
                composer.updateRememberedValue(imageClick)
            }
            val onImageClick = imageClick as () -> Unit
            composer.endReplaceGroup()
            ComposeUiUtils.asyncImage(
                image, onImageClick, positionedImage, false, false, false, false, null, false, null, null, false,
                null, false, m, 8, 0, 131064
            )
            composer.endReplaceGroup()
        }
        // This closes the icon box, so the text below becomes a sibling of the icon in the row.
        composer.endNode()

        composer.startReplaceGroup(1860814865)
        // The spacer and text are emitted only while visibleState is true. The replace group
        // around them keeps the slot table consistent when the branch appears or disappears.
        if (visibleState.value) {
            PaddingModifiers.spacer(m, ModifierFactory.width(modifier, 5f))
            // The text is scaled only vertically, by paddingSize (x stays 1.0), and gets 10 units
            // of end padding. As paddingSize moves towards 0, the text collapses in height while
            // keeping its width.
            val textModifier = PaddingModifiers.padding(
                ScaleModifiers.scale(modifier, 1.0f, (paddingSize.currentValue() as Number).toFloat()),
                0.0f, 0.0f, 10f, 0.0f, 11
            )
            val fontSize = FontSizes.sp(m, 16f)
            val fontFamily = TextResources.fontFamily(Fonts.font(2131296258))
            val textColor = ColorResources.colorResource(m, 2131099951)
            val style = TextStyle(textColor, fontSize, null, fontFamily, 0L, null, 0, 0, 0L, null, null, 16777180)
            // The iconPainter value is passed as the text content of annotatedText, styled at 16
            // sp with the resolved font family and colour.
            TextComposables.annotatedText(
                iconPainter, textModifier, 0L, null, 0L, null, 0L, null, 0L, 2, true, 2, 0, null, null, style, m,
                6, 28032, 233468
            )
        }
        composer.endReplaceGroup()
        // This closes the row, so the optional button below is stacked under it inside the column.
        composer.endNode()

        composer.startReplaceGroup(-571420519)
        // The value is cast straight to Boolean, so expandedState must hold a non-null value
        // whenever this content composes.
        if (expandedState.value as Boolean) {
            val scaleValue = (iconSize.currentValue() as Number).toFloat()
            // The same iconSize value scales both axes, so the button grows or shrinks uniformly
            // around its centre.
            val scaled = ScaleModifiers.scale(modifier, scaleValue, scaleValue)
            val buttonColumnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.center, centerHorizontally, m, 0)
            val hashCode5 = composer.compoundKeyHash.hashCode()
            val localMap5 = composer.currentCompositionLocalMap
            val materialized5 = ComposedModifiers.materialize(m, scaled)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(setMeasurePolicy, m, buttonColumnPolicy)
            Updater.set(setLocalMap, m, localMap5)
            ComposeShortcuts.setKeyHashAndInit(hashCode5, m, setKeyHash, m, onInit)
            Updater.set(setModifier, m, materialized5)
            val spacing = 5f
            val horizontalPadding = 18f
            // This builds a pill: 18 units of horizontal padding, 5 units of bottom padding, a
            // fixed height of 38, and a 100-unit corner radius that fully rounds the ends at that
            // height.
            val buttonModifier = BackgroundModifiers.background(
                ModifierFactory.height(
                    PaddingModifiers.padding(
                        ComposeShortcuts.spacedModifier(modifier, spacing, m, modifier, 1.0f),
                        horizontalPadding, 0.0f, horizontalPadding, spacing, 2
                    ),
                    38f
                ),
                ColorResources.colorResource(m, params.badgeColorRes),
                Shapes.rounded(100f)
            )
            composer.startReplaceGroup(1860876959)
            val callback = onClick
            // The click wrapper is rebuilt whenever the onClick lambda changes, so the button
            // always calls the current callback.
            val callbackChanged = composer.changed(callback)
            var buttonClick = composer.rememberedValue()
            if (callbackChanged || buttonClick == empty) {
                buttonClick = PlanCallbackAction(7, callback)
                composer.updateRememberedValue(buttonClick)
            }
            val onButtonClick = buttonClick as () -> Unit
            composer.endReplaceGroup()
            val clickableButton = ClickModifiers.clickable(buttonModifier, onButtonClick)
            val buttonBoxPolicy = PlaceholderComposable.boxMeasurePolicy(topStart, false)
            val hashCode6 = composer.compoundKeyHash.hashCode()
            val localMap6 = composer.currentCompositionLocalMap
            val materialized6 = ComposedModifiers.materialize(m, clickableButton)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(setMeasurePolicy, m, buttonBoxPolicy)
            Updater.set(setLocalMap, m, localMap6)
            ComposeShortcuts.setKeyHashAndInit(hashCode6, m, setKeyHash, m, onInit)
            Updater.set(setModifier, m, materialized6)
            // The label is centred inside the pill's box through the box scope, and uses the same
            // colour resource as the row text, at 14 sp.
            val labelModifier = boxScope.align(modifier, center)
            val label = TextResources.string(m, 2132019150)
            val labelSize = FontSizes.sp(m, 14f)
            val labelFont = TextResources.fontFamily(Fonts.font(2131296257))
            val labelColor = ColorResources.colorResource(m, 2131099951)
            TextComposables.text(
                label, labelModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TextStyle(labelColor, labelSize, null, labelFont, 0L, null, 0, 0, 0L, null, null, 16777180),
                m, 0, 0, 131068
            )
            // This closes the pill box. The spacer that follows adds 5 units below the pill inside
            // the button column, and the next endNode closes that column.
            composer.endNode()
            PaddingModifiers.spacer(m, ModifierFactory.height(modifier, spacing))
            composer.endNode()
        }
        composer.endReplaceGroup()
        // These three endNode calls close the column, the bordered card box and the outer
        // full-size box, in that order, matching the first three startReusableNode calls.
        composer.endNode()
        composer.endNode()
        composer.endNode()
        }
    }
