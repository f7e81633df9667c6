/*
 * Sets up the stand-ins of the device around the project's code, for the tests and the example:
 * the /data/misc/ppp directory, a netd registered as network_management, no pppd account, a pppd
 * that answers and no waiting or bound local sockets.
 */
package stubs;

import android.net.pppoe.PppoeUtils;
import android.os.INetworkManagementService;

import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;

public final class Host {
    private Host() {
    }

    public static Netd setUp() {
        new File(PppoeUtils.PPPD_PASSWORD_PATH).getParentFile().mkdirs();
        ShadowInit.setAccount(null, null);
        ShadowInit.setAnswering(true);
        ShadowLocalServerSocket.reset();
        Netd netd = new Netd();
        ShadowServiceManager.addBinderService("network_management", INetworkManagementService.class, netd);
        return netd;
    }
}
