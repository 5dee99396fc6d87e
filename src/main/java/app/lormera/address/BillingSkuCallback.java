package app.lormera.address;

import androidx.activity.AppLog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.sentry.Baggage;
import io.sentry.Dsn;
import io.sentry.PropagationContext;
import io.sentry.Scope;
import io.sentry.SentryOptions;
import io.sentry.protocol.User;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BillingSkuCallback implements SynchronizationGuard.CriticalSection {
    public final Object first;
    public final Object second;

    public BillingSkuCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public void attachTraceHeaders(PropagationContext propagationContext) {
        SentryOptions options = (SentryOptions) this.first;
        Scope scope = (Scope) this.second;
        Baggage baggage = propagationContext.baggage;
        if (baggage == null) {
            baggage = new Baggage(options.getLogger());
            propagationContext.baggage = baggage;
        }

        if (baggage.mutable) {
            PropagationContext scopeContext = scope.propagationContext;
            User user = scope.user;
            baggage.set("sentry-trace_id", scopeContext.traceId.toString());
            baggage.set("sentry-public_key", new Dsn(options.getDsn()).publicKey);
            baggage.set("sentry-release", options.getRelease());
            baggage.set("sentry-environment", options.getEnvironment());
            baggage.set("sentry-user_segment", user != null ? Baggage.getSegment(user) : null);
            baggage.set("sentry-transaction", null);
            baggage.set("sentry-sample_rate", null);
            baggage.set("sentry-sampled", null);
            baggage.mutable = false;
        }
    }

    public void onSkuDetailsLoaded(BillingResult billingResult, ArrayList list) {
        ProductDetailFragment fragment = (ProductDetailFragment) this.first;
        String id = (String) this.second;
        int i = ProductDetailFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(id, "$id");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            Intrinsics.checkNotNull(list);
            for (SkuDetails skuDetails : (ArrayList<SkuDetails>) list) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new SkuDetailsTask(fragment, id, skuDetails, null));
            }
        } else {
            AppLog.log("ThisProductIsAvailable", "Error");
        }
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        return uploader.eventStore.loadBatch(transportContext);
    }
}
