package app.lormera.address;

import billing.PurchaseResponseListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.sentry.PropagationContext;
import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.SentryOptions;
import io.sentry.instrumentation.file.FileIOSpanManager;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.util.TracingUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseTaskHandler implements PurchaseResponseListener, SynchronizationGuard.CriticalSection,
        FileIOSpanManager.FileIOCallable, ScopeCallback {
    public final Object first;
    public final Object second;

    public PurchaseTaskHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws IOException {
        SentryFileInputStream stream = (SentryFileInputStream) this.first;
        AtomicInteger result = (AtomicInteger) this.second;
        int read = stream.delegate.read();
        result.set(read);
        // 1 while a byte was read, 0 at the end of the stream
        return read != -1 ? 1 : 0;
    }

    @Override
    public final void run(Scope scope) {
        TracingUtils.PropagationContextHolder holder = (TracingUtils.PropagationContextHolder) this.first;
        SentryOptions options = (SentryOptions) this.second;
        BillingSkuCallback baggageUpdater = new BillingSkuCallback(options, scope);
        PropagationContext propagationContext;
        synchronized (scope.propagationContextLock) {
            baggageUpdater.attachTraceHeaders(scope.propagationContext);
            propagationContext = new PropagationContext(scope.propagationContext);
        }

        holder.propagationContext = propagationContext;
    }

    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        Map counts = (Map) this.second;
        uploader.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) counts.entrySet()) {
            long count = ((Integer) entry.getValue()).intValue();
            LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
            String key = (String) entry.getKey();
            uploader.clientHealthMetricsCounter.recordLogEventDropped(count, reason, key);
        }

        return null;
    }

    @Override
    public final void onResponse(BillingResult billingResult) {
        ProductDetailFragment fragment = (ProductDetailFragment) this.first;
        Purchase purchase = (Purchase) this.second;
        int i = ProductDetailFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            ProductDetailFragment.grantEntitlement(purchase);
        }
    }
}
