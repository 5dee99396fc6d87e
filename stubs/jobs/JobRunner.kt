package jobs

/**
 * Stand-in for a renamed outside class whose job app/lormera/address/CallbackHub.execute runs
 * (a library's task folded into that class; no app code calls it): it holds the work to run.
 */
class JobRunner(@JvmField val worker: Runnable)
