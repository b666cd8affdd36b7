/*
 * Name step of sign-up, shown as a rounded bottom sheet: the field is prefilled from
 * viewModel.languageCache, the continue button is activated only while the field has text, and
 * continue writes the text back to languageCache before navigating to the email screen. The back
 * button finishes the whole activity instead of popping a destination. After setup the field is
 * focused and the keyboard is requested after a delay.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import extensions.activateButton
import extensions.deactivateButton
import onboarding.EditFocusListener
import onboarding2.OnBoardingViewModel

class SignUpNameFragment : BaseBottomSheetRounded() {

    private var _binding: CalendarBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    val binding: CalendarBinding get() = _binding!!
    private val viewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
    }

    override fun setupListeners() {
        binding.backButton.setOnClickListener {
            // Finishes the hosting activity, leaving the whole flow rather than stepping back;
            // does nothing when the fragment is detached.
            activity?.finish()
        }

        binding.continueButton.setOnClickListener {
            // The name is stored in languageCache exactly as typed, which is also where setupViews
            // restores it from.
            viewModel.languageCache = binding.nameEditText.text.toString()
            findNavController().navigate(SignUpNameFragmentDirections.actionSignUpNameFragmentToSignUpEmailFragment())
        }

        binding.nameEditText.addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // Reads the field itself rather than the s argument; after a change both hold the same
            // text.
            if (binding.nameEditText.text.isNotEmpty()) {
                activateButton(
                    button = binding.continueButton,
                    context = requireContext()
                )
            } else {
                deactivateButton(
                    button = binding.continueButton,
                    context = requireContext()
                )
            }
        }
    }

    override fun setupObservers() {

    }

    override fun setupViews() {
        binding.continueButton.setViewWindowInsetsListenerIme(
            14f,
            27f,
            binding.scrollView
        )
        // Runs before setupListeners adds textWatcher, so restoring the text here does not go
        // through afterTextChanged.
        if (viewModel.languageCache?.isNotEmpty() == true) {
            binding.nameEditText.setText(viewModel.languageCache)
        }

        // The drawable is looked up by its numeric resource id and replaces the root's background.
        val newDrawable=ContextCompat.getDrawable(requireContext(), 2131099753)

        binding.root.background=newDrawable

        binding.nameEditText.onFocusChangeListener = EditFocusListener()
        // Tapping the field requests focus explicitly.
        binding.nameEditText.setOnClickListener { it.requestFocus() }

        // Delayed 250 ms so the field is attached and can take focus before the keyboard is
        // requested. SHOW_IMPLICIT marks it as an implicit request, which the system may decline.
        // The callback does nothing if the fragment detaches within that delay.
        Handler(Looper.getMainLooper()).postDelayed({
            val ctx = context ?: return@postDelayed
            binding.nameEditText.requestFocus()
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.nameEditText, InputMethodManager.SHOW_IMPLICIT)
        }, 250)
    }
}
