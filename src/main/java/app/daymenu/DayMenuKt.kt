/*
 * Builds a day context menu as a Compose popup: DayMenuPopup places a Popup with
 * DayMenuPositionProvider and animates DayMenuContent in and out. DayMenuContent walks a list of
 * ShareItem values and draws each one according to its runtime kind. The theme colors are chosen
 * once in DayMenuContent and passed down to MenuItemRow, LabeledIconItem and SingleIconItem. A tap
 * on a MenuItemRow runs the item action and then the dismiss callback, while a tap on a
 * LabeledIconItem hands the row's last layout coordinates to its action.
 */
@file:JvmName("DayMenuKt")

package app.daymenu

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import design.menuShadow
import modifiers.noRippleClickable
import theme.AppTextStyles.headerStyle as headerTextStyle
import theme.AppTextStyles.itemStyle as itemTextStyle

/**
 * List order is render order. DividerItem.INSTANCE and SpacerItem.INSTANCE are matched by equality
 * in DayMenuContent, so the same instance can appear more than once. The paste entry has
 * hasSettings = false, so MenuItemRow draws it at 0.4 alpha and picks its color resource
 * differently.
 */
val menuItems = listOf<ShareItem>(
        ShareMenuItem("copy", "Copiar día", android.R.drawable.ic_menu_save),
        DividerItem.INSTANCE,
        ShareMenuItem("paste", "Pegar día", android.R.drawable.ic_menu_set_as, hasSettings = false),
        ShareMenuItem("clear", "Vaciar día", android.R.drawable.ic_delete, onClick = {}),
        SpacerItem.INSTANCE,
        ShareActionItem("share", "Compartir día") {},
        DividerItem.INSTANCE,
        ShareActionHeaderItem("share", "Compartir día") {}
    )

@Composable
fun DayMenuContent(
    modifier: Modifier,
    minWidth: Dp,
    items: List<ShareItem>,
    onDismiss: () -> Unit
) {
    // Colors come from the system dark-theme flag once here and reach the rows as parameters.
    val isDark = isSystemInDarkTheme()
    val backgroundColor = if (isDark) Color(0xFF1E1E1E) else Color.White
    val contentColor = if (isDark) Color(0xFFE0E0E0) else Color.Black
    val dividerColor = Color(if (isDark) 0xFF333333 else 0xFFF0F0F0)
    val borderColor = if (isDark) Color.Black.copy(alpha = 0.5f) else Color(0xFFE0E0E0)
    // An Int argument is a percentage of the shorter side for each corner, not dp, so the radius
    // grows with the menu's size.
    val shape = RoundedCornerShape(12)

    // IntrinsicSize.Max sizes the menu to its widest row's intrinsic width, so fillMaxWidth rows
    // share that width instead of filling the popup window. widthIn then raises it to at least
    // minWidth.
    val sizedModifier = modifier.width(IntrinsicSize.Max).widthIn(min = minWidth)
    // La sombra solo se aplica en tema claro
    val boxModifier = if (!isSystemInDarkTheme()) {
        sizedModifier.then(Modifier.menuShadow(shape, 0.dp))
    } else {
        sizedModifier
    }

    // The clip is set on the inner Surface and not on boxModifier, so the outer Box that carries
    // the shadow is not clipped.
    Box(modifier = boxModifier) {
        Surface(
            modifier = Modifier.clip(shape),
            shape = shape,
            color = backgroundColor
        ) {
            Column {
                // Items are drawn from top to bottom, and any ShareItem kind not matched below
                // draws nothing.
                items.forEach { item ->
                    when (item) {
                        is ShareMenuItem -> MenuItemRow(item, contentColor, onDismiss)
                        is ShareActionItem -> LabeledIconItem(item, contentColor)
                        is ShareActionHeaderItem -> SingleIconItem(item, contentColor)
                        // Divider and spacer entries are singletons, matched by equality rather
                        // than by a type check.
                        DividerItem.INSTANCE -> HorizontalDivider(color = dividerColor)
                        SpacerItem.INSTANCE -> Spacer(modifier = Modifier.height(8.dp))
                        else -> {}
                    }
                }
            }
        }
    }
}

