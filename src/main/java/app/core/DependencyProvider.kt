/*
 * Builds one dependency per get call, choosing among eighteen branches by the index fixed at
 * construction. Most branches pass a presenter from the ViewModelFactoryImpl module plus the
 * component's context or config repository to a constructor. Each call runs that branch's
 * constructors again, so nothing is reused between calls here.
 */
package app.core

import address.search.CityListViewModel
import app.call.CallState
import app.call.ContactViewModel
import app.call.ProfileViewModel
import app.call.SettingsViewModel
import app.callcar.CallCarViewModel
import app.callcar.ConfigViewModel
import app.callcar.CouponViewModel
import app.callcar.OrderDetailViewModel
import app.callcar.SelectionHolder
import app.company.HomeViewModel
import app.coupon.OrderListViewModel
import app.coupon.UserDataViewModel
import app.login.LoginViewModel
import app.user.UserViewModel
import androidx.compose.runtime.mutableStateOf
import config.AppConfig
import mainscreen.MainUiViewModel
import privacy.Privacy
import app.data.sync.ConfigRepository
import dagger.internal.Provider

/**
 * 依赖提供器，用于在应用程序组件中提供依赖。
 *
 * @param container 应用程序组件实例
 * @param module 视图模型工厂实现实例
 * @param index 依赖的索引值
 */
class DependencyProvider<T>(
    val container: SingletonComponent,
    val module: ViewModelFactoryImpl,
    val index: Int
): Provider<T> {

    /**
     * T is erased, so this cast is unchecked: pairing an index with the wrong T does not fail
     * inside get, and the ClassCastException appears where the caller first uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Example: with index 7, get returns a LoginViewModel built from an API presenter and
        // container.configRepository; any index outside 0 to 17 throws AssertionError carrying
        // that index.
        return when (index) {
            // also hands the context to A2.h.k, then passes that same context object on whatever
            // A2.h.k returns.
            0 -> { CityListViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            1 -> { CallCarViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),ViewModelFactoryImpl.newUserContactPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            2 -> { ConfigViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            3 -> { ContactViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),ViewModelFactoryImpl.newUserContactPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            // The presenters and the A2.h.k call run for their effects only, since their results
            // are discarded; only the SelectionHolder is returned.
            4 -> {
                ViewModelFactoryImpl.newAppApiPresenter(module)
                ViewModelFactoryImpl.newUserContactPresenter(module)
                A2.h.k(container.appModule.context)
                SelectionHolder().apply {
                    selectedIndex = mutableStateOf(0)
                    selectedText = mutableStateOf("")
                } as T
            }
            5 -> { UserDataViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            // Same pattern as branch 4: the presenter is built and dropped, and only CallState is
            // returned.
            6 -> {
                ViewModelFactoryImpl.newAppApiPresenter(module)
                A2.h.k(container.appModule.context)
                CallState().apply {
                    isActive = mutableStateOf(false)
                    statusText = mutableStateOf("")
                } as T
            }
            // Branches 7 and 8 take the repository from container.configRepository.get(), cast to
            // ConfigRepository; a provider of another type there makes this cast throw.
            7 -> { LoginViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.configRepository.get() as ConfigRepository) as T }
            8 -> { HomeViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.configRepository.get() as ConfigRepository,container.appModule.context.also { A2.h.k(it) }) as T }
            9 -> { ProfileViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            10 -> { UserViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            11 -> { OrderDetailViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            12 -> { OrderListViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),ViewModelFactoryImpl.newUserContactPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            13 -> { CouponViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            14 -> { SettingsViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),ViewModelFactoryImpl.newUserContactPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            15 -> {
                ViewModelFactoryImpl.newAppApiPresenter(module)
                // The repository is fetched and discarded; Privacy copies the flag from AppConfig
                // at this moment, so a later change to AppConfig does not reach this instance.
                container.phpRepository.get()
                Privacy().apply {
                    privacyAccepted = mutableStateOf(AppConfig.getInstance().privacyPolicy)
                } as T
            }
            // Fully qualified because this is a different SettingsViewModel from the app.call one
            // returned for index 14.
            16 -> { address.search.SettingsViewModel(ViewModelFactoryImpl.newAppApiPresenter(module),container.appModule.context.also { A2.h.k(it) }) as T }
            // The only branch with no context: the presenter result is discarded and
            // MainUiViewModel is built without arguments.
            17 -> {
                ViewModelFactoryImpl.newAppApiPresenter(module)
                MainUiViewModel().apply {
                    currentIndex = mutableStateOf(0)
                    isVisible = mutableStateOf(false)
                } as T
            }
            else -> throw AssertionError(index)
        }
    }
}
