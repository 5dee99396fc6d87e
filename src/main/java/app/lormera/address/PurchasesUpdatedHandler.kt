package app.lormera.address

/** The billing client's purchase updates go to CallbackHub.onPurchasesUpdated. */
typealias PurchasesUpdatedHandler = CallbackHub
