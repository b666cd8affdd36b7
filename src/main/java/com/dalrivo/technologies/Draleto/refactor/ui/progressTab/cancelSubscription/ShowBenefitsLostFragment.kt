/*
 * Shows the Compose benefits-lost screen inside a binding and wires three views. Tapping the
 * layout navigates up, button1 reads resumeFlag, and button reads secondaryFlag, whose getter
 * navigates to the cancel fragment. setupViews is called directly from onViewCreated.
 * shouldRefreshOnResume is set to true only by the one evaluation of the lazy resumeFlag.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription

import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import account.AccountViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.theme.DraletoTheme
import dagger.hilt.android.AndroidEntryPoint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

@AndroidEntryPoint
class ShowBenefitsLostFragment : BaseFragment() {

    private var shouldRefreshOnResume = false
    private var _binding: CalendarBinding? = null
    private val viewModel: AccountViewModel by viewModels()
    private val binding: CalendarBinding
        get() = _binding!!

    override fun setupViews() {
        // Pads the root by the system bar insets so content stays clear of them, and returns the
        // insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.composeView.setContent {
            DraletoTheme {
                BenefitLossOfferScreen()
            }
        }
        binding.layout.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.button1.setOnClickListener {
            resumeFlag
        }
        binding.button.setOnClickListener {
            secondaryFlag
        }

    }

    // Marks that the fragment should react when it becomes visible again
    private val resumeFlag by lazy {
        // The lazy body runs only on the first read; later reads from button1 or onResume return
        // the cached true without running it again.
        shouldRefreshOnResume = true
        shouldRefreshOnResume
    }
    /**
     * A getter, not a stored value, so every read performs the navigation; the click handler reads
     * it to navigate.
     */
    private val secondaryFlag: Unit get() {
        findNavController().navigate(
            ShowBenefitsLostFragmentDirections.actionShowBenefitsLostToCancelFragment()
        )
    }
    override fun setupObservers() {

    }

    override fun setupListeners() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = CalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

    }

    override fun onResume() {
        super.onResume()
        // This can be true only after resumeFlag has been read once, so this read returns the
        // cached value.
        if (shouldRefreshOnResume) {
            resumeFlag
        }
    }
}
