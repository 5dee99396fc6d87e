/*
 * Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter under the obfuscated name
 * async.CallbackFuture that CallbackTaskRunnable's library case 1 names: only the completer it
 * casts to and the failure it reports. Nothing in the app creates one.
 */
package async;

public final class CallbackFuture {
    private CallbackFuture() {}

    /** Completes a future from a callback. */
    public static class Completer {
        Throwable failure;
    }

    public static final class CompleterImpl extends Completer {
        /** Fails the future with the callback's error. */
        public boolean setException(Throwable error) {
            if (failure != null) return false;
            failure = error;
            return true;
        }
    }
}
