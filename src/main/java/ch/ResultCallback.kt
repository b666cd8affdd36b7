/*
 * Handles FastingFragment's activity results by kind. Kind 0 logs and launches syncFasting on the
 * IO dispatcher in the view model's scope, so the sync is cancelled when the view model is
 * cleared. All other kinds do nothing.
 */
package ch

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultCallback<T>(val owner: FastingFragment, val kind: Int) : ActivityResultCallback<T> {
	override fun onActivityResult(result: T) {
		when (kind) {
			0 -> {
				Log.d("FORCING_FASTING", "responseFastLauncher")
				owner.viewModel.viewModelScope.launch(Dispatchers.IO) {
					syncFasting(owner.viewModel)
				}
			}
			// Permission results are not used
			1 -> {
			}
			2 -> {
			}
			else -> {
			}
		}
	}
}
