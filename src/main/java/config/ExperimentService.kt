package config

/**
 * Experiment handle taken by PaywallViewModel; the A/B value is read from the preferences, nothing is called on this.
 */
class ExperimentService
