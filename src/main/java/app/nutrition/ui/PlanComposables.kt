/*
 * Compose UI for editing one plan entry, shown inside a full-height modal bottom sheet with three
 * confirmation dialogs. PlanScreenContent collects the view model's userState and shows or hides
 * the sheet from it. It also owns three dialog flags and passes them into the sheet content, which
 * can raise them. ExerciseEntryCard draws an entry from an ExerciseUiState and sends every edit
 * out through its callbacks; it keeps only local menu and width state. Its repeat settings go to
 * SelectedDaysSummary, which uses LabeledSlotRow for the title and switch, while DayChip draws a
 * single animated day circle.
 */
package app.nutrition.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.bumptech.glide.d
import com.facebook.appevents.B0
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.ui.compose.DropDownItem
import autosize.AutoSizePresets
import app.ui.buttons.AppButton as PrimaryButton
import callbacks.SheetDismissAction
import utils.findActivity
import controls.AppSwitch
import daychips.DayWeightLabel
import dialogs.ConfirmationDialog
import duration.DurationUnitSuffix
import feedback.PlanSnackbar
import inputs.NumberField
import app.ui.loading.LoadingOverlay
import messages.SnackbarState
import modifiers.noRippleClickable
import app.plan.PlanViewModel
import app.plan.PlanViewModelAction
import app.ui.compose2.ContextActionLambda
import app.ui.compose2.DelegateStateSetter
import app.ui.compose2.PlanDialogActionHandler
import app.actions.PlanEditActions
import app.actions.StateResetAction
import planform.DaysSubtitle
import planform.UnitSelectAction
import suffixes.UnitSuffix
import units.DurationUnit
import theme.AppTextStyles
import kotlin.math.roundToInt

/**
 * Builds the repeat row: a title, a subtitle made from the chosen days, and a switch bound to
 * showCalories. While the switch is on, the schedule content animates in below. ExerciseEntryCard
 * passes repeatEnabled as showCalories. onDayClick gets the switch's new value, and isMetric is
 * only forwarded.
 */
@Composable
fun SelectedDaysSummary(
  selectedDays: Set<Int>,
  showCalories: Boolean,
  showProtein: Boolean,
  caloriesValue: Double,
  proteinValue: Double,
  isMetric: Boolean,
  onDayToggle: (Int) -> Unit,
  onDayClick: (Boolean) -> Unit,
  onDone: (Int) -> Unit,
) {
  val context = LocalContext.current
  // The separator resource is padded with a space on each side so it can sit directly between two
  // labels.
  val lastSeparator = " " + stringResource(2132017309) + " "
  // A null label result falls back to the day number's own text in every branch below.
  val dayLabel = ContextActionLambda(context, 2)

  // Joins the day labels with ", " and puts the localized separator before the last one
  val days = selectedDays.toList()
  // Days keep the set's iteration order and are not sorted. Example with labels A, B, C: three
  // days give "A, B" + separator + "C", two days give "A" + separator + "B" with no comma, and an
  // empty set gives "".
  val summary = when {
    days.isEmpty() -> ""
    days.size == 1 -> ((dayLabel.invoke(days[0]) as CharSequence?) ?: days[0].toString()).toString()
    else -> buildString {
      days.forEachIndexed { index, day ->
        val label = (dayLabel.invoke(day) as CharSequence?) ?: day.toString()
        when (index) {
          0 -> append(label)
          // Index 0 is tested first, so a one-item list could never reach here; that case is
          // handled by its own branch above.
          days.lastIndex -> {
            append(lastSeparator)
            append(label)
          }
          else -> {
            append(", ")
            append(label)
          }
        }
      }
    }
  }

  Column(modifier = Modifier.fillMaxWidth()) {
    LabeledSlotRow(
      title = ComposableConstants.repeatTitle,
      subtitle = { DaysSubtitle(showCalories, selectedDays, summary) },
      enabled = showCalories,
      onEnabledChange = onDayClick,
    )
    // While showCalories is false, DaysScheduleContent is left out of composition, so its state is
    // not kept.
    AnimatedVisibility(visible = showCalories) {
      DaysScheduleContent(
        showProtein,
        onDone,
        context,
        selectedDays,
        proteinValue,
        caloriesValue,
        isMetric,
        onDayToggle,
      )
    }
  }
}

