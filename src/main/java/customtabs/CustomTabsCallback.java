package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback of a custom tabs session; the service proxy writes its binder into the newSession call.
 */
public interface CustomTabsCallback extends IInterface {

    public static abstract class CustomTabsCallbackStub extends Binder implements CustomTabsCallback {

        public CustomTabsCallbackStub() {
            // The descriptor must match the one the other side of the binder uses; attachInterface
            // makes queryLocalInterface return this object for it.
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
