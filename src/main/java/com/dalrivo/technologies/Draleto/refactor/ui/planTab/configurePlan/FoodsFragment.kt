package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import A7.NavHelper
import app.planner.tallaria.BottomSheetShowListener as DialogShowListener // s10s5: its kind 14 is this sheet's show handler
import Bh.ObserverAdapter
import androidx.core.content.ContextCompat
import app.mealplan.BackActionCallback
import app.sync.lambdas.ObvaBexViewModel
import Dg.UserSaver
import Dg.UserValidationBlock
import app.compare.foods.BottomSheetAttachDialog
import Ge.CategoryPositionAction
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import com.dalrivo.technologies.Draleto.databinding.Raw0157Binding
import Oi.ExerciseSelectCoroutine
import Oi.RecipesViewModel
import Oi.SignInResult
import Qi.AvailableFoodsIntroDialog
import Si.PlannerFoodListener
import Ue.MealDeleteHelper
import Wf.DeferredAction
import Wf.FoodsFragmentCallback
import Wf.FoodsResultObserver
import Wf.LazyInitializer2
import Wf.PlanComposableCache
import Wf.PlannerFilterTimer
import Wf.PlannerSaveTimer
import Wf.SingleFoodFilterTimer
import app.launch.PlannerFoodAdapter
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
// Reviewer (s9d5): minified C(), B(0), A() read as ROW / FLEX_START / WRAP (the constructor's defaults but the justify).
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.obvaBex.ObvaBex
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.HeaderTitleAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem
import androidx.viewbinding.ViewBindings
import app.melvera.CustomFoodsBlock
import app.melvera.RechangeViewModel
import app.melvera.SaveMelveRaCoroutine
import com.dalrivo.technologies.Draleto.databinding.AvailableRecipesHeaderBinding
import utils.CoroutineLauncher
import app.paywall.DialogAction
import androidx.fragment.app.setFragmentResult
import ne.SafeClickUtils
import utils.ViewUtils
import app.menu.MenuViewModel
import prefs.PreferenceUtils
import x2.ConstraintEditor
import x2.LazyLayoutParams
import kotlinx.coroutines.Dispatchers

class FoodsFragment :DeferredAction(), PlannerFoodListener{

    var binding: Raw0157Binding? = null
    var adapter:PlannerFoodAdapter? =null
    var selectedItems= arrayListOf<PlannerFoodRecyclerItem>()
    var filterTimer: CountDownTimer? = null
    var saveTimer: CountDownTimer? = null
    var addedFoods=false
    var removedFoods=false
    val userViewModel: MenuViewModel by activityViewModels()
    val foodsViewModel: SignInResult by activityViewModels()
    val recipeViewModel: RechangeViewModel by activityViewModels()
    val planViewModel: ObvaBexViewModel by activityViewModels()
    /**
     * The user is captured on first access. Later changes to userViewModel.user are not seen, and
     * every edit in this fragment mutates this captured object.
     */
    val user by lazy { userViewModel.user.value }
    lateinit var mVegetablesFoodsID : ArrayList<String>
    val preferences by lazy { requireContext().appPreferences }

    /**
     * These are the adapter rows in display order: the optional summary header, then each category
     * title followed by its items, then the trailing "spacer".
     */
    val headerItems = arrayListOf<Any>() // Lista de ítems (headers + datos)
    /**
     * updateMealSelection looks up the "601" row here. It must contain only
     * PlannerFoodRecyclerItem entries.
     */
    val foodItems = arrayListOf<Any>()

    val fromFilterView by lazy { arguments?.getBoolean("FROM_FILTER_VIEW") ?: false }
    val fromFavorites by lazy { arguments?.getBoolean("ADD_FAVORITES") ?: false }
    val fromMyRecipes by lazy { arguments?.getBoolean("ADD_MY_RECIPES") ?: false }
    val fromBuildMeal by lazy { arguments?.getBoolean("FROM_BUILD_MEAL") ?: false }
    val fromConfigurePlan by lazy { arguments?.getBoolean("FROM_CONFIGURE_PLAN") ?: false }
    val isCustomFoods by lazy { arguments?.getBoolean("IS_CUSTOM_FOODS") ?: false }
    val inPlanMode by lazy { arguments?.getBoolean("IN_PLAN_MODE") ?: false }
    val meal by lazy { arguments?.getSerializable("MEAL") as? Meal }

    var proteinTarget = 0
    var carbsTarget = 0
    var fatsTarget= 0
    var fruitsTarget = 0
    var missingFoodsAlertShown=false


