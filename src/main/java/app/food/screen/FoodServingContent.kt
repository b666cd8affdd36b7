/*
 * Provides two composables for the food serving area. FoodServingContent draws a bordered,
 * single-line text of the selected serving. Tapping it opens a drop-down only when serving options
 * exist. Picking an option forwards it to the state's callback and closes the menu. The menu is at
 * least as wide as the parent's maximum width and is shifted by the caller's offset state.
 * FoodServingBanner moves a box vertically and fades its image and caption independently through
 * separate alpha states.
 */
package app.food.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.menus.DropDownMenuComponent as CustomDropDownMenu
import modifiers.noRippleClickable
import ui.scaledFontSize
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem

/**
 * Serving selector: shows the selected serving and opens a drop-down with the serving options.
 */
@Composable
fun BoxWithConstraintsScope.FoodServingContent(
    spacing: Dp,
    food: FoodUiState,
    dropDownOffset: MutableFloatState,
) {
    // Converts the parent's maximum width from pixels to dp, so the menu's minimum width matches
    // the selector.
    val selectorWidth = with(LocalDensity.current) { constraints.maxWidth.toDp() }
    // Open flag for the menu; it is remembered without keys, so it survives recomposition and is
    // not reset when food changes.
    val expanded = remember { mutableStateOf(false) }
    val selectorModifier = Modifier
        .border(0.5.dp, colorResource(2131101751), RoundedCornerShape(spacing))
        .padding(horizontal = 6.dp, vertical = 14.dp)
        .fillMaxWidth()
    // Keyed on food so the lambda sees the current options; with an empty list a tap sets the flag
    // to false, so the menu stays closed.
    val onSelectorClick: () -> Unit = remember(food) {
        { expanded.value = food.servingOptions.isNotEmpty() }
    }
    // Shows an empty string while no serving is selected, and the selector stays clickable.
    Text(
        text = food.selectedServingText ?: "",
        modifier = selectorModifier.noRippleClickable(onSelectorClick),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = TextStyle(
            color = colorResource(2131099951),
            fontSize = scaledFontSize(14),
            fontFamily = FontFamily(Font(2131296258)),
        ),
    )
    // Builds one DropDownItem per option, passing the option string as both of its first two
    // arguments.
    val items = food.servingOptions.map { option ->
        val onSelect: (String) -> Unit = remember(food, option) {
            { _: String ->
                food.onClickSpinnerServing(option)
                // Runs after the state callback, so any selection also closes the menu.
                expanded.value = false
            }
        }
        // The click passes option itself, and onSelect ignores its argument in favor of the
        // captured option.
        DropDownItem(option, option, onClickItem = { onSelect(option) })
    }
    // Dismissal only clears the open flag and reports no selection.
    val onDismiss: () -> Unit = remember { { expanded.value = false } }
    // The float state is read during composition, so changing it recomposes and moves the menu;
    // its value is taken as dp, e.g. 12f shifts the menu 12 dp vertically.
    CustomDropDownMenu(
        modifier = Modifier.widthIn(min = selectorWidth),
        expanded = expanded.value,
        items = items,
        offset = DpOffset(0.dp, dropDownOffset.floatValue.dp),
        onDismissRequest = onDismiss,
    )
}

/**
 * Animated banner with an image and its caption, each faded by its own state.
 */
@Composable
fun AnimatedVisibilityScope.FoodServingBanner(
    offsetY: Float,
    imageAlpha: State<Float>,
    textAlpha: State<Float>,
) {
    // Nested layer alphas multiply, so the box stays opaque and each child is faded only by its
    // own state.
    val boxLayer: GraphicsLayerScope.() -> Unit = remember(imageAlpha, textAlpha, offsetY) {
        {
            // graphicsLayer translation is in pixels, so offsetY moves the box by that many
            // pixels, not dp.
            translationY = offsetY
            alpha = 1f
        }
    }
    // The box takes the size of its largest child and centers the image and caption over each
    // other.
    Box(
        modifier = Modifier.graphicsLayer(boxLayer).wrapContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Reading imageAlpha.value inside the layer block defers the read to drawing, so alpha
        // changes redraw the image without recomposing it.
        val imageLayer: GraphicsLayerScope.() -> Unit = remember(imageAlpha) {
            { alpha = imageAlpha.value }
        }
        // Fixed at 180 by 50 dp; the caption's string resource doubles as its content description.
        Image(
            painter = painterResource(2131233650),
            contentDescription = stringResource(2132021780),
            modifier = Modifier.width(180.dp).height(50.dp).graphicsLayer(imageLayer),
        )
        // Same deferred read as the image, driven only by the caption's own state.
        val textLayer: GraphicsLayerScope.() -> Unit = remember(textAlpha) {
            { alpha = textAlpha.value }
        }
        // The 20 dp horizontal padding keeps the caption off the edges; its 22 sp size is fixed,
        // unlike the scaled selector text.
        Text(
            text = stringResource(2132021780),
            modifier = Modifier.padding(horizontal = 20.dp).graphicsLayer(textLayer),
            color = colorResource(2131099951),
            fontSize = 22.sp,
            fontFamily = FontFamily(Font(2131296257)),
            textAlign = TextAlign.Center,
        )
    }
}
