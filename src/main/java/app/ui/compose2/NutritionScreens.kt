/*
 * Draws a daily-record card that lists up to five nutrient rows, each with an icon, a title, and
 * either a lock icon or the nutrient's value. DailyRecordSection builds the row list from the
 * user's saved nutrient order, or from five default names, and turns each name into a NutrientItem
 * through an external call. It then hands each item to NutrientRow. NutrientRow picks one of three
 * value displays by the item's name: an animated number for alcohol, an animated number plus a
 * limit line for limited nutrients, or an animated current/limit label for the rest. The two text
 * helpers pull the digits out of strings and animate the number from its old value to its new one
 * on each change.
 */
package app.ui.compose2

import android.util.Log
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.LargeSpacing
import app.compose.SmallSpacing
import app.compose.StartAngle
import app.nutrition.model.NutrientItem
import app.nutrition.rules.NutrientCatalog
import app.nutrition.rules.NutrientType
import modifiers.cardShadow
import modifiers.noRippleClickable
import app.utils.normalizeNumber
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import theme.AppTextStyles

/**
 * Shows a number parsed from a string and animates it toward each new value, then writes it back
 * with its text suffix.
 */
@Composable
fun AnimatedNumberText(
    value: String,
    textStyle: TextStyle,
    autoSize: TextAutoSize
) {
    // Parsear el valor numérico del string
    val numericValue = remember(value) {
        // Everything except digits and dots is dropped, so "1,250 kcal" parses as 1250. An empty
        // string, an unparsable one or one with two dots animates toward 0.
        val cleaned = value.replace(Regex("[^0-9.]"), "")
        cleaned.toFloatOrNull() ?: 0f
    }

    // Each new numericValue starts a 300 ms linear tween from wherever the running animation
    // currently is, so animatedValue changes every frame and drives the formatting below.
    val animatedValue by animateFloatAsState(
        targetValue = numericValue,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearEasing
        ),
        label = "number_animation"
    )

    // Extraer sufijo del valor original
    val actualSuffix = remember(value) {
        // The suffix is whatever is left after removing digits, dots, commas and minus signs,
        // trimmed. For example, "12.5 mg" gives "mg".
        value.replace(Regex("[0-9.,-]"), "").trim()
    }

    // Rebuilt on every animation frame. Locale.US fixes comma grouping and a dot decimal, and the
    // pattern keeps at most one decimal, so 1250f gives "1,250" and 12.34f gives "12.3". The
    // suffix follows after one space, as in "1,250 kcal".
    val animatedText = remember(animatedValue, actualSuffix) {
        val formatted = DecimalFormat("#,###.#", DecimalFormatSymbols(Locale.US)).format(animatedValue.toDouble())
        if (actualSuffix.isNotEmpty()) "$formatted $actualSuffix" else formatted
    }

    BasicText(
        text = animatedText,
        style = textStyle,
        autoSize = autoSize
    )
}

/**
 * Shows "current / limit unit". Only the current value animates, over 600 ms, while the limit
 * jumps straight to its new value.
 */
@Composable
fun AnimatedProgressLabel(
    valorA: String,
    valorB: String,
    unidad: String,
    textStyle: TextStyle,
    autoSize: TextAutoSize
) {
    // Parsear valores numéricos
    val targetValueA = remember(valorA) {
        // Same digit-and-dot parsing as AnimatedNumberText, so anything unparsable becomes 0.
        val cleaned = valorA.replace(Regex("[^0-9.]"), "")
        cleaned.toFloatOrNull() ?: 0f
    }

    val targetValueB = remember(valorB) {
        val cleaned = valorB.replace(Regex("[^0-9.]"), "")
        cleaned.toFloatOrNull() ?: 0f
    }

    val animatedValueA by animateFloatAsState(
        targetValue = targetValueA,
        animationSpec = tween(
            durationMillis = 600,
            easing = LinearEasing
        ),
        label = "progress_animation"
    )

    // Whole numbers print with no decimals and others with one, so 2.5, 25 and "g" read "2.5 / 25
    // g". During the animation, fractional frames show a decimal and whole frames do not. "%.1f"
    // uses the device's default locale, so the decimal mark may differ from AnimatedNumberText's
    // fixed dot.
    val formattedValueA = remember(animatedValueA, targetValueB, unidad) {
        val formatA = if (animatedValueA % 1f == 0f) {
            animatedValueA.toInt().toString()
        } else {
            "%.1f".format(animatedValueA)
        }

        val formatB = if (targetValueB % 1f == 0f) {
            targetValueB.toInt().toString()
        } else {
            "%.1f".format(targetValueB)
        }

        // Espacios casi invisibles entre los valores
        val spaceStyle = SpanStyle(fontSize = 0.5.sp)

        // The separators are real spaces drawn with the tiny spaceStyle, so the slash and the unit
        // sit almost flush against the numbers.
        buildAnnotatedString {
            append(formatA)
            withStyle(style = spaceStyle) {
                append(" ")
            }
            append("/")
            withStyle(style = spaceStyle) {
                append(" ")
            }
            append(formatB)
            withStyle(style = spaceStyle) {
                append(" ")
            }
            append(unidad)
        }
    }

    BasicText(
        text = formattedValueA,
        style = textStyle.copy(),
        autoSize = autoSize
    )
}


