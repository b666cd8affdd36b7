/*
 * Shows a bottom sheet whose content is a Compose screen placed inside an inflated layout. The
 * Android callbacks run in order: onCreate sets the theme, onCreateDialog builds the sheet dialog,
 * onCreateView inflates and binds the layout, and onViewCreated finishes setup. If no user view
 * model is present, it opens SplashActivity and stops there. Otherwise setupViews pads for the
 * status bar, starts a streak update and sets the Compose content, and setupObservers dismisses
 * the sheet when the plan view model emits a close event.
 */
package app.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.compare.foods.BottomSheetAttachDialog
import app.plan.StreaksUpdater
import app.planner.tallaria.BottomSheetShowListener
import app.shared.SharedActivityViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.databinding.NpsOnboardingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComposeBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private var _b: NpsOnboardingBinding? = null
    /**
     * Non-null accessor for the binding; it throws if read before onCreateView has bound the
     * layout.
     */
    private val b get() = _b!!

    private val sharedActivityViewModel: SharedActivityViewModel by activityViewModels()

    /**
     * Built on first access, which is in setupViews, so the base-class fields are read then, not
     * at construction.
     */
    private val composeParams by lazy {
        ComposeParams(
            fragment = this,
            menuSharedViewModel = mMenuSharedViewModels,
            planViewModel = mPlanViewmodel,
            draletoAnalyticsmanager = draletoAnalyticManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetCraftDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetAttachDialog(this, requireContext(), theme, 17)
        // The dialog is also stored in the base-class field before it is returned.
        mBottomSheetDialog = bottomSheetDialog
        return bottomSheetDialog.also {
            it.setOnShowListener(
                BottomSheetShowListener(this, 16)
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with no parent and attachToRoot false, ignoring the supplied inflater and
        // container, then binds the root view.
        return LayoutInflater.from(requireContext()).inflate(R.layout.nps_onboarding, null, false).apply {
            _b = NpsOnboardingBinding.bind(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a user view model it launches SplashActivity and returns without dismissing the
        // sheet, so no views or observers are set up.
        if (mUserViewModel == null) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }
        setupViews()
        setupObservers()
    }

    override fun setupListeners() {
    }

    override fun setupObservers() {
        lifecycleScope.launch {
            // Only true values dismiss. dismissAllowingStateLoss lets this work even after the
            // fragment's state has been saved.
            mPlanViewmodel.closeSheetEvents.collect { shouldClose ->
                if (shouldClose) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun setupViews() {
        // Applies the status bar's top inset as top padding and returns the insets unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(b.composeView) { v, insets ->
            val topInset = insets.getInsets(
                WindowInsetsCompat.Type.statusBars()
            )

            v.updatePadding(
                top = topInset.top
            )

            insets
        }
        // Runs only when planViewModel is non-null. mUserViewModel was checked non-null in
        // onViewCreated before this point. The update runs on Dispatchers.Default in the view
        // model's scope, so it is not tied to this view.
        composeParams.planViewModel?.let { pvm ->
            val uvm = mUserViewModel!!
            pvm.viewModelScope.launch(Dispatchers.Default, block = StreaksUpdater(pvm, uvm, null))
        }

        b.composeView.apply {
            setContent {
                ScreenContent(
                    navHostController = mNavHostController,
                    composeParams = composeParams
                )
            }
        }
    }
}
