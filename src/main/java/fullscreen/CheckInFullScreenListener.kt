package fullscreen

/**
 * Host of the full-screen check-in pager (ShowRecordsFragment). No caller invokes a member through
 * this type, so it declares none.
 */
interface CheckInFullScreenListener
