package app.lormera.repository

import app.lormera.android.network.models.shipping.ShippingMethodModel

 /**
  * The shipping model is sent after the token and headers; it may be null.
  */
 suspend fun shippingMethodsContinuation(
        repository: ShippingRepository,
        token: String,
        shippingMethod: ShippingMethodModel
): Any? {
    return repository.apiInterface.getShippingMethods(token, repository.buildHeaders(), shippingMethod)
}
