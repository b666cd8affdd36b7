/*
 * Members of app.data.handlers.DispatchHandler that are library code R8 merged into the class,
 * moved here verbatim so that DispatchHandler can compile: media3's RTSP period listener
 * (androidx.media3.exoplayer.rtsp, RtspMediaPeriod's InternalListener with the RtspMediaSource
 * timeline refresh inlined): track() (getTrackOutput), seekMap() (onTrackStateChanged), the
 * Loader.Callback methods onLoadCompleted (including the one-time retry over RTP/TCP), onLoadCanceled
 * and onLoadError (port-binding retries), onSessionTimelineUpdated (onPeriodsPrepared),
 * onUpstreamFormatChanged / onSeekingUnsupported (onSourceRefreshed, onRefresh), onPlaybackStarted
 * (updatePeriods) and onSessionTimelineRequestFailed (setLoadError). The app does not use media3's
 * RTSP module (it is not a dependency) and no app code constructs DispatchHandler at all (app code
 * names app.dispatch.DispatchHandler, another class). The imports only these members use are moved
 * with them (StreamPeriod too: the main class names it only in its comment).
 * Also Cloud Firestore's value reader (com.google.firebase.firestore.UserDataWriter: convertValue,
 * here convertProtoValue, and convertObject, here toHashMap), which turns Firestore's protobuf
 * Values into Java objects (Timestamp, Blob, DocumentReference, GeoPoint, VectorValue, lists and
 * maps); the app reaches Firestore only through its stand-ins in stubs/.
 * Also appcompat's menu presenter callback for the window's panels
 * (androidx.appcompat.app.AppCompatDelegateImpl's PanelMenuPresenterCallback: onCloseMenu, here
 * onMenuClosed, and onOpenSubMenu, here onMenuOpened, with FEATURE_SUPPORT_ACTION_BAR = 108), and
 * Glide's stream encoder (com.bumptech.glide.load.model.StreamEncoder.encode, here writeEncodedData:
 * a 64 KiB ArrayPool buffer copied to the file, log tag "StreamEncoder").
 * Also Compose's spline fling decay (androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
 * with its FlingCalculator): the (ScreenDensity) constructor (friction and the density-scaled
 * physical coefficient 386.0878 * 160 * 0.84), absVelocityThreshold (getStartOffset, 0),
 * getVelocityFromNanos (getVelocityAtTime), getValueFromNanos (getPositionAtTimeWithVelocity),
 * getTargetValue (getTargetPosition) and getDurationNanos (getDurationForVelocity).
 * Also gRPC's OkHttp client stream sink (io.grpc.okhttp.OkHttpClientStream's Sink.writeHeaders, here
 * sendHeaders: the method path, GET with the Base64 payload in the query string, headers written
 * under the stream state lock), Firebase Storage's metadata builder
 * (com.google.firebase.storage.StorageMetadata.Builder: its (JSONObject, StorageReference)
 * constructor with the companion's readOptionalString, and the copy constructor, here newBuilder),
 * engine.io's polling decode callback (io.socket.engineio.client.transports.Polling, here onPacket:
 * OPENING to OPEN on an "open" packet, a "close" packet stops the payload) and media3's platform
 * audio attributes (androidx.media3.common.AudioAttributes' AudioAttributesV21, the (AudioOptions)
 * constructor: content type, flags, usage, capture policy, API 32 spatialization).
 */
package app.data.handlers

