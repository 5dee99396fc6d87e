/*
 * Stand-in for com.google.firebase.events.EventHandler under the obfuscated name
 * subscription.SubscriptionHandler that CallbackTaskRunnable's library case 2 names.
 */
package subscription;

public interface SubscriptionHandler {
    void handle(SubscriptionEvent event);
}
