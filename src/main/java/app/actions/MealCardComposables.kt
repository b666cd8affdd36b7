/*
 * Renders a meal card header and its actions menu. MealContent builds a MealHeaderData from the
 * meal and user, animates four progress values toward its totals, and passes the animated values
 * to MealMacrosSummary. MealMacrosSummary lays out the card and reports taps, long presses and
 * menu-icon clicks back through callbacks. Those callbacks write MealContent's state: the menu
 * flag, anchor rectangle and press offset. That state drives two MealActionsMenu calls, a main
 * menu and a nested share submenu, whose actions close the menu and pass a string id to
 * onClearMeal.
 */
package app.actions

import theme.AppTextStyles
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.unit.sp
import clipboard.CopiedMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import dimens.MealCardDimens
import json.parseList
import kotlinx.coroutines.launch
import menu.MealActionsMenu
import menu.MealCardCompose
import menu.MealCardDivider
import menu.MealCardHeaderCompose
import menu.MealCardMenuEntry
import menu.MealCardSectionDivider
import menu.MealCardSubmenuCompose
import modifiers.debouncedClickable
import services.TtsService
import modifiers.cardShadow
import kotlin.math.roundToInt

/**
 * Draws the card header and routes its gestures. A tap anywhere on the card calls toggleEdit. A
 * long press calls updateCounts only while isEditMode is true. The menu icon calls onAddItem with
 * its own bounds when isEditMode is true, else toggleEdit. All bounds come from
 * onGloballyPositioned, so they stay null until the first layout pass.
 */
@Composable
fun MealMacrosSummary(
    config: MealHeaderData,
    progressCal: Float, progressPro: Float, progressCar: Float, progressFat: Float,
    isEditMode: Boolean, toggleEdit: () -> Unit,
    onAddItem: (IntRect?) -> Unit,
    updateCounts: (IntRect?, Offset) -> Unit
) {
    // Window bounds and position of the card and of the menu icon, captured on layout
    val cardBounds = remember { arrayOfNulls<IntRect>(1) }
    // One-slot arrays serve as mutable boxes that survive recomposition. Writing them from layout
    // callbacks does not trigger recomposition, and gesture handlers read slot 0 when the event
    // fires, so they see the latest layout.
    val cardPosition = remember { arrayOf(Offset.Zero) }
    val menuIconBounds = remember { arrayOfNulls<IntRect>(1) }

    val macrosFontSize = MealCardDimens.macrosFontSize
    // Resolved here because colorResource is composable and cannot be called inside the drawBehind
    // draw scope.
    val borderColor = colorResource(2131101692)

    Row(modifier = Modifier.padding(horizontal = MealCardDimens.rowHorizontalPadding)) {
        Spacer(Modifier.width(MealCardDimens.sidePadding))
        Column(
            modifier = Modifier
                .weight(1f)
                .cardShadow(
                    RoundedCornerShape(
                        topStart = MealCardDimens.cornerRadius,
                        topEnd = MealCardDimens.cornerRadius
                    )
                )
                .background(
                    colorResource(2131101653),
                    RoundedCornerShape(
                        topStart = MealCardDimens.cornerRadius,
                        topEnd = MealCardDimens.cornerRadius
                    )
                )
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                // Thin border along the top edge of the card
                .drawBehind {
                    // The line is centred at half the stroke width so the whole stroke stays
                    // inside the top edge; at density 2, 0.5dp is a 1px stroke drawn at y=0.5,
                    // covering 0 to 1.
                    val strokeWidth = 0.5.dp.toPx()
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, strokeWidth / 2f),
                        end = Offset(size.width, strokeWidth / 2f),
                        strokeWidth = strokeWidth
                    )
                }
                .padding(start = MealCardDimens.sidePadding, end = MealCardDimens.sidePadding)
                .onGloballyPositioned { coordinates ->
                    cardPosition[0] = coordinates.positionInWindow()
                    // This callback and pointerInput both come after the padding, so the stored
                    // position and a press offset refer to the same inner area. A card at (20,300)
                    // pressed at local (50,10) gives the window point (70,310).
                    cardBounds[0] = coordinates.boundsInWindow().roundToIntRect()
                }
                .pointerInput(isEditMode) {
                    // Keying pointerInput on isEditMode restarts detection when the flag changes,
                    // so onLongPress checks the current value rather than the one captured first.
                    detectTapGestures(
                        onTap = { toggleEdit() },
                        onLongPress = { offset ->
                            if (isEditMode) updateCounts(cardBounds[0], cardPosition[0] + offset)
                        }
                    )
                }
        ) {
            Spacer(Modifier.height(MealCardDimens.topSpacing))
            Box(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title shrinks step by step from titleFontSize down to 8sp to fit the
                    // space left beside the badge and icon.
                    BasicText(
                        text = config.mealName,
                        style = AppTextStyles.titleStyle().copy(
                            color = colorResource(2131099951),
                            fontSize = MealCardDimens.titleFontSize
                        ),
                        autoSize = TextAutoSize.StepBased(8.sp, MealCardDimens.titleFontSize)
                    )
                    // The pill badge appears only when config marks the meal as repetitive.
                    if (config.isRepetitiveMeal) {
                        Spacer(Modifier.width(10.dp))
                        Box(
                            modifier = Modifier
                                .background(colorResource(2131101694), RoundedCornerShape(100))
                                .padding(horizontal = 8.dp, vertical = 3.5.dp)
                        ) {
                            Text(
                                text = stringResource(2132020883),
                                autoSize = TextAutoSize.StepBased(4.sp, 11.sp),
                                maxLines = 1,
                                style = AppTextStyles.bodyStyle().copy(
                                    color = colorResource(2131101695),
                                    fontSize = 11.sp
                                )
                            )
                        }
                    }
                }
                Image(
                    painter = painterResource(2131232795),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .debouncedClickable(800L) {
                            // With isEditMode the menu opens anchored to this icon's window
                            // bounds; otherwise the click falls back to toggleEdit, the same as a
                            // tap on the card.
                            if (isEditMode) onAddItem(menuIconBounds[0]) else toggleEdit()
                        }
                        .onGloballyPositioned { coordinates ->
                            menuIconBounds[0] = coordinates.boundsInWindow().roundToIntRect()
                        },
                    colorFilter = ColorFilter.tint(colorResource(2131099847))
                )
            }
            Spacer(Modifier.height(MealCardDimens.titleMacrosSpacing))
            MealMacrosLine(progressCal, progressPro, progressCar, progressFat, config, macrosFontSize)
            Spacer(Modifier.height(MealCardDimens.bottomSpacing - 3.dp))
        }
        Spacer(Modifier.width(MealCardDimens.sidePadding))
    }
}

