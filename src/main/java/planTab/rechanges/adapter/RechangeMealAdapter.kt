/*
 * Feeds a RecyclerView with three kinds of rows: recipe cards, cards for meals built from simple
 * foods, and a closing spacer. getItemViewType maps each entry's subtype to a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the entry to the
 * bind method of the matching inner holder. The holders are inner classes that share the adapter's
 * user, bottom sheet, daily record and RechangeViewModel, whose mealLiveData must hold a meal
 * before any card binds. Taps lead to the bottom sheet's navigation methods, to the saved-recipe
 * toggle, or, for meal cards, to a confirmation dialog that runs UpdateMealTypeUseCase and then
 * dismisses the sheet.
 */
package planTab.rechanges.adapter

import androidx.activity.result.ActivityResultLauncher
import utils.ViewUtils
import app.healthconnect2.LogEventTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BlurMaskFilter
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.ItemMealOptionsBinding
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FooterSpace
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RechangeSavedInteractor
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RecipesBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RegularItemBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.SimpleFoodsBookmark
import constants.FoodCatalogEntry
import com.dalrivo.technologies.Draleto.databinding.FragmentRecipePremiumSeeAllRecipesBinding
import com.dalrivo.technologies.Draleto.databinding.ItemFooterSpaceBinding
import com.dalrivo.technologies.Draleto.databinding.PlannerFoodItemBinding
import foodimages.loadPlannerFoodImage
import imaging.HashUtils
import app.melvera.RechangeViewModel
import app.ui2.UiHelpers.roundToIntClamped
import app.plan.PlanViewModel
import navigation.NavigationHelper.usesKilojoules as isKjEnabled
import extensions.dpToPx
import views.setSafeClick
import extensions.setVisible
import app.utils.AppUtils

