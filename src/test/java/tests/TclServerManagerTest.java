/*
 * Checks that each TclServerManager call reaches the service and that getters return what the
 * service holds. The recording TvService keeps every value it is sent in public fields, and the
 * tests read those fields. The last test swaps in a FailingBinder proxy: then each getter returns
 * its fallback value and void calls return without throwing, unlike PppoeManager, which rethrows.
 */
package tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.ITclServiceManager;
import android.os.Looper;
import android.os.TclServerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TvService;

@RunWith(RobolectricTestRunner.class)
public class TclServerManagerTest {
    /**
     * Shared by the default manager, so assertions read the fields its calls set.
     */
    private final TvService tv = new TvService();
    private final TclServerManager manager = manager(tv);

    private static TclServerManager manager(ITclServiceManager service) {
        // The service is passed in rather than looked up, so a test can give a recording stub or a
        // failing proxy.
        return new TclServerManager(RuntimeEnvironment.getApplication(), service, new Handler(Looper.getMainLooper()));
    }

    @Test
    public void powerOffAndRebootReachTheService() {
        manager.TSDK_system_powerOffSystem();
        manager.TSDK_system_rebootSystem();
        assertTrue(tv.poweredOff);
        assertTrue(tv.rebooted);
    }

    @Test
    public void sourceChannelSignalVersionTestAndRegister() {
        // No signal is reported before a source is set.
        assertFalse(manager.TSDK_signal_ishasSignal());
        manager.TSDK_inputsource_setCurrentInputSource("HDMI1");
        manager.TSDK_channel_setCurrentTVChannel(12);
        assertEquals("HDMI1", manager.TSDK_inputsource_getCurrentInputSource());
        assertEquals(12, manager.TSDK_channel_getCurrentTVChannel());
        // After a source and a channel are set, a signal must be reported.
        assertTrue(manager.TSDK_signal_ishasSignal());
        assertEquals(TvService.VERSION_CODE, manager.getVersionCode());
        manager.test();
        manager.SDKRegister(new byte[] {1, 2});
        assertTrue(tv.tested);
        assertArrayEquals(new byte[] {1, 2}, tv.registered);
    }

    @Test
    public void pictureSettings() {
        manager.TSDK_picture_setBrightness(40);
        manager.TSDK_picture_setBacklight(50);
        manager.TSDK_picture_setContrast(60);
        // The four window values must reach the service in the order given.
        manager.TSDK_picture_scaleWindow(0, 0, 960, 540);
        manager.TSDK_picture_setPicView(3);
        assertEquals(40, manager.TSDK_picture_getBrightness());
        assertEquals(50, manager.TSDK_picture_getBacklight());
        assertEquals(60, manager.TSDK_picture_getContrast());
        assertArrayEquals(new int[] {0, 0, 960, 540}, tv.window);
        assertEquals(3, tv.picView);
    }

    @Test
    public void cecDhcpAndKeyPassThrough() {
        manager.TSDK_cec_setCECEnable(true);
        assertTrue(tv.cecEnabled);
        // Both net calls must return 0; SetDhcpNormal then clears the path set just before.
        assertEquals(0, manager.TSDK_net_SetDhcpConfigPath("/data/misc/dhcp/ipoe.conf"));
        assertEquals("/data/misc/dhcp/ipoe.conf", tv.dhcpConfigPath);
        assertEquals(0, manager.TSDK_net_SetDhcpNormal());
        assertNull(tv.dhcpConfigPath);
        // The key pass-through arguments arrive as one three-part record, and SetInputPassToNormal
        // empties it.
        assertEquals(0, manager.TSDK_input_setKeyPassToUser("19,20", "MainActivity", "com.example"));
        assertArrayEquals(new String[] {"19,20", "MainActivity", "com.example"}, tv.keyPassToUser);
        assertEquals(0, manager.TSDK_input_SetInputPassToNormal());
        assertNull(tv.keyPassToUser);
    }

