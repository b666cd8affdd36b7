/*
 * StateHolder keeps three untyped slots (first, second, third), and each constructor fills them
 * for one role. The methods that serve a role cast the slots back to the types they expect. The
 * roles are: forwarding client-stream calls to a call's executor; building WorkRequests; encoding
 * objects by class; a lazily computed value; a per-thread value table; a cached locale list;
 * reflective method lookup and invocation on sockets; a line reader with one line of lookahead;
 * choosing a media extractor; a future callback; and coroutine helpers that write user data,
 * preferences and analytics events. Calling a method on an instance built for another role fails
 * with a ClassCastException or NullPointerException at the first cast.
 */
package app.draleto.support

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.LocaleList
import android.util.Log
import androidx.work.OverwritingInputMerger
import app.account.changeprovider.ValueFactory
import app.args.ArgumentRange
import app.collection.GroupMetadata
import app.collection.ObjectMap
import app.collection.ObjectSet
import app.config.LoaderOptions
import app.data.handlers.CancelTask
import app.data.handlers.ClientStream
import app.data.handlers.ClientStreamState
import app.data.handlers.ClosingListener
import app.data.handlers.HalfCloseTask
import app.data.handlers.StartStreamTask
import app.database.migrations.AppPreferences
import app.descriptors.ClassifierDescriptor
import app.encoding.EncodingException
import app.encoding.ObjectEncoder
import app.extractor.Extractor
import app.extractor.ExtractorInput
import app.extractor.ExtractorRegistry
import app.fallback.FallbackEncoder
import app.futures.FutureCallback
import app.healthconnect.UserSession
import app.healthconnect2.AttributionRepository
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.LogEventTracker
import app.healthconnect2.UserRepository
import app.image.ImageHolder
import app.insight.TimeoutDiagnostics
import app.language.SaveLanguageBlock
import app.listener.ListenerDispatcher
import app.listener.ListenerItem
import app.loader.LoadListener
import app.loader.Loader
import app.locale.LocaleItem
import app.locale.LocaleListCompat
import app.lock.LockHolder
import app.meal.sync.UploadDailyRecordsManyDays
import app.mediautil.ExtractorUtil
import app.mediautil.PlatformInfo
import app.multi.MultiAdapter
import app.params.ValueParam
import app.player.ParserException
import app.player.TrackOutput
import app.provider.ComponentProvider
import app.request.Request
import app.rpc.CallStatus
import app.rpc.Metadata2
import app.rpc.MethodType
import app.rpc.StatusCode
import app.serialization.ObjectWriter
import app.text.StringSizes
import app.trace.Tracing
import app.ui.AppConstants2
import app.ui.compose2.EditPlanItem
import app.ui.screens.syncDailyRecords
import app.ui.util.ComponentConfig
import app.ui.util.ComponentFactory
import app.ui.util.ComponentImpl
import app.ui.util.ComponentSettings
import app.upstream.DataSource
import app.util3.AppUtils
import app.value.ComposableInvoker
import app.value.NoValueMarker
import app.value.ValueTable
import app.weight.data.DateUtils
import app.work.BackoffPolicy
import app.work.Constraints
import app.work.ContentUriTriggers
import app.work.WorkRequest
import app.workspec.WorkSpec
import com.dalrivo.technologies.Draleto.refactor.data.local.models.OtherCardPreference
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The three slots have no fixed meaning, so the constructor that built an instance decides which
 * methods can run on it. The overridden stream, provider and callback methods expect the slot
 * contents described at each method.
 */
