/*
 * Shows one meal from the FoodRechange passed in the arguments: macro totals, one row per food, a
 * grid of food icons in the compare layout, a bookmark toggle and a replace button. onViewCreated
 * calls setupViews, setupObservers and setupListeners in that order, and only when a user view
 * model exists. Views and listeners read and change shared state: the lazily read foodRechange,
 * selectedUniqueId and the activity-scoped RechangeViewModel. For users who are not premium, the
 * food list and icons are blurred and replacement goes to a premium gate. The compare screen
 * reports back through activityResultLauncher, which can reopen the replacement flow, navigate, or
 * open a recipe sheet.
 */
package app.fenvovan

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BlurMaskFilter
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import app.melvera.MealBottomSheetFragment
import app.melvera.RechangeViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.FoodRechange
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RegularItemBookmark
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.SimpleFoodsBookmark

import com.dalrivo.technologies.Draleto.databinding.PlannerFoodItemBinding
import helpers.HashUtils
import imageeffects.BlurTransformation
import utils.ViewExtensions
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.databinding.OnboardingLastDataBinding

import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.launch
import app.utils.AppUtils

class FenvoVanFragment : BaseFragment() {
    /**
     * Set in onCreateView and read through binding, whose getter throws while _binding is still
     * null, so view code may run only after onCreateView.
     */
    private var _binding: OnboardingLastDataBinding? = null
    val binding: OnboardingLastDataBinding
        get() = _binding!!
    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance
     * and its LiveData.
     */
    val viewModel: RechangeViewModel by activityViewModels()
    /**
     * Read and cast once, on first access. A missing argument makes the cast fail at that point.
     * The same instance is later changed by the click handlers (uniqueId, mealBackgroundColor,
     * userObjectID) before it is passed on.
     */
    val foodRechange: FoodRechange by lazy { arguments?.getSerializable("ARGS_REGULAR_ITEM_LIST") as FoodRechange }
    /**
     * Falls back to 0 when there are no arguments. It is copied into foodRechange before a compare
     * or a premium bookmark insert, and pushed to the view model before the replacement sheet
     * opens.
     */
    private val mealBackgroundColorRes by lazy { arguments?.getInt("ARGS_MEAL_BACKGROUND_COLOR_RES") ?: 0 }
    /**
     * Assigned in setupObservers, so it must not be read before that runs.
     */
    private lateinit var showAnimationInsertObserver: Observer<RegularItemBookmark?>
    private val isFromPlanFragment by lazy { arguments?.getBoolean("ARGS_IS_FROM_PLAN_FRAGMENT") ?: false }
    /**
     * Holds the uniqueId of a stored bookmark that setupViews matched to this meal. It stays null
     * when there was no match. Listeners use it to override foodRechange.uniqueId and to pick the
     * bookmark icon.
     */
    private var selectedUniqueId: String? = null
    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is created. Results of the compare screen opened in
     * setupListeners arrive in the lambda below.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The flag is set before showReplacementSheet runs. For a premium user with a captured
            // bitmap, that call then sees isAfterAutomaticRechange() as true and takes the
            // openRechangeFlow branch instead of the bottom sheet.
            if (it.resultCode == 105) {
                mSharedPreferences.setAfterAutomaticRechange(true)
                mSharedPreferences.clearAllRechanges()
                showReplacementSheet()
            } else if (it.resultCode == ResultLogin.MEAL_ADDED_OK) {
                it.data?.getParcelableExtra<NotificationData>("ARGS_NOTIFICATION_DATA")?.let {
                    safeNavigate(NotificationData.navigateAction(it))
                }
            } else if (it.resultCode == ResultLogin.ACTION_ADD_RECIPE) {
                it.data?.getParcelableArrayListExtra<ItemProduct>("ARGS_LIST_FOR_RECIPE")
                    ?.let {
                        openBottomSheetMealToAddRecipe(it, true)
                    }
            }
        }

    /**
     * Users who are not premium get the premium gate and an early return, so no bitmap is captured
     * and no analytics are logged. Premium users get a snapshot of the compare layout stored on
     * the shared view model. If the snapshot is null, no sheet opens, but the tap is still logged.
     * If an automatic rechange was flagged, the rechange flow opens and the method returns before
     * logging. Otherwise the view model is primed and a MealBottomSheetFragment is shown.
     */
    fun showReplacementSheet() {
        // Relies on mUserViewModel being non-null, which onViewCreated checks before any listener
        // is wired.
        val userModel = mUserViewModel!!
        if (!userModel.isPremium) {
            // The lambda navigates to the premium gate sheet tagged "FOOD_REPLACEMENT". The
            // remaining arguments are passed as they are to ViewUtils.showPremiumGate.
            ViewUtils.showPremiumGate(this, null, {
                safeNavigate(PremiumGateBottomSheet.navigateAction("FOOD_REPLACEMENT"))
            }, "FOOD_REPLACEMENT", 3)
            return
        }
        // Renders binding.compare.root, the icon grid filled in setupViews, over the meal's
        // background colour.
        val captureLayoutToBitmap =
            ViewExtensions.captureLayoutToBitmap(
                binding.compare.root,
                requireContext(),
                false,
                foodRechange.mealBackgroundColor
            )
        viewModel.bitmap = captureLayoutToBitmap
        if (viewModel.bitmap != null) {
            // True after a compare result with code 105, which sets this flag.
            if (mSharedPreferences.isAfterAutomaticRechange()) {
                ViewUtils.openRechangeFlow(
                    this,
                    mSharedPreferences,
                    mPlanViewmodel,
                )
                return
            }
            // regularItemsLiveData receives the meal background colour resource id, and
            // isRefreshing is cleared before the sheet opens.
            viewModel.regularItemsLiveData.value = mealBackgroundColorRes
            viewModel.isRefreshing = false
            // Copies the foods into a new ArrayList, so the sheet gets its own Serializable list
            // for putSerializable rather than the meal's list object.
            val listRegular = ArrayList(foodRechange.meal.plannerFoods)
            // Copied to a local before the apply blocks, so inside them the name cannot resolve to
            // a member of the sheet or the Bundle.
            val isFromPlanFragment = isFromPlanFragment
            MealBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("ARGS_REGULAR_ITEM_LIST", listRegular)
                    putBoolean("ARGS_IS_FROM_RECIPE_RECHANGE", false)
                    putBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", isFromPlanFragment)
                }
            }.show(parentFragmentManager, "BottomSheet")
        }
        // Reached by premium users whether or not the bitmap was captured. It needs mealLiveData
        // to hold a meal, because its value is unwrapped with !!.
        draletoAnalyticsManager.logTapAddToMeal(
            "for you",
            viewModel.mealLiveData.value!!.getMealTypeForRechangesToLogEvent()
        )
    }

    /**
     * Last date used for navigation. It is refreshed from foodPosListLiveData on each root click
     * and kept when that LiveData is empty.
     */
    private var selectedDate: Date? = null

    /**
     * true shows the filled bookmark icon on the inactive-button background, and false shows the
     * outline icon on the main-button background. Only these two views change.
     */
    private fun setBookmarkIcons(isBookmark: Boolean) {
        if (isBookmark) {
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_bookmark_on_24px
                )
            )
            binding.bgLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.background_ui_inactive_button
            )
        } else {
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_bookmark_off_24px
                )
            )
            binding.bgLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.background_ui_button_main
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent and attachToRoot false, so the root's layout params from XML are
        // not resolved against the container. The binding is then bound to that view.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.onboarding_last_data, null, false)
        _binding = OnboardingLastDataBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no user view model, the splash activity is started and nothing is set up. The
        // inflated layout stays empty and no listeners are attached.
        val user = mUserViewModel
        if (user == null) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }
        // setupViews runs first, so selectedUniqueId and foodRechange.uniqueId are already updated
        // from a matching bookmark when observers and click handlers first read them.
        setupViews()
        setupObservers()
        setupListeners()
    }

    /**
     * Every handler is debounced to 500 ms. The meal list and the button both open the replacement
     * flow. The compare layout launches the compare screen, the bookmark background toggles the
     * bookmark, and a tap on the root opens the food rechange screen.
     */
    override fun setupListeners() {
        ViewExtensions.setDebouncedClick(500L, {
            showReplacementSheet()
        }, binding.mealList, this)
        ViewExtensions.setDebouncedClick(500L, {
            // Sends the stored bookmark's id when setupViews matched one, and otherwise keeps the
            // current id. The list colour is also copied in before launching.
            foodRechange.uniqueId = selectedUniqueId ?: foodRechange.uniqueId
            foodRechange.mealBackgroundColor = mealBackgroundColorRes
            // The result comes back to activityResultLauncher, where codes 105, MEAL_ADDED_OK and
            // ACTION_ADD_RECIPE are handled.
            activityResultLauncher.openCompareFoodsRechange(
                listOf(foodRechange),
                COMPARE_RECHANGE
            )
        }, binding.compare.root, this)
        ViewExtensions.setDebouncedClick(500L, {
            showReplacementSheet()
        }, binding.button, this)
        ViewExtensions.setDebouncedClick(500L, {
            // Whether a bookmark exists is decided by the current value of bookmarkLiveData, not
            // by selectedUniqueId.
            val isExist = viewModel.bookmarkLiveData.value != null
            val isPremium = mUserViewModel!!.isPremium
            if (isExist) {
                // Removes by foodRechange.uniqueId, which setupViews may have replaced with the
                // stored bookmark's id.
                viewModel.removeBookmark(foodRechange.uniqueId)
                binding.root.showCustomDraletoSnackbar(getString(R.string.foods_removed_from_bookmarks))

            } else {
                // Premium inserts stamp the user's objectId and the list colour onto foodRechange
                // first. Other users go through the overload that takes an extra 1, and
                // foodRechange is left unchanged.
                if (isPremium) {
                    foodRechange.userObjectID = mUserViewModel!!.objectId
                    foodRechange.mealBackgroundColor = mealBackgroundColorRes
                    viewModel.insertBookmarkEntity(foodRechange)
                } else {
                    viewModel.insertBookmarkEntity(foodRechange, 1)
                }
                binding.root.showCustomDraletoSnackbar(getString(R.string.foods_added_to_bookmarks))
            }
            // The icon here follows selectedUniqueId, which this handler never changes. The
            // bookmarkLiveData observers set the icon again when the view model publishes a
            // change.
            setBookmarkIcons(selectedUniqueId != null)
        }, binding.bgLayout, this)
        ViewExtensions.setDebouncedClick(500L, {
            // A non-null foodPosListLiveData value wins, and is also cached. If both values are
            // null, the current date is parsed with the COMPLETE_ISO_8601 format in Locale.US.
            selectedDate = viewModel.foodPosListLiveData.value ?: selectedDate

            // The meal's totals are passed as the remaining calories and macros. The section is an
            // empty string, the replacement list is empty and the colour comes from foodRechange.
            ViewUtils.findNavController(this).navigate(
                ChangeFoodFragmentDirections.actionChangeFoodFragmentToRechangeFoodFragment(
                    sectionInitial = "",
                    rechangeFoodObject = foodRechange,
                    replacementFood = arrayListOf(),
                    selectedDate = selectedDate ?: DateUtils.convertStringToDate(
                        DateUtils.getCurrentDateInitial(),
                        DateUtils.DateFormat.COMPLETE_ISO_8601,
                        Locale.US
                    ),
                    colorResId = foodRechange.mealBackgroundColor,
                    remainingCalories = foodRechange.meal.totalCalories,
                    remainingProteins = foodRechange.meal.totalProteins,
                    remainingCarbs = foodRechange.meal.totalCarbs,
                    remainingFats = foodRechange.meal.totalFats,
                    mealType = foodRechange.mealTypeId
                )
            )
        }, binding.root, this)
    }

    /**
     * Registers two observers on bookmarkLiveData for the view lifecycle. The first sets the icon
     * from selectedUniqueId, and the second from whether the emitted bookmark is null.
     */
    override fun setupObservers() {
        lifecycleScope.launch {
            viewModel.bookmarkLiveData.nonNullObserve(viewLifecycleOwner) {
                setBookmarkIcons(selectedUniqueId != null)
            }
        }
        // Kept in a field, so the same Observer instance is the one registered with observe below.
        showAnimationInsertObserver = Observer { bookmark ->
            setBookmarkIcons(bookmark != null)
        }
        viewModel.bookmarkLiveData
            .observe(viewLifecycleOwner, showAnimationInsertObserver)
    }

    /**
     * Fills every view from foodRechange.meal: button margin, bookmark state, background tint,
     * macro texts, food rows, the compare icon grid and the button label. Content blurring depends
     * on premium status and SDK level.
     */
    override fun setupViews() {
        Log.d("rechangeFoodPager", "simpleFoodsRechanges size -> ${foodRechange.meal.plannerFoods}")
        // Top margin of the button depends on how many foods are listed above it
        val dpValue = when (foodRechange.meal.plannerFoods.size) {
            // Example: two foods give a 118 dp top margin, converted to pixels by
            // ViewUtils.dpToPx. Zero foods, or more than six, give null.
            1 -> 168f
            2 -> 118f
            3, 4 -> 68f
            5, 6 -> 18f
            else -> null
        }
        // With null, the margin from the layout XML is kept.
        dpValue?.let {
            val layoutParams = binding.button.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = ViewUtils.dpToPx(it)
            // The params are assigned back to the button so that the new margin is applied.
            binding.button.layoutParams = layoutParams
        }

        val mealBackgroundColor = foodRechange.mealBackgroundColor

        // The first SimpleFoodsBookmark whose uniqueId or objectId matches this meal wins. Other
        // item types are ignored.
        val bookmark = viewModel.selectedPlannerFoodsLiveData.value.firstOrNull {
            it is SimpleFoodsBookmark &&
                (it.uniqueId == foodRechange.uniqueId || it.objectId == foodRechange.fetchObjectID())
        }
        val isBookmark = bookmark != null
        // Adopting the stored bookmark's id means later removeBookmark calls and compare launches
        // use the id that was saved.
        if (bookmark != null) {
            selectedUniqueId = bookmark.uniqueId
            foodRechange.uniqueId = bookmark.uniqueId
        }
        val mealTypeColorWithOpacit = ContextCompat.getColor(requireContext(), R.color.color_meal_type).let {
            if (ViewUtils.isDarkMode(this)) {
                ContextCompat.getColor(requireContext(), R.color.secondary_color_3)
            } else {
                ContextCompat.getColor(requireContext(), R.color.secondary_color_0)
            }
        }
        setBookmarkIcons(isBookmark)

        val meal = foodRechange.meal
        // Tints with foodRechange.mealBackgroundColor, not the colour from the arguments.
        binding.layout.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), mealBackgroundColor)
        )
        // Example: totalCalories 512.6 with isKj false shows "513 kcal". With isKj true, the value
        // is converted by AppUtils.kcalToKj before rounding and the unit reads "kJ".
        val isKj = mUserViewModel!!.preferences!!.metricPreferences.isKj
        val totalCalories = meal.totalCalories
        binding.caloriesText.text = (((if (isKj) AppUtils.kcalToKj(totalCalories) else totalCalories).roundToInt()).toString() + " " + (if (isKj) "kJ" else "kcal"))
        // Macros are rounded with roundToInt, so 23.5 g protein shows as "24 P". Fat uses the
        // localized gorditas string as its unit.
        binding.proteinText.text = (meal.totalProteins.roundToInt()
            .toString() + " " + "P")
        binding.carbsText.text = (meal.totalCarbs.roundToInt()
            .toString() + " " + "C")
        binding.fatText.text = (meal.totalFats.roundToInt()
            .toString() + " " + requireContext().getString(R.string.gorditas))

        // On API 31 and above, a single 10 px RenderEffect blur covers the whole list container
        // for users who are not premium. Older devices get per-text blurring inside the row loop
        // instead.
        if (!mUserViewModel!!.isPremium)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val blurEffect =
                    RenderEffect.createBlurEffect(10f, 10f, Shader.TileMode.CLAMP)
                binding.mealList.setRenderEffect(blurEffect)
            }
        // Clears old rows so that running setupViews again does not duplicate them.
        binding.mealList.removeAllViews()
        meal.plannerFoods.forEachIndexed { index, it ->
            val viewBinding =
                PlannerFoodItemBinding.inflate(LayoutInflater.from(requireContext()))
            val view = viewBinding.root
            val name = it.name
            val food = it
            val icon = it.fetchResourceIconPlannerFood()
            viewBinding.name.text = name
            viewBinding.name.maxLines = 1
            viewBinding.name.ellipsize = TextUtils.TruncateAt.END
            // The portion text is HTML from generateNumberForMainPortion, shown on one ellipsized
            // line, the same as the name.
            viewBinding.details.text = Html.fromHtml(
                food.generateNumberForMainPortion(isImperialMassVolume()),
                Html.FROM_HTML_MODE_LEGACY
            )
            viewBinding.details.maxLines = 1
            viewBinding.details.ellipsize = TextUtils.TruncateAt.END
            // Icons of users who are not premium are blurred through a Glide BlurTransformation on
            // every SDK level. The text mask filter applies only below API 31, where the container
            // RenderEffect is not used.
            if (!mUserViewModel!!.isPremium) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // The blur radius scales with the text size. For example, a 42 px textSize
                    // gives a 14 px radius, and the name's filter is shared with the details text.
                    val blurAmount = viewBinding.name.textSize / 3f
                    val blurMaskFilter = BlurMaskFilter(blurAmount, BlurMaskFilter.Blur.NORMAL)

                    // A software layer is set first, because BlurMaskFilter is not drawn on
                    // hardware-accelerated layers.
                    viewBinding.name.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    viewBinding.name.paint.maskFilter = blurMaskFilter

                    viewBinding.details.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    viewBinding.details.paint.maskFilter = blurMaskFilter

                }

                Glide.with(requireContext())
                    .load(icon)
                    .apply(RequestOptions().transform(BlurTransformation()))
                    .into(viewBinding.icon)
            } else {
                HashUtils.loadIconInto(
                    icon,
                    Glide.with(requireContext()),
                    viewBinding.icon
                )
            }
            // Hides the divider on the last row only. With three foods, rows 0 and 1 show a
            // divider and row 2 does not.
            ViewUtils.setVisible(viewBinding.divider, index != meal.plannerFoods.lastIndex)
            binding.mealList.addView(view)
        }

        val regularItem = meal.plannerFoods

        // Maps each food index to a set of compare-layout ImageViews. With one to six foods, every
        // case assigns all 25 icon views exactly once. Example: two foods put food 0's icon in 13
        // views and food 1's in the other 12. With one food, both groups point to index 0.
        binding.compare.let { compareBinding ->
            val iconGroups = when (regularItem.size) {
                1 -> listOf(
                    listOf(
                        compareBinding.iconB,
                        compareBinding.iconK,
                        compareBinding.iconL,
                        compareBinding.iconM,
                        compareBinding.iconN,
                        compareBinding.iconO,
                        compareBinding.iconI,
                        compareBinding.iconP,
                        compareBinding.iconQ,
                        compareBinding.iconC,
                        compareBinding.iconD,
                        compareBinding.iconE,
                        compareBinding.iconF,
                        compareBinding.iconG,
                        compareBinding.iconH,
                        compareBinding.iconJ,
                    ) to 0,
                    listOf(
                        compareBinding.iconR,
                        compareBinding.iconS,
                        compareBinding.iconT,
                        compareBinding.iconU,
                        compareBinding.iconV,
                        compareBinding.iconW,
                        compareBinding.iconX,
                        compareBinding.iconY,
                        compareBinding.iconZ
                    ) to 0
                )


                2 -> listOf(
                    listOf(
                        compareBinding.iconB,
                        compareBinding.iconL,
                        compareBinding.iconO,
                        compareBinding.iconP,
                        compareBinding.iconQ,
                        compareBinding.iconD,
                        compareBinding.iconG,
                        compareBinding.iconJ,
                        compareBinding.iconR,
                        compareBinding.iconT,
                        compareBinding.iconV,
                        compareBinding.iconX,
                        compareBinding.iconZ
                    ) to 0,
                    listOf(
                        compareBinding.iconK,
                        compareBinding.iconM,
                        compareBinding.iconN,
                        compareBinding.iconI,
                        compareBinding.iconC,
                        compareBinding.iconE,
                        compareBinding.iconF,
                        compareBinding.iconH,
                        compareBinding.iconS,
                        compareBinding.iconU,
                        compareBinding.iconW,
                        compareBinding.iconY
                    ) to 1
                )


                3 -> listOf(
                    listOf(
                        compareBinding.iconB,
                        compareBinding.iconL,
                        compareBinding.iconO,
                        compareBinding.iconP,
                        compareBinding.iconQ,
                        compareBinding.iconD,
                        compareBinding.iconG,
                        compareBinding.iconJ,
                        compareBinding.iconR,
                        compareBinding.iconT,
                        compareBinding.iconV,
                        compareBinding.iconX,
                        compareBinding.iconZ
                    ) to 0,
                    listOf(
                        compareBinding.iconK,
                        compareBinding.iconM,
                        compareBinding.iconN,
                        compareBinding.iconI,
                        compareBinding.iconC,
                        compareBinding.iconE,
                        compareBinding.iconF,
                        compareBinding.iconH
                    ) to 1,
                    listOf(
                        compareBinding.iconS,
                        compareBinding.iconU,
                        compareBinding.iconW,
                        compareBinding.iconY
                    ) to 2
                )


                4 -> listOf(
                    listOf(
                        compareBinding.iconB,
                        compareBinding.iconL,
                        compareBinding.iconO,
                        compareBinding.iconP,
                        compareBinding.iconQ,
                        compareBinding.iconD,
                        compareBinding.iconG,
                        compareBinding.iconJ
                    ) to 0,
                    listOf(
                        compareBinding.iconK,
                        compareBinding.iconM,
                        compareBinding.iconN,
                        compareBinding.iconI,
                        compareBinding.iconC,
                        compareBinding.iconE,
                        compareBinding.iconF,
                        compareBinding.iconH
                    ) to 1,
                    listOf(
                        compareBinding.iconS,
                        compareBinding.iconU,
                        compareBinding.iconW,
                        compareBinding.iconY
                    ) to 2,
                    listOf(
                        compareBinding.iconR,
                        compareBinding.iconT,
                        compareBinding.iconV,
                        compareBinding.iconX,
                        compareBinding.iconZ
                    ) to 3
                )


                5 -> listOf(
                    listOf(
                        compareBinding.iconB,
                        compareBinding.iconL,
                        compareBinding.iconO,
                        compareBinding.iconP,
                        compareBinding.iconQ,
                        compareBinding.iconD,
                        compareBinding.iconG,
                        compareBinding.iconJ
                    ) to 0,
                    listOf(
                        compareBinding.iconK,
                        compareBinding.iconM,
                        compareBinding.iconF,
                        compareBinding.iconH
                    ) to 1,
                    listOf(
                        compareBinding.iconS,
                        compareBinding.iconU,
                        compareBinding.iconW,
                        compareBinding.iconY
                    ) to 2,
                    listOf(
                        compareBinding.iconR,
                        compareBinding.iconT,
                        compareBinding.iconV,
                        compareBinding.iconX,
                        compareBinding.iconZ
                    ) to 3,
                    listOf(
                        compareBinding.iconN,
                        compareBinding.iconI,
                        compareBinding.iconC,
                        compareBinding.iconE
                    ) to 4
                )


                6 -> listOf(
                    listOf(
                        compareBinding.iconB,
                        compareBinding.iconO,
                        compareBinding.iconQ,
                        compareBinding.iconG
                    ) to 0,
                    listOf(
                        compareBinding.iconK,
                        compareBinding.iconM,
                        compareBinding.iconF,
                        compareBinding.iconH
                    ) to 1,
                    listOf(
                        compareBinding.iconS,
                        compareBinding.iconU,
                        compareBinding.iconW,
                        compareBinding.iconY
                    ) to 2,
                    listOf(
                        compareBinding.iconR,
                        compareBinding.iconT,
                        compareBinding.iconV,
                        compareBinding.iconX,
                        compareBinding.iconZ
                    ) to 3,
                    listOf(
                        compareBinding.iconN,
                        compareBinding.iconI,
                        compareBinding.iconC,
                        compareBinding.iconE
                    ) to 4,
                    listOf(
                        compareBinding.iconL,
                        compareBinding.iconP,
                        compareBinding.iconD,
                        compareBinding.iconJ
                    ) to 5
                )


                else -> {
                    // No foods gives no groups, so regularItem is never indexed. More than six
                    // foods reuse the six-group layout, so foods after index 5 get no compare
                    // icons.
                    if (regularItem.isNotEmpty()) {
                        listOf(
                            listOf(
                                compareBinding.iconB,
                                compareBinding.iconO,
                                compareBinding.iconQ,
                                compareBinding.iconG
                            ) to 0,
                            listOf(
                                compareBinding.iconK,
                                compareBinding.iconM,
                                compareBinding.iconF,
                                compareBinding.iconH
                            ) to 1,
                            listOf(
                                compareBinding.iconS,
                                compareBinding.iconU,
                                compareBinding.iconW,
                                compareBinding.iconY
                            ) to 2,
                            listOf(
                                compareBinding.iconR,
                                compareBinding.iconT,
                                compareBinding.iconV,
                                compareBinding.iconX,
                                compareBinding.iconZ
                            ) to 3,
                            listOf(
                                compareBinding.iconN,
                                compareBinding.iconI,
                                compareBinding.iconC,
                                compareBinding.iconE
                            ) to 4,
                            listOf(
                                compareBinding.iconL,
                                compareBinding.iconP,
                                compareBinding.iconD,
                                compareBinding.iconJ
                            ) to 5
                        )
                    } else emptyList()
                }
            }

            for (group in iconGroups) {
                // group.second is always below regularItem.size, because each case only uses
                // indices below the count it matches, and the else branch only uses 0..5 when
                // there are more than six foods.
                val resource = regularItem[group.second].let {
                    it.fetchResourceIconPlannerFood()
                }
                for (view in group.first) {
                    HashUtils.loadIconInto(
                        resource,
                        Glide.with(requireContext()),
                        view
                    )
                }
            }
        }

        // The replace_meal label is filled with the meal type's name in the selected language.
        // Like the analytics call, it needs mealLiveData to hold a meal.
        binding.button.text = getString(
            R.string.replace_meal,
            viewModel.mealLiveData.value!!.mealTypeModel.fetchMealNameWithSelectedLanguage(
                requireContext(),
                mUserViewModel!!,
                viewModel.mealLiveData.value!!.mealTypeModel.id,
            ),
        )
    }
}
