package android.os;

/** Binder interface of the TV's system service, called by TclServerManager. */
interface ITclServiceManager
{
    void test();
    void SDKRegister(in byte[] registerBuffer);
    void powerOffSystem();
    void rebootSystem();
    String getCurrentInputSource();
    String getVersionCode();
    void setCurrentInputSource(String strSource);
    int getCurrentTVChannel();
    void setCurrentTVChannel(int channelnumber);
    void scaleWindow(int x, int y, int wi, int hi);
    boolean ishasSignal();
    int getBrightness();
    void setBrightness(int brightness);
    int getBacklight();
    void setBacklight(int backlight);
    int getContrast();
    void setContrast(int contrast);
    void setPicView(int value);
    void setCECEnable(boolean bEnable);
    void TSDK_net_SetDhcpConfigPath(String path);
    void TSDK_net_SetDhcpNormal();
    void TSDK_input_setKeyPassToUser(String keyCodeBuf, String ClassName, String packageName);
    void TSDK_input_SetInputPassToNormal();
    boolean TSDK_sound_setBootVolume(int VolumeKey);
    boolean TSDK_boot_setBootChannel(boolean isAtvFirst, int BootChannelNo);
    boolean TSDK_sound_setMaxVolume(int VolumeKey);
    boolean TSDK_boot_setBootLogo(String BootLogoUrl);
    boolean TSDK_boot_setBootAnimation(String BootAniMp4);
    boolean TSDK_boot_setBootVideo(String BootVideoMp4, String BootMusicMp3);
    boolean TSDK_boot_setDefaultBootLogo();
    boolean TSDK_boot_setDefaultBootAnimation();
    boolean TSDK_boot_setDefaultBootVideo();
    boolean TSDK_boot_setPowerOnMode(boolean PowerOn);
    void setBootAppMode(int Mode);
    int getBootAppMode();
    boolean TSDK_boot_setBootApp(String packageName, String activityName);
    boolean TSDK_app_setADEnable(boolean enable);
    boolean TSDK_app_setAppSlientUpdateEnable(boolean enable);
    boolean TSDK_app_setInstallLauncherEnable(boolean enable);
    boolean TSDK_app_setOrientationVertical(boolean enable);
    boolean TSDK_adb_setADBEnable(boolean enable);
    boolean TSDK_input_setPowerOnInputSource(String InputSource);
    boolean TSDK_input_setPanelKeyLock(boolean enable);
}
