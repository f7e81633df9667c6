/*
 * Stand-in for the TV's own system service behind ITclServiceManager (a device, not rebuilt): it
 * keeps what each setter gives it, gives back what a getter asks for, and records the power,
 * register and test calls. A signal is there while an input source is set.
 */
package stubs;

import android.os.ITclServiceManager;

public class TvService extends ITclServiceManager.Stub {
    public static final String VERSION_CODE = "tv-stand-in-1";

    public boolean tested, poweredOff, rebooted;
    public byte[] registered;
    public String inputSource;
    public int channel, brightness, backlight, contrast, picView;
    public int[] window;
    public boolean cecEnabled;
    public String dhcpConfigPath;
    public String[] keyPassToUser;
    public int bootVolume, maxVolume;
    public boolean bootAtvFirst;
    public int bootChannel;
    public String bootLogo, bootAnimation, bootVideo, bootMusic;
    public boolean powerOnMode;
    public int bootAppMode;
    public String[] bootApp;
    public boolean adEnabled, silentUpdate, installLauncher, vertical, adbEnabled, panelKeyLock;
    public String powerOnInputSource;

    public void test() { tested = true; }
    public void SDKRegister(byte[] registerBuffer) { registered = registerBuffer; }
    public void powerOffSystem() { poweredOff = true; }
    public void rebootSystem() { rebooted = true; }
    public String getCurrentInputSource() { return inputSource; }
    public String getVersionCode() { return VERSION_CODE; }
    public void setCurrentInputSource(String strSource) { inputSource = strSource; }
    public int getCurrentTVChannel() { return channel; }
    public void setCurrentTVChannel(int channelnumber) { channel = channelnumber; }
    public void scaleWindow(int x, int y, int wi, int hi) { window = new int[] {x, y, wi, hi}; }
    public boolean ishasSignal() { return inputSource != null; }
    public int getBrightness() { return brightness; }
    public void setBrightness(int value) { brightness = value; }
    public int getBacklight() { return backlight; }
    public void setBacklight(int value) { backlight = value; }
    public int getContrast() { return contrast; }
    public void setContrast(int value) { contrast = value; }
    public void setPicView(int value) { picView = value; }
    public void setCECEnable(boolean bEnable) { cecEnabled = bEnable; }
    public void TSDK_net_SetDhcpConfigPath(String path) { dhcpConfigPath = path; }
    public void TSDK_net_SetDhcpNormal() { dhcpConfigPath = null; }
    public void TSDK_input_setKeyPassToUser(String keyCodeBuf, String ClassName, String packageName) {
        keyPassToUser = new String[] {keyCodeBuf, ClassName, packageName};
    }
    public void TSDK_input_SetInputPassToNormal() { keyPassToUser = null; }
    public boolean TSDK_sound_setBootVolume(int VolumeKey) { bootVolume = VolumeKey; return true; }
    public boolean TSDK_boot_setBootChannel(boolean isAtvFirst, int BootChannelNo) {
        bootAtvFirst = isAtvFirst;
        bootChannel = BootChannelNo;
        return true;
    }
    public boolean TSDK_sound_setMaxVolume(int VolumeKey) { maxVolume = VolumeKey; return true; }
    public boolean TSDK_boot_setBootLogo(String BootLogoUrl) { bootLogo = BootLogoUrl; return true; }
    public boolean TSDK_boot_setBootAnimation(String BootAniMp4) { bootAnimation = BootAniMp4; return true; }
    public boolean TSDK_boot_setBootVideo(String BootVideoMp4, String BootMusicMp3) {
        bootVideo = BootVideoMp4;
        bootMusic = BootMusicMp3;
        return true;
    }
    public boolean TSDK_boot_setDefaultBootLogo() { bootLogo = null; return true; }
    public boolean TSDK_boot_setDefaultBootAnimation() { bootAnimation = null; return true; }
    public boolean TSDK_boot_setDefaultBootVideo() { bootVideo = bootMusic = null; return true; }
    public boolean TSDK_boot_setPowerOnMode(boolean PowerOn) { powerOnMode = PowerOn; return true; }
    public void setBootAppMode(int Mode) { bootAppMode = Mode; }
    public int getBootAppMode() { return bootAppMode; }
    public boolean TSDK_boot_setBootApp(String packageName, String activityName) {
        bootApp = new String[] {packageName, activityName};
        return true;
    }
    public boolean TSDK_app_setADEnable(boolean enable) { adEnabled = enable; return true; }
    public boolean TSDK_app_setAppSlientUpdateEnable(boolean enable) { silentUpdate = enable; return true; }
    public boolean TSDK_app_setInstallLauncherEnable(boolean enable) { installLauncher = enable; return true; }
    public boolean TSDK_app_setOrientationVertical(boolean enable) { vertical = enable; return true; }
    public boolean TSDK_adb_setADBEnable(boolean enable) { adbEnabled = enable; return true; }
    public boolean TSDK_input_setPowerOnInputSource(String InputSource) { powerOnInputSource = InputSource; return true; }
    public boolean TSDK_input_setPanelKeyLock(boolean enable) { panelKeyLock = enable; return true; }
}
