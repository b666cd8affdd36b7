package com.dalrivo.technologies.Draleto.refactor.data.remote.models

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.RegularItemPlanItem
import java.io.Serializable
import java.util.Date

/**
 * A food or recipe the user planned on several days at once: the item, its ids, the UTC days
 * (ascending) and the meal types it goes into.
 */
data class RepetitiveRegularItem(
    val repetitiveRegularItemUID: String,
    val regularItemObjectID: String,
    val regularItemFirestoreId: String,
    val datesUTC: List<Date>,
    val mealTypeIDs: List<Int>,
    val regularItem: RegularItemPlanItem,
) : Serializable {

    /** The same record under the names the multiple-days sheet builds it with. */
    constructor(
        repetitiveRegularItemUID: String,
        regularItemObjectID: String,
        regularItemFirestoreId: String,
        dates: Iterable<Date>,
        mealIds: Iterable<Int>,
        item: RegularItemPlanItem,
    ) : this(repetitiveRegularItemUID, regularItemObjectID, regularItemFirestoreId, dates.toList(), mealIds.toList(), regularItem = item)

    val uid: String get() = repetitiveRegularItemUID

    val firestoreId: String get() = regularItemFirestoreId

    /** A copy with new days, meal types and item, under the names the multiple-days sheet uses. */
    fun copy(dates: List<Date>, mealIds: List<Int>, item: RegularItemPlanItem): RepetitiveRegularItem =
        copy(datesUTC = dates, mealTypeIDs = mealIds, regularItem = item)
}

/**
 * The stored repetitive item whose UID is [uid] in this list; null when [uid] is null or nothing
 * matches.
 */
fun List<RepetitiveRegularItem>?.fetchRepetitiveRegularItemSelected(uid: String?): RepetitiveRegularItem? =
    if (uid == null) null else this?.firstOrNull { it.repetitiveRegularItemUID == uid }

/** The same lookup with the list passed first (the multiple-days screens call it so). */
@JvmName("fetchRepetitiveRegularItemSelectedIn")
fun fetchRepetitiveRegularItemSelected(items: List<RepetitiveRegularItem>?, uid: String?): RepetitiveRegularItem? =
    items.fetchRepetitiveRegularItemSelected(uid)
