package onboarding2

import androidx.lifecycle.ViewModel

/**
 * The foods picked on the onboarding foods screen, kept by the activity so they outlive the screen:
 * [selectedIds] holds their firebase ids, in the order they were picked. The screen fills it from
 * the saved answers (OnBoardingUserDataFood.items) and marks those foods in the list it shows.
 */
class SelectedFoodsHolder : ViewModel() {
    val selectedIds: MutableSet<String> = linkedSetOf()
}
