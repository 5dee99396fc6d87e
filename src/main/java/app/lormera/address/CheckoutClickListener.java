/*
 * Handles the cart's checkout button. It checks the login and cart state, works out whether
 * shipping is required, publishes the cart total, items and coupons to the shared cart view model,
 * and then navigates. The next screen is one of four: login, a checkout screen when a specific
 * checkout-field-editor plugin is active, a shipping screen for logged-in users, or a billing
 * address screen otherwise. Before the shipping screen it sets flags on the ApiData singleton from
 * the ship-to-destination setting. An empty cart or null settings ends in an add-products toast.
 */
package app.lormera.address;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.lormera.android.R;
import app.lormera.android.network.ApiData;
import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.cart.CartProductItem;
import app.lormera.android.network.models.defaultData.Active_plugins;
import app.lormera.android.network.models.defaultData.DefaultData;
import app.lormera.android.network.models.settings.SettingsData;
import app.lormera.android.network.models.settings.SettingsDataItem;
import app.lormera.android.network.models.shipping.Coupons;

import com.obvomex.baselibrary.button.AMSButtonView;

import databinding.CartBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import utils.DateFormatter;
import app.viewmodel2.SharedCartViewModel;
import app.viewmodel2.FlagsViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CheckoutClickListener implements View.OnClickListener {
    /**
     * Store settings as a list of SettingsDataItem. They are searched by id for the
     * ship-to-countries and ship-to-destination options.
     */
    public final SettingsData settings;
    /**
     * When true, a user not marked logged-in in shared preferences is sent to LoginFragment before
     * any cart checks.
     */
    public final boolean requireLogin;
    public final CartFragment cartFragment;
    public final AMSButtonView applyButton;
    /**
     * When true, every click only shows the proceed-to-login toast and nothing else runs.
     */
    public final boolean showLoginPrompt;

    public CheckoutClickListener(boolean showLoginPrompt, CartFragment cartFragment, AMSButtonView applyButton, boolean requireLogin, SettingsData settings) {
        this.showLoginPrompt = showLoginPrompt;
        this.cartFragment = cartFragment;
        this.applyButton = applyButton;
        this.requireLogin = requireLogin;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        int defaultIndex = CartFragment.DEFAULT_INDEX;
        CartFragment cartFragment = this.cartFragment;
        Intrinsics.checkNotNullParameter(cartFragment, "this$0");
        AMSButtonView button = this.applyButton;
        Intrinsics.checkNotNullParameter(button, "$this_apply");
        if (showLoginPrompt) {
            Toast.makeText(cartFragment.requireContext(), button.getResources().getString(R.string.proceed_to_login), Toast.LENGTH_SHORT).show();
            return;
        }

        // Login state is read from the private CMS_SHARED_PREFERENCES file. A missing isLoggedIn
        // key counts as logged out.
        if (requireLogin) {
            Context requireContext = cartFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            if (!requireContext.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                ((FlagsViewModel) cartFragment.flagsViewModel.getValue()).hideLoading();
                cartFragment.pushFragment(new LoginFragment());
                return;
            }
        }
        // An empty cart, or null settings, falls through to the add-products toast at the end.
        if (!cartFragment.cartItems.isEmpty()) {
            final SettingsData settingsData = settings;
            if (settingsData != null) {
                final ArrayList<CartProductItem> cartItems = cartFragment.cartItems;
                // Starts true and turns false at the first item that is not virtual. A line with
                // no original product, or a null virtual flag, counts as not virtual. For example,
                // two downloadable items give true, while one downloadable plus one physical item
                // gives false.
                boolean allVirtual = true;
                if (!(cartItems instanceof Collection) || !cartItems.isEmpty()) {
                    Iterator<CartProductItem> itr = cartItems.iterator();
                    while (true) {
                        if (!itr.hasNext()) {
                            break;
                        }
                        Value originalProduct = itr.next().getOriginalProduct();

                        Boolean isVirtual = null;
                        if (originalProduct != null) {
                            isVirtual = originalProduct.getVirtual();
                        }

                        if (isVirtual == null) isVirtual = false; // a line not known to be virtual is shipped
                        if (!isVirtual) {
                            allVirtual = false;
                            break;
                        }
                    }
                }

                ArrayList shipToCountries = new ArrayList();
                for (Object item : settingsData) {
                    if (Intrinsics.areEqual(((SettingsDataItem) item).getId(), "woocommerce_ship_to_countries")) {
                        shipToCountries.add(item);
                    }
                }
                // Requires at least one ship-to-countries entry, since get(0) throws otherwise.
                // Only the first entry's value is checked, and the value "disabled" means nothing
                // ships.
                boolean shipToCountriesDisabled = Intrinsics.areEqual(((SettingsDataItem) shipToCountries.get(0)).getValue(), "disabled");
                Log.d("ValueOfCartData", cartFragment.cartItems.toString());
                // Shipping is marked not required when every item is virtual or shipping countries
                // are disabled. Every other path sets it to required.
                if (allVirtual || shipToCountriesDisabled) {
                    cartFragment.getCartViewModel().shippingRequired.setValue(Boolean.FALSE);
                } else if (shipToCountriesDisabled) {
                    cartFragment.getCartViewModel().shippingRequired.setValue(Boolean.TRUE);
                } else if (!cartFragment.shippingFlag) {
                    cartFragment.getCartViewModel().shippingRequired.setValue(Boolean.TRUE);
                } else {
                    cartFragment.getCartViewModel().shippingRequired.setValue(Boolean.TRUE);
                }

                DateFormatter formatter = DateFormatter.INSTANCE;
                // Parses the total from the displayed price text using the store settings. The
                // currency symbol is HTML-decoded to plain text first, and a null symbol becomes
                // an empty string.
                String totalText = ((CartBinding) cartFragment.getBinding()).totalPrice.getText().toString();
                DefaultData defaultData = cartFragment.defaultData;
                // A null defaultData throws an uninitialized-property exception instead of
                // navigating.
                if (defaultData != null) {
                    String currency_symbol = defaultData.getCurrency_symbol();
                    float total = (float) DateFormatter.parseAmount(totalText, settingsData, Html.fromHtml(currency_symbol == null ? "" : currency_symbol, Html.FROM_HTML_MODE_COMPACT).toString());
                    cartFragment.getCartViewModel().cartTotal.setValue(total);
                    SharedCartViewModel sharedCartViewModel = cartFragment.getCartViewModel();
                    ArrayList<CartProductItem> cartData = cartFragment.cartItems;
                    Intrinsics.checkNotNullParameter(cartData, "array");
                    sharedCartViewModel.cartItems.setValue(cartData);
                    ArrayList<Coupons> coupons = new ArrayList<>();
                    // Removes earlier observers before adding a new one, so repeated checkout
                    // clicks do not stack observers on the view lifecycle owner.
                    cartFragment.getCartViewModel().couponData.removeObservers(cartFragment.getViewLifecycleOwner());
                    // A fresh, empty coupons list is handed to the new observer and then published
                    // as the coupons value.
                    cartFragment.getCartViewModel().couponData.observe(cartFragment.getViewLifecycleOwner(), new CouponObserver(coupons));
                    cartFragment.getCartViewModel().coupons.setValue(coupons);

                    DefaultData pluginData = cartFragment.defaultData;
                    if (pluginData != null) {
                        Iterable active_plugins = pluginData.getActive_plugins();
                        ArrayList fieldEditorPlugins = new ArrayList();
                        for (Object plugin : active_plugins) {
                            // Matches the plugin path exactly. Any active entry with this path
                            // sends the user straight to CheckoutFragment, skipping the shipping
                            // and billing screens.
                            if (Intrinsics.areEqual(((Active_plugins) plugin).getPlugin(), "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php")) {
                                fieldEditorPlugins.add(plugin);
                            }
                        }
                        if (!fieldEditorPlugins.isEmpty()) {
                            cartFragment.pushFragment(new CheckoutFragment());
                        } else {
                            Context loginContext = cartFragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(loginContext, "requireContext()");
                            // A logged-in user goes to the shipping screen, and anyone else goes
                            // to the billing address screen.
                            if (loginContext.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {

                                ArrayList destinationSettings = new ArrayList();
                                for (Object item : settingsData) {
                                    if (Intrinsics.areEqual(((SettingsDataItem) item).getId(), "woocommerce_ship_to_destination")) {
                                        destinationSettings.add(item);
                                    }
                                }
                                // Without a ship-to-destination setting, no ApiData flag is
                                // changed before opening the shipping screen.
                                if (destinationSettings.isEmpty()) {
                                    // Nothing to apply, open directly
                                } else {
                                    try {
                                        // Uses the first entry's value and compares it
                                        // case-insensitively. "shipping" clears initialized,
                                        // "billing" sets initialized, and any other value sets
                                        // loading. For example, "Billing" sets initialized to
                                        // true.
                                        String destination = ((SettingsDataItem) CollectionsKt.first(destinationSettings)).getValue().toString();
                                        if (StringsKt.equals(destination, "shipping", true)) {
                                            // The ApiData singleton is created on first use in
                                            // each branch before its flag is written.
                                            if (ApiData.instance == null) {
                                                ApiData.instance = new ApiData();
                                            }
                                            ApiData apiData = ApiData.instance;
                                            Intrinsics.checkNotNull(apiData);
                                            apiData.initialized = false;
                                        } else if (StringsKt.equals(destination, "billing", true)) {
                                            if (ApiData.instance == null) {
                                                ApiData.instance = new ApiData();
                                            }
                                            ApiData apiData = ApiData.instance;
                                            Intrinsics.checkNotNull(apiData);
                                            apiData.initialized = true;
                                        } else {
                                            if (ApiData.instance == null) {
                                                ApiData.instance = new ApiData();
                                            }
                                            ApiData apiData = ApiData.instance;
                                            Intrinsics.checkNotNull(apiData);
                                            apiData.loading = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (ApiData.instance == null) {
                                            ApiData.instance = new ApiData();
                                        }
                                        ApiData apiData = ApiData.instance;
                                        Intrinsics.checkNotNull(apiData);
                                        apiData.loading = true;
                                    }
                                }
                                ShippingFragment shippingFragment = new ShippingFragment();
                                Bundle shippingBundle = new Bundle();
                                // Both the shipping and billing screens receive from_cart_screen
                                // set to true in their arguments.
                                shippingBundle.putBoolean("from_cart_screen", true);
                                shippingFragment.setArguments(shippingBundle);
                                cartFragment.pushFragment(shippingFragment);
                                return;
                            }
                            BillingAddressFragment billingAddressFragment = new BillingAddressFragment();
                            Bundle billingBundle = new Bundle();
                            billingBundle.putBoolean("from_cart_screen", true);
                            billingAddressFragment.setArguments(billingBundle);
                            cartFragment.pushFragment(billingAddressFragment);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                throw null;
            }
        }
        // Reached only when the cart is empty or settings are null.
        Toast.makeText(cartFragment.requireContext(), button.getResources().getString(R.string.add_products_to_cart), Toast.LENGTH_SHORT).show();
        return;
    }

}
