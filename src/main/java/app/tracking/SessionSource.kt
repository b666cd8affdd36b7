package app.tracking

/**
 * Session dependency of TallariaLogViewModel (sessionSource). Members its helpers call are still to
 * be added (loadMealTypes).
 */
class SessionSource
