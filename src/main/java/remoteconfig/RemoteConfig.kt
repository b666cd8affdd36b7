package remoteconfig

// The remote configuration the progress tab's view model is built with; it reads none of it.
class RemoteConfig
