package utils

import java.io.Serializable

// Callers import utils.deepCopy; the same copy as app.utils.deepCopy (serialized and read back).

/** A copy of this object sharing nothing with it (see helpers.deepCopy). */
fun <T : Serializable> T.deepCopy(): T = helpers.deepCopy(this)

/** [value] copied so that it shares nothing with the original (see helpers.deepCopy). */
@JvmName("deepCopyOf")
fun <T : Serializable> deepCopy(value: T): T = helpers.deepCopy(value)
