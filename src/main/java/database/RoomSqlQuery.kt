package database

/** The pooled Room query under the name DailyRecordProgressFlow imports; see [SqlQuery]. */
typealias RoomSqlQuery = SqlQuery
