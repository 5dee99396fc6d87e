package store

/**
 * Stand-in for a renamed outside listener type that app/lormera/address/CallbackHub.java names
 * (a library's callback folded into that class; no app code calls it). It declares nothing.
 */
class StoreClient {
    interface SkuDetailsResponseListener
}
