/*
 * Stand-ins: the realtime client's topic (its pattern and subscription state) and its subscriber
 * (the connection it subscribes on), as MultiTaskRunnable's library case 2 names them. Nothing in
 * the app creates them.
 */
package topics

import subscription.SubscriptionState

class Topic(val pattern: String) {
    var state: SubscriptionState? = null
}

class TopicSubscriber(@JvmField val connection: Any)
