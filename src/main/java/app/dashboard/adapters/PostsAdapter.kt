/*
 * Shows pages of posts in a RecyclerView through a PagingDataAdapter. Each row holds both a grid
 * layout and a list layout, and the grid flag picks which one is shown and filled.
 * PostDiffCallback tells the paging adapter that two posts are the same entry when their ids match
 * and that a row needs a rebind when the posts are not equal. onCreateViewHolder checks for every
 * required child view before it builds the binding. A tap on the visible layout passes that row's
 * post to onPostSelected.
 */
package app.dashboard.adapters

import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.lormera.android.R
import app.lormera.android.network.models.postsData.PostsDataItem
import databinding.PostItemBinding
import images.ImageLoader
import utils.DateFormatter

class PostsAdapter(
    val context: Context,
    val grid: Boolean,
    val showDate: Boolean,
    val onPostSelected: (PostsDataItem) -> Unit
) : PagingDataAdapter<PostsDataItem, RecyclerView.ViewHolder>(PostDiffCallback) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a PostViewHolder.
        val postViewHolder = holder as PostViewHolder
        // getItem can return null, for example for a placeholder; then nothing is bound and the
        // holder keeps whatever it showed before.
        getItem(position)?.let { postData ->
            if (grid) {
                postViewHolder.binding.rlGrid.visibility = View.VISIBLE
                postViewHolder.binding.rlList.visibility = View.GONE
                // The title arrives as HTML; it is flattened to plain text, so markup like
                // <b>A&amp;B</b> shows as "A&B".
                val gridTitle = Html.fromHtml(postData.title.rendered, Html.FROM_HTML_MODE_LEGACY)
                postViewHolder.binding.tvGridPostDescription.text = gridTitle.toString()
                // Image choice: featured_image_src if it is non-empty, else source_url if it is
                // non-empty, else an empty path. For example, a null featured_image_src with a
                // non-empty source_url loads source_url.
                if (!postData.featured_image_src.isNullOrEmpty()) {
                    postData.featured_image_src?.let {
                        ImageLoader.load(context, it, postViewHolder.binding.ivGridPost, 0)
                    }
                } else if (!postData.source_url.isNullOrEmpty()) {
                    postData.source_url?.let {
                        ImageLoader.load(context, it, postViewHolder.binding.ivGridPost, 0)
                    }
                } else {
                    ImageLoader.load(context, "", postViewHolder.binding.ivGridPost, 0)
                }
                // If formatting the date throws, the date text is emptied, not left from the holder's
                // previous bind.
                try {
                    // The pattern gives the day without a leading zero, the short month name and a
                    // four-digit year.
                    val gridDate = DateFormatter.format(postData.date,"d MMM yyyy")
                    postViewHolder.binding.tvGridDate.text = gridDate
                } catch (e: Exception) {
                    e.printStackTrace()
                    postViewHolder.binding.tvGridDate.text = ""
                }
                // The listener goes only on rlGrid because rlList is hidden in this mode.
                postViewHolder.binding.rlGrid.setOnClickListener {
                    onPostSelected(postData)
                }
                // showDate only controls visibility, so the date text is still set even when it is
                // hidden.
                if (showDate) {
                    postViewHolder.binding.tvGridDate.visibility = View.VISIBLE
                } else {
                    postViewHolder.binding.tvGridDate.visibility = View.GONE
                }
            } else {
                // This branch mirrors the grid branch, filling the list views instead.
                postViewHolder.binding.rlGrid.visibility = View.GONE
                postViewHolder.binding.rlList.visibility = View.VISIBLE
                val listTitle = Html.fromHtml(postData.title.rendered, Html.FROM_HTML_MODE_LEGACY)
                postViewHolder.binding.tvListPostDescription.text = listTitle.toString()

                // As in the grid branch, the placeholder is loaded when both image fields are null
                // or empty, so a recycled holder does not keep its old image.
                if (!postData.featured_image_src.isNullOrEmpty()) {
                    postData.featured_image_src?.let {
                        ImageLoader.load(context, it, postViewHolder.binding.ivListPost, 0)
                    }
                } else if (!postData.source_url.isNullOrEmpty()) {
                    postData.source_url?.let {
                        ImageLoader.load(context, it, postViewHolder.binding.ivListPost, 0)
                    }
                } else {
                    ImageLoader.load(context, "", postViewHolder.binding.ivListPost, 0)
                }
                // As in the grid branch, a failed format clears the date text.
                try {
                    val listDate = DateFormatter.format(postData.date,"d MMM yyyy")
                    postViewHolder.binding.tvListDate.text = listDate
                } catch (e: Exception) {
                    e.printStackTrace()
                    postViewHolder.binding.tvListDate.text = ""
                }
                postViewHolder.binding.rlList.setOnClickListener {
                    onPostSelected(postData)
                }
                if (showDate) {
                    postViewHolder.binding.tvListDate.visibility = View.VISIBLE
                } else {
                    postViewHolder.binding.tvListDate.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Inflates the row and builds PostItemBinding by hand, looking up each required child in turn.
     * It throws if any lookup finds nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            ViewUtils.inflateView(
                parent, R.layout.layout_item_post,
                parent, false
            )
        // Bind the child views, reporting the first one that is missing
        var missingId = R.id.cv_grid_post
        // The two card views are only checked for presence and are not passed to the binding.
        if (ViewBindings.findChildViewById(view, R.id.cv_grid_post) as CardView? != null) {
            missingId = R.id.cv_list_post
            if (ViewBindings.findChildViewById(view, R.id.cv_list_post) as CardView? != null) {
                missingId = R.id.iv_grid_post
                val ivGridPost = ViewBindings.findChildViewById(view, R.id.iv_grid_post) as ImageView?
                if (ivGridPost != null) {
                    missingId = R.id.iv_list_post
                    val ivListPost = ViewBindings.findChildViewById(view, R.id.iv_list_post) as ImageView?
                    if (ivListPost != null) {
                        missingId = R.id.rl_grid
                        val rlGrid = ViewBindings.findChildViewById(view, R.id.rl_grid) as RelativeLayout?
                        if (rlGrid != null) {
                            missingId = R.id.rl_list
                            val rlList = ViewBindings.findChildViewById(view, R.id.rl_list) as RelativeLayout?
                            if (rlList != null) {
                                missingId = R.id.tv_grid_date
                                val tvGridDate = ViewBindings.findChildViewById(view, R.id.tv_grid_date) as TextView?
                                if (tvGridDate != null) {
                                    missingId = R.id.tv_grid_post_description
                                    val tvGridPostDescription =
                                        ViewBindings.findChildViewById(view, R.id.tv_grid_post_description) as TextView?
                                    if (tvGridPostDescription != null) {
                                        missingId = R.id.tv_list_date
                                        val tvListDate = ViewBindings.findChildViewById(view, R.id.tv_list_date) as TextView?
                                        if (tvListDate != null) {
                                            missingId = R.id.tv_list_post_description
                                            val tvListPostDescription =
                                                ViewBindings.findChildViewById(view, R.id.tv_list_post_description) as TextView?
                                            if (tvListPostDescription != null) {
                                                // The root of the inflated layout must be a
                                                // RelativeLayout; any other root type throws a
                                                // ClassCastException here.
                                                val binding = PostItemBinding(
                                                    view as RelativeLayout, ivGridPost, ivListPost, rlGrid, rlList,
                                                    tvGridDate, tvGridPostDescription, tvListDate, tvListPostDescription
                                                )
                                                return PostViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    object PostDiffCallback :
        DiffUtil.ItemCallback<PostsDataItem>() {
        override fun areItemsTheSame(
            oldItem: PostsDataItem,
            newItem: PostsDataItem
        ): Boolean {
            // Matching ids mean the same entry, even when its fields have changed.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: PostsDataItem,
            newItem: PostsDataItem
        ): Boolean {
            // Uses the equals of PostsDataItem, so the result depends on how that type defines
            // equality.
            return oldItem == newItem
        }
    }

    /**
     * Holds the binding, so onBindViewHolder reaches the child views without looking them up
     * again.
     */
    class PostViewHolder
        (
        val binding: PostItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
