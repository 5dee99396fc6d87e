/*
 * Runs one of two deferred tasks chosen by caseId. Case 0 sets a compose view's minimum height to
 * a title bar's current height, and case 1 reports a finished billing setup as successful. first,
 * and in case 0 also second, must have the types their case casts to; other caseId values do
 * nothing.
 */
package app.lormera.address;

import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import billingsetup.BillingSetupHelper;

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
                // Only onSuccess is called here; second is not read in this case.
                onBillingSetupFinishedCallback.onSuccess();
                return;
        }
    }
}
