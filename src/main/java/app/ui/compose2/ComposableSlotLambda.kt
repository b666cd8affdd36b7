/*
 * Renders one lazy-list row, or one pager page, in Jetpack Compose, choosing the row kind by
 * caseId. Compose calls invoke with a scope, an index, the composer and change flags. Each list
 * case reads items[index], casts extra and handler to the types that case needs, and emits the
 * matching row. Click callbacks built from handler are kept in the composition and rebuilt only
 * when their inputs change, so a row keeps the same callback across recompositions. In each branch
 * the start and end group calls must stay paired and in order, or the composition's group
 * structure breaks.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.compose2

import android.content.Context
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.callbacks.SelectionCallbackLambda
import app.progress.actions.ViewModelCallbackLambda
import app.ui.category.CloseableHelper
import coach.chat.ui.FoodCoachUiState
import coach.chat.ui.RecipeCoachUiState
import category.FoodCategory
import app.ui.planner.PlanNoteCard
import app.ui.profile.ProfileScreenHandler
import app.ui.recipes.RecipeCoachSection
import app.ui.sections.FoodCoachSection
import app.planner.tallaria.LogFoodLambda
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ui.WidgetLibrary
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * caseId picks the branch in invoke. extra and handler have no fixed type: each case casts them
 * differently, for example extra is a List, Context, String or PagerState, so a mismatched pairing
 * fails with ClassCastException when the row is composed.
 */
