package exceptions

/**
 * A first page that failed in a way worth retrying (a timeout); the list offers a retry.
 */
class RetryException : Exception("Could not load. Tap to retry.")
