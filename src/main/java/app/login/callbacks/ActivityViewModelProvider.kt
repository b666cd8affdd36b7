/*
 * Lazily supplies a fragment's host-activity view-model parts, chosen by kind: 0 gives the
 * view-model store, 1 the default creation extras, and any other value the default factory.
 */
package app.login.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginEmailFragment
import kotlin.jvm.internal.Lambda

class ActivityViewModelProvider(
    private val fragment: LoginEmailFragment,
    private val kind: Int,
) : Lambda<Any>(0),
    Function0<Any> {
    /**
     * requireActivity throws when the fragment is not attached, so this should only be called
     * while it is attached.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }

            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
