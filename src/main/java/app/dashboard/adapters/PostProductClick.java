/*
 * Runs one of four click actions chosen by kind. Kind 0 passes a post to a one-argument callback,
 * kind 1 opens the third entry of a dashboard item's value list as a product, and kind 2 opens a
 * product Value directly. Any other kind handles a tap on a tree search item: it either asks the
 * handler for more items or reports the item as selected. The tree branch does nothing when the
 * handler has no listener, and it swallows any exception raised along the way.
 */
package app.dashboard.adapters;

import android.view.View;

import app.lormera.android.network.models.asyncDashboard.DashboardDataItem;
import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.postsData.PostsDataItem;

import java.util.Collection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import treedropdown.SearchItem;
import app.lormera.address.DashboardFragment;
import treedropdown.ItemSelectionListener;
import treedropdown.SuggestionHandler;

public final class PostProductClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PostProductClick(int kind, Object target, Object payload) {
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
                Function1 onPostSelected = (Function1) target;
                PostsDataItem post = (PostsDataItem) payload;
                Intrinsics.checkNotNullParameter(onPostSelected, "$onPostSelected");
                onPostSelected.invoke(post);
                return;
            case 1:
                DashboardFragment homeFragment = (DashboardFragment) target;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                int position = DashboardFragment.dashboardPosition;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                // The index 2 requires at least three entries in the dashboard item's list, and
                // that entry must be a Value.
                homeFragment.openProduct((Value) dashboardData.getValue().get(2), "");
                return;
            case 2:
                DashboardFragment productFragment = (DashboardFragment) target;
                Value product = (Value) payload;
                Intrinsics.checkNotNullParameter(productFragment, "this$0");
                Intrinsics.checkNotNullParameter(product, "$product");
                int dashboardPosition = DashboardFragment.dashboardPosition;
                productFragment.openProduct(product, "");
                return;
            default:
                SuggestionHandler handler = (SuggestionHandler) target;
                SearchItem item = (SearchItem) payload;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                try {
                    // The listener is checked first, so with no listener neither loading nor
                    // selection happens.
                    if (handler.listener != null) {
                        // An already loaded item is always selected. An unloaded item whose
                        // children collection is null or empty is also selected.
                        if (!item.loaded) {
                            boolean noChildren = true;
                            Collection children = item.children;
                            if (!(children == null || children.isEmpty())) {
                                noChildren = false;
                            }
                            // Items with children not loaded yet ask for more instead of being selected
                            if (!noChildren) {
                                handler.onRequestMore.invoke(item);
                                return;
                            }
                        }
                        ItemSelectionListener itemSelectionListener = handler.listener;
                        // The field is read again and asserted non-null, matching the check made
                        // at the start of the branch.
                        Intrinsics.checkNotNull(itemSelectionListener);
                        itemSelectionListener.onItemSelected(item);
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
