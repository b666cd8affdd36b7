/*
 * Packs many small UI callbacks into one function object. Each instance holds an integer kind and
 * up to three untyped arguments, and invoke switches on kind, casts the arguments back to the
 * types that branch expects and runs the matching action. The secondary constructors only reorder
 * their parameters into the primary kind, first, second, third layout, so a caller must put each
 * argument in the slot its branch reads or the casts fail with ClassCastException. Most branches
 * return Unit, but kind 24 returns a Pair of interpolated BarIconSpec values, which is why the
 * result type is Any?. Instances keep no state beyond their four fields; all mutable state lives
 * in the objects passed in.
 */
package planner.notes

import app.actions.PlanEditActions
import app.healthconnect2.AnalyticsSession
import app.callbacks.ActionDispatcher
import app.callbacks.FamilyPlanProductCoroutine
import app.chart.ProgressConfig
import app.chart.SheetState
import app.database.migrations.AppPreferences
import app.dimens.BarIconSpec
import app.lambdas.ProgressConfigJob
import app.locale.LocaleUtils
import app.math.MathUtils
import app.menu.MenuViewModel
import app.misc.ActivityRef
import app.billing.screen.AppUtils
import app.nutrients.MacroType
import app.nutrition.progress.DateFormatting
import app.nutrition.progress.ProgressTrackerViewModel
import app.ui.callbacks.ObserverDispatcher
import app.observers.TripleArgDispatcher
import app.pager.DialogStateHolder
import app.paywall.AuthState
import app.plan.PlanViewModel
import app.profile.callbacks.FamilyPlanReset
import app.profile.callbacks.FamilyPlanViewModel
import paywall.PaywallViewModel
import app.recipe.RecipeDescriptionViewModel
import app.results.ActivityLauncher
import app.subscription.PaywallState
import app.support.MessageStateHolder
import app.sync.PackedCounter
import app.sync.ReleaseHandle
import app.sync.holder.CounterHolder
import app.team.MemberViewHolder
import app.team.TeamHomeAdapter
import app.textinput.TextInputState
import app.transitions.DialogHelpers
import app.ui.AppLocale
import app.ui.AttributeKeys
import app.ui.CategoryKeys
import app.ui.EnergyUnit
import app.ui.FlavorKeys
import app.ui.GroupKeys
import app.ui.MassVolumeEnum
import app.ui.MeasurementUnit
import app.ui.TypeKeys
import app.ui.compose2.PreferenceChangeHandler
import app.ui.lambdas2.DialogStateSetter
import utils.ViewUtils
import progress.photo.CheckInDialogState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicInteger

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass.AccountUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderActivity
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.WidgetLibrary
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInUIState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerRedirect
import androidx.compose.runtime.MutableState

/**
 * The primary constructor is private, so instances come only from the secondary constructors,
 * which fix where each argument lands; JvmField exposes the four values as plain fields on the
 * JVM. Kinds 3, 4 and 26 throw IllegalArgumentException when invoked.
 */