    override fun onItemsSelected(selectedItemsRequested: ArrayList<*>) {
        // This is an unchecked cast. Every element must be a PlannerFoodRecyclerItem, or the
        // failure shows up later when the element is read.
        val selectedItemsPlannerFood = selectedItemsRequested as ArrayList<PlannerFoodRecyclerItem>
        selectedItemsPlannerFood.forEach { item ->
            if (!item.isChecked) {
                // Branch order sets precedence: build-meal wins over the filter flags, and the
                // filter flags win over custom foods. In filter view, exactly one of favorites or
                // my-recipes selects that list. If both are set, control falls through to the
                // later branches.
                if (fromBuildMeal) {
                    updateMealSelection(meal!!, false, item)
                } else if (fromFilterView && !fromFavorites && !fromMyRecipes) {
                    user?.selectedPlannerFoodToFilter?.remove(item.firebaseID)

                    // `!!` is safe here only because the `== true` check before it has already
                    // proved the list is non-null.
                    if (user?.selectedPlannerFoodToFilter?.contains("601") == true && !containsVegetableId(user?.selectedPlannerFoodToFilter!!)) {
                        user?.selectedPlannerFoodToFilter?.remove("601")
                    }
                } else if (fromFilterView && fromFavorites && !fromMyRecipes) {
                    foodsViewModel.selectedFavoritesFoods!!.remove(item.firebaseID)
                    if (foodsViewModel.selectedFavoritesFoods!!.contains("601") && !containsVegetableId(foodsViewModel.selectedFavoritesFoods!!)) {
                        foodsViewModel.selectedFavoritesFoods!!.remove("601")
                    }
                } else if (fromFilterView && !fromFavorites && fromMyRecipes) {
                    foodsViewModel.selectedMyRecipesFoods!!.remove(item.firebaseID)
                    if (foodsViewModel.selectedMyRecipesFoods!!.contains("601") && !containsVegetableId(foodsViewModel.selectedMyRecipesFoods!!)) {
                        foodsViewModel.selectedMyRecipesFoods!!.remove("601")
                    }
                } else if(isCustomFoods){
                    println("is custom food select all")
                    removedFoods=true
                    println("removedFoods true")
                    updateMealSelection(meal!!, false, item)
                }
                else {
                    user?.selectedPlannerFoods!!.remove(item.firebaseID)
                    if (user?.selectedPlannerFoods!!.contains("601") && !containsVegetableId(user?.selectedPlannerFoods!!)) {
                        user?.selectedPlannerFoods!!.remove("601")
                    }
                }
            } else {
                if (fromBuildMeal) {
                    updateMealSelection(meal!!, true, item)
                } else if (fromFilterView && !fromFavorites && !fromMyRecipes) {
                    if (!user?.selectedPlannerFoodToFilter!!.contains(item.firebaseID)) {
                        user?.selectedPlannerFoodToFilter!!.add(item.firebaseID)
                    }
                    if (item.macroType == "Vegetables" && !user?.selectedPlannerFoodToFilter!!.contains("601"))
                        user?.selectedPlannerFoodToFilter!!.add("601")
                } else if (fromFilterView && fromFavorites && !fromMyRecipes) {
                    if (!foodsViewModel.selectedFavoritesFoods!!.contains(item.firebaseID)) {
                        foodsViewModel.selectedFavoritesFoods!!.add(item.firebaseID)
                    }
                    if (item.macroType == "Vegetables" && !foodsViewModel.selectedFavoritesFoods!!.contains("601"))
                        foodsViewModel.selectedFavoritesFoods!!.add("601")
                } else if (fromFilterView && !fromFavorites && fromMyRecipes) {
                    if (!foodsViewModel.selectedMyRecipesFoods!!.contains(item.firebaseID)) {
                        foodsViewModel.selectedMyRecipesFoods!!.add(item.firebaseID)
                    }
                    if (item.macroType == "Vegetables" && !foodsViewModel.selectedMyRecipesFoods!!.contains("601"))
                        foodsViewModel.selectedMyRecipesFoods!!.add("601")
                } else if(isCustomFoods){
                    println("is custom food select all")
                    addedFoods=true
                    println("addedFoods true")

                    updateMealSelection(meal!!, true, item)

                } else {
                    if (!user?.selectedPlannerFoods!!.contains(item.firebaseID)) {
                        user?.selectedPlannerFoods!!.add(item.firebaseID)
                    }
                    if (item.macroType == "Vegetables" && !user?.selectedPlannerFoods!!.contains("601"))
                        user?.selectedPlannerFoods?.add("601")
                }
            }
        }


        // Actualizar el estado del botón
        updateSaveButton()
        // Only the plain planner flow persists on every change. Filter flows refresh counts or
        // recipes instead, and custom foods waits for an explicit save.
        if (!fromFilterView && !isCustomFoods) {
            updateAvailableRecipesButton(false)

            // Llamar a los métodos existentes para persistir datos
            foodsViewModel.savedStateSignal.postValue(-1)
            user?.let {
                val localPreferences = mPlanViewmodel.planRepository.localDataSource.localPreferences
                // Local meals of the week are regenerated only while planGenerationState is 0 or
                // -1, and never from build-meal. Saving the planner foods happens in every case
                // where a user exists.
                if (localPreferences.planGenerationState() == 0 || localPreferences.planGenerationState() == -1) {
                    if (!fromBuildMeal)
                        localPreferences.regenerateMealsOfWeekLocal()
                }
                foodsViewModel.savePlannerFoods(it)
            }

            saveTimer?.cancel()
            // The timer is created once and then reused. Its constructor argument is fixed by
            // whichever handler runs first, and onItemSelected reuses that same instance.
            // Cancelling and then starting again restarts the countdown, so a burst of taps ends
            // in a single tick.
            if (saveTimer == null) saveTimer = PlannerSaveTimer(this, 0)
            saveTimer?.start()
        } else if (fromFilterView && !fromFavorites && !fromMyRecipes) {
            updateAvailableRecipesButton(false)
            filterTimer?.cancel()

            // This is the same restart pattern as the save timer. The filter timer is built once,
            // by whichever selection handler runs first, and later calls only cancel and restart
            // it.
            if (filterTimer == null) filterTimer = PlannerFilterTimer(this)
            filterTimer?.start()
        } else if (fromFilterView && fromFavorites && !fromMyRecipes) {
            updateAvailableRecipesButton(false)
            foodsViewModel.fetchFavoritesRecipes(foodsViewModel.currentFilter)
        } else if (fromFilterView && !fromFavorites && fromMyRecipes) {
            updateAvailableRecipesButton(false)
            foodsViewModel.fetchMyRecipes(foodsViewModel.currentFilter)
        }

    }

    override fun onItemSelected(item: PlannerFoodRecyclerItem) {
        if (!item.isChecked) {
            if (fromBuildMeal) {
                updateMealSelection(meal!!, false, item)
            } else if (fromFilterView && !fromFavorites && !fromMyRecipes) {
                user?.selectedPlannerFoodToFilter?.remove(item.firebaseID)

                if (user?.selectedPlannerFoodToFilter?.contains("601") == true && !containsVegetableId(user?.selectedPlannerFoodToFilter!!)) {
                    user?.selectedPlannerFoodToFilter?.remove("601")
                }
            } else if (fromFilterView && fromFavorites && !fromMyRecipes) {
                foodsViewModel.selectedFavoritesFoods!!.remove(item.firebaseID)
                if (foodsViewModel.selectedFavoritesFoods!!.contains("601") && !containsVegetableId(foodsViewModel.selectedFavoritesFoods!!)) {
                    foodsViewModel.selectedFavoritesFoods!!.remove("601")
                }
            } else if (fromFilterView && !fromFavorites && fromMyRecipes) {
                foodsViewModel.selectedMyRecipesFoods!!.remove(item.firebaseID)
                if (foodsViewModel.selectedMyRecipesFoods!!.contains("601") && !containsVegetableId(foodsViewModel.selectedMyRecipesFoods!!)) {
                    foodsViewModel.selectedMyRecipesFoods!!.remove("601")
                }
            } else if (isCustomFoods) {
                println("is custom food")
                removedFoods = true
                println("removedFoods true")
                updateMealSelection(meal!!, false, item)
            } else {
                user?.selectedPlannerFoods!!.remove(item.firebaseID)
                if (user?.selectedPlannerFoods!!.contains("601") && !containsVegetableId(user?.selectedPlannerFoods!!)) {
                    user?.selectedPlannerFoods!!.remove("601")
                }
            }
        } else {
            if (fromBuildMeal) {
                updateMealSelection(meal!!, true, item)
            } else if (fromFilterView && !fromFavorites && !fromMyRecipes) {
                user?.selectedPlannerFoodToFilter!!.add(item.firebaseID)
                if (item.macroType == "Vegetables" && !user?.selectedPlannerFoodToFilter!!.contains("601"))
                    user?.selectedPlannerFoodToFilter!!.add("601")
            } else if (fromFilterView && fromFavorites && !fromMyRecipes) {
                foodsViewModel.selectedFavoritesFoods!!.add(item.firebaseID)
                if (item.macroType == "Vegetables" && !foodsViewModel.selectedFavoritesFoods!!.contains("601"))
                    foodsViewModel.selectedFavoritesFoods!!.add("601")
            } else if (fromFilterView && !fromFavorites && fromMyRecipes) {
                foodsViewModel.selectedMyRecipesFoods!!.add(item.firebaseID)
                if (item.macroType == "Vegetables" && !foodsViewModel.selectedMyRecipesFoods!!.contains("601"))
                    foodsViewModel.selectedMyRecipesFoods!!.add("601")
            } else if (isCustomFoods) {
                println("is custom food")
                addedFoods = true
                println("addedFoods true")
                updateMealSelection(meal!!, true, item)
            } else {
                user?.selectedPlannerFoods!!.add(item.firebaseID)
                if (item.macroType == "Vegetables" && !user?.selectedPlannerFoods!!.contains("601"))
                    user?.selectedPlannerFoods?.add("601")
            }
        }

        // Actualizar el estado del botón
        updateSaveButton()
        println("selectedPlannerBreakfast ${user!!.selectedPlannerFoodsBreakfast}")
        if (!fromFilterView && !isCustomFoods) {
            updateAvailableRecipesButton(false)

            foodsViewModel.savedStateSignal.postValue(-1)
            user?.let {
                val localPreferences = mPlanViewmodel.planRepository.localDataSource.localPreferences
                if (localPreferences.planGenerationState() == 0 || localPreferences.planGenerationState() == -1) {
                    if (!fromBuildMeal)
                        localPreferences.regenerateMealsOfWeekLocal()
                }
                foodsViewModel.savePlannerFoods(it)
            }

            saveTimer?.cancel()
            if (saveTimer == null) saveTimer = PlannerSaveTimer(this, 1)
            saveTimer?.start()
        } else if (fromFilterView && !fromFavorites && !fromMyRecipes) {
            updateAvailableRecipesButton(false)
            filterTimer?.cancel()

            if (filterTimer == null) filterTimer = SingleFoodFilterTimer(this)
            filterTimer?.start()
        } else if (fromFilterView && fromFavorites && !fromMyRecipes) {
            updateAvailableRecipesButton(false)
            foodsViewModel.fetchFavoritesRecipes(foodsViewModel.currentFilter)
        } else if (fromFilterView && !fromFavorites && fromMyRecipes) {
            updateAvailableRecipesButton(false)
            foodsViewModel.fetchMyRecipes(foodsViewModel.currentFilter)
        }
    }

