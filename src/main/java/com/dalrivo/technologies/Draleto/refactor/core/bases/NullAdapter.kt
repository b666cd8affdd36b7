/*
 * Adapts any value to JSON text with Gson, passing JSON null through unchanged. Reading uses
 * nextString, so a number comes back as its text. Writing emits toString, so 5 becomes "5".
 */
package com.dalrivo.technologies.Draleto.refactor.core.bases

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class NullAdapter: TypeAdapter<Any?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Any? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return reader.nextString()
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Any?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.value(value.toString())
    }
}
