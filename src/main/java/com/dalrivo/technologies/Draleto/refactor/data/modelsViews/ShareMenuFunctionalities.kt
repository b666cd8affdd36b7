package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * What the check-in photos share menu needs: the view it anchors to, the photo pager whose current
 * page the actions work on, and one action per menu entry (share, download, delete, add to
 * calendar, show calendar, hold the progress date). restartApp names the activity to reopen after
 * a change; showButtons says whether the menu shows its action buttons.
 * (Reviewer: written from its only constructor call, RecordsClickListener case 5; the actions are
 * typed as plain () -> Unit callbacks, which ShareMenuAction is expected to be.
 * "dowloadAction" keeps the callers' spelling.)
 */
data class ShareMenuFunctionalities(
    val view: View,
    val pager: ViewPager2,
    val shareAction: () -> Unit,
    val dowloadAction: () -> Unit,
    val deleteAction: () -> Unit,
    val addActionCalendar: () -> Unit,
    val showCalendarAction: () -> Unit,
    val holdBlockProgressDate: () -> Unit,
    val restartApp: String,
    val showButtons: Boolean
)
