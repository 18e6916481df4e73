// Stand-in for the AIDL interface of RxFFmpeg (io.microshow.rxffmpeg), not served by any registry: written by hand.
package io.microshow.rxffmpeg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The tasks the mixing service runs in its own process; results come back through the
 * registered IRemoteMixCallBack.
 */
public interface IRemoteMixMethod extends IInterface {

    void startMixTask(String inputVideo, String inputAudio, String output) throws RemoteException;

    void mixFileTsAac2Mp4(String inputVideo, String inputAudio, String output, int filterType) throws RemoteException;

    void transformM3U8ToMp4(String input, String output, int filterType) throws RemoteException;

    void registerCallback(IRemoteMixCallBack callBack) throws RemoteException;

    void unregisterCallback(IRemoteMixCallBack callBack) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteMixMethod {
        private static final String DESCRIPTOR = "io.microshow.rxffmpeg.IRemoteMixMethod";
        static final int TRANSACTION_startMixTask = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_mixFileTsAac2Mp4 = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_transformM3U8ToMp4 = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteMixMethod asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteMixMethod) {
                return (IRemoteMixMethod) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_startMixTask || code > TRANSACTION_unregisterCallback) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_startMixTask:
                    startMixTask(data.readString(), data.readString(), data.readString());
                    break;
                case TRANSACTION_mixFileTsAac2Mp4:
                    mixFileTsAac2Mp4(data.readString(), data.readString(), data.readString(), data.readInt());
                    break;
                case TRANSACTION_transformM3U8ToMp4:
                    transformM3U8ToMp4(data.readString(), data.readString(), data.readInt());
                    break;
                case TRANSACTION_registerCallback:
                    registerCallback(IRemoteMixCallBack.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    unregisterCallback(IRemoteMixCallBack.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteMixMethod {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startMixTask(String inputVideo, String inputAudio, String output) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(inputVideo);
                data.writeString(inputAudio);
                data.writeString(output);
                call(TRANSACTION_startMixTask, data);
            }

            @Override
            public void mixFileTsAac2Mp4(String inputVideo, String inputAudio, String output, int filterType) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(inputVideo);
                data.writeString(inputAudio);
                data.writeString(output);
                data.writeInt(filterType);
                call(TRANSACTION_mixFileTsAac2Mp4, data);
            }

            @Override
            public void transformM3U8ToMp4(String input, String output, int filterType) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(input);
                data.writeString(output);
                data.writeInt(filterType);
                call(TRANSACTION_transformM3U8ToMp4, data);
            }

            @Override
            public void registerCallback(IRemoteMixCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                call(TRANSACTION_registerCallback, data);
            }

            @Override
            public void unregisterCallback(IRemoteMixCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                call(TRANSACTION_unregisterCallback, data);
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
