package app.navigation

import androidx.compose.runtime.Composable
import kotlin.reflect.KClass

/**
 * Holds a key class, a function that derives a content key from an instance, and the composable
 * that renders it, with value equality over all four properties, including the always-empty
 * metadata.
 */
class EntryClassProvider<T : Any>(
    val clazz: KClass<T>,
    val clazzContentKey: (key: T) -> Any,
    val content: @Composable (T) -> Unit,
) {

    // Always empty; still part of equality, hashing and the string form.
    val metadata: Map<String, Any>
        get() = emptyMap()

    /**
     * Lambda values compare by reference, so two providers are equal only when they share the same
     * function instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryClassProvider<*>) return false
        return clazz == other.clazz &&
            clazzContentKey == other.clazzContentKey &&
            metadata == other.metadata &&
            content == other.content
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = result * 31 + clazzContentKey.hashCode()
        result = result * 31 + metadata.hashCode()
        return result * 31 + content.hashCode()
    }

    override fun toString(): String =
        "EntryClassProvider(clazz=" + clazz + ", clazzContentKey=" + clazzContentKey +
            ", metadata=" + metadata + ", content=" + content + ")"
}
