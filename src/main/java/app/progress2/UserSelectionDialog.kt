/*
 * Dialog that lets the user confirm a selected user. Its view is inflated and bound in
 * onCreateView. Once the view exists, selectedUser is kept current from observed user data, and
 * both buttons are given a DialogClickListener that reads selectedUser and viewModel.
 */
package app.progress2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.nutrition.progress.ProgressTrackerViewModel2
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.databinding.UserSelectionBinding

class UserSelectionDialog : BaseDialog() {

    var binding: UserSelectionBinding? = null
    var selectedUser: User? = null
    

    companion object {
        const val REQUEST_CODE = 0
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val layoutInflater = LayoutInflater.from(requireContext())
        // Inflates without a parent, which is why the InflateParams lint check is suppressed.
        val view = layoutInflater.inflate(R.layout.user_selection, null, false)


        binding = UserSelectionBinding.bind(view)

        return binding!!.root
    }

    /**
     * setupViews runs before setupListeners, so the dialog may already be dismissed before
     * listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupListeners() {
        binding!!.closeButton.setOnClickListener(DialogClickListener(this, 0))
        binding!!.confirmButton.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun setupObservers() {
        // No observers needed
    }

    override fun setupViews() {
        // When mUserViewModel is null, the dialog closes and nothing is observed.
        if (mUserViewModel == null) {
            dismiss()
            return
        }
        // The observer is tied to viewLifecycleOwner, so updates stop when the dialog's view is
        // destroyed.
        mPlanViewmodel.getUserLiveData().observe(viewLifecycleOwner) { user: User? ->
            selectedUser = user
        }
    }
    
    /**
     * Created lazily; DialogClickListener reads .value only when saving.
     */
    val viewModel: Lazy<ProgressTrackerViewModel2> = viewModels()
}
