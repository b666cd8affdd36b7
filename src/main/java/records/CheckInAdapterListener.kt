package records

/**
 * Host of the check-in list (ShowRecordsFragment). CheckInAdapter hands it to each row holder as
 * CheckInListener; the rows cast it back to the fragment for the calls they make, so it declares
 * no members of its own.
 */
interface CheckInAdapterListener
