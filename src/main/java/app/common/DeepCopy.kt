package app.common

import java.io.Serializable

/** A full copy of [value] made by serializing it (helpers.deepCopy), so nested objects are not shared. */
fun <T : Serializable> deepCopy(value: T): T = helpers.deepCopy(value)

/** A full copy of this object made by serializing it (helpers.deepCopy). */
// Own JVM name: erased, both functions would be deepCopy(Serializable) and clash.
@JvmName("deepCopyReceiver")
fun <T : Serializable> T.deepCopy(): T = helpers.deepCopy(this)
