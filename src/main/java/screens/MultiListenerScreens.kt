package screens

import app.ui.sheet.AgePickerBottomSheet
import app.ui.sheet.GenderPickerBottomSheet
import app.ui.sheet.WeightPickerFragment

/*
 * The sheets MultiListener's window-insets cases (kinds 6, 8, 9) cast their target to, joined to the
 * classes BottomSheetAttachDialog builds those kinds with (s11e7):
 *   kind 6 MultiListener(instance as AgePickerBottomSheet, 6)
 *   kind 8 MultiListener(instance as GenderPickerBottomSheet, 8)
 *   kind 9 MultiListener(instance as WeightPickerFragment, 9)
 * Kind 7 (BottomContentFragment) is built with InjectedSheet, a name with several meanings: left open.
 */
typealias ContinueButtonFragment = AgePickerBottomSheet
typealias FormFragment = GenderPickerBottomSheet
typealias PanelFragment = WeightPickerFragment
