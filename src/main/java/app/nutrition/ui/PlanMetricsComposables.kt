/*
 * Builds a calorie metrics card. MetricsCard picks the kcal or kJ figure from the user's
 * preferences and feeds it to an Animatable. A LaunchedEffect keyed on that figure drives the
 * change. It then lays out a clickable card with two rows: a header holding the title, an optional
 * badge, an optional underlined link and a trailing icon, and a value row holding an icon, the
 * animated number and a label. Each click callback is wrapped in a remembered CallbackAction and
 * attached through SignInResult.throttledClickable with 800L. EmptyPlaceholder and
 * OptionalIconButton supply the header's badge and icon.
 */
package app.nutrition.ui

import androidx.compose.ui.draw.clip
import app.progress.widgets.CallbackAction
import app.textstyles.DimensionTokens
import app.ui.compose.SignInResult
import app.actions.CardBorderDrawer
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import theme.AppTextStyles
import app.utils.AppUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

@Composable
fun EmptyPlaceholder() {
    // A 100dp corner radius is larger than half the height of this small padded label, so the
    // shape is clamped to fully round ends and draws as a pill.
    val modifier = Modifier.background(colorResource(2131102083), RoundedCornerShape(100.dp)).padding(horizontal = 8.dp, vertical = 3.dp)
    Box(modifier, contentAlignment = Alignment.Center) {
        val label = stringResource(2132019245)
        val style = AppTextStyles.badgeStyle()
        Text(label, color = colorResource(2131102084), style = style)
    }
}

// A defaulted onClick is null.
@Composable
fun OptionalIconButton(onClick: (() -> Unit)? = null) {
    val onClick2 = onClick
    val modifierCompanion = Modifier
    // The 28dp box is the icon's full size, and the padding shrinks the drawn image inside it.
    var modifier = modifierCompanion.size(28.dp).padding(horizontal = 6.dp, vertical = 4.dp).graphicsLayer(LayerBlock(1))
    // The click modifier is added only for a non-null callback, so a call that leaves the default
    // gets a plain, non-clickable image.
    if (onClick2 != null) {
        // The stored CallbackAction is rebuilt only when onClick is a new instance.
        @Suppress("UNCHECKED_CAST")
        val action = remember(onClick2) { CallbackAction(17, onClick2) } as () -> Unit
        modifier = modifier.then(SignInResult.clickable(modifierCompanion, action))
    }
    val painter = painterResource(2131230970)
    val tint = colorResource(2131099847)
    // An empty content description is passed for the image.
    Image(painter, "", modifier, colorFilter = ColorFilter.tint(tint))
}

