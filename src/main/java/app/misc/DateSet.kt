package app.misc

import java.util.Date
import java.util.TreeSet

/** The days picked in the plan builder's calendar, in date order. */
class DateSet : TreeSet<Date>()