import app.streaming.StreamPeriod
import java.io.IOException
import app.errors.PlaybackFailure
import app.extractor.SampleOutput
import app.extractor.SeekIndex
import app.immutable.ArraySequence
import app.immutable.ImmutableSequence
import app.loading.LoadScheduler
import app.loading.LoadTask
import app.messaging.MessageHandler
import app.retry.RetryDecision
import app.streaming.LoaderHolder
import app.streaming.MessageChannel
import app.streaming.PeriodTask
import app.streaming.SessionTiming
import app.streaming.SourceState
import app.streaming.TrackLoadInfo
import app.streaming.TrackLoadable
import app.streaming.TrackSpec
import app.streaming.TrackTiming
import app.timeutil.TimeUnits
import app.transport.TransportFactory
import java.net.BindException
import app.docvalues.BlobData
import app.docvalues.DocRef
import app.docvalues.GeoPosition
import app.docvalues.VectorData
import app.encoding.EnumNames
import app.model.DatabaseLocation
import app.model.DocumentName
import app.model.ResourcePaths
import app.model.ValueTypes
import app.protos.ValueMessage
import app.support.EnumOrdinals
import app.time.TimePoint
import app.timestamps.ServerTimestamps
import com.google.firebase.firestore.FirebaseFirestore
import android.util.Log
import app.delegate.PanelState
import app.delegate.WindowDelegate
import app.encoding.EncodeOptions
import app.menu.MenuTree
import app.pools.ArrayPool
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import app.fling.DecelerationRate
import app.fling.FlingFriction
import app.fling.SplineTable
import app.physics.FlingCalculator
import app.units.ScreenDensity
import android.media.AudioAttributes
import android.os.Build
import app.audio.AudioAttributesApi32
import app.calls.ClientStream
import app.calls.StreamState
import app.encodings.Base64Codec
import app.engine.EngineSocket
import app.headers.HeaderSet
import app.packets.Packet
import app.playback.AudioOptions
import app.support.MetadataBuilder
import app.tracing.Tracer
import app.values.TrackedValue
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections

/** The library members of DispatchHandler (see the header); never compiled. */
class DispatchHandlerPending {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun getTrackOutput(id: Int, type: Int): SampleOutput {
        // id indexes period.loaders directly and type is ignored. An id beyond the list throws.
        val holder = (target as StreamPeriod).loaders[id] as LoaderHolder
        return holder.sampleOutput
    }

    override fun onTrackStateChanged(seekIndex: SeekIndex) {

    }

    override fun onLoadError(
        task: LoadTask,
        error: IOException,
        errorCount: Int
    ): RetryDecision {
        val loadable = task as TrackLoadable
        val period = target as StreamPeriod
        // With bind retry off, any error becomes the preparation error and is not retried. With it
        // on, non-bind errors become a PlaybackFailure tagged with the track URI.
        if (!period.bindRetryEnabled) {
            period.preparationError = error
        } else if (error.cause is BindException) {
            // Post-increment lets a BindException be retried while the count is 0, 1 or 2, which
            // allows three retries. The fourth bind failure falls through to DONT_RETRY.
            if (period.bindRetryCount++ < 3) {
                return LoadScheduler.RETRY
            }
        } else {
            period.playbackException = PlaybackFailure(loadable.trackInfo.uri.toString(), error)
        }
        return LoadScheduler.DONT_RETRY
    }

    override fun onLoadCompleted(task: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val loadable = task as TrackLoadable
        val period = target as StreamPeriod
        // A completion while data is buffered only releases the holder that owned this loadable,
        // the first match by identity, and returns. The reload below is reached only when the
        // buffered position is 0.
        if (period.bufferedPosition() != 0L) {
            var index = 0
            while (true) {
                val loaders = period.loaders
                if (index >= loaders.size) {
                    return
                }
                val holder = loaders[index] as LoaderHolder
                if (holder.loadInfo.loadable === loadable) {
                    holder.release()
                    return
                }
                index++
            }
        }
        // One-time reload, guarded by reloaded. It reopens the client channel, resets the session
        // fields, then rebuilds every non-canceled loader at the same index with a fresh
        // TransportFactory. A failure to reopen is recorded as playbackException, but the loaders
        // are still rebuilt.
        if (!period.reloaded) {
            val client = period.client
            try {
                client.close()
                val channel = MessageChannel(MessageHandler(client))
                client.channel = channel
                channel.open(client.openSocket(client.uri))
                client.session = null
                client.sessionStarted = false
                client.pendingRequest = null
            } catch (e: IOException) {
                val failure = PlaybackFailure(e)
                (client.listenerHolder.value as StreamPeriod).playbackException = failure
            }
            val factory = TransportFactory()
            val loaders = period.loaders
            val newLoaders = ArrayList<Any?>(loaders.size)
            val selected = period.selectedLoadInfos
            val newSelected = ArrayList<Any?>(selected.size)
            for (i in 0 until loaders.size) {
                val holder = loaders[i] as LoaderHolder
                if (!holder.canceled) {
                    val loadInfo = holder.loadInfo
                    val newHolder = LoaderHolder(period, loadInfo.track, i, factory)
                    newLoaders.add(newHolder)
                    val newLoadInfo = newHolder.loadInfo
                    newHolder.loader.startLoading(newLoadInfo.loadable, period.loadCallback, 0)
                    // The selection is remapped to the new loadInfo objects. A selected track
                    // keeps its selected state across the reload, and the old infos are dropped
                    // from the selection.
                    if (selected.contains(loadInfo)) {
                        newSelected.add(newLoadInfo)
                    }
                } else {
                    newLoaders.add(holder)
                }
            }
            // The old holders are snapshotted before the list is cleared. They can then be
            // released after the new ones are installed, so no holder is released while still in
            // period.loaders.
            val oldLoaders = ImmutableSequence.copyOf(loaders)
            loaders.clear()
            loaders.addAll(newLoaders)
            selected.clear()
            selected.addAll(newSelected)
            for (i in 0 until oldLoaders.size()) {
                (oldLoaders.get(i) as LoaderHolder).release()
            }
            period.reloaded = true
            return
        }
    }

