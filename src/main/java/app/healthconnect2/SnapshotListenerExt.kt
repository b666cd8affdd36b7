package app.healthconnect2

import android.content.Context
import app.support.SupportHelper
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.DailyRecordPlanItem
import com.google.firebase.firestore.DocumentChange

// Helpers SnapshotListener calls under the receivers it holds.

/**
 * This device's Android id, asked of the SupportHelper instance (to skip the device's own writes);
 * the helper keeps it on its companion.
 */
fun SupportHelper.getAndroidId(context: Context): String = SupportHelper.getAndroidId(context)

/** The plan item of a changed day document: the changed document read as a snapshot. */
fun DailyRecordPlanItem.Companion.fetchDailyRecordPlanItem(change: DocumentChange, userUid: String): DailyRecordPlanItem? =
    DailyRecordPlanItem.fetchDailyRecordPlanItem(change.document, userUid)
