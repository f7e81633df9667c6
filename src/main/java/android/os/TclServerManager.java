package android.os;

import android.content.Context;

/**
* Class that lets you access the Tcl services
* please using this class if you want client to be able speak to server
*/
public final class TclServerManager {
    
    /**
     * Every method dereferences this without a null check and catches only RemoteException, so a
     * null service reaches the caller as a NullPointerException rather than as a default value.
     */
    final ITclServiceManager mService;
    final Handler mHandler;
    final Context mContext;

    /**
     * The service is stored as given with no null check, so a null service only fails at the first
     * method call.
     */
    public TclServerManager(Context context, ITclServiceManager service, Handler handler) {

        mContext = context;
        mService = service;
        mHandler = handler;
    }


    /**
     * test service
     */
    public void test() {
        // A failed binder call is swallowed here and in every void wrapper below, so the caller
        // gets no signal that the request never reached the service.
        try {
            mService.test();
        } catch (RemoteException e) {
        }
    }

    /**
     * register
     */
    public void SDKRegister(byte[] registerBuffer) {
        try {
            mService.SDKRegister(registerBuffer);
        } catch (RemoteException e) {
        }
    }

    /**
     *TSDK power off the current device 
     */
    public void TSDK_system_powerOffSystem() {
        try {
            mService.powerOffSystem();
        } catch (RemoteException e) {
        }
    }

    /**
     *TSDK reboot the current device
     */
    public void TSDK_system_rebootSystem() {
        try {
            mService.rebootSystem();
        } catch (RemoteException e) {
        }
    }

    /**
     *TSDK get current input source
     * @return the current source, or "UNKNOWN" if the service call fails
     */
    public String TSDK_inputsource_getCurrentInputSource() {
        // The placeholder is kept only when the call throws. Whatever the service returns, null
        // included, replaces it.
        String strCurSource = "UNKNOWN";
        try {
            strCurSource = mService.getCurrentInputSource();
        } catch (RemoteException e) {
        }
        return strCurSource;
    }

    /**
     * get version code of system 
     * @return version
     */
    public String getVersionCode() {
        try {
            return mService.getVersionCode();
        } catch (RemoteException e) {
            // Unlike the input-source getter, this one returns null on failure rather than a
            // placeholder string, so callers must null-check the result.
            return null;
        }
    }

    /**
     *TSDK set current input source
     * @param strSource 
     * the source to switch to
     */
    public void TSDK_inputsource_setCurrentInputSource(String strSource) {
        try {
            mService.setCurrentInputSource(strSource);
        } catch (RemoteException e) {
        }
    }

    /**
     *TSDK get current tv channel
     * @return the current channel number
     */
    public int TSDK_channel_getCurrentTVChannel() {
        // -1 is the failure value, so a service that itself reports -1 cannot be told apart from a
        // failed call.
        int channelnumber = -1;
        try {
            channelnumber = mService.getCurrentTVChannel();
        } catch (RemoteException e) {
        }
        return channelnumber;
    }

    /**
     *TSDK set current tv channel
     * @param channelnumber
     * set the current TV channel
     */
    public void TSDK_channel_setCurrentTVChannel(int channelnumber) {
        try {
            mService.setCurrentTVChannel(channelnumber);
        } catch (RemoteException e) {
        }
    }

    /**
     * TCL scale window
     * @param x  
     *        set the x position of window
     * @param y  
     *        set the y position of window
     * @param wi  
     *        set the width of the window
     * @param hi  
     *        set the hight of the window
     */
    public void TSDK_picture_scaleWindow(int x, int y, int wi, int hi) {
        try {
            mService.scaleWindow(x, y, wi, hi);
        } catch (RemoteException e) {
        }
    }

    /**
     * TSDK check if has video signal input
     * @return true if has video signal input
     */
    public boolean TSDK_signal_ishasSignal() {
        boolean ret = false;
        try {
            ret = mService.ishasSignal();
        } catch (RemoteException e) {
        }
        return ret;
    }

