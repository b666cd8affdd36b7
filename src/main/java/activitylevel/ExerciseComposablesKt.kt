/*
 * Builds the Compose screens for syncing exercise data with Health Connect, for editing a
 * recurrent exercise by swiping, and two small text helpers. HealthConnectSheet shows a
 * full-height bottom sheet and hands its content, with the same sheet state, user and onDismiss,
 * to ComposeRouteLambda. HealthConnectSync reads permission and response LiveData from
 * configurationPlanViewModel and a daily record flow from exerciseViewModel, writes the user's
 * exercise preferences, and sets each handled LiveData back to null so the next recomposition does
 * not handle it again. The five level flags, the checked flag and userState are shared with
 * ActivityLevelOptionsContent, which renders and changes them.
 */
package activitylevel

import android.content.Context
import android.content.Intent


import app.control.ExerciseConstants
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.ExerciseDifficulty
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.ui.callback.ValueChangeLambda
import app.ui.compose.RecurrentExerciseContent
import app.ui.compose.SwipeStateRestoreLambda
import app.ui.compose.UpdateRecurrentExerciseLambda
import app.ui.factory.SwipeStateFactoryLambda
import app.ui.swipe.PositionalThresholdLambda
import app.ui.util.ActivityLevelOptionsContent
import app.ui.util.ComposeHelpersKt
import app.progress.actions.ComposeRouteLambda
import utils.ViewUtils

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.health.connect.client.HealthConnectClient
import androidx.compose.material3.SheetState
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Because skipPartiallyExpanded is true, the sheet has no half-open stop and goes straight between
 * hidden and fully expanded; it has no drag handle, and its background is taken from the chosen
 * theme's backgroundColor.
 */
@Composable
fun HealthConnectSheet(user: User?, composeParams: ComposeParams, onDismiss: (User, DailyRecord) -> Unit) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isDarkTheme: Boolean = isSystemInDarkTheme()
    val theme = if (isDarkTheme) LightThemeColors else DarkThemeColors
    // The effect is rebuilt when sheetState changes.
    val sheetEffect = remember(sheetState) {
        ShowSheetEffect(sheetState, null)
    }
    // Keyed on Unit, ShowSheetEffect is launched once when the sheet enters composition and is not
    // restarted on recomposition, even if sheetEffect is rebuilt.
    LaunchedEffect(Unit, sheetEffect as suspend CoroutineScope.() -> Unit)
    val theme2 = theme.backgroundColor()
    val dismissRequest = remember(onDismiss) {
        // Remembered with onDismiss as key, so passing a different callback builds a new
        // DismissLambda; the sheet calls it when the user dismisses the sheet.
        DismissLambda(0, onDismiss as (Any?, Any?) -> Unit)
    }
    ModalBottomSheet(dismissRequest as () -> Unit, sheetState = sheetState, containerColor = theme2, dragHandle = null) {
        ComposeRouteLambda(composeParams, sheetState, user, onDismiss, 7).invoke(this)
    }
}

/**
 * Preconditions: composeParams must carry non-null configurationPlanViewModel and
 * exerciseViewModel, and user must be non-null with non-null preferences, or the !! and as User
 * casts throw during composition. sheetState may be null and is only passed on to HideSheetEffect.
 */
