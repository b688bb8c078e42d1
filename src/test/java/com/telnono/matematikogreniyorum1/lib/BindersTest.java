/*
 * Exercises two binder interface classes over an in-process Binder under Robolectric. On the
 * calling side, CustomTabsServiceProxy is pointed at Remote, which checks the interface token,
 * records the transaction code and argument, and replies with an int that the proxy turns into a
 * boolean. On the receiving side, ResultReceiverImpl is fed hand-built parcels from call(). It
 * must pass the code and bundle to its callback, answer the descriptor query and refuse a wrong
 * token.
 */
package com.telnono.matematikogreniyorum1.lib;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import customtabs.CustomTabsCallback;
import customtabs.CustomTabsService.CustomTabsServiceStub.CustomTabsServiceProxy;
import resultreceiver.ResultReceiverHost.ResultReceiverImpl;

/** The two binder interfaces: custom tabs (calling side) and result receiver (receiving side). */
@RunWith(RobolectricTestRunner.class)
public class BindersTest {
    /**
     * Interface tokens: Remote enforces TABS, and call() writes RECEIVER or any other given token.
     */
    static final String TABS = "android.support.customtabs.ICustomTabsService";
    static final String RECEIVER = "android.support.v4.os.IResultReceiver";

    /** A custom tabs service in this process that records what reached it. */
    static class Remote extends Binder {
        int code;
        long flags;
        IBinder callback;
        /**
         * The int written back; 1 makes the proxy report true and 0 false, as the test switches
         * it.
         */
        int answer = 1;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException unless the parcel starts with TABS, so a call with another
            // token fails.
            data.enforceInterface(TABS);
            this.code = code;
            // Code 2 carries a long and any other code a strong binder; the test shows that warmup
            // sends 2 and newSession sends 3.
            if (code == 2) this.flags = data.readLong();
            else callback = data.readStrongBinder();
            // The reply layout the proxy reads: an exception header, then the int result.
            reply.writeNoException();
            reply.writeInt(answer);
            return true;
        }
    }

    @Test
    public void proxySendsWarmupAndNewSessionWithTheirArguments() throws Exception {
        Remote remote = new Remote();
        CustomTabsServiceProxy proxy = new CustomTabsServiceProxy(remote);
        assertTrue(proxy.warmup(42L));
        assertEquals(2, remote.code);
        assertEquals(42L, remote.flags);

        CustomTabsCallback.CustomTabsCallbackStub callback = new CustomTabsCallback.CustomTabsCallbackStub() {};
        assertTrue(proxy.newSession(callback));
        assertEquals(3, remote.code);
        assertSame(callback, remote.callback);

        remote.answer = 0;
        assertFalse(proxy.newSession(callback));
        assertFalse(proxy.warmup(0));
        assertThrows(ClassCastException.class, () -> proxy.newSession(() -> null)); // not a stub
    }

    /**
     * Builds the layout the receiver reads: token, result code, then a 0/1 flag telling whether a
     * bundle follows.
     */
    private static Parcel call(String token, int resultCode, Bundle bundle) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(token);
        data.writeInt(resultCode);
        data.writeInt(bundle == null ? 0 : 1);
        if (bundle != null) bundle.writeToParcel(data, 0);
        return data;
    }

    @Test
    public void receiverHandsResultsToItsHost() throws Exception {
        List<Object> got = new ArrayList<>();
        ResultReceiverImpl receiver = new ResultReceiverImpl((code, data) -> {
            got.add(code);
            got.add(data == null ? null : data.getString("k"));
        });
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        assertTrue(receiver.transact(1, call(RECEIVER, 7, bundle), Parcel.obtain(), 0));
        assertTrue(receiver.transact(1, call(RECEIVER, -1, null), Parcel.obtain(), 0));
        // The results arrive in order: code 7 with bundle value v, then -1 with no bundle.
        assertEquals(List.of(7, "v", -1), got.subList(0, 3));
        assertNull(got.get(3));

        Parcel reply = Parcel.obtain();
        // A transaction with this code takes no arguments and is answered by writing the
        // descriptor into the reply.
        assertTrue(receiver.transact(1598968902, Parcel.obtain(), reply, 0));
        assertEquals(RECEIVER, reply.readString());
        assertSame(receiver, receiver.queryLocalInterface(RECEIVER));

        // A wrong token is refused; the binder hands the SecurityException back in the reply.
        Parcel refused = Parcel.obtain();
        receiver.transact(1, call("other", 7, null), refused, 0);
        assertThrows(SecurityException.class, refused::readException);
        // Still four entries: the refused call never reached the callback.
        assertEquals(4, got.size());
    }
}
