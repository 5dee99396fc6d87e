package app.lormera.address;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import java.util.concurrent.Callable;

import async.CallbackFuture;
import billingsetup.BillingSetupHelper;
import futures.FutureBase;
import io.sentry.SentryLevel;

/**
 * Runs one of several unrelated tasks chosen by caseId; first and second must be the types that
 * case casts them to.
 */
public final class SwitchTaskRunnable implements Runnable {
    public final int caseId;
    public final Object first;
    public final Object second;

    public SwitchTaskRunnable(int caseId, Object first, Object second) {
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
                int i = DashboardFragment.initMarker;
                productView.setMinimumHeight(rlTitleBar.getHeight());
                return;
            case 1:
                BillingSetupHelper.SetupCallback onBillingSetupFinishedCallback = (BillingSetupHelper.SetupCallback) this.first;
                BillingSetupHelper billingSetupHelper = BillingSetupHelper.INSTANCE;
                onBillingSetupFinishedCallback.onSuccess();
                return;
            case 2:
                Callable callable = (Callable) this.first;
                CallbackFuture.Completer completer = (CallbackFuture.Completer) this.second;
                try {
                    // The callable's result completes the future; an exception is set on the
                    // completer instead.
                    Object result = callable.call();
                    CallbackFuture future = ((CallbackFuture.CompleterImpl) completer).future;
                    // a null result is stored as the NULL_VALUE sentinel
                    Object value = result == null ? FutureBase.NULL_VALUE : result;
                    // The compare-and-set succeeds only while the future holds no value, so a
                    // future completed elsewhere first is left as it is.
                    if (FutureBase.ATOMIC_HELPER.compareAndSetValue(future, null, value)) {
                        FutureBase.complete(future);
                    }
                    return;
                } catch (Exception e) {
                    ((CallbackFuture.CompleterImpl) completer).setException(e);
                    return;
                }
            default:
                io.sentry.cache.g_2 this$02 = (io.sentry.cache.g_2) this.first;
                Runnable runnable = (Runnable) this.second;
                try {
                    // A failing serialization task is logged at ERROR and not rethrown, so the
                    // caller's thread keeps running.
                    runnable.run();
                    return;
                } catch (Throwable th2) {
                    this$02.a.getLogger().log(SentryLevel.ERROR, "Serialization task failed", th2);
                    return;
                }
        }
    }
}
