/*
 * Members of helpers.AppHelpers that are library code R8 merged into the object (the build uses the
 * real library for it), moved here verbatim with the interfaces they implement, so that AppHelpers
 * can compile. No app code uses AppHelpers as one of these interfaces (its callers only call the
 * app's own helpers: newFoodFragment, newWeightPickerFragment, labels, fonts...).
 * - createAdapter: androidx.media3 DefaultMediaCodecAdapterFactory (MediaCodecAdapter.Factory).
 * - supportsFormat / createParser / getCueReplacementBehavior: androidx.media3
 *   DefaultSubtitleParserFactory (SubtitleParser.Factory).
 * - parse: androidx.media3 DashMediaSource Iso8601Parser (ParsingLoadable.Parser).
 * - create / close: io.grpc okhttp transport executor (SharedResourceHolder.Resource<Executor>).
 * - trimStackTrace: Firebase Crashlytics RemoveRepeatsStrategy (StackTraceTrimmingStrategy).
 * - encode: com.google.zxing datamatrix Base256Encoder (Encoder).
 * - rethrow, b, h: the remaining members of the minified library interfaces the object listed
 *   (errors.Unused, androidx.core.view.z_2) with no app use.
 * - parsePath / fileToPath: okio Path.Companion (String.toPath, File.toOkioPath).
 * Kept in AppHelpers: evaluate (ValueEvaluator) and then (SuccessContinuation).
 */
package helpers
import pathparsing.PathParser
import paths.BlockFiveFragmentComponent
import paths.PathBuffer
import java.io.File

import android.net.Uri
import android.util.Log
import androidx.core.view.z_2
import asynccodec.AsyncCodecBinding
import bitmapsubs.CircularProgressBinding
import codec.CodecAdapter
import codec.CodecConfiguration
import codec.FragmentActionLambda
import crashreport.ClickListener
import dvb.ImageDecoder
import app.util2.Encoder
import errors.Undeclared
import errors.Unused
import formats.MediaFormat
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import loading.LoadableParser
import loading.SourceInputStream
import mediautil.ExtractorLog
import mediautil.MimeTypeUtil
import mp4vtt.HiltBaseBottomSheetHost
import rpc.ProteinKey
import rpc.SharedResource
import ssa.CueDecoder
import subrip.PlainTextDecoder
import subtitles.BarGrouping
import subtitles.JsonBuilder
import symbolencoding.CodeWriter
import symbolencoding.FragmentOwner
import synccodec.FragmentFactory
import ttml.TtmlDecoder
import tx3g.ArrayReader
import webvtt.TextFieldMapper

