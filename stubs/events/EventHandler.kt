package events

/**
 * Stand-in for an outside listener type, of a library not in the build, that
 * app/lormera/address/CallbackHub.java implements (a library's callback among that class's cases; no
 * app code calls it). It declares nothing.
 */
interface EventHandler
