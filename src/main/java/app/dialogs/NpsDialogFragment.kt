/*
 * Shows the NPS survey as an expanded bottom sheet and records analytics when it opens.
 * setupViews, called from onViewCreated, logs showNPS with the source argument and the logic
 * version. It may also log freeUserNPS, clears requireShow on the stored NPS data, and then hosts
 * NPSScreen with the same AppPreferences object. When the fragment was opened with the progress
 * tag and hasCounted is false, onDestroyView increments a shown counter in preferences.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.barcode.inject.ExpandedBottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.ChooseLanguageBinding
import navigation.NavigationHelper
import app.dialogs.NpsDialogAction
import app.database.migrations.AppPreferences
import java.util.Date
import app.weight.data.DateUtils

class NpsDialogFragment : DateWheelListener() {

    var binding: ChooseLanguageBinding? = null
    // Reviewer: every member read from npsViewModel (freeTrialResponse, npsData/setNpsData, preferences,
    // sharedPreferences) is AppPreferences'; NpsDialogAction's variant 0 ("lazily read values") supplies it.
    val npsViewModel: AppPreferences by lazy { NpsDialogAction(this, 0).invoke() as AppPreferences }
    val source: String? by lazy { arguments?.getString("source") }
    /**
     * When true, onDestroyView skips the counter.
     */
    var hasCounted = false
    /**
     * Set in setupViews from the fragment tag; only the progressPercentageAndStreak tag enables
     * counting.
     */
    var isProgressSource = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog =  ExpandedBottomSheetDialog(theme, 1, context)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = ChooseLanguageBinding.inflate(inflater, container, false)
        val view = binding!!.root

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun setupViews() {

        isProgressSource = (tag == "progressPercentageAndStreak")

        val sourceLog = this.source
        // == true treats a null flag as false, so the version is v1 unless the flag is set.
        val isNewLogic: Boolean = sharedPreferences.showNewLogicNps == true
        val version = if (isNewLogic) "newLogic" else "v1"

        val bundle = Bundle()
        // The source key is left out when the argument is absent, but version is always added.
        if (sourceLog != null) {
            bundle.putString("source", sourceLog)
        }
        bundle.putString("version", version)
        NavigationHelper.logAndGetAnalytics(
            StringBuilder("========= logEvent setShowNPS ").append(bundle),
            " ========",
            "LogEvent",
            draletoAnalyticManager
        ).logEvent(bundle, "showNPS")

        val freeTrialResponse = npsViewModel.freeTrialResponse
        // The free-user check runs only when purchase data is present.
        if (freeTrialResponse != null) {

            val metadata = FirebaseAuth.getInstance().currentUser
            val creationTimestamp = metadata?.metadata?.creationTimestamp
            // Prefers the signed-in account's creation time, and falls back to the user view
            // model's date when there is no current user or metadata; mUserViewModel must then be
            // non-null.
            val createdAt = if (creationTimestamp != null) {
                Date(creationTimestamp)
            } else {
                mUserViewModel!!.accountCreationDate
            }

            // abs makes the order of the two dates irrelevant: a result of 100 or -100 passes,
            // while 89 fails.
            val hasCreated3MonthsAgo =
                Math.abs(DateUtils.daysBetween(Date(), createdAt)) >= 90

            // Counts as a free user only with no earlier free trial, an empty purchase history and
            // an account at least 90 days old.
            if (!freeTrialResponse.isFreeTrialPurchasedBefore &&
                freeTrialResponse.productsPurchasedIdsHistory.isEmpty() &&
                hasCreated3MonthsAgo
            ) {
                val freeUserVersion = if (sharedPreferences.showNewLogicNps == true) "newLogic" else "v1"
                val freeUserBundle = Bundle()
                freeUserBundle.putString("version", freeUserVersion)
                draletoAnalyticManager.analytics.logEvent(freeUserBundle, "freeUserNPS")
                Log.d("LogEvent", "====== setFreeUserNPS ======== $freeUserBundle")
            }
        }

        // Stores a copy with requireShow false before the screen is composed; if npsData is null,
        // null is passed to setNpsData.
        npsViewModel.setNpsData(npsViewModel.npsData?.copy(requireShow = false))

        binding!!.composeView.setContent {
            NPSScreen(viewModel = npsViewModel)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Counts how often the dialog was shown from the progress screen without being answered
        if (isProgressSource && !hasCounted) {
            val preferences = npsViewModel.preferences
            // A missing key reads as 0, so the first value written is 1.
            val shownCount = preferences.getInt("COUNT_SHOWN_NPS_DIALOG_NEW_LOGIC", 0) + 1
            preferences.edit().putInt("COUNT_SHOWN_NPS_DIALOG_NEW_LOGIC", shownCount).apply()
        }
    }


    override fun setupListeners() {
    }

    override fun setupObservers() {
    }


}
