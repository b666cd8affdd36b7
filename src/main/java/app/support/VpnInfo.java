/*
 * Value holder for a VPN network: internet reachability, download and upload speeds in kbps, and
 * the list of underlying networks. isVpn always returns true. hashCode and toString include that
 * constant, while equals compares only the four fields.
 */
package app.support;


import java.util.ArrayList;

public final class VpnInfo {
    public final boolean hasInternet;
    public final int downloadSpeedKbps;
    public final int uploadSpeedKbps;
    public final ArrayList underlyingNetworks;

    /** Only VPN networks are described, so this is always true. */
    public final boolean isVpn() {
        return true;
    }

    public VpnInfo(boolean hasInternet, int downloadSpeedKbps, int uploadSpeedKbps, ArrayList underlyingNetworks) {
        super();
        this.hasInternet = hasInternet;
        this.downloadSpeedKbps = downloadSpeedKbps;
        this.uploadSpeedKbps = uploadSpeedKbps;
        this.underlyingNetworks = underlyingNetworks;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof VpnInfo)) {
            return false;
        }
        // underlyingNetworks must be non-null on this object, because its equals is called
        // directly.
        return this.hasInternet == ((VpnInfo)other).hasInternet && this.downloadSpeedKbps == ((VpnInfo)other).downloadSpeedKbps && this.uploadSpeedKbps == ((VpnInfo)other).uploadSpeedKbps && this.underlyingNetworks.equals(((VpnInfo)other).underlyingNetworks);
    }

    @Override
    public final int hashCode() {
        // isVPN is always true, so its hash is a constant seed
        int internetHash = (Boolean.hashCode(true) * 0x1F + Boolean.hashCode(this.hasInternet)) * 0x1F;
        // Example: hasInternet false, both speeds 0 and an empty list give internetHash 1221338,
        // downloadHash 37861478 and uploadHash 1173705818. The result is 1173705819, because an
        // empty list hashes to 1. Larger values wrap in int arithmetic.
        int downloadHash = (internetHash + Integer.hashCode(this.downloadSpeedKbps)) * 0x1F;
        int uploadHash = (downloadHash + Integer.hashCode(this.uploadSpeedKbps)) * 0x1F;
        return this.underlyingNetworks.hashCode() + uploadHash;
    }

    @Override
    public final String toString() {
        // The output always starts with VPNInfo and isVPN=true, whatever the field values are.
        StringBuilder builder = new StringBuilder("VPNInfo(isVPN=true, hasInternet=");
        builder.append(this.hasInternet);
        builder.append(", downloadSpeedKbps=");
        builder.append(this.downloadSpeedKbps).append(", uploadSpeedKbps=").append(this.uploadSpeedKbps).append(", underlyingNetworks=");
        return builder.append(this.underlyingNetworks).append(")").toString();
    }
}
