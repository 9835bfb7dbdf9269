package com.galrotec.app.weather.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    /**
     * The device's first non-loopback IPv4 address, read from its own interfaces so that it can be
     * called on the main thread; an empty string when there is none.
     */
    public String getPublicIpAddress() throws SocketException {
        // Interfaces and addresses are taken in enumeration order and the first match wins, so the
        // result can change as interfaces come and go.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        // Also returned when every address is loopback or IPv6.
        return "";
    }
}
