/*
 * Adapts many unrelated zero-argument callbacks into one Function0 by switching on kind, casting
 * target to the type that kind expects and returning that branch's result. Each instance holds
 * only its target and kind and does nothing until invoke runs, so pairing a kind with the right
 * target type is a precondition, and a mismatched target fails with ClassCastException. Some
 * branches compute values such as label lists, flags, bundles or preferences objects. Others
 * return Unit after a side effect, such as dismissing a dialog, re-enabling a button or running a
 * stored lambda. Kinds 6, 20 and 21 throw, and any unmatched kind treats target as an
 * ActionDispatcher.
 */
package app.profile.callbacks

import androidx.core.os.bundleOf
import app.callbacks.ActionDispatcher
import app.compare.foods.BottomSheetAttachDialog
import app.database.migrations.AppPreferences
import app.flow.ProviderHolder
import app.flow.ProviderResolver
import app.foundation.AnimationSpecs
import app.foundation.LongTracker
import app.geometry.PackedOffset
import app.help.QuestionMarkBottomSheet
import app.melvera.MealSuggestionBottomSheetFragment
import app.melvera.NoArgCallback2
import app.melvera.RechangeSavedDialog
import app.overscroll.ListenerHolder
import app.pointer.OffsetOwner
import app.progress.actions.ViewModelActionLambda
import app.saveable.BundleHolder
import app.state.SnapshotValue
import app.team.TeamHomeAdapter
import app.team.TeamProgressAdapter
import app.ui.compose.BackStackActionLambda
import activitylevel.ExerciseDialogActions
import planTab.rechanges.adapter.RechangeMealAdapter
import reportbug.FragmentFlagLambda
import fasting.BundleArgs
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.RalveVelWithPhotoActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.ralveVelWithLabel.dataclass.RalveVelReportedData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.ChooseFastFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FastingLiveActivityService
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsNotificationWaterFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.content.res.Configuration
import android.os.Build
import android.widget.Button
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class SwitchingFunction0(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as SettingsNotificationWaterFragment
                val list = ArrayList<String>()
                // Builds 24 labels, one for each hour count from 1 to 24. Only 1 takes the
                // singular resource, so the list reads "1 <hour>", "2 <hours>" and so on up to "24
                // <hours>".
                for (index in 1 until 25) {
                    if (index == 1) {
                        list.add("$index ${fragment.getString(R.string.component_notification_medithations_hour)}")
                    } else {
                        list.add("$index ${fragment.getString(R.string.settings_hours)}")
                    }
                }
                return list
            }
            1 -> {
                val owner = target as OffsetOwner
                // packed sentinel value
                if (owner.state.value.packedValue != 0x7FC000007FC00000L) {
                    val p = owner.state.value.packedValue
                    if (!PackedOffset.isUnspecified(p)) {
                        return owner.source.resolve(owner.state.value.packedValue)
                    }
                }
                return null
            }
            2 -> {
                val adapter = target as TeamHomeAdapter
                return AppPreferences(adapter.context)
            }
            3 -> {
                val adapter = target as TeamProgressAdapter
                // Masking uiMode to its night bits keeps other mode flags from affecting the
                // result, so this is true only when those bits equal UI_MODE_NIGHT_YES.
                val isDarkMode =
                    (adapter.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                return isDarkMode
            }
            4 -> return AnimationSpecs.fromContext((target as CoroutineScope).coroutineContext)
            5 -> {
                val tracker = target as LongTracker
                // A missing timer counts as 0 ms, so lastElapsed is reset to 0 rather than keeping
                // its previous value.
                val elapsedMs = tracker.timer?.let { it.elapsed.value } ?: 0L
                tracker.lastElapsed = elapsedMs
                return Unit
            }
            7 -> {
                target as BundleHolder
                val provider = target.savedStateProvider ?: return null
                val saved =
                    bundleOf().apply { provider.writeTo(this) }
                if (saved.isEmpty) return null
                return saved
            }
            8 -> {
                val sheet = target as BottomSheetAttachDialog
                sheet.dismiss()
                return Unit
            }
            9 -> {
                val sheet = target as BottomSheetDialog
                sheet.dismiss()
                return Unit
            }
            10 -> {
                val fragment = target as MealSuggestionBottomSheetFragment
                return ComposeParams(
                    fragment = fragment,
                    menuSharedViewModel = fragment.menuSharedViewModel,
                    planViewModel = fragment.mPlanViewmodel,
                    sharedPreferencesDraleto = fragment.sharedPreferences,
                    draletoAnalyticsmanager = fragment.draletoAnalyticManager,
                    rechangeViewModel = fragment.plannerViewModel, // the sheet's planner view model
                )
            }
            11 -> {
                val dialog = target as RechangeSavedDialog
                // A null arguments bundle and an absent key both give false.
                return dialog.arguments?.getBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", false)
                    ?: false
            }
            12 -> {
                // Restoring full opacity together with isEnabled makes the button look active as
                // well as accept input.
                val button = target as Button
                button.alpha = 1.0f
                button.isEnabled = true
                return Unit
            }
            13 -> {
                target as ViewModelActionLambda
                target.invoke()
                return Unit
            }
            14 -> {
                target as BackStackActionLambda
                target.invoke()
                return Unit
            }
            15 -> {
                target as ExerciseDialogActions
                target.invoke()
                return Unit
            }
            16 -> {
                target as ViewModelActionLambda
                target.invoke()
                return Unit
            }
            17 -> {
                val adapter = target as RechangeMealAdapter
                return AppPreferences(adapter.context)
            }
            18 -> {
                val sheet = target as QuestionMarkBottomSheet
                // Returns 0 when arguments are null. Bundle.getInt also yields 0 for an absent
                // key, so callers cannot tell these cases from a stored 0.
                return sheet.arguments?.getInt("ARGS_TYPE_FROM") ?: 0
            }
            19 -> {
                target as ListenerHolder
                // The listener runs only if one is set, but true is returned either way.
                target.listener?.invoke()
                return true
            }
            22 -> {
                target as NoArgCallback2
                target.invoke()
                return Unit
            }
            23 -> {
                val fragment = target as ChooseFastFragment
                // A null arguments bundle or an absent key means onboarding is not forced.
                return fragment.arguments?.getBoolean("IS_FORCING_ONBOARDING", false) ?: false
            }
            24 -> {
                val service = target as FastingLiveActivityService
                return AppPreferences(service.applicationContext)
            }
            25 -> {
                target as Ref.BooleanRef
                // Setting the shared BooleanRef lets any code holding the same ref see that this
                // callback has run.
                target.element = true
                return Unit
            }
            26 -> {
                target as FragmentFlagLambda
                target.invoke()
                return Unit
            }
            27 -> {
                target as ProviderHolder
                val instance: Any? = target.current()
                // The unwrapped provider value is cast to SnapshotValue, and any other type throws
                // ClassCastException.
                return ProviderResolver.unwrap(instance) as SnapshotValue
            }
            28 -> {
                val activity = target as RalveVelWithPhotoActivity
                // From API 33 (TIRAMISU) the extra is read through BundleArgs. Older versions use
                // the deprecated getSerializableExtra with a safe cast, so a missing or
                // differently typed extra gives null.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleArgs.getReportFoodArgs(activity.intent)
                } else {
                    @Suppress("DEPRECATION")
                    activity.intent.getSerializableExtra("ARGS_IS_FROM_REPORT_FOOD") as? RalveVelReportedData
                }
                return intent as RalveVelReportedData?
            }
            // Library kinds (Compose runtime-saveable, foundation overscroll, runtime snapshot observer).
            6, 20, 21 ->
                throw IllegalArgumentException("SwitchingFunction0: kind $kind is in SwitchingFunction0Pending.kt")
            else -> {
                // This is the fallback for every kind not matched above. The target must be an
                // ActionDispatcher, which is invoked before Unit is returned.
                target as ActionDispatcher
                target.invoke()
                return Unit
            }
        }
    }
}