    /**
     * TSDK get current brightness of video
     * @return the brightness value
     */
    public int TSDK_picture_getBrightness() {
        // On failure the caller sees 100, which looks the same as a real brightness of 100.
        int brightness = 100;
        try {
            brightness = mService.getBrightness();
        } catch (RemoteException e) {
        }
        return brightness;
    }

    /**
     * TSDK set current brightness for video
     * @param brightness 
     *        set the brightness to value
     */
    public void TSDK_picture_setBrightness(int brightness) {
        try {
            mService.setBrightness(brightness);
        } catch (RemoteException e) {
        }
    }

    /**
     * TSDK get current back light for video
     * @return the back light value
     */
    public int TSDK_picture_getBacklight() {
        // This uses the same failure default as brightness: 100 is returned when the call throws.
        int backlight = 100;
        try {
            backlight = mService.getBacklight();
        } catch (RemoteException e) {
        }
        return backlight;
    }

    /**
     * TSDK set current back light for video
     * @param backlight 
     *        set the back light to value
     */
    public void TSDK_picture_setBacklight(int backlight) {
        try {
            mService.setBacklight(backlight);
        } catch (RemoteException e) {
        }
    }

    /**
     * TSDK get current contrast for video
     * @return contrast value
     */
    public int TSDK_picture_getContrast() {
        // This uses the same failure default: 100 is returned when the call throws, so it cannot
        // be told apart from a real contrast of 100.
        int contrast = 100;
        try {
            contrast = mService.getContrast();
        } catch (RemoteException e) {
        }
        return contrast;
    }

    /**
     * TSDK set current contrast for video
     * @param contrast 
     *        set the contrast value to  contrast
     */
    public void TSDK_picture_setContrast(int contrast) {
        try {
            mService.setContrast(contrast);
        } catch (RemoteException e) {
        }
    }

    /**
     * TSDK set the current picture view
     * @param value 
     *        set the picture view
     */
    public void TSDK_picture_setPicView(int value) {
        try {
            mService.setPicView(value);
        } catch (RemoteException e) {
        }
    }

    /**
     * TSDK CEC enable or disable
     * @param bEnable 
     *        true for enable, false for disable
     */
    public void TSDK_cec_setCECEnable(boolean bEnable) {
        try {
            mService.setCECEnable(bEnable);
        } catch (RemoteException e) {
        }
    }

    /**
     * TSDK for setting the dhcp config path
     * @param path
     *        config path
     * @return always 0
     */
    public int TSDK_net_SetDhcpConfigPath(String path) {
        try {
            mService.TSDK_net_SetDhcpConfigPath(path);
        } catch (RemoteException e) {
        }
        // The return value carries no outcome. 0 is returned whether the call succeeded or threw.
        return 0;
    }

    /**
     * TSDK for setting network to normal
     * @return always 0
     */
    public int TSDK_net_SetDhcpNormal() {
        try {
            mService.TSDK_net_SetDhcpNormal();
        } catch (RemoteException e) {
        }
        // As above, 0 is returned whatever the outcome.
        return 0;
    }

    /**
     * TSDK for setting key code to app
     * @param keyCodeBuf
     *        key codes
     * @param ClassName 
     *        activity name
     * @param packageName 
     *        package name
     * @return always 0
     */
    public int TSDK_input_setKeyPassToUser(String keyCodeBuf, String ClassName, String packageName) {
        try {
            mService.TSDK_input_setKeyPassToUser(keyCodeBuf, ClassName, packageName);
        } catch (RemoteException e) {
        }
        // 0 is returned whatever the outcome, so callers cannot detect a failed call from it.
        return 0;
    }

    /**
     * TSDK for setting key code to normal
     * @return always 0
     */
    public int TSDK_input_SetInputPassToNormal() {
        try {
            mService.TSDK_input_SetInputPassToNormal();
        } catch (RemoteException e) {
        }
        return 0;
    }

    /**
     * TSDK for setting boot volume
     * @return the service result, false if the call fails
     */
    public boolean TSDK_sound_setBootVolume(int VolumeKey) {
        // false covers both a failed binder call and a service that reported false.
        boolean ret = false;
        try {
            ret = mService.TSDK_sound_setBootVolume(VolumeKey);
        } catch (RemoteException e) {
        }
        return ret;
    }

