/*
 * Click listener with two behaviours chosen by kind. Kind 0 hands a post item to a one-argument
 * callback, with no null check on the post itself. Any other kind opens the second entry of a
 * dashboard item's value list as a product, through the dashboard fragment.
 */
package app.dashboard.adapters;

import android.view.View;

import app.lormera.android.network.models.asyncDashboard.DashboardDataItem;
import app.lormera.android.network.models.asyncDashboard.Value;
import app.lormera.android.network.models.postsData.PostsDataItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.lormera.address.DashboardFragment;

public final class PostOrDashboardClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PostOrDashboardClick(int kind, Object target, Object payload) {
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
            default:
                DashboardFragment homeFragment = (DashboardFragment) target;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                int position = DashboardFragment.dashboardPosition;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                // The index 1 is fixed, so the dashboard item's list must hold at least two
                // entries and that entry must be a Value. PostProductClick uses index 2 for the
                // same kind of item.
                homeFragment.openProduct((Value) dashboardData.getValue().get(1), "");
                return;
        }
    }
}
