/*
 * Shows a bottom sheet whose content is a ComposeView, backed by view models scoped to the host
 * activity. onCreate applies a transparent sheet theme, and onCreateDialog supplies a
 * BottomSheetAttachDialog with a show listener. onCreateView inflates and binds the layout, and
 * onViewCreated then runs setupViews followed by setupObservers. lazyPrimary builds smaller-food
 * data from the current meal on first access, and falls back to an empty adapter after logging any
 * failure.
 */
package app.melvera

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.compare.foods.BottomSheetAttachDialog
import app.database.tab.DatabaseViewModel
import app.mealplan.MealPlanBuilderViewModel
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.planner.tallaria.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrivo.technologies.Draleto.databinding.SmartFeaturesBinding
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.R

class MealBottomSheetFragment : InjectedBottomSheet() {
    /**
     * Set in onCreateView and null until then.
     */
    var binding: SmartFeaturesBinding? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Each delegate resolves against the activity's store, so the instance is shared with the
     * activity and any fragment using the same scope; the first access needs the fragment to be
     * attached.
     */
    val menuViewModel by createViewModelLazy(
        MenuViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory })
    val mealPlanBuilderViewModel by createViewModelLazy(
        MealPlanBuilderViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory })
    val rechangeViewModel by createViewModelLazy(
        RechangeViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory })
    val databaseViewModel by createViewModelLazy(
        DatabaseViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory })
    val planViewModel by createViewModelLazy(
        PlanViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory })
    /**
     * Evaluated once on first access, so later changes to mealLiveData are not reflected in the
     * cached result.
     */
    val lazyPrimary = lazy {
        try {
            val smallerFoods = rechangeViewModel.mealLiveData.value?.smallerFoods
            if (smallerFoods != null) {
                GetSmallerFoodsUtils.getSmallerFoods(smallerFoods)
            } else {
                // A missing meal or null smallerFoods produces an empty adapter rather than an
                // error.
                DataAdapterUtils.fromList(emptyList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val analytics = rechangeViewModel.userRepository
            // Exception messages can be null, so a fallback keeps the logged text non-null.
            val message = e.message ?: "Unknown error"
            val stackTrace = e.stackTraceToString()
            analytics.logException(message, stackTrace)
            DataAdapterUtils.fromList(emptyList())
        }
    }
    val lazySecondary = lazy { StringUtils.emptyValue() }
    val lazyTertiary = lazy { StringUtils.emptyValue() }
    val lazyQuaternary = lazy { StringUtils.emptyValue() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is DialogFragment's normal style constant; only the theme is overridden.
        setStyle(0, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetAttachDialog(
            this,
            requireContext(),
            theme,
            22
        ).apply {
            // The dialog is stored in mBottomSheetDialog before the show listener is attached.
            mBottomSheetDialog = this
            setOnShowListener(BottomSheetShowListener(this@MealBottomSheetFragment, 19))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the container passed in is ignored and its layout params are
        // not applied.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.smart_features, null as ViewGroup?, false)
        // Compose host inside the sheet layout
        val composeView = ViewBindings.findChildViewById<View>(view, 2131362889) as ComposeView?
        if (composeView == null) {
            // Mirrors view binding's missing-view check by reporting the resource name of the
            // absent compose host.
            val resourceName = view.resources.getResourceName(2131362889)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a FrameLayout, or this cast throws.
        val root = view as FrameLayout
        binding = SmartFeaturesBinding(root, composeView)
        return root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // setupViews runs before setupObservers; setupListeners is not called from here.
        setupViews()
        setupObservers()
    }

    override fun setupViews() {
        lifecycleScope.launch {
        }
    }

    override fun setupObservers() {
        lifecycleScope.launch {
            // These locals receive the latest LiveData values through observers bound to
            // viewLifecycleOwner, which are removed when the view is destroyed.
            var isLoadingEstimated = false
            var isEditingEstimated = false
            rechangeViewModel.isLoadingEstimated.observe(viewLifecycleOwner) { isLoadingEstimated = it }
            rechangeViewModel.isEditingEstimated.observe(viewLifecycleOwner) { isEditingEstimated = it }
        }
    }

    override fun setupListeners() {
    }
}
