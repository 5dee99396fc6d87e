/*
 * Decides what a tap on the product's add-to-cart control does, reading state from the given
 * ProductDetailFragment and its viewModel. While the fragment is loading and variation attributes
 * exist, the chosen variations are validated first; a failure shakes variationLayout and shows a
 * toast. Otherwise, external products with a URL open ExternalUrlFragment instead. For products
 * whose manage_stock is true, the quantity already in the cart (read through ApiData) must be
 * below stock_quantity before addToCart runs. Every path that adds resets pendingCount and the
 * quantity field to 1 first.
 */
package app.lormera.address

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import app.lormera.android.R
import app.lormera.android.network.ApiData
import app.lormera.android.network.models.asyncDashboard.Value
import app.lormera.android.network.models.cart.CartProductItem
import toast.ToastHelper

/**
 * Handles add-to-cart: variation check when loading with its non-empty attributes, external link for
 * external products, otherwise a stock check against the quantity already in the cart.
 */
class AddToCartClickListener(
    private val canAddToCart: Boolean,
    private val fragment: ProductDetailFragment,
    private val details: Value
) : View.OnClickListener {
    override fun onClick(view: View) {
        val enabled: Boolean = canAddToCart
        // When canAddToCart is false the tap is ignored entirely: no validation, no navigation and
        // no feedback.
        if (enabled) {
            val attributes: Collection<*> = fragment.viewModel.variationAttributes()
            val loading = fragment.isLoading
            // Both a loading state and the non-empty attributes are required for the variation check;
            // otherwise the external or plain branch runs.
            if (loading && !attributes.isEmpty()) {
                val context = fragment.requireContext()
                // The result is used as a pair: first is read as the Boolean outcome, and second
                // as text naming what is missing, which feeds the error toast below.
                val validation = fragment.viewModel.validateVariations(context)
                if (validation.first as Boolean) {
                    val manageStock = fragment.viewModel.product().manage_stock
                    // The stock check only runs when manage_stock really is a Boolean; any other
                    // value, null included, falls to the else branch and adds details with no cart
                    // lookup.
                    if (manageStock is Boolean) {
                        val stockManaged = fragment.viewModel.product().manage_stock as Boolean
                        if (stockManaged) {
                            // ApiData.instance is created on demand before getCartProducts is
                            // used.
                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }
                            val cartContext = fragment.requireContext()
                            val cartProducts = ApiData.getCartProducts(cartContext)
                            val matchingItems = ArrayList<CartProductItem>()
                            // Variable products are matched by variation id, simple ones by product id.
                            if (details.type != "simple") {
                                for (item in cartProducts) {
                                    val cartProductItem = item as CartProductItem
                                    // The cart stores variationId as text, so the product id is
                                    // turned into a string before comparing.
                                    if (cartProductItem.variationId == fragment.viewModel.product().id.toString()) {
                                        matchingItems.add(cartProductItem)
                                    }
                                }
                            } else {
                                for (item in cartProducts) {
                                    val cartProductItem = item as CartProductItem
                                    if (cartProductItem.id == fragment.viewModel.product().id) {
                                        matchingItems.add(cartProductItem)
                                    }
                                }
                            }
                            // Only the first matching cart line counts. For example, lines with
                            // quantities 2 and 3 for the same id give 2, and no match gives 0.
                            val quantity = if (!matchingItems.isEmpty()) {
                                matchingItems.first().quantity.toInt()
                            } else {
                                0
                            }
                            val stockQuantity = fragment.viewModel.product().stock_quantity
                            // A null stock_quantity counts as 0, so a stock-managed product with
                            // unknown stock is always refused. Example: 2 in the cart with stock 3
                            // passes (2 < 3), while 3 in the cart with stock 3 fails.
                            if (quantity < (stockQuantity ?: 0)) {
                                fragment.pendingCount = 1
                                fragment.binding.quantityEdit.setText("1")
                                // This stock-checked path adds the viewModel's product, while the
                                // unmanaged paths add details.
                                fragment.addToCart(fragment.viewModel.product())
                            } else {
                                // When the cart already holds the stock, only the shake animation
                                // signals the refusal; no toast is shown.
                                val errorAnimation = AnimationUtils.loadAnimation(
                                    fragment.requireContext(),
                                    R.anim.error_animation
                                )
                                fragment.binding.variationLayout.startAnimation(
                                    errorAnimation
                                )
                            }
                        } else {
                            // If manage_stock is false, the stock is not checked and the item is
                            // added straight from details.
                            fragment.pendingCount = 1
                            fragment.binding.quantityEdit.setText("1")
                            fragment.addToCart(details)
                        }
                    } else {
                        fragment.pendingCount = 1
                        fragment.binding.quantityEdit.setText("1")
                        fragment.addToCart(details)
                    }
                } else {
                    val errorAnimation = AnimationUtils.loadAnimation(
                        fragment.requireContext(),
                        R.anim.error_animation
                    )
                    fragment.binding.variationLayout.startAnimation(
                        errorAnimation
                    )
                    ToastHelper.shortToast(
                        fragment.requireContext(),
                        if (((validation.second as CharSequence).isEmpty())) {
                            fragment.getString(R.string.all_attributes_error)
                        } else {
                            val message = fragment.getString(R.string.variation_data_empty)
                            val missingData = validation.second as String
                            message + missingData
                        }
                    ).show()
                }
            } else if (fragment.viewModel.product().type == "external" && fragment.viewModel.product().external_url.length > 0) {
                // This branch is reached when the fragment is not loading or there are no
                // attributes. An external product with a non-empty external_url is opened in a new
                // fragment, with the URL under the "url" key, and the cart is not touched.
                val externalUrlFragment = ExternalUrlFragment()
                externalUrlFragment.setArguments(
                    Bundle().apply {
                        putString("url", fragment.viewModel.product().external_url)
                    }
                )
                fragment.pushFragment(externalUrlFragment)
            } else {
                // This repeats the stock check of the variation branch for products that need no
                // variation validation: only a manage_stock of Boolean true leads to the
                // comparison of cart quantity with stock_quantity.
                val manageStock = fragment.viewModel.product().manage_stock
                if (manageStock is Boolean) {
                    val stockManaged = fragment.viewModel.product().manage_stock as Boolean
                    if (stockManaged) {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val cartContext = fragment.requireContext()
                        val cartProducts = ApiData.getCartProducts(cartContext)
                        val matchingItems = ArrayList<CartProductItem>()
                        if (details.type != "simple") {
                            for (item in cartProducts) {
                                val cartProductItem = item as CartProductItem
                                if (cartProductItem.variationId == fragment.viewModel.product().id.toString()) {
                                    matchingItems.add(cartProductItem)
                                }
                            }
                        } else {
                            for (item in cartProducts) {
                                val cartProductItem = item as CartProductItem
                                if (cartProductItem.id == fragment.viewModel.product().id) {
                                    matchingItems.add(cartProductItem)
                                }
                            }
                        }
                        val quantity = if (!matchingItems.isEmpty()) {
                            matchingItems.first().quantity.toInt()
                        } else {
                            0
                        }
                        val stockQuantity = fragment.viewModel.product().stock_quantity
                        if (quantity < (stockQuantity ?: 0)) {
                            fragment.pendingCount = 1
                            fragment.binding.quantityEdit.setText("1")
                            fragment.addToCart(fragment.viewModel.product())
                        } else {
                            val errorAnimation = AnimationUtils.loadAnimation(
                                fragment.requireContext(),
                                R.anim.error_animation
                            )
                            fragment.binding.variationLayout.startAnimation(
                                errorAnimation
                            )
                        }
                    } else {
                        fragment.pendingCount = 1
                        fragment.binding.quantityEdit.setText("1")
                        fragment.addToCart(details)
                    }
                } else {
                    // A non-Boolean manage_stock skips the stock check here too.
                    fragment.pendingCount = 1
                    fragment.binding.quantityEdit.setText("1")
                    fragment.addToCart(details)
                }
            }
        }
    }
}
