/*
 * Builds the app's object graph by hand. Each Provider field wraps a SwitchingProvider whose
 * integer id picks one construction branch, and DoubleCheck caches the first instance built, so
 * each binding is created once per component. Branches fetch their dependencies through the
 * parent's other provider fields, so one request builds its whole chain lazily. For example,
 * lsaServiceProvider pulls Retrofit (2), which pulls the OkHttp client (3), the interceptors (4,
 * 6), the context (5) and the ObjectMapper (7). Two network stacks (ids 2–3 and 10–11) are built
 * the same way except for base URL, and they share the interceptor and ObjectMapper instances.
 */
package app.di2

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.location.LocationManager
import app.helpers.LocationModule
import app.valmerel.DeviceController
import app.valmerel.IseoSdkManager
import auth.AuthFlowController
import auth.AuthManager
import com.calnolix.cornerstone.app.MainApplication
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.DoubleCheck
import javax.inject.Provider
import net.ApplicationModule
import network.ApiInterceptor
import network.ApiSettings
import network.ConnectivityInterceptor
import app.lsa.LsaService
import app.service.MyLsacsService
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import preferences.PreferencesManager
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import storage.CacheModule
import timber.log.Timber

/**
 * The four modules are stored in fields declared after the providers. No provider may be resolved
 * while the constructor runs, or case 5 would read applicationModule before it is set.
 */
