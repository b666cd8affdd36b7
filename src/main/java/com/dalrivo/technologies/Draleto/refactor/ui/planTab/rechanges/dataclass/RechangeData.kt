package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import android.os.Parcel
import android.os.Parcelable

/**
 * The swap sheet's saved state for one meal ([mealId]): the suggestions it loaded, the ids of the
 * recipes picked from them and the pager page the user was on. The saved-swaps dialog receives the
 * list back from the recipe screen as a Parcelable array ("updatedDataMeals").
 */
data class RechangeData(
    val mealId: Int,
    val mealSuggestionResponse: MealSuggestionResponse?,
    val idRecipesSelect: List<String> = emptyList(),
    val pagePosition: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mealId)
        dest.writeSerializable(mealSuggestionResponse)
        dest.writeStringList(idRecipesSelect)
        dest.writeInt(pagePosition)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RechangeData> {
        override fun createFromParcel(source: Parcel): RechangeData {
            val mealId = source.readInt()
            @Suppress("DEPRECATION")
            val response = source.readSerializable() as MealSuggestionResponse?
            val ids = ArrayList<String>().also { source.readStringList(it) }
            return RechangeData(mealId, response, ids, source.readInt())
        }

        override fun newArray(size: Int): Array<RechangeData?> = arrayOfNulls(size)
    }
}
