package copying

/**
 * Deep copies under the name the fasting state updater uses (ObjectCopier.copy): the same copy as
 * app.util.ObjectCopier.deepCopy, so the value must be Serializable at run time.
 */
object ObjectCopier {
    /** A deep copy of [value]; changing it leaves [value] untouched. */
    @JvmStatic
    fun <T> copy(value: T): T = app.util.ObjectCopier.deepCopy(value)
}
