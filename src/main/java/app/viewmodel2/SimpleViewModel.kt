/*
 * Declares only a private LiveData that holds three nullable strings.
 */
package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SimpleViewModel: ViewModel() {

    private val _state = MutableLiveData<Triple<String?, String?, String?>>()

}
