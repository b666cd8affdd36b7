/*
 * Draws one of three progress-tab banners as a three-argument composable lambda, and the
 * constructor used decides which one. Each constructor fixes kind and stores its arguments in the
 * untyped primary, secondary and tertiary fields, and invoke casts them back to that constructor's
 * types. Kind 0 shows the health connect banner, kind 1 an error banner with a remembered click
 * action, and any other kind a placeholder or an expandable promo banner. Each branch either draws
 * or, when nothing changed and the composer allows it, skips to its group end.
 */
package app.progress.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.actions.ActionRunner
import app.actions.ProgressTabAction
import app.actions.ViewModelAction
import app.banner.BannerModel
import app.plan.banner.Banner
import app.plan.banner.ErrorBanner
import app.zalretec.DateStateUpdater
import app.macros.calc.UiUtils
import app.nutrition.progress.ProgressTrackerViewModel
import app.bridge.AppUtils
import app.ui.compose.PromoBanner
import app.ui.toggle.StateToggle
import app.zalretec.DateState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState

class ProgressBannerContent : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Set only by the constructors: 0 for health, 1 for the error banner and 2 for the promo.
     * invoke sends every value other than 0 and 1 to the sync branch.
     */
    val kind: Int
    /**
     * Meaning depends on kind: a nullable MutableState<User?> for 0, a Banner for 1, and the
     * expanded MutableState<Boolean> for 2. The matching branch casts it back.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val enabled: Boolean

    constructor(primary: MutableState<Boolean>, secondary: String, tertiary: String, enabled: Boolean) {
        kind = 2
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.enabled = enabled
    }

    constructor(
        primary: MutableState<User?>?,
        enabled: Boolean,
        secondary: MutableState<ProgressTrackerUiState>,
        tertiary: ProgressTrackerViewModel?,
    ) {
        kind = 0
        this.primary = primary
        this.enabled = enabled
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * The Banner must be an ErrorBanner by the time invoke runs, because invokeLanguageBanner
     * casts it to one and throws otherwise.
     */
    constructor(primary: Banner, secondary: BannerModel, enabled: Boolean, tertiary: ActionRunner) {
        kind = 1
        this.primary = primary
        this.secondary = secondary
        this.enabled = enabled
        this.tertiary = tertiary
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            // p1 is ignored for kind 0, and p3 carries the change flags as a Number.
            0 -> invokeHealthBanner(p2 as Composer, (p3 as Number).toInt())
            1 -> invokeLanguageBanner(p1 as Function0<Unit>, p2 as Composer, (p3 as Number).toInt())
            else -> invokeSyncBanner(p1 as Boolean, p2 as Composer, (p3 as Number).toInt())
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeHealthBanner(composer: Composer, flags: Int) {
        if ((flags and 0x51) != 0x10 || !composer.skipping) {
            val user = (primary as MutableState<User?>?)?.value
            val uiState = secondary as MutableState<ProgressTrackerUiState>
            // Reading value during composition makes this banner recompose when the ui state
            // changes.
            val dateCollections = uiState.value.isHealthConnectBannerShow
            val viewModel = tertiary as ProgressTrackerViewModel?
            ProgressWidgets.showHealthConnectBanner(
                enabled,
                user,
                dateCollections,
                ViewModelAction(viewModel, 4),
                DateStateUpdater(viewModel, uiState, 1),
                composer,
                0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeLanguageBanner(onClose: Function0<Unit>, composer: Composer, flags: Int) {
        var f = flags
        if ((f and 0xe) == 0) {
            // When the caller left the onClose bits empty, the composer is asked: 4 marks a
            // changed instance and 2 an unchanged one.
            f = f or if (composer.changedInstance(onClose)) 4 else 2
        }
        // For example, incoming flags 0x10 with onClose unchanged become 0x12, which matches and
        // allows skipping. If onClose changed they become 0x14 and the body runs.
        if ((f and 0x5b) != 0x12 || !composer.skipping) {
            val realBanner = primary as Banner
            val data = (realBanner as ErrorBanner).bannerData
            composer.startReplaceableGroup(1471516407)
            val actionRunner = tertiary as ActionRunner
            // The non-short-circuit or evaluates both changed calls, so each input's stored value
            // is refreshed on every pass.
            val invalid = composer.changed(actionRunner) or composer.changed(realBanner)
            var obj = composer.rememberedValue()
            // Recreate the click action only when its inputs change
            if (invalid || obj === Composer.Empty) {
                obj = ProgressTabAction(actionRunner, realBanner, 23)
                composer.updateRememberedValue(obj)
            }
            val onClick = obj as Function0<Unit>
            composer.endReplaceableGroup()
            // The last argument shifts onClose's change bits up by 12. With f holding 4 that gives
            // 0x4000, and adding the fixed 0x40000 gives 0x44000.
            AppUtils.showBanner(
                secondary as BannerModel,
                enabled,
                onClick,
                onClose,
                data,
                composer,
                f shl 12 and 0xe000 or 0x40000,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeSyncBanner(show: Boolean, composer: Composer, flags: Int) {
        var f = flags
        if ((f and 0xe) == 0) {
            f = f or if (composer.changed(show)) 4 else 2
        }
        if ((f and 0x5b) != 0x12 || !composer.skipping) {
            // True shows only the placeholder and false shows the expandable promo, each inside
            // its own replaceable group.
            if (show) {
                composer.startReplaceableGroup(-5335787)
                DateState.showPlaceholder(composer, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-5263650)
                val expanded = primary as MutableState<Boolean>
                val isExpanded = expanded.value
                composer.startReplaceableGroup(-831448415)
                val invalid = composer.changed(expanded)
                var obj = composer.rememberedValue()
                // The toggle is rebuilt only when the expanded state object changes, so the same
                // click action is reused otherwise.
                if (invalid || obj === Composer.Empty) {
                    obj = StateToggle(expanded, 16)
                    composer.updateRememberedValue(obj)
                }
                composer.endReplaceableGroup()
                UiUtils.expandableContainer(
                    null,
                    isExpanded,
                    true,
                    0f,
                    0f,
                    null,
                    obj as Function0<Unit>,
                    b1.e_2.e(
                        115346552,
                        PromoBanner(secondary as String, tertiary as String, enabled),
                        composer,
                    ),
                    composer,
                    100663680,
                    185,
                )
                // Closes the group opened for the false branch, so every start is matched before
                // the method returns.
                composer.endReplaceableGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
