/* Stand-in: the realtime client's topic subscription state as MultiTaskRunnable's library case 2 names it. */
package subscription

enum class SubscriptionState { SUBSCRIBE_SENT }
