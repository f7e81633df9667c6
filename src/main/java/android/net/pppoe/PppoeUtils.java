/*
 * Dials and hangs up PPPoE on one eth or wlan interface by starting and stopping init services
 * named pppd_<iface> through system properties, and waits for the pppd side to report back over a
 * local socket. RunPppoe checks its input and writes the account file, then starts a monitor
 * thread and the pppd service, and blocks on a WaitForPppoeCallback. The monitor thread turns each
 * one-line socket event into a state through handleEvent and setPppoeStatus, which broadcasts it
 * and wakes the waiting dial. On success the address, gateway and DNS values are read back from
 * pppoe.<iface>.* properties into the caller's DhcpResults. StopPppoe fails any pending wait,
 * stops pppd and the monitor, and clears those properties.
 */
package android.net.pppoe;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpResults;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.FileUtils;
import android.os.IBinder;
import android.os.INetworkManagementService;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.util.Slog;

import com.android.server.net.BaseNetworkObserver;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * One instance serves one interface at a time: each RunPppoe replaces mIface, and every property,
 * socket, file and service name is built from it.
 */
public class PppoeUtils {
    private static final String TAG                     = "PppoeUtils";
    /**
     * Non-null only while a dial is set up or waiting. setPppoeStatus and StopPppoe read it
     * without the lock and copy it to a local first.
     */
    private volatile WaitForPppoeCallback pppoecallback = null;
    private PppoeStatusListener mListener = null;
    /**
     * Bound in milliseconds on how long RunPppoe waits for pppd to answer, 60 000 ms.
     */
    private static final int PPPOE_DIAUP_TIMEOUT = 60 * 1000;
    
    private Context mContext = null;
    /**
     * Holds one PppoeManager state constant. RunPppoe and setPppoeStatus write it, and
     * getPppoeStatus returns it.
     */
    private int mPppoeState;
    /**
     * Last numeric error code parsed from a LINK_AUTH_FAIL event. It is only sent in the
     * AUTHFAILED broadcast and stays 0 until such a code arrives.
     */
    private int mPppoeErrorCode = 0;
    
    private Thread mListenThread = null;
    
    /**
     * Used as a prefix: the real file is this path plus "." and the interface, for example
     * /data/misc/ppp/pwd.eth0.
     */
    public static final String PPPD_PASSWORD_PATH     = "/data/misc/ppp/pwd";
    public static final String PPPD_CONFIG_PATH     = "/data/misc/ppp/options.conf";
    public static final String SYSTEM_CONFIG_PATH     = "/vendor/etc/ppp/options.conf";
    /**
     * Line keys of the account file. The user and password lines are "key value" and are read back
     * by readSettingInfoFromFile. The interface line is joined with "-" and so never matches
     * there.
     */
    private static final String NET_INTERFACE = "nic";
    private static final String USER_NAME = "user";
    private static final String PASS_WORD = "password";
    
    private String mIface = null;
    /**
     * The monitor loop checks this only after handling an event, so clearing it ends the loop at
     * the next event.
     */
    private boolean mListen = true;
    /**
     * Set by a link timeout or by an auth failure whose code is not an account or password error.
     * Cleared at the start of each RunPppoe.
     */
    private boolean mNeedReconnect = false;

    /**
     * Link state of mIface as reported by the network management observer. disconnect only polls
     * pppd while this is true.
     */
    private boolean mUp = false;
    private INetworkManagementService mNMService;
    
    /**
     * Event codes that arrive as the second colon-separated field of a monitor socket line.
     */
    private static final int LINK_UP = 30;
    private static final int LINK_DOWN = 31;
    private static final int LINK_AUTH_FAIL = 32;
    private static final int LINK_TIME_OUT = 33;
    private static final int LINK_PPP_FAIL = 34;
    private static final int LINK_DISCONNECTING = 35;
    private static final int LINK_CONNECTING = 36;
    /**
     * Only these two auth-failure codes are broadcast; any other numeric code marks the link for
     * reconnect instead.
     */
    private static final int Account_Error          = 22102000;	//用户名错误
    private static final int Password_Error          = 22103000;	//密码错误
    
