/*
 * Server-side Binder stub that receives results from another process. Transaction code 1 reads a
 * result code, then an int flag, then a Bundle only when that flag is nonzero. It passes both to
 * the host of the ResultReceiverHost.ResultReceiverImpl, which this stub must be for the cast to
 * succeed. Its proxy only wraps the remote binder.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultReceiverInterface extends IInterface {

    public static abstract class ResultReceiverStub extends Binder implements ResultReceiverInterface {

        public static final int defaultFlags = 0;

        public static class ResultReceiverProxy implements ResultReceiverInterface {
            public IBinder remote;

            public ResultReceiverProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws SecurityException if the caller wrote a different interface token.
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode = data.readInt();
                    Bundle resultData;
                    // A zero flag means the sender wrote no Bundle, so null is delivered and
                    // nothing more is read from the parcel.
                    if (data.readInt() != 0) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    ((ResultReceiverHost.ResultReceiverImpl) this).host.receiveResult(resultCode, resultData);
                    return true;
                // For this code the stub replies with its descriptor string.
                case 1598968902:
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public ResultReceiverStub() {
            // Registers the descriptor so that a caller in the same process gets this object back
            // from queryLocalInterface instead of a proxy.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