object AppHelpersPending : FragmentOwner, FragmentActionLambda, ClickListener,
    ValueEvaluator, BarGrouping, LoadableParser<Any>, SharedResource<Executor>, Unused, z_2 {

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // On SDK 31 and above an asynchronous adapter is used. Below that, the synchronous factory
        // is used.
        if (ExtractorLog.sdkInt >= 31) {
            val trackType = MimeTypeUtil.getTrackType(configuration.trackFormat.sampleMimeType)
            // This name is used only in the log line below.
            val trackName = when (trackType) {
                -2 -> "none"
                -1 -> "unknown"
                0 -> "default"
                1 -> "audio"
                2 -> "video"
                3 -> "text"
                4 -> "image"
                5 -> "metadata"
                6 -> "camera motion"
                else -> if (trackType >= 10000) "custom ($trackType)" else "?"
            }
            Log.i(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type $trackName"
            )
            return AsyncCodecBinding(trackType).createAdapter(configuration)
        }
        return FragmentFactory().createAdapter(configuration)
    }

    override fun create(): Executor {
        // The cached pool has no upper bound on threads. Threads are named from the pattern with
        // an increasing number.
        return Executors.newCachedThreadPool(ProteinKey.threadFactory("grpc-okhttp-%d"))
    }

    /**
     * Intentionally does nothing.
     */
    override fun b(first: Int, second: Int, third: Int, flag: Boolean) {}

    /**
     * Expects an executor made by create. The shutdown does not wait for running tasks.
     */
    override fun close(instance: Executor) {
        (instance as ExecutorService).shutdown()
    }

    /**
     * Collapses runs of a repeated block of frames. With a 2-frame block A B repeated 12 times in
     * a row, the first pass and 9 copies are kept, so 20 of the 24 frames survive.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val lastPositions = HashMap<StackTraceElement, Int>()
        // The output never holds more frames than the input, so the input size is enough here.
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var trimmedSize = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastPositions[element]
            var lastIndex = index
            var isRepeat = false
            if (previousIndex != null) {
                // The candidate block is every frame since this frame was last seen. For A B A,
                // the second A gives a block length of 2.
                val blockLength = index - previousIndex
                // A block counts as repeated only if a whole second copy fits before the end of
                // the array.
                if (index + blockLength <= elements.size) {
                    var offset = 0
                    while (offset < blockLength && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    if (offset >= blockLength) {
                        // A repeated block is copied only while fewer than 10 repeats were seen in a row
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, trimmedSize, blockLength)
                            trimmedSize += blockLength
                            repeatCount++
                        }
                        // The index skips the entire block whether or not it was copied, so
                        // repeats past the limit are dropped, not re-examined.
                        lastIndex = blockLength - 1 + index
                        isRepeat = true
                    }
                }
            }
            // A frame that does not start a repeat is kept and ends the current run, so the repeat
            // limit starts over.
            if (!isRepeat) {
                trimmed[trimmedSize] = elements[index]
                trimmedSize++
                repeatCount = 1
            }
            // Only the first frame of a block gets its position updated, so later frames of the
            // block keep their older index.
            lastPositions[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        // When nothing was dropped, the original array is returned instead of the copy.
        if (trimmedSize < elements.size) {
            @Suppress("UNCHECKED_CAST")
            return result as Array<StackTraceElement>
        }
        return elements
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: SourceInputStream): Any {
        // Only the first line of the stream is parsed. An empty stream makes readLine return null.
        return ExtractorLog.parseDateTime(BufferedReader(InputStreamReader(inputStream)).readLine())
    }

    override fun supportsFormat(format: MediaFormat): Boolean {
        val mimeType = format.sampleMimeType
        // This list has to match the MIME types accepted by createParser and
        // getCueReplacementBehavior.
        return mimeType == "text/x-ssa" || mimeType == "text/vtt"
                || mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip"
                || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs"
                || mimeType == "application/vobsub" || mimeType == "application/dvbsubs"
                || mimeType == "application/ttml+xml"
    }

    override fun createParser(format: MediaFormat): JsonBuilder {
        val mimeType = format.sampleMimeType
        // A null MIME type falls through to the exception below.
        if (mimeType != null) {
            val initializationData = format.initializationData
            when (mimeType) {
                "application/dvbsubs" -> return ImageDecoder(initializationData)
                "application/pgs" -> return CircularProgressBinding(25)
                "application/x-mp4-vtt" -> return HiltBaseBottomSheetHost(9)
                "text/vtt" -> return TextFieldMapper(17)
                "application/x-quicktime-tx3g" -> return ArrayReader(initializationData)
                "text/x-ssa" -> return CueDecoder(initializationData)
                "application/vobsub" -> return CircularProgressBinding(initializationData)
                "application/x-subrip" -> return PlainTextDecoder()
                "application/ttml+xml" -> return TtmlDecoder()
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    /**
     * Intentionally does nothing.
     */
    override fun h(first: Int, second: Int, third: Int, fourth: Int) {}

    override fun rethrow(error: Undeclared): Any {
        // Never returns. The return type only satisfies the interface.
        throw error
    }

    override fun getCueReplacementBehavior(format: MediaFormat): Int {
        val mimeType = format.sampleMimeType
        if (mimeType != null) {
            // Every type that supportsFormat accepts maps to 1 or 2. Any other type throws.
            when (mimeType) {
                "application/dvbsubs",
                "application/pgs",
                "application/x-mp4-vtt" -> return 2
                "text/vtt" -> return 1
                "application/x-quicktime-tx3g" -> return 2
                "text/x-ssa" -> return 1
                "application/vobsub" -> return 2
                "application/x-subrip",
                "application/ttml+xml" -> return 1
            }
        }
        throw IllegalArgumentException("Unsupported MIME type: $mimeType")
    }

    /**
     * Writes a length-prefixed run of characters and offsets every output value by its position.
     */
    override fun encode(context: CodeWriter) {
        val buffer = StringBuilder()
        // Placeholder for the length field
        buffer.append('\u0000')
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar())
            // pos is advanced before lookAhead is asked about the rest of the message. Any answer
            // other than 5 ends this run and sets newEncoding to 0.
            if (Encoder.lookAhead(++context.pos, 5, context.message) != 5) {
                context.newEncoding = 0
                break
            }
        }
        // The placeholder is not data, so it is left out of the count.
        val dataCount = buffer.length - 1
        val codewords = context.codewords
        // The extra 1 is the length field that precedes the data.
        val currentSize = codewords.length + dataCount + 1
        context.updateSymbolInfo(currentSize)
        // True when the chosen symbol still has room after this run.
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        // The length is filled in only when more input follows or padding is needed. Otherwise the
        // placeholder stays 0.
        if (context.hasMoreCharacters() || mustPad) {
            // Length is stored in one byte up to 249, otherwise in two
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                // 1555 is the largest count that fits: 1555 / 250 + 249 = 255, the top one-byte
                // value.
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                // For 300 characters, the first value is 300 / 250 + 249 = 250 and the second is
                // 300 % 250 = 50.
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = buffer.length
        for (i in 0 until length) {
            val ch = buffer[i]
            // Randomize each value by the position it is written at
            var value = (codewords.length + 1) * 149 % 255 + 1 + ch.code
            // Keeps the value in 0..255. With no earlier codewords the offset is 149 % 255 + 1 =
            // 150, so a value of 120 becomes 270 - 256 = 14.
            if (value > 255) {
                value -= 256
            }
            context.writeCodeword(value.toChar())
        }
    }

    fun String.parsePath(): BlockFiveFragmentComponent {
        val buffer = PathBuffer()
        buffer.writeUtf8(this)
        return PathParser.toPath(buffer, false)
    }

    fun fileToPath(file: File): BlockFiveFragmentComponent {
        // File.toString returns the path as stored, so a relative file stays relative.
        val filePathAsString = file.toString()
        return filePathAsString.parsePath()
    }
}
