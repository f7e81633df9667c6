/*
 * Stand-in for netd's network_management service: it keeps the observer that registers and
 * reports a link change to it, as netd does when a cable is plugged in or pulled out.
 */
package stubs;

import android.net.INetworkManagementEventObserver;
import android.os.INetworkManagementService;
import android.os.RemoteException;

public class Netd extends INetworkManagementService.Default {
    private volatile INetworkManagementEventObserver mObserver;

    @Override
    public void registerObserver(INetworkManagementEventObserver observer) {
        // Keeps only the latest observer, unlike the real service, which notifies every registered
        // one.
        mObserver = observer;
    }

    public void linkStateChanged(String iface, boolean up) throws RemoteException {
        mObserver.interfaceLinkStateChanged(iface, up);
    }
}
