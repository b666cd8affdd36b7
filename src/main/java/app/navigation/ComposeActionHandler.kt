/*
 * Routes many small Compose callbacks through one function object: a kind number picks the branch,
 * and the four stored values are cast to whatever that branch needs. Branches cover focus-driven
 * scrolling, the recipe prepared-weight dialog, an activity result that starts a recipe save, size
 * measurement, share-type selection, summing packed line extents, fat-percentage updates and
 * Health Connect permission outcomes. Each secondary constructor fixes the kind and the slot each
 * argument lands in. A branch's casts succeed only when the handler was built with matching
 * values. Kind 0 returns the result of its call, the other known kinds return Unit, and unknown
 * kinds throw.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import app.zalretec.updateFatPercentage
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import app.database.tab.DatabaseViewModel
import healthconnect.HealthConnectResult.ConnectionError
import healthconnect.HealthConnectResult
import healthconnect.HealthConnectResult.PermissionsDenied
import healthconnect.HealthConnectResult.PermissionsGranted
import healthconnect.HealthConnectResult.ServiceUnavailable
import healthconnect.HealthConnectResult.UpdateRequired
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.menu.MenuViewModel
import app.menu.RefreshStateCoroutine
import app.support.MessageType
import app.support.showMessage
import app.nutrition.progress.ProgressTrackerViewModel
import app.recipe.ui.CreateRecipeUIState
import recipe.DismissPreparedWeight
import recipe.PreparedWeightEvent
import recipe.SavePreparedWeight
import scroll.ScrollOnFocusTask
import app.share2.RecipeShareItem
import app.share2.RecipeShareLarge
import app.share2.RecipeShareSmall
import app.share2.AllDay
import app.share2.CaloriesMacro
import sharing.RecipeSaveAction

// Shared callback: [kind] selects the behaviour, the four captured values are read per kind.
class ComposeActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The context goes to slot third and the state to slot fourth, swapped from the parameter
     * order, because kind 3 reads them from those slots.
     */
    constructor(first: ComposeParams, second: CoroutineScope, third: MutableState<*>, fourth: Context) :
        this(first, second, fourth, third, 3)

    /**
     * Parameter names give the storage slot rather than the position, so the ref lands in second
     * and the user state in fourth, where kind 9 reads them.
     */
    constructor(first: ZalreTecImmutable, fourth: MutableState<*>, second: Ref.ObjectRef<*>, third: Context) :
        this(first, second, third, fourth, 9)

    /**
     * Builds a kind-8 handler from the result list, the counter ref, the list whose size caps the
     * counter, and the measure source.
     */
    constructor(first: ArrayList<*>, second: Ref.IntRef, third: List<*>, index: Int, fourth: s0.m_2) :
        this(first, second, third, fourth, 8)

    /**
     * The holder is passed second but stored as third, since kind 0 casts third to EntryKeyHolder
     * and second to Set.
     */
    constructor(first: Set<*>, third: EntryKeyHolder, second: Set<*>, fourth: MutableState<*>) :
        this(first, second, third, fourth, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // The argument p is the event for the chosen kind, such as a FocusState, an ActivityResult
        // or an IntSize; kinds 0, 5, 6 and 7 ignore it.
        when (kind) {
            0 -> {
                val entry = third as EntryKeyHolder
                // The first set must be mutable at runtime; a read-only set makes add throw.
                val set = first as MutableSet<Any?>
                set.add(entry.key)
                // The result of Tm.f_2 becomes the handler's return value.
                return Tm.f_2(set, entry, second as Set<*>, fourth as MutableState<*>)
            }
            1 -> {
                val state = p as FocusState
                val scope = first as CoroutineScope
                val offset = second as Ref.FloatRef
                val index = third as Ref.IntRef
                val target = fourth as h0.I0_2
                // Scrolling starts only when focus is gained; losing focus launches nothing.
                if (state.isFocused) {
                    scope.launch(block = ScrollOnFocusTask(offset, index, target))
                }
                return Unit
            }
            2 -> {
                val event = p as PreparedWeightEvent
                val viewModel = first as DatabaseViewModel
                val context = second as Context
                val screenState = third as State<CreateRecipeUIState>
                val userState = fourth as MutableState<User?>
                val stateFlow = viewModel.uiState
                when (event) {
                    is DismissPreparedWeight -> {
                        // Dismissing closes the weight editor without touching the recipe.
                        viewModel.updateRecipeUiState(
                            stateFlow.value.copy(
                                // The prepared-weight dialog is CreateRecipeUIState's weight editor.
                                isEditingWeight = false,
                                editWeightState = screenState.value.editWeightState.copy(isVisible = false),
                            )
                        )
                    }
                    is SavePreparedWeight -> {
                        // The message is shown before the user check, so it appears whether or not
                        // the state below gets updated.
                        val text = context.getString(2132021001)
                        val type = MessageType.POSITIVE
                        showMessage(viewModel.messageState, text, type)
                        // The edited recipe is a copy with servings set to 1 and the entered
                        // weight; the recipe in screen state stays as it was until the update
                        // below.
                        val recipe = screenState.value.recipeDummy.copy(
                            servings = 1,
                            preparedWeight = event.weight,
                        )
                        val user = userState.value
                        // Without a loaded user nothing below runs, so the editor stays open and
                        // the stored recipe is unchanged.
                        if (user != null) {
                            recipe.generateNumberForMainPortion(user.isImperialMassVolume())
                            val analytics = viewModel.logEventTracker
                            // Analytics failures are caught and printed so they cannot stop the
                            // state update that follows.
                            try {
                                Log.d("LogEvent", " ======= createRecipeEditPreparedWeight ==========")
                                analytics.getAnalytics().logEvent(Bundle(), "createRecipeEditPreparedWeight")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            val current = stateFlow.value
                            val user2 = userState.value
                            if (user2 != null) {
                                // One update closes the editor and stores the new recipe with its
                                // main-portion text, taking every other field from the latest UI
                                // state value.
                                viewModel.updateRecipeUiState(
                                    current.copy(
                                        // The main-portion text is the serving weight (it was
                                        // named recipePhoto here, which is the photo's Uri).
                                        servingWeight = recipe.generateNumberForMainPortion(
                                            user2.isImperialMassVolume()
                                        ),
                                        recipeDummy = recipe,
                                        isEditingWeight = false,
                                        editWeightState = screenState.value.editWeightState.copy(isVisible = false),
                                    )
                                )
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            3 -> {
                val result = p as ActivityResult
                val params = first as ComposeParams
                val scope = second as CoroutineScope
                val context = third as Context
                // -1 is Activity.RESULT_OK; a cancelled or failed result does nothing.
                if (result.resultCode == -1) {
                    val data: Intent? = result.data
                    if (data != null) {
                        // Only a result whose intent carries an ARGS_URI string extra starts a
                        // save; that string is parsed as a Uri.
                        val stringExtra = data.getStringExtra("ARGS_URI")
                        if (stringExtra != null) {
                            val uri = Uri.parse(stringExtra)
                            // The share view is made visible and its preview cleared before the
                            // save coroutine starts.
                            params.shareViewModel?.let { it.isVisible = true }
                            params.shareViewModel?.updatePreview(null)
                            val state = fourth as MutableState<*>
                            // RecipeSaveAction runs as a child of the given scope, so cancelling
                            // that scope cancels the save.
                            scope.launch(block = RecipeSaveAction(state, uri, context, params))
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val size = p as IntSize
                val density = second as Density
                val heightState = third as MutableIntState
                val widthState = fourth as MutableIntState
                // Height and width are stored in pixels; only the height is also converted.
                heightState.intValue = size.height
                widthState.intValue = size.width
                // Example: a height of 300 px at density 2.0 gives 150 dp, which is passed to the
                // first-slot callback.
                val dp = with(density) { size.height.toDp() }
                (first as (Dp) -> Unit).invoke(dp)
                return Unit
            }
            5 -> {
                val onDismiss = first as () -> Unit
                val target = second as RecipeShareItem
                val params = fourth as ComposeParams
                // The dismiss callback runs first, then the type-name callback, then the share
                // flow is updated.
                onDismiss()
                val callback = third as (String) -> Unit
                if (target is RecipeShareSmall) {
                    callback("small")
                } else {
                    // Any share item other than small or large throws here.
                    if (target !is RecipeShareLarge) throw NoWhenBranchMatchedException()
                    callback("large")
                }
                // With no share view model the flow is left as is, but both callbacks have already
                // run.
                params.shareViewModel?.let { vm ->
                    vm.flow.value = target
                }
                return Unit
            }
            6 -> {
                val onDismiss = first as () -> Unit
                val params = third as ComposeParams
                val calories = fourth as CaloriesMacro
                onDismiss()
                (second as (String) -> Unit).invoke("caloriesAndMacros")
                params.shareViewModel?.let { vm ->
                    val copy = CaloriesMacro(calories.id, calories.text)
                    vm.flow.value = copy
                }
                return Unit
            }
            7 -> {
                val onDismiss = first as () -> Unit
                val params = third as ComposeParams
                val all = fourth as AllDay
                onDismiss()
                (second as (String) -> Unit).invoke("allMeals")
                params.shareViewModel?.let { vm ->
                    val copy = AllDay(all.id, all.text)
                    vm.flow.value = copy
                }
                return Unit
            }
            8 -> {
                val layout = p as t0.p0_2
                val lines = layout.e
                var total = 0
                // A null line source gives zero iterations, so total stays 0 and 0 is still
                // appended.
                for (i in 0 until (lines?.a() ?: 0)) {
                    val measure = (fourth as s0.m_2).q
                    var value = 0L
                    val extent: Long
                    // Packed sizes: the low 32 bits are used when vertical, the high 32 bits otherwise.
                    if (measure == l0.m1_2.Vertical) {
                        lines?.let { value = it.b(i) }
                        // Example: a packed value 0x0000006400000032 gives 0x32 = 50 when vertical
                        // and 0x64 = 100 otherwise.
                        extent = value and 0xffffffffL
                    } else {
                        lines?.let { value = it.b(i) }
                        extent = value shr 32
                    }
                    // The per-line extents are summed as Int, so a very large total wraps around
                    // without error.
                    total += extent.toInt()
                }
                val list = first as ArrayList<Int>?
                list?.add(total)
                val counter = second as Ref.IntRef
                // The counter advances once per call until it equals the size of the third-slot
                // list, then stays there.
                if (counter.element != (third as List<*>).size) {
                    counter.element++
                }
                return Unit
            }
            9 -> {
                val enabled = p as Boolean
                val holder = second as Ref.ObjectRef<*>
                val user = fourth as MutableState<User?>?
                val progress = holder.element as ProgressTrackerViewModel?
                val user1 = user?.value
                updateFatPercentage(enabled, first as ZalreTecImmutable, user1, progress)
                return Unit
            }
            10 -> {
                val result = p as HealthConnectResult
                val context = first as Context
                val holder = second as Ref.ObjectRef<*>
                val rationale = fourth as MutableState<Boolean>
                if (result is PermissionsGranted) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, context.getString(2132020754), 0).show()
                    val vm = holder.element as MenuViewModel?
                    if (vm != null) {
                        // The refresh runs on the IO dispatcher inside the view model's scope, so
                        // it is cancelled when the view model is cleared.
                        vm.viewModelScope.launch(Dispatchers.IO, block = RefreshStateCoroutine(vm))
                    }
                    val vm2 = holder.element as MenuViewModel?
                    vm2?.loadUserData("healthConnect")
                    (third as () -> Unit).invoke()
                } else if (result is PermissionsDenied) {
                    // A denial only raises the rationale flag for the UI to show.
                    rationale.value = true
                } else if (result is ServiceUnavailable) {
                    // Unavailable and outdated services both open the Health Connect store listing
                    // through a market URI; startActivity throws if no app can handle it.
                    val uri = Uri.parse("market://details?id=com.google.android.apps.healthdata")
                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                } else if (result is UpdateRequired) {
                    val uri = Uri.parse("market://details?id=com.google.android.apps.healthdata")
                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                } else {
                    // Any other result subtype throws.
                    if (result !is ConnectionError) throw NoWhenBranchMatchedException()
                    Toast.makeText(context, context.getString(2132018416), 0).show()
                    // The connection error's cause is logged alongside the error toast.
                    Log.e("HealthConnect", "Error: ", result.cause)
                }
                return Unit
            }
            // The former else branch (kinds outside 0..10) is compose-foundation code: see
            // ComposeActionHandlerPending.kt.
            else -> throw IllegalArgumentException("ComposeActionHandler: kind $kind is in ComposeActionHandlerPending.kt")
        }
    }
}
