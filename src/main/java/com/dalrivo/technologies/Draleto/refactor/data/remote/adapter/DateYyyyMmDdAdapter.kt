/*
 * A Gson adapter that reads dates sent as yyyy-MM-dd strings and writes dates as full UTC
 * timestamps with microseconds. Reading and writing use different patterns, so a value written
 * here is not in the form that read expects.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

class DateYyyyMmDdAdapter : TypeAdapter<Date?>() {

    private val formatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd")

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
        } else {
            val localFormatter =
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
            val instant = value.toInstant()
            // An Instant can only be formatted once a zone is set, so UTC is attached here and the
            // literal Z agrees with it. For example, midnight UTC on 1 March 2024 becomes
            // 2024-03-01T00:00:00.000000Z.
            val formatted = localFormatter.withZone(ZoneId.of("UTC")).format(instant)
            out.value(formatted)
        }
    }

    override fun read(reader: JsonReader): Date? {
        // A JSON null has to be consumed with nextNull before returning, or the reader is left
        // sitting on that token.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val raw = reader.nextString()
        return try {
            // The day is fixed at the start of the day in the device's default zone, so the
            // resulting instant depends on that zone.
            val localDate = LocalDate.parse(raw, formatter)
            Date.from(
                localDate.atStartOfDay(
                    ZoneId.systemDefault()
                ).toInstant()
            )
        } catch (exception: Exception) {
            // Any parse failure, including text with a time part, gives null instead of throwing.
            null
        }
    }
}
