/* Stand-in: the realtime client's connection state as MultiTaskRunnable's library case 2 names it. */
package connection

enum class ConnectionState { CONNECTED }