/**
 * Hosts the sheet, the snackbar and three confirmation dialogs. Each dialog is composed only while
 * its flag is true. The sheet content raises the flags, and the dialogs' close handlers clear
 * them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlanScreenContent(
  state: PlanViewModel,
  loading: Boolean,
  onSnack: PlanEditActions
) {
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  val userState = state.userState.collectAsStateWithLifecycle()
  // Skipping the partial state makes show() open the sheet straight to full height.
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  // remember keeps one SnackbarState across recompositions, so the collected messages flow stays
  // the same one.
  val snackbarState = remember { SnackbarState() }
  val snackbarMessage = snackbarState.messages.collectAsStateWithLifecycle()
  val dialog1 = remember { mutableStateOf(false) }
  val dialog2 = remember { mutableStateOf(false) }
  val dialog3 = remember { mutableStateOf(false) }

  // The effect restarts on every change of errorA: a UserData value hides the sheet, and any other
  // value shows it.
  LaunchedEffect(userState.value.errorA) {
    if (userState.value.errorA is UserData) sheetState.hide() else sheetState.show()
  }
  // When errorA is UserData, nothing below is composed: no sheet, snackbar or dialogs. The effect
  // above is still registered and runs.
  if (userState.value.errorA is UserData) return

  val activity = findActivity(LocalContext.current)
  // The dismiss handler is rebuilt only when onSnack changes. The top padding keeps the sheet
  // below the status bar, and imePadding lifts it above the keyboard.
  ModalBottomSheet(
    onDismissRequest = remember(onSnack) { SheetDismissAction(onSnack, 8) },
    modifier = Modifier
      .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
      .imePadding(),
    sheetState = sheetState,
    containerColor = colorResource(2131099739),
    dragHandle = null,
    contentWindowInsets = SheetSingletons.contentWindowInsets,
  ) {
    // Arguments are positional, so the flags go in the order dialog2, dialog3, dialog1; reordering
    // them would wire the sheet's triggers to the wrong dialogs.
    PlanSheetContent(
      loading,
      userState,
      state,
      activity,
      snackbarState,
      context,
      scope,
      sheetState,
      onSnack,
      dialog2,
      dialog3,
      dialog1,
    )
  }
  // Composed after the sheet, so it sits later in draw order.
  PlanSnackbar(snackbarMessage.value)

  // Both action handlers get the view model and this dialog's flag. The plain lambda and the
  // remembered reset action both close the dialog, and all seven colour slots are transparent.
  if (dialog1.value) {
    ConfirmationDialog(
      context.getString(2132018293),
      context.getString(2132018228),
      context.getString(2132018242),
      context.getString(2132018231),
      context.getString(2132017596),
      PlanDialogActionHandler(state, dialog1, 7),
      PlanDialogActionHandler(state, dialog1, 8),
      { dialog1.value = false },
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      remember { StateResetAction(dialog1, 27) },
    )
  }
  // Unlike the other two dialogs, its two actions get only the view model, not the flag. Both
  // close handlers are remembered reset objects.
  if (dialog2.value) {
    ConfirmationDialog(
      context.getString(2132017240),
      context.getString(2132017241),
      context.getString(2132017233),
      context.getString(2132017234),
      context.getString(2132017596),
      PlanViewModelAction(state, 12),
      PlanViewModelAction(state, 13),
      remember { StateResetAction(dialog2, 28) },
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      remember { StateResetAction(dialog2, 29) },
    )
  }
  // Closes through plain lambdas that clear the flag directly.
  if (dialog3.value) {
    ConfirmationDialog(
      context.getString(2132019949),
      context.getString(2132019950),
      context.getString(2132019948),
      context.getString(2132019946),
      context.getString(2132017596),
      PlanDialogActionHandler(state, dialog3, 5),
      PlanDialogActionHandler(state, dialog3, 6),
      { dialog3.value = false },
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      Color.Transparent,
      { dialog3.value = false },
    )
  }
}

/**
 * Everything the user changes leaves through a callback; the card itself keeps only the unit menu
 * flag and the measured field width. By the code: onCheckedChange gets the duration text,
 * onManualDuration gets the calorie text, onDayToggle is the close icon, onResetClick is the save
 * button and onTemplateSaveClick is the delete button.
 */