    // "601" representa al grupo de vegetales: se marca con el primer vegetal y se quita con el último
    fun updateMealSelection(meal: Meal, isChecked: Boolean, item: PlannerFoodRecyclerItem) {
        // Only meal type ids 0 to 4 are handled. Any other id changes nothing.
        val mealType = meal.mealTypeModel.id

        val items = foodItems

        when (mealType) {
            0 -> { // Desayuno (breakfast)
                if (!isChecked) {
                    // Remover el item si está siendo deseleccionado
                    user?.selectedPlannerFoodsBreakfast?.removeIf {
                        it == item.firebaseID
                    }
                    if (user?.selectedPlannerFoodsBreakfast?.contains("601") == true &&
                        !containsVegetableId(user?.selectedPlannerFoodsBreakfast!!)) {
                        user?.selectedPlannerFoodsBreakfast?.removeIf { it == "601" }

                        val items = foodItems

                        // Every entry in foodItems is cast to PlannerFoodRecyclerItem. A header or
                        // any other type in that list would throw here.
                        val find601Vegetables = items.find {
                            val food = it as PlannerFoodRecyclerItem

                            food.firebaseID == "601"
                        } as PlannerFoodRecyclerItem?

                        find601Vegetables?.isChecked = false
                    }
                } else {
                    // Agregar el item si está checked
                    user?.selectedPlannerFoodsBreakfast!!.add(item.firebaseID)
                    if (item.macroType == "Vegetables") {
                        if (!user?.selectedPlannerFoodsBreakfast!!.contains("601")) {
                            user?.selectedPlannerFoodsBreakfast!!.add("601")
                            val find601Vegetables = items.find {
                                val food = it as PlannerFoodRecyclerItem

                                food.firebaseID == "601"
                            } as PlannerFoodRecyclerItem?

                            find601Vegetables?.isChecked = true
                        }

                    }
                }
            }


            2 -> { // Almuerzo (lunch)
                if (!isChecked) {
                    // Remover el item si está siendo deseleccionado
                    user?.selectedPlannerFoodsLunch?.removeIf {
                        it == item.firebaseID
                    }
                    if (user?.selectedPlannerFoodsLunch?.contains("601") == true &&
                        !containsVegetableId(user?.selectedPlannerFoodsLunch!!)) {
                        user?.selectedPlannerFoodsLunch?.removeIf { it == "601" }

                        val items = foodItems

                        val find601Vegetables = items.find {
                            val food = it as PlannerFoodRecyclerItem

                            food.firebaseID == "601"
                        } as PlannerFoodRecyclerItem?

                        find601Vegetables?.isChecked = false
                    }

                } else {
                    // Agregar el item si está checked
                    user?.selectedPlannerFoodsLunch!!.add(item.firebaseID)
                    if (item.macroType == "Vegetables") {
                        if (!user?.selectedPlannerFoodsLunch!!.contains("601")) {
                            user?.selectedPlannerFoodsLunch!!.add("601")
                            val find601Vegetables = items.find {
                                val food = it as PlannerFoodRecyclerItem

                                food.firebaseID == "601"
                            } as PlannerFoodRecyclerItem?

                            find601Vegetables?.isChecked = true
                        }

                    }
                }
            }

            3 -> { // Merienda tarde (mid_afternoon)
                if (!isChecked) {
                    user?.selectedPlannerFoodsMidAfternoon?.removeIf {
                        it == item.firebaseID
                    }
                    if (user?.selectedPlannerFoodsMidAfternoon?.contains("601") == true &&
                        !containsVegetableId(user?.selectedPlannerFoodsMidAfternoon!!)) {
                        user?.selectedPlannerFoodsMidAfternoon?.removeIf { it == "601" }

                        val items = foodItems

                        val find601Vegetables = items.find {
                            val food = it as PlannerFoodRecyclerItem

                            food.firebaseID == "601"
                        } as PlannerFoodRecyclerItem?

                        find601Vegetables?.isChecked = false
                    }
                } else {
                    user?.selectedPlannerFoodsMidAfternoon!!.add(item.firebaseID)
                    if (item.macroType == "Vegetables") {
                        if (!user?.selectedPlannerFoodsMidAfternoon!!.contains("601")) {
                            user?.selectedPlannerFoodsMidAfternoon!!.add("601")
                            val find601Vegetables = items.find {
                                val food = it as PlannerFoodRecyclerItem

                                food.firebaseID == "601"
                            } as PlannerFoodRecyclerItem?

                            find601Vegetables?.isChecked = true
                        }

                    }
                }
            }

            4 -> { // Cena (dinner)
                if (!isChecked) {
                    // Remover el item si está siendo deseleccionado
                    user?.selectedPlannerFoodsDinner?.removeIf {
                        it == item.firebaseID
                    }
                    if (user?.selectedPlannerFoodsDinner?.contains("601") == true &&
                        !containsVegetableId(user?.selectedPlannerFoodsDinner!!)) {
                        user?.selectedPlannerFoodsDinner?.removeIf { it == "601" }

                        val items = foodItems

                        val find601Vegetables = items.find {
                            val food = it as PlannerFoodRecyclerItem

                            food.firebaseID == "601"
                        } as PlannerFoodRecyclerItem?

                        find601Vegetables?.isChecked = false
                    }

                } else {
                    // Agregar el item si está checked
                    user?.selectedPlannerFoodsDinner!!.add(item.firebaseID)
                    if (item.macroType == "Vegetables") {
                        if (!user?.selectedPlannerFoodsDinner!!.contains("601")) {
                            user?.selectedPlannerFoodsDinner!!.add("601")
                            val find601Vegetables = items.find {
                                val food = it as PlannerFoodRecyclerItem

                                food.firebaseID == "601"
                            } as PlannerFoodRecyclerItem?

                            find601Vegetables?.isChecked = true
                        }

                    }
                }
            }

            1 -> { // Media mañana (mid_morning)
                if (!isChecked) {
                    // Remover el item si está siendo deseleccionado
                    user?.selectedPlannerFoodsMidMorning?.removeIf {
                        it == item.firebaseID
                    }
                    if (user?.selectedPlannerFoodsMidMorning?.contains("601") == true &&
                        !containsVegetableId(user?.selectedPlannerFoodsMidMorning!!)) {
                        user?.selectedPlannerFoodsMidMorning?.removeIf { it == "601" }

                        val find601Vegetables = items.find {
                            val food = it as PlannerFoodRecyclerItem

                            food.firebaseID == "601"
                        } as PlannerFoodRecyclerItem?

                        find601Vegetables?.isChecked = false
                    }
                } else {
                    // Agregar el item si está checked
                    user?.selectedPlannerFoodsMidMorning!!.add(item.firebaseID)
                    if (item.macroType == "Vegetables") {
                        if (!user?.selectedPlannerFoodsMidMorning!!.contains("601")) {
                            user?.selectedPlannerFoodsMidMorning!!.add("601")
                            val find601Vegetables = items.find {
                                val food = it as PlannerFoodRecyclerItem

                                food.firebaseID == "601"
                            } as PlannerFoodRecyclerItem?

                            find601Vegetables?.isChecked = true
                        }

                    }
                }
            }
        }
    }


