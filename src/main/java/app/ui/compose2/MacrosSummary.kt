/*
 * Shows protein, carb and fat figures for a meal as three equal-width columns, each with a label,
 * a grams value and a progress bar coloured by the nutrient level. The two meal entry points keep
 * one Animatable per macro, start it at the record's progress and, whenever the DailyRecord
 * changes, animate it toward the new progress inside LaunchedEffect. Reading each Animatable's
 * value during composition makes the summary recompose on every animation frame, so
 * drawMacrosSummary receives interpolated eaten amounts while the targets jump straight to their
 * new values. The carb figure switches to net carbs, and its label to the net-carb string, when
 * the user's macro distribution type equals "Keto".
 */
package app.ui.compose2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.nutrition.rules.NutrientLevel
import app.nutrition.rules.MacroType
import app.menu.MenuViewModel
import app.ui.utils.scaledSp
import utils.ViewUtils.roundToInt
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.ui.graphics.Color
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Adapter for callers holding a MenuViewModel: takes the user out of its LiveData and always draws
 * the compact layout with the default bar height of 4 dp.
 */
@Composable
fun showMacrosFromState(
    targetProteins :Float,
    targetCarbs :Float,
    targetFats : Float,
    animatedFats : Float,
    animatedCarbs: Float,
    animatedProteins :Float,
    isConsumedInput :Boolean,
    viewModel :MenuViewModel
){

    // getValue() reads the LiveData's current value without observing it, so a later user change
    // does not by itself recompose this; the !! throws NullPointerException if no user has been
    // posted yet.
    val user = viewModel.userLiveData.getValue()!!
    drawMacrosSummary(targetProteins = targetProteins, targetCarbs = targetCarbs, targetFats= targetFats, animatedFats= animatedFats, animatedCarbs= animatedCarbs, animatedProteins = animatedProteins, isConsumedInput = isConsumedInput, user= user, compact = true)


}

/**
 * Lays out the three macro columns from already-animated eaten amounts and fixed targets; variant
 * is the progress bar height in dp, and compact drops the outer padding and fixes label and value
 * sizes at 10 sp.
 */
