/*
 * Gathers small static helpers, exposed with @JvmStatic, for toasts, null-checked strings, string
 * concatenation, warning logs, composition groups and spacers, callback registration and health
 * aggregation requests. The object keeps no state of its own, and every helper works only on its
 * arguments. Null checks go through Intrinsics.checkNotNullExpressionValue, which throws a
 * NullPointerException carrying the passed detail text when the value is null. newRefInGroup opens
 * a keyed group on a SlotComposer, and spacerAndEnd emits a spacer and then ends a group.
 */
package app.nutrition.progress

import app.utils.roundAndAdd as roundAndAddPx
import activity.ActivityRef
import android.content.Context
import android.health.connect.datatypes.AggregationType
import android.util.Log
import android.view.View
import app.composition.CompositionOps
import app.draleto.support.MutableState3
import app.composition.SlotComposer
import app.misc.InsetsSource
import app.misc.LayoutFns
import app.misc.ModifierFactory
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import contexts.ContextUtils
import health.HealthReader
import holders.ContextHolder
import kotlin.jvm.internal.Intrinsics
import modifiers.ModifierCompanion
import parsing.ParsedValue
import registry.CallbackRegistry
import requests.AggregationCall
import state.StateStore
import tasks.CallbackWrapper
import tasks.TaskCallback
import utils.ViewUtils
import java.time.format.DateTimeFormatter
import java.util.Date
import app.weight.data.DateUtils
import kotlin.jvm.internal.Ref

object CommonHelpers {
    // Library helpers R8 merged into this object, with no app callers, are in CommonHelpersPending.kt.
    /** The short toast that tells the user an action went through. */
    @JvmStatic
    fun showToastSuccess(context: Context) =
        ViewUtils.showToast(context, context.getString(com.dalrivo.technologies.Draleto.R.string.fitiasavedsuccessfully))

    /** The short toast that tells the user an action failed. */
    @JvmStatic
    fun showToastFailure(context: Context) =
        ViewUtils.showToast(context, context.getString(com.dalrivo.technologies.Draleto.R.string.error))

    /**
     * Maps 1, 2 and 3 to false and 4 and 5 to true. Any other value, such as 0 or 6, throws a
     * NullPointerException instead of returning.
     */
    @JvmStatic
    fun isEndSide(value: Int): Boolean {
        if (value != 1 && value != 2 && value != 3) {
            if (value != 4) {
                if (value != 5) {
                    throw NullPointerException()
                }
                return true
            }
            return true
        }
        return false
    }

    /**
     * Rounds through ViewUtils.roundToInt before adding, so the offset is added to a whole number
     * and is never rounded itself.
     */
    @JvmStatic
    fun addRounded(value: Float, offset: Int): Int = ViewUtils.roundToInt(value) + offset

    /**
     * Null text becomes the string "null" through Kotlin's toString, so addLength(2, null) gives
     * 6, while addLength(2, "abc") gives 5.
     */
    @JvmStatic
    fun addLength(offset: Int, text: String?): Int = text.toString().length + offset

    /**
     * The context is wrapped in a ContextHolder before it becomes state. The same state object the
     * composer is told to remember is the one returned.
     */
    @JvmStatic
    fun rememberContextState(context: Context, composer: SlotComposer): MutableState3 {
        val state = CompositionOps.stateOf(ContextHolder(context))
        composer.updateRemembered(state)
        return state
    }

    /**
     * The detail text is only the message of the NullPointerException raised when the view has no
     * context. Otherwise the activity comes from ContextUtils.findActivity.
     */
    @JvmStatic
    fun activityOf(view: View, detail: String): ActivityRef {
        val context = view.context
        Intrinsics.checkNotNullExpressionValue(context, detail)
        return ContextUtils.findActivity(context)
    }

    /**
     * Builds a ClassCastException with no message and returns it without throwing, so the caller
     * must throw it.
     */
    @JvmStatic
    fun castFailure(value: ParsedValue): ClassCastException = ClassCastException()

    @JvmStatic
    fun appendDouble(value: Double, prefix: String): String = StringBuilder(prefix).append(value).toString()

