package app.dispatch4

import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import app.rive.runtime.kotlin.core.CDNAssetLoader
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.InternalAuthProvider
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsNotification.VelbeTixFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsResult.TeamsResultFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsSeetings.TeamsSettingsFragment
import org.json.JSONObject
import analytics.AnalyticsCollector
import analytics.PlaybackMetrics
import analytics.StoreFunction
import appcheck.AppCheckSource
import appcheckclient.AppCheckClient
import app.bottomsheet.BlankDialogFragment
import app.bottomsheet.EditFastTimeDialog
import app.bottomsheet.ExtraDialogFragment
import app.bottomsheet.FastDurationDialog
import app.bottomsheet.TimePickerFragment
import cloudcalls.AppCheckTokenContinuation
import cloudcalls.CallOptions
import cloudcalls.CloudFunctionsClient
import continuations.TaskContinuation
import eventstore.LocalEventStore
import app.fenvovan.FenvoVanFragment
import fenvovan.FenvoVanListFragment
import fenvovan.ReplacementListObserver
import fenvovan.ReplacementObserver
import footerbinding.FooterBinding
import guard.GuardedWork
import lambdas.MultiFunction
import meals.RepetitiveMealsFragment
import mediacodec.CodecInfo
import mediacodec.CodecScorer
import mediacodec.CodecUtil
import metrics.DropReason
import metrics.UploadMetrics
import metricsbuilder.UploadMetricsBuilder
import navmenu.ItemSelectedListener
import network.RequestError
import network.RequestErrorListener
import network.RequestListener
import playercore.MetadataInfo
import playercore.PlayerError
import playercore.PlayerListener
import playercore.TrackFormat
import playerstate.StateSnapshot
import playertext.TextCues
import playerutil.ListenerEvent
import recipes.RecipesReviewFragment
import scheduling.ContextScheduler
import scheduling.UploadRunner
import sizing.SizeUtils
import transportcontext.TransportTarget
import androidx.navigation.NavController

/**
 * Shared callback implementation: [kind] selects which behaviour each interface method runs,
 * [target] is the object the callback works on.
 */
