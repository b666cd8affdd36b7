// Stand-in for com.qonversion.android.sdk.dto.entitlements.QEntitlement (Qonversion SDK, not served
// to this build): an entitlement the user holds, with the date it runs out. Nothing in the app
// creates one, so no entitlement is ever granted through it.
package com.qonversion.android.sdk.dto.entitlements;

import java.util.Date;

public final class QEntitlement {

    private final Date expirationDate;

    public QEntitlement(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /** When the entitlement runs out; null for one that does not. */
    public Date getExpirationDate() {
        return expirationDate;
    }
}
