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

/**
 * One click listener for several views, chosen by caseId; target must be the type that case casts
 * it to.
 */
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
                CartFragment this$0 = (CartFragment) this.target;
                int i = CartFragment.initMarker;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Context requireContext = this$0.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Nothing happens when there is no connection.
                if (this$0.isConnected(requireContext, this$0)) {
                    Context requireContext2 = this$0.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    // A stored login flag sends the user to checkout; without it the flags are
                    // reset before the login screen opens.
                    if (requireContext2.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                        this$0.openFragment(new CheckoutFragment());
                        return;
                    } else {
                        ((FlagsViewModel) this$0.flagsViewModel.getValue()).reset();
                        this$0.openFragment(new LoginFragment());
                        return;
                    }
                }
                return;
            case 1:
                Fragment this$02 = (DeviceSignInFragment) this.target;
                int i2 = DeviceSignInFragment.initMarker;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The device id becomes the deviceid query parameter of the sign-in page URL.
                String string = Settings.Secure.getString(this$02.requireActivity().getContentResolver(), "android_id");
                DateFormatter dateFormatter = DateFormatter.INSTANCE;
                Context context = this$02.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                DateFormatter.openUrl(context, ClientConfig.getWebBaseUrl() + "sign-in?deviceid=" + string);
                // After the browser is opened, a one-time LoginWorkerClass job is queued with
                // WorkManager.
                OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(LoginWorkerClass.class).build();
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(this$02.requireContext());
                workManager.enqueue(Collections.singletonList(workRequest));
                return;
            case 2:
                StartFragment this$03 = (StartFragment) this.target;
                int i3 = StartFragment.initMarker;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.openFragment(new NextFragment());
                return;
            case 3:
                AMSPostListView this$04 = (AMSPostListView) this.target;
                int i4 = AMSPostListView.initMarker;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                CartActionListener cartActionListener = this$04.listener;
                if (cartActionListener != null) {
                    cartActionListener.onSortClicked();
                }
                // The view refreshes whether or not a listener is set.
                this$04.refreshView();
                return;
            case 4:
                AMSSideMenuView this$05 = (AMSSideMenuView) this.target;
                int i5 = AMSSideMenuView.initMarker;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                SideMenuListener sideMenuListener = this$05.menuListener;
                if (sideMenuListener != null) {
                    sideMenuListener.onHeaderClicked();
                    return;
                }
                return;
            case 5:
                AMSTitleBar this$06 = (AMSTitleBar) this.target;
                int i6 = AMSTitleBar.initMarker;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                try {
                    if (this$06.listener != null) {
                        TextView textView = this$06.rightButtonText;
                        // Only a right button whose text equals "Sign in" is reported as SIGN_IN;
                        // any other text, or no text view, is reported as CLEAR.
                        if (Intrinsics.areEqual(textView != null ? textView.getText() : null, "Sign in")) {
                            BaseFragmentCallbacks baseFragmentCallbacks = this$06.listener;
                            if (baseFragmentCallbacks != null) {
                                baseFragmentCallbacks.onRightButtonClick(AMSTitleBar.RightButtonType.SIGN_IN);
                                return;
                            }
                            return;
                        }
                        BaseFragmentCallbacks baseFragmentCallbacks2 = this$06.listener;
                        if (baseFragmentCallbacks2 != null) {
                            baseFragmentCallbacks2.onRightButtonClick(AMSTitleBar.RightButtonType.CLEAR);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                ((DropdownEndIcon) this.target).onIconClicked();
                return;
        }
    }
}
