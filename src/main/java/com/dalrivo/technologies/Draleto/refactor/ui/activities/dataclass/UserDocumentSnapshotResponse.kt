/*
 * Bundles a Firestore DocumentSnapshot with a Boolean justPurchasedFromWeb flag; @Keep preserves
 * it through shrinking.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import androidx.annotation.Keep
import com.google.firebase.firestore.DocumentSnapshot as DocumentSnapshotData

@Keep
data class UserDocumentSnapshotResponse(
    val justPurchasedFromWeb: Boolean,
    val documentSnapshot: DocumentSnapshotData
)