    /**
     * Returns the service result, or false when the binder call throws. Each boolean wrapper below
     * follows this rule.
     */
    public boolean TSDK_boot_setBootChannel(boolean isAtvFirst, int BootChannelNo) {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setBootChannel(isAtvFirst, BootChannelNo);
        } catch (RemoteException e) {
        }
        return ret;
    }

    public boolean TSDK_sound_setMaxVolume(int VolumeKey) {
        boolean ret = false;
        try {
            ret = mService.TSDK_sound_setMaxVolume(VolumeKey);
        } catch (RemoteException e) {
        }
        return ret;
    }

    public boolean TSDK_boot_setBootLogo(String BootLogoUrl) {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setBootLogo(BootLogoUrl);
        } catch (RemoteException e) {
        }
        return ret;
    }

    public boolean TSDK_boot_setBootAnimation(String BootAniMp4) {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setBootAnimation(BootAniMp4);
        } catch (RemoteException e) {
        }
        return ret;
    }

    /**
     * Both paths go to the service in one call, so a failure affects the video and the music
     * together.
     */
    public boolean TSDK_boot_setBootVideo(String BootVideoMp4, String BootMusicMp3) {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setBootVideo(BootVideoMp4, BootMusicMp3);
        } catch (RemoteException e) {
        }
        return ret;
    }

    public boolean TSDK_boot_setDefaultBootLogo() {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setDefaultBootLogo();
        } catch (RemoteException e) {
        }
        return ret;
    }

    public boolean TSDK_boot_setDefaultBootAnimation() {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setDefaultBootAnimation();
        } catch (RemoteException e) {
        }
        return ret;
    }

    public boolean TSDK_boot_setDefaultBootVideo() {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setDefaultBootVideo();
        } catch (RemoteException e) {
        }
        return ret;
    }

    public boolean TSDK_boot_setPowerOnMode(boolean PowerOn) {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setPowerOnMode(PowerOn);
        } catch (RemoteException e) {
        }
        return ret;
    }

    /**
     * This forwards to setBootAppMode, and a failed call is swallowed like in the other void
     * setters.
     */
    public void TSDK_boot_setBootAppMode(int Mode) {
        try {
            mService.setBootAppMode(Mode);
        } catch (RemoteException ex) {
        }
    }

    public int TSDK_boot_getBootAppMode() {
        // 0 is returned when the call throws, so a real mode of 0 and a failed call look the same.
        int mode = 0;
        try {
            mode = mService.getBootAppMode();
        } catch (RemoteException ex) {
        }
        return mode;
    }

    public boolean TSDK_boot_setBootApp(String packageName, String activityName) {
        boolean ret = false;
        try {
            ret = mService.TSDK_boot_setBootApp(packageName, activityName);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean TSDK_app_setADEnable(boolean enable) {
        boolean ret = false;
        try {
            ret = mService.TSDK_app_setADEnable(enable);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean TSDK_app_setAppSlientUpdateEnable(boolean enable) {
        boolean ret = false;
        try {
            ret = mService.TSDK_app_setAppSlientUpdateEnable(enable);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean TSDK_app_setInstallLauncherEnable(boolean enable) {
        boolean ret = false;
        try {
            ret = mService.TSDK_app_setInstallLauncherEnable(enable);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean TSDK_app_setOrientationVertical(boolean enable) {
        boolean ret = false;
        try {
            ret = mService.TSDK_app_setOrientationVertical(enable);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean TSDK_adb_setADBEnable(boolean enable) {
        boolean ret = false;
        try {
            ret = mService.TSDK_adb_setADBEnable(enable);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean TSDK_input_setPowerOnInputSource(String InputSource) {
        boolean ret = false;
        try {
            ret = mService.TSDK_input_setPowerOnInputSource(InputSource);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean TSDK_input_setPanelKeyLock(boolean enable) {
        boolean ret = false;
        try {
            ret = mService.TSDK_input_setPanelKeyLock(enable);
        } catch (RemoteException ex) {
        }
        return ret;
    }
}
