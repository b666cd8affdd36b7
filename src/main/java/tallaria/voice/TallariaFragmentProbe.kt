/*
 * Returns Any? from a no-argument call, so each caller has to cast the result to what its variant
 * produces. The boolean variants read one flag from the dialog's arguments and fall back to false
 * when the arguments or the key are absent. Variant 3 yields a Meal or null. The other variants
 * start work on the dialog: observing the user, opening the system settings, or opening the
 * premium screen, and they return Unit.
 */
package tallaria.voice

import android.content.Intent
import android.net.Uri
import android.os.Build
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import extensions.getSerializableMeal
import utils.ViewUtils

// Reads the dialog's arguments or performs one of its deferred actions, chosen by variant
class TallariaFragmentProbe(
    private val fragment: TallariaVoiceDialog,
    private val variant: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val data = fragment.mPlanViewmodel.getUserLiveData()
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                // Uses viewLifecycleOwner, so this must run while the dialog has a view; the
                // observer is removed when the view is destroyed.
                data.observe(viewLifecycleOwner, TallariaStateObserver(fragment, 0))
                return Unit
            }
            1 -> {
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", fragment.requireContext().packageName, null)
                )
                // The settings screen's return is delivered to settingsLauncher's callback.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                fragment.settingsLauncher.launch(intent, null)
                return Unit
            }
            // Null arguments or a missing key both yield false; the same applies to variants 4 to
            // 7.
            2 -> return fragment.arguments?.getBoolean(
                "ARGS_IS_FROM_PLAN_FRAGMENT",
                false
            ) ?: false
            3 -> {
                val args = fragment.arguments ?: return null
                // API 33 and above use the getSerializableMeal extension. Older releases use the
                // deprecated getSerializable on ARGS_MEAL, where the safe cast gives null for a
                // missing value or one of the wrong type.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getSerializableMeal()
                else @Suppress("DEPRECATION") args.getSerializable("ARGS_MEAL") as? Meal
            }
            4 -> return fragment.arguments?.getBoolean(
                "ARGS_IS_FROM_PLANNER_TUTORIL",
                false
            ) ?: false
            5 -> return fragment.arguments?.getBoolean(
                "ARGS_IS_FROM_ADDING_BUTTON_TALLARIA",
                false
            ) ?: false
            6 -> return fragment.arguments?.getBoolean(
                "ARGS_ADD_INGRIDIENTS_TO_RECIPE",
                false
            ) ?: false
            7 -> return fragment.arguments?.getBoolean(
                "IS_FRAGMENT",
                false
            ) ?: false
            else -> {
                ViewUtils.openPremiumScreen(fragment, null, null, "TALLARIA_VOICE", 7)
                return Unit
            }
        }
    }
}
