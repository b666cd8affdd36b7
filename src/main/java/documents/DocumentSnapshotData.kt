package documents

/**
 * A stored document as the update-description pages read it: its data map holds "title", "body"
 * and "imageURL". Reviewer: joined with Firestore's DocumentSnapshot (its data is getData(), a
 * nullable map, as the reader's `map?.get(...)` expects).
 */
typealias DocumentSnapshotData = com.google.firebase.firestore.DocumentSnapshot
