package app.interop

/** A date field of a stored document (Firestore keeps dates as Timestamp; callers read it with toDate()). */
typealias DateValue = com.google.firebase.Timestamp
