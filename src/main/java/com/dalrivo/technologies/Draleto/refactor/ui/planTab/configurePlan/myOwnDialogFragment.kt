package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import utils.ViewUtils

/**
 * The two-button question UserDataFragment asks before leaving with unsaved edits
 * ("there are changes, save?"): shown as the app's alert dialog (ViewUtils.showAlertDialog).
 */
@Suppress("ClassName")
class myOwnDialogFragment {

    /**
     * Shows [descriptionTitle] with a left ([leftButtonText]) and a right ([rightButtonText])
     * button. [onDismiss] runs first whenever the question goes away: before the chosen button's
     * action (UserDataFragment's actions re-dispatch the back press, which must not ask again) or
     * when it is cancelled (back, touch outside).
     * [parentFragmentManager] is taken as callers pass it; the alert dialog needs only [context].
     */
    fun showActionDialog(
        context: Context,
        @Suppress("UNUSED_PARAMETER") parentFragmentManager: FragmentManager,
        onDismiss: () -> Unit,
        onLeftAction: () -> Unit,
        onRightAction: () -> Unit,
        descriptionTitle: String,
        rightButtonText: String,
        leftButtonText: String
    ) {
        ViewUtils.showAlertDialog(
            context,
            AlertDialobOject(
                title = descriptionTitle,
                positiveText = rightButtonText,
                negativeText = leftButtonText,
                positiveClickListener = { onDismiss(); onRightAction() },
                negativeClickListener = { onDismiss(); onLeftAction() },
                onCancelListener = { onDismiss() }
            )
        )
    }
}
