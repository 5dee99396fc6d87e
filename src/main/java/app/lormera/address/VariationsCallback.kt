package app.lormera.address

import app.lormera.android.network.models.asyncDashboard.Value

/**
 * Hands the variation that the chosen attributes match to the product screen.
 */
class VariationsCallback(private val fragment: ProductDetailFragment) : (Value) -> Unit {
    override fun invoke(variation: Value) {
        // The fragment decides what to show; this only forwards the matched variation.
        fragment.selectVariation(variation)
    }
}