@Composable
fun drawMacrosSummary(
    targetProteins :Float,
    targetCarbs :Float,
    targetFats : Float,
    animatedFats : Float,
    animatedCarbs: Float,
    animatedProteins :Float,
    isConsumedInput :Boolean,
    user: User,
    compact: Boolean = false,
    variant: Int = 4


    ){


    // Colour for any level other than ON_TRACK; each of the three macros picks between these two.
    val exceededColor = colorResource(id = R.color.color5)
    val onTrackColor = colorResource(id = R.color.colorLightGreenAccent)


    // Consumed mode shows eaten over target, otherwise the remaining grams; e.g. target 60 and
    // eaten 45 give "45 / 60" or "15", and eaten 75 gives "-15" since the difference is not
    // clamped. Values are rounded through roundToInt.
    val proteinsText =  if(isConsumedInput) "${roundToInt(animatedProteins)} / ${roundToInt(targetProteins)}" else "${roundToInt(targetProteins - animatedProteins)}"
    val carbsText =  if(isConsumedInput) "${roundToInt(animatedCarbs)} / ${roundToInt(targetCarbs)}" else "${roundToInt(targetCarbs - animatedCarbs)}"
    val fatsText =   if(isConsumedInput) "${roundToInt(animatedFats)} / ${roundToInt(targetFats)}" else "${roundToInt(targetFats - animatedFats)}"

    // Exact, case-sensitive match on "Keto"; a null anywhere in the preferences chain falls to the
    // plain carbs label.
    val subtitle = if(user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto") stringResource(R.string.netCarb) else stringResource(R.string.Carbs)

    // Levels are computed from the animated values, so a colour can flip partway through an
    // animation when the interpolated amount crosses whatever threshold levelFor uses.
    val statusProteins = MacroType.PROTEINS.levelFor(animatedProteins.toDouble(), targetProteins.toDouble())
    val statusCarbs = MacroType.CARBS.levelFor(animatedCarbs.toDouble(), targetCarbs.toDouble())
    val statusFats = MacroType.FATS.levelFor(animatedFats.toDouble(), targetFats.toDouble())

    val colorMacroProteins = if (statusProteins == NutrientLevel.ON_TRACK) onTrackColor else exceededColor

    val colorMacroCarbs = if (statusCarbs == NutrientLevel.ON_TRACK) onTrackColor else exceededColor

    val colorMacroFats = if (statusFats == NutrientLevel.ON_TRACK) onTrackColor else exceededColor



    // Non-compact font sizes go through scaledSp; compact uses fixed sp values.
    val horizontalSpacing = if (compact) 0.dp else 10.dp
    val verticalSpacing = if (compact) 0.dp else 5.dp
    val labelFontSize = if (compact) 10.sp else scaledSp(13)
    val valueFontSize = if (compact) 10.sp else scaledSp(14)


    // Padding is applied before fillMaxWidth, so the columns share the full width minus both
    // horizontal paddings.
    Row(modifier = Modifier
        .padding(start = horizontalSpacing, top = verticalSpacing, end = horizontalSpacing, bottom = verticalSpacing)
        .fillMaxWidth()
    ) {

        // A medium-weight number followed by a regular " g" suffix, with the localized "left" word
        // only in remaining mode; each span carries its own colour, size and font.
        val textMacros = buildAnnotatedString {
            withStyle(style = SpanStyle(color = colorResource(id = R.color.colorBlackLight), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.robotomedium)))){append(proteinsText)}
            withStyle(style = SpanStyle(color = colorResource(id = R.color.colorBlackLight), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.robotoregular)))){
                append(if (!isConsumedInput) " g ${stringResource(R.string.left)}" else " g")

            }
        }

        // Each macro column and the two spacers share the row by weight: columns 1 each, spacers
        // 0.4 (or 0.3 when compact), so in the non-compact layout a column gets 1/3.8, about 26
        // percent, of the width.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally){
            Text(text = stringResource(R.string.proteins), modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.colorPrimary), fontSize = labelFontSize, fontFamily = FontFamily(Font(R.font.robotoregular)), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)

            Spacer(modifier = Modifier.height(3.dp))

            // Remaining mode uses step-based auto-size so the longer string with the "left" word
            // can shrink from valueFontSize down to 8 sp in 1 sp steps before the ellipsis
            // applies; consumed mode keeps one size.
            if(isConsumedInput){
                Text(text = textMacros, modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.colorBlackLight), fontSize = valueFontSize, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            else{
                Text(text = textMacros, modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.colorBlackLight), autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = valueFontSize, stepSize = 1.sp), fontSize = valueFontSize, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }

            Spacer(modifier = Modifier.height(7.dp))

            val dividerColor = colorResource(id = R.color.colorGrayLight)

            // The ratio lambda is remembered per eaten/target pair, so a new lambda is built only
            // when one of them changes, which is every animation frame while animating. A zero or
            // negative target gives 0 instead of dividing; eaten above target yields a ratio above
            // 1, e.g. 90 / 60 = 1.5.
            MacroProgressBar(
                Modifier.height(variant.dp),
                remember(animatedProteins, targetProteins) {
                    { if (targetProteins > 0f) animatedProteins / targetProteins else 0f }
                },
                colorMacroProteins,
                dividerColor
            )
        }

        Spacer(modifier = Modifier.weight(if (compact) 0.3f else 0.4f))

        val carbsMacros = buildAnnotatedString {
            withStyle(style = SpanStyle(color = colorResource(id = R.color.colorBlackLight), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.robotomedium)))){append(carbsText)}
            withStyle(style = SpanStyle(color = colorResource(id = R.color.colorBlackLight), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.robotoregular)))){
                append(if (!isConsumedInput) " g ${stringResource(R.string.left)}" else " g")
            }
        }

        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally){
            // This is the only label that depends on the Keto setting; the value under it is
            // whatever carbs figure the caller passed.
            Text(text = subtitle, modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.colorPrimary), fontSize = labelFontSize, fontFamily = FontFamily(Font(R.font.robotoregular)), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)

            Spacer(modifier = Modifier.height(3.dp))

            if(isConsumedInput){
                Text(text = carbsMacros, modifier = Modifier.fillMaxWidth(), fontSize = valueFontSize, fontFamily = FontFamily(Font(R.font.robotoregular)), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            else{
                Text(text = carbsMacros, modifier = Modifier.fillMaxWidth(), autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = valueFontSize, stepSize = 1.sp), fontSize = valueFontSize, fontFamily = FontFamily(Font(R.font.robotoregular)), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }

            Spacer(modifier = Modifier.height(7.dp))

            val dividerColor = colorResource(id = R.color.colorGrayLight)

            // Same ratio as the protein bar but for carbs, which may be net carbs depending on the
            // caller.
            MacroProgressBar(
                Modifier.height(variant.dp),
                remember(animatedCarbs, targetCarbs) {
                    { if (targetCarbs > 0f) animatedCarbs / targetCarbs else 0f }
                },
                colorMacroCarbs,
                dividerColor
            )
        }

        Spacer(modifier = Modifier.weight(if (compact) 0.3f else 0.4f))

        val fatsMacros = buildAnnotatedString {
            withStyle(style = SpanStyle(color = colorResource(id = R.color.colorBlackLight), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.robotomedium)))){append(fatsText)}
            withStyle(style = SpanStyle(color = colorResource(id = R.color.colorBlackLight), fontSize = 13.sp, fontFamily = FontFamily(Font(R.font.robotoregular)))){
                append(if (!isConsumedInput) " g ${stringResource(R.string.left)}" else " g")
            }
        }

        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally){
            Text(text = stringResource(R.string.fats), modifier = Modifier.fillMaxWidth(), color = colorResource(id = R.color.colorPrimary), fontSize = labelFontSize, fontFamily = FontFamily(Font(R.font.robotoregular)), textAlign = TextAlign.Center)

            Spacer(modifier = Modifier.height(3.dp))

            if(isConsumedInput){
                Text(text = fatsMacros, modifier = Modifier.fillMaxWidth(), fontSize = valueFontSize, fontFamily = FontFamily(Font(R.font.robotoregular)), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            else{
                Text(text = fatsMacros, modifier = Modifier.fillMaxWidth(), autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = valueFontSize, stepSize = 1.sp), fontSize = valueFontSize, fontFamily = FontFamily(Font(R.font.robotoregular)), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }

            Spacer(modifier = Modifier.height(7.dp))

            val dividerColor = colorResource(id = R.color.colorGrayLight)

            // The keys are listed in the other order here, which changes nothing since remember
            // compares each key.
            MacroProgressBar(
                Modifier.height(variant.dp),
                remember(targetFats, animatedFats) {
                    { if (targetFats > 0f) animatedFats / targetFats else 0f }
                },
                colorMacroFats,
                dividerColor
            )
        }
    }


}

