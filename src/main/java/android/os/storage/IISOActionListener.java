/*
 * Defines a Binder callback through which a listener hears when an ISO file changes mount state. A
 * caller turns an IBinder into the interface with asInterface, and gets either the local object or
 * a Proxy. The Proxy packs path, nonce and status into a Parcel and sends it one-way. On the
 * receiving side, Stub.onTransact unpacks the Parcel in the same order and calls onISOEvent.
 */
package android.os.storage;

/**
* interface for ISO event listening
*/
public interface IISOActionListener extends android.os.IInterface {
    
    /** iso listener interface */
    public static abstract class Stub extends android.os.Binder implements android.os.storage.IISOActionListener {
        /**
         * Proxy writes this descriptor as the interface token and onTransact checks it, so both
         * sides must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "android.os.storage.IISOActionListener";

        /** Constant to identify internal transaction used to perform callbacks. */
        static final int TRANSACTION_onISOEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            // Registering here lets queryLocalInterface find this object, so asInterface skips the
            // proxy inside one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an {@link android.os.storage.IISOActionListener}
         * interface, generating a proxy if needed.
         */
        public static android.os.storage.IISOActionListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                // A null binder gives a null listener rather than a Proxy around null.
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof android.os.storage.IISOActionListener))) {
                return ((android.os.storage.IISOActionListener) iin);
            }
            // A binder from another process has no local interface, so calls go through a
            // marshalling Proxy.
            return new android.os.storage.IISOActionListener.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onISOEvent: {
                    // Throws if the parcel's token is not this descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    // Read order (string, int, int) must match the write order in
                    // Proxy.onISOEvent.
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    // No reply is written because the caller sends one-way with a null reply.
                    this.onISOEvent(_arg0, _arg1, _arg2);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements android.os.storage.IISOActionListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onISOEvent(java.lang.String path, int nonce, int status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    _data.writeInt(nonce);
                    _data.writeInt(status);
                    // FLAG_ONEWAY returns without waiting for the listener to finish.
                    mRemote.transact(Stub.TRANSACTION_onISOEvent, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // The Parcel goes back to its pool even when transact throws.
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Called when an iso file changes its mount state.
     */
    void onISOEvent(java.lang.String path, int nonce, int status) throws android.os.RemoteException;
}