// Lists the rechange options (recipes and simple-food meals) offered for a meal.
class RechangeMealAdapter(
    val context: Context,
    var items: List<RegularItemBookmark>,
    val user: User,
    val bottomSheet: BaseBottomSheet,
    val dailyRecord: DailyRecord,
    savedInteractor: RechangeSavedInteractor,
    val rechangeViewModel: RechangeViewModel,
    private val draletoAnalyticManager: LogEventTracker,
    private val responsePaywall: ActivityResultLauncher<Intent>,
    val planViewModel: PlanViewModel,
    val isRechangeEnabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The interactor arrives typed as RechangeSavedInteractor but is stored as a BaseBottomSheet,
     * so the object passed in must be both; any other object makes construction fail with a
     * ClassCastException. The heart click in RecipesViewHolder casts it back to
     * RechangeSavedInteractor before calling handleHeartClick and animateHeartEmojiCardRecipe.
     */
    private val savedInteractor: BaseBottomSheet = savedInteractor as BaseBottomSheet

    private val glideImageView by lazy {
        ViewUtils.glideImageView()
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from one another and from the -1 that
     * getItemViewType returns for an entry of any other subtype.
     */
    companion object {
        private const val VIEW_TYPE_RECIPE = 0
        private const val VIEW_TYPE_SIMPLE_FOODS = 1
        private const val VIEW_TYPE_FOOTER = 3
    }

    /**
     * One row per entry in items, the footer entry included. items is a var, so after it is
     * replaced the caller has to notify the adapter, or this count and the rows already bound go
     * out of step.
     */
    override fun getItemCount(): Int = items.size

    /**
     * The layout is chosen by the runtime subtype of the entry. An entry that is none of the three
     * subtypes yields -1, which onCreateViewHolder answers with a simple-food holder and which no
     * branch of onBindViewHolder handles, so that row is inflated but never bound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is RecipesBookmark -> VIEW_TYPE_RECIPE
            is SimpleFoodsBookmark -> VIEW_TYPE_SIMPLE_FOODS
            is FooterSpace -> VIEW_TYPE_FOOTER
            else -> -1
        }
    }

    /**
     * Each binding is inflated without a parent and is not attached here; RecyclerView adds the
     * returned holder's root to the list itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_TYPE_SIMPLE_FOODS -> {
                // The simple-food layout is also the fallback used by the else branch below for
                // view type -1.
                val binding = ItemMealOptionsBinding.inflate(inflater)

                SimpleFoodsViewHolder(binding)
            }
            VIEW_TYPE_RECIPE -> {
                val binding = FragmentRecipePremiumSeeAllRecipesBinding.inflate(inflater)
                RecipesViewHolder(binding)
            }
            VIEW_TYPE_FOOTER -> {
                val binding = ItemFooterSpaceBinding.inflate(inflater)
                FooterViewHolder(binding)
            }
            else -> {
                // Reached only for view type -1, which this adapter produces for entries of an
                // unlisted subtype.
                val binding = ItemMealOptionsBinding.inflate(inflater)
                SimpleFoodsViewHolder(binding)
            }
        }
    }


    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts below assume the pairing made by getItemViewType: the holder's view type and
        // the entry now at this position must match, which holds as long as items is not changed
        // without notifying the adapter.
        when (holder.itemViewType) {
            VIEW_TYPE_RECIPE -> {
                (holder as RecipesViewHolder).bind(item as RecipesBookmark, position)
            }

            VIEW_TYPE_SIMPLE_FOODS -> {
                (holder as SimpleFoodsViewHolder).bind(item as SimpleFoodsBookmark, position)
            }
            VIEW_TYPE_FOOTER -> {
                (holder as FooterViewHolder).bind()
            }
        }
    }


    /**
     * Binds one recipe card: top margin, background and frame drawables, the recipe image and
     * name, the nutrition line in kcal or kJ, the macro texts, the preparation time, and the click
     * targets for adding, saving and opening the recipe.
     */
    @SuppressLint("SetTextI18n", "ResourceType")
    inner class RecipesViewHolder(private val binding: FragmentRecipePremiumSeeAllRecipesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RecipesBookmark, position: Int) {
            // Holders are recycled between positions, so both branches set the margin: only the
            // first row gets the 20dp gap at the top, and a card reused at a later position has
            // its margin set back to 0.
            if(position==0){
                binding.recipeCard.layoutParams =
                    (binding.recipeCard.layoutParams as FrameLayout.LayoutParams).apply {
                        this.topMargin = 20f.dpToPx()
                    }
            }else{
                binding.recipeCard.layoutParams =
                    (binding.recipeCard.layoutParams as FrameLayout.LayoutParams).apply {
                        this.topMargin = 0f.dpToPx()
                    }
            }

            // recipe and recipePicture below both refer to item.recipe; the first is used by the
            // click handlers, the second by the display code.
            val recipe = item.recipe
            binding.recipeBackground.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_gradient_circle_shape
                )
            )
            // Setting the plain border on every bind replaces any drawable the heart click put on
            // photoFrame while this holder showed another recipe.
            binding.photoFrame.background = ContextCompat.getDrawable(context, R.drawable.subscriptions_heart_to_save_item_recipe_recipemax_border)

            val recipePicture = item.recipe
            println("pictureURL ${recipePicture.pictureUrl}")
            // requireContext throws IllegalStateException when the sheet is not attached to a
            // context; the image is requested through the sheet's context, while the other lookups
            // in this class use the adapter's context.
            bottomSheet.requireContext().let {
                Glide.with(it)
                    .load(recipePicture.pictureUrl)
                    .f(a7.j_2.b)
                    .M(DateWheelListener())
                    .k()
                    .c()
                    .into(binding.recipeImage)
            }
            val recipeName= recipePicture.name
            // The name is set before the blur check, so premium and non-premium users get the same
            // text and only the drawing differs.
            binding.recipeName.text = recipeName
            if (!user.isPremium) {
                // Blurs the recipe name for non-premium users
                val blurRadius = binding.recipeName.textSize / 3f
                // The blur radius is a third of the text size in pixels; for example, 48 px text
                // gives a 16 px radius. The software layer type is set on the same view the mask
                // filter is applied to.
                val filter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
                binding.recipeName.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                binding.recipeName.paint.maskFilter = filter
            }
            // Recipe cards take the unit from usesKilojoules(user); simple-food cards decide it
            // from metricPreferences.isKj() instead.
            val isKj = isKjEnabled(user)
            // Every number on this card comes from this one calculated label, built from the
            // result of the recipe's serving update. Only calories are converted for kJ; the
            // macros are shown unconverted.
            val calculated = recipePicture.fetchNutritionLabelCalculated(
                recipePicture.updatingFoodValuesByRecipeServingAndNumberOfServings()
            )
            // Conversion happens before rounding. With kJ enabled, calories go through kcalToKj,
            // and roundToIntClamped then turns the converted value into the Int shown; with kJ
            // off, the kcal value is rounded directly.
            val calory =
                roundToIntClamped(if (isKj) AppUtils.kcalToKj(calculated.calories) else calculated.calories).toString()
            // preferences is asserted non-null, so binding a recipe for a user whose preferences
            // are null throws NullPointerException.
            val macroDistribution =
                user.preferences!!.caloriesAndMacrosPreference.macrosDistributionType

            // The unit suffix follows the same isKj flag as the conversion, so the number and its
            // label always agree.
            val nutritionInfo = "$calory ${if (isKj) "kJ" else "kcal"}"
            binding.caloriesText.text = nutritionInfo

            binding.proteinText.text = "${roundToIntClamped(calculated.proteins)} P"
            // Only the Keto distribution shows net carbs: total carbs minus fiber, with null fiber
            // counted as 0. For example, 30 carbs and 8 fiber show 22 with the net-carb label, and
            // with fiber null the full 30 is shown with that label. Every other distribution shows
            // total carbs with a C suffix.
            if (macroDistribution == "Keto")
                binding.carbsText.text = roundToIntClamped(
                    (calculated.carbs - (calculated.fiber ?: 0.0))
                ).toString() + " " + context.getString(R.string.loggedEditRecipe_edt_ntCarb_text)
            else
                binding.carbsText.text =
                    roundToIntClamped(calculated.carbs).toString() + " C"

            binding.fatText.text =
                "${roundToIntClamped(calculated.fats)} ${context.getString(R.string.recipeAddedBadge_text_fatGrams)}"
            binding.prepTimeText.text = "${recipePicture.preparationTime} min"

            // The label is the add string formatted with the current meal's name in the selected
            // language. mealLiveData.value is asserted non-null twice, so the view model must hold
            // a meal before any card binds.
            binding.addButton.text =
                context.getString(
                    R.string.recipeLibraryFragment_mdBtAdd_ButtonAdd_text,
                    rechangeViewModel.mealLiveData.value!!.mealTypeModel.fetchMealNameWithSelectedLanguage(
                        context,
                        user,
                        rechangeViewModel.mealLiveData.value!!.mealTypeModel.id
                    )
                )

            // Set click listeners
            bottomSheet.viewLifecycleOwner.setSafeClick(binding.addButton, 1000L) {
                // The analytics event is logged first, then the ingredients sheet opens for this
                // card's recipe.
                draletoAnalyticManager.logEvent(AnalyticsEvent.RECHANGE_ADD_RECIPE.eventName)

                bottomSheet.goToIngredientsBottomSheet(recipe)
            }
            // Heart toggle: handleHeartClick receives the daily record, the bookmark and its
            // recipe, and returns whether the recipe is saved after the click. That one result
            // picks both the card animation, forward or reverse, and the frame drawable.
            bottomSheet.viewLifecycleOwner.setSafeClick(binding.photoFrame, 1000L) {
                val interactor = savedInteractor as RechangeSavedInteractor
                val isSaved = interactor.handleHeartClick(dailyRecord, item, item.recipe)

                if(isSaved){
                    binding.recipeCard.setBackgroundResource(R.drawable.background_swipe_recipe_animation_forward)
                    (binding.recipeCard.background as? AnimationDrawable)?.apply {
                        isOneShot = true
                        selectDrawable(0)
                        start()
                    }
                }else{
                    binding.recipeCard.setBackgroundResource(R.drawable.background_swipe_recipe_animation_reverse)
                    (binding.recipeCard.background as? AnimationDrawable)?.apply {
                        isOneShot = true
                        selectDrawable(0)
                        start()
                    }
                }
                // The frame drawable for the new saved state comes from the interactor; the next
                // bind of this holder resets it to the plain border.
                binding.photoFrame.background=      interactor.animateHeartEmojiCardRecipe(isSaved)

            }

            // Tapping the card itself opens the recipe detail, passing an empty mutable list and
            // the analytics tracker along with the recipe.
            bottomSheet.viewLifecycleOwner.setSafeClick(binding.recipeCard, 1000L) {
                bottomSheet.navigateToRecipeDetailDestination(
                    recipe,
                    mutableListOf(),
                    draletoAnalyticManager
                )
            }
            bottomSheet.viewLifecycleOwner.setSafeClick(binding.actionsRow, 500L){

            }
        }
    }

    /**
     * Binds one meal card made of simple foods: top margin, add label, tinted background, rounded
     * totals, one inflated row per food, a 25-view photo grid shared among the foods, and three
     * click targets.
     */
    @SuppressLint("SetTextI18n", "ResourceType")
    inner class SimpleFoodsViewHolder(private val binding: ItemMealOptionsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SimpleFoodsBookmark, position: Int) {
            val meal: Meal = item.meal
            // Same rule for recycled holders as on recipe cards: 20dp at the top of the first row
            // only, and 0 everywhere else.
            if(position==0){
                binding.container.layoutParams =
                    (binding.container.layoutParams as FrameLayout.LayoutParams).apply {
                        this.topMargin = 20f.dpToPx()
                    }
            }else{
                binding.container.layoutParams =
                    (binding.container.layoutParams as FrameLayout.LayoutParams).apply {
                        this.topMargin = 0f.dpToPx()
                    }
            }

            // Same label as the recipe add button, with the same requirement that
            // mealLiveData.value is non-null.
            binding.addButton.text = context.getString(
                com.dalrivo.technologies.Draleto.R.string.recipeLibraryFragment_mdBtAdd_ButtonAdd_text,
                rechangeViewModel.mealLiveData.value!!.mealTypeModel.fetchMealNameWithSelectedLanguage(
                    context,
                    user,
                    rechangeViewModel.mealLiveData.value!!.mealTypeModel.id
                )
            )
            val mealIconResId = ContextCompat
                .getDrawable(context, R.drawable.ic_gradient_circle_shape)
            binding.mealIcon.setImageDrawable(mealIconResId)

            binding.iconBackground.background =
                ContextCompat.getDrawable(context, R.drawable.subscriptions_heart_to_save_item_recipe_recipemax_border)
            // mealBackgroundColor is a color resource id. It is resolved to a color int for the
            // tint here, while the resource id itself is what the add flow passes to the use case.
            val colorRef = item.mealBackgroundColor
            val colorInt = ContextCompat.getColor(context, colorRef)
            // mutate gives this card its own drawable state. Drawables loaded from one resource
            // share their state, so without it, tinting one card would tint every card that uses
            // bg_rect_meal.
            val drawableRef = ContextCompat.getDrawable(
                context,
                R.drawable.bg_rect_meal
            )?.mutate()
            drawableRef?.setTint(colorInt)
            binding.mealCard.background = drawableRef

            val isKj = user.preferences!!.metricPreferences.isKj()
            // For example, with kJ enabled, totalCalories goes through kcalToKj before rounding
            // and the text ends in kJ; otherwise the kcal total is rounded and shown with kcal.
            val displayedCalories = if (isKj) {
                AppUtils.kcalToKj(meal.totalCalories)
            } else {
                meal.totalCalories
            }
            val calories =
                roundToIntClamped(displayedCalories)
            // The macros are rounded from the meal totals without any unit conversion, whatever
            // the energy unit is.
            val proteins = roundToIntClamped(meal.totalProteins)
            val carbs = roundToIntClamped(meal.totalCarbs)
            val fats = roundToIntClamped(meal.totalFats)
            binding.kcalText.text = "$calories ${if (isKj) "kJ" else "kcal"}"
            binding.proteinText.text = "$proteins P"
            binding.carbsText.text = "$carbs C"
            binding.fatText.text = "$fats ${context.getString(R.string.recipeAddedBadge_text_fatGrams)}"
            // Clearing first matters because the holder is recycled: without it, the rows of the
            // meal bound earlier would stay above the new ones.
            binding.foodsContainer.removeAllViews()
            // lastIndex is -1 for an empty list; the loop then adds no rows, and the grid below
            // takes the clearing path.
            val lastIndex = meal.plannerFoods.lastIndex
            meal.plannerFoods.forEachIndexed { index, food ->
                val foodBinding = PlannerFoodItemBinding.inflate(LayoutInflater.from(context))
                val foodName: String = food.name  // e.g. "Banana"
                foodBinding.foodName.text = foodName
                // The portion text is built in imperial units only when massVolumeUnit equals
                // imperial. A null preferences or metricPreferences makes the comparison false, so
                // metric text is produced.
                val generatedTextFood: String = food.generateNumberForMainPortion(
                    user.preferences?.metricPreferences?.massVolumeUnit == "imperial"
                )
                // Create the text
                val foodDetailsText: Spanned = Html.fromHtml(generatedTextFood, 0)

                // The portion string is parsed with flag 0, which is FROM_HTML_MODE_LEGACY, so any
                // markup in it is rendered rather than shown as text.
                foodBinding.foodDetails.text = foodDetailsText

                Glide.with(context)
                    .load(food.fetchResourceIconPlannerFood())
                    .into(foodBinding.foodIcon)
                // The overlay shows on every row but the last; for example, three foods give
                // lastIndex 2, so rows 0 and 1 get the overlay.
                foodBinding.foodOverlay.setVisible(index != lastIndex)
                if (!user.isPremium) {
                    // On Android 12 and above, the whole foodsContainer gets a 25 px blur, so rows
                    // added later in the loop are blurred too, along with their details and icons.
                    // The same effect is set again on each iteration.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val blurEffect = RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP)
                        binding.foodsContainer.setRenderEffect(blurEffect)
                    } else {
                        // Older versions blur the food name with a mask filter instead
                        val blurRadius = foodBinding.foodName.textSize / 3f
                        // On these versions only each row's name text is blurred, and details and
                        // icon are drawn without blur; for example, 42 px text gives a 14 px
                        // radius.
                        val filter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
                        foodBinding.foodName.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        foodBinding.foodName.paint.maskFilter = filter
                    }
                }

                binding.foodsContainer.addView(foodBinding.root)
            }
            // selectedFoods is the same list as meal.plannerFoods, and its size picks the grid
            // layout below.
            val selectedFoods = meal.plannerFoods

            // mealGrid exposes 25 image views, photo1 to photo25. For every food count other than
            // 0, the layouts below give each of the 25 views to exactly one food, so no view keeps
            // an image from an earlier bind.
            val libraryMenu = binding.mealGrid

            val photo1 =  libraryMenu.photo1
            val photo2 =  libraryMenu.photo2
            val photo3 =  libraryMenu.photo3
            val photo4 =  libraryMenu.photo4
            val photo5 =  libraryMenu.photo5
            val photo6 =  libraryMenu.photo6
            val photo7 =  libraryMenu.photo7
            val photo8 =  libraryMenu.photo8
            val photo9 =  libraryMenu.photo9
            val photo10 =  libraryMenu.photo10
            val photo11 =  libraryMenu.photo11
            val photo12 =  libraryMenu.photo12
            val photo13 =  libraryMenu.photo13
            val photo14 =  libraryMenu.photo14
            val photo15 =  libraryMenu.photo15
            val photo16 =  libraryMenu.photo16
            val photo17 =  libraryMenu.photo17
            val photo18 =  libraryMenu.photo18
            val photo19 =  libraryMenu.photo19
            val photo20 =  libraryMenu.photo20
            val photo21 =  libraryMenu.photo21
            val photo22 =  libraryMenu.photo22
            val photo23 =  libraryMenu.photo23
            val photo24 =  libraryMenu.photo24
            val photo25 =  libraryMenu.photo25

            val photoNumber = selectedFoods.size

            // The photo grid is split between the foods of the meal, depending on how many there are
            when (photoNumber) {
                // One food fills the whole grid: both groups, 16 and 9 views, load the first food.
                1 -> {
                    val photosPart1Inside = mutableListOf(
                        photo1,
                        photo10,
                        photo11,
                        photo12,
                        photo13,
                        photo14,
                        photo8,
                        photo15,
                        photo16,
                        photo2,
                        photo3,
                        photo4,
                        photo5,
                        photo6,
                        photo7,
                        photo9,
                    )

                    val photosPart1Outside = mutableListOf(
                        photo17,
                        photo18,
                        photo19,
                        photo20,
                        photo21,
                        photo22,
                        photo23,
                        photo24,
                        photo25,
                    )

                    // In every branch a food's image source is chosen the same way: if
                    // FoodCatalogEntry.parseId returns non-null for its firestoreId,
                    // HashUtils.loadResourceImage loads that id as an Int; if it returns null,
                    // loadPlannerFoodImage loads from the food itself. Each view in a group gets
                    // the same food's image.
                    val firestoreUrl1lps = selectedFoods.first().firestoreId
                    val firestoreId1lps = FoodCatalogEntry.parseId(firestoreUrl1lps)
                    for (photo in photosPart1Inside) {
                        if (firestoreId1lps != null) {
                            HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart1Outside) {
                        if (firestoreId1lps != null) {
                            HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                        }
                    }

                }

                // Two foods split the grid 13 to 12. The first food takes photo1, 3, 6, 9, 11, 14,
                // 15, 16 and the odd views from photo17 to photo25; photosPart1Outside holds the
                // second food's views.
                2 -> {
                    val photosPart1Inside = mutableListOf(
                        photo1,
                        photo11,
                        photo14,
                        photo15,
                        photo16,
                        photo3,
                        photo6,
                        photo9,
                        photo17,
                        photo19,
                        photo21,
                        photo23,
                        photo25,
                    )

                    val photosPart1Outside = mutableListOf(
                        photo10,
                        photo12,
                        photo13,
                        photo8,
                        photo2,
                        photo4,
                        photo5,
                        photo7,
                        photo18,
                        photo20,
                        photo22,
                        photo24,
                    )

                    // get(1) is in range because this branch runs only when the list holds exactly
                    // two foods; each later branch likewise reads only indexes below its count.
                    val firestoreUrl1lps = selectedFoods.first().firestoreId
                    val firestoreId1lps = FoodCatalogEntry.parseId(firestoreUrl1lps)
                    val firestoreUrl2 = selectedFoods.get(1).firestoreId
                    val firestoreId2 = FoodCatalogEntry.parseId(firestoreUrl2)
                    for (photo in photosPart1Inside) {
                        if (firestoreId1lps != null) {
                            HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart1Outside) {
                        if (firestoreId2 != null) {
                            HashUtils.loadResourceImage(firestoreId2.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(1), Glide.with(context), photo)
                        }
                    }

                }

                // Three foods get 13, 8 and 4 views. The first food keeps its two-food views, and
                // the second gives photo18, 20, 22 and 24 to the third.
                3 -> {
                    val photosPart1Inside = mutableListOf(
                        photo1,
                        photo11,
                        photo14,
                        photo15,
                        photo16,
                        photo3,
                        photo6,
                        photo9,
                        photo17,
                        photo19,
                        photo21,
                        photo23,
                        photo25,
                    )

                    val photosPart1Outside = mutableListOf(
                        photo10,
                        photo12,
                        photo13,
                        photo8,
                        photo2,
                        photo4,
                        photo5,
                        photo7,
                    )

                    val photosPart2Inside = mutableListOf(
                        photo18,
                        photo20,
                        photo22,
                        photo24,
                    )

                    // Three catalog ids are parsed up front, one per food, before any group is
                    // loaded.
                    val firestoreUrl1lps = selectedFoods.first().firestoreId
                    val firestoreId1lps = FoodCatalogEntry.parseId(firestoreUrl1lps)
                    val firestoreUrl2 = selectedFoods.get(1).firestoreId
                    val firestoreId2 = FoodCatalogEntry.parseId(firestoreUrl2)
                    val firestoreUrl3 = selectedFoods.get(2).firestoreId
                    val firestoreId3 = FoodCatalogEntry.parseId(firestoreUrl3)
                    for (photo in photosPart1Inside) {
                        if (firestoreId1lps != null) {
                            HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart1Outside) {
                        if (firestoreId2 != null) {
                            HashUtils.loadResourceImage(firestoreId2.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(1), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart2Inside) {
                        if (firestoreId3 != null) {
                            HashUtils.loadResourceImage(firestoreId3.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(2), Glide.with(context), photo)
                        }
                    }

                }

                // Four foods get 8, 8, 4 and 5 views. The first food gives photo17, 19, 21, 23 and
                // 25 to the fourth, listed in photosPart2Outside.
                4 -> {
                    val photosPart1Inside = mutableListOf(
                        photo1,
                        photo11,
                        photo14,
                        photo15,
                        photo16,
                        photo3,
                        photo6,
                        photo9,
                    )

                    val photosPart1Outside = mutableListOf(
                        photo10,
                        photo12,
                        photo13,
                        photo8,
                        photo2,
                        photo4,
                        photo5,
                        photo7,
                    )

                    val photosPart2Inside = mutableListOf(
                        photo18,
                        photo20,
                        photo22,
                        photo24,
                    )

                    val photosPart2Outside = mutableListOf(
                        photo17,
                        photo19,
                        photo21,
                        photo23,
                        photo25,
                    )

                    val firestoreUrl1lps = selectedFoods.first().firestoreId
                    val firestoreId1lps = FoodCatalogEntry.parseId(firestoreUrl1lps)
                    val firestoreUrl2 = selectedFoods.get(1).firestoreId
                    val firestoreId2 = FoodCatalogEntry.parseId(firestoreUrl2)
                    val firestoreUrl3 = selectedFoods.get(2).firestoreId
                    val firestoreId3 = FoodCatalogEntry.parseId(firestoreUrl3)
                    val firestoreUrl4 = selectedFoods.get(3).firestoreId
                    val firestoreId4 = FoodCatalogEntry.parseId(firestoreUrl4)

                    for (photo in photosPart1Inside) {
                        if (firestoreId1lps != null) {
                            HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart1Outside) {
                        if (firestoreId2 != null) {
                            HashUtils.loadResourceImage(firestoreId2.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(1), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart2Inside) {
                        if (firestoreId3 != null) {
                            HashUtils.loadResourceImage(firestoreId3.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(2), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart2Outside) {
                        if (firestoreId4 != null) {
                            HashUtils.loadResourceImage(firestoreId4.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(3), Glide.with(context), photo)
                        }
                    }

                }

                // Five foods get 8, 4, 4, 5 and 4 views. Compared with four foods, the second food
                // gives photo13, 8, 2 and 4 to the fifth, listed in photosPart3Inside.
                5 -> {
                    val photosPart1Inside = mutableListOf(
                        photo1,
                        photo11,
                        photo14,
                        photo15,
                        photo16,
                        photo3,
                        photo6,
                        photo9,
                    )

                    val photosPart1Outside = mutableListOf(
                        photo10,
                        photo12,
                        photo5,
                        photo7,
                    )

                    val photosPart2Inside = mutableListOf(
                        photo18,
                        photo20,
                        photo22,
                        photo24,
                    )

                    val photosPart2Outside = mutableListOf(
                        photo17,
                        photo19,
                        photo21,
                        photo23,
                        photo25,
                    )

                    val photosPart3Inside = mutableListOf(
                        photo13,
                        photo8,
                        photo2,
                        photo4,
                    )

                    val firestoreUrl1lps = selectedFoods.first().firestoreId
                    val firestoreId1lps = FoodCatalogEntry.parseId(firestoreUrl1lps)
                    val firestoreUrl2 = selectedFoods.get(1).firestoreId
                    val firestoreId2 = FoodCatalogEntry.parseId(firestoreUrl2)
                    val firestoreUrl3 = selectedFoods.get(2).firestoreId
                    val firestoreId3 = FoodCatalogEntry.parseId(firestoreUrl3)
                    val firestoreUrl4 = selectedFoods.get(3).firestoreId
                    val firestoreId4 = FoodCatalogEntry.parseId(firestoreUrl4)
                    val firestoreUrl5 = selectedFoods.get(4).firestoreId
                    val firestoreId5 = FoodCatalogEntry.parseId(firestoreUrl5)

                    for (photo in photosPart1Inside) {
                        if (firestoreId1lps != null) {
                            HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart1Outside) {
                        if (firestoreId2 != null) {
                            HashUtils.loadResourceImage(firestoreId2.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(1), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart2Inside) {
                        if (firestoreId3 != null) {
                            HashUtils.loadResourceImage(firestoreId3.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(2), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart2Outside) {
                        if (firestoreId4 != null) {
                            HashUtils.loadResourceImage(firestoreId4.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(3), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart3Inside) {
                        if (firestoreId5 != null) {
                            HashUtils.loadResourceImage(firestoreId5.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(4), Glide.with(context), photo)
                        }
                    }

                }

                // Six foods get 4, 4, 4, 5, 4 and 4 views, 25 in all. Compared with five foods,
                // the first food gives photo11, 15, 3 and 9 to the sixth.
                6 -> {
                    val photosPart1Inside = mutableListOf(
                        photo1,
                        photo14,
                        photo16,
                        photo6,
                    )

                    val photosPart1Outside = mutableListOf(
                        photo10,
                        photo12,
                        photo5,
                        photo7,
                    )

                    val photosPart2Inside = mutableListOf(
                        photo18,
                        photo20,
                        photo22,
                        photo24,
                    )

                    val photosPart2Outside = mutableListOf(
                        photo17,
                        photo19,
                        photo21,
                        photo23,
                        photo25,
                    )

                    val photosPart3Inside = mutableListOf(
                        photo13,
                        photo8,
                        photo2,
                        photo4,
                    )

                    val photosPart3Outside = mutableListOf(
                        photo11,
                        photo15,
                        photo3,
                        photo9,
                    )

                    val firestoreUrl1lps = selectedFoods.first().firestoreId
                    val firestoreId1lps = FoodCatalogEntry.parseId(firestoreUrl1lps)
                    val firestoreUrl2 = selectedFoods.get(1).firestoreId
                    val firestoreId2 = FoodCatalogEntry.parseId(firestoreUrl2)
                    val firestoreUrl3 = selectedFoods.get(2).firestoreId
                    val firestoreId3 = FoodCatalogEntry.parseId(firestoreUrl3)
                    val firestoreUrl4 = selectedFoods.get(3).firestoreId
                    val firestoreId4 = FoodCatalogEntry.parseId(firestoreUrl4)
                    val firestoreUrl5 = selectedFoods.get(4).firestoreId
                    val firestoreId5 = FoodCatalogEntry.parseId(firestoreUrl5)
                    val firestoreUrl6 = selectedFoods.get(5).firestoreId
                    val firestoreId6 = FoodCatalogEntry.parseId(firestoreUrl6)

                    for (photo in photosPart1Inside) {
                        if (firestoreId1lps != null) {
                            HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart1Outside) {
                        if (firestoreId2 != null) {
                            HashUtils.loadResourceImage(firestoreId2.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(1), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart2Inside) {
                        if (firestoreId3 != null) {
                            HashUtils.loadResourceImage(firestoreId3.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(2), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart2Outside) {
                        if (firestoreId4 != null) {
                            HashUtils.loadResourceImage(firestoreId4.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(3), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart3Inside) {
                        if (firestoreId5 != null) {
                            HashUtils.loadResourceImage(firestoreId5.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(4), Glide.with(context), photo)
                        }
                    }
                    for (photo in photosPart3Outside) {
                        if (firestoreId6 != null) {
                            HashUtils.loadResourceImage(firestoreId6.toInt(), Glide.with(context), photo)
                        } else {
                            loadPlannerFoodImage(selectedFoods.get(5), Glide.with(context), photo)
                        }
                    }


                }

                else -> {
                    // This branch takes counts of 0 and of 7 or more. With 7 or more, only the
                    // first six foods are drawn, using the six-food layout, and later foods get no
                    // view. With 0 nothing is loaded, since indexes 1 to 5 would not exist, and the
                    // views are cleared instead.
                    if (meal.plannerFoods.isNotEmpty()) {
                        // The groups here repeat the six-food case view for view.
                        val photosPart1Inside = mutableListOf(
                            photo1,
                            photo14,
                            photo16,
                            photo6,
                        )

                        val photosPart1Outside = mutableListOf(
                            photo10,
                            photo12,
                            photo5,
                            photo7,
                        )

                        val photosPart2Inside = mutableListOf(
                            photo18,
                            photo20,
                            photo22,
                            photo24,
                        )

                        val photosPart2Outside = mutableListOf(
                            photo17,
                            photo19,
                            photo21,
                            photo23,
                            photo25,
                        )

                        val photosPart3Inside = mutableListOf(
                            photo13,
                            photo8,
                            photo2,
                            photo4,
                        )

                        val photosPart3Outside = mutableListOf(
                            photo11,
                            photo15,
                            photo3,
                            photo9,
                        )

                        // Only indexes 0 to 5 are read. They exist because a non-empty list
                        // reaching this branch holds at least seven foods.
                        val firestoreUrl1lps = selectedFoods.first().firestoreId
                        val firestoreId1lps = FoodCatalogEntry.parseId(firestoreUrl1lps)
                        val firestoreUrl2 = selectedFoods.get(1).firestoreId
                        val firestoreId2 = FoodCatalogEntry.parseId(firestoreUrl2)
                        val firestoreUrl3 = selectedFoods.get(2).firestoreId
                        val firestoreId3 = FoodCatalogEntry.parseId(firestoreUrl3)
                        val firestoreUrl4 = selectedFoods.get(3).firestoreId
                        val firestoreId4 = FoodCatalogEntry.parseId(firestoreUrl4)
                        val firestoreUrl5 = selectedFoods.get(4).firestoreId
                        val firestoreId5 = FoodCatalogEntry.parseId(firestoreUrl5)
                        val firestoreUrl6 = selectedFoods.get(5).firestoreId
                        val firestoreId6 = FoodCatalogEntry.parseId(firestoreUrl6)

                        for (photo in photosPart1Inside) {
                            if (firestoreId1lps != null) {
                                HashUtils.loadResourceImage(firestoreId1lps.toInt(), Glide.with(context), photo)
                            } else {
                                loadPlannerFoodImage(selectedFoods.first(), Glide.with(context), photo)
                            }
                        }
                        for (photo in photosPart1Outside) {
                            if (firestoreId2 != null) {
                                HashUtils.loadResourceImage(firestoreId2.toInt(), Glide.with(context), photo)
                            } else {
                                loadPlannerFoodImage(selectedFoods.get(1), Glide.with(context), photo)
                            }
                        }
                        for (photo in photosPart2Inside) {
                            if (firestoreId3 != null) {
                                HashUtils.loadResourceImage(firestoreId3.toInt(), Glide.with(context), photo)
                            } else {
                                loadPlannerFoodImage(selectedFoods.get(2), Glide.with(context), photo)
                            }
                        }
                        for (photo in photosPart2Outside) {
                            if (firestoreId4 != null) {
                                HashUtils.loadResourceImage(firestoreId4.toInt(), Glide.with(context), photo)
                            } else {
                                loadPlannerFoodImage(selectedFoods.get(3), Glide.with(context), photo)
                            }
                        }
                        for (photo in photosPart3Inside) {
                            if (firestoreId5 != null) {
                                HashUtils.loadResourceImage(firestoreId5.toInt(), Glide.with(context), photo)
                            } else {
                                loadPlannerFoodImage(selectedFoods.get(4), Glide.with(context), photo)
                            }
                        }
                        for (photo in photosPart3Outside) {
                            if (firestoreId6 != null) {
                                HashUtils.loadResourceImage(firestoreId6.toInt(), Glide.with(context), photo)
                            } else {
                                loadPlannerFoodImage(selectedFoods.get(5), Glide.with(context), photo)
                            }
                        }
                    } else {
                        for (photo in listOf(
                            photo1, photo2, photo3, photo4, photo5, photo6, photo7, photo8, photo9,
                            photo10, photo11, photo12, photo13, photo14, photo15, photo16, photo17,
                            photo18, photo19, photo20, photo21, photo22, photo23, photo24, photo25
                        )) {
                            // Glide's clear cancels any pending load for the view and releases its
                            // image, so a recycled card whose meal has no foods does not show the
                            // previous meal's photos.
                            Glide.with(context).clear(photo)
                        }
                    }

                }
            }

            // Tapping the icon area opens the add-food screen for the selected meal through the
            // sheet.
            bottomSheet.viewLifecycleOwner.setSafeClick(binding.iconBackground, 1000L) {
                bottomSheet.goToAddFoodSelectedMealFragment()
            }
            // The add button asks for confirmation first. The use case runs only from the dialog's
            // confirm callback, and nothing is updated if the dialog is left without confirming.
            bottomSheet.viewLifecycleOwner.setSafeClick(binding.addButton, 500L) {
                draletoAnalyticManager.logEvent(AnalyticsEvent.RECHANGE_UPDATE_FOODS.eventName)
                bottomSheet.showTwoButtonDialog(
                    titleResId = R.string.loggedMealFragment_pmDy_tt_dialogConfirmationChange_text,
                ) {
                    // The meal type and day name are read from mealLiveData when the user
                    // confirms, not when the card was bound, and both reads are asserted non-null.
                    UpdateMealTypeUseCase.execute(
                        meal = meal, mealType = rechangeViewModel.mealLiveData.value!!.mealTypeModel,
                        planDay = rechangeViewModel.mealLiveData.value!!.dayName,
                        mealDesignBackgroundColorInt = colorRef,
                        planViewModel = planViewModel,

                        ) {
                        // The success view is made visible before the animation starts on it;
                        // dismissal is delayed 1000 ms, so the animation plays before the sheet
                        // closes.
                        bottomSheet.lastSlideInBottomSheet.setVisible(true)
                        LottieHelper.startSuccessAnimation(bottomSheet.lastSlideInBottomSheet)
                        ViewUtils.withDelay(1000) {
                            bottomSheet.dismiss()
                        }
                    }

                }

            }
            // Tapping the card outside its own clickable children opens the meal preview with this
            // bookmark and the tinted drawable, the same instance set as mealCard's background.
            bottomSheet.viewLifecycleOwner.setSafeClick(binding.root, 500L) {
                bottomSheet.goToMealPreviewFragment(
                    meal = item,
                    mealImageDrawableResId = drawableRef
                )
            }
        }
    }

    /**
     * Sizes the blank spacer row that RechangeMealAdapter gets as a FooterSpace entry from the
     * footer height held in rechangeViewModel.
     */
    inner class FooterViewHolder(private val binding: ItemFooterSpaceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Footer height: measured footer height plus 60dp, 20dp and 26dp of spacing
            val itemHeightPx: Double = 60f.dpToPx().toDouble()
            val heightPx = rechangeViewModel.footerHeightLiveData.value.toDouble() + itemHeightPx +
                20f.dpToPx() + 26f.dpToPx()
            println("marginBottom -> $heightPx")
            // footerSpace must sit inside a ConstraintLayout, or this cast throws
            // ClassCastException. toInt truncates any fraction, so 512.7 becomes 512 px, and only
            // the height of the existing params changes.
            binding.footerSpace.layoutParams = (binding.footerSpace.layoutParams as ConstraintLayout.LayoutParams)
                .apply { this.height = heightPx.toInt() }
        }
    }
}
