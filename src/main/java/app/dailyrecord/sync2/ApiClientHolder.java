/*
 * Holds one PrefsHolder, fixed at construction.
 */
package app.dailyrecord.sync2;

import app.prefs.PrefsHolder;

public final class ApiClientHolder {
   public final PrefsHolder client;

   public ApiClientHolder(PrefsHolder client) {
      this.client = client;
   }
}