class StateHolder(
    var first: Any?,
    var second: Any?,
    var third: Any?
) : FutureCallback<Void>, ComponentProvider, ClientStream {
    /**
     * Reads the call state from third and hands a StartStreamTask carrying the headers to that
     * call's executor, so the stream starts on the executor instead of inline.
     */
    override fun startStream(headers: Metadata2) {
        val call = third as ClientStreamState
        Tracing.traceTask()
        val tag = call.tag
        Tracing.attachTag()
        Tracing.linkOut()
        call.executor.execute(StartStreamTask(this, headers))
    }

    /**
     * Unary and server-streaming methods send only one request, so for them this does nothing.
     * Every other method type gets a HalfCloseTask queued on the call's executor.
     */
    override fun halfClose() {
        val call = third as ClientStreamState
        val methodType = call.method.type as MethodType
        if (methodType !== MethodType.UNARY && methodType !== MethodType.SERVER_STREAMING) {
            Tracing.traceTask()
            Tracing.attachTag()
            Tracing.linkOut()
            call.executor.execute(HalfCloseTask(this))
        }
    }

    /**
     * Closing goes through notifyCancelled, which may rewrite the status and trailers before the
     * close task is queued.
     */
    override fun closeWithStatus(status : CallStatus, listener: ClosingListener, headers: Metadata2) {
        Tracing.traceTask()
        val tag = (third as ClientStreamState).tag
        Tracing.attachTag()
        notifyCancelled(status, headers)
    }

    /**
     * Wraps the message in a task and queues it on the same executor as startStream, so messages
     * keep their submission order relative to the start when that executor runs tasks in order.
     */
    override fun writeMessage(message: MultiAdapter) {
        val call = third as ClientStreamState
        Tracing.traceTask()
        val tag = call.tag
        Tracing.attachTag()
        Tracing.linkOut()
        call.executor.execute(StartStreamTask(this, message))
    }

    /**
     * Used for reflective lookup: getMethod reads first as the required return type, second as the
     * method name and third as the parameter types. The parameters here are typed differently from
     * what getMethod casts them to.
     */
    constructor(
        argumentRange: ArgumentRange,
        parameterLists: Array<List<*>>?,
        method: Method?
    ) : this(first = argumentRange, second = parameterLists, third = method)

    constructor(
        classifierDescriptor: ClassifierDescriptor,
        arguments: List<*>,
        outerType: StateHolder?
    ) : this(first = classifierDescriptor, second = arguments, third = outerType)

    /**
     * Builder setup: a random id in first, a WorkSpec keyed by that id's string in second, and in
     * third a tag set seeded with the worker's class name. The spec's input merger is set to the
     * overwriting merger, so on merge a later value for a key replaces an earlier one.
     */
    constructor(workerClass: Class<*>) : this(first = null, second = null, third = null) {
        val tags = HashSet<String>()
        third = tags
        first = UUID.randomUUID()
        second = WorkSpec((first as UUID).toString(), workerClass.name)
        tags.add(workerClass.name)
        (second as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.name
    }

    // The kind selects which set of fields is prepared.
    constructor(kind: Int, flag: Boolean) : this(first = null, second = null, third = null) {
        // Kind 25 prepares the per-thread table used by getLocalValue and updateValue. Kind 26
        // prepares only the lock that currentLocales needs. Kind 16 and any other value fill all
        // three slots with their own objects.
        when (kind) {
            16 -> {
                val libraryLoader = AppUtils()
                val options = LoaderOptions()
                first = HashSet<String>()
                second = libraryLoader
                third = options
            }
            25 -> {
                // The table starts empty and is replaced as a whole through the AtomicReference.
                // The plain object in second is the monitor that updateValue locks for writes.
                first = AtomicReference(ComposableInvoker.EMPTY_TABLE)
                second = Any()
            }
            // first and second stay null, so the first currentLocales call sees no cached list and
            // builds one.
            26 -> third = LockHolder(0)
            else -> {
                first = ObjectMap(16)
                GroupMetadata.EMPTY_GROUP
                second = ObjectSet()
                third = LockHolder(0)
            }
        }
    }

    /**
     * The order is reversed on storage: the listener goes into first and the loader into third.
     */
    constructor(
        loader: Loader?,
        request: Request?,
        listener: LoadListener?
    ) : this(first = listener, second = request, third = loader)

    /**
     * third starts null and serves as the lookahead line for hasNextLine and nextLine.
     */
    constructor(
        pendingLines: ArrayDeque<String>?,
        reader: BufferedReader?
    ) : this(first = reader, second = pendingLines, third = null)

    constructor() : this(first = null, second = null, third = null)

    // Returns a request for the current spec, then copies the spec under a fresh id so the builder can be reused.
    fun buildWorkRequest(): WorkRequest {
        val id = first as UUID
        val spec = second as WorkSpec
        val tags = third as HashSet<String>
        val workRequest = WorkRequest()
        workRequest.id = id
        workRequest.workSpec = spec
        workRequest.tags = tags
        // Only content URI triggers, battery-not-low, charging and device-idle count here. Network
        // type and storage-not-low are left out, which matches the message thrown below.
        val constraints: Constraints = spec.constraints
        val hasConstraints: Boolean =
            constraints.contentUriTriggers.triggers.size > 0 || constraints.requiresBatteryNotLow ||
                constraints.requiresCharging || constraints.requiresDeviceIdle

        val currentSpec = second as WorkSpec
        // Expedited specs are checked only at build time. For example, an expedited spec with
        // requiresCharging set, or with initialDelay 1000, throws instead of producing a request.
        if (currentSpec.expedited) {
            if (hasConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (currentSpec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }

        // The returned request keeps the old id and spec objects, and the builder moves on to a
        // new id and a copied spec. Because third is not replaced, the request and this builder
        // still share one tag set.
        first = UUID.randomUUID()
        WorkSpec.TAG
        val source = second as WorkSpec
        // Defaults are written first and then overwritten by the copied fields, so only fields
        // that are not copied keep a default.
        val workSpec = WorkSpec()
        workSpec.state = 1
        workSpec.input = BackoffPolicy.EMPTY
        workSpec.output = BackoffPolicy.EMPTY
        workSpec.constraints = Constraints.NONE
        workSpec.backoffPolicy = 1
        workSpec.backoffDelayDuration = 30000L
        workSpec.scheduleRequestedAt = -1L
        workSpec.outOfQuotaPolicy = 1
        workSpec.id = source.id
        workSpec.workerClassName = source.workerClassName
        workSpec.state = source.state
        workSpec.inputMergerClassName = source.inputMergerClassName
        workSpec.input = BackoffPolicy(source.input)
        workSpec.output = BackoffPolicy(source.output)
        workSpec.initialDelay = source.initialDelay
        workSpec.intervalDuration = source.intervalDuration
        workSpec.flexDuration = source.flexDuration
        val sourceConstraints = source.constraints
        // Constraint fields are copied one by one into a new Constraints object. The
        // contentUriTriggers object, however, is assigned by reference, so both specs share it.
        val constraintsCopy = Constraints(0)
        constraintsCopy.requiredNetworkType = 1
        constraintsCopy.triggerContentUpdateDelay = -1L
        constraintsCopy.triggerMaxContentDelay = -1L
        constraintsCopy.contentUriTriggers = ContentUriTriggers()
        constraintsCopy.requiresCharging = sourceConstraints.requiresCharging
        constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle
        constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType
        constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow
        constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow
        constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers
        workSpec.constraints = constraintsCopy
        workSpec.runAttemptCount = source.runAttemptCount
        workSpec.backoffPolicy = source.backoffPolicy
        workSpec.backoffDelayDuration = source.backoffDelayDuration
        workSpec.periodStartTime = source.periodStartTime
        workSpec.minimumRetentionDuration = source.minimumRetentionDuration
        workSpec.scheduleRequestedAt = source.scheduleRequestedAt
        workSpec.expedited = source.expedited
        workSpec.outOfQuotaPolicy = source.outOfQuotaPolicy

        // Re-keying the copy with the new UUID means the next buildWorkRequest call yields a
        // request with a different id.
        second = workSpec
        workSpec.id = (first as UUID).toString()

        return workRequest
    }

    /**
     * A CANCELLED status is turned into DEADLINE_EXCEEDED when the call had a deadline that has
     * already expired. The timeout diagnostics are appended to the description and the trailers
     * are replaced with empty ones. Any other status, or a cancel before the deadline, passes
     * through unchanged to the CancelTask on the call's executor.
     */
    fun notifyCancelled(status: CallStatus, trailers: Metadata2) {
        val call = third as ClientStreamState
        val deadline = call.callOptions.deadline

        var statusInner = status
        var trailersInner = trailers

        if (status.code === StatusCode.CANCELLED && deadline != null && deadline.isExpired()) {
            val diagnosticsCaptureTimeout = TimeoutDiagnostics(1)
            call.stream.appendTimeoutInsight(diagnosticsCaptureTimeout)
            statusInner = CallStatus.DEADLINE_EXCEEDED.withDescription(
                "ClientCall was cancelled at or after deadline. " + diagnosticsCaptureTimeout
            )
            trailersInner = Metadata2()
        }

        Tracing.linkOut()
        val closeTask = CancelTask(this, statusInner, trailersInner)
        call.executor.execute(closeTask)
    }

    /**
     * first holds object encoders by class, second holds value encoders and third holds the
     * fallback encoder. A null object writes nothing. The lookup uses the exact runtime class, so
     * a subclass without its own entry throws EncodingException even when its superclass has one.
     */
    fun encodeTo(obj: Any?, out: ByteArrayOutputStream) {
        ObjectWriter.DEFAULT_ENCODER
        val valueEncoders = this.second as HashMap<Class<*>, Any>
        val objectEncoders = this.first as HashMap<Class<*>, Any>
        val fallbackEncoder = this.third as FallbackEncoder
        val writer = ObjectWriter(out, objectEncoders, valueEncoders, fallbackEncoder)
        if (obj == null) {
            return
        }
        val encoder = objectEncoders[obj.javaClass] as ObjectEncoder<Any>?
            ?: throw EncodingException("No encoder for " + obj.javaClass.toString())
        encoder.encode(obj, writer)
    }

    /**
     * Synchronized so that concurrent callers run the factory in first at most once with the
     * parameter in third. After a non-null result is stored in second, later calls return at once.
     * A null result leaves second null, so the next call runs the factory again.
     */
    @Synchronized
    fun ensureInitialized() {
        if (this.second == null) {

            this.second =
                (this.first as ValueFactory?)!!.apply(this.third as ValueParam)
        }

    }

    /**
     * The main thread's value sits directly in third. Other threads look up their thread id in the
     * current table, and a thread that never stored a value gets null. Reads take no lock because
     * the table is published through the AtomicReference.
     */
    fun getLocalValue(): Any? {
        val threadId: Long = ComposableInvoker.currentThreadId()
        if (threadId == NoValueMarker.mainThreadId) {
            return this.third
        }

        val table: ValueTable = (this.first as AtomicReference<ValueTable>).get()
        val index: Int = table.indexOf(threadId)
        return if (index >= 0) table.values[index] else null
    }

    /**
     * Caches a LocaleListCompat in second and remembers in first the LocaleList it was built from.
     * The comparison is by identity, so a new but equal default LocaleList also causes a rebuild.
     * Access is serialized on the LockHolder in third.
     */
    fun currentLocales(): LocaleListCompat {
        val targetLocales: LocaleList = LocaleList.getDefault()
        synchronized(this.third as LockHolder) {
            val current = this.second as LocaleListCompat?
            if (current == null || targetLocales !== this.first as LocaleList?) {
                val size = targetLocales.size()
                val localeItems: MutableList<LocaleItem> =
                    ArrayList(size)
                var index = 0
                while (index < size) {
                    localeItems.add(LocaleItem(targetLocales.get(index)))
                    ++index
                }

                val compat = LocaleListCompat(localeItems)

                this.first = targetLocales
                this.second = compat
                return compat
            } else {
                return current
            }
        }
    }

    /**
     * Looks up a public method by the name in second and the parameter types in third. If first
     * holds a return type, a method whose return type cannot be assigned to it is rejected. For
     * example, with first = String and a method returning Object, the result is null.
     */
    fun getMethod(c: Class<*>): Method? {
        val method = findPublicMethod(c, this.second as String, this.third as Array<Class<*>>)
        if (method != null) {
            val returnType = this.first as Class<*>?
            if (returnType != null && !returnType.isAssignableFrom(method.returnType)) {
                return null
            }
        }
        return method
    }

    /**
     * System.mapLibraryName turns the base name into the platform file name, such as lib plus the
     * name plus .so on Android. The file is placed in the app's private directory obtained through
     * getDir with mode 0; the file itself is not created.
     */
    fun getNativeLibraryFile(appContext: Context): File {
        val libName : String
        libName = System.mapLibraryName("rive-android")

        return File(appContext.getDir("lib",0), libName)
    }

    // Queued lines are handed out first; lines read from the reader are trimmed and blank ones skipped.
    fun hasNextLine(): Boolean {
        // A non-null third means a line is already waiting, so repeated calls return true without
        // consuming it.
        if (this.third == null) {
            val pendingLines = this.second as ArrayDeque<String>
            if (!pendingLines.isEmpty()) {
                // Queued lines are handed out as they are, without trimming or blank checks.
                this.third = pendingLines.poll()
                return true
            }
            // Reads until a line is non-empty after trimming. At end of stream third becomes null
            // and false is returned. Example: with the lines "  ", "" and " a " left, third ends
            // as "a".
            do {
                val read = (this.first as BufferedReader).readLine()
                this.third = read
                if (read == null) {
                    return false
                }
                val line = read.trim()
                this.third = line
            } while (line.isEmpty())
        }
        return true
    }

    /**
     * third is replaced with a new input on every call, while an extractor already chosen in
     * second is kept and only initialized again on the output.
     */
    fun initExtractor(
        dataSource: DataSource,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: TrackOutput
    ) {
        val input = ExtractorInput(dataSource, position, length)
        this.third = input
        if (this.second != null) {
            return
        }
        // Builds the candidate list while holding the registry's monitor.
        val extractors: Array<Extractor> = synchronized(this.first as ExtractorRegistry) {
            val list = ArrayList<Extractor>(14)
            val contentTypes = responseHeaders["Content-Type"]
            val headerFileType = ExtractorUtil.inferFileTypeFromMimeType(
                if (contentTypes != null && !contentTypes.isEmpty()) contentTypes[0] else null
            )
            if (headerFileType != -1) {
                ExtractorRegistry.addExtractors(list, headerFileType)
            }
            val uriFileType = ExtractorUtil.inferFileTypeFromUri(uri)
            if (uriFileType != -1 && uriFileType != headerFileType) {
                ExtractorRegistry.addExtractors(list, uriFileType)
            }
            val fileTypeOrder = ExtractorRegistry.FILE_TYPE_ORDER
            // Candidates are ordered from the Content-Type header type, then the URI type, then
            // the remaining entries of the fixed order, skipping types already added. Example:
            // header type A and URI type B give A, B, then every other type.
            for (i in 0 until 14) {
                val fileType = fileTypeOrder[i]
                if (fileType != headerFileType && fileType != uriFileType) {
                    ExtractorRegistry.addExtractors(list, fileType)
                }
            }
            list.toTypedArray()
        }
        // A single candidate is used without sniffing. With several, the first one whose sniff
        // accepts the input wins.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.second = extractor
                        break
                    }
                } catch (e: EOFException) {
                    // Running out of input while sniffing means this extractor cannot read the stream.
                } finally {
                    // A sniff that did not select its extractor must leave the input at the start
                    // position. Resetting the peek position makes each following extractor sniff
                    // from the start.
                    ExtractorUtil.checkState(this.second != null || input.position == position)
                    input.peekPosition = 0
                }
            }
            // When no extractor accepted the input, the message lists every candidate's simple
            // class name joined by ", ", and a ParserException is thrown.
            if (this.second == null) {
                PlatformInfo.sdkInt
                val builder = StringBuilder()
                for (i in extractors.indices) {
                    builder.append(extractors[i].javaClass.simpleName)
                    if (i < extractors.size - 1) {
                        builder.append(", ")
                    }
                }
                val names = builder.toString()
                val capacity = StringSizes.capacity(58, names)
                val message = StringBuilder(capacity).append("None of the available extractors (").append(names)
                    .append(") could read the stream.").toString()
                throw ParserException(message, null, false, 1)
            }
        } else {
            // Only one candidate exists, so it is chosen without sniffing.
            this.second = extractors[0]
        }
        (this.second as Extractor).init(output)
    }

    companion object {
        /**
         * The modifiers bit 1 is java.lang.reflect.Modifier.PUBLIC. For a non-public class the
         * search moves to its superclass; for a public class the method is taken from getMethod
         * only if it is public itself. The result is null when the search runs past the top of the
         * hierarchy or the name and parameter types do not match.
         */
        fun findPublicMethod(
            c: Class<*>?,
            methodName: String,
            parameterTypes: Array<Class<*>>
        ): Method? {
            if (c == null) {
                return null
            } else {
                try {
                    return if ((c.modifiers and 1) == 0) {
                        findPublicMethod(c.superclass, methodName, parameterTypes)
                    } else {
                        val method: Method = c.getMethod(methodName, *parameterTypes)
                        (if ((method.modifiers and 1) != 0) method else null)
                    }
                } catch (e: NoSuchMethodException) {
                    return null
                }
            }
        }

        /**
         * Uses Locale.US so that number formatting does not follow the device locale.
         */
        fun logFormatted(format: String, vararg args: Any?) {
            val locale: Locale? = Locale.US
            String.format(locale!!, format, *args)
        }
    }

    /**
     * The main thread writes third without locking. Other threads lock second: they either
     * overwrite their existing slot in the table or publish a new table from withValue that
     * includes their id. This keeps updates serialized while getLocalValue reads without a lock.
     */
    fun updateValue(value: Any?) {
        val threadId: Long = ComposableInvoker.currentThreadId()
        if (threadId == NoValueMarker.mainThreadId) {
            this.third = value
        } else {
            synchronized(this.second!!) {
                val valueTable: ValueTable = (this.first as AtomicReference<ValueTable>).get()
                val index : Int = valueTable.indexOf(threadId)
                if (index >= 0) {
                    valueTable.values[index] = value
                } else {
                    (this.first as AtomicReference<ValueTable>).set(
                        valueTable.withValue(value, threadId)
                    )
                }
            }
        }
    }

    /**
     * first and second are both providers, and third's payload supplies the settings whose context
     * goes into the ComponentImpl together with the config built by first.
     */
    override fun createHelper(): Any {
        val config = (this.first as ComponentProvider).createHelper()
        val factory = (this.second as ComponentProvider).createHelper() as ComponentFactory
        val context = ((this.third as MultiAdapter).payload as ComponentSettings).context
        return ComponentImpl(config as ComponentConfig, context)
    }

    /**
     * Clears the pending request, then releases every listener in first through the dispatcher in
     * second and empties the list, so nothing is released twice.
     */
    override fun onFailure(t: Throwable) {
        (this.third as ImageHolder).pendingRequest = null
        val arrayList = this.first as ArrayList<ListenerItem>
        if (!arrayList.isEmpty()) {
            val arrayListIterator = arrayList.iterator()
            while (arrayListIterator.hasNext()) {
                val mListenerItem = arrayListIterator.next()
                (this.second as ListenerDispatcher).release(mListenerItem)
            }
            arrayList.clear()
        }
    }

    /**
     * On success only the pending request is cleared, and the listener list is left as it is.
     */
    override fun onSuccess(result: Void?) {
        (this.third as ImageHolder).pendingRequest = null
    }

    /**
     * Logs the scan with the stored user's country and freelancer flag. When force is true it
     * returns right after logging and skips the attribution sync. A missing user makes the
     * non-null assertion throw, and the catch prints that exception like any other.
     */
    suspend fun syncUserCountry(ocrCodes: String, force: Boolean) {
        try {
            val db = this.third as UserRepository
            val definitionCall = db.getUser()!!
            val tracker = this.first as LogEventTracker
            val freelancer = definitionCall.isFreelancer
            val country = definitionCall.country
            tracker.logFoodScan(
                ocrCodes,
                country,
                force,
                freelancer
            )

            if (force) {
                return
            }
            (this.second as AttributionRepository).sync(ocrCodes)

        } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * A null user skips the counter, and a non-premium user has the free-log counter raised by
     * one, for example from 3 to 4. SharedPreferences.apply updates memory at once, so the re-read
     * passed to logCounter already sees 4. The event is logged in every case.
     */
    suspend fun logAddFoodEvent(regulatItem: Food, tabTitle : String, tabIndex : Int, tabRef:  Boolean, isBarcode: Boolean, isVerified : Boolean, categoryType : String, photo: String?, id: String?, position: Int?) {
        val foodItem: MealItem = regulatItem
        val user = (this.third as UserRepository).getUser()

        if (user != null && !user.isPremium) {
            val appPreferences = this.second as AppPreferences
            val freeLogsPaywall = appPreferences.getFreeLogsPaywall() + 1
            val editor = appPreferences.prefs.edit()
            editor.putInt("freeLogsPaywall", freeLogsPaywall)
            editor.apply()
            DateUtils.logCounter(
                (this.second as AppPreferences).getFreeLogsPaywall(),
                "FREELOGSPAYWALL ",
                "FREELOGS_PAYWALL"
            )
        }

        val tracker = this.first as LogEventTracker
        try {
            val bundle = Bundle()
            bundle.putInt("method", tabIndex)
            if (foodItem is Food) {
                bundle.putString("objectId", foodItem.objectId)
            }
            bundle.putBoolean("isFavorite", tabRef)
            bundle.putBoolean("isBarcode", isBarcode)
            bundle.putBoolean("isVerified", isVerified)
            bundle.putString("name", categoryType)
            bundle.putBoolean("premium", LogEventTracker.isPremium())
            // The brand is added only when it is non-empty, and the track id and position only
            // when present.
            if (photo != null && photo.length > 0) {
                bundle.putString("brand", photo)
            }
            if (id != null) {
                bundle.putString("trackID", id)
            }
            if (position != null) {
                bundle.putInt("searchResultPosition", position)
            }
            val sessionUser = UserSession.currentUser
            // The session flag picks the event name: addFoodTest when it is set, otherwise
            // addFood, with the same bundle.
            if (sessionUser != null && sessionUser.isGeneralSearchReloaded) {
                Log.d("logEvent", "---------- log event addFoodTest " + bundle + " ==============")
                tracker.getAnalytics().logEvent(bundle, "addFoodTest")
            } else {
                Log.d("logEvent", "---------- log event setAddFood " + bundle + " ==============")
                tracker.getAnalytics().logEvent(bundle, "addFood")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the user, then starts SaveLanguageBlock on an IO scope without waiting for it. If the
     * stored last action equals one specific value, it is replaced with build_meal. Finally the
     * databaseLanguage field is written through updateFields.
     */
    suspend fun saveDatabaseLanguage(userFirstName : User) {
        try {
            println("saving databaselanguage " + userFirstName.databaseLanguage )
            (this.first as UserRepository).saveUser(userFirstName)

            CoroutineScope(Dispatchers.IO).launch(block = SaveLanguageBlock(this, null))

            val switchWorkRequest = (this.second as AppPreferences)
                .getLastActionDatabase()
            AppConstants2.loaderOptions

            if (switchWorkRequest == "tallaria_voice") {
                (this.second as AppPreferences)
                    .setLastActionDatabase("build_meal")
            }

            val value = Pair("databaseLanguage", userFirstName.databaseLanguage)
            (this.first as UserRepository).updateFields(
                hashMapOf(
                    value
                )
            )
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Each item's list index becomes its position, so items [a, b] become preferences with
     * positions 0 and 1. A user without preferences makes the method return without writing
     * anything.
     */
    suspend fun updatePreferences(listEditPlan: List<EditPlanItem>) {
        try {
            val db = this.first as UserRepository
            val definitionCall = db.getUser()!!
            val newPreferencesList = listEditPlan.mapIndexed { index, item ->
                OtherCardPreference(
                    item.id,
                    item.isActive,
                    index
                )
            }

            val newPreferences = definitionCall.preferences
                ?.copy(otherCardsPreferences = newPreferencesList)
                ?: return
            // Actualiza el usuario usando lista
            val updatedUser = definitionCall.copy(preferences = newPreferences)

            val preferencesMap = hashMapOf(
                Pair("otherCardsPreferences", updatedUser.preferences?.otherCardsPreferences)
            )

            (this.first as UserRepository).dao.updatePreferences(
                newPreferences.toModel()
            )

            (this.second as DailyRecordRepository2).syncDailyRecords(
                updatedUser,
                Date(),
                true
            )

            // The upload is launched on a new IO scope and not awaited, so this method can return
            // before the preferences reach the server.
            CoroutineScope(Dispatchers.IO).launch(block = UploadDailyRecordsManyDays(this, preferencesMap, null))

        } catch (e: Exception){
            DateUtils.logError(e, e)
        }
    }

    /**
     * A missing method raises an AssertionError naming the method. IllegalAccessException is
     * wrapped the same way, while InvocationTargetException propagates to the caller.
     */
    fun invoke(socket: SSLSocket, vararg args: Any?): Any? {
        val method = getMethod(socket.javaClass)
            ?: throw AssertionError("Method " + (this.second as String) + " not supported for object " + socket)
        try {
            return method.invoke(socket, *args)
        } catch (e: IllegalAccessException) {
            val error = AssertionError("Unexpectedly could not call: $method")
            error.initCause(e)
            throw error
        }
    }

    /**
     * A missing or inaccessible method is silently skipped. An exception thrown by the invoked
     * method is rethrown directly when it is a RuntimeException, and otherwise wrapped in an
     * AssertionError.
     */
    fun invokeOptionalWithoutCheckedException(socket: SSLSocket, vararg args: Any?) {
        try {
            val method = getMethod(socket.javaClass)
            if (method != null) {
                try {
                    method.invoke(socket, *args)
                } catch (e: IllegalAccessException) {
                    // An inaccessible method is treated like a missing one.
                }
            }
        } catch (e: InvocationTargetException) {
            val target = e.targetException
            if (target is RuntimeException) {
                throw target
            } else {
                val exception = AssertionError("Unexpected exception")
                exception.initCause(target)
                throw exception
            }
        }
    }

    /**
     * Same unwrapping as the optional variant, but a missing method still raises the
     * AssertionError from invoke, and the method's return value is passed back.
     */
    fun invokeWithoutCheckedException(socket: SSLSocket, vararg args: Any?): Any? {
        try {
            return invoke(socket, *args)
        } catch (e: InvocationTargetException) {
            val target = e.targetException
            if (target is RuntimeException) {
                throw target
            } else {
                val exception = AssertionError("Unexpected exception")
                exception.initCause(target)
                throw exception
            }
        }
    }

    /**
     * Takes the lookahead line and clears third, so the next hasNextLine call fetches a new line.
     */
    fun nextLine(): String {
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        val line = this.third as String
        this.third = null
        return line
    }
}
