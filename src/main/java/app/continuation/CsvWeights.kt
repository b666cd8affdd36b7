package app.continuation

import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * One day read from an exported weight history: the day, the weight and the body fat (either may
 * be missing).
 */
data class CsvWeightRow(val date: LocalDate, val weight: Double?, val bodyFat: Double?)

/**
 * Reads the CSV exports of the apps the import screen offers (MyFitnessPal, MacroFactor,
 * Cronometer, LoseIt …). The header row names the columns: the first whose name contains "date"
 * (or "day") is the day, the first containing "weight" the weight, the first containing "fat" the
 * body fat. Cells may be quoted; "," and ";" both separate. Guess (reviewer): the column names and
 * date formats are taken from what those exports usually hold, not from a spec.
 */
object CsvWeights {

    private val dateFormats = listOf(
        DateTimeFormatter.ISO_LOCAL_DATE,
        DateTimeFormatter.ofPattern("yyyy/MM/dd", Locale.US),
        DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US),
        DateTimeFormatter.ofPattern("d.M.yyyy", Locale.US),
        DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US),
    )

    /** The rows of [file] that have a readable day and a weight or body fat, in file order. */
    fun read(file: File): List<CsvWeightRow> {
        val lines = file.readLines().filter { it.isNotBlank() }
        if (lines.isEmpty()) return emptyList()
        val separator = if (lines[0].count { it == ';' } > lines[0].count { it == ',' }) ';' else ','
        val header = split(lines[0], separator).map { it.lowercase(Locale.US) }
        val dateColumn = header.indexOfFirst { "date" in it || it == "day" }
        val weightColumn = header.indexOfFirst { "weight" in it }
        val fatColumn = header.indexOfFirst { "fat" in it }
        if (dateColumn < 0 || (weightColumn < 0 && fatColumn < 0)) return emptyList()
        return lines.drop(1).mapNotNull { line ->
            val cells = split(line, separator)
            val date = parseDate(cells.getOrNull(dateColumn)) ?: return@mapNotNull null
            val weight = number(cells.getOrNull(weightColumn))
            val bodyFat = number(cells.getOrNull(fatColumn))
            if (weight == null && bodyFat == null) null else CsvWeightRow(date, weight, bodyFat)
        }
    }

    /** The day in [value], which may carry a time after it; null when no format reads it. */
    fun parseDate(value: String?): LocalDate? {
        val text = value?.trim()?.substringBefore('T')?.substringBefore(' ')?.takeIf { it.isNotEmpty() }
            ?: return null
        for (format in dateFormats) {
            try {
                return LocalDate.parse(text, format)
            } catch (e: Exception) {
            }
        }
        // "Jan 5, 2024" holds a space, so the whole cell is tried too.
        return try { LocalDate.parse(value.trim(), dateFormats.last()) } catch (e: Exception) { null }
    }

    private fun number(value: String?): Double? =
        value?.trim()?.replace(',', '.')?.takeIf { it.isNotEmpty() }?.toDoubleOrNull()?.takeIf { it > 0 }

    private fun split(line: String, separator: Char): List<String> {
        val cells = ArrayList<String>()
        val cell = StringBuilder()
        var quoted = false
        for (c in line) {
            when {
                c == '"' -> quoted = !quoted
                c == separator && !quoted -> { cells.add(cell.toString()); cell.setLength(0) }
                else -> cell.append(c)
            }
        }
        cells.add(cell.toString())
        return cells
    }
}
