/*
 * Wraps a RegularItem with a meal id, score, query and two animation flags, and builds display
 * text of amount, serving name and item name from it. It passes through an Android Parcel by
 * writing its fields in a fixed order that CREATOR reads back in the same order.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem

import numbers.NumberUtils

import java.io.Serializable
import app.utils.AppUtils

@Keep
data class RegularItemResults(
    val mealID: Int,
    var regularItem: RegularItem,
    var score: Double,
    var showBoxAnimation: Boolean,
    val query: String = "",
    var showAllItemAnimation: Boolean = false,
) : Parcelable, Serializable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gives the same text as fetchNameWithPortion with a leading newline, bullet and tab, so each
     * call adds one list line; keep both amount rules in step.
     */
    fun fetchNamePortionWithBullet(): String {
        // Fractions are shown as typed, other amounts rounded to one decimal
        val serving = if (NumberUtils.isFraction(regularItem.selectedNumberOfServingsRaw)) {
            regularItem.selectedNumberOfServingsRaw
        } else {
            AppUtils.formatFixedDecimals(regularItem.selectedNumberOfServing, 1)
        }
        return "\n\u2022\t  ${serving} ${regularItem.selectedServing.servingNamesWithoutQuantity} ${regularItem.name}"
    }

    fun fetchNameWithPortion(): String {
        val serving = if (NumberUtils.isFraction(regularItem.selectedNumberOfServingsRaw)) {
            regularItem.selectedNumberOfServingsRaw
        } else {
            AppUtils.formatFixedDecimals(regularItem.selectedNumberOfServing, 1)
        }
        return "${serving} ${regularItem.selectedServing.servingNamesWithoutQuantity} ${regularItem.name}"
    }

    /**
     * The write order here must match the read order in createFromParcel exactly, or every later
     * field is read from the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mealID)
        // The item goes through Java serialization, so RegularItem and everything it holds must be
        // Serializable.
        dest.writeSerializable(regularItem)
        dest.writeDouble(score)
        // Booleans are stored as ints, 1 for true and 0 for false.
        dest.writeInt(if (showBoxAnimation) 1 else 0)
        dest.writeString(query)
        dest.writeInt(if (showAllItemAnimation) 1 else 0)
    }

    /**
     * Android finds this companion through the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RegularItemResults> {
        override fun createFromParcel(parcel: Parcel): RegularItemResults {
            val mealID = parcel.readInt()
            // The cast throws if the serialized object is not a RegularItem.
            val regularItem = parcel.readSerializable() as RegularItem
            val score = parcel.readDouble()
            // Any nonzero int reads back as true.
            val showBoxAnimation = parcel.readInt() != 0
            val query = parcel.readString()!!
            val showAllItemAnimation = parcel.readInt() != 0
            return RegularItemResults(
                mealID,
                regularItem,
                score,
                showBoxAnimation,
                query,
                showAllItemAnimation
            )
        }

        override fun newArray(size: Int): Array<RegularItemResults?> = arrayOfNulls(size)
    }
}
