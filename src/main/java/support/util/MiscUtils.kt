/*
 * Gathers stateless helpers: ordinal-to-name lookups, byte multipliers for size units, string
 * concatenation, Compose composer steps that open replace groups and read resources,
 * Response.Error construction, navigation and error logging.
 */
package support.util

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.NutrientCloudModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import android.os.Bundle
import android.util.Log
import app.nutrition.createfood.NullableRecordContinuation
import app.format.StringFormatter
import app.misc.NodeKey
import kotlin.jvm.internal.DefaultConstructorMarker
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.navigation.NavController

object MiscUtils {
    /**
     * Only ordinals 0 and 1 have a name; any other ordinal throws NoWhenBranchMatchedException.
     */
    fun eventPredName(storage: Int): String = when (StringFormatter.ordinal(storage)) {
        0 -> "integrity_detect"
        1 -> "app_event_pred"
        else -> throw NoWhenBranchMatchedException()
    }
    /**
     * Uses the same ordinal mapping as eventPredName but returns upper-case names; any other
     * ordinal throws.
     */
    fun mtmlEventName(storage: Int): String = when (StringFormatter.ordinal(storage)) {
        0 -> "MTML_INTEGRITY_DETECT"
        1 -> "MTML_APP_EVENT_PRED"
        else -> throw NoWhenBranchMatchedException()
    }
    /**
     * Returns the byte count of one unit, for example 1 gives 1,099,511,627,776 and 4 gives 1,024;
     * any value outside 1–5 throws NullPointerException.
     */
    fun unitBytes(unit: Int): Long = when (unit) {
        1 -> 1_024L * 1_024L * 1_024L * 1_024L
        2 -> 1_024L * 1_024L * 1_024L
        3 -> 1_024L * 1_024L
        4 -> 1_024L
        5 -> 1L
        else -> throw NullPointerException()
    }
    /**
     * Int arithmetic wraps on overflow; for example, with hashCode 7 and n 3 the result is
     * (elements.hashCode() + 3) * 7.
     */
    fun combineHash(elements: NullableRecordContinuation, n: Int, hashCode: Int) = (elements.hashCode() + n) * hashCode
    @OptIn(InternalComposeApi::class)
    fun measureLong(composer: Composer, i: Int, resolvedI: Int, coroutine: Composer, disposeActive: Boolean): Long {
        composer.startReplaceGroup(i)
        val context = coroutine.consume(LocalContext)
        val res = Color(context.resources.getColor(resolvedI, context.theme)).value.toLong()
        composer.endReplaceGroup(); return res
    }
    /**
     * Only throwable and cause are used: the stack trace of throwable is printed, and the Error
     * wraps cause, which defaults to throwable.
     */
    fun errorResponse(throwable: Exception, cause: Exception = throwable, message: String? = null, statusCode: Int = 0, marker: DefaultConstructorMarker? = null): Response<Nothing> {
        throwable.printStackTrace()
        return Response.Error(cause)
    }
    fun nutrientSourceOf(desc: String, nutrient: String, energy: String, item: NutrientCloudModel?): NutrientSource? {
        val key = desc + nutrient + energy
        // Returns null when item is null or does not match the three concatenated strings;
        // otherwise returns the source mapped by NutrientSource.fromValue.
        return if (item == null || !item.validateIfIsEqualToScannedValue(key)) null else NutrientSource.fromValue(item.source)
    }
    /**
     * A null value passes; any non-null value throws.
     */
    fun rejectNonNull(elements: Any?) { if (elements != null) throw ClassCastException() }
    /**
     * Consumes one element, so an exhausted iterator throws NoSuchElementException; the
     * ClassCastException is returned, not thrown.
     */
    fun classCastNext(scope: Iterator<*>): ClassCastException { scope.next(); return ClassCastException() }
    /**
     * Rethrows the failure carried by newValue; otherwise returns pushResult unchanged.
     */
    fun boxFloat(pushResult: Float, newValue: Any?): Float { newValue.throwOnFailure(); return pushResult }
    /**
     * Leaves the replace group keyed inserting open, so the caller must end it.
     */
    fun fetchAt(inserting: Int, composer: Composer): Any? { composer.endDefaults(); composer.startReplaceGroup(inserting); return composer.rememberedValue() }
    /**
     * Opens two nested replace groups and leaves both open for the caller to close.
     */
    fun fetchPair(composer: Composer, group: Int, rearrange: Int): Any? { composer.startReplaceGroup(group); composer.startReplaceGroup(rearrange); return composer.rememberedValue() }
    @OptIn(InternalComposeApi::class)
    fun measureString(composer: Composer, i: Int, resolvedI: Int, coroutine: Composer, disposeActive: Boolean): String {
        composer.startReplaceGroup(i)
        val res = coroutine.consume(LocalResources).getString(resolvedI)
        composer.endReplaceGroup(); return res
    }
    /**
     * The float uses Kotlin's string form; for example, "w" and 1.5f give "w1.5".
     */
    fun concatFloat(name: String, value: Float): String = name + value
    fun concat3(a: String, b: String, c: String): String = a + b + c
    fun concat4(a: String, b: String, c: String, d: String): String = a + b + c + d
    fun concat5(a: String, b: String, c: String, d: String, e: String): String = a + b + c + d + e
    fun newBuilder(name: String): StringBuilder = StringBuilder().append(name)
    fun newBuilderPair(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    /**
     * Stores i as the current slot's remembered value before the apply call.
     */
    fun applyEntry(i: Int, composer: Composer, connector: Int, key: NodeKey) { composer.updateRememberedValue(i); composer.apply(connector, key) }
    fun dispatchResult(i: Int, key: NavController) {
        // Navigates with an empty Bundle as arguments and no navigation options.
        val saved = Bundle(); key.navigate(i, saved, null)
    }

    /** Maps a JSON token type constant to its name. */
    fun tokenName(type: Int): String = when (type) {
        // Types outside 1–10 return the four-letter text "null", not a null reference.
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    /** Logs [message] followed by [throwable] at error level, using [tag] as the log tag. */
    fun logError(message: String, throwable: String?, tag: String) {
        // No separator is added, and a null throwable appends "null"; for example, "failed" and
        // null give "failednull".
        Log.e(tag, StringBuilder(message).append(throwable).toString())
    }
}

/** A suspend step's raw result that holds a failure is thrown, as kotlin.ResultKt.throwOnFailure does. */
private fun Any?.throwOnFailure() {
    // Matches only by class name, then reads the failure's exception field by reflection; null and
    // any other value pass through.
    if (this != null && this.javaClass.name == "kotlin.Result\$Failure") {
        throw this.javaClass.getDeclaredField("exception").get(this) as Throwable
    }
}

/** The error response for this exception ([MiscUtils.errorResponse]): prints it and carries [cause]. */
fun Exception.errorResponse(cause: Exception = this): Response<Nothing> = MiscUtils.errorResponse(this, cause)
