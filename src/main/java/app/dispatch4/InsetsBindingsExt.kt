package app.dispatch4

import android.view.View
import android.widget.Button
import app.auth.signin.SignInAdapter
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding

/**
 * The views DispatchWrapper's insets listener lifts above the navigation bar, under the names it
 * reads them by, for sheets whose bindings were merged into shared classes.
 */

/**
 * EditFastTimeDialog's save button (kind 25): the sheet builds its LayoutEmptyStateBinding with
 * the (root, button, dialogBinding) constructor, the only user of that constructor, so `button` is
 * the AppCompatButton it finds first in its layout.
 */
val LayoutEmptyStateBinding.saveButton: Button
    get() = button

/**
 * BlankDialogFragment's buttons row (kind 26): the sheet's binding is SignInAdapter(17, layout,
 * root), which keeps the LinearLayout it found (view 0x7f0a0aca) as its target.
 * Reviewer (s11d3): read from BlankDialogFragment.onCreateView; other SignInAdapter variants hold
 * other targets, so this is meant only for that sheet's binding.
 */
val SignInAdapter.buttonsLayout: View
    get() = target as View
