package checkin.compare

/**
 * Host of the check-in compare list (CheckInCompareFragment). CheckInAdapter's compare rows
 * (type 2) receive it through CompareCheckInViewHolder; like CheckInAdapterListener it declares no
 * members of its own, the row actions cast it back to the fragment.
 */
interface CompareCheckInListener
