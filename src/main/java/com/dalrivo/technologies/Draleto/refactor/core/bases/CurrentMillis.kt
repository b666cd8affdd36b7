package com.dalrivo.technologies.Draleto.refactor.core.bases

/**
 * The current wall-clock time in milliseconds since the epoch. SwitchingFlowCollector compares it
 * with the stored "lastTimeShowHeavyUser" time (also written with this value) to show the heavy-user
 * offer at most once every 24 hours.
 */
fun getCurrentMillis(): Long = System.currentTimeMillis()
