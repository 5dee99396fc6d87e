/*
 * One click listener shared by several screens: caseId picks the action and target holds the
 * object it acts on. The actions are closing an alert dialog, switching the blog to list view,
 * opening the category list from the dashboard, forwarding back or close clicks from the
 * forgot-password view and the slider menu, and stepping back through a sub side menu. Any other
 * caseId forwards a web title bar's back click. target must match the type its case casts to.
 */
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

public final class ListAndBackClickListener implements View.OnClickListener {
    public final Object target;
    public final int caseId;

    public ListAndBackClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                Dialog dialog = (AlertDialog) this.target;
                int i = CheckoutFieldsFragment.initMarker;
                // Only dismisses the dialog; no result is passed anywhere.
                dialog.dismiss();
                return;
            case 1:
                BlogFragment blog = (BlogFragment) this.target;
                int i2 = BlogFragment.initMarker;
                Intrinsics.checkNotNullParameter(blog, "this$0");
                // The new view type is set on the fragment first and then saved under
                // blogViewType, so the choice persists in shared preferences before updateLayout
                // redraws.
                blog.viewType = "list";
                Context context = blog.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                String viewType = blog.viewType;
                Intrinsics.checkNotNullParameter(viewType, "value");
                // Mode 0 is Context.MODE_PRIVATE. apply writes the preference asynchronously
                // without blocking the click.
                SharedPreferences.Editor editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit();
                editor.putString("blogViewType", viewType);
                editor.apply();
                blog.updateLayout();
                return;
            case 2:
                DashboardFragment dashboard = (DashboardFragment) this.target;
                int i3 = DashboardFragment.initMarker;
                Intrinsics.checkNotNullParameter(dashboard, "this$0");
                CategoryListFragment categoryListFragment = new CategoryListFragment();
                Bundle bundle = new Bundle();
                // The category list is opened with is_sticky set and no other arguments.
                bundle.putBoolean("is_sticky", true);
                categoryListFragment.setArguments(bundle);
                dashboard.openFragment(categoryListFragment);
                return;
            case 3:
                AMSForgotPasswordView forgotPassword = (AMSForgotPasswordView) this.target;
                int i4 = AMSForgotPasswordView.initMarker;
                Intrinsics.checkNotNullParameter(forgotPassword, "this$0");
                ForgotPasswordListener forgotPasswordListener = forgotPassword.listener;
                // Missing listeners are allowed; with none set, a back or close click in these
                // views does nothing.
                if (forgotPasswordListener != null) {
                    forgotPasswordListener.onBackClicked();
                    return;
                }
                return;
            case 4:
                AMSNewSliderMenu sliderMenu = (AMSNewSliderMenu) this.target;
                int i5 = AMSNewSliderMenu.initMarker;
                Intrinsics.checkNotNullParameter(sliderMenu, "this$0");
                SideMenuListener sliderMenuListener = sliderMenu.menuListener;
                if (sliderMenuListener != null) {
                    sliderMenuListener.onCloseClicked();
                    return;
                }
                return;
            case 5:
                AMSSubSideMenuView subMenu = (AMSSubSideMenuView) this.target;
                int i6 = AMSSubSideMenuView.initMarker;
                Intrinsics.checkNotNullParameter(subMenu, "this$0");
                // menuStack holds the chain of opened menu items, with the current one last. With
                // three entries A, B, C, a click drops C and shows B's title and children. With
                // only A it drops A and reports the sub menu closed. With an empty stack it only
                // reports the close.
                ArrayList<SideMenuItem> dataList = subMenu.menuStack;
                // step back one menu level, or leave the sub menu from the top level
                if (!dataList.isEmpty() && dataList.size() != 1) {
                    if (dataList.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    dataList.remove(CollectionsKt.getLastIndex(dataList));
                    SideMenuItem sideMenuItem = CollectionsKt.last(dataList);
                    // A null title is replaced by an empty string and a null child list by an
                    // empty list, so the view and adapters get no null from here.
                    String title = sideMenuItem.title;
                    if (title == null) {
                        title = "";
                    }
                    subMenu.setTitleName(title);
                    List<SideMenuItem> children = sideMenuItem.children;
                    if (children == null) {
                        children = new ArrayList<>();
                    }
                    // Only one adapter is refreshed: the list adapter when present, otherwise the
                    // grid adapter. With neither, the stack still shrinks but nothing redraws.
                    SubMenuListAdapter listAdapter = subMenu.listAdapter;
                    if (listAdapter != null) {
                        listAdapter.items = children;
                        listAdapter.notifyDataSetChanged();
                        return;
                    }
                    SubMenuGridAdapter gridAdapter = subMenu.gridAdapter;
                    if (gridAdapter != null) {
                        gridAdapter.items = children;
                        gridAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    if (dataList.size() == 1) {
                        if (dataList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        dataList.remove(CollectionsKt.getLastIndex(dataList));
                    }
                    // The listener hears of the close after the last entry has been removed, so
                    // the stack is already empty when it reacts.
                    SideMenuListener menuListener = subMenu.menuListener;
                    if (menuListener != null) {
                        menuListener.onSubMenuClosed();
                        return;
                    }
                    return;
                }
            default:
                AMSWebViewTitleBar webTitleBar = (AMSWebViewTitleBar) this.target;
                int i7 = AMSWebViewTitleBar.initMarker;
                Intrinsics.checkNotNullParameter(webTitleBar, "this$0");
                // Any Exception thrown by the title bar listener is printed and swallowed, so a
                // failing back handler does not crash the click.
                try {
                    WebViewTitleBarListener titleBarListener = webTitleBar.listener;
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