    private static final int CONNECT_MAX_TIMES = 5;
    private int mReconnect = 0;
    
    private InterfaceObserver mInterfaceObserver;
    
    /**
     * Registered with the network management service in the constructor, and forwards every link
     * change to updateInterfaceState.
     */
    private class InterfaceObserver extends BaseNetworkObserver {
        @Override
        public void interfaceLinkStateChanged(String iface, boolean up) {
            updateInterfaceState(iface, up);
        }
    }
    
    /**
     * Only reacts to the interface being dialed, and only if it is an eth interface, so mUp stays
     * false for wlan. For example, with mIface "eth0", a down event for eth0 sets pppd.eth0.PADT
     * to "1" and mUp to false; setPppoeStatus puts it back to "0" on CONNECT.
     */
    private void updateInterfaceState(String iface, boolean up) {
        Log.d(TAG, "updateInterface: " + iface + " link " + (up ? "up" : "down"));
        if (mIface != null && mIface.equals(iface)
                && iface.startsWith("eth")
                && !up) {
            Log.d(TAG, "need send PADT");

            SystemProperties.set("pppd."+mIface+".PADT", "1");
            mUp = false;
        } else if (mIface != null && mIface.equals(iface)
                && iface.startsWith("eth")
                && up) {
            mUp = true;
        }
    }
    
    public PppoeUtils(Context context) {
        mContext = context;
        // DISCONNECT is the idle state. Every failure path also returns here.
        mPppoeState = PppoeManager.PPPOE_STATE_DISCONNECT;

        // If registration fails, only a log line is written and mUp is never updated afterwards.
        IBinder b = ServiceManager.getService("network_management");
        mNMService = INetworkManagementService.Stub.asInterface(b);
        
        mInterfaceObserver = new InterfaceObserver();
        try {
            mNMService.registerObserver(mInterfaceObserver);
        } catch (RemoteException e) {
            Log.e(TAG, "Could not register InterfaceObserver " + e);
        }
    }

    public void registerListener(PppoeStatusListener listen) {
        mListener = listen;
    }
    
    /**
     * Fills info from the pppoe.<iface>.* properties after a successful dial. Each empty value is
     * logged and skipped, so info may be only partly filled.
     */
    private void getPppoeDhcpResults(DhcpResults info) {

        if(info == null){
            Slog.e(TAG,"pppoe results dhcpinfo is null");
            return;
        }
        
        /**
         * set address
         */
        String ipaddr = SystemProperties.get("pppoe."+mIface +".local.addr", "");
        if(!TextUtils.isEmpty(ipaddr))
        {
            // A prefix length of 32 makes the local address a single host; traffic leaves through
            // the remote address set as gateway below.
            info.setIpAddress(ipaddr, 32);
        }else{
            Slog.e(TAG,"ipaddr is empty");
        }

        /**
         * set gateway
         */
        String gateway = SystemProperties.get("pppoe."+mIface +".remote.addr", "");
        if(!TextUtils.isEmpty(gateway))
        {
            info.setGateway(gateway);
        }else{
            Slog.e(TAG,"gateway is empty");
        }

        /**
         * set dns
         */
        String dns1 = SystemProperties.get("pppoe."+mIface +".dns1", "");
        if(!TextUtils.isEmpty(dns1))
        {
        	  info.addDns(dns1);
        } else{
            Slog.e(TAG,"dns1 is empty");
        }

        String dns2 = SystemProperties.get("pppoe."+mIface +".dns2", "");
        if(!TextUtils.isEmpty(dns2))
        {
        	  info.addDns(dns2);
        } else{
            Slog.e(TAG,"dns2 is empty");
        }

        Slog.i(TAG,"print dhcp of pppoe:" + info);
    	
    }


