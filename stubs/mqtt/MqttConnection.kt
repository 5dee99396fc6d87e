/*
 * Stand-in for a realtime (MQTT-like) client's connection (the client is not in the build), as
 * MultiTaskRunnable's library case 2 names it: its state and the handler its tasks run on. Nothing
 * in the app creates one.
 */
package mqtt

import android.os.Handler
import connection.ConnectionState

class MqttConnection(@JvmField val dispatcher: Handler) {
    @JvmField
    var state: ConnectionState? = null
}
