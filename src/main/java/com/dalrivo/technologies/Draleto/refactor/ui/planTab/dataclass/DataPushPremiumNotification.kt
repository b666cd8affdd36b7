package com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass

import android.os.Parcel
import android.os.Parcelable

/**
 * The data a premium push notification hands the paywall (intent extra "DATAPUSH_NOTIFICATION",
 * bundle argument "dataPush"): which notification it was and the strategy that sent it, as in
 * DataPushCustom. GUESS (reviewer): no caller reads its fields; these two are what the paywall
 * can log for the push that opened it.
 */
data class DataPushPremiumNotification(
    val notificationId: String? = null,
    val strategy: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(notificationId)
        dest.writeString(strategy)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DataPushPremiumNotification> {
        override fun createFromParcel(source: Parcel): DataPushPremiumNotification =
            DataPushPremiumNotification(source.readString(), source.readString())

        override fun newArray(size: Int): Array<DataPushPremiumNotification?> = arrayOfNulls(size)
    }
}
