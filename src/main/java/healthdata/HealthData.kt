package healthdata

// Health Connect readers and syncers the progress tab's view model is built with; it calls none of their members.
class HealthDataReader

class HealthDataSyncer