/**
 * One nutrient line: icon and title on the left, then a right-aligned value block chosen by
 * premium status and item name.
 */
@Composable
fun NutrientRow(
    modifier: Modifier,
    item: NutrientItem,
    painter: Painter,
    tituloRight: String,
    isPremium: Boolean
) {
    // Checks item.name against the labels of the catalog's limited nutrients plus sugar; distinct
    // removes sugar if it is already listed. The result is keyed only on item.name, so only a name
    // change recomputes it.
    val isNutrientType = remember(item.name) {
        val nutrientTypes = NutrientCatalog.limitedNutrients.toMutableList()
        nutrientTypes.add(NutrientType.SUGAR)
        nutrientTypes.distinct().map { it.label }.contains(item.name)
    }
    // Exact, case-sensitive match. It is tested before isNutrientType below, so an alcohol item
    // takes the alcohol branch even if its label is also in the limited list.
    val isAlcohol = remember(item.name) {
        item.name == "Alcohol"
    }

    Row(
        modifier = modifier.fillMaxWidth(1f).padding(vertical = 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.size(22.dp)
        )
        Spacer(Modifier.width(8.dp))

        BasicText(
            text = tituloRight,
            style = AppTextStyles.nutrientNameStyle().copy(
                color = colorResource(R.color.nutrient_name_text),
                fontSize = 14.sp
            ),
            autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
        )

        // Takes all free width, so the value column ends at the row's right edge.
        Spacer(Modifier.weight(1f))

        // Non-premium users see only a lock icon, and the item's value is not rendered.
        if (!isPremium) {
            Column {
                Spacer(Modifier.height(5.dp))
                Image(
                    painter = painterResource(R.drawable.lock_icon),
                    contentDescription = "",
                    modifier = Modifier.height(24.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text))
                )
            }
        } else {
            Column(
                horizontalAlignment = Alignment.End
            ) {
                val current = item.value

                // Alcohol turns red for any amount above zero, whatever item.limit holds.
                if (isAlcohol) {
                    val value = current.normalizeNumber().toDoubleOrNull() ?: 0.0
                    val isAlert = value > 0.0
                    AnimatedNumberText(
                        value = current.normalizeNumber(),
                        textStyle = AppTextStyles.nutrientValueStyle().copy(
                            color = if (isAlert) colorResource(R.color.alertRed) else colorResource(R.color.text),
                            fontSize = 14.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 14.sp)
                    )
                } else if (isNutrientType) {
                    // The parsed value is compared with the parsed limit, so 30 against a limit of
                    // 25 is red and 25 against 25 is not. If the limit does not parse, the
                    // threshold is 0 and any positive value shows red.
                    val limit = item.limit
                    val value = current.normalizeNumber().toDoubleOrNull() ?: 0.0
                    val threshold = limit.normalizeNumber().toDoubleOrNull() ?: 0.0
                    val isAlert = value > threshold

                    AnimatedNumberText(
                        value = current.normalizeNumber(),
                        textStyle = AppTextStyles.nutrientValueStyle().copy(
                            color = if (isAlert) colorResource(R.color.alertRed) else colorResource(R.color.text),
                            fontSize = 14.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 14.sp)
                    )

                    // The limit is shown as the raw item.limit string after the localized Limit
                    // label, not the normalized number used for the comparison.
                    BasicText(
                        text = stringResource(R.string.Limit) + " " + limit,
                        style = AppTextStyles.nutrientValueStyle().copy(
                            color = colorResource(R.color.alertRed2),
                            fontSize = 11.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 6.sp, maxFontSize = 11.sp)
                    )
                } else {
                    // All other nutrients show progress toward their limit, as in "12 / 30 g". The
                    // unit comes from item.unit, not from a suffix parsed out of the value.
                    AnimatedProgressLabel(
                        valorA = current.normalizeNumber(),
                        valorB = item.limit.normalizeNumber(),
                        unidad = item.unit,
                        textStyle = AppTextStyles.nutrientValueStyle().copy(
                            color = colorResource(R.color.text),
                            fontSize = 14.sp
                        ),
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 14.sp)
                    )
                }
            }
        }
    }
}


