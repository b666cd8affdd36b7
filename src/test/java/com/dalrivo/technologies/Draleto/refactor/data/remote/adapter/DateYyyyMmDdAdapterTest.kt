package com.dalrivo.technologies.Draleto.refactor.data.remote.adapter

import com.google.gson.stream.JsonReader
import java.io.StringReader
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DateYyyyMmDdAdapterTest {
    private val adapter = DateYyyyMmDdAdapter()

    @Test
    fun readsDayAsLocalMidnightAndSkipsNullsAndBadValues() {
        val reader = JsonReader(StringReader("""[null, "2024-03-05", "05/03/2024"]"""))
        reader.beginArray()
        val dates = List(3) { adapter.read(reader) }
        reader.endArray()
        assertNull(dates[0])
        val midnight = LocalDate.of(2024, 3, 5).atStartOfDay(ZoneId.systemDefault()).toInstant()
        assertEquals(Date.from(midnight), dates[1])
        assertNull(dates[2])
    }

    @Test
    fun writesUtcTimestampWithMicroseconds() {
        val date = Date.from(java.time.Instant.parse("2024-03-05T10:20:30.123Z"))
        assertEquals("\"2024-03-05T10:20:30.123000Z\"", adapter.toJson(date))
    }
}
