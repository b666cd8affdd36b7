package domain

/** The remote configuration ObvaBexViewModel is built with (remoteconfig.RemoteConfig); it reads none of it. */
typealias RemoteConfig = remoteconfig.RemoteConfig
