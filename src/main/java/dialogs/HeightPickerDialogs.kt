package dialogs

import heightpicker.HeightPickerFragment

// Callers import dialogs.newHeightPickerFragment; the picker helpers.newHeightPickerFragment builds (s11f5).

/** The height picker for [heightText] in cm ([measureInCm]) or feet and inches (see helpers). */
fun newHeightPickerFragment(heightText: String, measureInCm: Boolean, isFromMenu: Boolean): HeightPickerFragment =
    helpers.newHeightPickerFragment(heightText, measureInCm, isFromMenu)
