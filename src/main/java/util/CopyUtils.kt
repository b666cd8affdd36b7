package util

import java.io.Serializable

/** Deep copies for the plan screens, which keep a detached copy of a day record (for undo, or to publish). */
object CopyUtils {

    /** A copy of [value] sharing no objects with it (serialized and read back); null stays null. */
    @JvmStatic
    fun deepCopy(value: Serializable?): Any? = value?.let { helpers.deepCopy(it) }
}
