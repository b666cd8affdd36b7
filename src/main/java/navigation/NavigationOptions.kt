package navigation

import androidx.navigation.NavOptions

/**
 * NavOptions from the nine values of its (library-internal) constructor, in that order, built through
 * the public NavOptions.Builder: launch single-top, restore state, pop up to [popUpToId] (-1 = none,
 * inclusive / saving state), and the enter/exit/pop-enter/pop-exit animation resources (-1 = none).
 */
fun NavigationOptions(
    singleTop: Boolean,
    restoreState: Boolean,
    popUpToId: Int,
    popUpToInclusive: Boolean,
    popUpToSaveState: Boolean,
    enterAnim: Int,
    exitAnim: Int,
    popEnterAnim: Int,
    popExitAnim: Int,
): NavOptions = NavOptions.Builder()
    .setLaunchSingleTop(singleTop)
    .setRestoreState(restoreState)
    .setPopUpTo(popUpToId, popUpToInclusive, popUpToSaveState)
    .setEnterAnim(enterAnim)
    .setExitAnim(exitAnim)
    .setPopEnterAnim(popEnterAnim)
    .setPopExitAnim(popExitAnim)
    .build()