    fun handleBack(){
        // `&&` binds tighter than `||`, so this reads (build-meal and configure-plan) or custom
        // foods. Filter-view screens do nothing here.
        if (fromBuildMeal && fromConfigurePlan || isCustomFoods) {
            validateAndSave()
        }else if(!fromFilterView && !fromBuildMeal){
            if(selectedItems.isNotEmpty()){
                ViewUtils.findNavController(this).popBackStack()
            }else{
                ViewUtils.findNavController(this).popBackStack()
            }
        }
    }

    /**
     * Requires mVegetablesFoodsID to be assigned first; reading it before then throws
     * UninitializedPropertyAccessException. An empty list returns false.
     */
    fun containsVegetableId(list: ArrayList<String>): Boolean {
        return list.any {  mVegetablesFoodsID.contains(it) }
    }


    override fun setupViews() {
        val mealName = when (meal?.mealTypeModel?.id) {
            0 -> getString(2132017507)
            1 -> getString(2132019928)
            2 -> getString(2132019617)
            3 -> getString(2132019925)
            4 -> getString(2132018278)
            else -> ""
        }
        // Configurar el texto del título
        binding!!.tvTitle.text =(getString(2132018996)
                + " " + getString(2132019003).lowercase() +
                " " + mealName)

        if (fromFilterView) {
            ViewUtils.setVisible(binding!!.headerBottomSheet.container, true)
            binding!!.headerDefault.container.isVisible = false

            // Obtener el ancho disponible de la pantalla
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

            // Calcular el 40% de la altura de la pantalla
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            // The spacer is 40% of the full display height, taken from system resources rather
            // than this window. On a 2000-pixel-tall display, 800 is passed to toPx.
            val desiredHeight = ViewUtils.toPx((screenHeight * 0.40).toFloat())


            binding!!.bottomSpacer.apply {
                layoutParams = LazyLayoutParams(1, desiredHeight)
                visibility = View.INVISIBLE
            }

            // Validación para mostrar el dialog solo una vez
            val isFirstTime = foodsViewModel.repository.localDataSource.preferences.sharedPreferences
                .getBoolean("RECIPE_FOODS_AVAILABLE_FIRST_TIME", true)
            if (isFirstTime) {
                val introArguments = Bundle()
                AvailableFoodsIntroDialog().let { introDialog ->
                    introDialog.arguments = introArguments
                    introDialog.show(parentFragmentManager, "")
                }
                foodsViewModel.userRepository.localDataSource.preferences.sharedPreferences.edit()
                    .putBoolean("RECIPE_FOODS_AVAILABLE_FIRST_TIME", false).apply()

                // The first filter visit seeds the filter selection with the planner selection.
                // The result is handed to updateUser rather than being left only on the cached
                // `user`.
                val user2 = user?.copy()
                user2?.selectedPlannerFoodToFilter!!.clear()

                user2.selectedPlannerFoodToFilter!!.addAll(user2.selectedPlannerFoods)

                userViewModel.updateUser(user2)

            }

        }else if(fromBuildMeal && !fromConfigurePlan){
            ViewUtils.setVisible(binding!!.headerBottomSheet.container, true)
            binding!!.headerDefault.container.isVisible = false
            ViewUtils.setVisible(binding!!.btnSave, false)
            ViewUtils.setVisible(binding!!.btnContinue, true)

        }else if(fromConfigurePlan){
            ViewUtils.setVisible(binding!!.headerBottomSheet.container, false)
            ViewUtils.setVisible(binding!!.headerDefault.container, true)
            ViewUtils.setVisible(binding!!.btnSave, false)
            ViewUtils.setVisible(binding!!.btnContinue, false)

        }
        else if (!isCustomFoods) {
            ViewUtils.setVisible(binding!!.headerBottomSheet.container, false)
            binding!!.headerDefault.container.isVisible = true
            ViewUtils.setVisible(binding!!.btnSave, false)
        }else{
            ViewUtils.setVisible(binding!!.headerBottomSheet.container, true)
            binding!!.headerDefault.container.isVisible = false
            ViewUtils.setVisible(binding!!.btnSave, true)
            ViewUtils.setVisible(binding!!.pgBtnAvailableRecipes, false)
            ViewUtils.setVisible(binding!!.btnAvailableRecipesQuantity, false)
            ViewUtils.setVisible(binding!!.btnAvailableRecipes, false)
            binding!!.btnSaveText.text = getString(2132021622)


        }


        // In plan mode the meal's selection list is replaced by recipeViewModel's selected items
        // before updateSaveButton below, so the button reflects them. The meal type comes from
        // recipeViewModel.meal, not this.meal.
        if(inPlanMode){
            val mealTypeModel = recipeViewModel.meal.value!!

                when (mealTypeModel.mealTypeModel.id) {
                    0 -> {
                        user?.selectedPlannerFoodsBreakfast = ArrayList(recipeViewModel.selectedPItems.value.map { it })
                    }
                    1 -> {
                        user?.selectedPlannerFoodsMidMorning = ArrayList(recipeViewModel.selectedPItems.value.map { it })

                    }
                    2 -> {
                        user?.selectedPlannerFoodsLunch = ArrayList(recipeViewModel.selectedPItems.value.map { it })

                        }
                    3 -> {
                        user?.selectedPlannerFoodsMidAfternoon = ArrayList(recipeViewModel.selectedPItems.value.map { it })

                    }
                    4 -> {
                        user?.selectedPlannerFoodsDinner = ArrayList(recipeViewModel.selectedPItems.value.map { it })

                    }
                }


        }

        updateSaveButton()

        CoroutineLauncher.launch(foodsViewModel.viewModelScope, null, ExerciseSelectCoroutine(foodsViewModel, null), 3)

        mUserViewModel!!.diet.isPlannerOn()
        val macrosDistributionType = mUserViewModel!!.preferences!!.caloriesAndMacrosPreference.macrosDistributionType
        // Category targets are read once per setupViews. validateAndSave compares against whatever
        // values are stored here.
        proteinTarget = NavHelper.fetchCategoryTarget(requireContext(), macrosDistributionType, 0).first
        carbsTarget = NavHelper.fetchCategoryTarget(requireContext(), macrosDistributionType, 1).first
        fatsTarget = NavHelper.fetchCategoryTarget(requireContext(), macrosDistributionType, 2).first
        val dairyTarget =
            NavHelper.fetchCategoryTarget(requireContext(), macrosDistributionType, 3).first
        fruitsTarget = NavHelper.fetchCategoryTarget(requireContext(), macrosDistributionType, 4).first
    }

