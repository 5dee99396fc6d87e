/*
 * Stand-in for the Facebook SDK's crash shield (the SDK is not in the build), as MultiTaskRunnable's
 * library case 1 names it: a class whose guarded code threw counts as crashing, and its guarded code
 * no longer runs.
 */
package crashguard

object CrashGuard {
    private val crashing = mutableSetOf<Class<*>>()

    @JvmStatic
    fun isCrashing(type: Class<*>) = type in crashing

    @JvmStatic
    fun handleThrowable(type: Class<*>, error: Throwable) {
        crashing.add(type)
    }
}
