/*
 * Sends the cart items for checking at url; items come first here, then url and headers.
 */
package app.lormera.repository

import app.lormera.android.network.models.cart.VerifyCartItems

suspend fun verifyCartItemsContinuation(repository: CartRepository, items: VerifyCartItems, url: String): Any? = repository.apiInterface.verifyCartItems(items,url,repository.buildHeaders())
