/*
 * Draws one of several small Compose layouts from a single object, picked by kind: a label row
 * with an optional progress spinner, a dismissible banner with a title and a button, or a
 * localized emoji category header. The context supplies strings, and the state's value is read
 * during composition, so changing it makes Compose redraw the content. The state's value has to
 * match the kind: it is read as a Boolean in kinds 0, 3, 4, 5 and the fallback, and as an
 * EmojiCategory in kind 2. Kind 1 only passes the state on to its icon's click action.
 */
package app.ui.compose2

import android.content.Context
import modifiers.ModifierExtensions
import app.ui.utils.TextSizes
import components.Widgets
import model.EmojiCategory
import theme.AppColors
import theme.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter

/**
 * Contenus composables regroupés dans une seule classe ; `kind` choisit
 * le contenu rendu par [invoke].
 */
class EmojiPickerLambda(
    @JvmField val context: Context,
    @JvmField val visibleState: MutableState<*>,
    @JvmField val kind: Int,
) {

    /**
     * Each branch casts p1 to a fixed type, so an argument of any
     * other type throws ClassCastException before anything is drawn. Any kind outside 0 to 5 falls
     * to the last branch, and the result is always Unit.
     */
    @Composable
    operator fun invoke(p1: Any?): Any {
        // Modifier is the empty starting modifier, and every element chains from it afresh, so a
        // chain built for one element (such as fillWidth) never carries over to a sibling.
        val modifier = Modifier
        when (kind) {
            0 -> {
                val rowScope = p1 as RowScope
                val alignment = Alignment.CenterVertically
                // visibleState.value must hold a Boolean here; if it holds null or any other type,
                // the cast below throws during composition.
                Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = alignment) {
                    val string: String = context.getString(2132018602)
                    val fontFamily = FontFamily(Widgets.font(2131296259))
                    Text(string, color = AppColors.buttonText, fontSize = 16.sp, fontFamily = fontFamily)
                    // Indicateur de chargement tant que l'état est faux
                    if (!(visibleState.value as Boolean)) {
                        // size comes before padding, so the spinner's box is 20dp by 20dp and the
                        // 4dp start padding is taken from inside it, leaving 16dp of width for the
                        // spinner itself.
                        Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp))
                    }
                }
            }
            1 -> {
                val visibilityScope = p1 as AnimatedVisibilityScope
                val fillWidth = modifier.fillMaxWidth()
                val sidePadding = 20f
                // Padding is applied before clip and background, so the 20dp sides and 25dp bottom
                // become margin outside the rounded, coloured card rather than space inside it.
                val padded = fillWidth.padding(start = sidePadding.dp, end = sidePadding.dp, bottom = 25.dp)
                val cornerRadius = 12f
                // clip, background and border all use the same 12dp radius so the fill, the 1dp
                // outline and any clipped child share the same corners.
                val bannerModifier = padded.clip(RoundedCornerShape(cornerRadius.dp))
                        .background(colorResource(2131101327), RoundedCornerShape(cornerRadius.dp))
                        .border(1f.dp, colorResource(2131101328), RoundedCornerShape(cornerRadius.dp))
                Box(bannerModifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
                // align comes from BoxScope and only works inside the Box content; the 10.5dp and
                // 12.5dp offsets place the 15dp icon near the top-end corner.
                val iconPosition = modifier.align(Alignment.TopEnd).padding(top = 10.5.dp, end = 12.5.dp)
                val iconSize = 15f
                // The icon's click action gets the same context and visibleState as this object,
                // with 0 as its third argument, so tapping it can act on the state that drives
                // this content.
                val iconModifier = ModifierExtensions.clickableWith(iconPosition.size(iconSize.dp), IconClickAction(context, visibleState, 0))
                val iconPainter = painterResource(2131232442)
                val iconTint = colorResource(2131099951)
                Image(iconPainter, "", iconModifier, colorFilter = ColorFilter.tint(iconTint))
                val columnArrangement = Arrangement.Top
                val startAlignment = Alignment.Start
                Column(modifier, verticalArrangement = columnArrangement, horizontalAlignment = startAlignment) {
                    val centerVertically = Alignment.CenterVertically
                    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = centerVertically) {
                        val spacerWidth = 16f
                        // This 16dp spacer and the one after the trailing image give the row the
                        // same inner padding at both ends.
                        Spacer(modifier.width(spacerWidth.dp))
                        Column(modifier, verticalArrangement = columnArrangement, horizontalAlignment = startAlignment) {
                            // The vertical gaps reuse other sizes: 15dp from iconSize above and
                            // below the button block, and 12dp from cornerRadius between the title
                            // and the button, so changing those values also moves these gaps.
                            Spacer(modifier.height(iconSize.dp))
                            val title = stringResource(2132019855)
                            val titleSize = 16.sp
                            Text(title, color = colorResource(2131099951), fontSize = titleSize, fontFamily = FontFamily(Widgets.font(2131296259)))
                            Spacer(modifier.height(cornerRadius.dp))
                            // The 45dp button height is passed through app.misc.G0_2.y with 3
                            // before background and clip are added, so the background and the clip
                            // follow whatever modifier comes back.
                            val buttonSize = app.misc.G0_2.y(modifier.height(45.dp), 3)
                            val buttonColor = colorResource(2131099968)
                            val buttonRadius = 10f
                            // The background is drawn with the same 10dp rounded shape that clip
                            // then applies, so the button's fill and its clipped content share one
                            // outline.
                            val buttonModifier = ModifierExtensions.clickableWith(
                                    buttonSize.background(buttonColor, RoundedCornerShape(buttonRadius.dp)).clip(RoundedCornerShape(buttonRadius.dp)),
                                    ButtonClickAction(context, 0))
                            // Center arrangement and alignment keep the label in the middle of the
                            // 45dp button.
                            Column(buttonModifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                                // The label's horizontal padding reuses cornerRadius, which is
                                // 12dp on each side.
                                val labelModifier = modifier.padding(horizontal = cornerRadius.dp)
                                val label = stringResource(2132019854)
                                val labelSize = 14.sp
                                val labelFont = FontFamily(Widgets.font(2131296259))
                                Text(label, labelModifier, colorResource(2131099846), fontSize = labelSize, fontFamily = labelFont)
                            }
                            Spacer(modifier.height(iconSize.dp))
                        }
                        // weight(1f, fill = true) takes all the width left over in the row, which
                        // pushes the image and the final spacer to the end edge.
                        Spacer(Modifier.weight(1.0f, true))
                        Image(painterResource(2131233249), "")
                        Spacer(modifier.width(spacerWidth.dp))
                    }
                }
                }
            }
            2 -> {
                // Kind 2 expects visibleState to hold an EmojiCategory; any other value throws at
                // the cast when name is read.
                val itemScope = p1 as LazyGridItemScope
                val headerModifier = modifier.height(20.dp).padding(start = 4.dp)
                val alignment = Alignment.CenterVertically
                Row(headerModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = alignment) {
                    // Libellé localisé de la catégorie
                    val categoryName = (visibleState.value as EmojiCategory).name
                    // The match is on the exact, case-sensitive name, so "Food & Drink" gets its
                    // own string, while "food & drink", or any name not listed, falls to the else
                    // string.
                    val string: String = when (categoryName) {
                        "Smileys & Emotion" -> context.getString(2132018372)
                        "Food & Drink" -> context.getString(2132018369)
                        "Animals & Nature" -> context.getString(2132018366)
                        "Travel & Places" -> context.getString(2132018374)
                        "Activities" -> context.getString(2132018365)
                        "Symbols" -> context.getString(2132018373)
                        "Objects" -> context.getString(2132018370)
                        "Flags" -> context.getString(2132018368)
                        "People & Body" -> context.getString(2132018371)
                        else -> context.getString(2132018367)
                    }
                    // The font size comes from TextSizes.scaled(14) rather than a fixed sp value,
                    // and copy keeps every other field of the base style.
                    val style = AppTextStyles.base().copy(fontSize = TextSizes.scaled(14))
                    Text(string, color = colorResource(2131099847), style = style)
                }
            }
            3 -> {
                val rowScope = p1 as RowScope
                // Kinds 3 and 4 draw the same black label and spinner; the only difference is Top
                // versus CenterVertically alignment, which matters when the spinner and the text
                // differ in height.
                Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    val string: String = context.getString(2132017217)
                    val fontFamily = FontFamily(Widgets.font(2131296259))
                    Text(string, color = Color.Black, fontSize = 16.sp, fontFamily = fontFamily)
                    // The same Boolean requirement holds here: the spinner shows only while the
                    // value is false.
                    if (!(visibleState.value as Boolean)) {
                        Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp))
                    }
                }
            }
            4 -> {
                val rowScope = p1 as RowScope
                val alignment = Alignment.CenterVertically
                Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = alignment) {
                    val string: String = context.getString(2132017217)
                    val fontFamily = FontFamily(Widgets.font(2131296259))
                    Text(string, color = Color.Black, fontSize = 16.sp, fontFamily = fontFamily)
                    if (!(visibleState.value as Boolean)) {
                        Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp))
                    }
                }
            }
            5 -> {
                val rowScope = p1 as RowScope
                // Unlike kinds 0, 3, 4 and the else branch, this one opens no row. The text and
                // indicator are emitted into the caller's layout.
                val string: String = context.getString(2132017217)
                val fontFamily = FontFamily(Widgets.font(2131296259))
                Text(string, color = Color.Black, fontSize = 16.sp, fontFamily = fontFamily)
                if (!(visibleState.value as Boolean)) {
                    Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp))
                }
            }
            else -> {
                // The fallback uses Top alignment like kind 3 but the buttonText colour like kind
                // 0, so a kind such as 6 or -1 gets that mix.
                val rowScope = p1 as RowScope
                Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    val string: String = context.getString(2132017217)
                    val fontFamily = FontFamily(Widgets.font(2131296259))
                    Text(string, color = AppColors.buttonText, fontSize = 16.sp, fontFamily = fontFamily)
                    if (!(visibleState.value as Boolean)) {
                        Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp))
                    }
                }
            }
        }
        return Unit
    }
}