class LambdaDispatch private constructor(
    @JvmField val kind: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?
) : () -> Any? {

    /**
     * Always builds kind 2 with the action in firstArg, the message holder in secondArg and the
     * scope to cancel in thirdArg.
     */
    constructor(lambda: () -> Any?, messageStateHolder: MessageStateHolder, coroutineScope: CoroutineScope) :
        this(2, lambda, messageStateHolder, coroutineScope)

    /**
     * The scope goes into thirdArg and the second value into secondArg, the layout read by kinds
     * 0, 1, 15 and 17, which all cast thirdArg to CoroutineScope.
     */
    constructor(first: Any?, coroutineScope: CoroutineScope, second: Any?, kind: Int) :
        this(kind, first, second, coroutineScope)

    /**
     * The leading parameter lands in thirdArg, not firstArg, so call sites list the third slot
     * first and the kind last.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) :
        this(kind, first, second, third)

    /**
     * Any kind not listed, including negative values, falls into the final else branch, which then
     * succeeds only if the arguments fit the cooking-mode alert casts.
     */
    override fun invoke(): Any? = when (kind) {

        // 0) Lanza la corrutina del sheet con las acciones del plan
        0 -> {
            // Pair destructuring only binds two names: the sheet state from firstArg and the scope
            // from thirdArg, while the plan actions come from secondArg.
            val (sheetState, coroutineScope) = Pair(
                firstArg as SheetState,
                thirdArg as CoroutineScope
            )
            val planEditActions =    secondArg as PlanEditActions
            // launch returns at once, so this branch yields Unit without waiting for HideSheetJob
            // to finish.
            coroutineScope.launch(
                block   = HideSheetJob(sheetState, planEditActions, null)
            )
            Unit
        }

        // 1) progress‑config
        1 -> {
            val progressConfig = firstArg as ProgressConfig
            // When the config does not report itself visible, no job starts and the Boolean state
            // is left untouched.
            if (progressConfig.isVisible()) {

                (thirdArg as CoroutineScope).launch(
                    block   = ProgressConfigJob(progressConfig, null)
                )

                (secondArg as MutableState<Boolean>).value = false
            }
            Unit
        }
        // 2) Ejecuta la acción, oculta el mensaje y cancela el scope
        2 -> {
            // The action runs before the message is hidden, so if it throws, the message stays
            // shown and the scope is not cancelled.
            val lambda = firstArg as () -> Unit
            lambda()
            val viewModel = secondArg as MessageStateHolder
            // Cancelling thirdArg comes last and stops every coroutine still running in that
            // scope. Anything launched in it afterwards is cancelled at once.
            viewModel.hideMessage()
            (thirdArg as CoroutineScope).cancel(null)
            Unit
        }
        // Kinds 3 and 4 are Compose runtime / lifecycle-runtime-compose code: see LambdaDispatchPending.kt.
        3, 4 -> throw IllegalArgumentException("LambdaDispatch: kind $kind is in LambdaDispatchPending.kt")

        // 5) Decrementa el contador si los bits 27‑30 coinciden con el valor esperado
        5 -> {

            (thirdArg as ReleaseHandle).release()
            // The holder's counter is cast to PackedCounter and then used as an AtomicInteger, so
            // the cast succeeds only if that type is an AtomicInteger. The ReleaseHandle is
            // released before this update begins.
            val atomic: AtomicInteger = (firstArg as CounterHolder).counter as PackedCounter
            val delta: Int = (secondArg as Ref.IntRef).element
            var oldVal: Int
            // Loops until compareAndSet wins against concurrent writers. When the 4-bit field does
            // not match, the same value is written back, which still ends the loop. Example:
            // oldVal = (3 shl 27) + 5 = 402653189; with delta 3 the new value is 402653188, and
            // with delta 2 it stays 402653189.
            do {
                oldVal = atomic.get()
            } while (
                !atomic.compareAndSet(
                    oldVal,
                    if ((oldVal ushr 27) and 0xF == delta)
                        oldVal - 1
                    else
                        oldVal
                )
            )
            Unit
        }

        // 6) Menu‑Item click según tipo de métrica
        6 -> {
            // The list of ids is rebuilt on every invoke. An id found here goes to the macros page
            // before any later branch is tested.
            val macros = listOf(
                MacroType.CALORIES, MacroType.CARBS,    MacroType.PROTEINS,    MacroType.TOTAL_FAT,
                MacroType.SATURATED_FAT, MacroType.TRANS_FAT, MacroType.SUGARS,
                MacroType.SALT,         MacroType.SODIUM, MacroType.FIBER,       MacroType.NET_CARBS ,
                MacroType.VITAMIN_A,    MacroType.VITAMIN_B1, MacroType.VITAMIN_B2, MacroType.VITAMIN_B3,  MacroType.VITAMIN_B5 ,
                MacroType.VITAMIN_B6,    MacroType.VITAMIN_B9, MacroType.VITAMIN_B12, MacroType.VITAMIN_C,  MacroType.VITAMIN_D,
                MacroType.VITAMIN_E,    MacroType.VITAMIN_K,    MacroType.CALCIUM,         MacroType.IRON,
                MacroType.MAGNESIUM,    MacroType.PHOSPHORUS, MacroType.POTASSIUM, MacroType.ZINC, MacroType.COPPER,
                MacroType.SELENIUM,    MacroType.MANGANESE,      MacroType.ALCOHOL,
            ).map { it.id }

            // The when picks the first matching branch, and an item that matches no branch does
            // nothing. Either view model may be null, and its branch then becomes a no-op through
            // the safe calls.
            val selectedItem = thirdArg as String
            val menuViewModel           = firstArg as MenuViewModel?
            val progressTrackerViewModel         = secondArg as ProgressTrackerViewModel?

            when {
                // 1) Macros‑detail page
                selectedItem in macros ->
                    menuViewModel?.redirectFlow?.update { ProgressTrackerRedirect.MacrosRedirect }

                // 2) Weight / TrueWeight dialogs
                selectedItem in listOf("weight", "trueWeight") -> {

                    // Today's date as two-digit day, two-digit month and four-digit year, in the
                    // app locale, is the key into weightsByDate. A stored entry for today
                    // therefore prefills the dialog.
                    val now                  = DateFormatting.formatDate(
                        Date(),
                        DateTimeFormatter.ofPattern(
                            "dd-MM-yyyy", LocaleUtils.localeFor(AppLocale.current)
                        ),
                        "format(...)"
                    )

                    // A missing map or a missing key for today leaves currentWeight null. The
                    // dialog still opens with openWeight set for both the weight and trueWeight
                    // items.
                    progressTrackerViewModel?.let { vm ->
                        vm.showCheckIn(
                            CheckInUIState(
                                selectedDate           = Date(),
                                selectedOption         = CheckInDialogState.OPEN,
                                currentWeight          = vm.weightsByDate?.value?.get(now),
                                openWeight             = true
                            )
                        )
                    }
                }

                // 3) Porcentaje de grasa
                selectedItem in listOf("fatPercentage") -> {

                    // Uses the same day key format as the weight branch, but the key is looked up
                    // in the body-measure map.
                    val now =  DateFormatting.formatDate(
                        Date(),
                        DateTimeFormatter.ofPattern("dd-MM-yyyy", LocaleUtils.localeFor(AppLocale.current)),
                        "format(...)"
                    )

                    // Reads bodyMeasuresByDate rather than weightsByDate and sets only
                    // openFatPercentage, so the fat-percentage input opens directly.
                    progressTrackerViewModel?.let { vm ->
                        vm.showCheckIn(
                            CheckInUIState(
                                selectedDate           = Date(),
                                selectedOption         = CheckInDialogState.OPEN,
                                currentZalreTec     = vm.bodyMeasuresByDate?.value?.get(now),
                                openFatPercentage      = true
                            )
                        )
                    }
                }
                // 4) Medidas corporales
                selectedItem in MacroType.zalreTecTypes().map { it.id } -> {

                    // Reached only for ids not matched above, so an id that is both in the macro
                    // list and among the body types goes to the macros page.
                    val now =  DateFormatting.formatDate(
                        Date(),
                        DateTimeFormatter.ofPattern("dd-MM-yyyy", LocaleUtils.localeFor(AppLocale.current)),
                        "format(...)"
                    )

                    // Builds the same state as the fat branch except that openBodyMeasuresDialog
                    // is set instead.
                    progressTrackerViewModel?.let { vm ->
                        vm.showCheckIn(
                            CheckInUIState(
                                selectedDate           = Date(),
                                selectedOption         = CheckInDialogState.OPEN,
                                currentZalreTec     = vm.bodyMeasuresByDate?.value?.get(now),
                                openBodyMeasuresDialog = true
                            )
                        )
                    }
                }

                // 5) Water detail page
                selectedItem == "water" -> {
                    // Water is tested last, so it fires only when no earlier list contains that
                    // id.
                    menuViewModel?.redirectFlow?.update { ProgressTrackerRedirect.WaterRedirect }
                }
            }
            Unit
        }

        // 7) Reemplaza el texto del campo por el resultado y cierra el menú
        7 -> {
            val textFieldState = thirdArg as TextInputState
            val result = firstArg as String
            val expanded = secondArg as MutableState<Boolean>
            // The edit session opened here must be closed. Replacing the range from 0 to the
            // current text length swaps in the whole result string, for example "ab" becomes "xyz"
            // rather than being appended to.
            val buffer = textFieldState.startEdit()
            try {
                buffer.replace(0, buffer.text.length, result)
                textFieldState.commitEdit(buffer)
            } finally {
                // Runs even when replace or commit throws, so the edit session always ends; the
                // false argument is passed as given.
                textFieldState.finishEditing(false)
            }
            // The menu closes only after the edit succeeds. If replace or commit throws, the
            // exception propagates and expanded stays true.
            expanded.value = false
            Unit
        }
        // 8) Carga los datos del miembro y observa el resultado
        8 -> {
            val teamHomeAdapter  = thirdArg as TeamHomeAdapter
            val member           = firstArg  as Member
            val memberViewHolder = secondArg as MemberViewHolder
            // Throws NullPointerException if the adapter has no user yet, before any load is
            // started.
            val userUI           = teamHomeAdapter.user!!
            val user             = teamHomeAdapter.memberRepository.loadMember(member, false, userUI)

            // Observation is bound to the fragment's view lifecycle owner rather than the fragment
            // itself. Results go to a TripleArgDispatcher of kind 10 that holds the adapter, the
            // view holder and the member.
            user.observe(teamHomeAdapter.fragment.viewLifecycleOwner, TripleArgDispatcher(teamHomeAdapter, memberViewHolder, member, 10))
            Unit
        }
        // 9) Navegar a cambiar proveedor (Google vs. otro)
        9 -> {
            val entradaLocal= thirdArg as MutableState<User>
            val state       = firstArg  as ComposeParams
            val launchers   = secondArg  as ActivityLauncher

            // Only the provider value named in the first branch adds the ARGS_HOME_SCREEN extra
            // with validateIdentity. Any other provider, including null, launches the same
            // activity and animation without that extra.
            when (entradaLocal.value.accountProvider) {
                "google.com" -> {
                    val intent = Intent(state.fragment.requireActivity(), ChangeProviderActivity::class.java)
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached, so this branch must run while the fragment has an activity.
                    val option = DialogHelpers.customAnimation(
                        R.anim.slide_in_right,
                        R.anim.fade_out,
                        state.fragment.requireActivity()
                    )
                    intent.putExtra("ARGS_HOME_SCREEN", "validateIdentity")
                    launchers.launch(intent, option)
                }
                else -> {
                    launchers.launch(
                        Intent(state.fragment.requireActivity(), ChangeProviderActivity::class.java),
                        DialogHelpers.customAnimation(
                            R.anim.slide_in_right,
                            R.anim.fade_out,
                            state.fragment.requireActivity()
                        )
                    )
                }
            }
            Unit
        }

        // 10) Carga la configuración del plan y la observa
        10 -> {
            val config          = thirdArg  as ComposeParams
            val userDialogData= firstArg  as MutableState<User>
            val entradaLocal    = secondArg as AccountUIState


            // The loading indicator goes on before the connectivity check. Only the offline path
            // turns it off here, and on the online path this branch leaves it on.
            ViewUtils.showLoading(config.fragment, true)

            val valid =   ViewUtils.isConnected( config.fragment, config.fragment)

            if (valid){
                // Throws NullPointerException when the params hold no configuration plan view
                // model. The load uses the current date and the user value at the time of the tap.
                val configurationPlanViewModel = config.configurationPlanViewModel!!
                configurationPlanViewModel.loadPlanConfiguration(Date(),userDialogData.value).observe(config.fragment.viewLifecycleOwner, ObserverDispatcher(config, entradaLocal, 17))
            } else {
                ViewUtils.showLoading(config.fragment, false)
            }
            Unit
        }

        // 11) Abrir página WEB y re‑habilitar botón
        11 -> {
            val enableButton = thirdArg      as DialogStateSetter
            val config            = firstArg       as ComposeParams
            val button            = secondArg      as Button

            // The state setter runs before the browser intent. If startActivity throws, for
            // example ActivityNotFoundException when nothing can handle the view intent, the
            // button is not re-enabled.
            enableButton.invoke()

            config.fragment!!.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/ "))
            )

            with(button) {
                isEnabled = true
                alpha = 1f
            }
            Unit
        }

        // 12) Volumen-unidad
        12 -> {
            // Kinds 12, 13 and 14 differ only in the enum cast. Each closes the menu before
            // passing the unit's id to the handler, so the menu is hidden even if the handler
            // throws.
            val handler = firstArg   as PreferenceChangeHandler
            val menu    = thirdArg   as MutableState<Boolean>

            (secondArg as MassVolumeEnum).let {
                menu.value = false
                handler(it.id)
            }
            Unit
        }

        // 13) Medida-unidad
        13 -> {
            // A secondArg that is not a MeasurementUnit fails the cast before the menu is touched.
            val handler = firstArg   as PreferenceChangeHandler
            val menu    = thirdArg   as MutableState<Boolean>

            (secondArg as MeasurementUnit).let {
                menu.value = false
                handler(it.id)
            }
            Unit
        }

        // 14) Energía-unidad
        14 -> {
            // A secondArg that is not an EnergyUnit fails the cast before the menu is touched.
            val handler = firstArg   as PreferenceChangeHandler
            val menu    = thirdArg   as MutableState<Boolean>

            (secondArg as EnergyUnit).let {
                menu.value = false
                handler(it.id)
            }
            Unit
        }

        // 15) Lanza el reset del plan familiar en el dispatcher IO
        15 -> {
            // The view model is read from the ref when invoke runs, not when the instance is
            // built. A null element skips the reset entirely.
            val reset = firstArg as Ref.ObjectRef<*>

            val scope = thirdArg         as CoroutineScope
            val familyPlanViewModel = reset.element as FamilyPlanViewModel?
            if (familyPlanViewModel != null) {
                // The ActionDispatcher of kind 2 wraps the scope and fragment for FamilyPlanReset.
                // The reset runs in viewModelScope on Dispatchers.IO, so it is tied to the view
                // model's lifetime rather than to thirdArg's scope.
                val restoreUI = ActionDispatcher(scope, secondArg   as Fragment, 2)
                familyPlanViewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = FamilyPlanReset(familyPlanViewModel, restoreUI, null)
                )
            }
            Unit
        }

        // 16) Muestra el mensaje y cierra el diálogo
        16 -> {
            // Both refs are read at invoke time. A null MenuViewModel only skips the message, but
            // a null FamilyPlanViewModel in the second ref fails the non-null cast and throws.
            val viewDeleted= thirdArg as Ref.ObjectRef<*>
            val context         = firstArg   as Context
            val infoViewModel           = secondArg  as Ref.ObjectRef<*>
            val igHandle  = viewDeleted.element as MenuViewModel?

            igHandle?.showMessage(context.getString(R.string.events_deleted))
            (infoViewModel.element as FamilyPlanViewModel).setDialogVisible( false )
            Unit
        }

        // 17) Lanza la corrutina de productos del plan familiar en el hilo principal
        17 -> {
            val coroutineScope = thirdArg as CoroutineScope
            val familyPlan  = firstArg  as Ref.ObjectRef<*>
            val activityLaunchers= secondArg as ActivityRef

            // Passing Dispatchers.Main overrides the scope's own dispatcher, so the product
            // coroutine runs on the main thread whichever scope launches it.
            coroutineScope.launch(
                Dispatchers.Main,
                block   = FamilyPlanProductCoroutine(familyPlan, activityLaunchers, null)
            )
            Unit
        }

        // 18) openRecipeMenu.invoke
        18 -> {
            val coroutineScope = thirdArg              as RecipeDescriptionViewModel
            val userViewModelUI= firstArg           as MutableState<RecipeUiState>
            val icon       = secondArg           as View

            // The menu opens only when the local state is not loading and the view model already
            // holds a recipe. Otherwise the tap on the icon is ignored.
            if (!userViewModelUI.value.isLoading &&
                coroutineScope.uiState.value.recipe != null
            ) {
                userViewModelUI.value.openRecipeMenu.invoke(icon)
            }
            Unit
        }

        // 19) Selección de FlavorKeys
        19 -> {
            val menu = thirdArg as ComposeParams
            val parametros         = firstArg  as Set<FlavorKeys>
            val option  = secondArg as FlavorKeys

            // Kinds 19 to 23 share one shape: feedback first, then a toggle against the set given
            // at construction, not re-read from the view model, then the changed flag set true.
            // For example, with the set {A}, tapping A removes A and tapping B adds B. Both the
            // fragment and the preferences must be non-null or the !! throws.
            ViewUtils.performFeedback(
                menu.fragment!!,
                menu.sharedPreferencesDraleto!!.feedbackEnabled(),
            )

            // The decision uses the captured snapshot, so a reused instance built from an old set
            // can add a key that the view model already holds.
            if (option in parametros){
                menu.rechangeViewModel!!.removeFlavor(option)
            }else{
                menu.rechangeViewModel!!.addFlavor(option)
            }
            menu.rechangeViewModel!!.flavorFiltersChanged.value = true
            Unit
        }

        // 20) Selección de CategoryKeys
        20 -> {
            val menu = thirdArg as ComposeParams
            val parametros         = firstArg      as Set<CategoryKeys>
            val category           = secondArg     as CategoryKeys

            ViewUtils.performFeedback(
                menu.fragment!!,
                menu.sharedPreferencesDraleto!!.feedbackEnabled(),
            )

            // Uses the same toggle as the flavor branch, applied to categories, then sets
            // categoryFiltersChanged.
            if (category in parametros){
                menu.rechangeViewModel!!.removeCategory(category)
            }else{
                menu.rechangeViewModel!!.addCategory(category)
            }
            menu.rechangeViewModel!!.categoryFiltersChanged.value = true
            Unit
        }

        // 21) Selección de GroupKeys
        21 -> {
            val menu = thirdArg as ComposeParams
            val parametros         = firstArg      as Set<GroupKeys>
            val group           = secondArg     as GroupKeys

            ViewUtils.performFeedback(
                menu.fragment!!,
                menu.sharedPreferencesDraleto!!.feedbackEnabled(),
            )
            // Uses the same toggle applied to groups, then sets groupFiltersChanged.
            if (group in parametros){
                menu.rechangeViewModel!!.removeGroup(group)
            }else{
                menu.rechangeViewModel!!.addGroup(group)
            }
            menu.rechangeViewModel!!.groupFiltersChanged.value = true
            Unit
        }

        // 22) Selección de AttributeKeys
        22 -> {
            val menu = thirdArg as ComposeParams
            val parametros         = firstArg     as Set<AttributeKeys>
            val attribute          = secondArg    as AttributeKeys

            ViewUtils.performFeedback(
                menu.fragment!!,
                menu.sharedPreferencesDraleto!!.feedbackEnabled(),
            )

            // Uses the same toggle applied to attributes, then sets attributeFiltersChanged.
            if (attribute in parametros){
                menu.rechangeViewModel!!.removeAttribute(attribute)
            }else{
                menu.rechangeViewModel!!.addAttribute(attribute)
            }
            menu.rechangeViewModel!!.attributeFiltersChanged.value = true
            Unit
        }

        // 23) Selección de TypeKeys
        23 -> {
            val menu = thirdArg as ComposeParams
            val parametros         = firstArg      as Set<TypeKeys>
            val typeKey        = secondArg     as TypeKeys

            ViewUtils.performFeedback(
                menu.fragment!!,
                menu.sharedPreferencesDraleto!!.feedbackEnabled(),
            )

            // Uses the same toggle applied to types, then sets typeFiltersChanged.
            if (typeKey in parametros){
                menu.rechangeViewModel!!.removeType(typeKey)
            }else{
                menu.rechangeViewModel!!.addType(typeKey)
            }
            menu.rechangeViewModel!!.typeFiltersChanged.value = true
            Unit
        }

        // 24) Cálculo de padding animado
        24 -> {
            // Blends the current page's top and bottom values toward a neighbour page. A positive
            // offset picks index + 1, and zero or negative picks index - 1, clamped to 0 through
            // secondArg's size minus one. If secondArg is empty, coerceIn throws
            // IllegalArgumentException.
            val paddingPairList     = thirdArg           as DialogStateHolder
            val paddingPairsList    = firstArg              as List<kotlin.Pair<BarIconSpec,BarIconSpec>>

            val animatedPadding          = secondArg           as ArrayList<*>

            val dato       = paddingPairList.state

            // Using the absolute value lets the same fraction drive the blend in both scroll
            // directions; the sign only chooses the neighbour.
            val inPercentage              = kotlin.math.abs(dato.offsetFraction.floatValue)

            val animatable     = dato.currentIndex.intValue
            // Example: index 1, offset -0.25, first values 8, 12 and 16. The target becomes 8, and
            // lerp receives 12, 8 and 0.25.
            val topPadding = paddingPairsList[animatable].first.value

            // Padding objetivo según el sentido del desplazamiento
            val targetPadding = if (dato.offsetFraction.floatValue > 0) {
                paddingPairsList[ (animatable+1).coerceIn(0, animatedPadding.size - 1) ].first.value // Avanzar
            } else {
                paddingPairsList[ (animatable-1).coerceIn(0, animatedPadding.size - 1)].first.value // Retroceder
            }

            val bottomPadding = paddingPairsList[animatable].second.value

            val targetPadding2 = if (dato.offsetFraction.floatValue > 0) {
                paddingPairsList[ (animatable+1).coerceIn(0, animatedPadding.size - 1)].second.value // Avanzar
            } else {
                paddingPairsList[ (animatable-1).coerceIn(0, animatedPadding.size - 1) ].second.value // Retroceder
            }

            println( "animatedPadding ${BarIconSpec(topPadding)} targetPadding ${BarIconSpec(targetPadding)}" )

            // This is the only branch that returns a non-Unit value: a Pair of BarIconSpec, top
            // first and bottom second.
            Pair (
                BarIconSpec(
                    MathUtils.lerp(topPadding, targetPadding, inPercentage),
                ),
                BarIconSpec(
                    MathUtils.lerp(bottomPadding, targetPadding2, inPercentage),
                ),

                )

        }


        // 25) open Widget new
        25 -> {
            // The pager's current index selects the provider class. An index outside the widget
            // list throws IndexOutOfBoundsException before any request is made.
            val paddingPairList     = thirdArg           as List<WidgetLibrary>
            val dato    = firstArg            as DialogStateHolder
            val context = secondArg           as Context

            // Obtener el activo seleccionado
            val providerClass = paddingPairList[dato.state.currentIndex.intValue].providerClass

            // Solicitar instalación del widget
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val pinnedWidgetProvider = ComponentName(context, providerClass)

            // When pinning is unsupported, a long toast is shown. When it is supported but the
            // request returns false, a short toast is shown. Null extras and a null callback mean
            // no confirmation is delivered back.
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                val success = appWidgetManager.requestPinAppWidget(pinnedWidgetProvider, null, null)
                if (!success) {
                    Toast.makeText(
                        context,
                        "No se pudo solicitar la instalación del widget",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    context,
                    "Tu launcher no soporta la instalación de widgets desde la app",
                    Toast.LENGTH_LONG
                ).show()
            }
            Unit
        }


        // Kind 26 is Compose foundation code (ContentInViewNode): see LambdaDispatchPending.kt.
        26 -> throw IllegalArgumentException("LambdaDispatch: kind $kind is in LambdaDispatchPending.kt")


        // 27) Reinicia en Splash y actualiza el producto seleccionado
        27 -> {
            val context= thirdArg as Context

            val intent = Intent(
                context,
                SplashActivity::class.java
            )
            // NEW_TASK together with CLEAR_TASK discards the current task so the splash screen
            // starts fresh, and the analytics session is reset right after the start.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
            AnalyticsSession.reset()


            // The product is matched by storeID equal to the string in secondArg. With no match,
            // an empty list or a null view model, the paywall state stays unchanged.
            val paywallViewModel          = firstArg  as PaywallViewModel?

            val paywallValue = paywallViewModel?.products
                ?.value
                ?.firstOrNull { it.storeID == (secondArg as MutableState<String>).value }

            paywallViewModel?.let { pwm ->

                paywallValue?.let {
                    // The matched product is passed as the first positional argument of copy, and
                    // the other fields of the current state are kept.
                    pwm.paywallState.value = pwm.paywallState?.value?.copy(it)
                }}
            Unit
        }

        // 28) Flujo final de cancelación de la suscripción
        28 -> {
            // The event log is wrapped in try and catch, so a failing tracker only prints its
            // stack trace and never blocks the redirect below.
            val scope= thirdArg as Ref.ObjectRef<*>
            val context= secondArg as ActivityLauncher
            val paywallViewModel= scope.element as PaywallViewModel?

            paywallViewModel?.logEventTracker?.let { tracker ->
                try {
                    Log.d("LogEvent"," ======= cancelFlowFinalRedirect ==========")
                    val bundle = Bundle()
                    tracker.analytics().logEvent(bundle, "cancelFlowFinalRedirect")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only the purchase-platform value tested here goes through handleAuthState. Any other
            // value, including a null state or a null ref, opens the store subscriptions page
            // through the launcher with no options.
            val dato= firstArg as MutableState<PaywallState?>?
            val accountStatus= dato?.value?.purchasePlatform

            if(accountStatus == "AppStore"){
                val paywallViewModel1= scope.element as PaywallViewModel?

                paywallViewModel1?.handleAuthState(AuthState)

            }else{
                context.launch(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    ),
                    null
                )
            }
            Unit
        }

        // Cierra la alerta del modo cocina y navega al destino
        else -> {
            // The preference is disabled and the alert hidden before navigating, so the alert
            // stays off even when navigation fails.
            val preferences = thirdArg as AppPreferences
            val planViewModel = firstArg as PlanViewModel
            val fragment = secondArg as Fragment

            preferences.setCookingModeAlertEnabled(false)
            planViewModel.cookingModeAlertVisible.value = false
            try {
                // Navigation errors are caught and printed rather than rethrown, so a missing
                // destination leaves the user on the current screen.
                AppUtils.findNavController(fragment).navigate(2131364974, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Unit
        }

    }
}
