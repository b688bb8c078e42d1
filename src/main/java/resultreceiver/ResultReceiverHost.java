package resultreceiver;

import android.os.Bundle;

/**
 * Receives the results that reach the result receiver binder.
 */
public interface ResultReceiverHost {
    void receiveResult(int resultCode, Bundle resultData);

    /**
     * The binder stub of a host; the caller of the library supplies the host.
     */
    public static class ResultReceiverImpl extends ResultReceiverInterface.ResultReceiverStub {
        /**
         * Set once at construction; every instance passes its results to this one host.
         */
        public final ResultReceiverHost host;

        public ResultReceiverImpl(ResultReceiverHost host) {
            this.host = host;
        }
    }
}
