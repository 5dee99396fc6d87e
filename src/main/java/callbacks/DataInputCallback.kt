package callbacks

/**
 * Takes what the customer entered into a checkout field; the value is text (the Java listeners
 * hand it on untyped).
 */
interface DataInputCallback : (Any?) -> Unit
