package subscriptions

// The progress tab's view model is built with one and calls none of its members.
class SubscriptionManager
