package adapters

import android.widget.TextView
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment

/**
 * The resume screen's highlight helper as PageCallbackDispatcher calls it (on the fragment): the
 * fragment's companion InitialOnBoardingResumeDataFragment.highlightText.
 */
fun InitialOnBoardingResumeDataFragment.highlightText(textView: TextView, fullText: String, textToHighlight: String, highlightColor: Int) =
    InitialOnBoardingResumeDataFragment.highlightText(textView, fullText, textToHighlight, highlightColor)
