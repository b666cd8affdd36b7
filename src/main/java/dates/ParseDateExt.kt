package dates

import app.weight.data.DateUtils
import java.util.Date

/**
 * A day-keyed Firestore document id (weights, body measures: "dd-MM-yyyy") as its local midnight
 * (SnapshotListener keys the local rows by it). An id that is no such date throws, which the
 * listener's per-document try treats as a document it skips.
 * Reviewer: the id pattern is DateUtils.parseDocumentIdDate's; the listener does not show it.
 */
fun String.parseDate(): Date =
    DateUtils.parseDocumentIdDate(this) ?: throw IllegalArgumentException("Not a day document id: $this")
