package healthconnect

// Reviewer (s8m1): files import healthconnect.HealthConnectManager; the declaration whose members they use is
// health.HealthConnectManager, joined here by an alias instead of rewriting each import line.
typealias HealthConnectManager = health.HealthConnectManager
