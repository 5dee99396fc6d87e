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

/**
 * Opens the featured products list built from the endpoints in the home fragment's default data.
 */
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
        DashboardFragment this$0 = this.homeFragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DashboardDataItem dashboardData = this.dashboardItem;
        Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
        FeaturedProductsFragment featuredProductsFragment = new FeaturedProductsFragment();
        DateFormatter dateFormatter = DateFormatter.INSTANCE;
        // ApiData is created lazily here if no instance exists yet.
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        ApiData apiData = ApiData.instance;
        Intrinsics.checkNotNull(apiData);
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        Pair sortOrder = DateFormatter.getSortOrder(ApiData.getAppData(requireContext));
        // The pair's first value is used as order_by and its second as order.
        String first = (String) sortOrder.getFirst();
        String second = (String) sortOrder.getSecond();
        Bundle bundle = new Bundle();
        String label = dashboardData.getLabel();
        // The label may hold HTML, which is reduced to plain text; a null label gives an empty
        // title.
        bundle.putString("postTitle", Html.fromHtml(label == null ? "" : label, 0).toString());
        StringBuilder sb = new StringBuilder();
        DefaultData defaultData = this$0.defaultData;
        ApiAmsWcGetSearchProducts apiAmsWcGetSearchProducts = null;
        // An unset defaultData throws here; each endpoint that is missing instead makes its URL
        // start with "null".
        if (defaultData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultData");
            throw null;
        }
        ApiVersionInfo api_version_info = defaultData.getApi_version_info();
        if (api_version_info != null) {
            apiAmsWcGetSearchProducts = api_version_info.getApi_ams_wc_get_search_products();
        }
        sb.append(apiAmsWcGetSearchProducts == null ? null : apiAmsWcGetSearchProducts.getApiUrl());
        // Both the product URL and the filter URL carry featured=1, so the list and its filters
        // stay limited to featured products.
        sb.append("?featured=1");
        bundle.putString("product_url", sb.toString());
        StringBuilder sb2 = new StringBuilder();
        DefaultData defaultData2 = this$0.defaultData;
        if (defaultData2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultData");
            throw null;
        }
        ApiVersionInfo api_version_info2 = defaultData2.getApi_version_info();
        ApiAmsWcGetProductAttributesAndTerms apiAmsWcGetProductAttributesAndTerms = null;
        if (api_version_info2 != null) {
            apiAmsWcGetProductAttributesAndTerms = api_version_info2.getApi_ams_wc_get_product_attributes_and_terms();
        }
        sb2.append(apiAmsWcGetProductAttributesAndTerms == null ? null : apiAmsWcGetProductAttributesAndTerms.getApiUrl());
        sb2.append("?featured=1");
        bundle.putString("filter_url", sb2.toString());
        bundle.putString("order", second);
        bundle.putString("order_by", first);
        bundle.putString("productListTitle", "Featured Products");
        bundle.putBoolean("is_sticky", true);
        featuredProductsFragment.setArguments(bundle);
        this$0.openFragment(featuredProductsFragment);
    }
}
