/*
 * Holds the app-link configuration state for a screen. AppLinksResultObserver turns stream results
 * into either a UI model on linkLiveData or a true flag on errorLiveData, and
 * AppLinksErrorObserver posts true to errorLiveData for anything it receives. Anything added to
 * disposables is disposed when the view model is cleared.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import com.e_i.bad.domainlayer.applinks.models.AppLinksConfigurationModel

class AppLinksViewModel(val config: ApiHolder = ApiHolder()) : ViewModel() {
    val disposables = CompositeDisposable()
    val linkLiveData = MutableLiveData<AppLinkConfigurationUiModel>()
    val errorLiveData = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Loading results and unknown result types are ignored. A success carrying an
     * AppLinksConfigurationModel is copied field by field into the UI model, while a success with
     * any other payload, or a failure, posts true to errorLiveData. postValue lets accept run off
     * the main thread.
     */
    class AppLinksResultObserver<T>(private val viewModel: AppLinksViewModel) : Consumer<T> {
        override fun accept(result: T) = when (result) {
            is LoadingResult -> Unit
            is SuccessResponse -> when (val response = result.response) {
                is AppLinksConfigurationModel -> viewModel.linkLiveData.postValue(
                    response.run {
                        AppLinkConfigurationUiModel(
                            destinationLink,
                            needReinforcedAuthentication,
                            isReadOnlyAuthentication,
                            shouldInvalidateSessions,
                            shouldUseOpenedSession
                        )
                    })

                else -> viewModel.errorLiveData.postValue(true)
            }
            is FailedResult -> {
                result.throwable
                viewModel.errorLiveData.postValue(true)
            }
            else -> Unit
        }
    }

    /**
     * Posts true for any value, whatever its type.
     */
    class AppLinksErrorObserver<T>(private val viewModel: AppLinksViewModel) : Consumer<T> {
        override fun accept(t: T) = viewModel.errorLiveData.postValue(true)
    }
}
