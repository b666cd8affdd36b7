/*
 * Dismisses the share-as-image hint once. This happens only if the hint flag is set and a hint
 * state is present. It then runs animateProgress on the preferences with that state, clears both
 * visibility flags, and records in preferences that the hint was shown.
 */
package app.taldaria

import androidx.compose.runtime.MutableState
import androidx.core.content.edit
import app.database.migrations.AppPreferences
import app.database.migrations.ProfileStateHolder
import app.ui.animation2.ProfileViewModelState
import app.ui.animation2.animateProgress
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

private suspend fun shareImageHint(
    sharedPrefs: AppPreferences,
    composeParams: ComposeParams,
    shouldShowHint: MutableState<Boolean>,
    hint: ProfileStateHolder<ProfileViewModelState?>,
    shouldShow: MutableState<Boolean>,
) {
    if (!shouldShowHint.value) return
    // When the state is null, the function returns with the flags untouched, so a later call can
    // try again.
    val value = hint.value ?: return
    sharedPrefs.animateProgress(value, 3, 0f, 0f, true)
    shouldShowHint.value = false
    shouldShow.value = false
    // When sharedPreferencesDraleto is null the shown key is not written, and only the in-memory
    // flags change.
    composeParams.sharedPreferencesDraleto?.let {
        it.prefs.edit {
            putBoolean("isShareAsImagePinchShown", true).apply()
        }
    }
}