@Composable
fun ExerciseEntryCard(
  exercise: ExerciseUiState,
  loading: Boolean,
  icon: String,
  iconRes: Int,
  onCheckedChange: (String) -> Unit,
  onActualDuration: (DurationUnit) -> Unit,
  onManualDuration: (String) -> Unit,
  onActualCalories: (Boolean) -> Unit,
  onIntensityChange: (Int) -> Unit,
  onDose: (Int) -> Unit,
  onDayToggle: () -> Unit,
  onResetClick: () -> Unit,
  onTemplateSaveClick: () -> Unit,
) {
  val context = LocalContext.current
  val unitMenuExpanded = remember { mutableStateOf(false) }
  // Holds the unit field's width in pixels, measured on layout; it stays 0 until the first layout
  // pass.
  val unitFieldWidth = remember { mutableIntStateOf(0) }

  // The overlay is emitted before the Column, not inside it.
  if (exercise.isLoading) {
    LoadingOverlay()
  }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .verticalScroll(rememberScrollState())
      .padding(start = 18.dp, top = 16.dp, end = 18.dp, bottom = 42.dp)
  ) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Image(
          painter = painterResource(iconRes),
          contentDescription = "Exercise Icon",
          modifier = Modifier.size(32.dp),
        )
        // The icon string is used as the title text. weight(1f) lets a long title autosize and
        // ellipsize instead of pushing the close button out of the row.
        Text(
          text = icon,
          modifier = Modifier.weight(1f),
          color = colorResource(2131099847),
          autoSize = AutoSizePresets.multiLine(),
          overflow = TextOverflow.Ellipsis,
          maxLines = 5,
          style = AppTextStyles.exerciseTitle(),
        )
      }
      Spacer(Modifier.width(8.dp))
      Box(
        modifier = Modifier
          .size(36.dp)
          .noRippleClickable { onDayToggle() },
        contentAlignment = Alignment.Center,
      ) {
        Image(
          painter = painterResource(2131232451),
          contentDescription = "Close",
          modifier = Modifier.size(36.dp),
          colorFilter = ColorFilter.tint(colorResource(2131099847)),
        )
      }
    }

    Spacer(Modifier.height(20.dp))
    Text(
      text = stringResource(2132018324),
      color = colorResource(2131099847),
      style = AppTextStyles.sectionTitle(),
    )
    Spacer(Modifier.height(8.dp))

    // Read once here; it sets the duration field's maximum and which menu item is marked selected.
    val durationUnit = exercise.durationUnit
    Row(
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      NumberField(
        value = exercise.manualDurationResultText,
        onValueChange = onCheckedChange,
        modifier = Modifier
          .background(colorResource(2131101697), RoundedCornerShape(20.dp))
          .border(0.5.dp, colorResource(2131100413), RoundedCornerShape(20.dp))
          .padding(horizontal = 20.dp, vertical = 16.dp),
        minValue = 1,
        // Hours allow up to a day, minutes up to a day in minutes
        maxValue = if (durationUnit == DurationUnit.HOURS) 24 else 1440,
        textStyle = AppTextStyles.fieldText().copy(
          color = colorResource(2131099847),
          textAlign = TextAlign.Center,
        ),
        trailingContent = { DurationUnitSuffix(exercise) },
      )
      Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart,
      ) {
        Box(
          modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned(remember { DelegateStateSetter(unitFieldWidth, 6) })
            .background(colorResource(2131101697), RoundedCornerShape(20.dp))
            .border(0.5.dp, colorResource(2131100413), RoundedCornerShape(20.dp))
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .noRippleClickable { unitMenuExpanded.value = true },
          contentAlignment = Alignment.TopStart,
        ) {
          Text(
            text = exercise.durationUnitLabel(context),
            color = colorResource(2131099847),
            style = AppTextStyles.fieldText(),
          )
        }

        val durationText = exercise.manualDurationResultText
        // The plural form is chosen from the typed duration after B0 and rounding, so the menu
        // wording agrees with the number in the field.
        val hoursLabel = LocalResources.current.getQuantityString(
          2131886089,
          B0(durationText).roundToInt(),
        )
        // Both items get the same menu flag. Their click handlers are rebuilt only when
        // onActualDuration changes.
        val hoursItem = DropDownItem(
          "1",
          hoursLabel,
          durationUnit == DurationUnit.HOURS,
          onClickItem = remember(onActualDuration) { UnitSelectAction(onActualDuration, unitMenuExpanded, 3) },
        )
        val minutesLabel = LocalResources.current.getQuantityString(
          2131886090,
          B0(durationText).roundToInt(),
        )
        val minutesItem = DropDownItem(
          "2",
          minutesLabel,
          durationUnit == DurationUnit.MINUTES,
          onClickItem = remember(onActualDuration) { UnitSelectAction(onActualDuration, unitMenuExpanded, 4) },
        )
        // The menu width follows the measured field width, converted with the current density.
        // Example: 540 px at density 2.0 gives 270.dp.
        d(
          modifier = Modifier.width(with(LocalDensity.current) { unitFieldWidth.intValue.toDp() }),
          expanded = unitMenuExpanded.value,
          items = listOf(hoursItem, minutesItem),
          onDismissRequest = { unitMenuExpanded.value = false },
        )
      }
    }

    Spacer(Modifier.height(28.dp))
    // The heading is a prefix, the rounded duration and the unit label joined by spaces, for
    // example prefix + " 45 " + label. Single-line autosize shrinks it before ellipsizing.
    Text(
      text = stringResource(2132017564) + " " +
        B0(exercise.manualDurationResultText).roundToInt() + " " +
        exercise.durationUnitLabel(context),
      color = colorResource(2131099847),
      autoSize = AutoSizePresets.singleLine(),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = AppTextStyles.sectionTitle(),
    )
    Spacer(Modifier.height(8.dp))
    // The calorie field has a minimum of 1 but no maximum. Its suffix reads "kJ" when loading is
    // true and "kcal" otherwise.
    NumberField(
      value = exercise.actualCaloriesResultText,
      onValueChange = onManualDuration,
      modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(2131101697), RoundedCornerShape(20.dp))
        .border(0.5.dp, colorResource(2131100413), RoundedCornerShape(20.dp))
        .padding(horizontal = 20.dp, vertical = 16.dp),
      minValue = 1,
      textStyle = AppTextStyles.fieldText().copy(color = colorResource(2131099847)),
      suffix = UnitSuffix(if (loading) "kJ" else "kcal", true),
      trailingContent = ComposableConstants.caloriesTrailing,
    )

    Spacer(Modifier.height(28.dp))
    // The card's loading flag goes in as isMetric, and the calorie text passes through B0 before
    // use.
    SelectedDaysSummary(
      selectedDays = exercise.selectedDays,
      showCalories = exercise.repeatEnabled,
      showProtein = exercise.showProtein,
      caloriesValue = B0(exercise.actualCaloriesResultText),
      proteinValue = exercise.proteinValue(),
      isMetric = loading,
      onDayToggle = onIntensityChange,
      onDayClick = onActualCalories,
      onDone = onDose,
    )

    Spacer(Modifier.height(36.dp))
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      val status = exercise.errorA
      // The delete button appears only for an ExistingExercise status.
      if (status is ExistingExercise) {
        Box(
          modifier = Modifier
            .size(50.dp)
            .background(colorResource(2131100333), CircleShape)
            .noRippleClickable { onTemplateSaveClick() },
          contentAlignment = Alignment.Center,
        ) {
          Image(
            painter = painterResource(2131232986),
            contentDescription = "Delete",
            colorFilter = ColorFilter.tint(colorResource(2131101771)),
          )
        }
      }

      // An existing entry without edited values can only be saved when the repeat setting changed
      val canSave =
        if (!exercise.isLoading &&
          B0(exercise.manualDurationResultText) != 0.0 &&
          B0(exercise.actualCaloriesResultText) != 0.0 &&
          (!exercise.repeatEnabled || exercise.selectedDays.isNotEmpty())
        ) {
          // Example: an existing, unedited entry with repeat on and no repeatSchedule gives true
          // != false, so it can be saved. With repeat on and a schedule present, the result is
          // false.
          if (status is ExistingExercise && !exercise.isDurationEdited() && !exercise.isCaloriesEdited()) {
            exercise.repeatEnabled != (exercise.repeatSchedule != null)
          } else {
            true
          }
        } else {
          // Reached while loading, when either value is 0.0, or when repeat is on with no day
          // chosen. For example, repeat on with an empty selectedDays always disables the button.
          false
        }

      // A 100f corner radius draws the button as a pill.
      PrimaryButton(
        modifier = Modifier.weight(1f),
        enabled = canSave,
        text = stringResource(2132021400),
        cornerRadius = 100f,
        onClick = { onResetClick() },
      )
    }
  }
}

