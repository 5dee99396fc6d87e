/*
 * Shows the product's images full size in a pager whose pages are plain ImageViews loaded with
 * Coil. The image list and the starting index come from the activity-scoped
 * ProductDetailsViewModel. The product screen therefore fills imageModelLiveData, and this screen
 * only reads it. The title bar's back button goes through the base fragment's left-button
 * handling.
 */
package app.lormera.address

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.lormera.android.R
import app.lormera.android.network.models.asyncDashboard.Image
import app.viewmodel2.ProductDetailsViewModel
import app.viewmodel2.SimpleViewModel
import base.BaseFragment
import base.BaseRepository
import callbacks.BaseFragmentCallbacks
import coil.load
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import databinding.FragmentImageGalleryBinding

/**
 * The product's photos full size, opened at the one tapped (ProductDetailsViewModel.imageModelLiveData).
 */
class ImageGalleryFragment : BaseFragment<SimpleViewModel, FragmentImageGalleryBinding, BaseRepository>(),
    BaseFragmentCallbacks {
    /**
     * activityViewModels returns the same instance the product screen holds. A view model scoped
     * to this fragment would start with no images.
     */
    private val detailsViewModel: ProductDetailsViewModel by activityViewModels()

    override fun getViewModelClass() = SimpleViewModel::class.java
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentImageGalleryBinding.inflate(inflater, container, false)
    /**
     * This screen makes no network calls, so an empty anonymous repository only fills
     * BaseFragment's type parameter.
     */
    override fun createRepository(): BaseRepository = object : BaseRepository() {}
    override fun getApplicationInstance(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setTitleBarListener(this)
        // Each emission replaces the adapter and jumps to selectedImage without animation. For
        // example, selectedImage 2 opens on the third photo. ViewPager2 clamps an index outside
        // the list to the nearest page.
        detailsViewModel.imageModelLiveData.observe(viewLifecycleOwner) { model ->
            binding.viewPager.adapter = GalleryAdapter(model.imagesList)
            binding.viewPager.setCurrentItem(model.selectedImage, false)
        }
    }

    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton?) {
        // A null button type returns without doing anything.
        setTitleBarLeftButton(buttonType ?: return, this)
    }

    private class GalleryAdapter(private val images: List<Image>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = images.size

        /**
         * Each page is built in code. ViewPager2 requires pages that fill the pager, hence
         * MATCH_PARENT in both directions.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        /**
         * The cast holds because onCreateViewHolder only creates ImageView pages. The placeholder
         * drawable shows while Coil loads the image's src.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).load(images[position].src) { placeholder(R.drawable.img_placeholder) }
        }
    }
}
