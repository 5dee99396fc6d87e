/*
 * Click listener that branches on the kind integer fixed at construction. For kind 0 it casts
 * target to a two-argument callback and payload to a blog Value. It then calls the callback with
 * the blog id as a string and the blog name, using the empty string when the name is null.
 */
package app.dashboard.adapters;

import android.view.View;

import app.lormera.android.network.models.asyncDashboard.Value;

import app.productlist.ProductItem;
import app.productlist.ProductListAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BlogOrThrowClick implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public BlogOrThrowClick(int kind, Object target, Object payload) {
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
                // Kotlin's checkNotNullParameter throws at once if either captured value is null,
                // before the callback can run.
                Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(blog, "$blog");
                String blogId = String.valueOf(blog.getId());
                String name = blog.getName();
                if (name == null) {
                    name = "";
                }
                // The callback always receives two strings. For example, id 7 with a null name
                // arrives as "7" and "".
                onBlogSelected.invoke(blogId, name);
                return;
            default:
                ProductListAdapter adapter = (ProductListAdapter) target;
                ProductItem item = (ProductItem) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                throw null;
        }
    }
}
