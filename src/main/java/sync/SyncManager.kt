package sync

// The progress tab's view model holds one and calls none of its members.
class SyncManager
