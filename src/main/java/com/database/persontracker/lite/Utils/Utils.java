package com.database.persontracker.lite.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Utils {

    /**
     * This device's first non-loopback address, IPv4 or IPv6 as asked, or "" when it has none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Skips loopback addresses and addresses of the other family. The first match
                    // across all interfaces wins.
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // IPv6 host strings can carry a zone after '%', e.g. "fe80::1%wlan0" is
                    // returned as "fe80::1".
                    int zone = host.indexOf('%');
                    return zone < 0 ? host : host.substring(0, zone);
                }
            }
        } catch (SocketException ignored) {
        }
        // A SocketException while listing also ends here, giving "" just as when nothing matches.
        return "";
    }
}
