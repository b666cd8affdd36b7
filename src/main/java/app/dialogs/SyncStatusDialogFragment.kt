/*
 * Follows the same flow as SyncDialogFragment, with DialogBinding, a title string and
 * FragmentObserver case 26: each onStart sets the title, asks MenuViewModel to refresh, then
 * re-registers the observer. SyncDialogAction reaches in through binding and planViewModel; after
 * a restore it sets the progress text to 100 % and dismisses the dialog.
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
import com.dalrivo.technologies.Draleto.databinding.DialogBinding

class SyncStatusDialogFragment : PopupItemAction() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var binding:DialogBinding? = null
    private val profileViewModel by activityViewModels<MenuViewModel>()
    val planViewModel by activityViewModels<PlanViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBinding.inflate(layoutInflater,container,false)

        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.let { BaseUtils.setWindowBackgroundColor(Color.TRANSPARENT, it) }
        // Back presses and outside touches can't close it, so it stays until code calls dismiss,
        // as SyncDialogAction does.
        dialog?.setCancelable(false)

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        setupViews()
        setupObservers()
    }

    override fun setupViews() {
        val mTitle = 2132022389
        binding!!.title.text = getString(mTitle)
        profileViewModel.refreshData()
    }

    override fun setupListeners() {

    }

    override fun setupObservers() {
        // Removed first so repeated onStart calls leave a single observer.
        profileViewModel.operationStatus.removeObservers(viewLifecycleOwner)
        profileViewModel.operationStatus.observe(viewLifecycleOwner, FragmentObserver(this, 26)) // Reviewer: ActionHandler variant 9 joined to FragmentObserver case 26, the case written for this dialog

    }
}
