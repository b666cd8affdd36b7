/*
 * A composable callable object that lays out family plan members using the stored width and width
 * callback; its index picks the layout.
 */
package app.paywall

import androidx.compose.runtime.Composable
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlanMember
import family.UiUtils

class MembersLayoutLambda(
    @JvmField val members: List<FamilyPlanMember>,
    @JvmField val maxWidth: Float,
    @JvmField val onMaxWidthChanged: (Float) -> Unit,
    @JvmField val changed: Int,
    @JvmField val index: Int,
) {

    @Composable
    operator fun invoke() {
        // Indexes 0 through 6 use FamilyMembersSix, while index 7 or -1 falls through to
        // FamilyMembersFive.
        when (index) {
            0, 1, 2, 3, 4, 5, 6 -> UiUtils.FamilyMembersSix(
                members,
                maxWidth,
                onMaxWidthChanged
            )
            else -> UiUtils.FamilyMembersFive(
                members,
                maxWidth,
                onMaxWidthChanged
            )
        }
    }
}
