/*
 * Hosts FastingScreen in a Compose view and observes fasting state through a SwitchObserver of
 * kind 2. The view model is scoped to the activity, so it is shared with other fragments of that
 * activity and survives view recreation. Four result launchers are registered at construction,
 * each with a ResultCallback kind from 0 to 3. Only kind 0 acts, by syncing fasting data. binding
 * exists only between onCreateView and onDestroyView.
 */
package ch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import app.observers.SwitchObserver
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.PaywallFragmentBinding
import fasting.FastingViewModel

@AndroidEntryPoint

class FastingFragment : FragmentActionLambda() {
	internal var binding : PaywallFragmentBinding? = null

	/**
	 * activityViewModels resolves against the host activity, so reading it before the fragment is
	 * attached throws.
	 */
	val viewModel : FastingViewModel by activityViewModels()

	/** The same view model under the name SwitchObserver (kind 2) reads it by (s11e1). */
	val fastingViewModel : FastingViewModel get() = viewModel

	lateinit var fastingObserver : SwitchObserver

	override fun setupObservers() {
		fastingObserver = SwitchObserver(this, 2)
		// Using viewLifecycleOwner stops delivery when the view is destroyed, matching when
		// binding is nulled. It throws if read outside the view's lifetime.
		viewModel.fastingState.observe(viewLifecycleOwner, fastingObserver)
	}

	override fun setupViews() {

	}

	override fun setupListeners() {

	}

	override fun onCreateView(
		inflater : LayoutInflater,
		container : ViewGroup?,
		savedInstanceState : Bundle?
	) : View {
		binding = PaywallFragmentBinding.inflate(LayoutInflater.from(requireContext()))
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding releases the destroyed view hierarchy. Any later binding!! access
		// throws.
		binding = null
	}

	override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding!!.composeView.setContent { FastingScreen() }
	}

	/**
	 * Only this launcher's callback does work, starting a fasting sync after the launched activity
	 * returns.
	 */
	private val responseFastLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
		                          ResultCallback(this, 0))

	/**
	 * Callback kinds 1 to 3 ignore the permission result.
	 */
	private val requestAllPermissionsLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission(),
		                          ResultCallback(this, 1))

	private val requestNotificationsPermissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission(),
		                          ResultCallback(this, 2))

	private val requestSaveTokenLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission(),
		                          ResultCallback(this, 3))

}
