package app.utils

import java.io.Serializable

/** A copy of this object sharing nothing with it (helpers.deepCopy: serialized and read back). */
fun <T : Serializable> T.deepCopy(): T = helpers.deepCopy(this)

/** [value] copied so that it shares nothing with the original (see helpers.deepCopy). */
@JvmName("deepCopyOf")
fun <T : Serializable> deepCopy(value: T): T = helpers.deepCopy(value)