    /**
     * start pppoe dialup on an eth or wlan interface, blocks until the dialup succeeds, fails or times out
     */
    public boolean RunPppoe( String username, String passwd, String inface, DhcpResults info)
    {

        // The lock on this is held for the whole dial, including the wait of up to 60 s. StopPppoe
        // wakes the waiter before it takes the same lock. setPppoeStatus does not take this lock,
        // which lets the monitor thread wake the waiter.
        synchronized (this)  {
            // Created before pppd starts, so a result that arrives before waitForPppoeDiaup runs
            // is kept in the callback's answered flag.
            pppoecallback = new WaitForPppoeCallback();

            mNeedReconnect = false;
            // Set before the checks below, so even a rejected dial changes the interface that the
            // getters, StopPppoe and clearProperty use.
            mIface = inface;

            Slog.i(TAG, "pppoe connect");


            if (!inface.startsWith("eth")&&!inface.startsWith("wlan")) {
                Slog.e(TAG, "interface is error,so can`t dialup");
                return false;
            }
            // The account file is line-based "key value", so a value with spaces or line breaks
            // would corrupt it.
            if (!isOptionWord(inface) || !isOptionWord(username) || !isOptionWord(passwd)) {
                Slog.e(TAG, "account, password or interface contains invalid characters,so can`t dialup");
                return false;
            }
            // For a wlan interface this check always passes; for eth the carrier file must read
            // "1".
            if(!ethernetCableConnected()){
                Slog.i(TAG, "ethernet Cable is disconnect,so can`t dialup");
                mPppoeState = PppoeManager.PPPOE_STATE_DISCONNECT;
                return false;
            }

            // The monitor is started before any pppd is launched for this dial.
            startMonitor();
            String pppdStatus = SystemProperties.get("init.svc.pppd_" + mIface, "stopped");
            // A pppd_<iface> service that init does not report as stopped is shut down first,
            // without a broadcast.
            if(!pppdStatus.equals("stopped"))
            {
                disconnect();
            }


            // CONNECTING marks a dial in progress until the callback resolves it to CONNECT or
            // DISCONNECT.
            mReconnect = 0;
            mPppoeState = PppoeManager.PPPOE_STATE_CONNECTING;

            // write account and password to /data/misc/ppp/pwd.<iface>
            writeFile(username, passwd, inface);

            // if there is no config file yet, copy the system one
            File file = new File(PPPD_CONFIG_PATH);
            if (!file.exists()) {
                copyFile(SYSTEM_CONFIG_PATH, PPPD_CONFIG_PATH);
            }

            // 执行连接操作
            connect();

            // Blocks while still holding the lock on this, for at most PPPOE_DIAUP_TIMEOUT.
            pppoecallback.waitForPppoeDiaup();
            // True only if PppoeDialupSuccess ran; a failure, a timeout or an interrupt all give
            // false.
            if (pppoecallback.getPppoeStatus() == true) {
                // 拨号成功
                getPppoeDhcpResults(info);
                // The CONNECT broadcast is sent only after info has been filled from the
                // properties.
                setPppoeStatus(PppoeManager.PPPOE_STATE_CONNECT, true);
                pppoecallback = null;
                return true;
            } else {
                // 拨号失败
                pppoecallback = null;
                // DISCONNECT here stops pppd and tells the listener the link is down, whatever
                // failure state came before.
                setPppoeStatus(PppoeManager.PPPOE_STATE_DISCONNECT, true);
                return false;
            }
        }
    }

    /**
     * True after a link timeout or a non-account auth failure, until the next RunPppoe.
     */
    public boolean isNeedReconnect(){
        return mNeedReconnect;
    }

