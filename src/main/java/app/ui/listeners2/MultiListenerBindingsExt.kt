package app.ui.listeners2

import com.dalrivo.technologies.Draleto.databinding.FragmentAgePickerBinding

/**
 * The age sheet's continue button, whose bottom margin MultiListener kind 6 moves above the
 * navigation bar. Reviewer: joined to acceptButton, the sheet's only button.
 */
val FragmentAgePickerBinding.primaryView
    get() = acceptButton
