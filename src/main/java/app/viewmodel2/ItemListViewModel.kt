/*
 * Holds shared list state with no logic of its own: plain item and selection lists, plus LiveData
 * for item updates, coupon triples and ratings per product.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lormera.android.models.PageItem

class ItemListViewModel : ViewModel() {

    val items = arrayListOf<PageItem>()
    val selectedItems = arrayListOf<PageItem>()
    val itemsState = MutableLiveData<List<PageItem>>()
    val couponResult = MutableLiveData<Triple<String, String, Boolean>>()
    val ratingsByProduct = MutableLiveData<Pair<String, List<PageItem>>>()

}
