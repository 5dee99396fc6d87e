package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.lormera.android.network.models.checkoutFields.CheckoutFieldData
import app.lormera.android.network.models.countries.CountryDataItem
import app.lormera.android.network.models.countries.State
import resource.Resource
import app.lormera.repository.FieldEditorRepository

class FieldEditorViewModel(
    val repository: FieldEditorRepository
) :
    ViewModel() {

    val checkoutFields = MutableLiveData<Resource<CheckoutFieldData>>()
    /**
     * Pairs the country list with the selected country's name; getStates checks initialization
     * first.
     */
    lateinit var countryData: Pair<List<CountryDataItem>, String>

    val states = MutableLiveData<ArrayList<State>>()


    /**
     * Returns null states when no country matches, and an empty name when countryData is unset.
     */
    fun getStates(): Pair<ArrayList<State>?, String> {
        return if (this::countryData.isInitialized) {
            var country = countryData.second
            val listCountries = countryData.first.filter { item ->
                item.name == country
            }
            if (listCountries.isNotEmpty()) {
                // Cast fails if states is not actually an ArrayList.
                Pair(listCountries.first().states as ArrayList<State>, country)
            } else {
                Pair(null, country)
            }
        } else {
            Pair(null, "")
        }
    }

    /** The country countryData names, or an empty one (no code, no states) when none matches. */
    fun getSelectedCountry(): CountryDataItem =
        if (this::countryData.isInitialized) countryData.first.firstOrNull { it.name == countryData.second } ?: CountryDataItem()
        else CountryDataItem()

    /** Fetches the store's checkout fields at url into checkoutFields. */
    fun loadCheckoutFields(url: String) {
        viewModelScope.launch { customFields(this@FieldEditorViewModel, url) }
    }
}
