package extensions

import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject

/**
 * A one-button alert from its texts: [title], [message] and the button's [buttonText], which runs
 * [onButtonClick] (the login options' "register" notice calls it this way).
 */
fun Fragment.showAlertDialog(title: String, message: String, buttonText: String, onButtonClick: () -> Any?) =
    showAlertDialog(
        AlertDialobOject(
            title = title,
            message = message,
            positiveButtonText = buttonText,
            positiveActionListener = onButtonClick
        )
    )
