/*
 * Shows a non-cancelable, untitled dialog on a transparent window while menu data is refreshed.
 * Each onStart sets the message text and calls refreshData on the activity-scoped MenuViewModel,
 * then registers the observer, so the refresh starts before its status is watched. planViewModel
 * is scoped to the activity as well.
 */
package app.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.activityViewModels
import adapters.FragmentObserver
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding

/**
 * Non-cancelable dialog that refreshes menu data when started and reacts to operationStatus
 * through FragmentObserver case 25 (the case that handles a SyncDialogFragment).
 */
class SyncDialogFragment : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding: OnBoardingBinding? = null
    private val profileViewModel by activityViewModels<MenuViewModel>()

    val planViewModel by activityViewModels<PlanViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnBoardingBinding.inflate(layoutInflater, container, false)

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.let { BaseUtils.setWindowBackgroundColor(Color.TRANSPARENT, it) }
        dialog?.setCancelable(false)

        return binding!!.root
    }

    /**
     * onStart runs each time the dialog becomes visible again, so the refresh and the observer
     * registration repeat.
     */
    override fun onStart() {
        super.onStart()
        setupViews()
        setupObservers()
    }

    override fun setupViews() {
        val mMessage = 2132022386
        binding!!.pbText2.text = getString(mMessage)
        profileViewModel.refreshData()
    }

    override fun setupListeners() {


    }


    override fun setupObservers() {
        // Existing observers on this lifecycle owner are removed first so repeated starts don't
        // stack FragmentObserver instances.
        profileViewModel.operationStatus.removeObservers(viewLifecycleOwner)
        profileViewModel.operationStatus.observe(viewLifecycleOwner, FragmentObserver(this, 25))


    }


}