    fun validateAndSave() {
        // Obtener el mealId usando el tipo de comida
        val mealId = when (meal?.mealTypeModel!!.id) {
            0 -> 0 // Desayuno
            1 -> 1 // Medio almuerzo
            2 -> 2 // Almuerzo
            3 -> 3 // Media tarde
            4 -> 4 // Cena
            else -> throw Failure.InconsistentData()
        }

        // Validar la lista correspondiente de selección de comida según el mealId
        val isEmpty = when (mealId) {
            0 -> user?.selectedPlannerFoodsBreakfast!!.isEmpty()
            1 -> user?.selectedPlannerFoodsMidMorning!!.isEmpty()
            2 -> user?.selectedPlannerFoodsLunch!!.isEmpty()
            3 -> user?.selectedPlannerFoodsMidAfternoon!!.isEmpty()
            4 -> user?.selectedPlannerFoodsDinner!!.isEmpty()
            else -> throw Failure.InconsistentData()
        }

        // Si la lista está vacía, mostrar alerta y salir
        if (isEmpty && !isCustomFoods) {
            ViewUtils.showAlertDialog(
                this,
                AlertDialobOject(
                    title = " ",
                    body = getString(2132017514),
                    icon = 0,
                    positiveText = getString(2132019176),
                    negativeText = getString(2132017596),
                    positiveClickListener = DialogAction(15),
                    negativeClickListener = DialogAction(15),
                    isTimePass = true,
                    disableNegativeButton = false,
                    onDismissListener = MealDeleteHelper(5),
                    colorColorStringPosButton = "",
                    disablePositiveButton = false
                )
            )
            return
        }

        val selectedItemsList = when (mealId) {
            0 -> {
                user?.selectedPlannerFoodsBreakfast
            }
            2 -> {
                user?.selectedPlannerFoodsLunch
            }
            4 -> {
                user?.selectedPlannerFoodsDinner
            }
            1 -> {
                user?.selectedPlannerFoodsMidMorning
            }
            3 -> {
                user?.selectedPlannerFoodsMidAfternoon
            }
            else -> null
        }

        if(selectedItemsList!=null ) {

            var missingFood = false

            val selectedProteins = foodsViewModel.plannerFoods.value!!.filter {
                it.firestoreId in selectedItemsList
            }.filter { it.plannerCategoryRaw == "Proteins" }
            val selectedCarbs = foodsViewModel.plannerFoods.value!!.filter {
                it.firestoreId in selectedItemsList
            }.filter { it.plannerCategoryRaw == "Carbs" }


            val selectedFats = foodsViewModel.plannerFoods.value!!.filter {
                it.firestoreId in selectedItemsList
            }.filter { it.plannerCategoryRaw == "Fats" }

            var category=""

            // Each category that falls short overwrites `category`, so the last one checked wins,
            // in the order Proteins, Carbs, Fats, Fruits. If proteins are 1 of 2 and fruits are 0
            // of 1, the alert names "Fruits" and position becomes 4. A target of 0, which is the
            // value before setupViews runs, can never be short.
            if(selectedProteins.size < (proteinTarget)) {
                missingFood = true
                category="Proteins"
            }
            if(selectedCarbs.size < (carbsTarget)) {
                missingFood = true
                category="Carbs"

            }
            if(selectedFats.size < (fatsTarget))  {
                missingFood = true
                category="Fats"

            }

            val selectedFruits = foodsViewModel.plannerFoods.value!!.filter {
                it.firestoreId in selectedItemsList
            }.filter { it.plannerCategoryRaw == "Fruits" }

            if(selectedFruits.size < (fruitsTarget)) {
                missingFood = true
                category="Fruits"

            }


            // The shortage check only blocks saving in the configure-plan, custom-foods and
            // build-meal flows. Every other flow saves even when a category falls short. For
            // example, with proteinTarget 2 and one protein selected outside those three flows,
            // this still calls saveAndContinue.
            if(!missingFood||(!fromConfigurePlan && !isCustomFoods && !fromBuildMeal)) {
                saveAndContinue()
            }else {
                missingFoodsAlertShown=true
                // Mostrar alerta con body dinámico
                val alertMealName = meal?.mealTypeModel!!.fetchMealNameWithSelectedLanguage(requireContext(), mUserViewModel!!)

                // These positions are the same numbers as the HeaderTitleAdapter ids that
                // bindFoodList gives each category section (Proteins 0 to Fruits 4). The negative
                // button receives that number.
                val position= when(category){
                    "Proteins"->0
                    "Carbs"->1
                    "Fats"->2
                    "Dairy and Beverages"->3
                    "Fruits"->4
                    else ->-1
                }

                if(position!=-1) {
                    val language=mUserViewModel?.language!!
                    val localizedContext =ViewUtils.localizedContext(requireContext(), language)
                    // The category label is resolved through a context set to the user's chosen
                    // language, not the device locale, so it matches the meal name in the same
                    // sentence.
                    category=
                        when (category) {
                            "Proteins" -> localizedContext.getString(2132021059)
                            "Carbs" -> localizedContext.getString(2132017614)
                            "Fats" -> localizedContext.getString(2132018738)
                            "Dairy and Beverages" -> localizedContext.getString(2132018131)
                            "Fruits" -> localizedContext.getString(2132019040)
                            "Salad" -> localizedContext.getString(2132021368)
                            "Vegetables" -> localizedContext.getString(2132022418)
                            "Special Seasonings" -> localizedContext.getString(2132021726)
                            else-> category
                        }

                    ViewUtils.showAlertDialog(
                        this,
                        AlertDialobOject(
                            title = getString(2132022504),
                            body = getString(2132022505, category, alertMealName, category),
                            positiveText = getString(2132021458),
                            negativeText = getString(2132021655),
                            positiveClickListener = { saveAndContinue() },
                            negativeClickListener = CategoryPositionAction(this, position, 3),
                            isTimePass = false,
                            disableNegativeButton = false,
                            onDismissListener = MealDeleteHelper(6),
                            colorColorStringPosButton = "",
                            disablePositiveButton = false
                        )
                    )
                }else{
                    saveAndContinue()
                }
            }

        }else{
            saveAndContinue()

        }


    }


