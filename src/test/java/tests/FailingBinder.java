/*
 * Throws one stored RemoteException from every transaction, so tests can check that a caller
 * passes on exactly that instance as a cause or swallows it.
 */
package tests;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/** A binder whose every call fails, as one whose service has died. */
class FailingBinder extends Binder {
    final RemoteException failure = new RemoteException("service died");

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw failure;
    }
}
