package app.lormera.repository

import app.lormera.android.network.models.shipping.ShippingMethodModel

 /**
  * The shipping model is sent after the url and headers; it may be null.
  */
 suspend fun shippingMethodsContinuation(
        repository: ShippingRepository,
        url: String,
        shippingMethod: ShippingMethodModel
): Any? {
    return repository.apiInterface.getShippingMethods(url, repository.buildHeaders(), shippingMethod)
}
