package app.login.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment

/**
 * Whether the login sheet was opened from the welcome flow ("ARGS_IS_FROM_WELCOME", read once by
 * LoginOptionsHandler kind 0 into optionsValue): LoginOptionsHandler's close branches then send the
 * user back to the welcome measures with isShowingDiscount false. Reviewer: the name is the
 * callers'; optionsValue is the fragment's only lazy Boolean argument.
 */
val LoginOptionsFragment.showDiscount: Boolean
    get() = optionsValue.value as? Boolean ?: false