    /**
     * The capacity only presizes the builder and never limits the text: capacity 2 with prefix
     * "n=" and value 17 still gives "n=17".
     */
    @JvmStatic
    fun appendIntWithCapacity(capacity: Int, value: Int, prefix: String): String =
        StringBuilder(capacity).append(prefix).append(value).toString()

    /**
     * value is only null-checked against detail and takes no part in the result. The returned
     * string is the resource text, which is itself null-checked against stringDetail.
     */
    @JvmStatic
    fun checkedString(
        value: String?,
        detail: String,
        activity: MenuActivity,
        resId: Int,
        stringDetail: String,
    ): String {
        Intrinsics.checkNotNullExpressionValue(value, detail)
        val string = activity.getString(resId)
        Intrinsics.checkNotNullExpressionValue(string, stringDetail)
        return string
    }

    /**
     * The list goes in through its own toString, so prefix "ids " and a list of 1 and 2 give "ids
     * [1, 2]".
     */
    @JvmStatic
    fun appendList(prefix: String, list: List<*>): String = StringBuilder(prefix).append(list).toString()

    @JvmStatic
    fun formatDate(date: Date, format: DateTimeFormatter, detail: String): String {
        val formatted = DateUtils.toLocalDate(date).format(format)
        Intrinsics.checkNotNullExpressionValue(formatted, detail)
        return formatted
    }

    /**
     * Returns the builder's entire text, so anything already in the builder comes before the
     * appended result of reflection.b.
     */
    @JvmStatic
    fun appendClassName(reflection: kotlin.jvm.internal.C_2, type: Class<*>, builder: StringBuilder): String {
        builder.append(reflection.b(type))
        return builder.toString()
    }

    /**
     * The ref is created holding null, and then the keyed group is started. The group is left open
     * for the caller.
     */
    @JvmStatic
    fun newRefInGroup(key: Int, composer: SlotComposer): Ref.ObjectRef {
        val ref = Ref.ObjectRef<Any?>()
        composer.startKeyedGroup(key)
        return ref
    }

    @JvmStatic
    fun registerCallback(callback: TaskCallback, registry: CallbackRegistry) {
        registry.register(CallbackWrapper(callback))
    }

    /**
     * Emits the spacer before ending the group, so the spacer falls inside the group that endGroup
     * closes.
     */
    @JvmStatic
    fun spacerAndEnd(modifier: ModifierCompanion, height: Float, composer: SlotComposer, changed: Boolean) {
        LayoutFns.spacer(composer, ModifierFactory.height(modifier, height))
        composer.endGroup(changed)
    }

    /**
     * The logged text is the message followed by the number, so "count=" and 3 log "count=3" at
     * warning level under tag.
     */
    @JvmStatic
    fun warnWithNumber(message: String, capacity: Int, value: Int, tag: String) {
        Log.w(tag, StringBuilder(capacity).append(message).append(value).toString())
    }

    @JvmStatic
    fun dispatchAggregation(reader: HealthReader, type: AggregationType<*>, store: StateStore) {
        store.dispatch(AggregationCall(reader, type))
    }

    /**
     * Two composers are used: composer reads the insets padding and spacerComposer emits the
     * spacer. The height is the bottom padding plus extra, so a bottom of 24 with extra 8 gives a
     * spacer 32 high.
     */
    @JvmStatic
    fun insetSpacer(
        insets: InsetsSource,
        composer: SlotComposer,
        extra: Float,
        modifier: ModifierCompanion,
        spacerComposer: SlotComposer,
    ) {
        LayoutFns.spacer(
            spacerComposer,
            ModifierFactory.height(modifier, LayoutFns.paddingOf(insets, composer).bottom() + extra),
        )
    }

    /**
     * Names values 1 to 9 in order, from NONE to CENTER_Y. Zero, negatives and anything above 9
     * throw a NullPointerException.
     */
    @JvmStatic
    fun anchorName(value: Int): String =
        when (value) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }

    /** [dp] in pixels plus [px] (e.g. a bottom margin above the navigation bar's height). */
    @JvmStatic
    fun roundAndAdd(dp: Float, px: Int): Int = dp.roundAndAddPx(px)
}
