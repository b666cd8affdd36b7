/*
 * Coroutine that prepares the create-food form. It builds the macro list for the user's country
 * with an extra resource-labelled entry first, and derives the unit extension, energy unit and
 * sodium unit from the user's preferences and country. It then writes one of three
 * CreateFoodUIState copies to the DatabaseViewModel, calls onFormLoaded on the CreateFoodViewModel
 * and suspends on sheetState.b, resuming at label 1. The three ObjectRef elements must already
 * hold a UserViewModel, a DatabaseViewModel and a CreateFoodViewModel, since each is cast without
 * a check. userState and formState are read each time they are needed rather than cached.
 */
package app.nutrition.createfood

import android.content.Context
import countries.CountryCodes
import app.database.tab.DatabaseViewModel
import app.ralvevel.label.CreateFoodViewModel
import app.user.UserViewModel
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.material3.SheetState

class LoadFormOptionsCoroutine(
    val context: Context,
    val userViewModelRef: Ref.ObjectRef<*>,
    val viewModelRef: Ref.ObjectRef<*>,
    val createFoodViewModelRef: Ref.ObjectRef<*>,
    val sheetState: SheetState,
    val userState: MutableState,
    val formState: MutableState,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * label 0 runs the whole preparation, and 1 means resumed after sheetState.b suspended; any
     * other value throws.
     */
    var label = 0

    /**
     * Copies every captured value into a fresh instance, so each launch starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val formState = this.formState
        return LoadFormOptionsCoroutine(
            context,
            userViewModelRef,
            viewModelRef,
            createFoodViewModelRef,
            sheetState,
            userState,
            formState,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    /**
     * p1 must be a CoroutineScope and p2 a Continuation; the new instance runs immediately with
     * Unit as its result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as LoadFormOptionsCoroutine).invokeSuspend(
            Unit
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = this.label
        if (state == 0) {
            com.bumptech.glide.d_2.U(result)
            val macroSort = MacroPosition.fetchMacroSortByCountry(context)
            // A null user leaves country null. The user here comes from the view model, while the
            // unit settings and gram lookup below read userState.
            val user = (userViewModelRef.element as UserViewModel).currentUser.value as User?
            val country = user?.country
            var list = MacroPosition.fetchMacroArrayNull(context)
            // When the lookup yields null, the list from fetchMacroArrayNull is kept.
            val countryList = macroSort[country]
            if (countryList != null) {
                list = countryList
            }
            // The chosen list must be an ArrayList, and add(0, ...) changes it in place: [A, B]
            // becomes [new, A, B].
            val macroList = list as ArrayList<MacroPosition>
            val allLabel = context.getString(2132017159)
            macroList.add(0, MacroPosition(allLabel, 0))
            // A null user, preferences or metricPreferences counts as metric, giving "g"; true
            // gives "oz".
            val userImperialMassVolume =
                (this.userState.getValue() as User?)?.preferences?.metricPreferences?.isImperialMassVolume ?: false
            val defaultExtension = if (!userImperialMassVolume) "g" else "oz"
            // The same null rule applies, so kcal is the default energy unit.
            val useKj = (this.userState.getValue() as User?)?.preferences?.metricPreferences?.isKj ?: false
            // Users from these countries get the second nutrient item in grams instead of milligrams.
            var usesGrams = false
            val countries = CountryCodes.gramUnitCountries()
            // Only the first 46 codes are compared, so gramUnitCountries must hold at least that
            // many; a match stops the loop early.
            for (index in 0 until 46) {
                val code = countries[index]
                // userState is re-read on every pass rather than once before the loop.
                val currentUser = this.userState.getValue() as User?
                if (code == currentUser?.country) {
                    usesGrams = true
                    break
                }
            }
            // hasMoreData takes priority over the load check: that branch passes null where the
            // other two pass the title string, and uses mask -536870947. An unloaded nutrientForm
            // adds fresh nutrients with mask 1610612700; otherwise the mask is -536870948 and no
            // nutrients are passed. All three branches pass true second, along with the macro list
            // and the extension.
            if ((this.formState.getValue() as CreateFoodUIState).hasMoreData) {
                (this.viewModelRef.element as DatabaseViewModel).setUiState(
                    CreateFoodUIState.copyWithMasks(
                        this.formState.getValue() as CreateFoodUIState,
                        null,
                        true,
                        false,
                        macroList,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        defaultExtension,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        -536870947,
                        4095
                    )
                )
            } else if (!(this.formState.getValue() as CreateFoodUIState).nutrientForm.isLoaded()) {
                // Example: isKj true and a matching country give KJ energy and G sodium; with both
                // false, the units are KCAL and MG.
                val energyUnit = if (!useKj) NutrientUnit.KCAL else NutrientUnit.KJ
                val energy = CreateFoodNutrientItem(null, energyUnit, 5)
                val sodiumUnit = if (!usesGrams) NutrientUnit.MG else NutrientUnit.G
                val sodium = CreateFoodNutrientItem(null, sodiumUnit, 5)
                val nutrients = CreateFoodNutrients(energy, sodium, -1026)
                val viewModel = this.viewModelRef.element as DatabaseViewModel
                val current = this.formState.getValue() as CreateFoodUIState
                val value = context.getString(2132017946)
                viewModel.setUiState(
                    CreateFoodUIState.copyWithMasks(
                        current,
                        value,
                        true,
                        false,
                        macroList,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        defaultExtension,
                        null,
                        nutrients,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        1610612700,
                        4095
                    )
                )
            } else {
                val viewModel = this.viewModelRef.element as DatabaseViewModel
                val current = this.formState.getValue() as CreateFoodUIState
                val value = context.getString(2132017946)
                viewModel.setUiState(
                    CreateFoodUIState.copyWithMasks(
                        current,
                        value,
                        true,
                        false,
                        macroList,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        defaultExtension,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        -536870948,
                        4095
                    )
                )
            }
            (this.createFoodViewModelRef.element as CreateFoodViewModel).onFormLoaded()
            this.label = 1
            // onFormLoaded has already run by this point, so cancelling while suspended here does
            // not undo it. label is set to 1 first, so a resume enters the else branch.
            if (this.sheetState.b(this) === suspended) {
                return suspended
            }
        } else {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume nothing above runs again; the coroutine only returns Unit.
            com.bumptech.glide.d_2.U(result)
        }
        return Unit
    }
}