    override fun onLoadCanceled(
        task: LoadTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
    }

    fun onPeriodsPrepared(timing: SessionTiming, specs: ArraySequence) {
        val period = target as StreamPeriod
        var i = 0
        while (i < specs.length) {
            val spec = specs.get(i) as TrackSpec
            // Each spec gets a holder whose id is its position in specs. getTrackOutput relies on
            // that position to index period.loaders.
            val holder = LoaderHolder(period, spec, i, period.transportFactory)
            period.loaders.add(holder)
            holder.loader.startLoading(holder.loadInfo.loadable, period.loadCallback, 0)
            ++i
        }
        val listenerHolder = period.listenerHolder
        val start = timing.start
        val end = timing.end
        val durationUs = TimeUnits.toMicros(end - start)
        val state = listenerHolder.value as SourceState
        state.durationUs = durationUs
        // isSeekable and isLive are always opposites here: an end time equal to the "no value"
        // marker means live.
        state.isSeekable = !(end == -9223372036854775807L)
        state.isLive = end == -9223372036854775807L
        state.isPlaceholder = false
        state.notifyRefreshed()
    }

    override fun onSourceRefreshed() {
        val period = target as StreamPeriod
        period.handler.post(PeriodTask(period, 1))
    }

    override fun onRefresh() {
        val period = target as StreamPeriod
        period.handler.post(PeriodTask(period, 0))
    }

    /**
     * Applies a refreshed period list in three passes, and their order matters. First, tracks that
     * vanished invalidate seekability and cancel any pending seek. Next, surviving tracks get
     * their first timestamp and sequence. Last, the pending seek or position is resolved.
     */
    fun updatePeriods(
        windowStartTimeMs: Long,
        mediaPeriods: ImmutableSequence
    ) {
        val period = target as StreamPeriod
        val newPaths = ArrayList<String>(mediaPeriods.size())
        for (i in 0 until mediaPeriods.size()) {
            val path = (mediaPeriods.get(i) as TrackTiming).uri.path
            // Every period URI must have a path. A URI without one throws here, before any state
            // is changed.
            newPaths.add(path!!)
        }
        for (i in 0 until period.selectedLoadInfos.size) {
            val loadInfo = period.selectedLoadInfos[i] as TrackLoadInfo
            // A selected track whose path is no longer listed makes the source unseekable. A seek
            // already in flight is abandoned: restartPending is set and all three positions go
            // back to the -9223372036854775807L "no value" marker.
            if (!newPaths.contains(loadInfo.loadable.trackInfo.uri.path)) {
                val state = period.listenerHolder.value as SourceState
                state.isSeekable = false
                state.notifyRefreshed()
                if (period.isSeekPending()) {
                    period.restartPending = true
                    period.pendingSeekPositionUs = -9223372036854775807L
                    period.requestedSeekPositionUs = -9223372036854775807L
                    period.pendingPositionUs = -9223372036854775807L
                }
            }
        }
        for (i in 0 until mediaPeriods.size()) {
            val timing = mediaPeriods.get(i) as TrackTiming
            val uri = timing.uri
            var loadable: TrackLoadable? = null
            var index = 0
            while (index < period.loaders.size) {
                val holder = period.loaders[index] as LoaderHolder
                if (!holder.canceled) {
                    val loadInfo = holder.loadInfo
                    if (loadInfo.loadable.trackInfo.uri.equals(uri)) {
                        loadable = loadInfo.loadable
                        break
                    }
                }
                index++
            }
            if (loadable != null) {
                val timestamp = timing.timestamp
                if (timestamp != -9223372036854775807L) {
                    // The first timestamp and sequence are only taken before the reader has
                    // consumed a packet. After that, later refreshes leave them untouched. A
                    // timestamp equal to the marker is never stored.
                    if (!loadable.reader.firstPacketRead) {
                        loadable.reader.firstTimestamp = timestamp
                    }
                }
                val sequence = timing.sequence
                if (!loadable.reader.firstPacketRead) {
                    loadable.reader.firstSequence = sequence
                }
                if (period.isSeekPending()) {
                    if (period.pendingSeekPositionUs == period.requestedSeekPositionUs) {
                        loadable.seekPositionUs = windowStartTimeMs
                        loadable.seekTimestamp = timing.timestamp
                    }
                }
            }
        }
        // Third phase of a refresh. If the pending and requested seek are equal, the loop above
        // already pushed the seek position into each loadable, so both markers are just cleared.
        // Otherwise a newer seek was requested, so only the pending marker is cleared and seekTo
        // runs with the requested one.
        if (period.isSeekPending()) {
            val pendingSeek = period.pendingSeekPositionUs
            val requestedSeek = period.requestedSeekPositionUs
            if (pendingSeek == requestedSeek) {
                period.pendingSeekPositionUs = -9223372036854775807L
                period.requestedSeekPositionUs = -9223372036854775807L
                return
            }
            period.pendingSeekPositionUs = -9223372036854775807L
            period.seekTo(requestedSeek)
            return
        }
        val pendingPosition = period.pendingPositionUs
        if (pendingPosition != -9223372036854775807L) {
            period.seekTo(pendingPosition)
            period.pendingPositionUs = -9223372036854775807L
        }
    }