class ComposableSlotLambda(
    val items: List<*>,
    val extra: Any?,
    val handler: Any?,
    val caseId: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Secondary constructor that takes handler before extra and passes them to the primary
     * constructor in its (items, extra, handler, caseId) order.
     */
    constructor(
        items: List<*>,
        handler: Function<Any?>?,
        extra: List<*>?,
        caseId: Int,
    ) : this(items, extra, handler, caseId)

    /**
     * p1 is the lazy item scope, p2 the index, p3 the Composer and p4 the caller's change flags.
     * Every branch returns Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        when (caseId) {
            0 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // Mark the scope and index as changed unless the caller already knows their state.
                var dirty = changed
                // Bits 6 of changed carry the caller's knowledge about the scope. When they are
                // zero, the composer is asked, and the result records 4 for changed or 2 for
                // unchanged.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                // Same check for the index in bits 0x30: 32 means changed and 16 means unchanged.
                // With changed=0 and both unchanged, dirty becomes 2|16=18.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skipping needs dirty and 0x93 to equal 146, which means bits 2, 16 and 128 are
                // set and bit 1 is clear. Bit 128 is never set here, so it can only come from the
                // incoming flags. With dirty=18 the masked value is 18, so the row is composed.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val item = items[index] as NutrientListItem
                    composer.startReplaceGroup(-1151947653)
                    val itemModifier = r0.c_2.a(scope, Modifier, tween(500), tween(500), 2)
                    val itemFlags = dirty and 0x7e
                    // Throws if the item has no detail.
                    val detail = item.detail!!
                    composer.startReplaceGroup(1902514956)
                    val onClick = handler as Function2<*, *, *>
                    // The callback is rebuilt when either the handler or the item changed, or when
                    // nothing has been stored yet (Composer.Empty).
                    val invalid = composer.changed(onClick) or composer.changed(item)
                    var callback = composer.rememberedValue()
                    if (invalid || callback == Composer.Empty) {
                        callback = ViewModelCallbackLambda(onClick, item, 1)
                        composer.updateRememberedValue(callback)
                    }
                    composer.endReplaceGroup()
                    // The last-row flag compares against the size of extra, not items. With an
                    // extra of size 3, only index 2 is true. The flags keep bits 0x70 of dirty
                    // shifted by 6: dirty=34 gives 34 shl 6 = 2176, masked to 2048.
                    NutrientListRow(
                        itemModifier,
                        detail,
                        callback as Function0<*>,
                        index,
                        index == (extra as List<*>).size - 1,
                        composer,
                        (itemFlags shl 6) and 0x1c00,
                    )
                    // Closes the outer replace group opened before the modifier was built.
                    composer.endReplaceGroup()
                } else {
                    // Leaves the previously emitted row in place when nothing relevant changed.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Only the pair's first value, the category, is used in this case.
                    val entry = items[index] as Pair<*, *>
                    composer.startReplaceGroup(-583736144)
                    val category = entry.first as FoodCategory
                    composer.startReplaceGroup(1366648611)
                    val onSelect = handler as Function1<*, *>
                    // Unlike cases 0 and 2, this callback depends only on the handler, so a new
                    // category at the same position reuses the stored callback.
                    val invalid = composer.changed(onSelect)
                    var callback = composer.rememberedValue()
                    if (invalid || callback == Composer.Empty) {
                        callback = SelectionCallbackLambda(onSelect, 1)
                        composer.updateRememberedValue(callback)
                    }
                    composer.endReplaceGroup()
                    // extra must be a Context here.
                    CloseableHelper.foodCategoryItem(category, extra as Context, callback as Function1<*, *>, composer, 64)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val record = items[index] as DailyRecord
                    composer.startReplaceGroup(-1839257546)
                    composer.startReplaceGroup(1741789332)
                    val onClick = handler as Function1<*, *>
                    // Keyed on both the handler and the record, so a different record at this
                    // index gets a fresh callback bound to it.
                    val invalid = composer.changed(onClick) or composer.changed(record)
                    var callback = composer.rememberedValue()
                    if (invalid || callback == Composer.Empty) {
                        callback = ViewModelCallbackLambda(onClick, record, 4)
                        composer.updateRememberedValue(callback)
                    }
                    composer.endReplaceGroup()
                    // extra is passed through as a String to every card.
                    PlanNoteCard(record, extra as String, callback as Function0<*>, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Pager page content. p1 and p4 are ignored and there is no change check, so this
            // branch runs in full on every call.
            3 -> {
                val page = (p2 as Number).toInt()
                val composer = p3 as Composer
                val library = items[page] as WidgetLibrary
                val pageModifier = q1.A_2.q(Modifier.fillMaxWidth(), LogFoodLambda(extra as androidx.compose.foundation.pager.PagerState, page, library, 4))
                // Box layout node holding the widget image.
                val measurePolicy = p0.p_2.d(Alignment.Center, false)
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materializedModifier = j1.a_2.c(composer, pageModifier)
                val factory = J1.g_2.b
                composer.startReusableNode()
                // A new node is created only while the composer is inserting. On recomposition the
                // existing node is reused, and the setter calls below must follow that choice and
                // come before endNode.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, measurePolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materializedModifier)
                val cornerSize = 20f
                val firstColor = G.n_2.T(composer, 2131102139)
                val secondColor = G.n_2.T(composer, 2131102034)
                val imageModifier = n1.i_2.l(Modifier, cornerSize, RoundedCornerShape(cornerSize.dp), secondColor, firstColor, 4)
                // handler must be an ArrayList of Pairs indexed like items, whose second value is
                // a Painter. The description is one-based, so page 0 reads "Widget image 1".
                h0.y_2.c(
                    ((handler as ArrayList<*>)[page] as Pair<*, *>).second as Painter,
                    "Widget image ${page + 1}",
                    imageModifier,
                    null,
                    H1.j_2.e,
                    0.0f,
                    null,
                    composer,
                    24584,
                    104,
                )
                // Closes the node opened by startReusableNode; the image above becomes its child.
                composer.endNode()
            }
            4 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val state = items[index] as FoodCoachUiState
                    composer.startReplaceGroup(992634647)
                    // The same 16-wide modifier is passed before the section and, for the final
                    // entry only, after it.
                    val spacing = 16f
                    p0.d_2.h(composer, Modifier.width(spacing.dp))
                    FoodCoachSection(state, handler as ProfileScreenHandler, composer, 0)
                    composer.startReplaceGroup(-383615665)
                    // The last entry also gets trailing space.
                    if (index == (extra as List<*>).lastIndex) {
                        p0.d_2.h(composer, Modifier.width(spacing.dp))
                    }
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val state = items[index] as RecipeCoachUiState
                    composer.startReplaceGroup(1911555654)
                    val spacing = 16f
                    p0.d_2.h(composer, Modifier.width(spacing.dp))
                    RecipeCoachSection(state, handler as ProfileScreenHandler, composer, 0)
                    composer.startReplaceGroup(-492519578)
                    // Same trailing-space rule as case 4, measured against extra.
                    if (index == (extra as List<*>).lastIndex) {
                        p0.d_2.h(composer, Modifier.width(spacing.dp))
                    }
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // The row content is emitted through the composer, so the caller gets no value beyond
        // Unit.
        return Unit
    }
}
