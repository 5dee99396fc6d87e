package app.lormera.address

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import base.BaseFragment
import base.BaseRepository

/**
 * The blog's post list, as the home screen's blog see-all opens it (BlogDashboardClick: postTitle).
 * Written here at its smallest, showing its title; the content issue completes it.
 */
class BlogPostFragment : BaseFragment<BlogPostFragment.Model, ViewBinding, BlogPostFragment.Repository>() {
    class Model : ViewModel()

    class Repository : BaseRepository()

    override fun getViewModelClass() = Model::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val title = TextView(inflater.context).apply { text = arguments?.getString("postTitle") }
        return ViewBinding { title }
    }

    override fun createRepository() = Repository()

    override fun getApplicationInstance(): Application = requireActivity().application
}
