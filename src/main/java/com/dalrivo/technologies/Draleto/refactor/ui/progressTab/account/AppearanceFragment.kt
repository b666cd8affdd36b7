/*
 * Shows an appearance screen with a three-option radio group and a switch, backed by shared
 * preferences. setupViews reads the integer stored under "keyDarkMode" and checks the matching
 * radio button, and setupListeners writes the user's choice back under the same key as 0, 1 or 2.
 * The switch starts from mSharedPreferences.allowNotifications, and every toggle goes to
 * viewModel.setAllowNotifications. onCreateView must succeed first, because both setup methods
 * dereference binding with !!. The listeners are attached only after the initial state is applied,
 * so restoring the saved choice does not write it straight back.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account

import account.AccountViewModel
import account.BaseFragment
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import extensions.setCheckedSilently
import extensions.setFloatingButtonHidden
import app.database.migrations.AppPreferences

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings

class AppearanceFragment : BaseFragment() {

    private var binding: DialogBinding? = null
    private val viewModel: AccountViewModel by viewModels()

    /**
     * Maps stored values to buttons as 0 to the second group ID, 1 to the third and 2 to the
     * first. Any other stored value matches no branch and leaves the group unchecked. The group is
     * looked up through view, so this only works once onCreateView has returned.
     */
    override fun setupViews() {
        val darkMode = (viewModel.accountRepository.dataSource.preferences as AppPreferences)
            .sharedPreferences.getInt("keyDarkMode", 0)
        when (darkMode) {
            0 -> (view?.findViewById<RadioGroup>(2131365072) as RadioGroup).check(2131365070)
            1 -> (view?.findViewById<RadioGroup>(2131365072) as RadioGroup).check(2131365071)
            2 -> (view?.findViewById<RadioGroup>(2131365072) as RadioGroup).check(2131365069)
        }
        setCheckedSilently(
            binding!!.switchCompat as SwitchCompat,
            mSharedPreferences.allowNotifications,
            darkModeSwitchListener
        )
    }

    override fun setupListeners() {
        (binding!!.backButton as LinearLayout).setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        (binding!!.radioGroup as RadioGroup).setOnCheckedChangeListener { _, optionID ->
            run {
                // Inverse of the mapping in setupViews. For example, checking the button with ID
                // 2131365069 stores 2. An unknown ID falls back to 0.
                val n = when (optionID) {
                    2131365070 -> 0
                    2131365071 -> 1
                    2131365069 -> 2
                    else -> 0
                }
                (viewModel.accountRepository.dataSource.preferences as AppPreferences)
                    .sharedPreferences.edit().putInt("keyDarkMode", n).apply()
            }
        }
        (binding!!.switchCompat as SwitchCompat).setOnCheckedChangeListener(darkModeSwitchListener)
    }

    /**
     * The same instance is passed to setCheckedSilently and to setOnCheckedChangeListener, so user
     * toggles and the initial setup both refer to one handler.
     */
    private val darkModeSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.setAllowNotifications(isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Checks each required child in a fixed order and returns as soon as all are present. Only
        // the back button, group, radio group and switch are kept in DialogBinding. The
        // guidelines, radio buttons and text views are only checked for presence.
        val view = inflater.inflate(2131558682, container, false)
        // Before each lookup, missingId is set to that lookup's ID. When a lookup fails, it still
        // holds the first absent view's ID for the error below.
        var missingId = 2131362922
        val backButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131362922)
        if (backButton != null) {
            missingId = 2131363625
            val group = ViewBindings.findChildViewById<Group>(view, 2131363625)
            if (group != null) {
                missingId = 2131363692
                if (ViewBindings.findChildViewById<Guideline>(view, 2131363692) != null) {
                    missingId = 2131363693
                    if (ViewBindings.findChildViewById<Guideline>(view, 2131363693) != null) {
                        missingId = 2131365069
                        if (ViewBindings.findChildViewById<RadioButton>(view, 2131365069) != null) {
                            missingId = 2131365070
                            if (ViewBindings.findChildViewById<RadioButton>(view, 2131365070) != null) {
                                missingId = 2131365071
                                if (ViewBindings.findChildViewById<RadioButton>(view, 2131365071) != null) {
                                    missingId = 2131365072
                                    val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, 2131365072)
                                    if (radioGroup != null) {
                                        missingId = 2131365512
                                        val switchCompat = ViewBindings.findChildViewById<SwitchCompat>(view, 2131365512)
                                        if (switchCompat != null) {
                                            missingId = 2131365806
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131365806) != null) {
                                                missingId = 2131366594
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131366594) != null) {
                                                    val root = view as ConstraintLayout
                                                    binding = DialogBinding(root, backButton, group, radioGroup, switchCompat)
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // resource name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners are attached. RadioGroup.check fires any attached
        // OnCheckedChangeListener, which would immediately rewrite the stored preference.
        setupViews()
        // Listeners are attached after the initial state has been applied.
        Handler(Looper.getMainLooper()).postDelayed({ setupListeners() }, 100L)
    }

    /**
     * Nothing is observed here. The preference value is read once in setupViews.
     */
    override fun setupObservers() {
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.hide()
        // Runs on every resume, so the action bar is hidden again when returning from another
        // screen. This assumes the host is an AppCompatActivity.
        setFloatingButtonHidden(this, false)
    }

}
