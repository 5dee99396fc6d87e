package app.lormera.address;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.obvomex.baselibrary.forgotPassword.AMSForgotPasswordView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;
import com.obvomex.baselibrary.sidemenu.AMSSubSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import forgotpassword.ForgotPasswordListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import menudata.SideMenuItem;
import sidemenuadapters.SideMenuListener;
import sidemenuadapters.SubMenuGridAdapter;
import sidemenuadapters.SubMenuListAdapter;
import titlebarlisteners.WebViewTitleBarListener;

/**
 * One click listener for several views, chosen by caseId; target must be the type that case casts
 * it to.
 */
public final class ViewActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int caseId;

    public ViewActionClickListener2(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                Dialog this_apply = (AlertDialog) this.target;
                int i = CheckoutFieldsFragment.initMarker;
                this_apply.dismiss();
                return;
            case 1:
                BlogFragment this$0 = (BlogFragment) this.target;
                int i2 = BlogFragment.initMarker;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The choice is saved to preferences before the layout updates, so it is still in
                // effect the next time.
                this$0.viewType = "list";
                Context requireContext = this$0.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                String str = this$0.viewType;
                Intrinsics.checkNotNullParameter(str, "value");
                SharedPreferences.Editor editor = requireContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                editor.putString("blogViewType", str);
                editor.apply();
                this$0.updateLayout();
                return;
            case 2:
                DashboardFragment this$02 = (DashboardFragment) this.target;
                int i3 = DashboardFragment.initMarker;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                CategoryListFragment categoryListFragment = new CategoryListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_sticky", true);
                categoryListFragment.setArguments(bundle);
                this$02.openFragment(categoryListFragment);
                return;
            case 3:
                AMSForgotPasswordView this$03 = (AMSForgotPasswordView) this.target;
                int i4 = AMSForgotPasswordView.initMarker;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                ForgotPasswordListener forgotPasswordListener = this$03.listener;
                if (forgotPasswordListener != null) {
                    forgotPasswordListener.onBackClicked();
                    return;
                }
                return;
            case 4:
                AMSNewSliderMenu this$04 = (AMSNewSliderMenu) this.target;
                int i5 = AMSNewSliderMenu.initMarker;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                SideMenuListener sliderMenuListener = this$04.menuListener;
                if (sliderMenuListener != null) {
                    sliderMenuListener.onCloseClicked();
                    return;
                }
                return;
            case 5:
                AMSSubSideMenuView this$05 = (AMSSubSideMenuView) this.target;
                int i6 = AMSSubSideMenuView.initMarker;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // menuStack holds the path of open menus, and its last entry is the level
                // currently shown.
                ArrayList<SideMenuItem> dataList = this$05.menuStack;
                // step back one menu level, or leave the sub menu from the top level
                if (!dataList.isEmpty() && dataList.size() != 1) {
                    if (dataList.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    dataList.remove(CollectionsKt.getLastIndex(dataList));
                    SideMenuItem sideMenuItem = CollectionsKt.last(dataList);
                    // A null title is shown as an empty string and null children as an empty list.
                    String str2 = sideMenuItem.title;
                    if (str2 == null) {
                        str2 = "";
                    }
                    this$05.setTitleName(str2);
                    List<SideMenuItem> children = sideMenuItem.children;
                    if (children == null) {
                        children = new ArrayList<>();
                    }
                    // Only one adapter receives the items, and the list adapter is checked first.
                    SubMenuListAdapter listAdapter = this$05.listAdapter;
                    if (listAdapter != null) {
                        listAdapter.items = children;
                        listAdapter.notifyDataSetChanged();
                        return;
                    }
                    SubMenuGridAdapter gridAdapter = this$05.gridAdapter;
                    if (gridAdapter != null) {
                        gridAdapter.items = children;
                        gridAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    // On an empty stack nothing is removed, but the close callback still fires.
                    if (dataList.size() == 1) {
                        if (dataList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        dataList.remove(CollectionsKt.getLastIndex(dataList));
                    }
                    SideMenuListener menuListener = this$05.menuListener;
                    if (menuListener != null) {
                        menuListener.onSubMenuClosed();
                        return;
                    }
                    return;
                }
            default:
                AMSWebViewTitleBar this$06 = (AMSWebViewTitleBar) this.target;
                int i7 = AMSWebViewTitleBar.initMarker;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                try {
                    WebViewTitleBarListener titleBarListener = this$06.listener;
                    if (titleBarListener != null) {
                        titleBarListener.onBackClicked();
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
