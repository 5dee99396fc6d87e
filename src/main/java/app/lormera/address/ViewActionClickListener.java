/*
 * Dispatches a click by an action code fixed at construction, which also decides what owner is
 * cast to. Action 0 triggers the cart's checkout button, 1 opens the cart from a product detail
 * page, 2 switches a post list view to list mode, and 3 shows a progress bar and asks the my-apps
 * listener to reload. Any other value reports a back-button press to the title bar's listener.
 */
package app.lormera.address;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.lormera.android.R;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import base.BaseFragment;
import databinding.CartBinding;
import myapps.MyAppsListener;
import callbacks.BaseFragmentCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class ViewActionClickListener implements View.OnClickListener {

    public final int action;
    /**
     * The owner's type must match action: CartFragment, ProductDetailFragment, AMSPostListView,
     * AMSMyAppsView, or AMSTitleBar for any other value.
     */
    public final Object owner;

    public ViewActionClickListener(final Object owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        int defaultIndex;
        switch (action) {
            case 0:
                BaseFragment cartFragment = (CartFragment) owner;
                defaultIndex = CartFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cartFragment, "this$0");
                ((CartBinding) cartFragment.getBinding()).checkoutButton.performClick();
                return;
            case 1:
                BaseFragment productDetailFragment = (ProductDetailFragment) owner;
                int productDetailIndex = ProductDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(productDetailFragment, "this$0");
                productDetailFragment.pushFragment(new CartFragment());
                return;
            case 2:
                final AMSPostListView amsPostListView = (AMSPostListView) owner;
                final int postListIndex = AMSPostListView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(amsPostListView, "this$0");
                // Clears the grid flag and swaps the icons, shown as list selected and grid
                // unselected, before refreshing. An icon that is null is skipped.
                amsPostListView.isGridView = false;
                final ImageView listImage = amsPostListView.listImage;
                if (listImage != null) {
                    listImage.setImageDrawable(amsPostListView.getIcon(R.drawable.menu_list_select));
                }
                final ImageView gridImage = amsPostListView.gridImage;
                if (gridImage != null) {
                    gridImage.setImageDrawable(amsPostListView.getIcon(R.drawable.menu_grid));
                }
                Log.i("Base Library", "Inside List");
                amsPostListView.refreshList();
                return;
            case 3:
                final AMSMyAppsView amsMyAppsView = (AMSMyAppsView) owner;
                final int myAppsIndex = AMSMyAppsView.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(amsMyAppsView, "this$0");
                final View progressBar = amsMyAppsView.progressBar;
                // A null progress bar throws an uninitialized-property exception before any reload
                // is requested.
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressBar.setVisibility(View.VISIBLE);
                final MyAppsListener myAppsListener = amsMyAppsView.myAppsListener;
                // A reload is requested only when a listener is set.
                if (myAppsListener != null) {
                    myAppsListener.onReload();
                    return;
                }
                return;
            default:
                AMSTitleBar amsTitleBar = (AMSTitleBar) owner;
                defaultIndex = AMSTitleBar.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(amsTitleBar, "this$0");
                // Any exception from the listener's back handling is printed and swallowed, so it
                // does not propagate out of the click.
                try {
                    BaseFragmentCallbacks onFragmentInteractionListener = amsTitleBar.listener;
                    if (onFragmentInteractionListener != null) {
                        onFragmentInteractionListener.onLeftButtonClick(AMSTitleBar.LeftButtonType.BACK);
                        return;
                    }
                    return;
                } catch(Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
