/*
 * Hilt-injected bottom sheet that shows the family plan Compose screen. onCreate sets the style,
 * onCreateDialog builds the dialog wrapper and keeps it in mBottomSheetDialog, onCreateView
 * inflates the layout into the binding, and onViewCreated calls setupViews to mount the themed
 * screen. Accepting, requesting dismissal and destroying the view each reset the repository's show
 * flag to null, so the request to show this sheet is cleared whichever way it closes.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.bottomsheet.BottomSheetDialogWrapper
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.NpsOnboardingBinding
import app.planner.tallaria.BottomSheetShowListener
import javax.inject.Inject
import paywall.FamilyPlanBottomSheetBase
import paywall.PaywallViewModel
import repository.PaywallShareDataRepository
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class FamilyPlanBottomSheet : FamilyPlanBottomSheetBase() {
    private val paywallViewModel: PaywallViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Set by Hilt when the fragment attaches; it holds the show flag that every close path clears.
     */
    @Inject
    lateinit var paywallShareDataRepository: PaywallShareDataRepository

    private var _binding: NpsOnboardingBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

     /**
      * Lazily evaluates to null, so every themeHolder?. read in setupViews takes its fallback
      * branch.
      */
     val themeHolder: ThemeHolderDTO? by lazy {
         null
     }
    /**
     * Built once and passed to FamilyPlanBSScreen: overflow menu and cancel enabled, bottom inset
     * applied, status-bar inset not applied.
     */
    private val dialogSettings by lazy {
        DialogSettings(
            overflowMenuEnabled = true,
            cancelEnabled = true,
            withBottomInset = true,
            withStatusBarInset = false
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog runs, because that method passes theme to
        // the dialog.
        setStyle(STYLE_NORMAL, 2132084051)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stored in mBottomSheetDialog so the Compose callbacks can check isShowing and dismiss it
        // later.
        val dialog = BottomSheetDialogWrapper(this, requireContext(), theme, 7)
        mBottomSheetDialog = dialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 27))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val li = LayoutInflater.from(requireContext())
        // Inflated from the fragment's own context with no parent and no attach; the returned root
        // becomes the fragment's view.
        val view = li.inflate(2131558722, null, false)
        val composeView = ViewBindings.findChildViewById<View>(view, 2131362898) as ComposeView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(2131362898))
            )
        val layout = view as FrameLayout
        _binding = NpsOnboardingBinding(layout, composeView)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here covers closes that do not go through the two Compose callbacks, since any
        // dismissal destroys the view.
        paywallShareDataRepository.setShouldShowFamilyPlanBottomSheet(null)
    }

    override fun setupViews() {
        binding.composeView.setContent {
            // With themeHolder null, each roundTo call receives null plus the fallback shown, for
            // example ChosenTheme.FANCY_LIGHT and ChosenDarkMode.LIGHT, and isHighContrast is
            // false.
            DraletoTheme (
                    chosenTheme = roundToTheme(themeHolder?.themeName, ChosenTheme.FANCY_LIGHT),
                    chosenDarkMode = roundToDarkMode(themeHolder?.themeMode, ChosenDarkMode.LIGHT),
                    addLightUsers = roundToAddLightUser(themeHolder?.addLightUser, AddLightUser.ADD_DARK_USER),
                    isHighContrast = themeHolder?.contrast ?: false
            ) {
                // Both callbacks clear the repository flag first, then dismiss only while the
                // dialog is still showing, so a repeated tap does not dismiss twice.
                FamilyPlanBSScreen(
                    onAcceptClick = {
                        paywallShareDataRepository.setShouldShowFamilyPlanBottomSheet(
                            null
                        )
                        if (mBottomSheetDialog?.isShowing == true) {
                            mBottomSheetDialog?.dismiss()
                        }
                    },
                    onRequestDismiss = {
                        paywallShareDataRepository.setShouldShowFamilyPlanBottomSheet(
                            null
                        )
                        if (mBottomSheetDialog?.isShowing == true) {
                            mBottomSheetDialog?.dismiss()
                        }
                    },
                    dialogSettings,
                )
            }
        }
    }


    override fun setupListeners() {

    }

    override fun setupObservers() {

    }

}
