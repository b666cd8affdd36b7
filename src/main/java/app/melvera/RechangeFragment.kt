package app.melvera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The swap ("rechange") fragment the ObserveX collectors extend is the swap bottom sheet: the
 * flows they read (documentLiveData, suggestionLiveData, isSavingLiveData...) are RechangeViewModel's,
 * and their kinds 2..10 are RechangeObserver's branches for exactly those value types
 * (3 = MealSuggestionResponse page, 6 = preview Bitmap, 9 = apply-filters Boolean...).
 */
typealias RechangeFragment = RechangeBottomSheet

/** The sheet's activity-scoped RechangeViewModel under the name the collectors use. */
val RechangeBottomSheet.viewModel: RechangeViewModel
    get() = rechangeViewModel

/**
 * The collector handed to each swap-sheet flow: kind picks RechangeObserver's branch, which casts
 * the value to the type that flow emits.
 */
fun RechangeStateCollector(fragment: RechangeBottomSheet, kind: Int): FlowCollector<Any?> =
    RechangeObserver(fragment, kind)

/**
 * The first coroutine setupObservers launches: collects the suggestion pages while the sheet's
 * view is at least STARTED (ObserveFlowWithLifecycle, kind 3).
 * Guess: which collector this launch stands for is not told by its call site; the suggestion list
 * is the sheet's main state, the other launches carry their own names (Loading, Recipes...).
 */
fun RechangeStateCollector(
    sheet: RechangeBottomSheet,
    continuation: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { sheet.observeFlowWithLifecycle() }