class AppComponent constructor (
    holderModule: ApplicationContextModule,
    cacheModule: CacheModule,
    locationModule: LocationModule,
    my_application_module: ApplicationModule
) :  app.di2.ServiceEntryPointsBase() {
    /**
     * Kept so that nested builders can be handed the enclosing component explicitly.
     */
    @JvmField
    val self = this

    /**
     * A new builder is created on every call, and each one is bound to this same component
     * instance.
     */
    override fun retainedComponentBuilder(): RetainedComponentBuilder {
        return RetainedComponentBuilder(self)
    }

    /**
     * The first call builds the DebugTree, and later calls hand out that same cached tree.
     */
    override fun injectApplication(application: MainApplication) {
        application.loggingTree = loggingProvider.get()
    }

    /**
     * Every field pairs a SwitchingProvider id with DoubleCheck caching. The id must match the
     * branch that builds the field's declared type, because the cast in get() is unchecked.
     */
    @JvmField
    var loggingProvider: Provider<Timber.Tree> = DoubleCheck.provider(SwitchingProvider<Timber.Tree>(this, 0))

    @JvmField
    var contextProvider: Provider<Context> = DoubleCheck.provider(SwitchingProvider<Context>(this, 5))

    /**
     * A single instance that is shared by both OkHttp clients (cases 3 and 11).
     */
    @JvmField
    var connectivityInterceptorProvider: Provider<ConnectivityInterceptor> = DoubleCheck.provider(SwitchingProvider<ConnectivityInterceptor>(this, 4))

    @JvmField
    var apiInterceptorProvider: Provider<ApiInterceptor> = DoubleCheck.provider(SwitchingProvider<ApiInterceptor>(this, 6))

    /**
     * Used only by the lsaBaseUrl Retrofit (case 2). nowOkHttpClientProvider is a separate,
     * identically configured client.
     */
    @JvmField
    var okHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider<OkHttpClient>(this, 3))

    @JvmField
    var objectMapperProvider: Provider<ObjectMapper> = DoubleCheck.provider(SwitchingProvider<ObjectMapper>(this, 7))

    @JvmField
    var retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider<Retrofit>(this, 2))

    @JvmField
    var lsaServiceProvider: Provider<LsaService> = DoubleCheck.provider(SwitchingProvider<LsaService>(this, 1))

    /**
     * The declared type is AuthFlowController, but branch 8 builds an AuthManager from the
     * application context.
     */
    @JvmField
    var cacheServiceProvider: Provider<AuthFlowController> = DoubleCheck.provider(SwitchingProvider<AuthFlowController>(this, 8))

    @JvmField
    var nowOkHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider<OkHttpClient>(this, 11))

    @JvmField
    var nowRetrofitProvider: Provider<Retrofit> = DoubleCheck.provider(SwitchingProvider<Retrofit>(this, 10))

    @JvmField
    var myLsacsServiceProvider: Provider<MyLsacsService> = DoubleCheck.provider(SwitchingProvider<MyLsacsService>(this, 9))

    /**
     * Cached like the others, so every injection point gets the same PreferencesManager wrapping
     * one SharedPreferences file.
     */
    @JvmField
    var sharedPreferencesStoreProvider: Provider<PreferencesManager> = DoubleCheck.provider(SwitchingProvider<PreferencesManager>(this, 12))

    @JvmField
    var locationManagerProvider: Provider<LocationManager> = DoubleCheck.provider(SwitchingProvider<LocationManager>(this, 14))

    @JvmField
    var bluetoothManagerProvider: Provider<BluetoothManager> = DoubleCheck.provider(SwitchingProvider<BluetoothManager>(this, 15))

    /**
     * Branch 13 returns a DeviceController, which is built from the cached location and Bluetooth
     * system services.
     */
    @JvmField
    var locationRepositoryProvider: Provider<IseoSdkManager> = DoubleCheck.provider(SwitchingProvider<IseoSdkManager>(this, 13))

    @JvmField
    val moduleHolder: ApplicationModule = my_application_module

    @JvmField
    val applicationModule: ApplicationContextModule = holderModule

    @JvmField
    val cacheModule: CacheModule = cacheModule

    @JvmField
    val locationModule: LocationModule = locationModule

    // Builds the binding selected by id.
    class SwitchingProvider<T> constructor (
        @JvmField val parent: AppComponent,
        @JvmField val id: Int
    ) : Provider<T> {
        /**
         * Each call builds a fresh object. Reuse comes only from the DoubleCheck wrapper around
         * each SwitchingProvider, not from this method.
         */
        override fun get(): T {
            var result: Any
            when (id) {
                0 -> {
                    result = Timber.DebugTree()
                }
                1 -> {
                    // Retrofit generates an implementation of the LsaService interface that is
                    // bound to the lsaBaseUrl instance.
                    val retrofit = parent.retrofitProvider.get()
                    result = retrofit.create(LsaService::class.java)
                }
                2 -> {
                    val okHttpClient = parent.okHttpClientProvider.get()
                    val objectMapper = parent.objectMapperProvider.get()
                    val builder = Retrofit.Builder()
                    builder.client(okHttpClient)
                    // Retrofit.Builder.build() throws if no base URL was set, so this call must
                    // come before build().
                    builder.baseUrl(ApiSettings.lsaBaseUrl)
                    val converterFactory = JacksonConverterFactory.create(objectMapper)
                    builder.addConverterFactory(converterFactory)
                    result = builder.build()
                }
                3 -> {
                    val connectivityInterceptor = parent.connectivityInterceptorProvider.get()
                    val apiInterceptor = parent.apiInterceptorProvider.get()
                    val builder = OkHttpClient.Builder()
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // The level is BODY only when the FLAG_DEBUGGABLE bit is set in the app's
                    // flags. For example, flags with that bit set give a nonzero AND, so full
                    // request and response bodies are logged. Otherwise the result is 0 and
                    // nothing is logged.
                    loggingInterceptor.level = if ((parent.contextProvider.get().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    // Interceptors run in the order they are added. Logging is outermost, so it
                    // records the request before the connectivity and API interceptors act on it.
                    builder.addInterceptor(loggingInterceptor)
                    builder.addInterceptor(connectivityInterceptor)
                    builder.addInterceptor(apiInterceptor)
                    result = builder.build()
                }
                4 -> {
                    result = ConnectivityInterceptor(parent.contextProvider.get())
                }
                5 -> {
                    // Case 5 is the root of every context-dependent branch (4, 8, 12, 14, 15).
                    val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(parent.applicationModule)
                    if (application == null) {
                        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    }
                    result = application
                }
                6 -> {
                    result = ApiInterceptor()
                }
                7 -> {
                    // Serialization leaves out null properties, and deserialization ignores
                    // unknown JSON fields instead of failing. Both Retrofit instances use this
                    // mapper.
                    val objectMapper = ObjectMapper()
                    val inclusionMode = JsonInclude.Include.NON_NULL
                    // The same NON_NULL mode is passed for both the value and the content.
                    val inclusion = JsonInclude.Value.construct(inclusionMode, inclusionMode)
                    objectMapper.setDefaultPropertyInclusion(inclusion)
                    // Clear FAIL_ON_UNKNOWN_PROPERTIES; the config is copied only if its flags change
                    val feature = DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES
                    val config = objectMapper.deserializationConfig
                    // without() clears only the feature's bit; if it was already clear, the
                    // existing config is kept.
                    objectMapper.setConfig(config.without(feature))
                    result = objectMapper
                }
                8 -> {
                    // AuthManager satisfies the AuthFlowController binding.
                    result = AuthManager(parent.contextProvider.get())
                }
                9 -> {
                    val retrofit = parent.nowRetrofitProvider.get()
                    // Uses the second Retrofit, so MyLsacsService calls go to myLsacsBaseUrl
                    // rather than lsaBaseUrl.
                    result = retrofit.create(MyLsacsService::class.java)
                }
                10 -> {
                    val okHttpClient = parent.nowOkHttpClientProvider.get()
                    val objectMapper = parent.objectMapperProvider.get()
                    val builder = Retrofit.Builder()
                    builder.client(okHttpClient)
                    builder.baseUrl(ApiSettings.myLsacsBaseUrl)
                    val converterFactory = JacksonConverterFactory.create(objectMapper)
                    builder.addConverterFactory(converterFactory)
                    result = builder.build()
                }
                11 -> {
                    // These are the same cached interceptor instances that case 3 uses. Any state
                    // they hold is shared across both clients.
                    val connectivityInterceptor = parent.connectivityInterceptorProvider.get()
                    val apiInterceptor = parent.apiInterceptorProvider.get()
                    val builder = OkHttpClient.Builder()
                    val loggingInterceptor = HttpLoggingInterceptor()
                    // The same debuggable check as case 3. The two clients always log at the same
                    // level.
                    loggingInterceptor.level = if ((parent.contextProvider.get().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    builder.addInterceptor(loggingInterceptor)
                    builder.addInterceptor(connectivityInterceptor)
                    builder.addInterceptor(apiInterceptor)
                    result = builder.build()
                }
                12 -> {
                    val context = parent.contextProvider.get()
                    // For a package "com.example", the file is "com.example_preferences", the name
                    // Android uses for default shared preferences. Mode 0 is MODE_PRIVATE.
                    val sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", 0)
                    result = PreferencesManager(sharedPreferences)
                }
                13 -> {
                    // Resolves cases 14 and 15 first. A failure in either one stops the
                    // DeviceController from being built.
                    result = DeviceController(parent.locationManagerProvider.get(), parent.bluetoothManagerProvider.get())
                }
                14 -> {
                    val context = parent.contextProvider.get()
                    // "location" is the LOCATION_SERVICE key. The non-null cast throws if
                    // getSystemService returns null.
                    result = context.getSystemService("location") as LocationManager
                }
                15 -> {
                    val context = parent.contextProvider.get()
                    // "bluetooth" is the BLUETOOTH_SERVICE key. On a device where this returns
                    // null, the cast throws instead of yielding a manager.
                    result = context.getSystemService("bluetooth") as BluetoothManager
                }
                else -> {
                    // Reached for any id outside 0–15, which means a field was given an id that
                    // has no branch.
                    throw java.lang.AssertionError(id)
                }
            }
            // The unchecked cast always succeeds here because of erasure. A mismatched id and type
            // would only fail later, where the caller uses the value.
            return result as T
        }
    }
}
