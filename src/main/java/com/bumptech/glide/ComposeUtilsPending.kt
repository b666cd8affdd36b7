/*
 * Static helpers of com.bumptech.glide.ComposeUtils (its companion) that are library code R8 merged
 * into the class, moved here verbatim (not compiled: the build uses the libraries themselves, and no
 * app code calls these helpers: checked by grep for every name):
 * - getOrCreateDatabase: androidx.sqlite FrameworkSQLiteOpenHelper.OpenHelper.Companion.getWrappedDb
 *   (DBRefHolder caching one FrameworkSQLiteDatabase wrapper).
 * - emitItem / emitAllCues: androidx.media3.extractor.text.LegacySubtitleUtil (outputSubtitleEvent /
 *   toCuesWithTiming: Subtitle + SubtitleParser.OutputOptions -> Consumer<CuesWithTiming>);
 *   media3-extractor is not a dependency of this build.
 * - throwIfFailure: kotlin.ResultKt.throwOnFailure (Result.Failure rethrown).
 * - lenientFormat: Guava com.google.common.base.Strings.lenientFormat (and its lenientToString log).
 * - addPointerInputChange: compose-ui androidx.compose.ui.input.pointer.util.VelocityTracker's
 *   addPointerInputChange (VelocityTrackerKt).
 * - checkedCast: Guava com.google.common.primitives.UnsignedBytes.checkedCast ("out of range: %s").
 * - rememberSnapFlingBehavior: compose-foundation androidx.compose.foundation.pager.PagerDefaults.flingBehavior
 *   ("snapPositionalThreshold should be a number between 0 and 1").
 * - dragPosition: compose-ui androidx.compose.ui.draganddrop DragAndDropEvent.positionInRoot (the
 *   platform DragEvent's x/y packed as an Offset).
 * - errorInfoFor: health-connect-client androidx.health.platform.client.error.ErrorStatus.create
 *   (codes not declared on ErrorCode become ErrorCode.INTERNAL_ERROR, 10007).
 * - buildRecordIdRequest: health-connect-client's read-data request converter (ReadDataRequest proto
 *   with a DataTypeIdPair of the record type and uid; its parameter keeps the library's name dataTypeKC).
 * Imports used only by these helpers moved with them; the ones still used in ComposeUtils are copied.
 */
@file:Suppress("UNCHECKED_CAST")

package com.bumptech.glide

import androidx.health.platform.client.proto.RequestProto.DataTypeIdPair
import androidx.health.platform.client.proto.RequestProto.ReadDataRequest
import backhandling.RecordType
import errors.ErrorCodes
import errors.ErrorInfo
import healthmappers.HealthMappers
import java.lang.reflect.Field
import draganddrop.DragEventHolder
import android.database.sqlite.SQLiteDatabase
import animation.SnapAnimationSpec
import animation.VisibilityThresholds
import argchecks.ArgumentChecks
import functional.Consumer
import geometry.Offsets
import java.util.logging.Level
import java.util.logging.Logger
import pager.PagerSnapDistance
import pager.PagerSnapPosition
import pointer.HistoricalChange
import pointer.PointerChanges
import pointer.PointerInputChange
import preconditions.Preconditions
import snapping.SnapDefaults
import snapping.SnapFlingBehavior
import snapproviders.PagerSnapProvider
import sqlite.DatabaseRefHolder
import sqlite.DatabaseWrapper
import strutil.StringJoins
import subtitles.CuesWithTiming
import subtitles.OutputOptions
import subtitles.Subtitle
import textjoin.TextConcat
import units.LayoutDirection
import visibility.DecaySpecs
import animation.Specs
import pager.PagerState
import platform.CompositionLocals
import result.Failure
import runtime.ComposerCompanion
import units.Density
import androidx.compose.runtime.Composer