@Composable
fun HealthConnectSync(sheetState: SheetState?, user: User?, composeParams: ComposeParams, onDismiss: (User, DailyRecord) -> Unit) {
    // userState is created from user only once, so a different
    // user passed on a later pass is not picked up here.
    val userState: MutableState<User?> = remember { mutableStateOf(user) }
    val context = LocalContext.current
    val isDarkTheme: Boolean = isSystemInDarkTheme()
    val theme = if (isDarkTheme) LightThemeColors else DarkThemeColors
    // pl1, pl3, pl4, pl5 and pl6 stand for physical activity levels 1, 2, 3, 4 and 5 in that
    // order, as the branch on getPhyisicalActivityLevel below sets them.
    val pl1: MutableState<Boolean> = remember { mutableStateOf(false) }
    val pl3: MutableState<Boolean> = remember { mutableStateOf(false) }
    val pl4: MutableState<Boolean> = remember { mutableStateOf(false) }
    val pl5: MutableState<Boolean> = remember { mutableStateOf(false) }
    val pl6: MutableState<Boolean> = remember { mutableStateOf(false) }
    val isHealthConnectCheckedState: MutableState<Boolean> = remember { mutableStateOf(false) }
    // observeAsState yields null until the LiveData emits, and null again after the code below
    // clears it, so null means no pending event.
    val healthPermissionState = composeParams.configurationPlanViewModel!!.healthConnectPermission.observeAsState()
    val healthErrorState = composeParams.configurationPlanViewModel!!.healthConnectResponse.observeAsState()
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // The permission result goes to PermissionResultLambda; the settings screen launched through
    // healthConnectLauncher returns to SettingsResultLambda, which is given userState, the checked
    // flag, context and composeParams so it can update them.
    val healthConnectPermissionLauncher = rememberLauncherForActivityResult(k3.c_2.a(), PermissionResultLambda(composeParams, context, 1))
    val healthConnectLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), SettingsResultLambda(0, userState, isHealthConnectCheckedState, context, composeParams))
    println("haveHealthConnectExercisePermission -> " + (healthPermissionState.value as Boolean?))
    // On a granted permission the user switches to the "Sync" setting at level 1 and the checked
    // flag is set; the LiveData is then reset to null because this block runs inside composition
    // and would otherwise repeat on every recomposition.
    if ((healthPermissionState.value as Boolean?) == true) {
        println("isHealthConnectChecked true 3")
        val exercisePreferences = (userState.value as User).preferences!!.exercisePreferences
        val difficulty = ExerciseDifficulty.EASY
        exercisePreferences.setSetting("Sync")
        val exercisePreferences1 = (userState.value as User).preferences!!.exercisePreferences
        val activityLevel = ExerciseConstants.defaultActivityLevel
        exercisePreferences1.setPhyisicalActivityLevel(1)
        setStateValue(isHealthConnectCheckedState, true)
        composeParams.configurationPlanViewModel!!.healthConnectPermission.value = null
    }
    if ((healthPermissionState.value as Boolean?) == false) {
        println("healthconnect - permisos de los ejercicios rechazados")
        // Keyed on Unit, the permission request starts once while this branch stays in
        // composition, even though the false value is not cleared here.
        LaunchedEffect(Unit, RequestPermissionsEffect(coroutineScope, healthConnectPermissionLauncher, null))
    }
    val setting = (userState.value as User).preferences!!.exercisePreferences.getSetting()
    val difficulty = ExerciseDifficulty.EASY
    if (setting == "F\u00e1cil") {
        val physicalActive = (userState.value as User).preferences!!.exercisePreferences.getPhyisicalActivityLevel()
        val activityLevel = ExerciseConstants.defaultActivityLevel
        if (physicalActive == 1) {
            pl1.value = true
        } else if (physicalActive == 2) {
            pl3.value = true
        } else if (physicalActive == 3) {
            pl4.value = true
        } else if (physicalActive == 4) {
            pl5.value = true
        } else if (physicalActive == 5) {
            pl6.value = true
        }
    } else if (setting == "Sync") {
        // In "Sync" mode every level flag is cleared (each only when it is true) and the checked
        // flag is set, so no level option shows as picked while syncing.
        println("isHealthConnectChecked true 1")
        if (pl1.value) {
            pl1.value = false
        }
        if (pl3.value) {
            pl3.value = false
        }
        if (pl4.value) {
            pl4.value = false
        }
        if (pl5.value) {
            pl5.value = false
        }
        if (pl6.value) {
            pl6.value = false
        }
        setStateValue(isHealthConnectCheckedState, true)
    }
    // A non-null daily record is what ends the flow below: it triggers dismissal and hiding the
    // sheet.
    val dailyRecord = composeParams.exerciseViewModel!!.dailyRecordUpdate.collectAsState()
    val listModifier = Modifier.padding(15.dp)
    // Both userState and the original user are passed, along with the level flags, checked flag,
    // settings launcher and theme; the list content reads and writes these shared states.
    val listContent = ActivityLevelOptionsContent(pl1, pl3, pl4, pl5, pl6, isHealthConnectCheckedState, userState, composeParams, context, healthConnectLauncher, theme, user)
    LazyColumn(listModifier, content = listContent)
    if ((dailyRecord.value as DailyRecord?) != null) {
        println("closingggg")
        val exerciseViewModel = composeParams.exerciseViewModel
        if (exerciseViewModel != null) {
            // Passes null to exerciseUpdateEvent before dismissing; nothing happens here when
            // exerciseViewModel is null.
            exerciseViewModel.exerciseUpdateEvent.j(null)
        }
        onDismiss(userState.value as User, dailyRecord.value as DailyRecord)
        // Keyed on Unit, the hide effect starts once while a daily record is present and runs in
        // the remembered coroutineScope.
        LaunchedEffect(Unit, HideSheetEffect(coroutineScope, sheetState, null))
    }
    // Success opens settings and clears the response. For a HealthConnectError only the two listed
    // customMessage values are handled: each clears the response and shows its own string resource
    // through composeParams.fragment, which must be non-null. Any other message or failure type
    // leaves the response unchanged.
    val errorHealthState = healthErrorState.value
    if (errorHealthState is Response.Success<*>) {
        // Opens the Health Connect settings screen
        val action = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS
        context.startActivity(Intent(action))
        composeParams.configurationPlanViewModel!!.healthConnectResponse.value = null
    } else if (errorHealthState is Response.Error) {
        if (errorHealthState.failure is Failure.HealthConnectError) {
            val error = (errorHealthState.failure as Failure.HealthConnectError).customMessage
            if (error == "ERROR_SDK_UNAVAILABLE") {
                composeParams.configurationPlanViewModel!!.healthConnectResponse.value = null
                val fragment = composeParams.fragment!!
                val message = context.getString(2132019253)
                ViewUtils.showMessage(fragment, message)
            } else if (error == "ERROR_SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED") {
                composeParams.configurationPlanViewModel!!.healthConnectResponse.value = null
                val fragment = composeParams.fragment!!
                val message = context.getString(2132019254)
                ViewUtils.showMessage(fragment, message)
            }
        }
    }
}

