/*
 * A click listener shared by several views: caseId picks the action and target is what it acts on.
 * The actions are opening the product category screen from the dashboard, and forwarding filter,
 * app-action and menu clicks to their listeners. Any other caseId clears a text field through its
 * clear-text end icon. target must be of the type its case casts to, and the listener-based cases
 * tolerate a missing listener.
 */
package app.lormera.address;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.lormera.android.network.models.defaultData.ApiAmsWcGetAllCategories;
import app.lormera.android.network.models.defaultData.ApiVersionInfo;
import app.lormera.android.network.models.defaultData.DefaultData;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import endicons.ClearTextEndIcon;
import kotlin.jvm.internal.Intrinsics;
import myapps.MyAppsListener;
import app.productlist.CartActionListener;
import callbacks.BaseFragmentCallbacks;

public final class ToolbarClickListener implements View.OnClickListener {
    public final Object target;
    public final int caseId;

    public ToolbarClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                DashboardFragment dashboard = (DashboardFragment) this.target;
                int i = DashboardFragment.initMarker;
                Intrinsics.checkNotNullParameter(dashboard, "this$0");
                ProductCategoryFragment productCategoryFragment = new ProductCategoryFragment();
                Bundle bundle = new Bundle();
                // The category URL is the all-categories API URL followed by a category= query
                // parameter with an empty value.
                StringBuilder sb = new StringBuilder();
                DefaultData defaultData = dashboard.defaultData;
                ApiAmsWcGetAllCategories apiAmsWcGetAllCategories = null;
                // An unset defaultData throws here through Intrinsics.throwUninitializedPropertyAccessException, so it must be loaded
                // before this button can be clicked.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                ApiVersionInfo api_version_info = defaultData.getApi_version_info();
                if (api_version_info != null) {
                    apiAmsWcGetAllCategories = api_version_info.getApi_ams_wc_get_all_categories();
                }
                sb.append(apiAmsWcGetAllCategories == null ? null : apiAmsWcGetAllCategories.getApiUrl());
                sb.append("?category=");
                bundle.putString("category_url", sb.toString());
                // The screen title is the fixed text Product Categories.
                bundle.putString("category_title", "Product Categories");
                productCategoryFragment.setArguments(bundle);
                // Arguments are set before openFragment, so the new fragment can read them when it
                // is created.
                dashboard.openFragment(productCategoryFragment);
                return;
            case 1:
                AMSPostListView postListView = (AMSPostListView) this.target;
                int i2 = AMSPostListView.initMarker;
                Intrinsics.checkNotNullParameter(postListView, "this$0");
                CartActionListener cartActionListener = postListView.listener;
                if (cartActionListener != null) {
                    // The filter listener is optional; refreshView runs either way after the
                    // click.
                    cartActionListener.onFilterClicked();
                }
                postListView.refreshView();
                return;
            case 2:
                AMSMyAppsView myAppsView = (AMSMyAppsView) this.target;
                int i3 = AMSMyAppsView.initMarker;
                Intrinsics.checkNotNullParameter(myAppsView, "this$0");
                MyAppsListener myAppsListener = myAppsView.listener;
                if (myAppsListener != null) {
                    // Without a listener the action click is ignored.
                    myAppsListener.onActionClicked();
                    return;
                }
                return;
            case 3:
                AMSTitleBar titleBar = (AMSTitleBar) this.target;
                int i4 = AMSTitleBar.initMarker;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                try {
                    BaseFragmentCallbacks baseFragmentCallbacks = titleBar.listener;
                    if (baseFragmentCallbacks != null) {
                        // The left button reports MENU here, and an Exception from the listener is
                        // printed and swallowed.
                        baseFragmentCallbacks.onLeftButtonClick(AMSTitleBar.LeftButtonType.MENU);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ClearTextEndIcon endIcon = (ClearTextEndIcon) this.target;
                // With no attached EditText the click does nothing. Otherwise the text is emptied,
                // when present, and the icon state is refreshed afterwards so that it reflects the
                // emptied field.
                EditText editText = endIcon.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        // clear() empties the Editable in place, so the same EditText keeps its
                        // content object and any text watchers see the change.
                        text.clear();
                    }
                    endIcon.refreshIconState();
                    return;
                }
                return;
        }
    }
}
