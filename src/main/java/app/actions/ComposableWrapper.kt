/*
 * Defers one of seven composables behind a no-argument `invoke`, keyed by an integer `kind`. The
 * three public constructors differ only in the order of their parameters. Each one forwards the
 * caller's `kind` directly, so nothing ties the argument types to the branch that will cast them.
 * Every branch receives the same `scale` float, and `first`, `second` and `third` are
 * reinterpreted per kind.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.billing.screen.AppUtils
import app.menu.MenuContainer
import paywall.PaywallViewModel
import app.taldaria.DailyRecordTemplateCard
import app.taldaria.renderStreakBadge
import app.progress.actions.ProgressActionHandler
import app.ui2.UiHelpers
import app.progress.widgets.ProgressWidgets
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.share.dataclass.DailyrecordTemplate
import androidx.fragment.app.Fragment

/**
 * `first`, `second` and `third` are untyped slots. Their meaning is decided entirely by `kind` in
 * `invoke`.
 */
class ComposableWrapper private constructor(
    private val kind: Int,
    private val first: Any?,
    private val scale: Float,
    private val second: Any?,
    private val third: Any?
) {
    /**
     * The caller must pass a `kind` whose branch expects these argument types. Otherwise the casts
     * in `invoke` fail at composition time.
     */
    constructor(
        first: Any?,
        scale: Float,
        second: Any?,
        third: () -> Unit,
        changed: Int,
        kind: Int
    ) : this(kind, first, scale, second, third)

    /**
     * Accepts any function type for `third`, which is used by kinds such as 4 that take a
     * ProgressActionHandler there.
     */
    constructor(
        first: Any?,
        second: Any?,
        scale: Float,
        third: Function<*>,
        changed: Int,
        kind: Int
    ) : this(kind, first, scale, second, third)

    /**
     * Used where `third` is neither a plain lambda nor a function, for example the Int in kind 1.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        scale: Float,
        changed: Int,
        kind: Int
    ) : this(kind, first, scale, second, third)

    @Composable
    operator fun invoke() {
        // Kinds 0 to 5 select specific composables. Any other value, such as 6 or -1, falls to the
        // share dialog.
        when (kind) {
            0 -> {
                DayProgressItem(first as DailyRecord, second as String, scale, third as () -> Unit)
            }

            1 -> {
                ProgressWidgets.showIconTitleRow(
                    first as Modifier.Companion,
                    second as Int?,
                    third as Int?,
                    scale
                )
            }

            // `second` and `third` are cast to the types the text-field helper declares. Passing
            // anything else throws.
            2 -> {
                UiHelpers.TextFieldValueField(
                    first as TextFieldValue,
                    second as h0.I0_2,
                    third as U1.T_2,
                    scale
                )
            }

            3 -> {
                MenuContainer(first as Modifier, scale, second as List<*>, third as () -> Unit)
            }

            4 -> {
                renderStreakBadge(
                    first as Modifier,
                    second as ComposeParams,
                    scale,
                    third as ProgressActionHandler
                )
            }

            5 -> {
                DailyRecordTemplateCard(
                    first as DailyrecordTemplate,
                    scale,
                    second as User,
                    third as () -> Unit
                )
            }

            else -> {
                // Shows the share dialog for a Fragment and a PaywallViewModel, with `third` as a
                // no-argument callback.
                AppUtils.showShareDialog(
                    first as Fragment,
                    second as PaywallViewModel,
                    scale,
                    third as () -> Unit
                )
            }
        }
    }
}
