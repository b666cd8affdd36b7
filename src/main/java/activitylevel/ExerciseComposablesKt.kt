package activitylevel

import android.content.Context
import android.content.Intent

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.control.ExerciseConstants
import app.control.ExerciseDifficulty
import app.healthconnect.DarkThemeColors
import app.healthconnect.LightThemeColors
import app.ui.callback.ValueChangeLambda
import app.ui.compose.ComposeRestartLambda
import app.ui.compose.RecurrentExerciseContent
import app.ui.compose.SwipeStateRestoreLambda
import app.ui.compose.UpdateRecurrentExerciseLambda
import app.ui.editor.RecurrentExerciseEditorRestartLambda
import app.ui.factory.SwipeStateFactoryLambda
import app.ui.restart.IndexedRestartLambda
import app.ui.sheet.SheetRestartLambda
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
import androidx.compose.runtime.Composer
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

fun HealthConnectSheet(user: User?, composeParams: ComposeParams, onDismiss: (User, DailyRecord) -> Unit, composer: Composer?, `$changed`: Int) {
    val `$composer` = composer as Composer
    `$composer`.k0(164208706)
    val sheetState = P0.X1_2.f(true, `$composer`, 6, 2)
    val isDarkTheme: Boolean = h0.y_2.s(`$composer`)
    val theme = if (isDarkTheme) LightThemeColors else DarkThemeColors
    `$composer`.i0(-744643303)
    val sheetStateChanged = `$composer`.g(sheetState)
    var sheetEffect: Any? = `$composer`.U()
    // The effect is rebuilt when sheetState changes or when nothing has been stored yet.
    if (sheetStateChanged || sheetEffect === T0.l.a) {
        sheetEffect = ShowSheetEffect(sheetState, null)
        `$composer`.t0(sheetEffect)
    }
    `$composer`.r(false)
    T0.t_2.g(sheetEffect as Function2<CoroutineScope, Continuation<Unit>, Any?>, `$composer`, Unit)
    val theme2 = theme.backgroundColor()
    `$composer`.i0(-744639698)
    val dismissChanged = `$composer`.g(onDismiss)
    var dismissRequest: Any? = `$composer`.U()
    // The dismiss lambda is rebuilt only when onDismiss changes, so it always wraps the latest
    // callback.
    if (dismissChanged || dismissRequest === T0.l.a) {
        dismissRequest = DismissLambda(0, onDismiss)
        `$composer`.t0(dismissRequest)
    }
    `$composer`.r(false)
    P0.X1_2.a(dismissRequest as () -> Unit, null, sheetState, 0.0F, false, null, theme2, 0L, 0.0F, 0L, null, null, null, b1.e_2.e(-1108249696, ComposeRouteLambda(composeParams, sheetState, user, onDismiss, 7), `$composer`), `$composer`, 0, 3078, 7098)
    val scope = `$composer`.w()
    if (scope != null) {
        scope.d = SheetRestartLambda(`$changed`, 25, user, composeParams, onDismiss)
    }
}

