// Stand-in for app.rive.runtime.kotlin.core.FileAsset (Rive runtime, whose native decoder doesn't load
// on the JVM): an asset of a Rive file; decode keeps the bytes it is given instead of decoding them.
package app.rive.runtime.kotlin.core

open class FileAsset {

    /** The bytes last handed to [decode], or null before any. */
    var bytes: ByteArray? = null
        private set

    /** Takes the asset's contents; with no native decoder any non-empty bytes are accepted. */
    fun decode(bytes: ByteArray): Boolean {
        if (bytes.isEmpty()) return false
        this.bytes = bytes
        return true
    }
}
