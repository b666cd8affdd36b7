/*
 * Captures every argument of a PlanScreenMealItem call so the item can be recomposed later. The
 * constructor stores the arguments in loosely typed fields, and invoke, given a Composer, casts
 * them back and repeats the call on the reorderable item scope. The only constructor sets kind to
 * 0, and invoke throws IllegalArgumentException for any other kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import app.plandata.PlanMealEntry
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.text.input.TextFieldValue
import sh.calvin.reorderable.ReorderableCollectionItemScope
import androidx.compose.ui.text.TextStyle

// Kind 0 recomposes PlanScreenMealItem, kind 1 builds the text field decoration.
class PlanMealItemContent : (Any?, Any?) -> Any? {
    val kind: Int
    val subject: Any?
    val modifier: Modifier
    /**
     * Field names do not match their contents: style holds the entry, owner the user, value the
     * change callback, decoration the options and handler the recipe actions, as the constructor's
     * assignments show.
     */
    val style: Any?
    val owner: Any?
    val enabled: Boolean
    val onResult: (Any?) -> Any?
    val value: Any?
    val decoration: Any?
    val handler: Any?
    val leading: Any?
    val mapping: Any?
    val trailing: Any?
    val readOnly: Boolean
    /**
     * transform, startModifier and endModifier hold the click, long-click and swipe callbacks, in
     * that order.
     */
    val transform: Any?
    val startModifier: Any?
    val endModifier: Any?
    val changed: Int
    /**
     * changed and changed1 are the Compose change-flag words supplied with the original call.
     */
    val changed1: Int

    constructor(
        scope: ReorderableCollectionItemScope,
        modifier: Modifier,
        entry: PlanMealEntry,
        user: User,
        enabled: Boolean,
        onResult: (Any?) -> Any?,
        onChange: (Any?) -> Any?,
        options: PlanItemOptions,
        recipeActions: PlanRecipeActions,
        topContent: (Any?, Any?) -> Any?,
        centerContent: (Any?, Any?) -> Any?,
        bottomContent: (Any?, Any?) -> Any?,
        readOnly: Boolean,
        onItemClick: (Any?) -> Any?,
        onItemLongClick: (Any?) -> Any?,
        onItemSwipe: (Any?) -> Any?,
        changed: Int,
        changed1: Int,
    ) {
        kind = 0
        subject = scope
        this.modifier = modifier
        style = entry
        owner = user
        this.enabled = enabled
        this.onResult = onResult
        value = onChange
        decoration = options
        handler = recipeActions
        leading = topContent
        mapping = centerContent
        trailing = bottomContent
        this.readOnly = readOnly
        transform = onItemClick
        startModifier = onItemLongClick
        endModifier = onItemSwipe
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * Unchecked casts rebuild the callback types, so a field holding the wrong type fails at the
     * cast or when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerValue: Any?, flagsValue: Any?): Any? =
        when (kind) {
            // The flagsValue argument is only type-checked, and the flags passed on come from the
            // captured changed words.
            0 -> {
                val composer = composerValue as Composer
                flagsValue as Int
                val scope = subject as ReorderableCollectionItemScope
                // OR-ing in 1 sets bit 0 of the first word, which asks the callee to recompose
                // instead of skipping. The second word goes through updateChangedFlags without
                // that bit.
                val flags = updateChangedFlags(changed or 1)
                val flags1 = updateChangedFlags(changed1)
                val options = decoration as PlanItemOptions
                val recipeActions = handler as PlanRecipeActions
                val onItemLongClick = startModifier as (Any?) -> Any?
                val onItemSwipe = endModifier as (Any?) -> Any?
                scope.PlanScreenMealItem(
                    modifier,
                    style as PlanMealEntry,
                    owner as User,
                    enabled,
                    onResult,
                    value as (Any?) -> Any?,
                    options,
                    recipeActions,
                    leading as (Any?, Any?) -> Any?,
                    mapping as (Any?, Any?) -> Any?,
                    trailing as (Any?, Any?) -> Any?,
                    readOnly,
                    transform as (Any?) -> Any?,
                    onItemLongClick,
                    onItemSwipe,
                    composer,
                    flags,
                    flags1,
                )
                // The replayed call gives nothing to return, so the lambda yields Unit.
                Unit
            }
            // Kind 1 is library code (foundation CoreTextField internals): see PlanMealItemContentPending.kt.
            else -> throw IllegalArgumentException("PlanMealItemContent: kind $kind is in PlanMealItemContentPending.kt")
        }
}
