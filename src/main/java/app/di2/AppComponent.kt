package app.di2

import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import app.helpers.AppContexts
import app.helpers.LocationModule
import cache.CacheService
import cache.CacheServiceImpl
import com.calnolix.cornerstone.app.MainApplication
import core.ApplicationHolderModule
import http.HttpClient
import httplogging.LogInterceptor
import inject.Provider
import json.JsonMapper
import json.ReadConfig
import json.ReadFeature
import jsonannotation.Inclusion
import app.valmerel.IseoSdkManager
import app.valmerel.DeviceController
import logging.Logger
import net.ApplicationModule
import network.ApiInterceptor
import network.ApiSettings
import network.ConnectivityInterceptor
import app.lsa.LsaService
import app.service.MyLsacsService
import prefs.PreferencesStore
import rest.RestClient
import restjson.JsonConverterFactory
import scoping.CachedProvider
import storage.CacheModule

class AppComponent constructor (
    holderModule: ApplicationHolderModule,
    cacheModule: CacheModule,
    locationModule: LocationModule,
    my_application_module: ApplicationModule
) :  app.di2.ServiceEntryPointsBase() {
    @JvmField
    val self = this

    /**
     * The subcomponent builder receives this component as its parent.
     */
    override fun getSubcomponentBuilder(): RetainedComponentBuilder {
        return RetainedComponentBuilder(self)
    }

    override fun injectApplication(application: MainApplication) {
        application.loggingTree = loggingProvider.get()
    }

    /**
     * Fields initialize in declaration order, and applicationModule is assigned only after every
     * provider. Providers read parent fields only inside get(), so no get() may run until the
     * constructor has finished.
     */
    @JvmField
    var loggingProvider: Provider<Logger.Tree> = CachedProvider.of(SwitchingProvider<Logger.Tree>(this, 0))

    @JvmField
    var contextProvider: Provider<Context> = CachedProvider.of(SwitchingProvider<Context>(this, 5))

    @JvmField
    var connectivityInterceptorProvider: Provider<ConnectivityInterceptor> = CachedProvider.of(SwitchingProvider<ConnectivityInterceptor>(this, 4))

    @JvmField
    var apiInterceptorProvider: Provider<ApiInterceptor> = CachedProvider.of(SwitchingProvider<ApiInterceptor>(this, 6))

    @JvmField
    var okHttpClientProvider: Provider<HttpClient> = CachedProvider.of(SwitchingProvider<HttpClient>(this, 3))

    @JvmField
    var objectMapperProvider: Provider<JsonMapper> = CachedProvider.of(SwitchingProvider<JsonMapper>(this, 7))

    @JvmField
    var retrofitProvider: Provider<RestClient> = CachedProvider.of(SwitchingProvider<RestClient>(this, 2))

    @JvmField
    var lsaServiceProvider: Provider<LsaService> = CachedProvider.of(SwitchingProvider<LsaService>(this, 1))

    @JvmField
    var cacheServiceProvider: Provider<CacheService> = CachedProvider.of(SwitchingProvider<CacheService>(this, 8))

    @JvmField
    var nowOkHttpClientProvider: Provider<HttpClient> = CachedProvider.of(SwitchingProvider<HttpClient>(this, 11))

    @JvmField
    var nowRetrofitProvider: Provider<RestClient> = CachedProvider.of(SwitchingProvider<RestClient>(this, 10))

    @JvmField
    var myLsacsServiceProvider: Provider<MyLsacsService> = CachedProvider.of(SwitchingProvider<MyLsacsService>(this, 9))

    @JvmField
    var sharedPreferencesStoreProvider: Provider<PreferencesStore> = CachedProvider.of(SwitchingProvider<PreferencesStore>(this, 12))

    @JvmField
    var locationManagerProvider: Provider<LocationManager> = CachedProvider.of(SwitchingProvider<LocationManager>(this, 14))

    @JvmField
    var bluetoothManagerProvider: Provider<BluetoothManager> = CachedProvider.of(SwitchingProvider<BluetoothManager>(this, 15))

    @JvmField
    var locationRepositoryProvider: Provider<IseoSdkManager> = CachedProvider.of(SwitchingProvider<IseoSdkManager>(this, 13))

    @JvmField
    val moduleHolder: ApplicationModule = my_application_module

    @JvmField
    val applicationModule: ApplicationHolderModule = holderModule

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
         * Ids must match the ones passed in the provider fields. Any id outside 0 to 15 throws
         * AssertionError. Ids 3 and 11 fetch ids 4, 6 and (through 4) 5. Ids 2 and 10 fetch id 7.
         */
        override fun get(): T {
            var result: Any
            when (id) {
                0 -> {
                    result = Logger.DebugTree()
                }
                1 -> {
                    val retrofit = parent.retrofitProvider.get()
                    result = retrofit.create(LsaService::class.java)
                }
                2 -> {
                    val okHttpClient = parent.okHttpClientProvider.get()
                    val objectMapper = parent.objectMapperProvider.get()
                    val builder = RestClient.Builder()
                    builder.client = okHttpClient
                    builder.baseUrl(ApiSettings.lsaBaseUrl)
                    val converterFactory = JsonConverterFactory(objectMapper)
                    builder.converterFactories.add(converterFactory)
                    result = builder.build()
                }
                3 -> {
                    val connectivityInterceptor = parent.connectivityInterceptorProvider.get()
                    val apiInterceptor = parent.apiInterceptorProvider.get()
                    val builder = HttpClient.Builder()
                    // Interceptors are added logging first, then connectivity, then api. Changing
                    // the order changes which ones the logger runs ahead of.
                    val loggingInterceptor = LogInterceptor(0)
                    loggingInterceptor.level = 4
                    builder.addInterceptor(loggingInterceptor)
                    builder.addInterceptor(connectivityInterceptor)
                    builder.addInterceptor(apiInterceptor)
                    result = HttpClient(builder)
                }
                4 -> {
                    result = ConnectivityInterceptor(parent.contextProvider.get())
                }
                5 -> {
                    // A null application is rejected here, so every binding built on id 5 gets a
                    // non-null Context.
                    val application = AppContexts.getApplication(parent.applicationModule.context)
                    if (application == null) {
                        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    }
                    result = application
                }
                6 -> {
                    result = ApiInterceptor()
                }
                7 -> {
                    val objectMapper = JsonMapper()
                    val inclusionMode = Inclusion.Mode.NON_NULL
                    // The same NON_NULL mode is passed for both of the first two arguments.
                    val inclusion = Inclusion.Value(inclusionMode, inclusionMode, null, null)
                    objectMapper.configOverrides.defaultInclusion = inclusion
                    // Clear FAIL_ON_UNKNOWN_PROPERTIES; the config is copied only if its flags change
                    val feature = ReadFeature.FAIL_ON_UNKNOWN_PROPERTIES
                    val config = objectMapper.readConfig
                    val flags = config.readFlags
                    // Clears only the feature's bits. For example, flags 0b1011 with mask 0b0010
                    // gives 0b1001. If the bit was already clear, newFlags equals flags and the
                    // existing config is kept.
                    val newFlags = flags and feature.mask.inv()
                    objectMapper.readConfig = if (newFlags != flags) ReadConfig(config, config.mapperFlags, newFlags, config.parserFlags, config.parserFlagMask, config.formatFlags, config.formatFlagMask) else config
                    result = objectMapper
                }
                8 -> {
                    result = CacheServiceImpl(parent.contextProvider.get())
                }
                9 -> {
                    val retrofit = parent.nowRetrofitProvider.get()
                    result = retrofit.create(MyLsacsService::class.java)
                }
                10 -> {
                    val okHttpClient = parent.nowOkHttpClientProvider.get()
                    val objectMapper = parent.objectMapperProvider.get()
                    val builder = RestClient.Builder()
                    builder.client = okHttpClient
                    // Differs from id 2 only in base URL and client. Both share the mapper from id
                    // 7.
                    builder.baseUrl(ApiSettings.myLsacsBaseUrl)
                    val converterFactory = JsonConverterFactory(objectMapper)
                    builder.converterFactories.add(converterFactory)
                    result = builder.build()
                }
                // Built the same way as id 3 but through its own provider, so it is a separate
                // HttpClient instance. It still gets the interceptor instances from ids 4 and 6.
                11 -> {
                    val connectivityInterceptor = parent.connectivityInterceptorProvider.get()
                    val apiInterceptor = parent.apiInterceptorProvider.get()
                    val builder = HttpClient.Builder()
                    val loggingInterceptor = LogInterceptor(0)
                    loggingInterceptor.level = 4
                    builder.addInterceptor(loggingInterceptor)
                    builder.addInterceptor(connectivityInterceptor)
                    builder.addInterceptor(apiInterceptor)
                    result = HttpClient(builder)
                }
                12 -> {
                    val context = parent.contextProvider.get()
                    // Mode 0 is Context.MODE_PRIVATE. The packageName plus "_preferences" name is
                    // the file Android uses for default shared preferences.
                    val sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", 0)
                    result = PreferencesStore(sharedPreferences)
                }
                13 -> {
                    // Building id 13 also builds ids 14 and 15, each through its own provider.
                    result = DeviceController(parent.locationManagerProvider.get(), parent.bluetoothManagerProvider.get())
                }
                14 -> {
                    val context = parent.contextProvider.get()
                    // The "as" cast to a non-null type throws if getSystemService returns null.
                    result = context.getSystemService("location") as LocationManager
                }
                15 -> {
                    val context = parent.contextProvider.get()
                    result = context.getSystemService("bluetooth") as BluetoothManager
                }
                else -> {
                    throw java.lang.AssertionError(id)
                }
            }
            // Unchecked cast: each field's type argument must match what its id builds. A mismatch
            // is not caught here and fails at the caller as a ClassCastException.
            return result as T
        }
    }
}
