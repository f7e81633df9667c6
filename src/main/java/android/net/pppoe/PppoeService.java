/*
 * Dials and hangs up PPPoE for binder callers through one PppoeUtils. connect runs RunPppoe on a
 * fresh thread and, only when it succeeds, publishes the filled DhcpResults in the volatile
 * mDhcpResults that getDhcpInfo reads from binder threads. State, interface and account getters
 * ask PppoeUtils, while the address getters read properties named after the interface PppoeUtils
 * reports. The mode is only kept in memory and handed back.
 */
package android.net.pppoe;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.DhcpResults;
import android.net.NetworkUtils;
import android.os.SystemProperties;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * The PPPoE service behind IPppoeManager. It dials and hangs up through one PppoeUtils and answers
 * the getters from it and from the pppoe.<iface>.* properties that pppd sets.
 */
public class PppoeService extends IPppoeManager.Stub {
    private static final String TAG = "PppoeService";

    private final PppoeUtils mPppoeUtils;
    /**
     * Volatile because concurrent binder calls may set and read it; it starts as the DHCP mode.
     */
    private volatile String mMode = PppoeManager.PPPOE_CONNECT_MODE_DHCP;
    // Filled by the last successful dial, null until one succeeds.
    private volatile DhcpResults mDhcpResults = null;

    public PppoeService(Context context) {
        mPppoeUtils = new PppoeUtils(context);
    }

    @Override
    public void connect(final String name, final String pswd, final String ifaceName) {
        // RunPppoe waits up to 60 s for pppd, so it runs on a thread of its own and the binder
        // call returns at once.
        new Thread(new Runnable() {
            public void run() {
                // Each dial fills its own object, so a failed dial never leaves half-set fields
                // where getDhcpInfo can see them.
                DhcpResults info = new DhcpResults();
                if (mPppoeUtils.RunPppoe(name, pswd, ifaceName, info)) {
                    // A failed dial leaves the last successful results in place.
                    mDhcpResults = info;
                }
            }
        }, TAG).start();
    }

    @Override
    public void disconnect(String ifaceName) {
        // ifaceName is not passed on, since StopPppoe takes no interface.
        mPppoeUtils.StopPppoe();
    }

    @Override
    public void setPppoeMode(String mode, DhcpInfo info) {
        mMode = mode;
    }

    @Override
    public String getPppoeMode() {
        return mMode;
    }

    @Override
    public int getPppoeState() {
        return mPppoeUtils.getPppoeStatus();
    }

    @Override
    public boolean isPppoeDeviceUp() {
        // Only the connected state counts as up, so a dial that is still connecting reports false.
        return getPppoeState() == PppoeManager.PPPOE_STATE_CONNECT;
    }

    @Override
    public DhcpInfo getDhcpInfo() {
        // The volatile field is read once, so the null check and every field below come from the
        // same results even if a dial thread replaces them meanwhile.
        DhcpResults results = mDhcpResults;
        if (results == null) {
            return null;
        }
        DhcpInfo info = new DhcpInfo();
        info.ipAddress = toInt(results.ipAddress);
        // The prefix length becomes a mask, so a prefix of 32 gives 255.255.255.255.
        info.netmask = NetworkUtils.prefixLengthToNetmaskInt(results.prefixLength);
        info.gateway = toInt(results.gateway);
        // A missing server gives 0, so dns2 is set only when at least two servers were reported.
        info.dns1 = results.dnsServers.size() > 0 ? toInt(results.dnsServers.get(0)) : 0;
        info.dns2 = results.dnsServers.size() > 1 ? toInt(results.dnsServers.get(1)) : 0;
        return info;
    }

    private static int toInt(InetAddress addr) {
        // Null and IPv6 addresses both fail the instanceof test and give 0.
        return addr instanceof Inet4Address ? NetworkUtils.inetAddressToInt((Inet4Address) addr) : 0;
    }

    @Override
    public String getPppInterfaceName() {
        return mPppoeUtils.getPppoeInterface();
    }

    @Override
    public String getIpaddr() {
        return getProperty("local.addr");
    }

    @Override
    public String getRoute() {
        return getProperty("remote.addr");
    }

    @Override
    public String getMask() {
        return getProperty("mask");
    }

    @Override
    public String getDns1() {
        return getProperty("dns1");
    }

    @Override
    public String getDns2() {
        return getProperty("dns2");
    }

    /** one of the pppoe.<iface>.* properties of the interface dialed, the ones clearProperty empties */
    private String getProperty(String name) {
        // With wlan0 dialed, "local.addr" reads pppoe.wlan0.local.addr; an unset property gives
        // "", which is what the getters return after a hang-up.
        return SystemProperties.get("pppoe." + mPppoeUtils.PppoeGetInterface() + "." + name, "");
    }

    @Override
    public String getUserName() {
        return mPppoeUtils.PppoeGetUser();
    }

    @Override
    public String getPassWord() {
        return mPppoeUtils.PppoeGetPW();
    }

    @Override
    public String getEthInterface() {
        return mPppoeUtils.PppoeGetInterface();
    }
}
