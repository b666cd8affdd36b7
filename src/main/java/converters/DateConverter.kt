package converters

import app.database.migrations.DataConverters
import java.util.Date

/**
 * The date type converter the generated DAO code calls statically: dates are stored as epoch
 * milliseconds and a NULL column reads as null, as in the database's [DataConverters].
 */
object DateConverter {
    @JvmStatic
    fun fromTimestamp(value: Long?): Date? = DataConverters.toDate(value)

    @JvmStatic
    fun toTimestamp(date: Date?): Long? = date?.time
}
