/*
 * Stand-in for init with pppd and the access concentrator behind it, as a shadow of
 * SystemProperties. ctl.start = pppd_IFACE starts "pppd": it checks the user and password lines of
 * /data/misc/ppp/pwd.IFACE against the one account given to setAccount and answers on the local
 * socket pppoe.IFACE.localsocket: ppp:30 after setting the pppoe.IFACE.* properties, ppp:32 with
 * the error code of a wrong user or password, or ppp:33 when no account is given (no server).
 * ctl.start = pppd_IFACE_stop and ctl.stop = pppd_IFACE stop it. After setAnswering(false) pppd
 * does not answer, as while it still waits for the access concentrator.
 */
package stubs;

import android.net.pppoe.PppoeUtils;
import android.os.SystemProperties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@Implements(value = SystemProperties.class, isInAndroidSdk = false)
public class ShadowInit extends ShadowSystemProperties {
    private static volatile String accountUser;
    private static volatile String accountPassword;
    private static volatile boolean answering = true;

    /** Gives the access concentrator the one account it accepts; null for no server. */
    public static void setAccount(String user, String password) {
        accountUser = user;
        accountPassword = password;
    }

    /** false: pppd is started but sends no event. */
    public static void setAnswering(boolean answer) {
        answering = answer;
    }

    @Implementation
    protected static void native_set(String key, String val) {
        // The value is stored as the real call stores it; the init reactions below are extra and
        // run at once on the caller's thread, while real init handles ctl.* requests in its own
        // process.
        ShadowSystemProperties.native_set(key, val);
        if (key.equals("ctl.stop")) {
            ShadowSystemProperties.native_set("init.svc." + val, "stopped");
        } else if (key.equals("ctl.start") && val.endsWith("_stop")) {
            // A ctl.start of pppd_IFACE_stop loses its five-letter "_stop" suffix, so that
            // pppd_IFACE itself is marked stopped.
            ShadowSystemProperties.native_set("init.svc." + val.substring(0, val.length() - 5), "stopped");
        } else if (key.equals("ctl.start") && val.startsWith("pppd_")) {
            ShadowSystemProperties.native_set("init.svc." + val, "running");
            // The whole pppd run, from the account check to the socket answer, finishes inside
            // this set call, before it returns.
            pppd(val.substring("pppd_".length()));
        }
    }

    private static void pppd(String iface) {
        Map<String, String> secrets = new HashMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get(PppoeUtils.PPPD_PASSWORD_PATH + "." + iface))) {
                String[] field = line.split(" ", 2);
                secrets.put(field[0], field.length > 1 ? field[1] : "");
            }
        } catch (IOException e) {
            // no secrets: the account check below fails
        }
        String event;
        if (accountUser == null) {
            event = "ppp:33";
        } else if (!accountUser.equals(secrets.get("user"))) {
            event = "ppp:32:22102000";
        } else if (!accountPassword.equals(secrets.get("password"))) {
            event = "ppp:32:22103000";
        } else {
            String prefix = "pppoe." + iface + ".";
            ShadowSystemProperties.native_set(prefix + "local.addr", "100.64.0.2");
            ShadowSystemProperties.native_set(prefix + "remote.addr", "100.64.0.1");
            ShadowSystemProperties.native_set(prefix + "mask", "255.255.255.255");
            ShadowSystemProperties.native_set(prefix + "dns1", "100.64.0.53");
            ShadowSystemProperties.native_set(prefix + "dns2", "100.64.0.54");
            ShadowSystemProperties.native_set(prefix + "interface", "ppp0");
            event = "ppp:30";
        }
        if (answering) {
            ShadowLocalServerSocket.send("pppoe." + iface + ".localsocket", event);
        }
    }
}