    fun saveAndContinue() {

        // Marcar banderas de primera vez según el tipo de comida
        when (meal?.mealTypeModel!!.id) {
            0 -> PreferenceUtils.putBoolean(preferences.sharedPreferences, "HAS_SELECTED_BREAKFAST_ITEMS_FIRST_TIME", true) // Desayuno
            1 -> PreferenceUtils.putBoolean(preferences.sharedPreferences, "HAS_SELECTED_MID_MORNING_ITEMS_FIRST_TIME", true) // Medio almuerzo
            2 -> PreferenceUtils.putBoolean(preferences.sharedPreferences, "HAS_SELECTED_LUNCH_ITEMS_FIRST_TIME", true) // Almuerzo
            3 -> PreferenceUtils.putBoolean(preferences.sharedPreferences, "HAS_SELECTED_MID_AFTERNOON_ITEMS_FIRST_TIME", true) // Media tarde
            4 -> PreferenceUtils.putBoolean(preferences.sharedPreferences, "HAS_SELECTED_DINNER_ITEMS_FIRST_TIME", true) // Cena
            else -> throw Failure.InconsistentData()
        }
        // The non-custom path hands off to user validation and returns. The plan-mode and dismiss
        // steps below are reached only for custom foods.
        if(!isCustomFoods) {
            val planViewModelForUser = mPlanViewmodel
            val data = liveData(planViewModelForUser.coroutineContext, block = UserValidationBlock(planViewModelForUser, user!!, null))
            data.observe(viewLifecycleOwner, FoodsResultObserver(this, 3))
            return
        }
        if(!inPlanMode) {
            val planViewModelForUser = mPlanViewmodel
            CoroutineLauncher.launch(planViewModelForUser.viewModelScope, Dispatchers.IO, UserSaver(planViewModelForUser, user!!, null), 2)
        }

        if(inPlanMode){
            when (meal!!.mealTypeModel.id) {
                0 -> { // Desayuno
                    // toSet drops duplicate ids before they are handed to the recipe view model.
                    recipeViewModel.updateSelectedFoods(user?.selectedPlannerFoodsBreakfast!!.toSet(), true)
                }
                2 -> { // Almuerzo
                    recipeViewModel.updateSelectedFoods(user?.selectedPlannerFoodsLunch!!.toSet(), true)
                }
                4 -> { // Cena
                    recipeViewModel.updateSelectedFoods(user?.selectedPlannerFoodsDinner!!.toSet(), true)
                }

                1 -> { // Media mañana
                    recipeViewModel.updateSelectedFoods(user?.selectedPlannerFoodsMidMorning!!.toSet(), true)
                }

                3 -> { // Media tarde
                    recipeViewModel.updateSelectedFoods(user?.selectedPlannerFoodsMidAfternoon!!.toSet(), true)
                }

            }

            val recipeViewModelForUser = recipeViewModel
            CoroutineLauncher.launch(recipeViewModelForUser.viewModelScope, Dispatchers.IO, SaveMelveRaCoroutine(recipeViewModelForUser, user!!, null, null), 2)
        }

        if (isCustomFoods) {
            // The custom-foods dialog is closed only after the save coroutines have been launched.
            dismiss()
        }

    }

    fun updateSaveButton() {

        // The button style changes only in plan mode. A null or empty list for the current meal
        // gets the first style, and any selection gets the second.
        if(inPlanMode) {
            val mealTypeModel = meal!!
            val items = when(mealTypeModel.mealTypeModel.id){
                0 -> { // Desayuno
                     user?.selectedPlannerFoodsBreakfast
                }
                2 -> { // Almuerzo
                     user?.selectedPlannerFoodsLunch
                }
                4 -> { // Cena
                     user?.selectedPlannerFoodsDinner
                }

                1 -> { // Media mañana
                      user?.selectedPlannerFoodsMidMorning
                }

                3 -> { // Media tarde
                     user?.selectedPlannerFoodsMidAfternoon
                }

                else-> {
                     null
                }

            }

            if (items.isNullOrEmpty()) {
                binding!!.btnSave.background =ContextCompat.getDrawable(requireContext(), 2131232278)
                binding!!.btnSaveText.text = getString(2132021458)
                binding!!.btnSaveText.setTextColor(ContextCompat.getColor(requireContext(), 2131100384))

            } else {
                binding!!.btnSave.background =ContextCompat.getDrawable(requireContext(), 2131232279)
                binding!!.btnSaveText.text = getString(2132018308)
                binding!!.btnSaveText.setTextColor(ContextCompat.getColor(requireContext(), 2131099849))
            }
        }
    }


    override fun showExitDialog() {
        ViewUtils.showAlertDialog(
            this,
            AlertDialobOject(
                title = getString(2132017305),
                body = getString(2132022696),
                positiveText = getString(2132017217),
                isTimePass = true,
            )
        )
    }