/**
 * Card listing the user's ordered nutrients for one daily record. Its header row calls onEditTap
 * when tapped.
 */
@Composable
fun DailyRecordSection(
    modifier: Modifier,
    dailyRecord: DailyRecord,
    LocalUserProfile: User,
    onEditTap: () -> Unit
) {

    val context = LocalContext.current

    // Logs on every recomposition of this composable, not once per screen.
    Log.d("DAILYRECORD_SCREEN", "SecondDashboard")

    // Recomputed when the saved order or the record changes. context is read but is not a key, so
    // a new context alone does not rebuild the list.
    val nutrientsOrder = remember(LocalUserProfile.nutrientsOrder, dailyRecord) {
        val baseOrder = listOf(
            "Sugar",
            "Fiber",
            "Sodium",
            "Saturated fat",
            "Trans fat"
        )
        // A null or empty saved order falls back to the five default names.
        val userProfile2Order =
            (LocalUserProfile.nutrientsOrder?.takeIf { it.isNotEmpty() } ?: baseOrder)
        // Names for which the call returns null are dropped, so the list can be shorter than the
        // order it came from.
        userProfile2Order.mapNotNull { item ->
            com.facebook.appevents.n_2.Q(
                item,
                LocalUserProfile,
                dailyRecord,
                context
            )
        }
    }

    // Fixed card height, with 10 dp of extra bottom padding. The custom shadow is added only in
    // light theme, so dark theme gets just the background and border below.
    val cardModifier = modifier.height(StartAngle)
        .padding(SmallSpacing, LargeSpacing, SmallSpacing, LargeSpacing + 10.dp)
        .let { if (!isSystemInDarkTheme()) it.then(cardShadow(RoundedCornerShape(24.dp))) else it }

    Box(
        modifier = cardModifier
            .background(
                color = colorResource(R.color.color_section_background),
                shape = RoundedCornerShape(24.dp)
            )
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_section_border),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(20.dp, 20.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(1f)
        ) {
            // Remembering the wrapper keeps the same lambda instance across recompositions until
            // onEditTap itself changes. The whole header row, not just the edit icon, triggers it
            // without a ripple.
            val onRowClick = remember(onEditTap) { { onEditTap() } }

            Row(
                modifier = Modifier.fillMaxWidth(1f)
                    .noRippleClickable(onRowClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.Daily_Record),
                    style = AppTextStyles.sectionTitleStyle().copy(
                        color = colorResource(R.color.text),
                        fontSize = 14.sp
                    )
                )
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_edit_2),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(colorResource(R.color.text))
                )
            }

            Spacer(Modifier.height(10.dp))

            // At most five items are shown. Each row gets weight 1f in the Column, so the rows
            // split the card's remaining height equally whether there are five or fewer.
            nutrientsOrder.take(5).forEachIndexed { index, part ->
                NutrientRow(
                    modifier = Modifier.weight(1f),
                    item = part,
                    painter = painterResource(part.iconRes),
                    tituloRight = part.title,
                    isPremium = LocalUserProfile.isPremium()
                )

                // Dividers go only between rows, never after the last one shown, so a single row
                // gets none.
                if (index < nutrientsOrder.take(5).lastIndex) {
                    HorizontalDivider(
                        thickness = 0.5.dp,
                        color = colorResource(R.color.divider)
                    )
                }
            }
        }
    }

}
