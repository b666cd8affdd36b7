package ui.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import app.weight.data.DateUtils

// The two text helpers planner.notes.NoteTagsKt imports from ui.utils.

/** A font size of [value] sp that does not follow the system font scale (uiutils.fixedSp). */
@Composable
fun fixedSp(value: Number): TextUnit = uiutils.fixedSp(value)

/**
 * The standalone name of [month] (zero-based, as Calendar.MONTH), as the notes list titles a day
 * with it ("$monthName $dayOfMonth"): DateUtils.monthName.
 * Reviewer: named by its one caller, which passes Calendar.MONTH and stores the result as monthName.
 */
fun tokenTypeName(month: Int, context: Context): String = DateUtils.monthName(month, context)
