/*
 * Click listener whose behaviour is set by the kind integer given at construction, with target and
 * payload holding the objects that branch needs. Kind 0 passes a blog's id and name to a
 * two-argument callback. Any other kind opens a blog-post screen from a dashboard fragment, titled
 * from the dashboard item's label. The untyped fields are cast on each click, so a kind built with
 * mismatched target or payload types fails with a ClassCastException only when the view is tapped.
 */
package app.dashboard.adapters;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import app.lormera.android.network.models.asyncDashboard.DashboardDataItem;
import app.lormera.android.network.models.asyncDashboard.Value;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.lormera.address.BlogPostFragment;
import app.lormera.address.DashboardFragment;
import base.BaseFragment;

public final class BlogDashboardClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public BlogDashboardClick(int kind, Object target, Object payload) {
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
                Function2 onBlogSelected = (Function2) target;
                Value blog = (Value) payload;
                Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(blog, "$blog");
                // String.valueOf turns the id into text for the callback, so an id of 42 arrives
                // as "42". A null name is replaced by the empty string, so the callback never
                // receives a null name.
                String blogId = String.valueOf(blog.getId());
                String name = blog.getName();
                if (name == null) {
                    name = "";
                }
                onBlogSelected.invoke(blogId, name);
                return;
            // Every kind other than 0 lands here, so target must be a DashboardFragment and
            // payload a DashboardDataItem.
            default:
                BaseFragment fragment = (DashboardFragment) target;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                int position = DashboardFragment.dashboardPosition;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                BlogPostFragment blogPostFragment = new BlogPostFragment();
                Bundle bundle = new Bundle();
                String label = dashboardData.getLabel();
                if (label == null) {
                    label = "";
                }
                // The label may hold HTML markup. Html.fromHtml with flag 0 renders it and
                // toString drops the styling, so "A &amp; B" is stored under postTitle as "A & B";
                // a null label gives an empty title.
                bundle.putString("postTitle", Html.fromHtml(label, 0).toString());
                blogPostFragment.setArguments(bundle);
                // The arguments bundle is attached before pushFragment hands the new fragment
                // over, so the title travels with it.
                fragment.pushFragment(blogPostFragment);
                return;
        }
    }
}
