/*
 * One click listener shared by several screens, where the action code given at construction picks
 * the branch and the type that the target is cast to. Action 0 opens a coupon screen with the cart
 * total, 1 toggles the checkout radio icon, 2 opens the checkout host from a product page, 3
 * switches a my-apps view between grid and list, and any other value opens a fixed web page from a
 * title bar. The target's type must match the action, or the cast throws ClassCastException.
 */
package app.lormera.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lormera.android.R;

import base.BaseFragment;
import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import databinding.CartBinding;
import databinding.FragmentCheckoutBinding;
import kotlin.jvm.internal.Intrinsics;
import myapps.MyAppsClickHandler;
import myapps.MyAppsGridAdapter;
import myapps.MyAppsItemListener;
import myapps.MyAppsListener;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 cart, 1 checkout, 2 product detail, 3 my-apps view,
     * anything else title bar.
     */
    public final int action;
    /**
     * The screen or view the chosen branch works on; it is stored as Object and cast inside each
     * branch.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        try {
            final int action = this.action;
            final Object target = this.target;
            switch (action) {
                case 0: {
                    // Cast to CartFragment but kept as BaseFragment, since only getBinding and
                    // pushFragment are needed here.
                    BaseFragment cart = (CartFragment) target;
                    int index = CartFragment.index;
                    Intrinsics.checkNotNullParameter(cart, "this$0");
                    CouponFragment coupon = new CouponFragment();
                    Bundle bundle = new Bundle();
                    // The total is taken from the text shown on screen rather than from a stored
                    // number.
                    String totalText = ((CartBinding) cart.getBinding()).totalPrice.getText().toString();
                    StringBuilder builder = new StringBuilder();
                    int length = totalText.length();
                    // Keep only the digits and the decimal point of the shown total
                    for (int i = 0; i < length; i++) {
                        char c = totalText.charAt(i);
                        if (Character.isDigit(c) || c == '.') {
                            builder.append(c);
                        }
                    }

                    // Example: a shown total of "$1,234.50" becomes "1234.50" because the dollar
                    // sign and comma are dropped. If no digits remain the string is empty and
                    // parseDouble throws NumberFormatException; two decimal points also fail to
                    // parse.
                    String total = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(total, "filterTo(StringBuilder(), predicate).toString()");
                    // The coupon screen receives the total as a double under the key
                    // "total_price".
                    bundle.putDouble("total_price", Double.parseDouble(total));
                    coupon.setArguments(bundle);
                    cart.pushFragment((BaseFragment) coupon);
                    break;
                }
                case 1: {
                    CheckoutFragment checkout = (CheckoutFragment) target;
                    int index = CheckoutFragment.index;
                    Intrinsics.checkNotNullParameter(checkout, "this$0");
                    FragmentCheckoutBinding binding = (FragmentCheckoutBinding) checkout.getBinding();
                    // The tap animation plays on the icon on every click, whichever way the state
                    // goes.
                    Animation animation = AnimationUtils.loadAnimation(checkout.requireContext(), R.anim.view_tap);
                    binding.radioIcon.startAnimation(animation);
                    // radioChecked on the fragment is the only state here; each click flips it and
                    // sets the matching icon, so flag and icon stay in step as long as nothing
                    // else changes one of them alone.
                    if (checkout.radioChecked) {
                        checkout.radioChecked = false;
                        FragmentCheckoutBinding uncheckedBinding = (FragmentCheckoutBinding) checkout.getBinding();
                        Context context = checkout.requireContext();
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_radio_unchecked);
                        uncheckedBinding.radioIcon.setImageDrawable(drawable);
                    } else {
                        checkout.radioChecked = true;
                        FragmentCheckoutBinding checkedBinding = (FragmentCheckoutBinding) checkout.getBinding();
                        Context context = checkout.requireContext();
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_radio_checked_2);
                        checkedBinding.radioIcon.setImageDrawable(drawable);
                    }
                    break;
                }
                case 2: {
                    BaseFragment baseFragment = (ProductDetailFragment) target;
                    Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                    // A new CheckoutHost is created and pushed on each click.
                    baseFragment.pushFragment(new CheckoutHost());
                    break;
                }
                case 3: {
                    AMSMyAppsView myAppsView = (AMSMyAppsView) target;
                    int index = AMSMyAppsView.index;
                    Intrinsics.checkNotNullParameter(myAppsView, "this$0");
                    // A click with layoutMode 0 moves to list mode (1), and a click with
                    // layoutMode 1 rebuilds the grid and moves back to 0; any other value leaves
                    // the view unchanged.
                    int layoutMode = myAppsView.layoutMode;
                    if (layoutMode != 0) {
                        if (layoutMode == 1) {
                            myAppsView.layoutMode = 0;
                            Context context = myAppsView.viewContext;
                            Intrinsics.checkNotNull(context);
                            // Returning to grid builds a new adapter and item listener each time
                            // instead of reusing earlier ones.
                            MyAppsClickHandler clickHandler = new MyAppsClickHandler(myAppsView);
                            myAppsView.setMainGridAdapter(new MyAppsGridAdapter(context, clickHandler));
                            myAppsView.getMainGridAdapter().setItemListener(new MyAppsItemListener(myAppsView));
                            RecyclerView recyclerView = myAppsView.recyclerMyApps;
                            if (recyclerView == null) {
                                // throwUninitializedPropertyAccessException always throws; the
                                // following throw null is never reached and only marks the branch
                                // as ending.
                                Intrinsics.throwUninitializedPropertyAccessException("recyclerMyApps");
                                throw null;
                            }
                            // The grid shows three columns per row.
                            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                            recyclerView.setAdapter(myAppsView.getMainGridAdapter());
                            ImageView imageView = myAppsView.gridView;
                            if (imageView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("gridView");
                                throw null;
                            }
                            imageView.setImageResource(R.drawable.menu_app_list);
                            MyAppsListener myAppsSelectListener = myAppsView.myAppsListener;
                            // The listener is optional; without one the layout still switches and
                            // nobody is notified.
                            if (myAppsSelectListener != null) {
                                myAppsSelectListener.onGridSelected();
                            }
                        }
                    } else {
                        myAppsView.layoutMode = 1;
                        ImageView imageView = myAppsView.gridView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("gridView");
                            throw null;
                        }
                        imageView.setImageResource(R.drawable.menu_app_grid);
                        // The list layout is set up by showList, unlike the grid, which is built
                        // inline above.
                        myAppsView.showList();
                        MyAppsListener myAppsSelectListener = myAppsView.myAppsListener;
                        if (myAppsSelectListener != null) {
                            myAppsSelectListener.onListSelected();
                        }
                    }
                    break;
                }
                default: {
                    AMSTitleBar titleBar = (AMSTitleBar) target;
                    int index = AMSTitleBar.index;
                    Intrinsics.checkNotNullParameter(titleBar, "this$0");
                    Uri uri = Uri.parse("https://www.appbuilder.example/?utm_source=app&utm_medium=watermark");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    Context context = titleBar.getContext();
                    // Opens the fixed address with a VIEW intent from the title bar's context; if
                    // no installed app can handle it, startActivity throws
                    // ActivityNotFoundException.
                    ContextCompat.startActivity(context, intent, null);
                    break;
                }
            }
        } catch (Throwable error) {
            throw error;
        }
    }
}
