/*
 * Click listener that reports a tapped image to a two-argument callback. It passes the index fixed
 * at construction, boxed to Integer, together with the whole image list.
 */
package app.dashboard.adapters;

import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ImageListClick implements View.OnClickListener {
    public final Function2 listener;
    public final int index;
    public final ArrayList images;

    public ImageListClick(Function2 listener, int index, ArrayList images) {
        this.listener = listener;
        this.index = index;
        this.images = images;
    }

    @Override
    public final void onClick(View view) {
        Function2 onImageClicked = listener;
        // The null checks run on every click, so a null callback or list fails here instead of
        // inside the callback.
        Intrinsics.checkNotNullParameter(onImageClicked, "$onImageClicked");
        ArrayList list = images;
        Intrinsics.checkNotNullParameter(list, "$list");
        onImageClicked.invoke(Integer.valueOf(index), list);
    }
}
