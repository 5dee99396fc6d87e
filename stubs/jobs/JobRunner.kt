package jobs

/**
 * Stand-in for an outside class, of a library not in the build, whose work
 * app/lormera/address/CallbackHub.execute runs as a datatransport critical section (a library's task
 * among that class's cases; no app code calls it): it holds the work to run.
 */
class JobRunner(@JvmField val worker: Runnable)
