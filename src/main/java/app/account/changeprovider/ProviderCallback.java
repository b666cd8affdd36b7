/*
 * Declares ProviderCallback as an empty interface with no members to implement.
 */
package app.account.changeprovider;

public interface ProviderCallback {}
