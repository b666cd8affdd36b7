package app.healthconnect

// Reviewer (s8m1): files import app.healthconnect.HealthConnectResult; the declaration whose members they use is
// healthconnect.HealthConnectResult, joined here by an alias instead of rewriting each import line.
typealias HealthConnectResult = healthconnect.HealthConnectResult