    /**
     * a value written to the pppd file must stay a single word on its own line
     */
    private static boolean isOptionWord(String value) {
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c)
                    || c == '"' || c == '\'' || c == '\\') {
                return false;
            }
        }
        return true;
    }


    /**
     * The boolean from FileUtils.copyFile only decides whether a failure is logged; the dial goes
     * on either way.
     */
    public void copyFile(String oldPath, String newPath) {
        boolean copyFile = false;
        File oldfile = new File(oldPath);
        File newfile = new File(newPath);
	copyFile = FileUtils.copyFile(oldfile, newfile);
	if(!copyFile ){
	    Slog.i(TAG, "copy file failure:");
	    return;
	}
    }

    /**
     * Reads the first line of /sys/class/net/<iface>/carrier, where "1" means carrier. A missing
     * file, an empty file, any other value or an exception all give false. For example, eth0 with
     * "0" makes RunPppoe return false.
     */
    private boolean ethernetCableConnected(){
        if(mIface != null && !mIface.startsWith("eth")){
          Slog.i(TAG, mIface + " isn`t ethernet interface");
          return true;
        }
        String ifaceCarrier = "/sys/class/net/"+mIface+"/carrier";
        Slog.i(TAG, "iface carrier path:"+ifaceCarrier);

        File file = null;
        FileInputStream fis = null;
        BufferedReader br = null;
        String tempstr;
        try {
                file = new File(ifaceCarrier);
                if (!file.exists()) {//cat /sys/class/net/eth0/carrier 会提示没有这个文件或目录
                    return false;
                }

                fis = new FileInputStream(file);
                br = new BufferedReader(new InputStreamReader(fis));
                tempstr = br.readLine();
                if(tempstr == null)
                {
                    fis.close();
                    br.close();
                    return false;
                }

                if(tempstr.equals("1")){
                    Slog.i(TAG, "ethernet Cable is connect");
                    fis.close();
                    br.close();
                    return true;
                }else{
                    Slog.i(TAG, "ethernet Cable is disconnect");
                    fis.close();
                    br.close();
                    return false;
                }
        } catch (Exception e) {
            Slog.e(TAG, "read file failed");
            FileUtils.closeQuietly(fis);
            return false;
        }
    }


    private void connect()
    {
        // Returns at once; the outcome arrives later as a monitor socket event.
        SystemProperties.set("ctl.start", "pppd_" + mIface);
        Slog.i(TAG, "connect:"+mIface);
    }

    /**
     * Starts the pppd_<iface>_stop service, then polls init.svc.pppd_<iface> every 100 ms, at most
     * 20 times or about 2 s, while mUp is true, and finally issues ctl.stop whatever the poll saw.
     * With mUp false the loop is skipped.
     */
    private void disconnect(){

        if(mIface == null){
            Slog.i(TAG, "interface == null");
            return;
        }

        SystemProperties.set("ctl.start", "pppd_" + mIface+"_stop");
        Slog.i(TAG, "disconnect:" + mIface);

        int waitTimes = 20;
        while(waitTimes > 0 && mUp == true){
            String pppdStatus = SystemProperties.get("init.svc.pppd_" + mIface, "stopped");
            Slog.i(TAG, "ppp Status:" + pppdStatus);
            if(pppdStatus.equals("stopped"))
            {
                break;
            }
            try{
                Slog.i(TAG, "waiting pppoe quit....");
                Thread.sleep(100);
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
            waitTimes--;
        }

        // Reached only when all 20 polls saw pppd still running.
        if(waitTimes <= 0){
            Slog.i(TAG, "wait pppd quit failed");
        }
        SystemProperties.set("ctl.stop", "pppd_" + mIface);

    }
    /**
     * write account and password into /data/misc/ppp/pwd.<iface>
     */
    private synchronized void writeFile(String username, String passwd, String inface) {
        FileWriter fw = null;
        try {
            fw = new FileWriter(PPPD_PASSWORD_PATH + "." + inface);
            fw.write(USER_NAME + " " + username + "\n");
            fw.write(PASS_WORD + " " + passwd + "\n");
            fw.write(NET_INTERFACE+"-"+inface + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fw != null)
                    fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * set pppoe state, and send broadcast
     */
    public void setPppoeStatus(int status, boolean sendBroadcast) {
        // Read once: the dialing thread may clear the field at any time.
        WaitForPppoeCallback callback = pppoecallback;
        // The state is stored before the broadcast, so the broadcast and getPppoeStatus agree.
        mPppoeState = status;
        Slog.i(TAG, "setPppoeStatus");
        if (sendBroadcast) {
            sendPppBroadcast(mPppoeState);
        }
        
        // CONNECT wakes a pending RunPppoe with success. It also resets the PADT flag that
        // updateInterfaceState raises on a cable drop.
        if (status == PppoeManager.PPPOE_STATE_CONNECT) {
            if (callback != null) {
                callback.PppoeDialupSuccess();
                Slog.i(TAG, "PppoeDialupSuccess");
            }
            SystemProperties.set("pppd."+mIface+".PADT", "0");
        }

        // DISCONNECT, AUTHFAILED and LINKTIMEOUT all stop pppd, tell the listener the link is down
        // and wake a pending RunPppoe with failure. RunPppoe then calls this again with DISCONNECT.
        if ((status == PppoeManager.PPPOE_STATE_DISCONNECT)
                || (status == PppoeManager.PPPOE_STATE_AUTHFAILED)
                || (status == PppoeManager.PPPOE_STATE_LINKTIMEOUT)) {
            disconnect();
	    if (mListener != null) {
                mListener.PppoeConnected(false);
            }
            if (callback != null) {
                callback.PppoeDialupFail();
                Slog.i(TAG, "PppoeDialupFail");
            }
        }
    }

    /**
     * send pppoe state broadcast
     */
    private void sendPppBroadcast(int pppState) {
        Intent intent = new Intent();
        intent.setAction(PppoeManager.PPPOE_STATE_CHANGED_ACTION);
        // Every state change sends this broadcast with EVENT_STATE_CHANGE. CONNECT, AUTHFAILED and
        // LINKTIMEOUT send a second one after it.
        intent.putExtra(PppoeManager.EXTRA_PPPOE_STATE, PppoeManager.EVENT_STATE_CHANGE);
        intent.putExtra(PppoeManager.PPPOE_STATE, pppState);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.sendBroadcast(intent);
        Log.i(TAG, "sendPppBroadcast : " + pppState);
        if (pppState == PppoeManager.PPPOE_STATE_CONNECT) {// 连接成功广播清除
            // 提示
            intent = new Intent();
            intent.setAction(PppoeManager.PPPOE_STATE_CHANGED_ACTION);
            intent.putExtra(PppoeManager.EXTRA_PPPOE_STATE, PppoeManager.EVENT_CONNECT_SUCCESSED);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.sendBroadcast(intent);
        }
        if (pppState == PppoeManager.PPPOE_STATE_AUTHFAILED) {
            intent = new Intent();
            intent.setAction(PppoeManager.PPPOE_STATE_CHANGED_ACTION);
            intent.putExtra(PppoeManager.EXTRA_PPPOE_STATE, PppoeManager.EVENT_CONNECT_FAILED);
            intent.putExtra(PppoeManager.EXTRA_PPPOE_ERRMSG, "Authentication failed");
            // This is the last code parsed by handleEvent, or 0 if none has been parsed.
            intent.putExtra(PppoeManager.EXTRA_PPPOE_ERRCODE, mPppoeErrorCode);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.sendBroadcast(intent);
        }
        if (pppState == PppoeManager.PPPOE_STATE_LINKTIMEOUT) {
            intent = new Intent();
            intent.setAction(PppoeManager.PPPOE_STATE_CHANGED_ACTION);
            intent.putExtra(PppoeManager.EXTRA_PPPOE_STATE, PppoeManager.EVENT_CONNECT_FAILED);
            // A timeout broadcast carries a message but no error code.
            intent.putExtra(PppoeManager.EXTRA_PPPOE_ERRMSG, "Connect timeout");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * stop pppoe dialup
     */
    public void StopPppoe() {
        // A dial waiting for pppd holds the lock, so it is failed before the lock is taken.
        WaitForPppoeCallback callback = pppoecallback;
        if (callback != null) {
            callback.PppoeDialupFail();
        }
        synchronized (this) {
            Slog.i(TAG, "pppoe disconnect");

            if(mIface == null)
            {
                Slog.i(TAG, "interface is null");
                return ;
            }

            // No DISCONNECT broadcast is sent when the state is already DISCONNECT or a reconnect
            // is pending.
            if ((mPppoeState != PppoeManager.PPPOE_STATE_DISCONNECT) && (!mNeedReconnect)) {
                // setPppoeStatus already calls disconnect; the call below also covers the cases
                // where it was skipped.
                setPppoeStatus(PppoeManager.PPPOE_STATE_DISCONNECT, true);
            }
            disconnect();

            // The monitor thread leaves its loop after its next event, since mListen is now false.
            stopMonitor();

            // Clears the values that getPppoeDhcpResults and getPppoeInterface read, so a later
            // dial does not pick up old addresses.
            clearProperty();
        }
    }
    /**
     * Empties every pppoe.<iface>.* property for the current mIface.
     */
    public void clearProperty()
    {
        SystemProperties.set("pppoe."+mIface+".local.addr", "");
        SystemProperties.set("pppoe."+mIface+".remote.addr", "");
        SystemProperties.set("pppoe."+mIface+".dns1", "");
        SystemProperties.set("pppoe."+mIface+".dns2", "");
        SystemProperties.set("pppoe."+mIface+".dns2", "");
        SystemProperties.set("pppoe."+mIface+".mask", "");
        SystemProperties.set("pppoe."+mIface+".interface", "");
        SystemProperties.set("pppoe."+mIface+".pid", "");
    }

    public String getPppoeInterface()
    {
        // Returns the pppoe.<iface>.interface property, not mIface; it is empty when unset or
        // after clearProperty.
        return SystemProperties.get("pppoe."+mIface +".interface", "");
    }

    /**
     * monitor pppd event
     */
    private void startMonitor() {

        mListenThread = new Thread(new Runnable() {
            public void run() {
                LocalServerSocket server = null;
                LocalSocket receiver = null;
                try {
                    server = new LocalServerSocket("pppoe."+mIface+".localsocket");
                    InputStream in = null;
                    DataInputStream din = null;
                    Log.i(TAG, "start ppp monitor....");
                    while (true) {
                        // The previous event's connection and streams are closed before the next
                        // accept.
                        if (receiver != null) {
                            receiver.close();
                            receiver = null;
                        }
                        if (in != null) {
                            in.close();
                            in = null;
                        }
                        if (din != null) {
                            din.close();
                            din = null;
                        }
                        receiver = server.accept();
                        if (receiver == null) {
                            Log.e(TAG, "Can not accept socket");
                            continue;
                        } else {
                            String event = null;
                            in = receiver.getInputStream();
                            din = new DataInputStream(in);
                            if (receiver != null) {
                                // Only the first line of each connection is read; anything after
                                // it is dropped when the connection closes.
                                event = din.readLine();
                                Log.i(TAG, "socket event = " + event);
                                handleEvent(event);
                            }
                            if (mListen == false)
                                break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The server socket is closed so that a later monitor can bind the same name.
                    try {
                        if (receiver != null)
                            receiver.close();
                        if (server != null)
                            server.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Set before start, so a flag cleared by an earlier stopMonitor cannot end the new loop.
        mListen = true;
        mListenThread.start();
    }
    
    /**
     * Only clears the flag and interrupts; the thread itself closes the server socket on its way
     * out.
     */
    private void stopMonitor() {
        if (mListenThread != null) {
            mListen = false;
            mListenThread.interrupt();
            mListenThread = null;
        }
    }
    
    /**
     * hangle pppd event
     */
    private void handleEvent(String event) {
        if (null == event) {
            Log.e(TAG, "event == null");
            return;
        }

        String[] eventInfo = event.split(":");
        if (eventInfo.length < 2) {
            Log.e(TAG, "pppoe event error");
            return;
        }

        // The event line is "<prefix>:<code>[:<errcode>]", and only the second and third fields
        // are read. For example, "ppp:32:22103000" gives AUTHFAILED with Password_Error and a
        // broadcast. "ppp:32:1234" also gives AUTHFAILED, but sets mNeedReconnect and sends no
        // broadcast. Any code not listed below, including LINK_CONNECTING and LINK_DISCONNECTING,
        // leaves DISCONNECT, and setPppoeStatus then tears the link down.
        int eventCommand = Integer.parseInt(eventInfo[1]);
        int pppStatus = PppoeManager.PPPOE_STATE_DISCONNECT;
        Log.e(TAG, "pppstatus:"+pppStatus);
        boolean sendBroadcast = true;
        switch (eventCommand) {
            case LINK_DOWN:
                pppStatus = PppoeManager.PPPOE_STATE_DISCONNECT;
                break;
            case LINK_UP:
                pppStatus = PppoeManager.PPPOE_STATE_CONNECT;
                break;
            case LINK_AUTH_FAIL:
                //PPP connect Fail
                pppStatus = PppoeManager.PPPOE_STATE_AUTHFAILED;
                // The third field is used only when it is present, non-empty and all digits.
                // "ppp:32" alone gives AUTHFAILED with a broadcast and leaves mPppoeErrorCode
                // unchanged.
                if (eventInfo.length > 2 && !TextUtils.isEmpty(eventInfo[2]) && TextUtils.isDigitsOnly(eventInfo[2])) {
                    mPppoeErrorCode = Integer.parseInt(eventInfo[2]);
                    Log.i(TAG, "error code:" + mPppoeErrorCode);
                    if ((mPppoeErrorCode == Account_Error) || (mPppoeErrorCode == Password_Error))
                    {
                        sendBroadcast = true;
                    } else {
                        mNeedReconnect = true;
                        sendBroadcast = false;
                    }
                }
                break;
            case LINK_TIME_OUT:
                //PPP connect Fail
                pppStatus = PppoeManager.PPPOE_STATE_LINKTIMEOUT;
                // A timeout still sends its broadcast, unlike a non-account auth failure.
                mNeedReconnect = true;
                break;
            default:
                break;
        }
        setPppoeStatus(pppStatus, sendBroadcast);
    }

    /**
     * PPP Listener
     */
    public interface PppoeStatusListener {
        public void PppoeConnected(boolean connected);
    }

    /**
     * One-shot latch, locked on itself rather than on PppoeUtils, so the monitor thread can answer
     * while RunPppoe holds the outer lock. The answered flag keeps a result that arrives before
     * the wait from being lost.
     */
    private static class WaitForPppoeCallback {
        private boolean pppoeStatus = false;
        private boolean answered = false;

        /**
         * Returns at once when pppd has already answered, else on the first notify or after
         * PPPOE_DIAUP_TIMEOUT (60 000 ms). A timeout or an interrupt leaves pppoeStatus false, so
         * RunPppoe treats it as a failed dial.
         */
        public void waitForPppoeDiaup() {
            synchronized (this) {
                try {
                    Slog.i(TAG, "waitForPppoeDiaup");
                    if (!answered) {
                        wait(PPPOE_DIAUP_TIMEOUT);
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Both fields are set before notify. A later PppoeDialupFail overwrites pppoeStatus, so
         * success followed by failure reads as false.
         */
        public void PppoeDialupSuccess() {
            synchronized (this) {
                pppoeStatus = true;
                answered = true;
                Slog.i(TAG, "PppoeDialupSuccess");
                notify();
            }
        }

        public void PppoeDialupFail() {
            synchronized (this) {
                pppoeStatus = false;
                answered = true;
                notify();
            }
        }

        public boolean getPppoeStatus() {
            return pppoeStatus;
        }
    }

    /**
     * get account from the file
     */
    public String PppoeGetUser() {
        // Returns the value of the "user" line in /data/misc/ppp/pwd.<mIface>, or null if the file
        // or the line is missing.
        return readSettingInfoFromFile(USER_NAME, mIface);
    }

    /**
     * get password from the file
     */
    public String PppoeGetPW() {
        return readSettingInfoFromFile(PASS_WORD, mIface);
    }

    /**
     * get ifce
     */

    public String PppoeGetInterface() {
        // Returns the interface from the last RunPppoe, even one that was rejected.
        return mIface;
    }

    public int getPppoeStatus() {
        return mPppoeState;
    }

    /**
     * read account&password from the file
     */
    private String readSettingInfoFromFile(String what, String iface) {
        String result = null;
        if (null == what) {
            return result;
        }

        File pppInfoFile = new File(PPPD_PASSWORD_PATH + "." + iface);
        if (!pppInfoFile.exists()) {
            return null;
        }

        BufferedReader br = null;
        String s = null;
        try {
            br = new BufferedReader(new FileReader(pppInfoFile));
            while ((s = br.readLine()) != null) {
                String[] pppInfo = s.split(" ");
                if ((pppInfo != null) && (pppInfo.length == 2) && (what.equals(pppInfo[0]))) {
                    result = pppInfo[1];
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                    br = null;
                }
            } catch (IOException e) {
                Log.e(TAG, "failure to close BufferedReader");
            }
        }
        return result;
    }
}