abstract class ComposeUtilsPending {
    companion object {
        @JvmStatic
        fun buildRecordIdRequest(dataTypeKC: RecordType, uid: String): ReadDataRequest {
            val requestBuilder = ReadDataRequest.newBuilder()
            val pairBuilder = DataTypeIdPair.newBuilder()
            val dataType = HealthMappers.toDataType(dataTypeKC)
            // With protobuf-lite builders, copyOnWrite must run before the builder's instance is
            // changed directly. That way a message already returned by build() is not altered, and
            // each setter here has its own call.
            pairBuilder.setDataType(dataType)
            pairBuilder.setId(uid)
            val pair = pairBuilder.build()
            requestBuilder.setDataTypeIdPair(pair)
            return requestBuilder.build()
        }

        /**
         * Keeps code only if it equals one of the int constants declared on ErrorCodes; anything
         * else becomes 10007.
         */
        @JvmStatic
        fun errorInfoFor(code: Int, message: String): ErrorInfo {
            val declaredFields = ErrorCodes::class.java.declaredFields
            val intFields = ArrayList<Field>()
            for (field in declaredFields) {
                // isAssignableFrom(Integer.TYPE) matches primitive int fields only. Integer-typed
                // and other fields are ignored.
                if (field.type.isAssignableFrom(Integer.TYPE)) {
                    intFields.add(field)
                }
            }
            // 10007 is used when a constant can't be read or no constant matches
            val codes = intFields.map { field ->
                try {
                    // get(null) reads the static value. A field that cannot be accessed counts as
                    // 10007.
                    field.get(null) as Int
                } catch (e: IllegalAccessException) {
                    10007
                }
            }
            // The first equal value wins. Only the value matters, not which field held it.
            val match = codes.firstOrNull { it == code }
            return ErrorInfo(match ?: 10007, message)
        }


        /**
         * Packs the drag position into one Long, with x's float bits in the high 32 bits and y's
         * in the low 32. Example: x = 1.0f and y = 2.0f give 0x3F800000_40000000.
         */
        @JvmStatic
        fun dragPosition(event: DragEventHolder): Long {
            val dragEvent = event.dragEvent
            val x = dragEvent.x
            val y = dragEvent.y
            // y is masked to 32 bits because a negative y has its sign bit set, and the sign
            // extension of toLong would otherwise overwrite x in the high half.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }


        /**
         * Returns the wrapper cached in refHolder when it wraps the same database. Otherwise it
         * wraps database and replaces the cached wrapper.
         */
        @JvmStatic
        fun getOrCreateDatabase(refHolder: DatabaseRefHolder, database: SQLiteDatabase): DatabaseWrapper {
            val wrapper = refHolder.wrapper
            if (wrapper != null && wrapper.database == database) {
                return wrapper
            }
            val created = DatabaseWrapper(database)
            // The holder keeps only one wrapper, so alternating between two databases creates a
            // new wrapper each time.
            refHolder.wrapper = created
            return created
        }

        /**
         * Emits the cues active at the event at index as one interval that ends at the following
         * event. Example: event times 0, 100 and 250 give index 1 an interval starting at 100 with
         * duration 150.
         */
        @JvmStatic
        fun emitItem(subtitle: Subtitle, index: Int, consumer: Consumer) {
            val startTime = subtitle.getEventTime(index)
            val cues = subtitle.getCues(startTime)
            // An event with no active cues produces nothing.
            if (!cues.isEmpty()) {
                // The last event has no following time to end its interval, so it may only carry
                // an empty cue list. Non-empty cues there throw IllegalStateException.
                if (index == subtitle.getEventTimeCount() - 1) {
                    throw IllegalStateException()
                }
                val duration = subtitle.getEventTime(index + 1) - subtitle.getEventTime(index)
                // Zero or negative gaps between event times are dropped rather than emitted as
                // empty or backward intervals.
                if (duration > 0L) {
                    consumer.accept(CuesWithTiming(cues, startTime, duration))
                }
            }
        }

        /**
         * Rethrows the exception held by a Failure. Any other value, null included, returns
         * normally.
         */
        @JvmStatic
        fun throwIfFailure(value: Any?) {
            if (value is Failure) {
                throw value.exception
            }
        }

        /**
         * Emits every cue interval of subtitle, starting at options.startTimeUs when one is set.
         * Intervals from the start time to the end come first. With outputAllCues the intervals
         * before the start follow, so the output wraps round to the beginning. An interval that
         * straddles the start time is split in two: its tail is emitted first and its head last.
         */
        @JvmStatic
        fun emitAllCues(subtitle: Subtitle, options: OutputOptions, consumer: Consumer) {
            val startTimeUs = options.startTimeUs
            var index = 0
            var startIndex: Int
            // -9223372036854775807L marks an unset start time
            if (startTimeUs == -9223372036854775807L) {
                // Without a start time everything from the first event is emitted in order and no
                // split happens.
                startIndex = 0
            } else {
                // The looked-up index points past startTimeUs. −1 means no event lies after it,
                // and the event count is used instead so the forward loop emits nothing.
                startIndex = subtitle.getNextEventTimeIndex(startTimeUs)
                if (startIndex == -1) {
                    startIndex = subtitle.getEventTimeCount()
                }
                // An event exactly at startTimeUs is moved back into the range so it is emitted as
                // a whole interval rather than split.
                if (startIndex > 0 && subtitle.getEventTime(startIndex - 1) == startTimeUs) {
                    startIndex--
                }
            }
            var splitFirst = false
            // Only a start before the last event can sit inside an interval. The cues active at
            // the start time form a partial first interval that runs up to the next event.
            if (startTimeUs != -9223372036854775807L && startIndex < subtitle.getEventTimeCount()) {
                val cues = subtitle.getCues(startTimeUs)
                val nextEventTime = subtitle.getEventTime(startIndex)
                if (!cues.isEmpty()) {
                    val start = options.startTimeUs
                    // Example: events at 0, 100 and 200, a start of 150 and active cues give (150,
                    // 50) here, then index 2. With outputAllCues they then give index 0 as (0,
                    // 100) and finally (100, 50).
                    if (start < nextEventTime) {
                        consumer.accept(CuesWithTiming(cues, start, nextEventTime - start))
                        splitFirst = true
                    }
                }
            }
            var i = startIndex
            while (i < subtitle.getEventTimeCount()) {
                emitItem(subtitle, i, consumer)
                i++
            }
            if (options.outputAllCues) {
                if (splitFirst) {
                    // Pulls the split event out of the wrap-round loop so its interval is not
                    // emitted whole on top of its two halves.
                    startIndex--
                }
                while (index < startIndex) {
                    emitItem(subtitle, index, consumer)
                    index++
                }
                if (splitFirst) {
                    // The head of the split interval, from its event time up to startTimeUs,
                    // closes the output.
                    consumer.accept(
                        CuesWithTiming(
                            subtitle.getCues(startTimeUs),
                            subtitle.getEventTime(startIndex),
                            startTimeUs - subtitle.getEventTime(startIndex)
                        )
                    )
                }
            }
        }

        /**
         * Substitutes args into template at each "%s" in order. No other specifier is recognised,
         * so "%d" or a lone "%" is copied as is. Extra args are appended in square brackets, and
         * when args run short the remaining "%s" are left untouched. ("%s + %s", 1) gives "1 + %s"
         * and ("x=%s", 1, 2) gives "x=1 [2]". An argument whose toString throws does not make this
         * method throw.
         */
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The converted strings are written back into the vararg array itself and replace the
            // original arguments.
            val values = args as Array<Any?>
            var argIndex = 0
            var i = 0
            var length = values.size
            while (true) {
                length = values.size
                if (i >= length) {
                    break
                }
                val arg = values[i]
                val text: String
                if (arg == null) {
                    // Null arguments print as the text null.
                    text = "null"
                } else {
                    text = try {
                        arg.toString()
                    } catch (e: Exception) {
                        // Built from the class name and the identity hash, so the failing toString
                        // is not called a second time.
                        val objectToString = StringJoins.join3(arg.javaClass.name, "@", Integer.toHexString(System.identityHashCode(arg)))
                        Logger.getLogger("com.google.common.base.Strings")
                            .logp(
                                Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                "Exception during lenientFormat for ".concat(objectToString), e
                            )
                        // The replacement reads like "<Class@hash threw ExceptionClass>", so the
                        // failure shows up inside the formatted message instead of escaping from
                        // it.
                        TextConcat.concat5("<", objectToString, " threw ", e.javaClass.name, ">")
                    }
                }
                values[i] = text
                i++
            }
            // The capacity guesses 16 characters per argument on top of the template; the builder
            // grows if that is too short.
            val builder = StringBuilder(template.length + length * 16)
            var start = 0
            var count = values.size
            while (true) {
                count = values.size
                if (argIndex >= count) {
                    break
                }
                val placeholder = template.indexOf("%s", start)
                // Running out of placeholders ends substitution here, and the leftover arguments
                // go into the bracketed tail.
                if (placeholder == -1) {
                    break
                }
                builder.append(template, start, placeholder)
                builder.append(values[argIndex])
                argIndex++
                start = placeholder + 2
            }
            // Copies whatever follows the last used placeholder, including any further "%s" that
            // had no argument.
            builder.append(template, start, template.length)
            // argIndex is below count only when placeholders ran out before arguments did.
            if (argIndex < count) {
                builder.append(" [")
                builder.append(values[argIndex])
                for (j in argIndex + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Feeds one pointer change into the per-axis sample buffers. Positions are stored relative
         * to offset.
         */
        @JvmStatic
        fun addPointerInputChange(tracker: VelocityTracker, event: PointerInputChange, offset: Long) {
            val axisTracker = tracker.tracker
            val isDown = PointerChanges.changedToDown(event)
            val ySamples = axisTracker.ySamples as SampleBuffer
            val xSamples = axisTracker.xSamples as SampleBuffer
            // A new down clears both axes so samples from an earlier gesture do not mix into this
            // one.
            if (isDown) {
                (xSamples.samples as Array<DataPoint?>).fill(null)
                xSamples.index = 0
                (ySamples.samples as Array<DataPoint?>).fill(null)
                ySamples.index = 0
                axisTracker.lastEventTime = 0L
            }
            val isUp = PointerChanges.changedToUp(event)
            val uptime = event.uptimeMillis
            // Historical points are added before the current one so samples stay in time order. An
            // up change adds no position at all.
            if (!isUp) {
                var historical = event.historical
                if (historical == null) {
                    historical = emptyList()
                }
                val size = (historical as Collection<*>).size
                for (i in 0 until size) {
                    val change = historical[i] as HistoricalChange
                    axisTracker.addPosition(change.uptimeMillis, Offsets.minus(change.position, offset))
                }
                axisTracker.addPosition(uptime, Offsets.minus(event.position, offset))
            }
            // Reset when the pointer lifts after a pause of more than 40 ms
            if (PointerChanges.changedToUp(event) && uptime - axisTracker.lastEventTime > 40L) {
                (xSamples.samples as Array<DataPoint?>).fill(null)
                xSamples.index = 0
                (ySamples.samples as Array<DataPoint?>).fill(null)
                ySamples.index = 0
                axisTracker.lastEventTime = 0L
            }
            // Written last, after the reset check above has compared against the previous event's
            // time.
            axisTracker.lastEventTime = uptime
        }

        /**
         * Narrows value to a Byte only if it fits the unsigned range 0 to 255. The result is the
         * same eight bits read as signed, so 200 becomes −56.
         */
        @JvmStatic
        fun checkedCast(value: Long): Byte {
            // value shr 8 is zero only for 0..255. Negative values fail because the arithmetic
            // shift keeps their sign bits.
            ArgumentChecks.checkArgument(value, "out of range: %s", value shr 8 == 0L)
            return value.toInt().toByte()
        }

        /**
         * Remembers a snap fling behavior for a pager. Bits of defaults: 2 uses
         * PagerSnapDistance(1) and 8 uses a spring spec. The positional threshold is 0.5 when bit
         * 0x10 is set and 0.2 otherwise.
         */
        @JvmStatic
        fun rememberSnapFlingBehavior(
            pagerState: PagerState,
            snapDistance: PagerSnapDistance?,
            snapSpec: SnapAnimationSpec?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ): SnapFlingBehavior {
            val alwaysTrue = true
            var distance = snapDistance
            if ((defaults and 2) != 0) {
                distance = PagerSnapDistance(1)
            }
            val decaySpec = DecaySpecs.rememberSplineDecay(composer)
            var springSpec = snapSpec
            if ((defaults and 8) != 0) {
                val threshold = VisibilityThresholds.value
                springSpec = Specs.spring(0.0f, 400.0f, 1f, 1)
            }
            val positionalThreshold = if ((defaults and 0x10) != 0) 0.5f else 0.2f
            // Thresholds outside 0..1 throw IllegalArgumentException. NaN fails too, because both
            // comparisons are false for it.
            if (!(0.0f <= positionalThreshold) || !(positionalThreshold <= 1.0f)) {
                Preconditions.throwIllegalArgument("snapPositionalThreshold should be a number between 0 and 1. You've specified $positionalThreshold")
            }
            val densityLocal = CompositionLocals.localDensity
            val composerImpl = composer as Composer
            val density = composerImpl.consume(densityLocal) as Density
            val layoutDirection = composerImpl.consume(CompositionLocals.localLayoutDirection) as LayoutDirection
            // Rebuilt when the pager state, decay spec, spring spec, snap distance, density or
            // layout direction changes. Layout direction is compared by ordinal.
            val invalid = ((((changed and 0xe) xor 6) > 4 && composerImpl.changed(pagerState)) || (changed and 6) == 4) or
                composerImpl.changed(decaySpec) or
                composerImpl.changed(springSpec) or
                (if ((((changed and 0x70) xor 0x30) <= 32 || !composerImpl.changed(distance)) && (changed and 0x30) != 32) false else alwaysTrue) or
                composerImpl.changed(density) or
                composerImpl.changed(layoutDirection.ordinal)
            var behavior = composerImpl.rememberedValue()
            if (invalid || behavior === ComposerCompanion.empty) {
                val snapPosition = PagerSnapPosition(pagerState, layoutDirection, positionalThreshold)
                val layoutInfo = PagerSnapProvider(pagerState, snapPosition, distance, 8)
                val minFlingVelocity = SnapDefaults.minFlingVelocity
                behavior = SnapFlingBehavior(layoutInfo, decaySpec, springSpec)
                composerImpl.updateRememberedValue(behavior)
            }
            return behavior as SnapFlingBehavior
        }
    }
}

