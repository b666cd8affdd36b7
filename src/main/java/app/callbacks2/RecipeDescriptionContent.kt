/*
 * Builds a recipe-unlock footer as a composable that takes an AnimatedVisibilityScope, in one of
 * two layouts chosen by kind. Both layouts put a divider, a title, a rounded clickable badge and
 * trailing spacers in a full-width column inside a box with a background. Kind 0 switches its
 * texts and colors on how many recipes are unlocked, and every other kind uses fixed ones. While
 * state is loading, the title, the badge and, in kind 0, the description get a shimmer. Each click
 * handler is a RecipeStateAction held by remember, keyed on state, and the last spacer's height is
 * read from stateHolder on every composition.
 */
package app.callbacks2

import androidx.compose.animation.AnimatedVisibilityScope
import com.dalrivo.technologies.Draleto.refactor.core.bases.shimmerForegroundEffect
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import lambdas.ModifierLambda
import modifiers.ModifierExtensions
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.MutableState

/**
 * state drives the texts, the shimmer and the click actions. stateHolder supplies the bottom
 * spacer height and must hold a Dp. kind 0 selects the unlock-count layout, and every other value
 * selects the fixed layout.
 */
class RecipeDescriptionContent(
    val state: RecipeUiState,
    val stateHolder: MutableState<*>,
    val kind: Int
) {
    /**
     * p1 is not read.
     */
    @Composable
    operator fun invoke(p1: AnimatedVisibilityScope) {
        // Only 0 is matched explicitly, so negative and larger kinds all fall through to the fixed
        // layout.
        when (kind) {
            0 -> {
                val modifier = Modifier
                val background = modifier.fillMaxWidth().background(
                    colorResource(2131101761),
                    RectangleShape
                )
                val state = state
                // While the lazy column is scrolling, the ModifierLambda(15) decoration is left
                // off and the box keeps only the full-width background. Otherwise the decoration
                // is chained after the background.
                val rootModifier = if (!state.isScrollingLazyColumn) background.then(ModifierExtensions.decorate(modifier, ModifierLambda(15))) else background
                Box(rootModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                val columnModifier = modifier.fillMaxWidth()
                val centerHorizontally = Alignment.CenterHorizontally
                Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = centerHorizontally) {
                HorizontalDivider(modifier.fillMaxWidth(), 0.5.dp, colorResource(2131101903))
                val verticalSpace = 14f
                Spacer(modifier.height(verticalSpace.dp))
                val title: String
                // Three is the threshold: at 3 or more unlocked, the unlocked texts are used.
                // Below it, the title is formatted with the remaining count, for example 1
                // unlocked gives 3 - 1 = 2. A negative size such as -2 would give 5, which
                // coerceIn caps at 3.
                if (state.unlockedRecipeIdSize >= 3) {
                    title = stringResource(2132022692)
                } else {
                    title = stringResource(2132022343,
                            (3 - state.unlockedRecipeIdSize).coerceIn(0, 3).toString()
                    )
                }
                // The description, badge text, icon tint and badge background all use the same >=
                // 3 test, so all four switch together with the title.
                val description = if (state.unlockedRecipeIdSize >= 3) stringResource(2132019019)
                    else stringResource(2132021142)
                val badgeText = if (state.unlockedRecipeIdSize >= 3) stringResource(2132022346)
                    else stringResource(2132022345)
                val iconColor = if (state.unlockedRecipeIdSize >= 3) colorResource(2131099846)
                    else colorResource(2131100541)
                val badgeColor = if (state.unlockedRecipeIdSize >= 3) colorResource(2131099968)
                    else colorResource(2131099951)
                // The shimmer is added only while loading.
                val horizontalPadding = 5f
                // The shimmer is chained after the padding rather than replacing it, so the 5 dp
                // side inset stays while loading.
                var titleModifier: Modifier = modifier.padding(horizontal = horizontalPadding.dp)
                if (state.isLoading) {
                    titleModifier = titleModifier.then(modifier.shimmerForegroundEffect())
                }
                val titleFont = FontFamily(Font(2131296257))
                val titleSize = 18.sp
                val titleColor = colorResource(2131099951)
                val titleStyle = TextStyle(color = titleColor, fontSize = titleSize, fontFamily = titleFont)
                // badgeModifier is still the plain Modifier when the spacer below uses it, so the
                // spacer above the badge never gets the shimmer.
                var badgeModifier: Modifier = modifier
                Text(title, titleModifier, style = titleStyle)
                val sectionSpace = 20f
                Spacer(badgeModifier.height(sectionSpace.dp))
                if (state.isLoading) {
                    // Assigning instead of chaining loses nothing here, because badgeModifier has
                    // no elements yet.
                    badgeModifier = modifier.shimmerForegroundEffect()
                }
                // A 50 percent corner shape makes a pill. Because padding follows the background,
                // the 16 by 14 dp inset lies inside the colored area.
                val badgeBackground = badgeModifier.background(badgeColor, RoundedCornerShape(50)).padding(horizontal = 16f.dp, vertical = verticalSpace.dp)
                // The click lambda is rebuilt only when state changed.
                // Otherwise the same instance is reused, so the clickable modifier sees no new
                // lambda.
                val onBadgeClick = remember(state) {
                    // RecipeStateAction gets state and code 14. The description passes 15, and the
                    // fixed layout's badge passes 16.
                    RecipeStateAction(state, 14)
                } as Function0<*>
                // Every click handler in this file passes the same 1000L delay to
                // clickableWithDelay.
                val clickableBadge = ModifierExtensions.clickableWithDelay(badgeBackground, 1000L, onBadgeClick)
                val centerVertically = Alignment.CenterVertically
                Row(clickableBadge, horizontalArrangement = Arrangement.Center, verticalAlignment = centerVertically) {
                val iconModifier = modifier.width(15f.dp).height(18f.dp)
                // the badge text shares the icon tint
                val badgeTextColor = iconColor
                Image(painterResource(2131232879), "", iconModifier, colorFilter = ColorFilter.tint(badgeTextColor))
                Spacer(modifier.width(4f.dp))
                val badgeFont = FontFamily(Font(2131296257))
                val badgeSize = 14.sp
                Text(badgeText,
                    style = TextStyle(color = badgeTextColor, fontSize = badgeSize, fontFamily = badgeFont))
                // The row for the badge ends before the
                // spacer, which belongs to the column.
                }
                // This spacer uses the plain modifier, so it is never shimmered, even while the
                // badge is.
                Spacer(modifier.height(sectionSpace.dp))
                var descriptionModifier: Modifier = modifier.padding(horizontal = horizontalPadding.dp)
                if (state.isLoading) {
                    descriptionModifier = descriptionModifier.then(modifier.shimmerForegroundEffect())
                }
                // Same remember pattern as the badge, but with action 15.
                val onDescriptionClick = remember(state) {
                    RecipeStateAction(state, 15)
                } as Function0<*>
                val clickableDescription = ModifierExtensions.clickableWithDelay(descriptionModifier, 1000L, onDescriptionClick)
                val descriptionFont = FontFamily(Font(2131296258))
                val descriptionSize = 14.sp
                val descriptionColor = colorResource(2131099951)
                // The modifier passed here already carries the padding, the optional shimmer and
                // the delayed click, so taps on the highlighted description trigger action 15.
                HighlightedText(clickableDescription, description, "Example Plus", "Example Plus",
                    TextStyle(color = descriptionColor, fontSize = descriptionSize, fontFamily = descriptionFont, textAlign = TextAlign.Center))
                // Kind 0 ends with 8 dp plus the held Dp. For example, 24 dp held gives 32 dp of
                // space below the description.
                Spacer(modifier.height(8f.dp))
                // stateHolder.value must be a Dp, or this cast throws ClassCastException.
                Spacer(modifier.height((stateHolder.value as Dp).value.dp))
                }
                // Closes the box opened first.
                }
            }

            else -> {
                // Like kind 0, this layout uses the same box, background rule and divider, but it
                // has an 8 dp side padding, a centered title and no description.
                val modifier = Modifier
                val background = modifier.fillMaxWidth().background(
                    colorResource(2131101761),
                    RectangleShape
                )
                val state = state
                val rootModifier = if (!state.isScrollingLazyColumn) background.then(ModifierExtensions.decorate(modifier, ModifierLambda(15))) else background
                Box(rootModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                val columnModifier = modifier.fillMaxWidth()
                val centerHorizontally = Alignment.CenterHorizontally
                Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = centerHorizontally) {
                HorizontalDivider(modifier.fillMaxWidth(), 0.5.dp, colorResource(2131101903))
                val verticalSpace = 14f
                Spacer(modifier.height(verticalSpace.dp))
                // None of these values depend on unlockedRecipeIdSize. The subtitle string, badge
                // color and icon tint use the same resources as kind 0's 3-or-more case.
                val title = stringResource(2132022349)
                val subtitle = stringResource(2132022346)
                val badgeColor = colorResource(2131099968)
                val horizontalPadding = 8f
                // horizontalPadding is 8 here and is reused below as a spacer height.
                var titleModifier: Modifier = modifier.padding(horizontal = horizontalPadding.dp)
                if (state.isLoading) {
                    titleModifier = titleModifier.then(modifier.shimmerForegroundEffect())
                }
                val titleFont = FontFamily(Font(2131296257))
                val titleSize = 18.sp
                val titleColor = colorResource(2131099951)
                val titleStyle = TextStyle(color = titleColor, fontSize = titleSize, fontFamily = titleFont)
                val titleAlign = TextAlign.Center
                var badgeModifier: Modifier = modifier
                Text(title, titleModifier, textAlign = titleAlign, style = titleStyle)
                val sectionSpace = 20f
                Spacer(badgeModifier.height(sectionSpace.dp))
                // As in kind 0, the shimmer replaces the still-empty badge modifier after the
                // spacer above has been composed.
                if (state.isLoading) {
                    badgeModifier = modifier.shimmerForegroundEffect()
                }
                val badgeBackground = badgeModifier.background(badgeColor, RoundedCornerShape(50)).padding(horizontal = 16f.dp, vertical = verticalSpace.dp)
                val onBadgeClick = remember(state) {
                    RecipeStateAction(state, 16)
                } as Function0<*>
                val clickableBadge = ModifierExtensions.clickableWithDelay(badgeBackground, 1000L, onBadgeClick)
                val centerVertically = Alignment.CenterVertically
                Row(clickableBadge, horizontalArrangement = Arrangement.Center, verticalAlignment = centerVertically) {
                val iconModifier = modifier.width(15f.dp).height(18f.dp)
                val icon = painterResource(2131232879)
                val iconColor = colorResource(2131099846)
                Image(icon, "", iconModifier, colorFilter = ColorFilter.tint(iconColor))
                Spacer(modifier.width(4f.dp))
                val subtitleFont = FontFamily(Font(2131296257))
                val subtitleSize = 14.sp
                // The subtitle color is resolved on its own instead of reusing the icon tint,
                // though both read the same resource.
                val subtitleColor = colorResource(2131099846)
                Text(subtitle,
                    style = TextStyle(color = subtitleColor, fontSize = subtitleSize, fontFamily = subtitleFont))
                // Closes the badge row. The following spacers belong to the column.
                }
                // Three spacers stack below the badge: 20 dp, then the 8 dp padding value used as
                // a height, then the held Dp. For example, 12 dp held gives 40 dp in total.
                Spacer(modifier.height(sectionSpace.dp))
                Spacer(modifier.height(horizontalPadding.dp))
                Spacer(modifier.height((stateHolder.value as Dp).value.dp))
                }
                }
            }
        }
    }
}