    override fun showInfoDialog() {
        ViewUtils.showAlertDialog(
            this,
            AlertDialobOject(
                title = getString(2132022502),
                body = getString(2132022698),
                positiveText = getString(2132017217),
                isTimePass = true,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog reads `theme`. Plan mode uses its own
        // theme.
        if(inPlanMode){
            setStyle(DialogFragment.STYLE_NORMAL, 2132084044)
        }else {
            setStyle(DialogFragment.STYLE_NORMAL, 2132084071)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = BottomSheetAttachDialog(this, requireContext(), theme, 14)
        dialog.setOnShowListener(DialogShowListener(this, 14))

        return dialog
    }


    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558743, container, false)
        // Enlazar las vistas requeridas; si falta alguna se informa su id
        var missingId = 2131362309
        run {
            val btnAvailableRecipes = ViewBindings.findChildViewById<View>(view, 2131362309) as TextView? ?: return@run
            missingId = 2131362310
            val btnSaveText = ViewBindings.findChildViewById<View>(view, 2131362310) as TextView? ?: return@run
            missingId = 2131362311
            val btnAvailableRecipesQuantity = ViewBindings.findChildViewById<View>(view, 2131362311) as TextView? ?: return@run
            missingId = 2131362312
            ViewBindings.findChildViewById<View>(view, 2131362312) as ConstraintLayout? ?: return@run
            missingId = 2131362739
            val syncedPlanButton = ViewBindings.findChildViewById<View>(view, 2131362739) as ConstraintLayout? ?: return@run
            missingId = 2131362891
            val loadingComposeView = ViewBindings.findChildViewById<View>(view, 2131362891) as ComposeView? ?: return@run
            missingId = 2131362938
            val constraintContainer = ViewBindings.findChildViewById<View>(view, 2131362938) as ConstraintLayout? ?: return@run
            // The layout root must be a FrameLayout; any other root type fails this cast.
            val root = view as FrameLayout
            missingId = 2131363270
            val planModeSeparatorTop = ViewBindings.findChildViewById<View>(view, 2131363270) ?: return@run
            missingId = 2131363271
            val planModeSeparatorBottom = ViewBindings.findChildViewById<View>(view, 2131363271) ?: return@run
            missingId = 2131363304
            val bottomSpacer = ViewBindings.findChildViewById<View>(view, 2131363304) ?: return@run
            missingId = 2131363447
            val btnSave = ViewBindings.findChildViewById<View>(view, 2131363447) as ConstraintLayout? ?: return@run
            missingId = 2131363504
            val btnClose = ViewBindings.findChildViewById<View>(view, 2131363504) as ImageView? ?: return@run
            missingId = 2131363505
            val planModeHeader = ViewBindings.findChildViewById<View>(view, 2131363505) as ConstraintLayout? ?: return@run
            missingId = 2131363506
            val tvPlanModeTitle = ViewBindings.findChildViewById<View>(view, 2131363506) as TextView? ?: return@run
            missingId = 2131363971
            val headerDefaultView = ViewBindings.findChildViewById<View>(view, 2131363971) ?: return@run
            val headerDefault = IncludedHeaderBinding.bind(headerDefaultView)
            missingId = 2131364507
            val availableRecipesHeaderView = ViewBindings.findChildViewById<View>(view, 2131364507) ?: return@run
            val availableRecipesHeader = AvailableRecipesHeaderBinding.bind(availableRecipesHeaderView)
            missingId = 2131364945
            val pgBtnAvailableRecipes = ViewBindings.findChildViewById<View>(view, 2131364945) as ProgressBar? ?: return@run
            missingId = 2131365176
            val recyclerFoods = ViewBindings.findChildViewById<View>(view, 2131365176) as RecyclerView? ?: return@run
            missingId = 2131365177
            val backgroundView = ViewBindings.findChildViewById<View>(view, 2131365177) ?: return@run
            missingId = 2131365422
            val divider = ViewBindings.findChildViewById<View>(view, 2131365422) ?: return@run
            missingId = 2131365839
            val tvTitle = ViewBindings.findChildViewById<View>(view, 2131365839) as TextView? ?: return@run
            missingId = 2131366093
            val btnContinue = ViewBindings.findChildViewById<View>(view, 2131366093) as TextView? ?: return@run
            missingId = 2131366198
            val tvSyncedPlanMessage = ViewBindings.findChildViewById<View>(view, 2131366198) as TextView? ?: return@run
            missingId = 2131366353
            val headerBottomSheetView = ViewBindings.findChildViewById<View>(view, 2131366353) ?: return@run
            val headerBottomSheet = IncludedHeaderBinding.bind(headerBottomSheetView)
            missingId = 2131366776
            val bottomView = ViewBindings.findChildViewById<View>(view, 2131366776) ?: return@run
            binding = Raw0157Binding(
                root, btnAvailableRecipes, btnSaveText, btnAvailableRecipesQuantity,
                syncedPlanButton, loadingComposeView, constraintContainer, planModeSeparatorTop, planModeSeparatorBottom,
                bottomSpacer, btnSave, btnClose, planModeHeader, tvPlanModeTitle,
                headerDefault, availableRecipesHeader, pgBtnAvailableRecipes, recyclerFoods, backgroundView, divider,
                tvTitle, btnContinue, tvSyncedPlanMessage, headerBottomSheet, bottomView
            )
            // The view is returned only when every required view was found. Otherwise execution
            // continues to the throw below.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Results go out on destroy, so the listener gets the final state. The plain filter flow
        // sends the whole user. Each key must match its listener exactly as written.
        if (fromFilterView) {
            if (!fromFavorites && !fromMyRecipes) {
                // Preparar el Bundle con el usuario actualizado
                val result = Bundle().apply {
                    putSerializable("userCopy", user)
                }
                // Enviar el Bundle al segundo fragmento
                setFragmentResult("CALLBACK_AVAIALBLE_FOODS_CHANGES", result)
            } else if (fromFavorites) {
                val result = Bundle()
                setFragmentResult("CALLBACK_AVAILABLE_FOODS_CHANGES_FAVORITES", result)
            } else if (fromMyRecipes) {
                val result = Bundle()
                setFragmentResult("CALLBACK_AVAILABLE_FOODS_CHANGES_MYRECIPES", result)
            }
        } else if (!isCustomFoods) {
            // Outside filter view and custom foods, -1 is posted so observers of the saved state
            // react once more after the screen closes.
            foodsViewModel.savedStateSignal.postValue(-1)
        }else {
            println("is custom food")
            // These report whether any food was added or removed during this visit. They are set
            // only in the custom-foods branches.
            val result = Bundle().apply {
                putBoolean("addedFoods", addedFoods)
                putBoolean("removedFoods", removedFoods)
            }
            // Enviar el Bundle al segundo fragmento
            setFragmentResult("CALLBACK_CUSTOM_FOODS", result)
        }
    }


    override fun onResume() {
        super.onResume()
        println("isFromFilterView ${fromFilterView}")
        println("mFromBuildMeal ${fromBuildMeal}")
        println("mFromConfigurePlan ${fromConfigurePlan}")
        println("mIsCustomFoods ${isCustomFoods}")

        if (fromBuildMeal && !fromConfigurePlan) {
            ViewUtils.setFullScreen(this, true)
        }
    }

    /**
     * Called when the dialog is starting.
     */
    override fun onStart() {
        super.onStart()
        if (fromFilterView) {

            mBottomSheetDialog?.behavior?.state = 3

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 2132084071)
        // Without core data the app restarts at the splash screen. The early return keeps the
        // setup below from running.
        if (!isCoreDataAvailable()) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }
        val obvaBex = planViewModel.obvaBex.value as ObvaBex?
        val member = obvaBex?.fetchCurrentMember(mUserViewModel?.userID ?: "")
        // Un miembro sincronizado (no maestro) no puede editar sus alimentos
        if (obvaBex != null && member != null && !member.isMaster && member.syncPlan && !fromFavorites && !fromMyRecipes && !fromBuildMeal) {
            val master = obvaBex.members.find { it.isMaster }
            if (master != null) {
                binding!!.tvSyncedPlanMessage.text = getString(2132020860, master.name)
                ViewUtils.setVisible(binding!!.recyclerFoods, false)
                binding!!.syncedPlanButton.visibility = View.INVISIBLE
                ViewUtils.setVisible(binding!!.btnSave, false)
                binding!!.syncedPlanButton.setOnClickListener(LazyInitializer2(this, 3))
            }
        } else {
            ViewUtils.setVisible(binding!!.recyclerFoods, true)
            binding!!.syncedPlanButton.visibility = View.INVISIBLE
            ViewUtils.setVisible(binding!!.btnSave, true)
        }
        setupViews()
        setupListeners()
        setupObservers()
    }

    //region OBSERVERS
    override fun setupObservers() {
        if (fromFavorites && fromFilterView && !fromMyRecipes&& !isCustomFoods) {
            updateAvailableRecipesButton(false)
            ViewUtils.setVisible(binding!!.availableRecipesHeader.group, true)

            SignInResult.plannerFoodItems(foodsViewModel, fromFilterView)
                .observe(viewLifecycleOwner, ObserverAdapter(FoodsFragmentCallback(this, 3), 21))

            foodsViewModel.favoritesCount.observe(viewLifecycleOwner, ObserverAdapter(FoodsFragmentCallback(this, 4), 21))

        }else if (!fromFavorites && fromFilterView && !fromMyRecipes&& !isCustomFoods) {
            ViewUtils.setVisible(binding!!.availableRecipesHeader.group, true)
            updateAvailableRecipesButton(false)
            SignInResult.plannerFoodItems(foodsViewModel, fromFilterView).observe(viewLifecycleOwner, FoodsResultObserver(this, 5))

            foodsViewModel.filterCount.observe(viewLifecycleOwner, ObserverAdapter(FoodsFragmentCallback(this, 5), 21))
        } else if (!fromFavorites && fromFilterView && fromMyRecipes&& !isCustomFoods) {
            updateAvailableRecipesButton(false)

            ViewUtils.setVisible(binding!!.availableRecipesHeader.group, true)

            SignInResult.plannerFoodItems(foodsViewModel, fromFilterView)
                .observe(viewLifecycleOwner, ObserverAdapter(FoodsFragmentCallback(this, 6), 21))


            foodsViewModel.myRecipesCount.observe(viewLifecycleOwner, ObserverAdapter(FoodsFragmentCallback(this, 1), 21))


        } else if (fromBuildMeal) {
            println("isFromBuildmeal")
            setLoadingContent(true)

            val data = liveData(foodsViewModel.coroutineContext, block = RecipesViewModel(foodsViewModel, meal!!, null))
            data.observe(viewLifecycleOwner, FoodsResultObserver(this, 0))

        }else if(!fromFilterView && !isCustomFoods){

            setLoadingContent(true)

            SignInResult.plannerFoodItems(foodsViewModel, fromFilterView).observe(viewLifecycleOwner, FoodsResultObserver(this, 1))
            user?.let {
                foodsViewModel.loadSelectedFoods(it)
            }

            foodsViewModel.planCount.observe(viewLifecycleOwner, ObserverAdapter(FoodsFragmentCallback(this, 2), 21))
        }else if(isCustomFoods){
            ViewUtils.setVisible(binding!!.availableRecipesHeader.group, true)

            val data = liveData(recipeViewModel.coroutineContext, block = CustomFoodsBlock(recipeViewModel, null))
            data.observe(viewLifecycleOwner, FoodsResultObserver(this, 2))
        }
    }

    override fun setupListeners() {
        // Clicks on close within 500 ms of the previous one are ignored.
        SafeClickUtils.setOnSafeClickListener(500L, FoodsFragmentCallback(this, 0), binding!!.btnClose, this)
        binding!!.headerDefault.container.setOnClickListener(LazyInitializer2(this, 0))
        val missingFoodsCallback = LazyInitializer2(this, 1)
        binding!!.btnContinue.setOnClickListener(missingFoodsCallback)
        val saveAndContinueCallback = LazyInitializer2(this, 2)
        binding!!.btnSave.setOnClickListener(saveAndContinueCallback)
        activity?.onBackPressedDispatcher?.let {
            // This is tied to the view lifecycle, so the back callback is removed along with the
            // view and cannot stack up across recreations.
            it.addCallback(viewLifecycleOwner, BackActionCallback(this, 14))
        }
    }

    fun updateAvailableRecipesButton(isAvailable:Boolean){
        if(fromFilterView) {
            // Passing false shows the progress bar and hides the count. This applies only in
            // filter view.
            ViewUtils.setVisible(binding!!.pgBtnAvailableRecipes, !isAvailable && fromFilterView)
            ViewUtils.setVisible(binding!!.btnAvailableRecipesQuantity, isAvailable && fromFilterView)
        }
    }

    fun bindFoodList(
        items: List<Any>
    ) {
        // Agregar el encabezado (header)
        val header = HeaderFood(
            isFromFilterView = fromFilterView,
            isFromFavorites = fromFavorites,
            isFromMyRecipes = fromMyRecipes,
            isFromBuildMeal = fromBuildMeal,
            caloriesFromMealsOfDay = foodsViewModel.favoritesCount.value!!,
            planCaloriesFromMealsOfDay = foodsViewModel.planCount.value!!,
            totalCaloriesWeek = foodsViewModel.myRecipesCount.value!!

        )

        // Plan mode shows its own header row instead of the summary header.
        if(!inPlanMode)
        headerItems.add(header)

        // Every item is cast to PlannerFoodRecyclerItem, so the list must contain nothing else.
        val proteins =
            items.filter {
                (it as PlannerFoodRecyclerItem).plannerCategory =="Proteins"

            }
        val carbs = items.filter { (it as PlannerFoodRecyclerItem).plannerCategory =="Carbs"

        }
        val fats = items.filter {
            (it as PlannerFoodRecyclerItem).plannerCategory =="Fats"

        }
        val dairyAndBeverages = items.filter {
            (it as PlannerFoodRecyclerItem).plannerCategory =="Dairy and Beverages"

        }
        val fruits = items.filter { (it as PlannerFoodRecyclerItem).plannerCategory =="Fruits"

        }
        // Vegetables and special seasonings are picked by macroType, while the other sections use
        // plannerCategory.
        val vegetables = items.filter { (it as PlannerFoodRecyclerItem).macroType =="Vegetables"

        }
        val specialSeasonings = items.filter { (it as PlannerFoodRecyclerItem).macroType =="Special Seasonings"

        }

        println(items.toString())

        // Agregar proteins
        headerItems.add(HeaderTitleAdapter(id = 0, title = getString(2132021055), true, fromBuildMeal))
        headerItems.addAll(proteins)

        // Agregar carbs
        headerItems.add(HeaderTitleAdapter(id = 1, title = getString(2132017615), true, fromBuildMeal))
        headerItems.addAll(carbs)

        // Agregar fats
        headerItems.add(HeaderTitleAdapter(id = 2, title = getString(2132018738), true, fromBuildMeal))
        headerItems.addAll(fats)
        // Agregar dairyAndBeverages
        headerItems.add(HeaderTitleAdapter(id = 3, title = getString(2132018131), true, fromBuildMeal))
        headerItems.addAll(dairyAndBeverages)
        // Agregar fruits
        headerItems.add(HeaderTitleAdapter(id = 4, title = getString(2132019039), true, fromBuildMeal))
        headerItems.addAll(fruits)
        // Agregar vegetables
        headerItems.add(HeaderTitleAdapter(id = 5, title = getString(2132022418), true, fromBuildMeal))
        headerItems.addAll(vegetables)

        // Agregar specialSeasonings
        if(specialSeasonings.isNotEmpty()) {
            headerItems.add(HeaderTitleAdapter(id = 5, title = getString(2132021727), true, fromBuildMeal))
            headerItems.addAll(specialSeasonings)
        }

        headerItems.add("spacer")



        if(inPlanMode){
            ViewUtils.setVisible(binding!!.planModeHeader, true)
            ViewUtils.setVisible(binding!!.planModeSeparatorBottom, true)
            ViewUtils.setVisible(binding!!.planModeSeparatorTop, true)

            val article = meal!!.mealTypeModel.fetchArticleForMealName(requireContext()).trim()
            val text = if(article.isEmpty()){
                "${getString(2132018998)} ${meal!!.mealTypeModel.fetchMealNameWithSelectedLanguage(requireContext(), mUserViewModel!!)}"

            }
            else "${getString(2132018998)} ${article} ${meal!!.mealTypeModel.fetchMealNameWithSelectedLanguage(requireContext(), mUserViewModel!!)}"

            binding!!.tvPlanModeTitle.text = text
            val set = ConstraintEditor()

            set.apply {
                // The current constraints are cloned first, so that only the list's top link
                // changes when the edited set is applied back.
                cloneFrom(binding!!.constraintContainer)

                // Conectar la lista debajo del encabezado del modo plan
                connect(
                    binding!!.recyclerFoods.id,
                    binding!!.planModeHeader.id,
                    4,
                    ViewUtils.toPx(0f)
                )

                applyTo(binding!!.constraintContainer)
            }



            binding!!.backgroundView.setBackgroundColor(ContextCompat.getColor(requireContext(), 2131100528))
        }

     adapter = PlannerFoodAdapter(items = headerItems,
            context =  requireContext(),
            meal,
            listener = this,
            isFilter = fromFilterView,
            addNewFood = false,
            isCustomFood = isCustomFoods,
            addTargets = null,
            userViewModel = userViewModel,
            energicFoodsId = null,
            isResume = false,
             isRepeatedExclusivesCustomFoods = false,
            isRepeatedExclusivesAlert = null,
            addEmptyWeight = fromConfigurePlan,
            user
        )

        val flexboxLayoutManager = FlexboxLayoutManager(binding!!.root.context)
        flexboxLayoutManager.apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }


            adapter?.setHasStableIds(false)

            binding!!.recyclerFoods.layoutManager = flexboxLayoutManager
            binding!!.recyclerFoods.setHasFixedSize(true)

            // With no item animator, toggling a checkbox rebinds the row without a change
            // animation.
            binding!!.recyclerFoods.setItemAnimator(null) // Sin animaciones en los cambios de la lista

            binding!!.recyclerFoods.adapter = adapter




    }

    fun setLoadingContent(loading: Boolean) {
        ViewUtils.setVisible(binding!!.loadingComposeView, loading)
        if(loading){
            binding!!.loadingComposeView.setContent(PlanComposableCache.loadingContent)
        }else{
            binding!!.loadingComposeView.setContent(PlanComposableCache.idleContent)
        }

    }

    override fun showMissingFoodsDialog(category: String) {

    }

    //endregion
}
