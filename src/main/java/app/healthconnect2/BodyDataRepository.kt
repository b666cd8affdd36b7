package app.healthconnect2

// Repository of body data handed to app.tracking.ZalreTecSaver; that class calls none of its
// members (measures are saved through UserRepository and synced through HealthConnectSync).
class BodyDataRepository
