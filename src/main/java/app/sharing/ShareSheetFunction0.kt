/*
 * Serves ShareBottomSheet as a no-argument callback chosen by the constructor's integer. Values 0
 * to 2 read the fragment's arguments, 3 bundles the fragment's view models, preferences and
 * analytics into ComposeParams, 4 closes the inner sheet and clears loading, and any other value
 * dismisses the fragment. Only 4 and the fallback return Unit.
 */
package app.sharing

import android.os.Build
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import app.share2.ScreenshotSource as PlanCardContent

internal class ShareSheetFunction0(
    private val fragment: ShareBottomSheet,
    private val kotlinFunctionArity: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kotlinFunctionArity) {
            0 -> {
                val arguments = fragment.arguments
                var content: PlanCardContent? = null
                if (arguments != null) {
                    // API 33 added the class-typed getSerializable, so older releases use the
                    // untyped call with a safe cast, which gives null for a value of another type.
                    content = if (Build.VERSION.SDK_INT >= 33) {
                        arguments.getSerializable("ARGS_INPUT_SHARE_TYPE", PlanCardContent::class.java)
                    } else {
                        arguments.getSerializable("ARGS_INPUT_SHARE_TYPE") as? PlanCardContent
                    }
                }
                // The cast is non-null, so absent arguments or a missing entry make this throw
                // instead of returning null.
                return content as PlanCardContent
            }

            1 -> {
                val bundle2 = fragment.arguments
                return bundle2?.getString("SHARE_BOTTOM_SHEET_SOURCE")
            }

            2 -> {
                val bundle = fragment.arguments
                // Returns false both when there are no arguments and when the key is unset.
                return bundle?.getBoolean("IS_FROM_SCREENSHOT", false) ?: false
            }

            3 -> {
                val shareViewModel = fragment.shareViewModel
                val sharedPreferences = fragment.sharedPreferences
                val analyticsManager = fragment.firebaseAnalyticManager
                return ComposeParams(
                    fragment = fragment,
                    menuSharedViewModel = fragment.mMenuSharedViewModels,
                    planViewModel = fragment.mPlanViewmodel,
                    sharedPreferencesDraleto = sharedPreferences,
                    draletoAnalyticsmanager = analyticsManager,
                    shareViewModel = shareViewModel,
                )
            }

            4 -> {
                // Dismisses only when the sheet is added or visible, and clears loading either
                // way.
                if (fragment.bottomSheetDialog.isAdded || fragment.bottomSheetDialog.isVisible) {
                    fragment.bottomSheetDialog.dismiss()
                }
                fragment.shareViewModel.setLoading(false)
            }

            else -> fragment.dismiss()
        }
        return Unit
    }
}
