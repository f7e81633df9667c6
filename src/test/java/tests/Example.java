/*
 * Runs the PPPoE code once against the stub init and netd: a good dial, a dial with a wrong
 * password and a hang-up, printing state and properties after each. It then drives
 * TclServerManager against the recording TvService, round-trips an IpoeConfiguration through a
 * Parcel, and sends an ISO event through a forwarding binder. The waits borrow PppoeTest's polling
 * helpers because connect returns before the dial thread finishes.
 */
package tests;

import android.app.Application;
import android.net.IpoeConfiguration;
import android.net.pppoe.PppoeManager;
import android.net.pppoe.PppoeService;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.TclServerManager;
import android.os.storage.IISOActionListener;
import android.os.storage.ISOActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;
import stubs.ShadowInit;
import stubs.TvService;

/** One short run of the project in its host, Robolectric: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws RemoteException {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the stub account, answering flag and sockets, and registers netd.
        Host.setUp();
        PppoeManager pppoe = new PppoeManager(app, new PppoeService(app));
        // Must come before connect, because the stub pppd checks the account at the moment it is
        // started.
        ShadowInit.setAccount("alice", "secret");
        pppoe.connect("alice", "secret", "wlan0");
        // getDhcpInfo stays null until the dial thread succeeds, so this waits for the dial to
        // end.
        PppoeTest.await(() -> pppoe.getDhcpInfo() != null);
        System.out.println("dial: state " + pppoe.getPppoeState() + ", address " + pppoe.getIpaddr()
                + ", route " + pppoe.getRoute() + ", dns " + pppoe.getDns1() + " " + pppoe.getDns2()
                + ", interface " + pppoe.getPppInterfaceName() + ", user " + pppoe.getUserName());

        pppoe.connect("alice", "wrong", "wlan0");
        // For a wrong password ShadowInit answers ppp:32 with 22103000, which the broadcast
        // carries as its error code.
        int errcode = PppoeTest.awaitBroadcast("Authentication failed").getIntExtra(PppoeManager.EXTRA_PPPOE_ERRCODE, 0);
        // The refused dial is only over once the state is back to disconnected.
        PppoeTest.await(() -> pppoe.getPppoeState() == PppoeManager.PPPOE_STATE_DISCONNECT);
        System.out.println("wrong password: state " + pppoe.getPppoeState() + ", error code " + errcode);

        pppoe.disconnect("wlan0");
        System.out.println("hang up: state " + pppoe.getPppoeState());

        TclServerManager tv = new TclServerManager(app, new TvService(), new Handler(Looper.getMainLooper()));
        tv.TSDK_inputsource_setCurrentInputSource("HDMI1");
        tv.TSDK_picture_setBrightness(40);
        System.out.println("tv: input source " + tv.TSDK_inputsource_getCurrentInputSource()
                + ", brightness " + tv.TSDK_picture_getBrightness());

        IpoeConfiguration ipoe = new IpoeConfiguration();
        ipoe.ipoeAssignment = IpoeConfiguration.IpoeAssignment.IPOE_METHOD_OPTION60_OPTION125;
        ipoe.username = "alice";
        ipoe.reqOption60Msg = "req60";
        Parcel parcel = Parcel.obtain();
        ipoe.writeToParcel(parcel, 0);
        // Rewinds to the start so the reader sees what was written.
        parcel.setDataPosition(0);
        System.out.print("ipoe read back:\n" + IpoeConfiguration.CREATOR.createFromParcel(parcel));

        IISOActionListener.Stub listener = new IISOActionListener.Stub() {
            @Override
            public void onISOEvent(String path, int nonce, int status) {
                System.out.println("iso event: " + path + ", nonce " + nonce + ", status " + status
                        + (status == ISOActionListener.MOUNTED ? " (MOUNTED)" : ""));
            }
        };
        // Going through a forwarding binder makes asInterface build a proxy, so the event is sent
        // as a parcel rather than as a direct call on the listener.
        IISOActionListener.Stub.asInterface(IISOActionListenerTest.remote(listener))
                .onISOEvent("/mnt/iso/disc.iso", 7, ISOActionListener.MOUNTED);
    }
}
