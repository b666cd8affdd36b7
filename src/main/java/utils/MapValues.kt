package utils

import java.util.HashMap

/**
 * Reads [key] from a loosely typed map (a Firestore document's data) as a Boolean; a missing key,
 * a null or a value of another type gives false.
 */
fun getBooleanFromHashMap(key: String, hashMap: HashMap<String, Any?>): Boolean =
    hashMap[key] as? Boolean ?: false
