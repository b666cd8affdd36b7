package checkin.adapters

/** The name the check-in rows use for the list host, records.CheckInAdapterListener. */
typealias CheckInListener = records.CheckInAdapterListener