@Composable
@JvmName("DayMenuPopup") // Java restart lambda ShareSheetLambda calls it; the Dp parameter would mangle the name
fun DayMenuPopup(
    expanded: Boolean,
    onDismiss: () -> Unit,
    anchorBounds: IntRect?,
    maxHeight: Dp = 250.dp,
    backgroundColor: Offset? = null,
    isBoton: Boolean = false,
    contentColor: Brush? = null,
    items: List<ShareItem>,
    modifier: Boolean = false
) {
    // With a null anchor nothing is composed, not even an exit animation.
    if (anchorBounds != null) {
        // Controla la visibilidad con animación
        val visibilityState = remember { MutableTransitionState(false) }
        // Assigning targetState on each recomposition starts the enter or exit transition whenever
        // expanded changes. remember keeps the state across recompositions.
        visibilityState.targetState = expanded

        // Solo renderiza si está visible o en animación
        if (visibilityState.currentState || visibilityState.targetState) {
            var popupSize by remember { mutableStateOf<IntSize?>(null) }
            val density = LocalDensity.current
            // The provider is rebuilt only when the anchor or the modifier flag changes. Density
            // is read when the provider is built and is not a key.
            val positionProvider = remember(anchorBounds, modifier) {
                DayMenuPositionProvider(
                    anchorBounds = anchorBounds,
                    subMenu = modifier,
                    density = density.density
                )
            }

            // focusable = true lets the popup take focus, so back presses and outside taps reach
            // onDismissRequest.
            Popup(
                popupPositionProvider = positionProvider,
                onDismissRequest = onDismiss,
                properties = PopupProperties(focusable = true)
            ) {
                // After expanded turns false, currentState stays true until the exit animation
                // ends, so the Popup remains composed long enough to animate out.
                AnimatedVisibility(visibleState = visibilityState) {
                    // The content's minimum width comes from maxHeight, which defaults to 250.dp.
                    DayMenuContent(
                        modifier = Modifier.onSizeChanged { popupSize = it },
                        minWidth = maxHeight,
                        items = items,
                        onDismiss = onDismiss
                    )
                }
            }
        }
    }
}

@Composable
fun MenuItemRow(
    item: ShareMenuItem,
    contentColor: Color,
    onDismiss: () -> Unit
) {
    // Color del tema para texto e ícono; sin resaltado se usa el color del contenido
    val iconColor = if (!item.hasSettings) colorResource(2131099951) else colorResource(2131102035)
    // A highlighted item uses one of two color resources, chosen by hasSettings. An item that is
    // not highlighted always uses contentColor.
    val tintColor = iconColor.takeIf { item.highlighted } ?: contentColor
    // The alpha is applied after the click modifier, so a dimmed item with hasSettings false still
    // responds to taps.
    val alpha = if (item.hasSettings) 1f else 0.4f

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable {
                // The item action runs before dismissal, so it executes while the menu is still
                // composed.
                item.onClick()
                onDismiss()
            }
            .padding(start = 30.dp, top = 6.dp, end = 16.dp, bottom = 6.dp)
            .graphicsLayer { this.alpha = alpha },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Aplicar el color del tema al texto
        Text(
            text = item.label,
            color = tintColor,
            style = itemTextStyle().copy(fontSize = 16.sp)
        )

        // The weighted spacer takes all remaining width and pushes the icon to the end edge.
        Spacer(modifier = Modifier.weight(1f))
        // Aplicar el color del tema al ícono
        Image(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(tintColor)
        )
    }
}

@Composable
fun SingleIconItem(
    item: ShareActionHeaderItem,
    contentColor: Color
) {
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val density = LocalDensity.current
    val itemWidth = remember { mutableFloatStateOf(0f) }

    // This row has no click handler and only shows the title between two icons.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { itemWidth.floatValue = it.width.toFloat() }
            .padding(start = 15.dp, top = 6.dp, end = 15.dp, bottom = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // This start icon uses the same drawable as LabeledIconItem's start icon, rotated 90
        // degrees. The title's 20.dp start padding places it after the icon.
        Image(
            painter = painterResource(2131232892),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .rotate(90f),
            colorFilter = ColorFilter.tint(contentColor)
        )

        // Texto
        Text(
            text = item.title,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp),
            color = contentColor,
            style = headerTextStyle().copy(fontSize = 16.sp)
        )
        Image(
            painter = painterResource(2131232891),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterEnd),
            colorFilter = ColorFilter.tint(contentColor)
        )
    }
}

@Composable
fun LabeledIconItem(
    item: ShareActionItem,
    contentColor: Color
) {
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    val density = LocalDensity.current

    // onGloballyPositioned keeps the row's latest coordinates for the click to pass on. The value
    // is null until the first layout.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates.value = it }
            .noRippleClickable { item.onClick(coordinates.value) }
            .padding(top = 6.dp, end = 15.dp, bottom = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // The Box has no start padding, so the 15.dp inset exists only on this icon, and the title
        // uses its own 35.dp offset.
        Image(
            painter = painterResource(2131232892),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 15.dp),
            colorFilter = ColorFilter.tint(contentColor)
        )

        // Texto
        Text(
            text = item.title,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 35.dp),
            color = contentColor,
            style = itemTextStyle().copy(fontSize = 16.sp)
        )
        // The end icon is fixed at 24.dp and sits inside the Box's 15.dp end padding.
        Image(
            painter = painterResource(2131232891),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterEnd),
            colorFilter = ColorFilter.tint(contentColor)
        )
    }
}
