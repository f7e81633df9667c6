/*
 * Checks the IISOActionListener binder plumbing. An event sent through a proxy must reach the stub
 * with the same arguments, asInterface on the stub's own binder must give the stub back, and a
 * transaction under another interface token must be refused before the listener runs.
 */
package tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.storage.IISOActionListener;
import android.os.storage.ISOActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IISOActionListenerTest {
    /**
     * Holds the arguments of the last onISOEvent call, and stays null until one arrives.
     */
    private Object[] event;

    private final IISOActionListener.Stub listener = new IISOActionListener.Stub() {
        @Override
        public void onISOEvent(String path, int nonce, int status) {
            event = new Object[] {path, nonce, status};
        }
    };

    /** the binder that the storage service holds of another process's listener: it hands the calls on */
    static IBinder remote(IBinder listener) {
        // A plain Binder has no local interface, so asInterface on it builds a proxy instead of
        // returning the stub.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Hands the parcels on unchanged; a transact within one process runs the
                // listener's onTransact on this same thread.
                return listener.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void anEventSentThroughTheProxyReachesTheListener() throws RemoteException {
        IISOActionListener.Stub.asInterface(remote(listener)).onISOEvent("/mnt/iso/disc.iso", 7, ISOActionListener.MOUNTED);
        assertArrayEquals(new Object[] {"/mnt/iso/disc.iso", 7, ISOActionListener.MOUNTED}, event);
    }

    @Test
    public void theListenersOwnBinderGivesTheListener() {
        // Its own binder gives back the very stub, with no proxy in between.
        assertSame(listener, IISOActionListener.Stub.asInterface(listener.asBinder()));
    }

    @Test
    public void anotherInterfaceTokenIsRefused() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("android.os.storage.IOther");
        data.writeString("/mnt/iso/disc.iso");
        data.writeInt(7);
        data.writeInt(ISOActionListener.MOUNTED);
        data.setDataPosition(0);
        // The generated stub checks the token first and throws SecurityException on a mismatch, so
        // it never reads the arguments or writes a reply, which is why a null reply is enough.
        assertThrows(SecurityException.class, () -> listener.onTransact(IBinder.FIRST_CALL_TRANSACTION, data, null, 0));
        assertNull(event);
    }
}
