/*
 * Runs one context-bound action chosen by classId and returns its result. Some kinds start an
 * activity or a VIEW intent and return Unit; others build and return an AppContextHolder, or the
 * CDNAssetLoader value, for the context. Kinds 4 and 5 throw IllegalArgumentException instead of
 * acting.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.core.AppContextHolder
import app.rive.runtime.kotlin.core.CDNAssetLoader
import app.subscription.ManagedSubscription
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity

/** Zero-argument callback bound to a [Context]; [classId] selects the action. */
class ContextActionLambda2(val context: Context, val classId: Int) : () -> Any? {

    /**
     * Builds the kind 6 callback, which opens the subscription management page.
     */
    constructor(context: Context, subscription: ManagedSubscription) : this(context, 6)

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse("https://calendar.google.com/calendar/u/0/appointments/schedules/SCHEDULE_ID")
                // The booking page opens only when some app resolves the VIEW intent; otherwise
                // nothing happens and Unit is still returned.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
                return Unit
            }
            1 -> return AppContextHolder(context)
            2 -> {
                val intent = Intent(context, OnBoardingActivity::class.java)
                intent.putExtra("ARGS_IS_FORCING_GO_TO_PLANNER_TUTORIAL", true)
                intent.putExtra("ARGS_IS_FROM_PLAN_FRAGMENT", true)
                context.startActivity(intent)
                return Unit
            }
            3 -> return AppContextHolder(context)
            // Kinds 4 and 5 are library code (Firebase Sessions data-store files): see ContextActionLambda2Pending.kt.
            4, 5 -> throw IllegalArgumentException("ContextActionLambda2: kind $classId is in ContextActionLambda2Pending.kt")
            6 -> {
                // Unlike kind 0, this intent is started without a resolveActivity check, so
                // startActivity throws if no app handles the link.
                context.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("https://apps.apple.com/account/subscriptions"))
                )
                return Unit
            }
            7 -> return CDNAssetLoader.c(context)
            8 -> return AppContextHolder(context)
            9 -> return AppContextHolder(context)
            10 -> return AppContextHolder(context)
            else -> return AppContextHolder(context)
        }
    }
}
