/*
 * Screen whose single button pops the back stack, returning to whichever destination opened it;
 * setupViews runs inside onCreateView right after inflation, so the listener is attached before
 * the view is returned.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment
import com.dalrivo.technologies.Draleto.databinding.CompareFoodsBinding

class PrivacyPoliciesFragment : BaseFragment() {

    private var _binding: CompareFoodsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CompareFoodsBinding.inflate(inflater, container, false)

        setupViews()
        return binding.root
    }

    override fun setupListeners() {

    }

    override fun setupViews() {
        binding.button.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun setupObservers() {}
}
