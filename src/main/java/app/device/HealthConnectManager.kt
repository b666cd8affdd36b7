package app.device

// The Health Connect manager the weight screens create (healthconnect.HealthConnectManager); the
// settings-return observer of the weight sheet receives the same object.
typealias HealthConnectManager = healthconnect.HealthConnectManager