    fun setLoadError(str: String?, cause: IOException?) {
        // The cause is optional, and without it the exception carries only the message.
        val ex: IOException = if (cause == null) {
            IOException(str)
        } else {
            IOException(str, cause)
        }
        (target as StreamPeriod).preparationError = ex
    }

    /**
     * Keys must be Strings and values ValueMessages, or the casts throw. Nested maps and arrays
     * convert recursively through convertProtoValue.
     */
    fun toHashMap(map: Map<*, *>): HashMap<String, Any?> {
        val map1 = HashMap<String, Any?>()
        for (entry in map.entries) {
            map1[entry.key as String] = convertProtoValue(entry.value as ValueMessage)
        }
        return map1
    }

    /**
     * The branch number is the value's type order. Types 0 and 4 can fall through to the null at
     * the end, and an unknown type never returns normally.
     */
    fun convertProtoValue(value: ValueMessage): Any? {
        when (ValueTypes.typeOrder(value)) {
            0 -> {
            }

            1 -> return value.getBooleanValue()

            2 -> {
                // A number is returned as an integer only when its value case is 3. All other
                // numbers are read as doubles.
                if (EnumOrdinals.equal(value.getValueTypeCase(), 3)) {
                    return value.getIntegerValue()
                }
                return value.getDoubleValue()
            }

            3 -> {
                val timestamp = value.getTimestampValue()
                return TimePoint(timestamp.D(), timestamp.C())
            }

            4 -> {
                // For server timestamps, behavior 1 returns the local write time. Behavior 2
                // returns the converted previous value when one exists. Any other behavior, or no
                // previous value, yields null.
                val behavior = EnumOrdinals.ordinal(EnumNames.serverTimestampBehavior)
                if (behavior == 1) {
                    val timestamp = ServerTimestamps.localWriteTime(value)
                    return TimePoint(timestamp.D(), timestamp.C())
                }
                if (behavior == 2) {
                    val previous = ServerTimestamps.previousValue(value)
                    if (previous != null) {
                        return convertProtoValue(previous)
                    }
                }
            }

            5 -> return value.getStringValue()

            6 -> {
                val bytes = value.getBytesValue()
                com.facebook.appevents.n_2.k(bytes, "Provided ByteString must not be null.")
                return BlobData(bytes)
            }

            7 -> {
                val resourcePath = ResourcePaths.parse(value.getReferenceValue())
                // A reference must have more than three segments, with "projects" at 0 and
                // "databases" at 2. For example, projects/p/databases/d/documents/c/x gives
                // project p and database d.
                com.bumptech.glide.d_2.E(
                    resourcePath.segments.size > 3 && resourcePath.segment(0).equals("projects")
                            && resourcePath.segment(2).equals("databases"),
                    "Tried to parse an invalid resource name: %s", resourcePath
                )
                val projectId = resourcePath.segment(1)
                val databaseName = resourcePath.segment(3)
                val location = DatabaseLocation(projectId, databaseName)
                val documentName = DocumentName.fromName(value.getReferenceValue())
                val firestore = target as FirebaseFirestore
                val current = firestore.c
                // A reference into a different database is only logged. The DocRef is still built
                // against this Firestore instance, so it resolves in the current database.
                if (!location.equals(current)) {
                    val currentDatabaseName = current.databaseName
                    com.facebook.appevents.g_2.R(
                        2, "DocumentSnapshot",
                        "Document %s contains a document reference within a different database (%s/%s) which is not supported. It will be treated as a reference in the current database (%s/%s) instead.",
                        documentName.path, projectId, databaseName, current.projectId, currentDatabaseName
                    )
                }
                return DocRef(documentName, firestore)
            }

            8 -> return GeoPosition(value.getGeoPointValue().getLatitude(), value.getGeoPointValue().getLongitude())

            9 -> {
                val array = value.getArrayValue()
                val list = ArrayList<Any?>(array.getValuesCount())
                for (element in array.getValuesList() as List<*>) {
                    list.add(convertProtoValue(element as ValueMessage))
                }
                return list
            }

            10 -> {
                // A vector is read from the "value" field's array. A map without a "value" entry
                // fails the cast, and every element is read as a double.
                val values = (value.getMapValue().getFieldsMap().get("value") as ValueMessage).getArrayValue().getValuesList()
                val doubles = DoubleArray(values.size)
                var index = 0
                while (index < values.size) {
                    doubles[index] = (values[index] as ValueMessage).getDoubleValue()
                    index++
                }
                return VectorData(doubles)
            }

            11 -> return toHashMap(value.getMapValue().getFieldsMap())

            else -> {
                com.bumptech.glide.d_2.y("Unknown value type: " + EnumNames.describe(value.getValueTypeCase()))
                throw NullPointerException()
            }
        }
        return null
    }
    override fun onMenuClosed(menu: MenuTree, allMenusAreClosing: Boolean) {
        val root = menu.getRoot()
        val isSubMenu = root !== menu
        val closedMenu = if (isSubMenu) root else menu
        val delegate = target as WindowDelegate
        val panels = delegate.panels
        val count = panels?.size ?: 0
        var panel: PanelState? = null
        var index = 0
        while (index < count) {
            val candidate = panels!![index]
            if (candidate != null && candidate.menu === closedMenu) {
                panel = candidate
                break
            }
            index++
        }
        if (panel != null) {
            // Closing a submenu closes the root menu's panel in full (true), whatever
            // allMenusAreClosing says. A top-level menu passes the flag through. A menu with no
            // matching panel is ignored.
            if (isSubMenu) {
                delegate.onPanelClosed(panel.featureId, panel, root)
                delegate.closePanel(panel, true)
                return
            }
            delegate.closePanel(panel, allMenusAreClosing)
        }
    }

