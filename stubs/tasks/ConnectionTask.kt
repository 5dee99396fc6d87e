/*
 * Stand-in: the realtime client's task on its connection (kind 2 subscribes to the pattern), as
 * MultiTaskRunnable's library case 2 posts it; the client's work is not in the build, so it holds
 * the task and runs nothing.
 */
package tasks

import mqtt.MqttConnection

class ConnectionTask(@JvmField val kind: Int, @JvmField val pattern: String, @JvmField val connection: MqttConnection) : Runnable {
    override fun run() {}
}
