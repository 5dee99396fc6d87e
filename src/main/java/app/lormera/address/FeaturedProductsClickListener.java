/*
 * Opens the featured-products screen from a dashboard item. On click it builds a
 * FeaturedProductsFragment and fills its argument bundle with a plain-text title from the item
 * label, a product URL and a filter URL taken from the dashboard's defaultData, the sort order
 * from app data, and fixed list-title and sticky values. It then asks the dashboard to open that
 * fragment. The dashboard's defaultData must already be set, or the click throws.
 */
package app.lormera.address;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import app.lormera.android.network.ApiData;
import app.lormera.android.network.models.asyncDashboard.DashboardDataItem;
import app.lormera.android.network.models.defaultData.ApiAmsWcGetProductAttributesAndTerms;
import app.lormera.android.network.models.defaultData.ApiAmsWcGetSearchProducts;
import app.lormera.android.network.models.defaultData.ApiVersionInfo;
import app.lormera.android.network.models.defaultData.DefaultData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import utils.DateFormatter;

public final class FeaturedProductsClickListener implements View.OnClickListener {
    public final DashboardFragment homeFragment;
    public final DashboardDataItem dashboardItem;

    public FeaturedProductsClickListener(DashboardFragment homeFragment, DashboardDataItem dashboardDataItem) {
        this.homeFragment = homeFragment;
        this.dashboardItem = dashboardDataItem;
    }

    @Override
    public final void onClick(View view) {
        int i = DashboardFragment.initMarker;
        DashboardFragment dashboardFragment = this.homeFragment;
        Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
        DashboardDataItem dashboardData = this.dashboardItem;
        Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
        FeaturedProductsFragment featuredProductsFragment = new FeaturedProductsFragment();
        // ApiData is created lazily on first use and shared through its static instance field.
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        ApiData apiData = ApiData.instance;
        Intrinsics.checkNotNull(apiData);
        Context context = dashboardFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // getSortOrder returns a pair whose first item becomes order_by and whose second item
        // becomes order in the bundle.
        Pair sortOrder = DateFormatter.getSortOrder(ApiData.getAppData(context));
        String orderBy = (String) sortOrder.getFirst();
        String order = (String) sortOrder.getSecond();
        Bundle bundle = new Bundle();
        String label = dashboardData.getLabel();
        // The label may hold HTML markup, which is rendered to plain text in legacy mode. A null
        // label gives an empty title.
        bundle.putString("postTitle", Html.fromHtml(label == null ? "" : label, Html.FROM_HTML_MODE_LEGACY).toString());
        StringBuilder productUrl = new StringBuilder();
        DefaultData defaultData = dashboardFragment.defaultData;
        ApiAmsWcGetSearchProducts apiAmsWcGetSearchProducts = null;
        // defaultData is read twice in this method, and each read throws an uninitialized-property
        // error if it has not been set yet.
        if (defaultData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultData");
            throw null;
        }
        ApiVersionInfo productApis = defaultData.getApi_version_info();
        if (productApis != null) {
            apiAmsWcGetSearchProducts = productApis.getApi_ams_wc_get_search_products();
        }
        productUrl.append(apiAmsWcGetSearchProducts == null ? null : apiAmsWcGetSearchProducts.getApiUrl());
        // The product URL and the filter URL get the same featured=1 query, so both requests carry
        // the same flag.
        productUrl.append("?featured=1");
        bundle.putString("product_url", productUrl.toString());
        StringBuilder filterUrl = new StringBuilder();
        DefaultData filterDefaultData = dashboardFragment.defaultData;
        if (filterDefaultData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultData");
            throw null;
        }
        ApiVersionInfo filterApis = filterDefaultData.getApi_version_info();
        ApiAmsWcGetProductAttributesAndTerms apiAmsWcGetProductAttributesAndTerms = null;
        if (filterApis != null) {
            apiAmsWcGetProductAttributesAndTerms = filterApis.getApi_ams_wc_get_product_attributes_and_terms();
        }
        filterUrl.append(apiAmsWcGetProductAttributesAndTerms == null ? null : apiAmsWcGetProductAttributesAndTerms.getApiUrl());
        filterUrl.append("?featured=1");
        bundle.putString("filter_url", filterUrl.toString());
        bundle.putString("order", order);
        bundle.putString("order_by", orderBy);
        bundle.putString("productListTitle", "Featured Products");
        // is_sticky and productListTitle are fixed values; only the title, the URLs and the sort
        // order vary with the item and the app data.
        bundle.putBoolean("is_sticky", true);
        // Arguments are attached before openFragment, since a fragment's arguments cannot be
        // replaced once it has been added and its state saved.
        featuredProductsFragment.setArguments(bundle);
        dashboardFragment.openFragment(featuredProductsFragment);
    }
}
