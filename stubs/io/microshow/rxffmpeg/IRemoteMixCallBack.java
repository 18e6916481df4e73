// Stand-in for the AIDL interface of RxFFmpeg (io.microshow.rxffmpeg), not served by any registry: written by hand.
package io.microshow.rxffmpeg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The result of a mixing task, called back from the mixing service's process.
 */
public interface IRemoteMixCallBack extends IInterface {

    void onSuccess() throws RemoteException;

    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteMixCallBack {
        private static final String DESCRIPTOR = "io.microshow.rxffmpeg.IRemoteMixCallBack";
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFailed = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteMixCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteMixCallBack) {
                return (IRemoteMixCallBack) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    int failCode = data.readInt();
                    String msg = data.readString();
                    onFailed(failCode, msg);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRemoteMixCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailed(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(msg);
                    remote.transact(TRANSACTION_onFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
