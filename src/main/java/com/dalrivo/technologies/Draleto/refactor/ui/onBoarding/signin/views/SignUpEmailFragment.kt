/*
 * Email step of sign-up: the field is prefilled from the view model's pending user, the continue
 * button is activated only while the field has text, and continue saves the text to
 * viewModel.email before navigating to the password screen. setupViews runs before setupListeners,
 * so the restored text is in place before the watcher is attached.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import extensions.activateButton
import extensions.deactivateButton
import extensions.setTextWithoutWatcher
import extensions.setViewVisible
import onboarding.DispatcherProvider
import onboarding2.OnBoardingViewModel

class SignUpEmailFragment : DispatcherProvider() {
    private var _binding: FitIntegrationBinding? = null
    private val binding get() = _binding!!
    private val viewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FitIntegrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scrollView.postDelayed({
            binding.scrollView.smoothScrollTo(0, binding.scrollView.bottom)
        }, 250)
        setupViews()
        setupListeners()
    }

    override fun setupListeners() {
        binding.btnContinue.setOnClickListener {
            // Stored exactly as typed, with no trimming or format check.
            viewModel.email=binding.editText.text.toString()
            findNavController().navigate(SignUpEmailFragmentDirections.actionSignUpEmailFragmentToPasswordFragment())
        }

        binding.imageView.setOnClickListener {
            binding.editText.text.clear()
            updateContinueButton()
        }

        binding.editText.addTextChangedListener(textWatcher)
    }

    /**
     * Initialised when the fragment is constructed, even though it is declared after
     * setupListeners, so it exists by the time onViewCreated uses it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            updateContinueButton()
        }
    }

    fun updateContinueButton() {
        // Any non-empty text counts, including text made only of spaces.
        if (binding.editText.text.isNotEmpty()) {
            activateButton(
                button = binding.btnContinue,
                context = requireContext()
            )
        } else {
            deactivateButton(
                button = binding.btnContinue,
                context = requireContext()
            )
        }
    }

    override fun setupObservers() {


    }

    override fun setupViews() {
        binding.btnContinue.setViewWindowInsetsListenerIme(
            14f,
            27f,
            binding.scrollView
        )

        // pendingUser is a pair; only its second value is used, and only when it is non-empty.
        val data=viewModel.pendingUser
        if(data.second.isNotEmpty()){
            // Fills the field without going through textWatcher, which is why updateContinueButton
            // is called explicitly below.
            setTextWithoutWatcher(binding.editText, textWatcher, data.second)
        }

        setViewVisible(binding.imageView, false)


        updateContinueButton()

        Handler(Looper.getMainLooper()).postDelayed({
            binding.scrollView.smoothScrollTo(0, binding.scrollView.bottom)
        }, 250)
    }

}
