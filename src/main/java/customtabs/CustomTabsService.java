/*
 * Client-side Binder proxy for a remote custom tabs service. Each call takes a pooled Parcel pair,
 * writes the interface token and then its argument, and transacts with a fixed code. It then
 * rethrows any remote exception through readException and reads an int reply, where nonzero means
 * true. The finally blocks recycle both parcels on success and on failure.
 */
package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CustomTabsService extends IInterface {


    boolean newSession(CustomTabsCallback callback) throws RemoteException;


    boolean warmup(long flags) throws RemoteException;



    public static abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {

        /**
         * Zero means no FLAG_ONEWAY, so transact blocks until the remote side has written its
         * reply.
         */
        public static final int defaultFlags = 0;



        public static class CustomTabsServiceProxy implements CustomTabsService {
            public IBinder remote;

            public CustomTabsServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean newSession(CustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    // The remote stub checks this token before it reads any arguments, so it must
                    // match the service's descriptor exactly.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback is cast to its stub class, so any other implementation throws
                    // ClassCastException before the transaction starts; the finally block still
                    // recycles both parcels.
                    data.writeStrongBinder((CustomTabsCallback.CustomTabsCallbackStub) callback);
                    // Code 3 selects the session call on the remote side, and warmup uses 2; these
                    // numbers must stay in step with the service's numbering.
                    remote.transact(3, data, reply, defaultFlags);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);
                    // The flags are written as a long before the transaction, matching the order
                    // in which the service reads them.
                    remote.transact(2, data, reply, defaultFlags);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }


    }
}