@Composable
fun MetricsCard(user: User, kcal: Double, showPreparation: Boolean, showHealthyCheckIcon: Boolean, showChangeThresholdButton: Boolean, onSelectedPreparation: () -> Unit, onClickChangePreparation: () -> Unit) {
    val valueFontSize = DimensionTokens.valueFontSize
    val borderColor = colorResource(2131101692)
    val kcalLabel = user.preferences?.kcalLabel
    // The safe-call chain compared with == true yields false when preferences or metricPreferences
    // is null, so such users see kcal.
    val isKj = user.preferences?.metricPreferences?.isKj == true
    // The kJ conversion is recomputed when isKj or kcal changes.
    val kcalValue: Double = remember(isKj, kcal) {
        // the shown amount is converted to kJ when the user prefers kJ
        if (user.preferences?.metricPreferences?.isKj == true) {
            AppUtils.kcalToKj(kcal)
        } else {
            kcal
        }
    }
    // The Animatable is created once, holding the first computed value, so the first frame shows
    // the figure directly. LaunchedEffect restarts only when kcalValue changes and cancels any
    // effect still running. The AnimatedValueEffect built during that composition is the one that
    // runs.
    val animatable = remember { Animatable(kcalValue.toFloat()) }
    LaunchedEffect(kcalValue, AnimatedValueEffect(animatable, kcalValue, null))

    val modifierCompanion = Modifier
    val rowModifier = modifierCompanion.padding(horizontal = DimensionTokens.cardHorizontalPadding.dp)
    val arrangement = Arrangement.Start
    Row(rowModifier, horizontalArrangement = arrangement, verticalAlignment = Alignment.Top) {

        val contentPadding = DimensionTokens.contentPadding
        val cardBase = BaseUtils.fillWidthModifier(modifierCompanion, contentPadding, modifierCompanion, 1.0f)
        val cornerRadius = DimensionTokens.cornerRadius
        // guess: D.c_2.L(modifier, shape) = Modifier.clip(shape) (clip to the card's top corners).
        val cardModifier = cardBase.clip(RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp))
            .background(
                colorResource(2131101653),
                RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp)
            )
            .graphicsLayer(LayerBlock(0))
        // thin top border, then horizontal content padding
        val borderedModifier = cardModifier.drawBehind(CardBorderDrawer(0.5f, 1, borderColor))
            .padding(start = contentPadding.dp, end = contentPadding.dp)
        // The stored CallbackAction is rebuilt only when onSelectedPreparation changes.
        @Suppress("UNCHECKED_CAST")
        val onSelect = remember(onSelectedPreparation) {
            CallbackAction(15, onSelectedPreparation)
        } as () -> Unit
        // The whole card column becomes the click target for onSelectedPreparation.
        val onSelectedPreparation2 = SignInResult.throttledClickable(borderedModifier, 800L, onSelect)

        Column(onSelectedPreparation2) {

            val headerModifier = BaseUtils.fillWidthModifier(modifierCompanion, DimensionTokens.headerRowHeight, modifierCompanion, 1.0f)
            val rowAlignment = Alignment.CenterVertically
            Row(headerModifier, horizontalArrangement = arrangement, verticalAlignment = rowAlignment) {
                val title = stringResource(2132018452)
                BasicText(
                    title,
                    style = AppTextStyles.titleStyle().copy(
                        color = colorResource(2131099951),
                        fontSize = DimensionTokens.titleFontSize,
                    ),
                )
                // The badge appears when either flag is set. For example, showPreparation false
                // with showHealthyCheckIcon true still shows it.
                if (showPreparation || showHealthyCheckIcon) {
                    Spacer(modifierCompanion.width(8.dp))
                    EmptyPlaceholder()
                }
                if (showChangeThresholdButton) {
                    Spacer(modifierCompanion.width(8.dp))
                    // The rebuild happens only when onClickChangePreparation changes.
                    @Suppress("UNCHECKED_CAST")
                    val onChange = remember(onClickChangePreparation) {
                        CallbackAction(16, onClickChangePreparation)
                    } as () -> Unit
                    // The link gets its own throttled click handler, nested inside the already
                    // clickable column.
                    val showChangeThresholdButton2 = SignInResult.throttledClickable(modifierCompanion, 800L, onChange)
                    val linkText = stringResource(2132021333)
                    val linkStyle = AppTextStyles.linkStyle()
                    BasicText(
                        linkText,
                        showChangeThresholdButton2,
                        linkStyle.copy(
                            color = colorResource(2131102154),
                            textDecoration = TextDecoration.Underline,
                        ),
                    )
                }
                // With fill set to true, this weighted spacer takes all the remaining width and
                // pushes the icon to the row's end.
                Spacer(modifierCompanion.weight(1.0f, true))
                // onClick is left to its default, so this icon gets no click handler.
                OptionalIconButton()
            }

            val valueRowModifier = BaseUtils.fillWidthModifier(modifierCompanion, DimensionTokens.valueRowHeight, modifierCompanion, 1.0f)
            Row(valueRowModifier, horizontalArrangement = arrangement, verticalAlignment = rowAlignment) {
                val icon = painterResource(2131232794)
                val iconTint = colorResource(2131099847)
                Image(icon, "", modifierCompanion, colorFilter = ColorFilter.tint(iconTint))
                Spacer(modifierCompanion.width(6.dp))

                // Reading animatable.value during composition makes each animation frame recompose
                // this text. A NaN value is shown as "0". The label is interpolated as is, so a
                // null kcalLabel prints as "null" after the number.
                val color = (animatable.value as Number).toFloat()
                BasicText(
                    "${if (color.isNaN()) "0" else AppUtils.formatNumber(color, true)} $kcalLabel",
                    style = AppTextStyles.valueStyle().copy(
                        color = colorResource(2131099951),
                        fontSize = valueFontSize,
                    ),
                )
            }
            // Adds fixed empty space below the value row, inside the clickable column.
            Spacer(modifierCompanion.height(DimensionTokens.bottomSpacing.dp))
        }
    }
}
