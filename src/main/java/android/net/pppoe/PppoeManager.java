package android.net.pppoe;

import android.content.Context;
import android.net.DhcpInfo;
import android.os.RemoteException;

/**
 * Client-side wrapper over the IPppoeManager binder service. Each method forwards one call and
 * turns a RemoteException into the runtime exception that rethrowFromSystemServer builds, so
 * callers never handle RemoteException themselves.
 */
public class PppoeManager
{
    private static final String TAG = "PppoeManager";

    /**
     * Values reported by getPppoeState. 0 means no state is known.
     */
    public static final int PPPOE_STATE_UNKNOWN = 0;
    public static final int PPPOE_STATE_CONNECT = 1;
    public static final int PPPOE_STATE_DISCONNECT = 2;
    public static final int PPPOE_STATE_CONNECTING = 3;
    public static final int PPPOE_STATE_DISCONNECTING = 4;
    public static final int PPPOE_STATE_AUTHFAILED = 5;
    public static final int PPPOE_STATE_LINKTIMEOUT = 6;

    /**
     * Event codes are numbered apart from the state codes, so the two ranges overlap and an int
     * alone does not tell which kind it is.
     */
    public static final int EVENT_CONNECT_SUCCESSED = 0;
    public static final int EVENT_CONNECT_FAILED = 1;
    public static final int EVENT_STATE_CHANGE = 2;

    /**
     * Broadcast action for state changes. The EXTRA_ keys name the values carried with it.
     */
    public static final String PPPOE_STATE_CHANGED_ACTION =
        "PPPOE_STATE_CHANGED";

    public static final String EXTRA_PPPOE_STATE = "pppoe_state";
    public static final String EXTRA_PPPOE_ERRMSG = "pppoe_errmsg";
    public static final String EXTRA_PPPOE_ERRCODE = "pppoe_errcode";
    public static final String PPPOE_STATE = "PppoeState";
    /**
     * The two mode strings that getPppoeMode is documented to return. Pass one of them to
     * setPppoeMode.
     */
    public static final String PPPOE_CONNECT_MODE_DHCP = "dhcp";
    public static final String PPPOE_CONNECT_MODE_MANUAL = "manual";

    private final Context mContext;
    private final IPppoeManager mService;

    /**
    * new PppoeManager
    * @param context   application context
    * @param service   PppoeService
    */
    public PppoeManager(Context context, IPppoeManager service)
    {
        // Neither reference is checked here. A null service fails on the first call with
        // NullPointerException.
        mContext = context;
        mService = service;
    }

    /**
    * connect(String name, String pswd, String ifaceName)
    * @param name       The name of the pppoe user
    * @param pswd       The password of the pppoe user
    * @param ifaceName  The device which connect to pppoe server
    */
    public synchronized void connect(String name, String pswd, String ifaceName)
    {
        // connect, disconnect and the mode methods are synchronized, so calls through one manager
        // instance run one at a time. The getters are not synchronized and may overlap them. This
        // does not order calls made through other manager instances.
        try
        {
            mService.connect(name, pswd, ifaceName);
        }
        catch (RemoteException e)
        {
            // rethrowFromSystemServer returns the exception to throw. The explicit throw ends the
            // method so that no return value is needed after it.
            throw e.rethrowFromSystemServer();
        }
    }
    /**
    * disconnect(String ifaceName)
    * @param ifaceName  The device which connect to pppoe server
    */
    public synchronized void disconnect(String ifaceName)
    {
        try
        {
            mService.disconnect(ifaceName);
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
    * setPppoeMode(String mode, DhcpInfo info)
    * @param mode   The mode of pppoe connecting
    * @param info   The dhcpinfo
    */
    public synchronized void setPppoeMode(String mode, DhcpInfo info)
    {
        try
        {
            mService.setPppoeMode(mode, info);
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * getPppoeMode()
     * @return value of PPPOE mode which should be "dhcp" or "manual"
     */
    public synchronized String getPppoeMode()
    {
        try
        {
            return mService.getPppoeMode();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * getPppoeState()
     * @return int value of PPPOE state, any value of  PPPOE_STATE_XXX defined the manager
     */
    public int getPppoeState()
    {
        try
        {
            // Expected to be one of the PPPOE_STATE_ codes above.
            return mService.getPppoeState();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
    * Determine whether we have established a point-to-point connection
    * for pppoe
    */
    public boolean isPppoeDeviceUp()
    {
        try
        {
            return mService.isPppoeDeviceUp();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
    * Get the last ppoe dhcp results
    *
    * return the DHCP results
    */
    public DhcpInfo getDhcpInfo()
    {
        try
        {
            return mService.getDhcpInfo();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
    * Get the ppp interface name
    *
    * @return the interface name.
    */
    public String getPppInterfaceName()
    {
        try
        {
            return mService.getPppInterfaceName();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * Get the last pppoe ip addr results
     *
     * @return the ip addr which string type.
     */
    public String getIpaddr()
    {
        try
        {
            return mService.getIpaddr();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * Get the last pppoe ip route
     *
     * @return the ip route which string type.
     */
    public String getRoute()
    {
        try
        {
            return mService.getRoute();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * Get the last pppoe ip mask
     *
     * @return the ip mask which string type.
     */
    public String getMask()
    {
        try
        {
            return mService.getMask();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * Get the last pppoe dns1
     *
     * @return the dns1 which string type.
     */
    public String getDns1()
    {
        try
        {
            return mService.getDns1();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * Get the last pppoe dns2
     *
     * @return the dns2 which string type.
     */
    public String getDns2()
    {
        try
        {
            return mService.getDns2();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * Get the last pppoe user name
     *
     * @return the pppoe user name which string type.
     */
    public String getUserName()
    {
        try
        {
            return mService.getUserName();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
    /**
     * Get the last pppoe password
     *
     * @return the pppoe password which string type.
     */
    public String getPassWord()
    {
        try
        {
            return mService.getPassWord();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Get the last pppoe eth dev
     *
     * @return the pppoe eth dev which string type.
     */
    public String getEthInterface()
    {
        try
        {
            return mService.getEthInterface();
        }
        catch (RemoteException e)
        {
            throw e.rethrowFromSystemServer();
        }
    }
}
