package app.navigation

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer of a destination object (a Kotlin `object` or a Java singleton with INSTANCE): it is
 * written as an empty structure named [serialName] and read back as [objectInstance] itself. The
 * same job as kotlinx.serialization's own object serializer, which is internal to that library.
 */
@OptIn(InternalSerializationApi::class)
class ObjectSerializer<T : Any>(
    serialName: String,
    private val objectInstance: T,
    classAnnotations: Array<Annotation>,
) : KSerializer<T> {

    override val descriptor: SerialDescriptor =
        buildSerialDescriptor(serialName, StructureKind.OBJECT) {
            annotations = classAnnotations.toList()
        }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): T {
        val composite = decoder.beginStructure(descriptor)
        val index = composite.decodeElementIndex(descriptor)
        if (index != CompositeDecoder.DECODE_DONE) {
            throw SerializationException("Unexpected index $index")
        }
        composite.endStructure(descriptor)
        return objectInstance
    }
}
