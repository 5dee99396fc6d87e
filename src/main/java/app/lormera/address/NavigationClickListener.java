/*
 * A click listener shared by several screens: caseId picks the action and target is the object it
 * acts on. The actions are going from the cart to checkout or login, starting device sign-in in
 * the browser, moving on from the start screen, and forwarding sort, header and right-button
 * clicks. Any other caseId passes the click to a dropdown end icon. target must be of the type its
 * case casts to.
 */
package app.lormera.address;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.lormera.android.network.ClientConfig;
import app.lormera.android.services.LoginWorkerClass;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import java.util.Collections;

import endicons.DropdownEndIcon;
import kotlin.jvm.internal.Intrinsics;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;
import app.productlist.CartActionListener;
import sidemenuadapters.SideMenuListener;
import callbacks.BaseFragmentCallbacks;
import utils.DateFormatter;
import app.viewmodel2.FlagsViewModel;

public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int caseId;

    public NavigationClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                CartFragment cartFragment = (CartFragment) this.target;
                int i = CartFragment.initMarker;
                Intrinsics.checkNotNullParameter(cartFragment, "this$0");
                Context connectionContext = cartFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(connectionContext, "requireContext()");
                // Without a connection the click does nothing.
                if (cartFragment.isConnected(connectionContext, cartFragment)) {
                    Context preferencesContext = cartFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(preferencesContext, "requireContext()");
                    // The isLoggedIn flag, which defaults to false when absent, decides the
                    // destination: logged-in users go to checkout and others go to login.
                    if (preferencesContext.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                        cartFragment.openFragment(new CheckoutFragment());
                        return;
                    } else {
                        ((FlagsViewModel) cartFragment.flagsViewModel.getValue()).reset();
                        // The flags view model is reset before the login screen opens.
                        cartFragment.openFragment(new LoginFragment());
                        return;
                    }
                }
                return;
            case 1:
                Fragment signInFragment = (DeviceSignInFragment) this.target;
                int i2 = DeviceSignInFragment.initMarker;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                // android_id is the device's Settings.Secure.ANDROID_ID value, and it is sent as
                // the deviceid query parameter of the sign-in page.
                String deviceId = Settings.Secure.getString(signInFragment.requireActivity().getContentResolver(), "android_id");
                Context context = signInFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The sign-in address is the configured web base URL joined directly to
                // sign-in?deviceid=, with no separator added, so the base URL must end with a
                // slash for sign-in to be its own path segment.
                DateFormatter.openUrl(context, ClientConfig.getWebBaseUrl() + "sign-in?deviceid=" + deviceId);
                // After the page is opened, a one-time LoginWorkerClass job is queued through
                // WorkManager, which runs it apart from this fragment.
                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LoginWorkerClass.class).build();
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(signInFragment.requireContext());
                workManager.enqueue(Collections.singletonList(workRequest));
                return;
            case 2:
                StartFragment startFragment = (StartFragment) this.target;
                int i3 = StartFragment.initMarker;
                Intrinsics.checkNotNullParameter(startFragment, "this$0");
                // Opens NextFragment with no arguments.
                startFragment.openFragment(new NextFragment());
                return;
            case 3:
                AMSPostListView postListView = (AMSPostListView) this.target;
                int i4 = AMSPostListView.initMarker;
                Intrinsics.checkNotNullParameter(postListView, "this$0");
                CartActionListener cartActionListener = postListView.listener;
                if (cartActionListener != null) {
                    // The listener is optional, but refreshView runs whether or not one is set.
                    cartActionListener.onSortClicked();
                }
                postListView.refreshView();
                return;
            case 4:
                AMSSideMenuView sideMenuView = (AMSSideMenuView) this.target;
                int i5 = AMSSideMenuView.initMarker;
                Intrinsics.checkNotNullParameter(sideMenuView, "this$0");
                SideMenuListener sideMenuListener = sideMenuView.menuListener;
                if (sideMenuListener != null) {
                    // With no menu listener the header click is ignored.
                    sideMenuListener.onHeaderClicked();
                    return;
                }
                return;
            case 5:
                AMSTitleBar titleBar = (AMSTitleBar) this.target;
                int i6 = AMSTitleBar.initMarker;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                try {
                    // Nothing happens unless a listener is set. The right button's current text
                    // picks the action: exactly "Sign in" sends SIGN_IN, while any other text or a
                    // missing text view sends CLEAR.
                    if (titleBar.listener != null) {
                        TextView textView = titleBar.rightButtonText;
                        if (Intrinsics.areEqual(textView != null ? textView.getText() : null, "Sign in")) {
                            BaseFragmentCallbacks signInListener = titleBar.listener;
                            if (signInListener != null) {
                                signInListener.onRightButtonClick(AMSTitleBar.RightButtonType.SIGN_IN);
                                return;
                            }
                            return;
                        }
                        BaseFragmentCallbacks clearListener = titleBar.listener;
                        if (clearListener != null) {
                            clearListener.onRightButtonClick(AMSTitleBar.RightButtonType.CLEAR);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Exceptions from the listener are printed and swallowed, so the click does
                    // not crash the title bar.
                    e.printStackTrace();
                    return;
                }
            // Any caseId above 5 treats target as a dropdown end icon.
            default:
                ((DropdownEndIcon) this.target).onIconClicked();
                return;
        }
    }
}