/**
 * Animates one meal record for callers holding a MenuViewModel, then hands off to
 * showMacrosFromState, so it always draws compact.
 */
@Composable
fun showMealMacros(
    data: DailyRecord,
    isConsumed: Boolean,
    viewModel:MenuViewModel
) {
    // remember without keys: the Animatable is created once per composition instance from the
    // first record's progress, a missing mealProgress or field counting as 0; later records reach
    // it only through the effects below.
    val animatedProteins = remember { Animatable(data.mealProgress?.progressProteins?.toFloat() ?: 0f)  }
    val animatedCarbs = remember {
        // The Keto choice for the starting value is made once, here, and the !! requires the user
        // LiveData to hold a value at first composition.
        if (viewModel.userLiveData.getValue()!!.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto") {
            Animatable(data.mealProgress?.progressNetCarbs?.toFloat() ?: 0f)
        } else {
            Animatable(data.mealProgress?.progressCarbs?.toFloat() ?: 0f)
        }
    }
    val animatedFats = remember { Animatable(data.mealProgress?.progressFats?.toFloat() ?: 0f)  }
    // Keyed on data, so each new DailyRecord (compared by equality) cancels the running animation
    // and starts one toward the new progress; on first composition the target equals the start
    // value.
    LaunchedEffect(data) {
        animatedProteins.animateTo(data.mealProgress?.progressProteins?.toFloat() ?: 0f)
    }
    LaunchedEffect(data) {
        // Unlike the starting value, the Keto check is repeated on each new record, and a null
        // user counts as not Keto here.
        val isKeto = viewModel.userLiveData.getValue()?.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto"
        animatedCarbs.animateTo(
            if (isKeto) data.mealProgress?.progressNetCarbs?.toFloat() ?: 0f
            else data.mealProgress?.progressCarbs?.toFloat() ?: 0f
        )
    }
    LaunchedEffect(data) {
        animatedFats.animateTo(data.mealProgress?.progressFats?.toFloat() ?: 0f)
    }
    // Reading value here subscribes this composable to the animation, so each frame recomposes and
    // passes the current interpolated amounts.
    val animatedFatsEntry = animatedFats.value
    val animatedCarbsEntry = animatedCarbs.value
    val animatedProteinsEntry = animatedProteins.value
    // Targets come straight from the record with 0 for missing values, which also puts each
    // progress bar at 0 through the zero-target guard.
    showMacrosFromState( targetProteins = data.mealProgress?.targetProteins?.toFloat() ?:0f, targetCarbs = data.mealProgress?.targetCarbs?.toFloat() ?: 0f, targetFats = data.mealProgress?.targetFats?.toFloat() ?: 0f, animatedCarbs=  animatedCarbsEntry, animatedFats= animatedFatsEntry, animatedProteins = animatedProteinsEntry, isConsumedInput = isConsumed, viewModel = viewModel)

}

