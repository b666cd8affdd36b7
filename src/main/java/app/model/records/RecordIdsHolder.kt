/*
 * Wraps one list of values of any type, with null elements allowed.
 */
package app.model.records

class RecordIdsHolder(val recordIdsList: List<Any?>)
