/*
 * Binds the review form layout: the title bar, a rating bar, a comment input and a send button.
 * Each is found once when the binding is built from fragment_write_review.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import androidx.viewbinding.ViewBinding
import app.lormera.android.R
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The review form's layout, fragment_write_review.
 */
class FragmentWriteReviewBinding(private val rootView: View) : ViewBinding {
    @JvmField val titleBar: AMSTitleBar = rootView.findViewById(R.id.title_bar)
    /**
     * RatingBar.getRating returns a float, so a whole-star rating still arrives as a value such as
     * 4.0.
     */
    @JvmField val rbRating: RatingBar = rootView.findViewById(R.id.rb_rating)
    @JvmField val etComment: EditText = rootView.findViewById(R.id.et_comment)
    @JvmField val btnSend: Button = rootView.findViewById(R.id.btn_send)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentWriteReviewBinding =
            FragmentWriteReviewBinding(inflater.inflate(R.layout.fragment_write_review, parent, attach))
    }
}
