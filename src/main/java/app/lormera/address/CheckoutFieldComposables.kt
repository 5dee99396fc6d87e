package app.lormera.address

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The checkout custom-fields sheet. Here only what its field labels use (its strings); what it
 * shows comes with the checkout-fields job.
 */
class CheckoutFieldComposables : BottomSheetDialogFragment()
