/*
 * Click listener that deletes one entry from a search-suggestion adapter's items and saves the
 * shortened list. The adapter's query string picks where it is saved. "product", "page" and "post"
 * each have their own ApiData save method, and any other value falls through to the custom-search
 * store. Each path saves before notifyDataSetChanged, so storage and the displayed list change
 * together.
 */
package app.dashboard.adapters;

import android.content.Context;
import android.view.View;

import app.lormera.android.network.ApiData;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveItemClick implements View.OnClickListener {
    public final SearchSuggestionAdapter owner;
    public final int position;

    public RemoveItemClick(SearchSuggestionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SearchSuggestionAdapter adapter = this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Removes the entry at the index fixed at construction, so that index must still point at
        // the intended entry when the click happens.
        adapter.items.remove(position);
        // query must not be null, because hashCode is called on it below.
        String searchType = adapter.query;
        Context context = adapter.context;
        // The switch is on the query's hashCode, and equals confirms each match because different
        // strings can share a hash. A hash hit that fails equals breaks out to the custom store.
        switch (searchType.hashCode()) {
            case -309474065:
                if (searchType.equals("product")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    ApiData.saveProductSearch(context, adapter.items);
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            case 3433103:
                if (searchType.equals("page")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    ApiData.savePageSearch(context, adapter.items);
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            case 3446944:
                if (searchType.equals("post")) {
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    ApiData.savePostSearch(context, adapter.items);
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
        }
        // Reached for any query other than the three names. For example, "category" is saved
        // through saveCustomSearch.
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        Intrinsics.checkNotNull(ApiData.instance);
        ApiData.saveCustomSearch(context, adapter.items);
        adapter.notifyDataSetChanged();
    }
}
