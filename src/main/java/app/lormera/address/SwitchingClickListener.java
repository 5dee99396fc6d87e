/*
 * Another shared click listener whose action code picks the branch and the type that the target is
 * cast to. Action 0 starts loading default data on the splash screen, 1 runs a purchase check for
 * the shown product, 2 moves from the welcome screen to the dashboard, 3 forwards a side menu tap,
 * and any other value forwards a title bar's search button. The target must match the action, or
 * its cast fails.
 */
package app.lormera.address;

import android.content.Context;
import android.view.View;

import app.lormera.android.AppConstants;
import androidx.lifecycle.ViewModelKt;

import app.lormera.android.network.ApiData;

import base.BaseFragment;
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import app.lormera.android.network.ApiConfig;
import app.lormera.android.R;

import databinding.FragmentSplashBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import sidemenu.SideMenuCallback;
import callbacks.BaseFragmentCallbacks;
import utils.DateFormatter;
import viewmodel.FetchDefaultDataCoroutine;
import app.viewmodel2.ProductDetailViewModel;
import viewmodel.SplashViewModel;

public final class SwitchingClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 splash, 1 product detail, 2 welcome, 3 side menu, anything
     * else title bar.
     */
    public final int action;
    public final Object target;

    public SwitchingClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SplashFragment splash = (SplashFragment) target;
                int index = SplashFragment.index;
                Intrinsics.checkNotNullParameter(splash, "this$0");
                String firstTime = AppConstants.firstTime;
                String addData = AppConstants.addData;
                DateFormatter formatter = DateFormatter.INSTANCE;
                Context context = splash.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                String appName = splash.getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(appName, "getString(R.string.app_name)");
                // Initialisation runs on every tap, before the progress bar is shown and before
                // the network check.
                DateFormatter.initialize(context, firstTime, addData, appName);

                View progressBar = ((FragmentSplashBinding) splash.getBinding()).progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
                // The bar is made visible before branching, so both the online and offline paths
                // start with it shown.
                progressBar.setVisibility(View.VISIBLE);

                Context networkContext = splash.requireContext();
                Intrinsics.checkNotNullExpressionValue(networkContext, "requireContext()");
                // With a network, data is fetched in the view model and arrives through the
                // defaultData LiveData; without one, offline default data goes straight to
                // handleDefaultData.
                if (DateFormatter.isNetworkAvailable(networkContext)) {
                    // Network available - make the API call
                    SplashViewModel viewModel = (SplashViewModel) splash.getViewModel();
                    String url = ApiConfig.baseUrl.concat("/api/default");
                    Intrinsics.checkNotNullParameter(url, "url");
                    // The fetch runs in viewModelScope, so it is not tied to the fragment's view
                    // and is cancelled only when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new FetchDefaultDataCoroutine(viewModel, url, null));
                    ((SplashViewModel) splash.getViewModel()).defaultData.removeObservers(splash.getViewLifecycleOwner());
                    ((SplashViewModel) splash.getViewModel()).defaultData.observe(splash.getViewLifecycleOwner(),
                            new DefaultDataObserver(splash));
                } else {
                    // Network not available - load offline data
                    if (ApiData.instance == null) {
                        // The shared ApiData instance is created on first use and reused
                        // afterwards.
                        ApiData.instance = new ApiData();
                    }

                    Intrinsics.checkNotNull(ApiData.instance);
                    Context offlineContext = splash.requireContext();
                    Intrinsics.checkNotNullExpressionValue(offlineContext, "requireContext()");
                    // getDefaultData is called statically with the context; the instance check
                    // above only makes sure one exists.
                    splash.handleDefaultData(ApiData.getDefaultData(offlineContext));
                }
                return;
            }

            case 1: {
                ProductDetailFragment productDetail = (ProductDetailFragment) target;
                int i = ProductDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(productDetail, "this$0");
                String id;
                // For a "simple" product, or one with no parent or a parent id of 0, the product's
                // own id is used; otherwise the parent id is used. Example: a non-simple product
                // with id 42 and parent_id 7 uses "7"; with parent_id 0 it uses "42".
                if (!Intrinsics.areEqual(((ProductDetailViewModel) productDetail.getViewModel()).getProduct().getType(), "simple")) {
                    if (((ProductDetailViewModel) productDetail.getViewModel()).getProduct().getParent_id() != null) {
                        Integer parentId = ((ProductDetailViewModel) productDetail.getViewModel()).getProduct().getParent_id();
                        if (parentId == null || parentId.intValue() != 0) {
                            id = String.valueOf(((ProductDetailViewModel) productDetail.getViewModel()).getProduct().getParent_id());
                        } else
                            id = String.valueOf(((ProductDetailViewModel) productDetail.getViewModel()).getProduct().getId());
                    } else {
                        id = String.valueOf(((ProductDetailViewModel) productDetail.getViewModel()).getProduct().getId());
                    }
                } else {
                    id = String.valueOf(((ProductDetailViewModel) productDetail.getViewModel()).getProduct().getId());
                }
                // With a pending purchase, the eligibility check runs with a
                // WishlistRemoveCallback; otherwise the availability check runs with a
                // WishlistAddCallback. Both receive the id chosen above.
                if (productDetail.getHasPendingPurchase()) {
                    productDetail.checkEligibility(id, new WishlistRemoveCallback(productDetail));
                } else
                    productDetail.checkAvailability(id, new WishlistAddCallback(productDetail));
                break;
            }
            case 2: {
                BaseFragment baseFragment = (WelcomeFragment) target;
                int index = WelcomeFragment.index;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                // A new DashboardFragment is created and pushed on each tap.
                baseFragment.pushFragment((BaseFragment) new DashboardFragment());
                break;
            }
            case 3: {
                AMSSideMenuView sideMenu = (AMSSideMenuView) target;
                int index = AMSSideMenuView.index;
                Intrinsics.checkNotNullParameter(sideMenu, "this$0");
                SideMenuCallback sideMenuCallback = sideMenu.sideMenuCallback;
                // The callback is optional; with none set, the tap is ignored.
                if (sideMenuCallback != null) {
                    sideMenuCallback.onMenuClick();
                    break;
                }
                break;
            }
            default: {
                AMSTitleBar titleBar = (AMSTitleBar) target;
                int index = AMSTitleBar.index;
                Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // Exceptions from the search callback are caught and printed, so a failure there
                // does not end the click with an exception; with no listener set, nothing happens.
                try {
                    BaseFragmentCallbacks listener = titleBar.listener;
                    if (listener != null) {
                        listener.onRightButtonClick(AMSTitleBar.RightButtonType.SEARCH);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
        }
    }
}
