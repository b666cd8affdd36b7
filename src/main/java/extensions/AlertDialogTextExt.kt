package extensions

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject

/**
 * A one-button alert from its texts: [title], [message] and the button's [buttonText], which runs
 * [onButtonClick]: the login options' "register" notice (on that sheet only, so other screens'
 * showAlertDialog calls keep resolving to the AlertDialobOject form).
 */
fun LoginOptionsFragment.showAlertDialog(title: String, message: String, buttonText: String, onButtonClick: () -> Any?) =
    showAlertDialog(
        AlertDialobOject(
            title = title,
            message = message,
            positiveButtonText = buttonText,
            positiveActionListener = onButtonClick
        )
    )
