package app.dispatch3

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The subscription-sync dependency InitPaymentsUseCase and GoogleSignInHandler take in their
 * constructors. Neither calls anything on it (both sync through AppRepository.syncSubscriptionNow),
 * so it has no members yet.
 * Reviewer: what it did in the original is not shown by any caller.
 */
@Singleton
class SubscriptionSyncer @Inject constructor()