/**
 * Builds one line of macros text from the four progress floats, each rounded to an integer. With
 * counts 512.6, 24.2, 60.0 and 18.4 and labels kcal and F, the text reads "513 kcal • 24 P | 60 C
 * | 18 F".
 */
@Composable
fun MealMacrosLine(
    progressCal: Float, progressPro: Float, progressCar: Float, progressFat: Float,
    config: MealHeaderData,
    fontSize: TextUnit
) {
    val context = LocalContext.current
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        val energyCounter = progressCal.roundToInt()
        val proteinCounter = progressPro.roundToInt()
        val carbCounter = progressCar.roundToInt()
        val fatCounter = progressFat.roundToInt()
        // The carb letter comes from a string resource when calories use net carbs, and is "C"
        // otherwise.
        val carbLabel = if (config.caloriesFromNetCarbs) stringResource(2132020069) else "C"

        // Smaller, slightly raised style for the "|" separators
        val separatorStyle = SpanStyle(
            fontSize = TextUnit(fontSize.value * 0.7f, TextUnitType.Sp),
            fontFamily = FontFamily(Font(2131296257)),
            baselineShift = BaselineShift(0.15f)
        )
        val energyColor = colorResource(2131099847)

        // The keys are the rounded counters, so the string is rebuilt only when a displayed
        // integer changes, not on every animation frame. Values 512.2 and 512.4 both round to 512
        // and reuse the cached text.
        val macrosText = remember(
            energyCounter, config.kcalLabel, proteinCounter, carbCounter, carbLabel,
            fatCounter, config.fatLabel, fontSize, separatorStyle
        ) {
            buildAnnotatedString {
                // Only the energy segment takes the tint colour and the first font; the other
                // segments use the second font.
                withStyle(
                    SpanStyle(
                        color = energyColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(2131296257))
                    )
                ) {
                    append("$energyCounter ${config.kcalLabel}")
                }
                withStyle(SpanStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(2131296258)))) {
                    // A bullet separates energy from protein, while the carb and fat segments are
                    // split by the smaller raised "|" spans.
                    append(" \u2022 $proteinCounter P ")
                }
                withStyle(separatorStyle) {
                    append("|")
                }
                append(" ")
                withStyle(SpanStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(2131296258)))) {
                    append("$carbCounter $carbLabel ")
                }
                withStyle(separatorStyle) {
                    append("|")
                }
                append(" ")
                withStyle(SpanStyle(fontSize = 14.sp, fontFamily = FontFamily(Font(2131296258)))) {
                    append("$fatCounter ${config.fatLabel}")
                }
            }
        }

        // A tinted icon leads the line, 6dp before the text.
        Image(
            painter = painterResource(2131232794),
            contentDescription = "",
            modifier = Modifier,
            colorFilter = ColorFilter.tint(colorResource(2131099847))
        )
        Spacer(Modifier.width(6.dp))
        // Shrinks in 0.25sp steps from 14sp down to 8sp to keep the text on one line.
        BasicText(
            text = macrosText,
            style = AppTextStyles.bodyStyle().copy(color = colorResource(2131101875), fontSize = 14.sp),
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(8.sp, 14.sp, 0.25.sp)
        )
    }
}

