package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.DhcpResults;
import android.net.pppoe.IPppoeManager;
import android.net.pppoe.PppoeManager;
import android.net.pppoe.PppoeService;
import android.net.pppoe.PppoeUtils;
import android.os.SystemProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.Host;
import stubs.Netd;
import stubs.ShadowInit;
import stubs.ShadowLocalServerSocket;

@RunWith(RobolectricTestRunner.class)
public class PppoeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Netd netd;
    private PppoeManager manager;

    @Before
    public void setUp() {
        // Host.setUp resets the account, the answering flag and the sockets left by earlier tests,
        // and returns the netd whose observer linkEventsAfterADial drives.
        netd = Host.setUp();
        manager = new PppoeManager(app, new PppoeService(app));
    }

    @Test
    public void dialConnectsAndReadsTheConnectionBack() {
        dial();
        assertEquals(PppoeManager.PPPOE_STATE_CONNECT, manager.getPppoeState());
        assertTrue(manager.isPppoeDeviceUp());
        // These values are the pppoe.wlan0.* properties that ShadowInit sets before it answers
        // ppp:30.
        assertEquals("100.64.0.2", manager.getIpaddr());
        assertEquals("100.64.0.1", manager.getRoute());
        assertEquals("255.255.255.255", manager.getMask());
        assertEquals("100.64.0.53", manager.getDns1());
        assertEquals("100.64.0.54", manager.getDns2());
        assertEquals("ppp0", manager.getPppInterfaceName());
        // Shows that DhcpInfo's int fields turn back into the same addresses, the mask included;
        // only the start of the text is compared.
        assertTrue(manager.getDhcpInfo().toString().startsWith("ipaddr 100.64.0.2 gateway 100.64.0.1"
                + " netmask 255.255.255.255 dns1 100.64.0.53 dns2 100.64.0.54"));
        assertEquals("alice", manager.getUserName());
        assertEquals("secret", manager.getPassWord());
        assertEquals("wlan0", manager.getEthInterface());
        List<Intent> sent = broadcasts();
        // The first broadcast is the state change to connected, and the second carries the success
        // event.
        assertEquals(PppoeManager.PPPOE_STATE_CHANGED_ACTION, sent.get(0).getAction());
        assertEquals(PppoeManager.PPPOE_STATE_CONNECT, sent.get(0).getIntExtra(PppoeManager.PPPOE_STATE, -1));
        assertEquals(PppoeManager.EVENT_CONNECT_SUCCESSED, sent.get(1).getIntExtra(PppoeManager.EXTRA_PPPOE_STATE, -1));
    }

    @Test
    public void hangUpStopsPppdAndEmptiesTheProperties() {
        dial();
        manager.disconnect("wlan0");
        assertEquals(PppoeManager.PPPOE_STATE_DISCONNECT, manager.getPppoeState());
        assertFalse(manager.isPppoeDeviceUp());
        // ShadowInit marks a stopped service as "stopped", so this shows the hang-up asked init to
        // stop pppd for wlan0.
        assertEquals("stopped", SystemProperties.get("init.svc.pppd_wlan0"));
        // The hang-up emptied the properties, and the getters fall back to "".
        assertEquals("", manager.getIpaddr());
        assertEquals("", manager.getDns1());
        assertEquals("", manager.getPppInterfaceName());
    }

    @Test
    public void hangUpEndsADialStillWaitingForPppd() {
        ShadowInit.setAccount("alice", "secret");
        // pppd is started but never answers, so the dial stays in the connecting state.
        ShadowInit.setAnswering(false);
        manager.connect("alice", "secret", "wlan0");
        await(() -> manager.getPppoeState() == PppoeManager.PPPOE_STATE_CONNECTING);
        // The hang-up comes from another thread while the dial thread still waits; the state must
        // reach disconnected within await's 10 s, less than the 60 s a dial may wait for pppd.
        new Thread(() -> manager.disconnect("wlan0")).start();
        await(() -> manager.getPppoeState() == PppoeManager.PPPOE_STATE_DISCONNECT);
    }

    @Test
    public void aStoppedMonitorFreesItsSocketName() {
        ShadowInit.setAccount("alice", "secret");
        PppoeUtils utils = new PppoeUtils(app);
        assertTrue(utils.RunPppoe("alice", "secret", "wlan0", new DhcpResults()));
        utils.StopPppoe();
        // This event comes after StopPppoe; within 10 s the socket name must then be free.
        ShadowLocalServerSocket.send("pppoe.wlan0.localsocket", "ppp:31");
        await(() -> !ShadowLocalServerSocket.isBound("pppoe.wlan0.localsocket"));
    }

    @Test
    public void refusedDialsBroadcastWhyAndEndDisconnected() {
        ShadowInit.setAccount("alice", "secret");
        manager.connect("alice", "wrong", "wlan0");
        Intent refused = awaitBroadcast("Authentication failed");
        // 22103000 is the code ShadowInit sends when the user matches but the password does not.
        assertEquals(22103000, refused.getIntExtra(PppoeManager.EXTRA_PPPOE_ERRCODE, 0));
        assertTrue(broadcastState(PppoeManager.PPPOE_STATE_AUTHFAILED));
        await(() -> manager.getPppoeState() == PppoeManager.PPPOE_STATE_DISCONNECT);

        // With no account ShadowInit answers ppp:33, which must broadcast "Connect timeout" and
        // the link-timeout state.
        ShadowInit.setAccount(null, null);
        manager.connect("alice", "secret", "wlan0");
        awaitBroadcast("Connect timeout");
        assertTrue(broadcastState(PppoeManager.PPPOE_STATE_LINKTIMEOUT));
        await(() -> manager.getPppoeState() == PppoeManager.PPPOE_STATE_DISCONNECT);
    }

    @Test
    public void badInputOrNoCableStartsNoPppd() {
        ShadowInit.setAccount("alice", "secret");
        PppoeUtils utils = new PppoeUtils(app);
        // ppp9 as the base interface, a password with a space and eth9 are refused; wlan0 is the
        // one accepted dial.
        assertFalse(utils.RunPppoe("alice", "secret", "ppp9", new DhcpResults()));
        assertFalse(utils.RunPppoe("alice", "sec ret", "wlan1", new DhcpResults()));
        assertTrue(utils.RunPppoe("alice", "secret", "wlan0", new DhcpResults()));
        assertFalse(utils.RunPppoe("alice", "secret", "eth9", new DhcpResults()));
        // The refused eth9 dial still leaves the status disconnected, although wlan0 connected
        // just before.
        assertEquals(PppoeManager.PPPOE_STATE_DISCONNECT, utils.getPppoeStatus());
        // An init.svc property that was never set shows that no pppd was started for that
        // interface.
        assertEquals("", SystemProperties.get("init.svc.pppd_ppp9"));
        assertEquals("", SystemProperties.get("init.svc.pppd_wlan1"));
        assertEquals("", SystemProperties.get("init.svc.pppd_eth9"));
    }

    @Test
    public void linkEventsAfterADial() throws Exception {
        ShadowInit.setAccount("alice", "secret");
        PppoeUtils utils = new PppoeUtils(app);
        BlockingQueue<Boolean> connected = new LinkedBlockingQueue<>();
        // Every connected or disconnected report lands in the queue, so the test can wait for each
        // one in turn.
        utils.registerListener(connected::add);

        assertTrue(utils.RunPppoe("alice", "secret", "wlan0", new DhcpResults()));
        ShadowLocalServerSocket.send("pppoe.wlan0.localsocket", "ppp:31");
        // ppp:31 after a dial must be reported as disconnected.
        assertEquals(false, connected.poll(10, TimeUnit.SECONDS));
        ShadowLocalServerSocket.send("pppoe.wlan0.localsocket", "ppp:32:1234");
        // ppp:32 with an error code after a connection must also report disconnected and mark the
        // link for reconnecting, but broadcast no error message.
        assertEquals(false, connected.poll(10, TimeUnit.SECONDS));
        assertTrue(utils.isNeedReconnect());
        assertTrue(broadcasts().stream().noneMatch(i -> i.hasExtra(PppoeManager.EXTRA_PPPOE_ERRMSG)));

        assertFalse(utils.RunPppoe("alice", "secret", "eth9", new DhcpResults()));
        // A netd link-down for eth9, whose dial was refused, must make PppoeUtils set
        // pppd.eth9.PADT to "1".
        netd.linkStateChanged("eth9", false);
        assertEquals("1", SystemProperties.get("pppd.eth9.PADT"));
    }

    @Test
    public void modeIsKept() {
        assertEquals(PppoeManager.PPPOE_CONNECT_MODE_DHCP, manager.getPppoeMode());
        // The mode is kept even when no DhcpInfo is given.
        manager.setPppoeMode(PppoeManager.PPPOE_CONNECT_MODE_MANUAL, null);
        assertEquals(PppoeManager.PPPOE_CONNECT_MODE_MANUAL, manager.getPppoeMode());
    }

    @Test
    public void aFailedServiceCallIsRethrownFromTheSystemServer() {
        FailingBinder binder = new FailingBinder();
        try {
            // asInterface on a plain Binder builds a proxy, so the call goes through transact and
            // FailingBinder throws its stored exception.
            new PppoeManager(app, IPppoeManager.Stub.asInterface(binder)).getPppoeState();
            fail();
        } catch (RuntimeException e) {
            // The manager must rethrow a RuntimeException whose cause is the very exception the
            // binder threw.
            assertSame(binder.failure, e.getCause());
        }
    }

    private void dial() {
        ShadowInit.setAccount("alice", "secret");
        manager.connect("alice", "secret", "wlan0");
        await(() -> manager.getDhcpInfo() != null);
    }

    private static List<Intent> broadcasts() {
        // Copies the list, so a broadcast sent by another thread while a caller streams it cannot
        // disturb the iteration.
        return new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
    }

    private static boolean broadcastState(int state) {
        return broadcasts().stream().anyMatch(i -> i.getIntExtra(PppoeManager.PPPOE_STATE, -1) == state);
    }

    /** waits for the broadcast that carries errmsg */
    static Intent awaitBroadcast(String errmsg) {
        // A lambda cannot assign a local, so the match is passed out through a one-element array.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = broadcasts().stream()
                .filter(i -> errmsg.equals(i.getStringExtra(PppoeManager.EXTRA_PPPOE_ERRMSG)))
                .findFirst().orElse(null)) != null);
        return found[0];
    }

    /** waits up to 10 s for a dial on a thread of its own */
    static void await(BooleanSupplier done) {
        // Polls every 10 ms until done gives true, and fails with "timed out" once 10 s have
        // passed.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
