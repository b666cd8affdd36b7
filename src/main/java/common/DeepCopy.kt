package common

import java.io.Serializable

// Callers import common.deepCopy; the same copy as helpers.deepCopy (serialized and read back) (s11f5).

/** [value] copied so that it shares nothing with the original (see helpers.deepCopy). */
fun <T : Serializable> deepCopy(value: T): T = helpers.deepCopy(value)