fun HealthConnectSync(sheetState: SheetState?, user: User?, composeParams: ComposeParams, onDismiss: (User, DailyRecord) -> Unit, composer: Composer?, `$changed`: Int) {
    val `$composer` = composer as Composer
    `$composer`.k0(-1727089352)
    `$composer`.i0(287566008)
    var rememberedUser: Any? = `$composer`.U()
    // userState is created from user only when the slot holds the T0.l.a marker, so a different
    // user passed on a later pass is not picked up here.
    if (rememberedUser === T0.l.a) {
        rememberedUser = mutableStateOf(user)
        `$composer`.t0(rememberedUser)
    }
    val userState = rememberedUser as MutableState<User?>
    `$composer`.r(false)
    val context = `$composer`.k(AndroidCompositionLocals_androidKt.b) as Context
    val isDarkTheme: Boolean = h0.y_2.s(`$composer`)
    val theme = if (isDarkTheme) LightThemeColors else DarkThemeColors
    `$composer`.i0(287571609)
    var rememberedPl1: Any? = `$composer`.U()
    if (rememberedPl1 === T0.l.a) {
        rememberedPl1 = mutableStateOf(false)
        `$composer`.t0(rememberedPl1)
    }
    val pl1 = rememberedPl1 as MutableState<Boolean>
    var rememberedPl3: Any? = A3.a_2.f(`$composer`, false, 287573817)
    if (rememberedPl3 === T0.l.a) {
        rememberedPl3 = mutableStateOf(false)
        `$composer`.t0(rememberedPl3)
    }
    val pl3 = rememberedPl3 as MutableState<Boolean>
    var rememberedPl4: Any? = A3.a_2.f(`$composer`, false, 287576121)
    if (rememberedPl4 === T0.l.a) {
        rememberedPl4 = mutableStateOf(false)
        `$composer`.t0(rememberedPl4)
    }
    val pl4 = rememberedPl4 as MutableState<Boolean>
    var rememberedPl5: Any? = A3.a_2.f(`$composer`, false, 287578233)
    if (rememberedPl5 === T0.l.a) {
        rememberedPl5 = mutableStateOf(false)
        `$composer`.t0(rememberedPl5)
    }
    val pl5 = rememberedPl5 as MutableState<Boolean>
    var rememberedPl6: Any? = A3.a_2.f(`$composer`, false, 287580601)
    if (rememberedPl6 === T0.l.a) {
        rememberedPl6 = mutableStateOf(false)
        `$composer`.t0(rememberedPl6)
    }
    val pl6 = rememberedPl6 as MutableState<Boolean>
    var rememberedChecked: Any? = A3.a_2.f(`$composer`, false, 287582809)
    if (rememberedChecked === T0.l.a) {
        rememberedChecked = mutableStateOf(false)
        `$composer`.t0(rememberedChecked)
    }
    val isHealthConnectCheckedState = rememberedChecked as MutableState<Boolean>
    `$composer`.r(false)
    // configurationPlanViewModel must be non-null, or the !! throws while composing.
    val healthPermissionState = K7.e_2.Z(composeParams.configurationPlanViewModel!!.healthConnectPermission, `$composer`)
    val healthErrorState = K7.e_2.Z(composeParams.configurationPlanViewModel!!.healthConnectResponse, `$composer`)
    var rememberedScope: Any? = `$composer`.U()
    if (rememberedScope === T0.l.a) {
        rememberedScope = T0.t_2.r(`$composer`)
        `$composer`.t0(rememberedScope)
    }
    val coroutineScope = rememberedScope as CoroutineScope
    val healthConnectPermissionLauncher = Lk.a_2.G(k3.c_2.a(), PermissionResultLambda(composeParams, context, 1), `$composer`, 8)
    val healthConnectLauncher = Lk.a_2.G(ActivityResultContracts.StartActivityForResult(), SettingsResultLambda(0, userState, isHealthConnectCheckedState, context, composeParams), `$composer`, 8)
    println("haveHealthConnectExercisePermission -> " + (healthPermissionState.value as Boolean?))
    if ((healthPermissionState.value as Boolean?) == true) {
        println("isHealthConnectChecked true 3")
        // Writing "Sync" here, before the setting is read below, means the same pass takes the
        // "Sync" branch and clears the level flags. The user state and its preferences must be
        // non-null, or the cast or the !! throws.
        val exercisePreferences = (userState.value as User).preferences!!.exercisePreferences
        val difficulty = ExerciseDifficulty.EASY
        exercisePreferences.setSetting("Sync")
        val exercisePreferences1 = (userState.value as User).preferences!!.exercisePreferences
        val activityLevel = ExerciseConstants.defaultActivityLevel
        exercisePreferences1.setPhyisicalActivityLevel(1)
        setStateValue(isHealthConnectCheckedState, true)
        // Resetting the permission to null stops this block from running again until a new true
        // value is posted.
        composeParams.configurationPlanViewModel!!.healthConnectPermission.value = null
    }
    `$composer`.i0(287686560)
    // Only an explicit false asks for permissions again. A null value runs neither this branch nor
    // the one above.
    if ((healthPermissionState.value as Boolean?) == false) {
        println("healthconnect - permisos de los ejercicios rechazados")
        T0.t_2.g(RequestPermissionsEffect(coroutineScope, healthConnectPermissionLauncher, null), `$composer`, Unit)
    }
    `$composer`.r(false)
    val setting = (userState.value as User).preferences!!.exercisePreferences.getSetting()
    val difficulty = ExerciseDifficulty.EASY
    // Only "Fácil" and "Sync" have an effect. Any other setting leaves all flags as they are.
    if (setting == "F\u00e1cil") {
        val physicalActive = (userState.value as User).preferences!!.exercisePreferences.getPhyisicalActivityLevel()
        val activityLevel = ExerciseConstants.defaultActivityLevel
        // Levels 1 to 5 map to pl1, pl3, pl4, pl5 and pl6 in that order, and there is no pl2. This
        // branch only ever sets a flag to true and never clears the others.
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
        println("isHealthConnectChecked true 1")
        // Each flag is written only when it is currently true, so flags that are already false get
        // no extra writes.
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
    val dailyRecord = T0.t_2.p(composeParams.exerciseViewModel!!.dailyRecordUpdate, `$composer`, 8)
    val listModifier = Modifier.padding(15.dp)
    // The five flags are passed by position, so their order has to match the order of the levels
    // above.
    val listContent = ActivityLevelOptionsContent(pl1, pl3, pl4, pl5, pl6, isHealthConnectCheckedState, userState, composeParams, context, healthConnectLauncher, theme, user)
    V7.b_2.S(listModifier, null, null, false, null, null, null, false, null, listContent, `$composer`, 6, 510)
    // A non-null daily record ends the flow. The update event is cleared first, then onDismiss
    // gets the current user state, and then the sheet is hidden.
    if ((dailyRecord.value as DailyRecord?) != null) {
        println("closingggg")
        val exerciseViewModel = composeParams.exerciseViewModel
        if (exerciseViewModel != null) {
            exerciseViewModel.exerciseUpdateEvent.j(null)
        }
        onDismiss(userState.value as User, dailyRecord.value as DailyRecord)
        T0.t_2.g(HideSheetEffect(coroutineScope, sheetState, null), `$composer`, Unit)
    }
    val errorHealthState = healthErrorState.value
    // Success and the two known SDK errors reset the response to null so they act only once. Any
    // other error leaves the response as it is.
    if (errorHealthState is Response.Success<*>) {
        // Opens the Health Connect settings screen
        val action = HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS
        context.startActivity(Intent(action))
        composeParams.configurationPlanViewModel!!.healthConnectResponse.value = null
    } else if (errorHealthState is Response.Error) {
        if (errorHealthState.failure is Failure.HealthConnectError) {
            val error = (errorHealthState.failure as Failure.HealthConnectError).customMessage
            // Both errors show a message through the fragment, so composeParams.fragment must be
            // non-null here.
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
    val scope = `$composer`.w()
    if (scope != null) {
        scope.d = ComposeRestartLambda(`$changed`, 14, sheetState, user, composeParams, onDismiss)
    }
}

fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun RecurrentExerciseEditor(recurrentExercise: RecurrentExercise, userCopy: User, coroutineScope: CoroutineScope, params: ComposeParams?, isReCreateNextDays: Boolean, composer: Composer?, `$changed`: Int) {
    val `$composer` = composer as Composer
    `$composer`.k0(1616375721)
    `$composer`.i0(1241663889)
    var rememberedExpanded: Any? = `$composer`.U()
    if (rememberedExpanded === T0.l.a) {
        // The editor starts expanded.
        rememberedExpanded = mutableStateOf(true)
        `$composer`.t0(rememberedExpanded)
    }
    val isExpanded = rememberedExpanded as MutableState<Boolean>
    `$composer`.r(false)
    val context = `$composer`.k(AndroidCompositionLocals_androidKt.b) as Context
    val updateExercise = UpdateRecurrentExerciseLambda(recurrentExercise, coroutineScope, params, isExpanded, 20)
    val positionalThreshold = PositionalThresholdLambda(23)
    val defaultThreshold = P0.J3_2.a
    val initialValue = P0.M3_2.Settled
    val density = `$composer`.k(K1.k0_2.h) as Density
    val inputs = arrayOf<Any?>()
    val saverSave = P0.G0_2(7)
    val saverRestore = SwipeStateRestoreLambda(density, updateExercise, positionalThreshold, 26)
    val saver = W1.b_2(saverSave, saverRestore)
    // Kotlin's Boolean or does not short-circuit, so all three checks run on every pass.
    val invalid = `$composer`.e(2) or `$composer`.g(density) or `$composer`.g(updateExercise)
    var stateFactory: Any? = `$composer`.U()
    // The state factory is rebuilt when density or updateExercise changes, or when the slot still
    // holds the T0.l.a marker.
    if (invalid || stateFactory === T0.l.a) {
        stateFactory = SwipeStateFactoryLambda(initialValue, density, updateExercise, positionalThreshold, 14)
        `$composer`.t0(stateFactory)
    }
    val swipeState = f1.k_2.e(inputs, saver, stateFactory as () -> Any?, `$composer`, 0) as P0.L3_2
    e0.z_2.e(isExpanded.value, null, null, e0.P_2.f(f0.e_2.r(0.0F, 0.0F, null, 7), 2), null, b1.e_2.e(984862337, RecurrentExerciseContent(swipeState, isReCreateNextDays, userCopy, recurrentExercise, context), `$composer`), `$composer`, 199680, 22)
    val scope = `$composer`.w()
    if (scope != null) {
        scope.d = RecurrentExerciseEditorRestartLambda(recurrentExercise, userCopy, coroutineScope, params, isReCreateNextDays, `$changed`)
    }
}

fun TitleWithDescription(title: String, descrip: String, isVisibleTooltip: Boolean, onValueChange: () -> Unit, composer: Composer?, `$changed`: Int) {
    val `$composer` = composer as Composer
    `$composer`.k0(-419506301)
    // Each parameter gets its own 3-bit group in $dirty: title uses 4 or 2, descrip uses 32 or 16,
    // and isVisibleTooltip uses 256 or 128. The bits for onValueChange come only from $changed.
    val `$dirty`: Int = `$changed` or (if (`$composer`.g(title)) 4 else 2) or (if (`$composer`.g(descrip)) 32 else 16) or (if (`$composer`.h(isVisibleTooltip)) 256 else 128)
    // 0x16db masks the four groups, and 1170 is 2 + 16 + 128 + 1024, meaning every group holds its
    // second value. The body is skipped only when $dirty matches 1170 and I() returns true.
    if ((`$dirty` and 0x16db) != 1170 || !`$composer`.I()) {
        val isDarkTheme: Boolean = h0.y_2.s(`$composer`)
        val theme = if (isDarkTheme) LightThemeColors else DarkThemeColors
        val companion = Modifier
        val rowModifier = companion.fillMaxWidth()
        val rowMeasurePolicy = p0.z0_2.a(Arrangement.Start, Alignment.CenterVertically, `$composer`, 48)
        val rowKeyHash = `$composer`.T.hashCode()
        val rowLocalMap = `$composer`.m()
        val rowMaterialized = j1.a_2.c(`$composer`, rowModifier)
        val nodeConstructor = J1.g_2.b
        `$composer`.m0()
        if (`$composer`.S) {
            `$composer`.l(nodeConstructor)
        } else {
            `$composer`.w0()
        }
        val setMeasurePolicy = J1.g_2.f
        T0.t_2.K(setMeasurePolicy, `$composer`, rowMeasurePolicy)
        val setLocalMap = J1.g_2.e
        T0.t_2.K(setLocalMap, `$composer`, rowLocalMap)
        val setKeyHash = J1.g_2.g
        T0.t_2.A(`$composer`, rowKeyHash, setKeyHash)
        val applyKeyHash = J1.g_2.h
        T0.t_2.G(`$composer`, applyKeyHash)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, `$composer`, rowMaterialized)
        `$composer`.i0(-2011688519)
        var rememberedClick: Any? = `$composer`.U()
        // The click lambda is built only once, when the slot holds the marker, so a new
        // onValueChange passed later does not replace it.
        if (rememberedClick === T0.l.a) {
            rememberedClick = ValueChangeLambda(18, onValueChange)
            `$composer`.t0(rememberedClick)
        }
        val onClick = rememberedClick as () -> Unit
        `$composer`.r(false)
        // This moves the tooltip group down to the low bits. For example, (256 shr 6) and 0xe
        // gives 4.
        ComposeHelpersKt.tooltipToggle(`$dirty` shr 6 and 0xe, onClick, `$composer`, null, isVisibleTooltip)
        p0.d_2.h(`$composer`, companion.width(12.dp))
        val columnModifier = companion.padding(vertical = 10.dp)
        val columnMeasurePolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, `$composer`, 0)
        val columnKeyHash = `$composer`.T.hashCode()
        val columnLocalMap = `$composer`.m()
        val columnMaterialized = j1.a_2.c(`$composer`, columnModifier)
        `$composer`.m0()
        if (`$composer`.S) {
            `$composer`.l(nodeConstructor)
        } else {
            `$composer`.w0()
        }
        T0.t_2.K(setMeasurePolicy, `$composer`, columnMeasurePolicy)
        T0.t_2.K(setLocalMap, `$composer`, columnLocalMap)
        P6.b_2.s(columnKeyHash, `$composer`, setKeyHash, `$composer`, applyKeyHash)
        T0.t_2.K(setModifier, `$composer`, columnMaterialized)
        // title's group is already in the low bits, so masking with 0xe keeps just its value.
        P0.e4_2.b(title, null, theme.primaryTextColor(), null, 16.sp, null, FontFamily(Font(2131296259)), 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, `$dirty` and 0xe or 0x6000, 0, 261994)
        `$composer`.i0(92659301)
        // The 2-unit spacer and the description are emitted together, and only when v1 returns
        // false.
        if (!descrip.isBlank()) {
            p0.d_2.h(`$composer`, companion.height(2.dp))
            // descrip's group sits 3 bits higher, so 32 shr 3 and 0xe gives 4.
            P0.e4_2.b(descrip, null, theme.secondaryTextColor(), null, 14.sp, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, `$dirty` shr 3 and 0xe or 0x6000, 0, 262122)
        }
        ic.o_2.v(`$composer`, false, true, true)
    } else {
        `$composer`.c0()
    }
    val scope = `$composer`.w()
    if (scope != null) {
        scope.d = TitleWithDescriptionRestartLambda(title, descrip, isVisibleTooltip, onValueChange, `$changed`, 0)
    }
}

fun EmptyStateMessage(composer: Composer?, `$changed`: Int) {
    val `$composer` = composer as Composer
    `$composer`.k0(1467916509)
    // With no parameters, the body is skipped only when $changed is 0 and I() returns true.
    if (`$changed` == 0 && `$composer`.I()) {
        `$composer`.c0()
    } else {
        P0.e4_2.b(Im.f_2.T(`$composer`, 2132018489), null, G.n_2.T(`$composer`, 2131099951), null, 18.sp, null, FontFamily(Font(2131296259)), 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 24576, 0, 261994)
    }
    val scope = `$composer`.w()
    if (scope != null) {
        scope.d = IndexedRestartLambda(`$changed`, 1)
    }
}
