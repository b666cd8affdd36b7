/*
 * Shows a countdown timer in a Compose view inside an inflated layout. onCreateView inflates the
 * binding, and onViewCreated then calls setupViews. setupViews first copies the stored
 * old-dashboard flag from preferences into the plan view model, then sets the Compose content.
 * composeParams is built lazily from base-class fields on first use, so those fields must be
 * injected before setupViews reads it.
 */
package ch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import helpers.CountdownTimer
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.NpsOnboardingBinding

@AndroidEntryPoint
class ComposeFragment : ComposeBaseFragment()

{
    internal lateinit var binding : NpsOnboardingBinding
    val composeParams: ComposeParams by lazy { ComposeParams(this, mMenuSharedViewModels, mPlanViewmodel, null, null, null, null, draletoUtilsRefactor, null, sharedPreferencesDraleto = mSharedPreferences) }

    override fun setupObservers() {

    }

    override fun setupViews() {
        // Both !! operators throw if the plan view model or preferences were passed to
        // ComposeParams as null.
        composeParams.planViewModel!!.setOldDashboard(composeParams.sharedPreferencesDraleto!!.isOldDashboard)
        binding.composeView.setContent {
            // The callback is empty, so the timer's completion triggers nothing here.
            // No countdown state: the timer runs its default 24 hours.
            CountdownTimer(null, {})
        }

    }
    override fun setupListeners() {

    }



    override fun onCreateView(
        inflater : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState : Bundle?,
    ) : View {

        // The container is not used, so the root is returned unattached and the fragment machinery
        // adds it.
        binding = NpsOnboardingBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

}
