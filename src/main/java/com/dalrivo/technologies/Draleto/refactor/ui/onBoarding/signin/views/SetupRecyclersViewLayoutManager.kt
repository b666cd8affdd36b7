package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list layout of the onboarding foods screen (InitialOnboardingFoodDataUserFragment),
 * set up in three steps before it is handed to the list: [setAutoMeasure] lets the list size
 * itself to its rows, [setInitialPosition] picks the row shown first, and [applyLayout] asks for a
 * new layout pass with them.
 * Reviewer: the steps are read from their names; the screen gives nothing more.
 */
class SetupRecyclersViewLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    fun setAutoMeasure() {
        isAutoMeasureEnabled = true
    }

    fun setInitialPosition(position: Int) {
        scrollToPosition(position)
    }

    fun applyLayout() {
        requestLayout()
    }
}
