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
import app.node.NodeValues
import app.overscroll.EdgeEffectFactory
import app.overscroll.ListenerHolder
import app.overscroll.OverscrollConfig
import app.overscroll.OverscrollConfigNode
import app.overscroll.OverscrollLocals
import app.pointer.OffsetOwner
import app.progress.actions.ViewModelActionLambda
import app.saveable.BundleHolder
import app.saveable.DeferredValue
import app.snapshot.LockedQueue
import app.snapshot.ScopeMap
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

/**
 * One zero-argument callback whose behaviour is picked by kind. Target is cast to the type that
 * branch expects, so a kind paired with the wrong target throws ClassCastException when invoked,
 * not when constructed.
 */
class SwitchingFunction0(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as SettingsNotificationWaterFragment
                val list = ArrayList<String>()
                // Gives 24 entries, "1 …" through "24 …". Only the first one uses the singular
                // hour string.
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
                    // Both the sentinel check and isUnspecified must pass before the value is
                    // resolved; otherwise this returns null.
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
                // Only the night bits of uiMode are compared, so other mode flags do not change
                // the result.
                val isDarkMode =
                    (adapter.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                return isDarkMode
            }
            4 -> return AnimationSpecs.fromContext((target as CoroutineScope).coroutineContext)
            5 -> {
                val tracker = target as LongTracker
                // With no timer, the recorded elapsed time resets to 0 instead of keeping the
                // previous value.
                val elapsedMs = tracker.timer?.let { it.elapsed.value } ?: 0L
                tracker.lastElapsed = elapsedMs
                return Unit
            }
            6 -> {
                val deferred = target as DeferredValue
                val creator = deferred.saver
                // Saving before a value exists throws IllegalArgumentException with this message.
                val init = requireNotNull(deferred.value) { "Value should be initialized" }
                return creator.save(deferred, init)
            }
            7 -> {
                target as BundleHolder
                val provider = target.savedStateProvider ?: return null
                val saved =
                    bundleOf().apply { provider.writeTo(this) }
                // An empty bundle is reported as null, the same as a missing provider, so nothing
                // is kept for it.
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
                // Missing arguments and a missing key both read as false.
                return dialog.arguments?.getBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", false)
                    ?: false
            }
            12 -> {
                val button = target as Button
                button.alpha = 1.0f
                button.isEnabled = true
                return Unit
            }
            // Kinds 13 and 16 behave identically.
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
                // Gives 0 when there are no arguments. getInt also gives 0 for an absent key.
                return sheet.arguments?.getInt("ARGS_TYPE_FROM") ?: 0
            }
            19 -> {
                target as ListenerHolder
                // Reports true even when no listener is set.
                target.listener?.invoke()
                return true
            }
            20 -> {
                val key = OverscrollLocals.localConfig
                val node = target as OverscrollConfigNode
                val config = NodeValues.currentValueOf(node, key) as OverscrollConfig?
                node.config = config
                // The factory is rebuilt from each new config and cleared to null when none is
                // provided, so it always matches config.
                node.factory = config?.let {
                    EdgeEffectFactory(it.context, it.density, it.glowColor, it.drawPadding)
                }
                return Unit
            }
            21 -> {
                val owner = target as LockedQueue
                // Repeats until drainChanges reports nothing further, so changes queued during a
                // pass are delivered in another pass.
                do {
                    synchronized(owner.lock) {
                        // If onChanged calls back in on the same thread, it re-enters the lock but
                        // finds the flag set and does nothing, so notification never nests.
                        if (!owner.isNotifying) {
                            owner.isNotifying = true
                            try {
                                val maps = owner.scopeMaps
                                val content = maps.content
                                val size = maps.size
                                for (index in 0 until size) {
                                    val scopeMap = content[index] as ScopeMap
                                    val invalidated = scopeMap.invalidated
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // The final metadata word is never scanned and lastIndex is
                                    // the last group visited. With 3 words, groups 0 and 1 are
                                    // read.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // a group whose control bytes are all empty or deleted is skipped
                                            if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                                // For every group before lastIndex this is 8. For
                                                // group == lastIndex, inv(0) has its sign bit set,
                                                // giving 7.
                                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    // a control byte below 0x80 marks an occupied slot
                                                    if ((slots and 0xffL) < 0x80L) {
                                                        // Each metadata word covers 8 slots, so group 2,
                                                        // slot 3 maps to elements[19].
                                                        scopeMap.onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    slots = slots shr 8
                                                }
                                                // Only the last group yields a count below 8, so
                                                // this ends the scan after it.
                                                if (count != 8) break
                                            }
                                            if (group == lastIndex) break
                                            group++
                                        }
                                    }
                                    // Cleared after each map is walked, so every invalidation is
                                    // delivered once.
                                    invalidated.clear()
                                }
                            } finally {
                                // Reset in finally so an exception from onChanged does not leave
                                // later notifications permanently skipped.
                                owner.isNotifying = false
                            }
                        }
                    }
                } while (owner.drainChanges())
                return Unit
            }
            22 -> {
                target as NoArgCallback2
                target.invoke()
                return Unit
            }
            23 -> {
                val fragment = target as ChooseFastFragment
                return fragment.arguments?.getBoolean("IS_FORCING_ONBOARDING", false) ?: false
            }
            24 -> {
                val service = target as FastingLiveActivityService
                return AppPreferences(service.applicationContext)
            }
            25 -> {
                target as Ref.BooleanRef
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
                // Throws ClassCastException if the unwrapped provider value is not a
                // SnapshotValue.
                return ProviderResolver.unwrap(instance) as SnapshotValue
            }
            28 -> {
                val activity = target as RalveVelWithPhotoActivity
                // getSerializableExtra(String) is deprecated from API 33, so newer devices take
                // the BundleArgs route.
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleArgs.getReportFoodArgs(activity.intent)
                } else {
                    // A missing or differently typed extra becomes null through as?.
                    @Suppress("DEPRECATION")
                    activity.intent.getSerializableExtra("ARGS_IS_FROM_REPORT_FOOD") as? RalveVelReportedData
                }
                return intent as RalveVelReportedData?
            }
            else -> {
                // Every kind outside 0..28 lands here.
                target as ActionDispatcher
                target.invoke()
                return Unit
            }
        }
    }
}
