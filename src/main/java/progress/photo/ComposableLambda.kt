/*
 * Rebuilds and calls a composable from the arguments stored in this object. When the runtime calls
 * `invoke`, the first argument is cast to `Composer` and the second is ignored. The eight stored
 * fields are cast back to the parameter types of the composable picked by `mode` and passed in a
 * fixed order. Each secondary constructor puts its parameters into the same eight fields in its
 * own order, and some also fix `mode`. A constructor paired with a `mode` whose casts don't match
 * its field contents throws `ClassCastException` at call time, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime
package progress.photo

import P0.A2_2
import P0.U0_2
import P0.p4_2
import P0.q4_2
import P0.s1_2
import P0.u1_2
import P0.v3_2
import P0.z3
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.runtime.RuntimeHelpers.updateChangedFlags
import app.dailyrecord.DailyRecordDialog
import app.meal.compose.ValueSelector
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.WeightImmutable
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.TooltipState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import coil.request.ImageRequest

// Restart lambdas of several composables share this class; [mode] selects which composable is called again.
class ComposableLambda private constructor(
    val mode: Int,
    val modifier: Any?,
    val flag: Boolean,
    val changedBits: Int,
    val content: Any?,
    val extra: Any?,
    val onChange: Any?,
    val onDismiss: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes `mode` to 9 for `DailyRecordDialog`. Here `changedBits` is not a changed mask: branch
     * 9 passes it on as an ordinary second argument. The trailing `unused` parameter is never
     * read.
     */
    constructor(
        modifier: ComposeParams,
        changedBits: Int,
        content: DailyRecord,
        extra: User,
        flag: Boolean,
        onChange: Function1<*, *>,
        onDismiss: Function0<*>,
        unused: Int
    ) : this(9, modifier, flag, changedBits, content, extra, onChange, onDismiss)

    /**
     * Caller supplies `mode`. This overload requires a `Modifier` first and a runtime
     * `ComposableLambda` for `onDismiss`, so it can only serve branches that cast those fields
     * that way.
     */
    constructor(
        modifier: Modifier,
        content: Any?,
        flag: Boolean,
        extra: Any?,
        onChange: Any?,
        onDismiss: androidx.compose.runtime.internal.ComposableLambda,
        changedBits: Int,
        mode: Int
    ) : this(mode, modifier, flag, changedBits, content, extra, onChange, onDismiss)

    /**
     * Caller supplies `mode`. This overload differs from the next one only in where `flag` sits in
     * the parameter list (fifth here, fourth there), and both store the fields identically.
     */
    constructor(
        modifier: Any?,
        content: Any?,
        extra: Any?,
        onChange: Any?,
        flag: Boolean,
        onDismiss: Any?,
        changedBits: Int,
        mode: Int
    ) : this(mode, modifier, flag, changedBits, content, extra, onChange, onDismiss)

    constructor(
        modifier: Any?,
        content: Any?,
        extra: Any?,
        flag: Boolean,
        onChange: Any?,
        onDismiss: Any?,
        changedBits: Int,
        mode: Int
    ) : this(mode, modifier, flag, changedBits, content, extra, onChange, onDismiss)

    /**
     * Fixes `mode` to 7 for `ValueSelector`. `onDismiss` is kept untyped, and branch 7 passes it
     * through without a cast.
     */
    constructor(
        content: List<*>,
        onDismiss: Any?,
        flag: Boolean,
        extra: Function1<*, *>,
        onChange: Function1<*, *>,
        modifier: Modifier,
        changedBits: Int
    ) : this(7, modifier, flag, changedBits, content, extra, onChange, onDismiss)

    /**
     * Fixes `mode` to 8. The stored types match the casts in branch 8 one for one.
     */
    constructor(
        content: String,
        flag: Boolean,
        extra: k0.c_2,
        modifier: Modifier,
        onChange: Function3<Any?, Any?, Any?, Any?>,
        onDismiss: Function0<*>,
        changedBits: Int
    ) : this(8, modifier, flag, changedBits, content, extra, onChange, onDismiss)

    /**
     * Needed because the casts to generic function types and to `List<Nothing>` can't be checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch reads the same fields, but their meaning depends on `mode`. For example,
        // `onDismiss` is a list in mode 0 and a callback in mode 1.
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                // Sets the lowest bit of the stored mask before passing it through
                // `updateChangedFlags`. For example, a stored `0b110` becomes `0b111`. Branches 0
                // to 8 all do this, and only branch 9 uses a fixed value instead.
                val changed = updateChangedFlags(changedBits or 1)
                // Arguments follow `WeightCard`'s parameter order. `onChange` carries the
                // `ZalreTecImmutable` value and `onDismiss` carries the list.
                WeightCard(
                    modifier as Modifier,
                    content as WeightImmutable,
                    extra as MetricPreferences,
                    onChange as ZalreTecImmutable,
                    flag,
                    onDismiss as List<Nothing>,
                    composer,
                    changed
                )
                // Every branch returns `Unit`, because the `Function2` result is not used as a
                // value.
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // `onChange` is cast to a one-argument callback and `onDismiss` to a no-argument
                // one, so constructing for mode 1 with other function shapes fails here.
                ResizablePhotoBox(
                    modifier as Modifier,
                    content as ImageRequest,
                    extra as String,
                    flag,
                    onChange as (Any?) -> Unit,
                    onDismiss as () -> Unit,
                    composer,
                    changed
                )
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // `content` holds a no-argument callback in this mode, and `extra` holds the
                // `Shape`.
                A2_2.e(
                    modifier as Modifier,
                    content as () -> Unit,
                    flag,
                    extra as Shape,
                    onChange as U0_2,
                    onDismiss as androidx.compose.runtime.internal.ComposableLambda,
                    composer,
                    changed
                )
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // Field names don't match roles in mode 3. `modifier` holds a runtime
                // `ComposableLambda`, while the `Modifier.Companion` value sits in `extra`.
                u1_2.b(
                    modifier as androidx.compose.runtime.internal.ComposableLambda,
                    content as () -> Unit,
                    extra as Modifier.Companion,
                    flag,
                    onChange as s1_2,
                    onDismiss as p0.v0_2,
                    composer,
                    changed
                )
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // Both `onChange` and `onDismiss` must be runtime `ComposableLambda` instances in
                // this mode.
                v3_2.f(
                    modifier as Modifier,
                    content as z3,
                    flag,
                    extra as MutableInteractionSource,
                    onChange as androidx.compose.runtime.internal.ComposableLambda,
                    onDismiss as androidx.compose.runtime.internal.ComposableLambda,
                    composer,
                    changed
                )
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // The `Modifier.Companion` value is read from `onChange` here, and `modifier`
                // holds a `q4_2`.
                p4_2.b(
                    modifier as q4_2,
                    content as androidx.compose.runtime.internal.ComposableLambda,
                    extra as TooltipState,
                    onChange as Modifier.Companion,
                    flag,
                    onDismiss as androidx.compose.runtime.internal.ComposableLambda,
                    composer,
                    changed
                )
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // `onChange` holds a `MutableState` in mode 6, and `extra` holds the
                // `CoroutineScope` passed through.
                Q0.l.d(
                    modifier as q4_2,
                    content as TooltipState,
                    extra as CoroutineScope,
                    flag,
                    onChange as MutableState<Any?>,
                    onDismiss as androidx.compose.runtime.internal.ComposableLambda,
                    composer,
                    changed
                )
                return Unit
            }
            7 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // `onDismiss` is forwarded uncast, so whatever the mode-7 constructor received
                // reaches `ValueSelector` unchanged.
                ValueSelector(
                    content as List<Nothing>,
                    onDismiss,
                    flag,
                    extra as (Any?) -> Unit,
                    onChange as (Any?) -> Unit,
                    modifier as Modifier,
                    composer,
                    changed
                )
                return Unit
            }
            8 -> {
                val composer = p1 as Composer
                val changed = updateChangedFlags(changedBits or 1)
                // `content` is cast to `String` and `extra` to `k0.c_2`, matching the mode-8
                // constructor's declared types.
                k0.f_2.c(
                    content as String,
                    flag,
                    extra as k0.c_2,
                    modifier as Modifier,
                    onChange as Function3<Any?, Any?, Any?, Any?>,
                    onDismiss as () -> Unit,
                    composer,
                    changed
                )
                return Unit
            }
            else -> { // 9
                val composer = p1 as Composer
                // Unlike the other branches, the flags come from a fixed constant rather than from
                // `changedBits`. This is because `changedBits` is spent as the dialog's own second
                // argument.
                val changed = updateChangedFlags(1572873)
                DailyRecordDialog(
                    modifier as ComposeParams,
                    changedBits,
                    content as DailyRecord,
                    extra as User,
                    flag,
                    onChange as (Any?) -> Unit,
                    onDismiss as () -> Unit,
                    composer,
                    changed
                )
                return Unit
            }
        }
    }
}
