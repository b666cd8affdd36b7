/*
 * Declares ProviderMarker as an empty interface that adds no methods.
 */
package app.account.changeprovider;

public interface ProviderMarker {}
