/*
 * Stand-in for com.google.firebase.events.Event under the obfuscated name
 * subscription.SubscriptionEvent that CallbackTaskRunnable's library case 2 names: an event's payload.
 */
package subscription;

public final class SubscriptionEvent {
    public final Object payload;

    public SubscriptionEvent(Object payload) {
        this.payload = payload;
    }
}