/**
 * Same animation as showMealMacros but with an explicit User and a nullable record; a null data
 * shows every amount and target as 0, and the bar height defaults to 6 dp here rather than 4.
 */
@Composable
fun showMealMacrosForUser(
    data: DailyRecord?,
    isConsumed: Boolean,
    user: User,
    compact: Boolean = false,
    variant: Int = 6
) {
    val animatedProteins = remember { Animatable(data?.mealProgress?.progressProteins?.toFloat() ?: 0f)  }
    val animatedCarbs = remember {
        // The Keto test reads the user passed at first composition; a different User later does
        // not change the starting value.
        if (user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto") {
            Animatable(data?.mealProgress?.progressNetCarbs?.toFloat() ?: 0f)
        } else {
            Animatable(data?.mealProgress?.progressCarbs?.toFloat() ?: 0f)
        }
    }
    val animatedFats = remember { Animatable(data?.mealProgress?.progressFats?.toFloat() ?: 0f)  }
    // Keyed only on data, so a change of user alone does not restart these animations.
    LaunchedEffect(data) {
        animatedProteins.animateTo(data?.mealProgress?.progressProteins?.toFloat() ?: 0f)
    }
    LaunchedEffect(data) {
        val isKeto = user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto"
        animatedCarbs.animateTo(
            if (isKeto) data?.mealProgress?.progressNetCarbs?.toFloat() ?: 0f
            else data?.mealProgress?.progressCarbs?.toFloat() ?: 0f
        )
    }
    LaunchedEffect(data) {
        animatedFats.animateTo(data?.mealProgress?.progressFats?.toFloat() ?: 0f)
    }


    val animatedFatsEntry = animatedFats.value
    val animatedCarbsEntry = animatedCarbs.value
    val animatedProteinsEntry = animatedProteins.value
    // Unlike showMacrosFromState, passes compact and variant through from the caller.
    drawMacrosSummary(
        targetProteins = data?.mealProgress?.targetProteins?.toFloat() ?: 0f,
        targetCarbs = data?.mealProgress?.targetCarbs?.toFloat() ?: 0f,
        targetFats = data?.mealProgress?.targetFats?.toFloat() ?: 0f,
        animatedFats = animatedFatsEntry,
        animatedCarbs = animatedCarbsEntry,
        animatedProteins = animatedProteinsEntry,
        isConsumedInput = isConsumed,
        user = user,
        compact = compact,
        variant = variant
    )
}

/**
 * The bar under each macro: the share of the target eaten ([progress], 0..1) in the macro's
 * status colour over [trackColor]. (Minified as com.facebook.appevents.d; taken as the Material
 * linear progress bar across the column.)
 */
@Composable
private fun MacroProgressBar(modifier: Modifier, progress: () -> Float, color: Color, trackColor: Color) {
    // fillMaxWidth is added after the caller's modifier, which here only sets the height.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier.fillMaxWidth(),
        color = color,
        trackColor = trackColor
    )
}
