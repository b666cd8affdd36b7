package helpers

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** A copy of [value] sharing no objects with it, made by serializing and reading it back. */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> deepCopy(value: T): T {
    val bytes = ByteArrayOutputStream().use { buffer ->
        ObjectOutputStream(buffer).use { it.writeObject(value) }
        buffer.toByteArray()
    }
    return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as T }
}