    @Test
    public void bootSettingsAndSwitchesReachTheService() {
        assertTrue(manager.TSDK_sound_setBootVolume(20));
        assertTrue(manager.TSDK_sound_setMaxVolume(80));
        assertTrue(manager.TSDK_boot_setBootChannel(true, 5));
        assertTrue(manager.TSDK_boot_setBootLogo("/data/logo.png"));
        assertTrue(manager.TSDK_boot_setBootAnimation("/data/boot.mp4"));
        // Only the music path is asserted here; the video path is checked again only after the
        // default is restored, when it must be null.
        assertTrue(manager.TSDK_boot_setBootVideo("/data/video.mp4", "/data/music.mp3"));
        assertTrue(manager.TSDK_boot_setPowerOnMode(true));
        // Returns nothing, so the mode is checked through the getter.
        manager.TSDK_boot_setBootAppMode(2);
        assertTrue(manager.TSDK_boot_setBootApp("com.example", "MainActivity"));
        assertEquals(20, tv.bootVolume);
        assertEquals(80, tv.maxVolume);
        assertTrue(tv.bootAtvFirst);
        assertEquals(5, tv.bootChannel);
        assertEquals("/data/logo.png", tv.bootLogo);
        assertEquals("/data/boot.mp4", tv.bootAnimation);
        assertEquals("/data/music.mp3", tv.bootMusic);
        assertTrue(tv.powerOnMode);
        assertEquals(2, manager.TSDK_boot_getBootAppMode());
        assertArrayEquals(new String[] {"com.example", "MainActivity"}, tv.bootApp);
        // Each default call must clear the path its setter stored.
        assertTrue(manager.TSDK_boot_setDefaultBootLogo());
        assertTrue(manager.TSDK_boot_setDefaultBootAnimation());
        assertTrue(manager.TSDK_boot_setDefaultBootVideo());
        assertNull(tv.bootLogo);
        assertNull(tv.bootAnimation);
        assertNull(tv.bootVideo);

        assertTrue(manager.TSDK_app_setADEnable(true));
        assertTrue(manager.TSDK_app_setAppSlientUpdateEnable(true));
        assertTrue(manager.TSDK_app_setInstallLauncherEnable(true));
        assertTrue(manager.TSDK_app_setOrientationVertical(true));
        assertTrue(manager.TSDK_adb_setADBEnable(true));
        assertTrue(manager.TSDK_input_setPowerOnInputSource("HDMI2"));
        assertTrue(manager.TSDK_input_setPanelKeyLock(true));
        assertTrue(tv.adEnabled && tv.silentUpdate && tv.installLauncher && tv.vertical && tv.adbEnabled && tv.panelKeyLock);
        assertEquals("HDMI2", tv.powerOnInputSource);
    }

    @Test
    public void aFailedServiceCallGivesTheDefaults() {
        // FailingBinder is wrapped in a proxy, so every call throws RemoteException inside the
        // manager.
        TclServerManager failing = manager(ITclServiceManager.Stub.asInterface(new FailingBinder()));
        // Each getter falls back: "UNKNOWN" source, null version, channel -1, 100 for brightness,
        // backlight and contrast, 0 boot app mode, false for flags.
        assertEquals("UNKNOWN", failing.TSDK_inputsource_getCurrentInputSource());
        assertNull(failing.getVersionCode());
        assertEquals(-1, failing.TSDK_channel_getCurrentTVChannel());
        assertEquals(100, failing.TSDK_picture_getBrightness());
        assertEquals(100, failing.TSDK_picture_getBacklight());
        assertEquals(100, failing.TSDK_picture_getContrast());
        assertEquals(0, failing.TSDK_boot_getBootAppMode());
        assertFalse(failing.TSDK_signal_ishasSignal());
        assertFalse(failing.TSDK_boot_setBootLogo("/data/logo.png"));
        // Void calls must swallow the failure rather than throw.
        failing.TSDK_system_rebootSystem();
        failing.TSDK_picture_setBrightness(40);
    }
}
