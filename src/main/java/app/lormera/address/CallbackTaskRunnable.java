package app.lormera.address;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import async.CallbackFuture;
import futures.FutureBase;
import subscription.SubscriptionEvent;
import subscription.SubscriptionHandler;

/**
 * Runs one of several unrelated tasks chosen by caseId; first and second must be the types that
 * case casts them to.
 */
public final class CallbackTaskRunnable implements Runnable {
    public final int caseId;
    public final Object first;
    public final Object second;

    public CallbackTaskRunnable(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                AmsComposeView productView = (AmsComposeView) this.first;
                RelativeLayout rlTitleBar = (RelativeLayout) this.second;
                int i = HomeFragment.initMarker;
                productView.setMinimumHeight(rlTitleBar.getHeight());
                return;
            case 1:
                Runnable task = (Runnable) this.first;
                CallbackFuture.Completer callback = (CallbackFuture.Completer) this.second;
                try {
                    // A Runnable has no result, so on success the future is given the NULL_VALUE
                    // sentinel; an exception is set on the completer instead.
                    task.run();
                    CallbackFuture future = ((CallbackFuture.CompleterImpl) callback).future;
                    Object nullValue = FutureBase.NULL_VALUE;
                    // The value is set only if the future holds none yet, so an earlier completion
                    // wins.
                    if (FutureBase.ATOMIC_HELPER.compareAndSetValue(future, null, nullValue)) {
                        FutureBase.complete(future);
                    }
                    return;
                } catch (Exception e) {
                    ((CallbackFuture.CompleterImpl) callback).setException(e);
                    return;
                }
            case 2:
                ((SubscriptionHandler) this.first).handle((SubscriptionEvent) this.second);
                return;
            default:
                io.sentry.cache.h_2 this$02 = (io.sentry.cache.h_2) this.first;
                io.sentry.protocol.c_2 contexts = (io.sentry.protocol.c_2) this.second;
                // Writes the contexts to contexts.json in the .scope-cache directory.
                io.sentry.cache.c_2.d(this$02.a, contexts, ".scope-cache", "contexts.json");
                return;
        }
    }
}