/**
 * Owns all menu and animation state for one meal card. It derives config, animates progress toward
 * it, renders the summary, and shows the main actions menu and, when requested, the share submenu.
 * Every action ends in onClearMeal with the meal and an action id.
 */
@Composable
fun MealContent(
    user: User, meal: Meal, copy: CopiedMeal?, cut: CopiedMeal?, isPurchased: Boolean, isSubscribed: Boolean,
    onClearMeal: (Meal, String) -> Unit, onEditRemind: () -> Unit
) {
    val appContext = LocalContext.current
    val isPreviewMode = LocalInspectionMode.current
    // In inspection mode no TtsService is built, so ttsService is null in previews and the
    // repetitive-meal lookup below is skipped.
    val ttsService = remember(appContext) { if (isPreviewMode) null else TtsService(appContext) }

    // A per-meal key such as "42_abc" built from dailyRecordID and uid. The progress Animatables
    // are keyed on it, so they reset when the card shows another meal.
    val mealIngredientIdentifier = remember(meal.dailyRecordID, meal.uid) { "${meal.dailyRecordID}_${meal.uid}" }
    // The item list is fetched on every recomposition; its size feeds config, the clear action's
    // enabled flag and hasItems.
    val totalItems = meal.fetchMealItems().size
    val macrosDistributionType = user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType

    // config is rebuilt only when one of these keys changes, including the macro totals, item
    // count, distribution type and language.
    val config = remember(
        mealIngredientIdentifier, meal.totalCaloriesWithSelectedMetric, meal.totalProteins,
        meal.totalCarbsWithSelectedMetric, meal.totalNetCarbs, meal.totalFats, totalItems,
        macrosDistributionType, user.language
    ) {
        val viewModeDist = user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType ?: "Recomendada"
        // Only "Keto" switches the carb figure to net carbs. Any other value, including the
        // "Recomendada" default used when no preference is set, keeps selected-metric carbs.
        val isKcalFromNet = viewModeDist == "Keto"
        val isRepetitive = if (isPreviewMode) {
            false
        } else {
            // The stored JSON is parsed into a list. The as? cast checks only for ArrayList, since
            // generic element types are erased at runtime. A null service, null JSON or a
            // non-ArrayList result all fall back to an empty list.
            val savedMeals = ttsService?.repetitiveMealsJson()?.let { parseList(it) }
            @Suppress("UNCHECKED_CAST")
            val savedMealsList = savedMeals as? ArrayList<String>
            meal.isRepetitiveMeal(savedMealsList ?: arrayListOf())
        }

        MealHeaderData(
            mealName = MealType.fetchMealNameWithSelectedLanguage(appContext, user, meal.id),
            mealId = meal.id,
            kcalCount = meal.totalCaloriesWithSelectedMetric,
            kcalLabel = user.preferences?.kcalLabel ?: "kcal",
            proteinCount = meal.totalProteins.roundToInt(),
            carbCount = meal.totalCarbsWithSelectedMetric,
            netCarbCount = meal.totalNetCarbs.roundToInt(),
            fatCount = meal.totalFats.roundToInt(),
            fatLabel = user.preferences?.fetchOneLetterLabel(user.language) ?: "F",
            caloriesFromNetCarbs = isKcalFromNet,
            mealItemsCount = totalItems,
            isRepetitiveMeal = isRepetitive,
            progressCalVal = meal.totalCaloriesWithSelectedMetric.toFloat(),
            progressProVal = meal.totalProteins.toFloat(),
            progressCarVal = if (isKcalFromNet) meal.totalNetCarbs.toFloat() else meal.totalCarbsWithSelectedMetric.toFloat(),
            progressFatVal = meal.totalFats.toFloat()
        )
    }

    // Menu state: the expanded flag, the anchor rectangle, an optional press point, the
    // share-submenu flag, and the anchor saved for the share submenu.
    var isEditMode by remember { mutableStateOf(false) }
    var editIngredientIdentifier by remember { mutableStateOf<IntRect?>(null) }
    var addIngredientIdentifier by remember { mutableStateOf<Offset?>(null) }
    var isMultiSelectEnabled by remember { mutableStateOf(false) }
    var savedSelectedItemsList by remember { mutableStateOf<IntRect?>(null) }

    // onAddItem is created once, so rememberUpdatedState lets it always reach the latest meal and
    // callback instead of the ones from the first composition.
    val currentMeal by rememberUpdatedState(meal)
    val currentOnClearMeal by rememberUpdatedState(onClearMeal)

    // Closes the menu and forwards the chosen action for the current meal
    val onAddItem = remember {
        { action: String ->
            isEditMode = false
            currentOnClearMeal(currentMeal, action)
        }
    }

    // The paste entry is enabled when either copy or cut is non-null.
    val isFoodNotifDialogOpen = copy != null
    val isSearchOpen = cut != null
    val hasItems = totalItems > 0

    // The entry list is rebuilt only when these keys change. Titles are read from appContext when
    // the list is built.
    val actionsItems = remember(isSubscribed, isFoodNotifDialogOpen, isSearchOpen, hasItems, appContext) {
        listOf<MealCardMenuEntry>(
            MealCardCompose(
                id = "copy_meal", title = appContext.getString(2132017925), iconResId = 2131232461,
                isPremiumLocked = isSubscribed, showPremiumBadge = true,
                onItemClick = { onAddItem("copy_meal") }
            ),
            MealCardDivider,
            MealCardCompose(
                id = "paste_meal", title = appContext.getString(2132020580), iconResId = 2131232748,
                isPremiumLocked = isSubscribed, showPremiumBadge = true,
                enabled = isFoodNotifDialogOpen || isSearchOpen,
                onItemClick = { onAddItem("paste_meal") }
            ),
            MealCardDivider,
            MealCardCompose(
                id = "repeat_meal", title = appContext.getString(2132021280), iconResId = 2131232847,
                isPremiumLocked = isSubscribed, showPremiumBadge = true,
                onItemClick = { onAddItem("repeat_meal") }
            ),
            MealCardDivider,
            MealCardCompose(
                id = "clear_meal", title = appContext.getString(2132017746), iconResId = 2131232493,
                enabled = totalItems > 0,
                onItemClick = { onAddItem("clear_meal") }
            ),
            MealCardSectionDivider,
            MealCardCompose(
                id = "adjust_servings_meal", title = appContext.getString(2132017268), iconResId = 2131232352,
                isPremiumLocked = isSubscribed, showPremiumBadge = true,
                onItemClick = { onAddItem("adjust_servings_meal") }
            ),
            MealCardDivider,
            MealCardCompose(
                id = "save_in_recipes", title = appContext.getString(2132021406), iconResId = 2131232852,
                isPremiumLocked = isSubscribed, showPremiumBadge = true,
                onItemClick = { onAddItem("save_in_recipes") }
            ),
            MealCardSectionDivider,
            MealCardSubmenuCompose("share_trigger", appContext.getString(2132021578)) {
                // Opens the share submenu anchored where the main menu was shown
                savedSelectedItemsList = editIngredientIdentifier
                // The share entry copies the main menu's anchor so the submenu opens at the same
                // spot. It leaves isEditMode unchanged.
                isMultiSelectEnabled = true
            }
        )
    }

    // Each share entry clears the submenu flag, then onAddItem sets isEditMode false and forwards
    // the action. The share template entry is disabled when the meal has no items.
    val shareItems = remember(hasItems, appContext) {
        listOf<MealCardMenuEntry>(
            MealCardHeaderCompose("share_meal_header", appContext.getString(2132021578)) { },
            MealCardCompose(
                id = "share_meal_image", title = appContext.getString(2132021579), iconResId = 2131232881,
                onItemClick = {
                    isMultiSelectEnabled = false
                    onAddItem("share_meal_image")
                }
            ),
            MealCardDivider,
            MealCardCompose(
                id = "share_meal_template", title = appContext.getString(2132021580), iconResId = 2131232882,
                enabled = hasItems,
                onItemClick = {
                    isMultiSelectEnabled = false
                    onAddItem("share_meal_template")
                }
            )
        )
    }

    // Because these are keyed on the meal key, a different meal starts at its own values with no
    // animation. For the same meal the LaunchedEffect below animates from the current value, for
    // example protein 20 to 30.
    val caloriesProgress = remember(mealIngredientIdentifier) { Animatable(config.progressCalVal) }
    val proteinProgress = remember(mealIngredientIdentifier) { Animatable(config.progressProVal) }
    val carbProgress = remember(mealIngredientIdentifier) { Animatable(config.progressCarVal) }
    val fatProgress = remember(mealIngredientIdentifier) { Animatable(config.progressFatVal) }

    // When any target changes, the previous effect is cancelled and four child coroutines animate
    // all four values at once from wherever they stand.
    LaunchedEffect(config.progressCalVal, config.progressProVal, config.progressCarVal, config.progressFatVal) {
        launch { caloriesProgress.animateTo(config.progressCalVal) }
        launch { proteinProgress.animateTo(config.progressProVal) }
        launch { carbProgress.animateTo(config.progressCarVal) }
        launch { fatProgress.animateTo(config.progressFatVal) }
    }

    // Opening from the icon clears the press offset, so the menu anchors to the icon bounds rather
    // than a press point.
    val openMenu = remember {
        { anchor: IntRect? ->
            addIngredientIdentifier = null
            editIngredientIdentifier = anchor
            isEditMode = true
        }
    }
    // A long press opens the menu at the press point only when isPurchased. Keying on isPurchased
    // rebuilds the lambda so it reads the current value.
    val openMenuAtPress = remember(isPurchased) {
        { anchor: IntRect?, offset: Offset ->
            if (isPurchased) {
                addIngredientIdentifier = offset
                editIngredientIdentifier = anchor
                isEditMode = true
            }
        }
    }

    // The summary's isEditMode receives isPurchased, so its long-press and icon behaviour depend
    // on that flag. Its toggleEdit calls onEditRemind.
    MealMacrosSummary(
        config = config,
        progressCal = caloriesProgress.value, progressPro = proteinProgress.value,
        progressCar = carbProgress.value, progressFat = fatProgress.value,
        isEditMode = isPurchased, toggleEdit = onEditRemind,
        onAddItem = openMenu,
        updateCounts = openMenuAtPress
    )

    val dismissMenu = remember { { isEditMode = false } }
    // The press offset, when set, decides placement. TransformOrigin(1f, 0f) is the top-right
    // corner of the menu.
    MealActionsMenu(
        expanded = isEditMode,
        onDismissRequest = dismissMenu,
        anchorBounds = editIngredientIdentifier,
        pressOffset = addIngredientIdentifier,
        showAtPressOffset = addIngredientIdentifier != null,
        transformOrigin = TransformOrigin(1f, 0f),
        items = actionsItems,
        isSubmenu = false
    )

    // The submenu is composed only while its flag is set and an anchor was saved.
    // savedSelectedItemsList is a delegated var, so Kotlin cannot smart-cast it, and the check on
    // this line is what the !! below relies on.
    if (isMultiSelectEnabled && savedSelectedItemsList != null) {
        val shareAnchor = savedSelectedItemsList!!
        // This remember sits inside the conditional, so its lambda is dropped and recreated each
        // time the submenu leaves and re-enters composition.
        val dismissShareMenu = remember { { isMultiSelectEnabled = false } }
        MealActionsMenu(
            expanded = true,
            onDismissRequest = dismissShareMenu,
            anchorBounds = shareAnchor,
            menuWidth = 250.dp,
            pressOffset = null,
            showAtPressOffset = false,
            transformOrigin = null,
            items = shareItems,
            isSubmenu = true
        )
    }
}