/**
 * Writing through MutableState makes composables that read state recompose when the value changes.
 */
fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * isExpanded starts true and is handed to UpdateRecurrentExerciseLambda; when it becomes false,
 * AnimatedVisibility runs its exit animation and removes the content.
 */
@Composable
fun RecurrentExerciseEditor(recurrentExercise: RecurrentExercise, userCopy: User, coroutineScope: CoroutineScope, params: ComposeParams?, isReCreateNextDays: Boolean) {
    val isExpanded: MutableState<Boolean> = remember { mutableStateOf(true) }
    val context = LocalContext.current
    val updateExercise = UpdateRecurrentExerciseLambda(recurrentExercise, coroutineScope, params, isExpanded, 20)
    val positionalThreshold = PositionalThresholdLambda(23)
    val defaultThreshold = P0.J3_2.a
    val initialValue = P0.M3_2.Settled
    val density = LocalDensity.current
    val inputs = arrayOf<Any?>()
    val saverSave = P0.G0_2(7)
    val saverRestore = SwipeStateRestoreLambda(density, updateExercise, positionalThreshold, 26)
    // The saver pairs a save function with a restore lambda that rebuilds the swipe state from
    // density, updateExercise and the positional threshold, so a restored state uses the same
    // callbacks as a new one.
    val saver = W1.b_2(saverSave, saverRestore)
    // The state factory is rebuilt when density or updateExercise changes.
    val stateFactory = remember(density, updateExercise) {
        SwipeStateFactoryLambda(initialValue, density, updateExercise, positionalThreshold, 14)
    }
    // inputs is empty, so no key can reset the saved swipe state; it starts at Settled from
    // stateFactory and otherwise comes back through the saver.
    val swipeState = rememberSaveable(*inputs, saver = saver as Saver<Any, Any>, init = stateFactory as () -> Any) as P0.L3_2
    AnimatedVisibility(isExpanded.value, exit = e0.P_2.f(f0.e_2.r(0.0F, 0.0F, null, 7), 2)) {
        // The content gets the swipe state, the isReCreateNextDays flag, the user copy, the
        // exercise and the context.
        RecurrentExerciseContent(swipeState, isReCreateNextDays, userCopy, recurrentExercise, context).invoke(this)
    }
}

/**
 * Lays out a row with a tooltip toggle, a 12dp gap and a column holding the title at 16sp in a
 * custom font and, below it, an optional description at 14sp, both coloured from the current
 * theme.
 */
@Composable
fun TitleWithDescription(title: String, descrip: String, isVisibleTooltip: Boolean, onValueChange: () -> Unit) {
        val isDarkTheme: Boolean = isSystemInDarkTheme()
        val theme = if (isDarkTheme) LightThemeColors else DarkThemeColors
        val companion = Modifier
        val rowModifier = companion.fillMaxWidth()
        Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The click lambda is built only once, so a new
        // onValueChange passed later does not replace it.
        val onClick = remember {
            ValueChangeLambda(18, onValueChange)
        } as () -> Unit
        // The toggle gets the remembered click handler and the isVisibleTooltip flag passed in by
        // the caller.
        ComposeHelpersKt.tooltipToggle(onClick, null, isVisibleTooltip)
        Spacer(companion.width(12.dp))
        val columnModifier = companion.padding(vertical = 10.dp)
        Column(columnModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(title, color = theme.primaryTextColor(), fontSize = 16.sp, fontFamily = FontFamily(Font(2131296259)))
        // The 2-unit spacer and the description are emitted together, and only when the
        // description is not blank.
        if (!descrip.isBlank()) {
            Spacer(companion.height(2.dp))
            Text(descrip, color = theme.secondaryTextColor(), fontSize = 14.sp)
        }
        }
        }
}

/**
 * Shows one fixed message from string, colour and font resources at 18sp; it takes no parameters
 * and keeps no state.
 */
@Composable
fun EmptyStateMessage() {
        Text(stringResource(2132018489), color = colorResource(2131099951), fontSize = 18.sp, fontFamily = FontFamily(Font(2131296259)))
}
