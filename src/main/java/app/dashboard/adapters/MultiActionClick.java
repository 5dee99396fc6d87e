/*
 * Runs one of four click actions on the target and payload captured with the kind integer. Kind 0
 * reports a coupon to its adapter with FALSE, and kind 1 sends a product category's id and name to
 * a two-argument callback. Kind 2 builds a product-list screen from a dashboard item and pushes it
 * from the dashboard fragment. Any other kind forwards a search item to a selection listener. Only
 * kind 2 touches shared state: it creates the ApiData singleton if it is absent, then reads the
 * stored settings and the fragment's default data to fill the new screen's arguments.
 */
package app.dashboard.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import app.lormera.android.network.ApiData;
import app.lormera.android.network.models.asyncDashboard.DashboardDataItem;
import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.cart.CouponModelElement;
import app.lormera.android.network.models.defaultData.ApiAmsWcGetProductAttributesAndTerms;
import app.lormera.android.network.models.defaultData.ApiAmsWcGetSearchProducts;
import app.lormera.android.network.models.defaultData.ApiVersionInfo;
import app.lormera.android.network.models.defaultData.DefaultData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import treedropdown.SearchItem;
import app.lormera.address.DashboardFragment;
import app.lormera.address.ProductListFragment;
import utils.DateFormatter;
import treedropdown.ItemSelectionListener;
import treedropdown.SuggestionHandler;

public final class MultiActionClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiActionClick(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                AppliedCouponAdapter adapter = (AppliedCouponAdapter) target;
                CouponModelElement item = (CouponModelElement) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onCouponAction.invoke(item, Boolean.FALSE);
                return;
            case 1:
                Function2 onProductSelected = (Function2) target;
                Value product = (Value) payload;
                int flag = ProductCategoriesAdapter.ProductCategoryViewHolder.FLAG_NONE;
                Intrinsics.checkNotNullParameter(onProductSelected, "$onProductSelected");
                Intrinsics.checkNotNullParameter(product, "$product");
                // The id is turned into a string and a null name becomes "", so the callback
                // always gets two strings. For example, id 15 with no name yields "15" and "".
                String productId = String.valueOf(product.getId());
                String name = product.getName();
                if (name == null) {
                    name = "";
                }
                onProductSelected.invoke(productId, name);
                return;
            case 2:
                DashboardFragment homeFragment = (DashboardFragment) target;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                int position = DashboardFragment.dashboardPosition;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                ProductListFragment productListFragment = new ProductListFragment();
                Bundle bundle = new Bundle();
                DateFormatter dateFormatter = DateFormatter.instance;
                // ApiData is created lazily as a shared static instance. The checkNotNull that
                // follows only confirms the instance exists before the static settings accessor is
                // used.
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                Intrinsics.checkNotNull(ApiData.instance);
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this branch works only while the dashboard fragment is attached.
                Context context = homeFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The stored settings are parsed, and the resulting value, cast to String, is put
                // under the "order" key.
                String order = (String) DateFormatter.parseSettings(ApiData.getSettingsData(context)).value;
                String label = dashboardData.getLabel();
                if (label == null) {
                    label = "";
                }
                // The HTML label is rendered to plain text for postTitle, and a null label gives
                // an empty title.
                bundle.putString("postTitle", Html.fromHtml(label, 0).toString());
                DefaultData defaultData = homeFragment.defaultData;
                // If defaultData is unset, Kotlin's uninitialized-property exception is thrown and
                // no screen is pushed.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                ApiAmsWcGetSearchProducts api_ams_wc_get_search_products = null;
                ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                // product_url is the search-products API URL. It is null when either the version
                // info or that API entry is missing, and Bundle stores the null as it is.
                bundle.putString("product_url", (api_version_info == null || (api_ams_wc_get_search_products = api_version_info.getApi_ams_wc_get_search_products()) == null) ? null : api_ams_wc_get_search_products.getApiUrl());
                bundle.putString("order", order);
                // defaultData is read and checked a second time, under the same rule as above.
                DefaultData defaultData2 = homeFragment.defaultData;
                if (defaultData2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                ApiAmsWcGetProductAttributesAndTerms api_ams_wc_get_product_attributes_and_terms = null;
                ApiVersionInfo api_version_info2 = defaultData2.getApi_version_info();
                // filter_url uses the same null fallback as product_url, taken from the
                // attributes-and-terms API entry.
                bundle.putString("filter_url", (api_version_info2 == null || (api_ams_wc_get_product_attributes_and_terms = api_version_info2.getApi_ams_wc_get_product_attributes_and_terms()) == null) ? null : api_ams_wc_get_product_attributes_and_terms.getApiUrl());
                // The list title is always the fixed text "New Products". The dashboard label goes
                // under postTitle instead.
                bundle.putString("productListTitle", "New Products");
                bundle.putBoolean("is_sticky", true);
                // Every argument is placed in the bundle before setArguments and pushFragment, so
                // the new fragment receives the complete set.
                productListFragment.setArguments(bundle);
                homeFragment.pushFragment(productListFragment);
                return;
            default:
                SuggestionHandler handler = (SuggestionHandler) target;
                SearchItem searchItem = (SearchItem) payload;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(searchItem, "$item");
                // Exceptions from the listener are printed and swallowed, and a null listener
                // means the click is ignored.
                try {
                    ItemSelectionListener itemSelectionListener = handler.listener;
                    if (itemSelectionListener != null) {
                        itemSelectionListener.onItemSelected(searchItem);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
