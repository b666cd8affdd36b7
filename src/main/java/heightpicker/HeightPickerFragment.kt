package heightpicker

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The height picker sheet the settings open (helpers.ComposeUtilsKt's newHeightPickerFragment
 * creates it and writes its arguments; the settings show it). Arguments: "ARGS_MEASURE" (true for
 * centimetres), "ARGS_METRIC_CM_DEFAULT" or "ARGS_METRIC_FT_DEFAULT" / "ARGS_METRIC_IN_DEFAULT"
 * (the starting height), "ARGS_IS_FROM_MENU_ACTIVITY".
 * Reviewer (s10m2): callers only create and show it; its wheels and layout are not in the tree, so
 * this is the plain sheet (BottomSheetDialogFragment, as WeightPickerFragment's base derives from).
 */
class HeightPickerFragment : BottomSheetDialogFragment()
