/*
 * Binds a fixed list of blog Value items into banner rows. Each row loads its featured image
 * through Coil, and AspectRatioImageListener resizes the view once the load succeeds. The row then
 * shows the HTML-decoded title and a formatted date, and taps go through BlogRewardsClick to
 * onBlogSelected.
 */
package app.dashboard.adapters

import android.text.Html
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.Value
import coil.load
import databinding.BlogBannerItemBinding
import utils.DateFormatter

class BlogBannerAdapter(
    val blogs: List<Value>,
    private val onBlogSelected: (Value) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return blogs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BlogViewHolder; another view
        // type would throw ClassCastException here.
        with(holder as BlogViewHolder) {
            val value = blogs[position]
            binding.ivBlog.load(value.featured_image_src) {
                placeholder(R.drawable.img_placeholder)
                // this@with is the holder, so the listener sizes this row's own image view.
                listener(AspectRatioImageListener(this@with))
                placeholder(R.drawable.img_placeholder)
            }
            // The title arrives as HTML, so entities are decoded and tags dropped; a null title
            // gives empty text.
            binding.tvBlogTitle.text = Html.fromHtml(value.title.rendered.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
            binding.tvBlogDate.text = DateFormatter.formatDate(value.date, "d MMM yyyy")
            binding.layout.setOnClickListener(BlogRewardsClick(0, onBlogSelected, value))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            BlogBannerItemBinding.bind(
                ViewUtils.inflateView(
                    parent,
                    R.layout.layout_item_blog_banner,
                    parent,
                    false
                )
            )
        return BlogViewHolder(binding)
    }

    class BlogViewHolder(val binding: BlogBannerItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