    override fun onMenuOpened(menu: MenuTree): Boolean {
        // Only the root menu is forwarded to the window callback, and only when the action bar is
        // enabled and the delegate is not destroyed. The result is always true.
        if (menu === menu.getRoot()) {
            val delegate = target as WindowDelegate
            if (delegate.actionBarEnabled) {
                val callback = delegate.window.callback
                if (callback != null && !delegate.isDestroyed) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun writeEncodedData(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = target as ArrayPool
        // The 64 KiB pooled buffer must go back to the pool on every exit. That means the failure
        // return, the normal return, and the rethrow of any non-IO throwable.
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var output: OutputStream? = null
        var failed = false
        try {
            try {
                output = FileOutputStream(file)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.close()
            } catch (e: IOException) {
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
                }
                failed = true
            }
        } catch (e: Throwable) {
            if (output != null) {
                try {
                    output.close()
                } catch (closeError: IOException) {
                }
            }
            pool.put(buffer)
            throw e
        }
        if (failed) {
            if (output != null) {
                try {
                    output.close()
                } catch (closeError: IOException) {
                }
            }
            pool.put(buffer)
            return false
        }
        // The stream was already closed above; a second close is a no-op.
        try {
            output!!.close()
        } catch (closeError: IOException) {
        }
        pool.put(buffer)
        return true
    }
    constructor(screenDensity: ScreenDensity) {
        kind = 10
        val friction = FlingFriction.value
        val calculator = FlingCalculator()
        calculator.friction = friction
        val density = screenDensity.getDensity()
        val decelerationRate = DecelerationRate.value
        // Coefficient scales with screen density. At density 1.0 it is 386.0878 * 160 * 0.84 ≈
        // 51890.2, and at density 2.0 about 103780.4.
        calculator.physicalCoefficient = density * 386.0878f * 160.0f * 0.84f
        target = calculator
    }

    override fun getStartOffset(): Float {
        return 0.0f
    }

    override fun getVelocityAtTime(time: Long, startVelocity: Float): Float {
        val lTime = time / 1000000L
        val flingInfo = (target as FlingCalculator).flingInfo(startVelocity)
        val totalDuration = flingInfo.duration
        // time arrives in nanoseconds and is cut to whole milliseconds, the same unit as
        // flingInfo.duration. For example, 250_000_000 ns gives 250 ms, and a 1000 ms fling gives
        // fraction 0.25. A zero duration maps straight to fraction 1, the end of the spline.
        val spline = SplineTable.interpolate(if (totalDuration > 0L) lTime.toFloat() / totalDuration else 1.0f)
        // The spline coefficient is distance per millisecond, so the trailing 1000 gives units per
        // second. The sign follows the initial velocity, so negative flings report negative
        // velocity.
        return Math.signum(flingInfo.initialVelocity) * spline.velocityCoefficient * flingInfo.distance / totalDuration * 1000.0f
    }

    override fun getPositionAtTimeWithVelocity(
        time: Long,
        startPositionX: Float,
        startVelocity: Float
    ): Float {
        val lTime = time / 1000000L
        val flingInfo = (target as FlingCalculator).flingInfo(startVelocity)
        val totalDuration = flingInfo.duration
        val distanceCoef: Float = if (totalDuration > 0L) lTime.toFloat() / totalDuration else 1.0f
        // Position is the start plus the signed fraction of the total fling distance reached at
        // this time. With distance 500, a start of 100 and a distance coefficient of 0.4, a
        // positive fling gives 300.
        return Math.signum(flingInfo.initialVelocity) * flingInfo.distance * SplineTable.interpolate(distanceCoef).distanceCoefficient + startPositionX
    }

    override fun getTargetPosition(startPosition: Float, velocity: Float): Float {
        val calculator = target as FlingCalculator
        val deceleration = calculator.splineDeceleration(velocity)
        val rate = DecelerationRate.value.toDouble()
        val coefficient = (calculator.friction * calculator.physicalCoefficient).toDouble()
        // Total fling distance is exp(rate / (rate - 1) * deceleration) * friction *
        // physicalCoefficient. Only the sign is taken from velocity, because the magnitude is
        // already inside splineDeceleration.
        val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient).toFloat()
        return Math.signum(velocity) * distance + startPosition
    }

    override fun getDurationForVelocity(velocity: Float): Long {
        val staticFactor = (target as FlingCalculator).splineDeceleration(velocity)
        // exp(...) * 1000 gives milliseconds and is truncated to a Long before scaling to
        // nanoseconds. Sub-millisecond precision is therefore lost. For example, exp(...) = 0.5
        // gives 500 ms, which is 500_000_000 ns.
        return (Math.exp(staticFactor / (DecelerationRate.value - 1.0)) * 1000.0).toLong() * 1000000L
    }
    fun sendHeaders(headers: HeaderSet, payload: ByteArray?) {
        Tracer.begin()
        val stream = target as ClientStream
        var path = "/" + (stream.method.fullName as String)
        // With a payload the request switches to GET, and the payload travels Base64-encoded in
        // the query string after the method path.
        if (payload != null) {
            stream.useGet = true
            path = path + "?" + Base64Codec.DEFAULT.encode(payload)
        }
        // Headers are written while holding the stream state lock, so they cannot interleave with
        // other writes guarded by that lock.
        synchronized(stream.state.lock) {
            StreamState.writeHeaders(stream.state, headers, path)
        }
    }

    fun newBuilder(): MetadataBuilder {
        val builder = MetadataBuilder(0)
        builder.contentType = TrackedValue.ofDefault("")
        builder.cacheControl = TrackedValue.ofDefault("")
        builder.contentDisposition = TrackedValue.ofDefault("")
        builder.contentEncoding = TrackedValue.ofDefault("")
        builder.contentLanguage = TrackedValue.ofDefault("")
        builder.customMetadata = TrackedValue.ofDefault(Collections.EMPTY_MAP)
        val source = target as MetadataBuilder?
        com.google.android.gms.common.internal.J_2.g(source)
        // A null source throws here. The copy receives the same TrackedValue references, so the
        // customMetadata map is shared with the source rather than duplicated.
        source!!
        builder.contentType = source.contentType as TrackedValue
        builder.cacheControl = source.cacheControl as TrackedValue
        builder.contentDisposition = source.contentDisposition as TrackedValue
        builder.contentEncoding = source.contentEncoding as TrackedValue
        builder.contentLanguage = source.contentLanguage as TrackedValue
        builder.customMetadata = source.customMetadata as TrackedValue
        return builder
    }

    @Throws(JSONException::class)
    constructor(obj: JSONObject, reference: com.google.firebase.storage.f_2) {
        kind = 9
        val builder = MetadataBuilder()
        target = builder
        obj.optString("generation")
        obj.optString("name")
        obj.optString("bucket")
        obj.optString("metageneration")
        obj.optString("timeCreated")
        obj.optString("updated")
        obj.optLong("size")
        obj.optString("md5Hash")
        if (obj.has("metadata") && !obj.isNull("metadata")) {
            val jsonObject = obj.getJSONObject("metadata")
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.getString(key)
                // The first custom key swaps the existing customMetadata for a user-set empty map.
                // Later keys are added to that same map, so all entries from "metadata"
                // accumulate.
                if (!(builder.customMetadata as TrackedValue).isSet) {
                    builder.customMetadata = TrackedValue.ofUser(HashMap<Any?, Any?>())
                }
                @Suppress("UNCHECKED_CAST")
                ((builder.customMetadata as TrackedValue).value as MutableMap<Any?, Any?>).put(key, value)
            }
        }
        // Absent keys and JSON null both give null, and those fields keep whatever the builder
        // already holds.
        val contentType: String? = readOptionalString("contentType", obj)
        if (contentType != null) {
            val contentTypeValue = TrackedValue.ofUser(contentType)
            (target as MetadataBuilder).contentType = contentTypeValue
        }
        val cacheControl: String? = readOptionalString("cacheControl", obj)
        if (cacheControl != null) {
            builder.cacheControl = TrackedValue.ofUser(cacheControl)
        }
        val contentDisposition: String? = readOptionalString("contentDisposition", obj)
        if (contentDisposition != null) {
            builder.contentDisposition = TrackedValue.ofUser(contentDisposition)
        }
        val contentEncoding: String? = readOptionalString("contentEncoding", obj)
        if (contentEncoding != null) {
            builder.contentEncoding = TrackedValue.ofUser(contentEncoding)
        }
        val contentLanguage: String? = readOptionalString("contentLanguage", obj)
        if (contentLanguage != null) {
            builder.contentLanguage = TrackedValue.ofUser(contentLanguage)
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun readOptionalString(
            key: String,
            jsonObject: JSONObject
        ): String? {
            return if (jsonObject.has(key) && !jsonObject.isNull(key)) jsonObject.getString(
                key
            ) else null
        }
    }

    fun onPacket(packet: Packet): Boolean {
        val socket = target as EngineSocket
        // A socket moves from state 1 to 2 only on an "open" packet, and that packet is still
        // emitted as "packet" below. A "close" packet sets state 3 and returns false without being
        // emitted as a packet.
        if (socket.readyState == 1 && "open" == packet.type) {
            socket.readyState = 2
            socket.opened = true
            socket.emit("open")
        }
        if ("close" == packet.type) {
            socket.readyState = 3
            socket.emit("close")
            return false
        }
        socket.emit("packet", packet)
        return true
    }

    constructor(options: AudioOptions) {
        kind = 6
        val builder = AudioAttributes.Builder()
        val builder1 = builder
            .setContentType(0)
            .setFlags(0)
            .setUsage(1)
        val sdkInt = Build.VERSION.SDK_INT
        builder1.setAllowedCapturePolicy(1)
        // The extra attributes apply only on SDK 32 and later, and older versions build without
        // them.
        if (sdkInt >= 32) {
            AudioAttributesApi32.applyApi32Attributes(builder1)
            AudioAttributesApi32.applyApi32Defaults(builder1)
        }
        target = builder1.build()
    }
}
