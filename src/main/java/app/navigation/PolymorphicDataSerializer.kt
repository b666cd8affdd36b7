/*
 * Serializes navigation back stacks for saved state. Kind 0 hands the stack's snapshot list to a
 * list serializer, whose element serializer is a kind-1 instance under the default configuration.
 * Kind 1 stores each key as a two-element structure holding the Java class name and then the data.
 * On decoding it reads the name back to find that class's serializer. Decoding a stack wraps the
 * decoded list in a new NavBackStack.
 */
package app.navigation

import androidx.savedstate.compose.serialization.serializers.SnapshotStateListSerializer
import androidx.savedstate.serialization.SavedStateConfiguration
import kotlinx.serialization.PolymorphicSerializer
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

// Kind 0 serializes a NavBackStack through its snapshot list;
// kind 1 writes any value as its class name followed by its own serialized data.
@OptIn(InternalSerializationApi::class)
class PolymorphicDataSerializer(
    val kind: Int,
) : KSerializer<Any> {

    /**
     * Holds a SerialDescriptor for kind 1 and a KSerializer for the other kinds; descriptor,
     * serialize and deserialize cast it to match.
     */
    val delegate: Any

    init {
        when (kind) {
            1 -> {
                delegate = buildSerialDescriptor("PolymorphicData", PolymorphicKind.OPEN) {
                    element("class", String.serializer().descriptor)
                    element("data", buildClassSerialDescriptor("Any"))
                }
            }
            else -> {
                val configuration = SavedStateConfiguration.DEFAULT
                // The configuration is DEFAULT here, so list elements use the kind-1 serializer;
                // the contextual lookup applies only to another configuration.
                val elementSerializer: KSerializer<*> = if (configuration == SavedStateConfiguration.DEFAULT) {
                    PolymorphicDataSerializer(1)
                } else {
                    val kClass = BackStackKey::class
                    configuration.serializersModule.getContextual(kClass, emptyList()) ?: PolymorphicSerializer(kClass)
                }
                delegate = SnapshotStateListSerializer(elementSerializer)
            }
        }
    }

    override val descriptor: SerialDescriptor
        get() = when (kind) {
            0 -> (delegate as KSerializer<*>).descriptor
            else -> delegate as SerialDescriptor
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any) {
        when (kind) {
            0 -> encoder.encodeSerializableValue(
                delegate as KSerializer<SnapshotStateList<BackStackKey>>,
                (value as NavBackStack<*>).backStack as SnapshotStateList<BackStackKey>,
            )
            else -> {
                val descriptor = delegate as SerialDescriptor
                val composite = encoder.beginStructure(descriptor)
                // The Java class name is written so that Class.forName can load the same class on
                // decode; a key class that is renamed or moved fails to load from state saved
                // earlier.
                composite.encodeStringElement(descriptor, 0, value::class.java.name)
                // The value's class must have a generated serializer, or serializer() throws.
                val serializer = value::class.serializer() as KSerializer<Any>
                composite.encodeSerializableElement(descriptor, 1, serializer, value)
                composite.endStructure(descriptor)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Any {
        when (kind) {
            0 -> return NavBackStack(
                decoder.decodeSerializableValue(delegate as KSerializer<SnapshotStateList<BackStackKey>>)
            )
            else -> {
                val descriptor = delegate as SerialDescriptor
                val composite = decoder.beginStructure(descriptor)
                // Elements are read in order, class name first, so the name is known before the
                // data is decoded.
                val className = composite.decodeStringElement(descriptor, composite.decodeElementIndex(descriptor))
                // The named class must be loadable and serializable, or decoding throws.
                val serializer = Class.forName(className).kotlin.serializer()
                val value = composite.decodeSerializableElement(
                    descriptor,
                    composite.decodeElementIndex(descriptor),
                    serializer,
                    null,
                )
                composite.endStructure(descriptor)
                return value
            }
        }
    }
}
