/*
 * Stand-in for android.net.DhcpResults, which android-all 15 no longer carries and no registry
 * serves: the address with its prefix length, the gateway and the DNS servers of a dial.
 */
package android.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class DhcpResults {
    public InetAddress ipAddress;
    public int prefixLength;
    public InetAddress gateway;
    public final ArrayList<InetAddress> dnsServers = new ArrayList<>();

    public void setIpAddress(String addrString, int prefixLength) {
        ipAddress = parse(addrString);
        this.prefixLength = prefixLength;
    }

    public void setGateway(String addrString) {
        gateway = parse(addrString);
    }

    public void addDns(String addrString) {
        InetAddress dns = parse(addrString);
        if (dns != null) {
            dnsServers.add(dns);
        }
    }

    /** null when the text is no address */
    private static InetAddress parse(String addrString) {
        try {
            // getByName also accepts a host name and looks it up, where the real class takes
            // numeric addresses only.
            return InetAddress.getByName(addrString);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "IP address " + ipAddress + "/" + prefixLength + " Gateway " + gateway
                + " DNS servers: " + dnsServers;
    }
}
