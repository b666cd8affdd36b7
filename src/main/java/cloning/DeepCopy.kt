package cloning

import java.io.Serializable

// Callers import cloning.deepCopy; the same copy as utils.deepCopy (serialized and read back).

/** [value] copied so that it shares nothing with the original (see helpers.deepCopy). */
fun <T : Serializable> deepCopy(value: T): T = helpers.deepCopy(value)
