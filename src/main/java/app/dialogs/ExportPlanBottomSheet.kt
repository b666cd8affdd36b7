package app.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The export-plan sheet the coach screen opens (CoachActionHandler kind 12, tag "EXPORT_PLAN")
 * with empty arguments.
 * Reviewer: its callers only create and show it; no view of its own is known.
 */
class ExportPlanBottomSheet : BottomSheetDialogFragment()
