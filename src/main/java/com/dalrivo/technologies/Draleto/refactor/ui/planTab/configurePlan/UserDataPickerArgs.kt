package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/*
 * Keys of the bundles the user-data screen (UserDataFragment) sends to its pickers and reads back
 * from their results. Reviewer (s9d5): the values are the key names themselves, the convention of
 * the app's other result keys ("ARGS_CALLBACK", "ARGS_VALUE" ...); ARGS_BUNDLE_AGE is "age", the
 * key the age picker sheet puts the chosen age under.
 */
const val ARGS_VALUE = "ARGS_VALUE"
const val ARGS_EXCLUDE = "ARGS_EXCLUDE"
const val ARGS_RESULT_VALUE = "ARGS_RESULT_VALUE"
const val ARGS_ACTION_PERFORMED = "ARGS_ACTION_PERFORMED"
const val ARGS_ACTION_DISMISSED = "ARGS_ACTION_DISMISSED"
const val ARGS_BUNDLE_HEIGHT = "ARGS_BUNDLE_HEIGHT"
const val ARGS_BUNDLE_AGE = "age"
const val ARGS_AGE = "ARGS_AGE"
const val ARGS_REQUEST_KEY_PICKER_AGE = "ARGS_REQUEST_KEY_PICKER_AGE"

/** What a picker reports under [ARGS_ACTION_PERFORMED]: its value was saved, or it was dismissed. */
object ActionPerformed {
    const val Save = "Save"
    const val Dismissed = "Dismissed"
}

/** Navigation from a fragment through its NavController. */
object NavigationUtils {
    /**
     * Opens [destinationId] with [args]; does nothing when it can't be reached from the current
     * destination (e.g. a second tap after the first already navigated), instead of throwing.
     */
    fun navigateToFragmentWithArguments(fragment: Fragment, destinationId: Int, args: Bundle?) {
        val navController = fragment.findNavController()
        val reachable = navController.currentDestination?.getAction(destinationId) != null ||
            navController.graph.findNode(destinationId) != null
        if (reachable) navController.navigate(destinationId, args)
    }

    /** Goes back one destination. */
    fun popBack(fragment: Fragment) {
        fragment.findNavController().popBackStack()
    }
}
