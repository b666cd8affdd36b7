package app.callbacks2

import animation.AnimatedVisibilityScope
import colors.ColorResources
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import fonts.UiUtils
import foundation.BackgroundHelpers
import graphics.Shapes
import graphics.TintFilter
import grouped.GroupedResources
import helpers.LayoutNodeHelpers
import lambdas.ModifierLambda
import layout.Arrangements
import layout.ColumnKt
import layout.LayoutHelpers
import app.misc.ModifierFactory
import app.misc.RememberBoxKt
import layout.RowKt
import app.chart.SliderComposable
import app.chart.TextRenderer
import modifiers.ModifierExtensions
import node.NodeSetters
import painter.PainterResources
import app.meal.compose.MealComposables
import app.draleto.support.ComposerKt
import shapes.RoundedShapes
import style.TextAlignment
import text.TextStyle2
import ui.AlignmentConstants
import ui.ComposedModifiers
import ui.Modifier
import ui.ModifierCompanion
import unit.Dimension
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * Draws the recipe description sheet: a full-width box around a centred column. `kind` picks the
 * layout: 0 is the variant that depends on unlockedRecipeIdSize, and any other value is the fixed
 * variant.
 */
class RecipeDescriptionContent(
    val state: RecipeUiState,
    val stateHolder: MutableState,
    val kind: Int
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * p1 and p3 are not read. Every node opened here is closed before returning, so the group
     * structure is the same on every call.
     */
    override fun invoke(p1: AnimatedVisibilityScope, composer: Composer, p3: Int) {
        when (kind) {
            0 -> {
                val modifier = ModifierCompanion.instance
                val background = BackgroundHelpers.applyBackground(
                    ModifierFactory.fillMaxWidth(modifier, 1f),
                    ColorResources.colorResource(composer, 2131101761),
                    Shapes.rectangle
                )
                // Copied to a local so every read below uses the same state instance.
                val state = state
                // The extra decoration is applied only while the lazy column is not scrolling.
                // While scrolling, the box keeps just the full-width background.
                val rootModifier = if (!state.isScrollingLazyColumn) background.then(ModifierExtensions.decorate(modifier, ModifierLambda(15))) else background
                val boxPolicy = RememberBoxKt.rememberBoxMeasurePolicy(AlignmentConstants.topStart, false)
                val composerImpl = composer as Composer
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocals = composerImpl.currentCompositionLocalMap
                val boxModifier = ComposedModifiers.materialize(composer, rootModifier)
                val factory = NodeSetters.factory
                // Every node follows the same fixed order: start, then create when inserting or
                // reuse otherwise, then measure policy, locals, key hash, init, and finally
                // modifier. Changing this order breaks the pairing with the node found on the next
                // pass.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposerKt.set(setMeasurePolicy, composer, boxPolicy)
                val setLocals = NodeSetters.setLocals
                ComposerKt.set(setLocals, composer, boxLocals)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                ComposerKt.updateKeyHash(composer, boxKeyHash, setKeyHash)
                val initNode = NodeSetters.initNode
                ComposerKt.runInit(composer, initNode)
                val setModifier = NodeSetters.setModifier
                ComposerKt.set(setModifier, composer, boxModifier)
                val columnModifier = ModifierFactory.fillMaxWidth(modifier, 1f)
                val centerHorizontally = AlignmentConstants.centerHorizontally
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val materializedColumn = ComposedModifiers.materialize(composer, columnModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerKt.set(setMeasurePolicy, composer, columnPolicy)
                ComposerKt.set(setLocals, composer, columnLocals)
                LayoutNodeHelpers.updateKeyHashAndInit(columnKeyHash, composer, setKeyHash, composer, initNode)
                ComposerKt.set(setModifier, composer, materializedColumn)
                SliderComposable.render(ModifierFactory.fillMaxWidth(modifier, 1f), 0.5f, ColorResources.colorResource(composer, 2131101903), composer, 54, 0)
                val verticalSpace = 14f
                LayoutHelpers.spacer(composer, ModifierFactory.height(modifier, verticalSpace))
                val title: String
                // The threshold of 3 is repeated for title, description, badge text, icon colour
                // and badge colour. Change all five together or the sheet mixes the two variants.
                if (state.unlockedRecipeIdSize >= 3) {
                    title = GroupedResources.string(composerImpl, -673192115, 2132022692, composer, false)
                } else {
                    // This branch opens its own replace group with a distinct key, and
                    // `end(false)` closes it. The other branch passes a different key, so
                    // switching branches never reuses the other branch's slots.
                    composerImpl.startReplaceGroup(-673088327)
                    // Example: with unlockedRecipeIdSize 1, the first argument is 3 - 1 = 2,
                    // passed with 0 and 3, and the result is formatted into the string. With 0 it
                    // is 3.
                    title = MealComposables.getStringWithArgs(2132022343,
                        arrayOf<Any>(
                            (3 - state.unlockedRecipeIdSize).coerceIn(0, 3).toString()
                        ), composer
                    )
                    composerImpl.endReplaceGroup()
                }
                val description = if (state.unlockedRecipeIdSize >= 3) GroupedResources.string(composerImpl, -672730897, 2132019019, composer, false)
                    else GroupedResources.string(composerImpl, -672634084, 2132021142, composer, false)
                val badgeText = if (state.unlockedRecipeIdSize >= 3) GroupedResources.string(composerImpl, -672434413, 2132022346, composer, false)
                    else GroupedResources.string(composerImpl, -672341103, 2132022345, composer, false)
                val iconColor = if (state.unlockedRecipeIdSize >= 3) GroupedResources.color(composerImpl, -672126583, 2131099846, composer, false)
                    else GroupedResources.color(composerImpl, -672054818, 2131100541, composer, false)
                val badgeColor = if (state.unlockedRecipeIdSize >= 3) GroupedResources.color(composerImpl, -671846622, 2131099968, composer, false)
                    else GroupedResources.color(composerImpl, -671768099, 2131099951, composer, false)
                // The shimmer is added only while loading, so it sits inside its own replace
                // group. This keeps slot positions the same whether or not the optional call runs.
                composerImpl.startReplaceGroup(-298757431)
                val horizontalPadding = 5f
                var titleModifier: Modifier = LayoutHelpers.paddingDefault(modifier, horizontalPadding, 0f, 2)
                if (state.isLoading) {
                    titleModifier = titleModifier.then(shimmerForegroundEffect(modifier, null, null, composer, 0, 3))
                }
                composerImpl.endReplaceGroup()
                val titleFont = MealComposables.fontFamily(UiUtils.font(2131296257))
                val titleSize = 18.sp
                val titleColor = ColorResources.colorResource(composer, 2131099951)
                val titleStyle = TextStyle2(titleColor, titleSize, null, titleFont, 0L, null, 0, 0, 0L, null, null, 16777180)
                // This stays the bare modifier until the loading check below. So the spacer that
                // follows never gets the shimmer, even while loading.
                var badgeModifier: Modifier = modifier
                TextRenderer.render(title, titleModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
                    131068)
                val sectionSpace = 20f
                LayoutHelpers.spacer(composer, ModifierFactory.height(badgeModifier, sectionSpace))
                composerImpl.startReplaceGroup(-298739126)
                if (state.isLoading) {
                    // This replaces the value instead of chaining onto it. That is equivalent only
                    // because badgeModifier is still the bare modifier at this point.
                    badgeModifier = shimmerForegroundEffect(modifier, null, null, composer, 0, 3)
                }
                composerImpl.endReplaceGroup()
                val badgeBackground = LayoutHelpers.padding(BackgroundHelpers.applyBackground(badgeModifier, badgeColor, RoundedShapes.percent(50)), 16f, verticalSpace)
                composerImpl.startReplaceGroup(-298727703)
                // `changed(state)` must run before `rememberedValue()` on every pass, because slot
                // reads are positional.
                val badgeChanged = composerImpl.changed(state)
                var badgeClick = composerImpl.rememberedValue()
                val empty = Composer.Empty
                // The click lambda is rebuilt only when state changed or nothing was stored yet.
                // Otherwise the same instance is reused, so the clickable modifier sees no new
                // lambda.
                if (badgeChanged || badgeClick === empty) {
                    badgeClick = RecipeStateAction(state, 14)
                    composerImpl.updateRememberedValue(badgeClick)
                }
                val onBadgeClick = badgeClick as Function0<*>
                composerImpl.endReplaceGroup()
                // 1000L is passed to `clickableWithDelay` together with the remembered lambda. The
                // badge's padding and rounded background are inside the clickable area.
                val clickableBadge = ModifierExtensions.clickableWithDelay(badgeBackground, 1000L, onBadgeClick)
                val centerVertically = AlignmentConstants.centerVertically
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangements.center, centerVertically, composer, 54)
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowModifier = ComposedModifiers.materialize(composer, clickableBadge)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerKt.set(setMeasurePolicy, composer, rowPolicy)
                ComposerKt.set(setLocals, composer, rowLocals)
                LayoutNodeHelpers.updateKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, initNode)
                ComposerKt.set(setModifier, composer, rowModifier)
                val iconModifier = ModifierFactory.height(ModifierFactory.width(modifier, 15f), 18f)
                // the badge text shares the icon tint
                val badgeTextColor = iconColor
                BackgroundHelpers.image(PainterResources.painterResource(2131232879, composer, 0), "", iconModifier, null, null, 0f, TintFilter(badgeTextColor, 5), composer, 440,
                    56)
                LayoutHelpers.spacer(composer, ModifierFactory.width(modifier, 4f))
                val badgeFont = MealComposables.fontFamily(UiUtils.font(2131296257))
                val badgeSize = 14.sp
                TextRenderer.render(badgeText, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle2(badgeTextColor, badgeSize, null, badgeFont, 0L, null, 0, 0, 0L, null, null, 16777180), composer, 0, 0, 131070)
                // `end(true)` closes the row node opened for the badge. It must come before the
                // spacer, which belongs to the column.
                composerImpl.endNode()
                LayoutHelpers.spacer(composer, ModifierFactory.height(modifier, sectionSpace))
                composerImpl.startReplaceGroup(-298680982)
                var descriptionModifier: Modifier = LayoutHelpers.paddingDefault(modifier, horizontalPadding, 0f, 2)
                if (state.isLoading) {
                    descriptionModifier = descriptionModifier.then(shimmerForegroundEffect(modifier, null, null, composer, 0, 3))
                }
                composerImpl.endReplaceGroup()
                // Same remember pattern as the badge, but with action 15. The separate group key
                // keeps the two remembered lambdas in separate slots.
                composerImpl.startReplaceGroup(-298674845)
                val descriptionChanged = composerImpl.changed(state)
                var descriptionClick = composerImpl.rememberedValue()
                if (descriptionChanged || descriptionClick === empty) {
                    descriptionClick = RecipeStateAction(state, 15)
                    composerImpl.updateRememberedValue(descriptionClick)
                }
                val onDescriptionClick = descriptionClick as Function0<*>
                composerImpl.endReplaceGroup()
                val clickableDescription = ModifierExtensions.clickableWithDelay(descriptionModifier, 1000L, onDescriptionClick)
                val descriptionFont = MealComposables.fontFamily(UiUtils.font(2131296258))
                val descriptionSize = 14.sp
                val descriptionColor = ColorResources.colorResource(composer, 2131099951)
                highlightedText(clickableDescription, description, "Example Plus", "Example Plus",
                    TextStyle2(descriptionColor, descriptionSize, null, descriptionFont, 0L, null, 3, 0, 0L, null, null, 16744412), composer, 3456, 0)
                LayoutHelpers.spacer(composer, ModifierFactory.height(modifier, 8f))
                // stateHolder.value must be a Dimension, or this cast throws ClassCastException.
                LayoutNodeHelpers.spacerThenEndNode(modifier, (stateHolder.value as Dimension).value, composer, composerImpl, true)
                // Closes the box node opened first, so it must stay the last call in this branch.
                composerImpl.endNode()
            }

            else -> {
                // Fixed variant: the texts and colours do not depend on unlockedRecipeIdSize. It
                // uses horizontal padding 8 instead of 5, centres the title text, and has no
                // description block.
                val modifier = ModifierCompanion.instance
                val background = BackgroundHelpers.applyBackground(
                    ModifierFactory.fillMaxWidth(modifier, 1f),
                    ColorResources.colorResource(composer, 2131101761),
                    Shapes.rectangle
                )
                val state = state
                val rootModifier = if (!state.isScrollingLazyColumn) background.then(ModifierExtensions.decorate(modifier, ModifierLambda(15))) else background
                val boxPolicy = RememberBoxKt.rememberBoxMeasurePolicy(AlignmentConstants.topStart, false)
                val composerImpl = composer as Composer
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocals = composerImpl.currentCompositionLocalMap
                val boxModifier = ComposedModifiers.materialize(composer, rootModifier)
                val factory = NodeSetters.factory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                ComposerKt.set(setMeasurePolicy, composer, boxPolicy)
                val setLocals = NodeSetters.setLocals
                ComposerKt.set(setLocals, composer, boxLocals)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                ComposerKt.updateKeyHash(composer, boxKeyHash, setKeyHash)
                val initNode = NodeSetters.initNode
                ComposerKt.runInit(composer, initNode)
                val setModifier = NodeSetters.setModifier
                ComposerKt.set(setModifier, composer, boxModifier)
                val columnModifier = ModifierFactory.fillMaxWidth(modifier, 1f)
                val centerHorizontally = AlignmentConstants.centerHorizontally
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.top, centerHorizontally, composer, 48)
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocals = composerImpl.currentCompositionLocalMap
                val materializedColumn = ComposedModifiers.materialize(composer, columnModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerKt.set(setMeasurePolicy, composer, columnPolicy)
                ComposerKt.set(setLocals, composer, columnLocals)
                LayoutNodeHelpers.updateKeyHashAndInit(columnKeyHash, composer, setKeyHash, composer, initNode)
                ComposerKt.set(setModifier, composer, materializedColumn)
                SliderComposable.render(ModifierFactory.fillMaxWidth(modifier, 1f), 0.5f, ColorResources.colorResource(composer, 2131101903), composer, 54, 0)
                val verticalSpace = 14f
                LayoutHelpers.spacer(composer, ModifierFactory.height(modifier, verticalSpace))
                val title = MealComposables.getStringRes(composer, 2132022349)
                val subtitle = MealComposables.getStringRes(composer, 2132022346)
                val badgeColor = ColorResources.colorResource(composer, 2131099968)
                composerImpl.startReplaceGroup(1990572732)
                val horizontalPadding = 8f
                var titleModifier: Modifier = LayoutHelpers.paddingDefault(modifier, horizontalPadding, 0f, 2)
                if (state.isLoading) {
                    titleModifier = titleModifier.then(shimmerForegroundEffect(modifier, null, null, composer, 0, 3))
                }
                composerImpl.endReplaceGroup()
                val titleFont = MealComposables.fontFamily(UiUtils.font(2131296257))
                val titleSize = 18.sp
                val titleColor = ColorResources.colorResource(composer, 2131099951)
                val titleStyle = TextStyle2(titleColor, titleSize, null, titleFont, 0L, null, 0, 0, 0L, null, null, 16777180)
                val titleAlign = TextAlignment(3)
                // Still the bare modifier when the spacer below uses it. The shimmer is assigned
                // only afterwards.
                var badgeModifier: Modifier = modifier
                TextRenderer.render(title, titleModifier, 0L, null, 0L, null, null, 0L, null, titleAlign, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
                    130044)
                val sectionSpace = 20f
                LayoutHelpers.spacer(composer, ModifierFactory.height(badgeModifier, sectionSpace))
                composerImpl.startReplaceGroup(1990592637)
                if (state.isLoading) {
                    badgeModifier = shimmerForegroundEffect(modifier, null, null, composer, 0, 3)
                }
                composerImpl.endReplaceGroup()
                val badgeBackground = LayoutHelpers.padding(BackgroundHelpers.applyBackground(badgeModifier, badgeColor, RoundedShapes.percent(50)), 16f, verticalSpace)
                composerImpl.startReplaceGroup(1990604059)
                val badgeChanged = composerImpl.changed(state)
                var badgeClick = composerImpl.rememberedValue()
                if (badgeChanged || badgeClick === Composer.Empty) {
                    // Action 16 distinguishes this badge click from the two actions used by kind
                    // 0.
                    badgeClick = RecipeStateAction(state, 16)
                    composerImpl.updateRememberedValue(badgeClick)
                }
                val onBadgeClick = badgeClick as Function0<*>
                composerImpl.endReplaceGroup()
                val clickableBadge = ModifierExtensions.clickableWithDelay(badgeBackground, 1000L, onBadgeClick)
                val centerVertically = AlignmentConstants.centerVertically
                val rowPolicy = RowKt.rowMeasurePolicy(Arrangements.center, centerVertically, composer, 54)
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocals = composerImpl.currentCompositionLocalMap
                val rowModifier = ComposedModifiers.materialize(composer, clickableBadge)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposerKt.set(setMeasurePolicy, composer, rowPolicy)
                ComposerKt.set(setLocals, composer, rowLocals)
                LayoutNodeHelpers.updateKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, initNode)
                ComposerKt.set(setModifier, composer, rowModifier)
                val iconModifier = ModifierFactory.height(ModifierFactory.width(modifier, 15f), 18f)
                val icon = PainterResources.painterResource(2131232879, composer, 0)
                // The icon tint and the subtitle colour use the same resource, so the badge reads
                // as one colour.
                val iconColor = ColorResources.colorResource(composer, 2131099846)
                BackgroundHelpers.image(icon, "", iconModifier, null, null, 0f, TintFilter(iconColor, 5), composer, 440, 56)
                LayoutHelpers.spacer(composer, ModifierFactory.width(modifier, 4f))
                val subtitleFont = MealComposables.fontFamily(UiUtils.font(2131296257))
                val subtitleSize = 14.sp
                val subtitleColor = ColorResources.colorResource(composer, 2131099846)
                TextRenderer.render(subtitle, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle2(subtitleColor, subtitleSize, null, subtitleFont, 0L, null, 0, 0, 0L, null, null, 16777180), composer, 0, 0, 131070)
                // Closes the badge row node. The following spacers belong to the column.
                composerImpl.endNode()
                LayoutHelpers.spacer(composer, ModifierFactory.height(modifier, sectionSpace))
                // horizontalPadding is reused as a vertical gap, so the bottom spacing totals 20 +
                // 8 = 28 before the final spacer.
                LayoutHelpers.spacer(composer, ModifierFactory.height(modifier, horizontalPadding))
                LayoutNodeHelpers.spacerThenEndNode(modifier, (stateHolder.value as Dimension).value, composer, composerImpl, true)
                composerImpl.endNode()
            }
        }
    }
}