class DispatchWrapper(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    ListenerEvent<Any?>,
    Continuation<Any?, Any?>,
    OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult>,
    RequestListener,
    ItemSelectedListener,
    RequestErrorListener,
    GuardedWork<Any?>,
    com.facebook.E_2,
    CodecScorer<Any?> {

    /**
     * The options argument is not kept. Only the client is stored, under kind 5.
     */
    constructor(client: CloudFunctionsClient, options: CallOptions) : this(client, 5)

    /**
     * The collector is not kept. Only the target and kind are stored.
     */
    constructor(collector: AnalyticsCollector, target: Any?, kind: Int) : this(target, kind)

    /**
     * Every branch returns the insets unchanged, so child views still receive them. Reassigning
     * layoutParams makes the view lay itself out again with the new margin.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            6 -> {
                val fragment = target as RecipesReviewFragment
                val bottomInsets = insets.getInsets(10)
                val root = fragment.binding!!.root as FrameLayout
                val params = root.layoutParams as FrameLayout.LayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(4.0f, bottomInsets.bottom)
                root.layoutParams = params
                val imeInsets = insets.getInsets(8)
                Log.d("RecipeReview", imeInsets.bottom.toString())
                // When the keyboard inset is zero the keyboard is hidden, so the input field gives
                // up focus. Otherwise the scroll is posted so that it runs after the pending
                // layout pass.
                if (imeInsets.bottom <= 0) {
                    (fragment.binding!!.inputField as EditText).clearFocus()
                } else {
                    val binding = fragment.binding!!
                    // Scrolls to the end once laid out, as MultiListener kind 3 does for the same sheet.
                    val scrollAction = Runnable { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
                    (binding.scrollView as NestedScrollView).post(scrollAction)
                }
                insets
            }

            7 -> {
                val fragment = target as VelbeTixFragment
                val systemBars = insets.getInsets(519)
                val headerLayout = fragment.binding!!.headerLayout as LinearLayout
                val params = headerLayout.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = SizeUtils.marginWithInset(10.0f, systemBars.top)
                headerLayout.layoutParams = params
                insets
            }

            14 -> {
                val fragment = target as TeamsResultFragment
                val systemBars = insets.getInsets(519)
                val titleText = fragment.binding!!.titleText as TextView
                val params = titleText.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = SizeUtils.marginWithInset(15.0f, systemBars.top)
                titleText.layoutParams = params
                insets
            }

            23 -> {
                val fragment = target as FastDurationDialog
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val contentLayout = fragment.binding!!.contentLayout as ConstraintLayout
                val params = contentLayout.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                contentLayout.layoutParams = params
                // Top padding follows the system bars. Bottom padding is forced to 0 because the
                // bottom gap comes from the margin set above, and adding both would double it.
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            24 -> {
                val fragment = target as TimePickerFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val titleText = fragment.binding!!.titleText as TextView
                val params = titleText.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                titleText.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            25 -> {
                val fragment = target as EditFastTimeDialog
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val saveButton = fragment.binding!!.saveButton as AppCompatButton
                val params = saveButton.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(60.0f, navigationBars.bottom)
                saveButton.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            26 -> {
                val fragment = target as BlankDialogFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val buttonsLayout = fragment.binding!!.buttonsLayout as LinearLayout
                val params = buttonsLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                buttonsLayout.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            27 -> {
                val fragment = target as ExtraDialogFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                val container = (fragment.binding!!.footer as FooterBinding).container as FrameLayout
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                container.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            28 -> {
                val fragment = target as RepetitiveMealsFragment
                val systemBars = insets.getInsets(519)
                val navigationBars = insets.getInsets(2)
                insets.isVisible(8)
                val actionButton = fragment.binding!!.actionButton as AppCompatButton
                val params = actionButton.layoutParams as ConstraintLayout.LayoutParams
                params.bottomMargin = SizeUtils.marginWithInset(15.0f, navigationBars.bottom)
                actionButton.layoutParams = params
                view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, 0)
                insets
            }

            else -> {
                val fragment = target as TeamsSettingsFragment
                val systemBars = insets.getInsets(519)
                val headerLayout = fragment.binding!!.headerLayout as LinearLayout
                val params = headerLayout.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = SizeUtils.marginWithInset(10.0f, systemBars.top)
                headerLayout.layoutParams = params
                insets
            }
        }
    }

    // 1 when the codec handles the format's MIME type (or its alternative) and supports the format, else 0.
    override fun score(codec: Any?): Int {
        // Both casts throw ClassCastException if the codec or target has another type.
        val codecInfo = codec as CodecInfo
        val format = target as TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        if ((mimeType == sampleMimeType || mimeType == CodecUtil.getAlternativeMimeType(format)) &&
            codecInfo.isProfileAndLevelSupported(format, false) &&
            codecInfo.isSizeSupported(format)
        ) {
            return 1
        }
        return 0
    }

    override fun onError(error: RequestError) {
        CDNAssetLoader.d(target as CDNAssetLoader, error)
    }

    override fun c(jsonObject: JSONObject?) {
        val userLastData = target as OnBoardingUserLastData
        if (jsonObject != null) {
            val personalData = userLastData.scaleData.foodData.activityData.personalData
            // A missing first_name or email becomes an empty string. A missing id makes getString
            // throw JSONException, which leaves the name and email already set. A null object
            // leaves the data unchanged.
            personalData.name = if (jsonObject.has("first_name")) jsonObject.getString("first_name") else ""
            personalData.email = if (jsonObject.has("email")) jsonObject.getString("email") else ""
            personalData.pictureURL =
                "https://graph.facebook.com/" + jsonObject.getString("id") + "/picture?type=large"
        }
    }

    override fun onItemSelected(item: MenuItem): Boolean {
        val navigator = target as NavController
        return com.facebook.appevents.n_2.T(item, navigator)
    }

    override fun execute(): Any? {
        return when (kind) {
            17 -> {
                val eventStore = target as LocalEventStore
                val metricsInit = UploadMetrics.initFlag
                val builder = UploadMetricsBuilder()
                builder.window = null
                builder.logSourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val metricsByLogSource = HashMap<Any?, Any?>()
                val database = eventStore.getDatabase()
                database.beginTransaction()
                // If the query or the cast throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the transaction back.
                val metrics = try {
                    val result = LocalEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        MultiFunction(eventStore, metricsByLogSource, builder, 12)
                    ) as UploadMetrics
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                metrics
            }

            18 -> {
                val eventStore = target as LocalEventStore
                // Events older than the configured age are removed. For example, a clock of
                // 100,000 ms and an age of 30,000 ms give a cutoff of 70,000, so only rows with
                // timestamp_ms below 70,000 go.
                val cutoff = eventStore.wallClock.getTime() - eventStore.config.eventCleanUpAge
                val database = eventStore.getDatabase()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    // The dropped counts are recorded per transport before the delete. Both
                    // statements use the same cutoff inside one transaction, so each recorded
                    // count matches the rows deleted for that transport.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            eventStore.recordLogEventDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed even if recording a drop throws, and the outer
                        // finally still ends the transaction.
                        cursor.close()
                    }
                    // Returns the number of deleted rows, which is 0 when nothing is older than
                    // the cutoff.
                    val rows = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    rows
                } finally {
                    database.endTransaction()
                }
                deleted
            }

            19 -> {
                val eventStore = (target as UploadRunner).clientHealthMetricsStore as LocalEventStore
                val database = eventStore.getDatabase()
                database.beginTransaction()
                try {
                    // Clearing the dropped counts and stamping the last upload time happen in one
                    // transaction, so either both are applied or neither is.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.wallClock.getTime()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }

            else -> {
                val contextScheduler = target as ContextScheduler
                @Suppress("UNCHECKED_CAST")
                val contexts = (contextScheduler.store as LocalEventStore)
                    .inTransaction(StoreFunction(4)) as Iterable<TransportTarget>
                // Each returned context is passed to the scheduler with 1 and false. An empty
                // result schedules nothing.
                for (context in contexts) {
                    contextScheduler.scheduler.schedule(context, 1, false)
                }
                null
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> (listener as PlayerListener).onTextCues(target as TextCues)
            1 -> (listener as PlayerListener).onInfoChanged((target as PlayerDispatch).player.currentInfo)
            2 -> (listener as PlayerListener).onMetadataChanged(target as MetadataInfo)
            3 -> (listener as PlayerListener).onStateChanged(target as StateSnapshot)
            8 -> (listener as PlaybackMetrics).pendingError = target as PlayerError
            else -> {
                val metrics = listener as PlaybackMetrics
                val droppedFrames = metrics.droppedFrames
                val stats = target as DecoderStats
                metrics.droppedFrames = droppedFrames + stats.droppedBufferCount
                metrics.playedFrames += stats.renderedBufferCount
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            10 -> {
                val fragment = target as FenvoVanFragment
                // Only a successful result (RESULT_OK, which is -1) reloads plan updates.
                // Cancelled or other results are ignored.
                if (result.resultCode == -1) {
                    val planData = fragment.mPlanViewmodel.planUpdates()
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    // The observer is bound to the view lifecycle owner rather than to the
                    // fragment itself.
                    planData.observe(viewLifecycleOwner, ReplacementObserver(fragment, 1))
                }
            }

            else -> {
                val fragment = target as FenvoVanListFragment
                if (result.resultCode == -1) {
                    val planData = fragment.mPlanViewmodel.planUpdates()
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    planData.observe(viewLifecycleOwner, ReplacementListObserver(fragment, 0))
                }
            }
        }
    }

    // Waits for the auth and App Check tokens, then builds the call context from both.
    override fun then(task: Task<Any?>): Any? {
        val contextProvider = (target as CloudFunctionsClient).contextProvider
        // A missing auth provider is replaced by a task already completed with null, so whenAll
        // below still completes.
        val authProvider = contextProvider.authProvider.get() as InternalAuthProvider?
        val executor = contextProvider.executor
        val authTokenTask: Task<*> = if (authProvider == null) {
            Tasks.forResult<Any?>(null)
        } else {
            // false asks for the current token without forcing a refresh.
            authProvider.getAccessToken(false).continueWith(executor, TaskContinuation(10))
        }
        val appCheckSource = contextProvider.appCheckProvider.get() as AppCheckSource?
        val appCheckTask: Task<*> = if (appCheckSource == null) {
            Tasks.forResult<Any?>(null)
        } else {
            // The !! throws if getToken returns null.
            val tokenTask = (appCheckSource as AppCheckClient).getToken(false)!!
            tokenTask.onSuccessTask(executor, AppCheckTokenContinuation(contextProvider))
        }
        // The context is built only when both tasks succeed. If either fails, the returned task
        // fails as well. The incoming task's own result is not read.
        return Tasks.whenAll(authTokenTask, appCheckTask)
            .onSuccessTask(executor, MultiFunction(authTokenTask, contextProvider, appCheckTask, 8))
    }
}
