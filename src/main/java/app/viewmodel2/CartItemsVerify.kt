/*
 * Sends the cart lines and the third constructor value to the repository's cart check, then writes
 * the wrapped answer to verifiedCartItems.
 */
package app.viewmodel2

import app.lormera.android.network.models.cart.VerifyCartItems

class CartItemsVerify(
    private val viewModel: CartCheckoutViewModel,
    private val items: VerifyCartItems,
    private val cartId: String
) {

    suspend operator fun invoke() {
        viewModel.verifiedCartItems.value  = viewModel.repository.safeApiCall {
            viewModel.repository.verifyCartItems(items, cartId)
        }
    }

}
