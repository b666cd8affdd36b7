/*
 * Failure listener whose behaviour is chosen by kind. Kind 0 treats owner as a plan fragment and
 * reacts only to permission-denied remote store errors. Any other kind passes owner and the
 * exception to RemoteConfigManager.a. For permission denied it may flag an authentication error on
 * the shared menu view model, records the exception with the crash reporter and hands a bundle to
 * b.
 */
package app.plan

import android.os.Bundle
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.config.RemoteConfigManager
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import app.tasks.failure.CrashReporter
import remotestore.RemoteStoreErrorCode
import remotestore.RemoteStoreException

class FailureHandler(
    private val owner: Any,
    private val kind: Int,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException when kind is 0 but owner is not a
                // PlanFragment.
                val fragment = owner as PlanFragment
                if (e is RemoteStoreException && e.code == RemoteStoreErrorCode.PERMISSION_DENIED) {
                    // The auth-error flag is set only when the firebaseAuthInterceptorEnabled
                    // preference is true; the reporting below happens either way.
                    if (fragment.mSharedPreferences.preferences.getBoolean("firebaseAuthInterceptorEnabled", false)) {
                        fragment.mMenuSharedViewModels.setAuthentificationErrorLiveDate(true)
                    }
                    // The stored hasAuthenticationError preference goes into the bundle as the
                    // text true or false.
                    val bundle = Bundle().apply {
                        putString(
                            "hasAuthenticationError",
                            fragment.mSharedPreferences.preferences.getBoolean("hasAuthenticationError", false).toString(),
                        )
                    }
                    CrashReporter.getInstance().recordException(e)
                    FirebaseAnalytics.getInstance(fragment.requireContext()).b(bundle, "permissionDenied")
                }
            }
            else -> RemoteConfigManager.a(owner as RemoteConfigManager, e)
        }
    }
}
