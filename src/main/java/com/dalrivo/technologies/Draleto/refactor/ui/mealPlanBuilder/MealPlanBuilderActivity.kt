/*
 * Runs the host screen of the meal plan builder. onCreate inflates the layout and checks that its
 * two compose views exist before building the binding, sets the navigation bar colours for night
 * or day mode, and sets the content view. It then redirects the nav graph to the special-request
 * fragment when needed, starts the animation fetch and the menu loads, and fills both compose
 * views. setContentView has to come before any findNavController call, because the nav host must
 * already be in the view hierarchy. Fragments that use activityViewModels() share
 * activityViewModel, and its selectedWeeks is cleared when the activity is destroyed.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import block.BlockViewModel
import com.dalrivo.technologies.Draleto.databinding.ActivityMealPlanBuilderBinding
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.mealplan.MealPlanBuilderViewModel
import menu.MenuSharedViewModel
import preferences.set
import views.findChildViewById
import extensions.observe
import androidx.activity.result.contract.ActivityResultContracts

@AndroidEntryPoint
class MealPlanBuilderActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMealPlanBuilderBinding
    private val sharedViewModel: MenuSharedViewModel by viewModels()
    val blockViewModel: BlockViewModel by viewModels()
    val activityViewModel: MealPlanBuilderViewModel by viewModels()

    @Inject
    lateinit var bottomSheetStateManager: BottomSheetStateManager

    /**
     * Null when the intent has no extras, and the check below only accepts true, so a missing
     * extra and false both skip the redirect.
     */
    private val isFromOnboarding by lazy {
        intent.extras?.getBoolean("is_from_onboarding")
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // Registering in the constructor meets the rule that result launchers be registered before
        // the activity reaches STARTED.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root's layout params are applied later by
        // setContentView.
        val view = layoutInflater.inflate(2131558444, null, false)
        // A missing required child fails at once with its resource name instead of causing a later
        // null crash.
        val composeOptionMenu = findChildViewById(view, 2131362877) as ComposeView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362877))
        val composeContentRiveLoadingOverlay = findChildViewById(view, 2131362880) as ComposeView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362880))
        binding = ActivityMealPlanBuilderBinding(view as ConstraintLayout, composeOptionMenu, composeContentRiveLoadingOverlay, 25)

        val lightBackgroundColor = ContextCompat.getColor(applicationContext, R.color.color_background_element)
        val darkBackgroundColor = ContextCompat.getColor(applicationContext, R.color.color_background_body)
        // Masks out the night bits of uiMode so that other mode flags do not affect the
        // comparison.
        val isDarkTheme =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // In light mode the body colour is the dark scrim, which the system uses when it cannot
        // draw dark icons over the light colour.
        enableEdgeToEdge(
            navigationBarStyle =
                if (isDarkTheme)
                    SystemBarStyle.dark(darkBackgroundColor) else
                    SystemBarStyle.light(lightBackgroundColor, darkBackgroundColor)
        )

        setContentView(binding.root)

        val appBarConfiguration = AppBarConfiguration(findNavController(R.id.nav_main_inner_fragment).graph)

        sharedViewModel.initialize()
        // A launch from onboarding, or an available custom plan, opens the special-request step
        // first and records that in preferences.
        if (isFromOnboarding == true || sharedPreferences.customPlanAvailable()) {

            findNavController(R.id.nav_main_inner_fragment)
                .navigate(R.id.mealPlanBuilderSpecialRequestFragment, null, null)

            sharedPreferences.prefs.set("IS_FROM_ONBOARDING_PLAN_BUILDER", true)
        }

        blockViewModel.isFromOutSide = true
        // A stored start date with a non-empty date string sets isDateChanging to false; when
        // there is no date, the flag keeps its current value.
        if (sharedPreferences.getMealPlanBuilderStartDate() != null) {
            sharedPreferences.getMealPlanBuilderStartDate()!!.let {
                if (it.date != "") {
                    activityViewModel.isDateChanging = false
                }
            }

        }

        // The animation URL is resolved on Dispatchers.Default, and the callback pushes the result
        // into composition.
        lifecycleScope.launch(Dispatchers.Default) {
            getLottieUrl(this@MealPlanBuilderActivity) {
                activityViewModel.composition.value = it
            }
        }

        // This runs in the view model's scope, so the collection lasts until the view model is
        // cleared, not until the activity is destroyed.
        activityViewModel.viewModelScope.launch(Dispatchers.IO) {
            activityViewModel.selectedCard.collect {
                println("Selected = ${it}")
            }
        }

        binding.composeOptionMenu.setContent {
            RefactorTheme {

                // The bottom sheet shows the block drawer and the package drawer in this order.
                val listMenuOptions = listOf(
                    MenuMealItemOptionsBlockdrawer(),
                    MenuMealItemOptionsPackageDrawer())

                ModalBottomSheetLayout(listMenuOptions)
            }
        }

        blockViewModel.navigateToFragmentId.observe(this) { }

        // Every menuState emission calls load again; the direct call below starts the first load.
        sharedViewModel.menuState.observe(this) {
            sharedViewModel.load()
        }

        sharedViewModel.load()

        setActivityWindowInsetsListenerIme(binding.root)

        // Removing before adding keeps the observer registered exactly once.
        lifecycle.removeObserver(lifecycleObserver)
        lifecycle.addObserver(lifecycleObserver)

        binding.composeContentRiveLoadingOverlay.setContent {
            RiveLoadingView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // lifecycleObserver clears the same collection on ON_DESTROY, and clearing it twice leaves
        // it empty either way.
        activityViewModel.selectedWeeks.clear()
        lifecycle.removeObserver(lifecycleObserver)

    }
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Collections are cleared when activity is destroyed
            activityViewModel.selectedWeeks.clear()
        }
    }
}
