/*
 * Runs one of four deferred tasks chosen by caseId, with first and second holding that task's
 * inputs. The tasks are matching a compose view's height to a title bar, querying billing
 * products, sending an MQTT topic subscription, and checking that a Choreographer is reachable for
 * Sentry frame metrics. Each caseId needs first and second of the types its case casts to; other
 * values do nothing.
 */
package app.lormera.address;

import android.view.Choreographer;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import java.util.ArrayList;

import billing.BillingClientWrapper;
import connection.ConnectionState;
import crashguard.CrashGuard;
import kotlin.jvm.internal.Intrinsics;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import mqtt.MqttConnection;
import subscription.SubscriptionState;
import tasks.ConnectionTask;
import topics.Topic;
import topics.TopicSubscriber;

public final class MultiTaskRunnable implements Runnable {
    public final int caseId;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int caseId, Object first, Object second) {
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
                // Reads the title bar's height at the moment this runs; a bar that has not been
                // laid out yet reports 0.
                productView.setMinimumHeight(rlTitleBar.getHeight());
                return;
            case 1:
                BillingClientWrapper billingClientWrapper = (BillingClientWrapper) this.first;
                Runnable queryPurchaseHistoryRunnable = (Runnable) this.second;
                BillingClientWrapper.Companion companion = BillingClientWrapper.Companion;
                // Skips the query entirely while CrashGuard reports BillingClientWrapper as
                // crashing. Any Throwable from the query goes back to CrashGuard instead of
                // escaping the runnable.
                if (!CrashGuard.isCrashing(BillingClientWrapper.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(billingClientWrapper, "this$0");
                        Intrinsics.checkNotNullParameter(queryPurchaseHistoryRunnable, "$queryPurchaseHistoryRunnable");
                        // The product ids are copied into a new list before the query, so later
                        // changes to the productIds collection do not alter this request.
                        billingClientWrapper.queryProducts(new ArrayList<>(billingClientWrapper.productIds), queryPurchaseHistoryRunnable);
                        return;
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(BillingClientWrapper.class, th);
                        return;
                    }
                }
                return;
            case 2:
                TopicSubscriber subscriber = (TopicSubscriber) this.first;
                Topic topic = (Topic) this.second;
                // The subscription is sent only while the connection is CONNECTED; otherwise
                // nothing is posted and the topic keeps its state.
                if (((MqttConnection) subscriber.connection).state == ConnectionState.CONNECTED) {
                    String pattern = topic.getPattern();
                    MqttConnection mqttConnection = (MqttConnection) subscriber.connection;
                    ConnectionTask task = new ConnectionTask(2, pattern, mqttConnection);
                    mqttConnection.dispatcher.post(task);
                    // The state becomes SUBSCRIBE_SENT right after the task is posted to the
                    // dispatcher, without waiting for that task's outcome.
                    topic.setState(SubscriptionState.SUBSCRIBE_SENT);
                    return;
                }
                return;
            case 3:
                SentryFrameMetricsCollector collector = (SentryFrameMetricsCollector) this.first;
                SentryOptions options = (SentryOptions) this.second;
                try {
                    // Choreographer.getInstance throws on a thread with no Looper. The result is
                    // discarded: the call only tests availability, and a failure is logged as an
                    // error through the Sentry options' logger.
                    Choreographer.getInstance();
                    return;
                } catch (Throwable th2) {
                    options.getLogger().log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th2);
                    return;
                }
        }
    }
}