/**
 * Holds no state of its own: the switch reports the new checked value, and the caller must pass it
 * back as enabled. animateContentSize smooths height changes when the subtitle's text grows or
 * shrinks.
 */
@Composable
fun LabeledSlotRow(
  title: @Composable () -> Unit,
  subtitle: @Composable () -> Unit,
  enabled: Boolean,
  onEnabledChange: (Boolean) -> Unit,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Column(
      modifier = Modifier
        .weight(1f)
        .animateContentSize(),
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      title()
      subtitle()
    }
    AppSwitch(
      checked = enabled,
      onCheckedChange = onEnabledChange,
      color = colorResource(2131100598),
    )
  }
}

/**
 * isSelected takes precedence over loading when picking both colours, giving three looks per chip.
 * Both colours animate over 220 ms, so toggling fades rather than snaps.
 */
@Composable
fun DayChip(
  text: String,
  isSelected: Boolean,
  loading: Boolean,
  weight: Double?,
  edit: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {
  val containerColor = if (isSelected) {
    colorResource(2131099847)
  } else if (loading) {
    colorResource(2131100408)
  } else {
    colorResource(2131100409)
  }
  val textColor = if (isSelected) {
    colorResource(2131102124)
  } else if (loading) {
    colorResource(2131100411)
  } else {
    colorResource(2131100412)
  }
  val animatedContainerColor by animateColorAsState(
    targetValue = containerColor,
    animationSpec = tween(durationMillis = 220),
    label = "dayBackgroundColor",
  )
  val animatedTextColor by animateColorAsState(
    targetValue = textColor,
    animationSpec = tween(durationMillis = 220),
    label = "dayTextColor",
  )
  // The 40.dp column is wider than the 32.dp circle, which leaves room for the weight label below
  // it.
  Column(
    modifier = modifier
      .width(40.dp)
      .animateContentSize(),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      modifier = Modifier
        .size(32.dp)
        .background(animatedContainerColor, CircleShape)
        .noRippleClickable(onClick),
      contentAlignment = Alignment.Center,
    ) {
      // Step-based autosize tries sizes from 15sp down to 9sp in 0.25sp steps to fit one line.
      // Text still too long at 9sp is ellipsized.
      Text(
        text = text,
        color = animatedTextColor,
        autoSize = TextAutoSize.StepBased(
          minFontSize = 9.sp,
          maxFontSize = 15.sp,
          stepSize = 0.25.sp,
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTextStyles.dayLabel(),
      )
    }
    Spacer(Modifier.height(8.dp))
    // The label is shown only when weight is non-null. It enters with a 200 ms fade and a spring
    // expand, and leaves with a 160 ms fade and shrink, while the column's animateContentSize
    // resizes the chip.
    AnimatedVisibility(
      visible = weight != null,
      enter = fadeIn(animationSpec = tween(durationMillis = 200)) + expandVertically(animationSpec = spring()),
      exit = fadeOut(animationSpec = tween(durationMillis = 160)) + shrinkVertically(animationSpec = tween(durationMillis = 160)),
    ) {
      DayWeightLabel(weight, edit)
    }
  }
}
