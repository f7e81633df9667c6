package android.net.pppoe;

import android.net.DhcpInfo;

/** Binder interface of the PPPoE service, called by PppoeManager. */
interface IPppoeManager
{
    void connect(String name, String pswd, String ifaceName);
    void disconnect(String ifaceName);
    void setPppoeMode(String mode, in DhcpInfo info);
    String getPppoeMode();
    int getPppoeState();
    boolean isPppoeDeviceUp();
    DhcpInfo getDhcpInfo();
    String getPppInterfaceName();
    String getIpaddr();
    String getRoute();
    String getMask();
    String getDns1();
    String getDns2();
    String getUserName();
    String getPassWord();
    String getEthInterface();
}
