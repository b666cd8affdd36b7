/*
 * Holds the arguments for one of several screen-level composables and replays them when Compose
 * calls it with a composer. Each constructor stores its arguments into six generic slots and fixes
 * caseId, except one general constructor that takes caseId as a parameter. invoke casts the slots
 * back to the target's parameter types and forwards the stored change flags. The slot order a
 * constructor writes must match the order its invoke branch reads, because the slot names do not
 * follow the parameter order.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import app.callbacks5.ReportedAttributionScreens
import app.ui.models.ReportedAttributionData
import planner.notes.NoteTagComponents
import app.zalretec.ZalreTecScreen
import app.ui.screens.MResponse
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ZalreTecImmutable
import java.util.Date
import androidx.compose.runtime.internal.ComposableLambda
import coach.chat.ui.ScreenState

class ComposeContentLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the invoke branch. Values 1, 2, 3 and 5 come from dedicated constructors, while 0
     * and 4 can only be set through the general constructor.
     */
    val caseId: Int
    /**
     * Change flags passed on to the target. Case 1 also hands this value to the target as its
     * first argument.
     */
    val changed: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(
        value: Int,
        first: ComposableLambda?,
        second: ComposableLambda?,
        third: ComposableLambda?,
        fourth: ComposableLambda?,
        fifth: app.misc.S0_2?,
        sixth: ComposableLambda?,
        flags: Int,
    ) {
        // The value argument is stored as changed, and this case then forwards it as the leading
        // argument.
        caseId = 1
        this.changed = value
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    constructor(
        lambda: ComposableLambda?,
        p1: String?,
        p2: Boolean?,
        p3: k0.c_2?,
        p4: Any?,
        p5: Any?,
        changed: Int,
    ) {
        // The stored lambda receives the remaining five slots in order when invoked.
        caseId = 3
        this.first = lambda
        this.second = p1
        this.third = p2
        this.fourth = p3
        this.fifth = p4
        this.sixth = p5
        this.changed = changed
    }

    constructor(
        composeParams: ComposeParams?,
        data: ReportedAttributionData?,
        items: List<*>?,
        title: String?,
        onPrimary: Function0<*>?,
        onSecondary: Function0<*>?,
        changed: Int,
    ) {
        // The slot order differs from the parameter order: the callbacks go into third and fourth,
        // while items and title go into fifth and sixth. The else branch reads them back in the
        // screen's parameter order.
        caseId = 5
        this.first = composeParams
        this.second = data
        this.fifth = items
        this.sixth = title
        this.third = onPrimary
        this.fourth = onSecondary
        this.changed = changed
    }

    /**
     * General form used for any caseId. Any value outside 0 to 4 ends up in the else branch and is
     * cast as attribution-screen data.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Function0<*>?,
        fourth: Function0<*>?,
        fifth: Any?,
        sixth: Any?,
        changed: Int,
        caseId: Int,
    ) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.changed = changed
    }

    constructor(
        selectedTags: List<*>,
        tags: List<*>,
        customTag: NoteTag.CustomTag?,
        onSelect: Function1<*, *>?,
        onAction: Function0<*>?,
        onDelete: Function1<*, *>,
        changed: Int,
    ) {
        // tags are kept in fourth and the callbacks in second, third and sixth. Case 2 reads them
        // back as first, fourth, fifth, second, third and sixth.
        caseId = 2
        this.first = selectedTags
        this.fourth = tags
        this.fifth = customTag
        this.second = onSelect
        this.third = onAction
        this.sixth = onDelete
        this.changed = changed
    }

    /**
     * f1 must be the Composer. f2 is not read.
     */
    override fun invoke(
        f1: Any?,
        f2: Any?,
    ): Any? {
        when (caseId) {
            0 -> {
                val composer = f1 as Composer
                MResponse.content(
                    first as ScreenState?,
                    second as Function1<*, *>?,
                    third as Function0<*>?,
                    fourth as Function0<*>?,
                    fifth as Function0<*>?,
                    sixth as ScreenOptions?,
                    composer,
                    T0.t_2.O(changed or 1),
                )
            }
            // Unlike the other branches, the stored changed is passed as a plain argument, and the
            // trailing flags are built from 1 alone.
            1 -> {
                val composer = f1 as Composer
                P0.I2.b(
                    changed,
                    first as ComposableLambda?,
                    second as ComposableLambda?,
                    third as ComposableLambda?,
                    fourth as ComposableLambda?,
                    fifth as app.misc.S0_2?,
                    sixth as ComposableLambda?,
                    composer,
                    T0.t_2.O(1),
                )
            }
            2 -> {
                val composer = f1 as Composer
                NoteTagComponents.noteTags(
                    first as List<*>,
                    fourth as List<*>,
                    fifth as NoteTag.CustomTag?,
                    second as Function1<*, *>?,
                    third as Function0<*>?,
                    sixth as Function1<*, *>,
                    composer,
                    T0.t_2.O(changed or 1),
                )
            }
            3 -> {
                val composer = f1 as Composer
                (first as ComposableLambda).j(
                    second as String?,
                    third as Boolean?,
                    fourth as k0.c_2?,
                    fifth,
                    sixth,
                    composer,
                    T0.t_2.O(changed) or 1,
                )
            }
            4 -> {
                val composer = f1 as Composer
                ZalreTecScreen.content(
                    first as Date?,
                    second as ZalreTecImmutable?,
                    third as Function0<*>?,
                    fourth as Function0<*>?,
                    fifth as String?,
                    sixth as Function2<*, *, *>?,
                    composer,
                    T0.t_2.O(changed or 1),
                )
            }
            else -> {
                val composer = f1 as Composer
                ReportedAttributionScreens.screen(
                    first as ComposeParams?,
                    second as ReportedAttributionData?,
                    fifth as List<*>?,
                    sixth as String?,
                    third as Function0<*>?,
                    fourth as Function0<*>?,
                    composer,
                    T0.t_2.O(changed or 1),
                )
            }
        }
        return Unit
    }
}
