package sync

/**
 * Stand-in for a renamed outside class whose section type app/lormera/address/CallbackHub.java
 * implements (a library's task folded into that class; no app code calls it): a section is run
 * by execute().
 */
class SyncGuard {
    interface Section {
        fun execute(): Any?
    }
}
