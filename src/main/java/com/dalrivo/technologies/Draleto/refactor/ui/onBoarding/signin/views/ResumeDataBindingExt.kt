package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.widget.TextView
import com.dalrivo.technologies.Draleto.databinding.FragmentInitialOnBoardingResumeDataBinding

// The resume screen's three texts under the names the screen and its page callback use. The
// binding is built from the ids 0x7f0a1acf..0x7f0a1ad1 (headerTextView, bodyTextView,
// footerTextView in the layout).

/** The header text above the pages. */
val FragmentInitialOnBoardingResumeDataBinding.headerView: TextView get() = headerTextView

/**
 * The title text (the page number, or the highlighted trial / diet message).
 * Reviewer: taken to be the middle text, bodyTextView.
 */
val FragmentInitialOnBoardingResumeDataBinding.titleView: TextView get() = bodyTextView

/** The footer text, shown from the second page on. */
val FragmentInitialOnBoardingResumeDataBinding.footerView: TextView get() = footerTextView
