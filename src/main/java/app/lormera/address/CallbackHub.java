/*
 * Adapts several unrelated callback interfaces onto one stored target object, and each callback
 * casts target to the type that callback needs. Swipe-to-refresh reloads a DashboardFragment;
 * billing purchase updates are processed for a ProductDetailFragment. A map circle click is
 * resolved through a MapApplier's decorations, the OkHttp factory hands out the target as the
 * event listener, and the synchronization critical section runs a JobRunner's worker. An instance
 * must only be registered for the callback that matches its target's type, since the other casts
 * would fail.
 */
package app.lormera.address;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.maps.android.compose.CircleNode;
import com.google.maps.android.compose.InputHandlerNode;
import com.google.maps.android.compose.MapApplier;
import com.google.maps.android.compose.MapNode;

import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import billing.AcknowledgeParams;
import billing.BillingClientAdapter;
import com.android.billingclient.api.PurchasesUpdatedListener;
import callbacks.DataInputCallback;
import events.EventHandler;
import jobs.JobRunner;
import kotlin.jvm.internal.Intrinsics;
import store.StoreClient;

public final class CallbackHub
        implements SwipeRefreshLayout.OnRefreshListener,
        PurchasesUpdatedListener,
        StoreClient.SkuDetailsResponseListener,
        SynchronizationGuard.CriticalSection,
        EventHandler,
        GoogleMap.OnCircleClickListener,
        EventListener.Factory {

    /**
     * Only one target is stored. Its required type depends on which interface method the instance
     * is invoked through.
     */
    public final Object target;

    public CallbackHub(Object target) {
        this.target = target;
    }

    @Override
    public final EventListener create(Call call) {
        // Ignores the call and returns the same object every time, so every call created through
        // this factory shares one event listener.
        return (EventListener) target;
    }

    @Override
    public final Object execute() {
        ((JobRunner) target).worker.run();
        return null;
    }

    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List purchases) {
        final ProductDetailFragment productDetailFragment = (ProductDetailFragment) this.target;
        int defaultIndex = ProductDetailFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "<anonymous parameter 0>");
        // A null purchase list means nothing to process.
        if (purchases != null) {
            for (final Purchase purchase : (List<Purchase>) purchases) {
                // Non-pending purchases are acknowledged or granted, and pending ones are only
                // logged.
                final boolean notPending = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING;
                final boolean pending = purchase.getPurchaseState() == Purchase.PurchaseState.PENDING;
                if (notPending) {
                    // An unacknowledged purchase is sent for acknowledgement with a
                    // PurchaseTaskHandler holding the fragment and purchase. An already
                    // acknowledged one is granted immediately.
                    if (!purchase.isAcknowledged()) {
                        new AcknowledgeParams.Builder();
                        final String token = purchase.getPurchaseToken();
                        // A purchase without a token cannot be acknowledged and aborts the loop
                        // with IllegalArgumentException.
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        final AcknowledgeParams params = new AcknowledgeParams();
                        params.purchaseToken = token;
                        final BillingClientAdapter billingClient = productDetailFragment.billingClient;
                        // The fragment's billing client must be set up before purchase updates
                        // arrive. Otherwise an uninitialized-property exception is thrown.
                        if (billingClient != null) {
                            billingClient.acknowledgePurchase(params, new PurchaseTaskHandler(productDetailFragment, purchase));
                            continue;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }

                    ProductDetailFragment.grantEntitlement(purchase);
                    continue;
                }
                else {
                    if (pending) {
                        Log.d("TAG", "Purchase is pending");
                    }

                }
            }
        }
    }

    @Override
    public final void onCircleClick(Circle circle) {
        MapApplier mapApplier = (MapApplier) this.target;
        Intrinsics.checkNotNullParameter(mapApplier, "this$0");
        Intrinsics.checkNotNullParameter(circle, "circle");
        // Scans decorations in order. The first CircleNode whose circle equals the clicked one
        // supplies the handler, even if that handler is null. Without a match, the click state of
        // the last InputHandlerNode seen is used as the fallback.
        Iterator it = mapApplier.decorations.iterator();
        DataInputCallback circleClick = null;
        DataInputCallback defaultCircleClick = null;
        while (true) {
            if (!it.hasNext()) {
                circleClick = defaultCircleClick;
                break;
            }
            MapNode node = (MapNode) it.next();
            if (node instanceof CircleNode) {
                ((CircleNode) node).getClass();
                if (Intrinsics.areEqual(((CircleNode) node).circle, circle)) {
                    circleClick = ((CircleNode) node).onCircleClick;
                    break;
                }
            }
            if (node instanceof InputHandlerNode) {
                defaultCircleClick = (DataInputCallback) ((InputHandlerNode) node).onCircleClickState.getValue();
            }
        }
        // If no handler is found, the click is ignored.
        if (circleClick != null) {
            circleClick.invoke(circle);
        }
    }

    @Override
    public final void onRefresh() {
        DashboardFragment dashboardFragment = (DashboardFragment) this.target;
        int defaultIndex = DashboardFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        // Clears the dashboard content and hides the social icons before reloading, so the reload
        // rebuilds the page from empty.
        dashboardFragment.getBinding().contentContainer.removeAllViews();
        View llSocialIcons = dashboardFragment.getBinding().llSocialIcons;
        Intrinsics.checkNotNullExpressionValue(llSocialIcons, "binding.llSocialIcons");
        llSocialIcons.setVisibility(View.GONE);
        dashboardFragment.reloadDashboard();
    }
}
