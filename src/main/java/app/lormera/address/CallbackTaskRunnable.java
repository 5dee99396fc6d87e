/*
 * Runs one of three deferred tasks picked by caseId, reading that task's inputs from first and
 * second. Each caseId must be paired with objects of the types its case casts to, or run throws
 * ClassCastException. Any other caseId does nothing.
 */
package app.lormera.address;

import android.widget.RelativeLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.obvomex.baselibrary.composeview.AmsComposeView;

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
                int i = DashboardFragment.initMarker;
                productView.setMinimumHeight(rlTitleBar.getHeight());
                return;
            // Runs the task on the calling thread. Only an Exception is passed to the completer; a
            // normal return leaves the completer untouched.
            case 1:
                Runnable task = (Runnable) this.first;
                CallbackToFutureAdapter.Completer callback = (CallbackToFutureAdapter.Completer) this.second;
                try {
                    task.run();
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            // Passes the Firebase event held in second straight to the handler held in first.
            case 2:
                ((EventHandler) this.first).handle((Event) this.second);
                return;
        }
    }
}
