/*
 * Builds the app's eighteen view models on demand. Each view model has a SwitchingProvider holding
 * a fixed id, getHiltViewModelMap exposes those providers keyed by fully qualified class name, and
 * a provider's get() switches on its id to construct the view model with new use cases. The use
 * cases draw services, cache, preferences and the location repository from the AppComponent's
 * providers, and each also gets its own ErrorResponseMapper from createApiClient. No provider
 * keeps what it builds, so every get() returns a new view model.
 */
package app.di2;

import androidx.lifecycle.ViewModel;

import com.calnolix.cornerstone.ui.access_points.AccessPointsViewModel;
import com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel;
import com.calnolix.cornerstone.ui.create_now.CreateNowViewModel;
import com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryViewModel;
import com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel;
import com.calnolix.cornerstone.ui.login.LoginViewModel;
import com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel;
import com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel;
import com.calnolix.cornerstone.ui.now_detail.FenroLixViewModel;
import com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationViewModel;
import com.calnolix.cornerstone.ui.redirect_uri_receiver.RedirectUriReceiverViewModel;
import com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusViewModel;
import com.calnolix.cornerstone.ui.site_details.SiteDetailViewModel;
import com.calnolix.cornerstone.ui.splash.SplashViewModel;
import com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel;

import java.util.Map;

import dagger.internal.MapBuilder;

import javax.inject.Provider;

import app.mapper.DateRangeMapper;
import app.mapper.DetailedItemMapper;
import app.mapper.ErrorResponseMapper;
import app.mapper.ErrorResponseMapperFactory;
import app.mapper.ErrorResponseMapperMembersInjector;
import app.mapper.IntItemListMapper;
import app.mapper.ItemListMapper;
import app.mapper.ItemMapper;
import app.mapper.NamedItemListMapper;
import app.mapper.NamedItemMapper;
import app.mapper.NamedListMapper;
import app.mapper.OwnerMapper;
import app.mapper.SiteMapper;
import app.mapper.SiteSummaryMapper;
import app.mapper.SiteVisitListMapper;
import app.mapper.UserMapper;
import app.mapper.WorkRequestMapper;

import app.cornerstone.usecase.AtlasUseCase;
import app.cornerstone.usecase.BookOffUseCase;
import app.cornerstone.usecase.BookingUseCase;
import app.cornerstone.usecase.BookingUseCase2;
import app.cornerstone.usecase.CheckRegistrationRequestStatusUseCase;
import app.cornerstone.usecase.CompanyAssignmentUseCase;
import app.cornerstone.usecase.CornerstoneNowUseCase;
import app.cornerstone.usecase.CornerstoneSiteListUseCase;
import app.cornerstone.usecase.GetAccessPointTypesUseCase;
import app.cornerstone.usecase.GetAccessTypesUseCase;
import app.cornerstone.usecase.GetFaultsUseCase;
import app.cornerstone.usecase.GetItemByKeyUseCase;
import app.cornerstone.usecase.GetItemByRefUseCase;
import app.cornerstone.usecase.GetUserRolesUseCase;
import usecase.IseoSdkUseCase;
import app.cornerstone.usecase.KeyLookupUseCase;
import app.cornerstone.usecase.LockAssignmentUseCase;
import app.cornerstone.usecase.LockInstallerUseCase;
import app.cornerstone.usecase.LockMigrationUseCase;
import app.cornerstone.usecase.LsaCompaniesUseCase;
import app.cornerstone.usecase.LsaWorkTypesUseCase;
import app.cornerstone.usecase.LsacsCylinderUseCase;
import app.cornerstone.usecase.GetNowsUseCase;
import app.cornerstone.usecase.MyLsacsUseCase;
import app.cornerstone.usecase.MyLsacsWorkTypesUseCase;
import app.cornerstone.usecase.NowIdAssignmentUseCase;
import app.cornerstone.usecase.ProfileUseCase;
import app.cornerstone.usecase.RequestVerificationCodeUseCase;
import app.cornerstone.usecase.SiteLocksUseCase;
import app.cornerstone.usecase.SiteNowUseCase;
import app.cornerstone.usecase.SiteRefUseCase;
import app.cornerstone.usecase.GetUserDetailsUseCase;
import app.cornerstone.usecase.VerifiedAccessPointUseCase;

import apierrors.ApiErrorDispatcher;
import apierrors.CornerstoneErrorGenerator;
import apierrors.FederationErrorGenerator;
import apierrors.LockInstallerErrorGenerator;
import apierrors.MyLsacsErrorGenerator;

/**
 * Holds one provider per view model plus the AppComponent that all of them draw from.
 */
public final class ViewModelComponentImpl extends ViewModelFactoriesBase {
  /**
   * Source of the service, cache, preference, location and object-mapper providers used by each
   * use case built here.
   */
  public final AppComponent singletonComponent;

  /**
   * The id each provider is given in the constructor selects its branch in
   * SwitchingProvider.get().
   */
  public SwitchingProvider<AccessPointsViewModel> accessPointsViewModelProvider;

  public SwitchingProvider<EvmeVikViewModel> evmeVikViewModelProvider;

  public SwitchingProvider<CreateNowSummaryViewModel> createNowSummaryViewModelProvider;

  public SwitchingProvider<CreateNowViewModel> createNowViewModelProvider;

  public SwitchingProvider<EditUserDetailsViewModel> editUserDetailsViewModelProvider;

  public SwitchingProvider<LockOperationViewModel> lockOperationViewModelProvider;

  public SwitchingProvider<ZalmeRioViewModel> zalmeRioViewModelProvider;

  public SwitchingProvider<LoginViewModel> loginViewModelProvider;

  public SwitchingProvider<AlbeRexViewModel> albeRexViewModelProvider;

  public SwitchingProvider<FenroLixViewModel> fenroLixViewModelProvider;

  public SwitchingProvider<PhoneVerificationViewModel> phoneVerificationViewModelProvider;

  public SwitchingProvider<RedirectUriReceiverViewModel> redirectUriReceiverViewModelProvider;

  public SwitchingProvider<RegistrationRequestStatusViewModel> registrationRequestStatusViewModelProvider;

  public SwitchingProvider<RegistrationRequestViewModel> registrationRequestViewModelProvider;

  public SwitchingProvider<SiteDetailViewModel> siteDetailViewModelProvider;

  public SwitchingProvider<SplashViewModel> splashViewModelProvider;

  public SwitchingProvider<ValidateKeyViewModel> validateKeyViewModelProvider;

  public SwitchingProvider<WorkInProgressViewModel> workInProgressViewModelProvider;

  /**
   * Each provider receives the same AppComponent and this instance, plus an id from 0 to 17 that
   * must equal the case number that builds its view model; adding a view model needs a new field,
   * id 18, a matching case and a map entry.
   */
  public ViewModelComponentImpl(AppComponent singletonComponent,
      ViewModelContext viewModelContextImpl) {
    this.singletonComponent = singletonComponent;
    accessPointsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 0);
    evmeVikViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 1);
    createNowSummaryViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 2);
    createNowViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 3);
    editUserDetailsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 4);
    lockOperationViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 5);
    zalmeRioViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 6);
    loginViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 7);
    albeRexViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 8);
    fenroLixViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 9);
    phoneVerificationViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 10);
    redirectUriReceiverViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 11);
    registrationRequestStatusViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 12);
    registrationRequestViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 13);
    siteDetailViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 14);
    splashViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 15);
    validateKeyViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 16);
    workInProgressViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 17);
  }

  // Maps each view model class name to the provider that builds it.
  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // The builder is sized for the eighteen entries below, and the keys are fully qualified class
    // names, so after a view model is renamed or moved, a lookup under its new name finds nothing
    // until its key is updated.
    MapBuilder store = MapBuilder.newMapBuilder(18);
    store.put("com.calnolix.cornerstone.ui.access_points.AccessPointsViewModel", accessPointsViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel", evmeVikViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryViewModel", createNowSummaryViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.create_now.CreateNowViewModel", createNowViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel", editUserDetailsViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel", lockOperationViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel", zalmeRioViewModelProvider);
    // For example, this key leads to the provider with id 7, whose get() builds LoginViewModel
    // from the cache service, an AtlasUseCase and the shared-preferences store.
    store.put("com.calnolix.cornerstone.ui.login.LoginViewModel", loginViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel", albeRexViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.now_detail.FenroLixViewModel", fenroLixViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationViewModel", phoneVerificationViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.redirect_uri_receiver.RedirectUriReceiverViewModel", redirectUriReceiverViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusViewModel", registrationRequestStatusViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel", registrationRequestViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.site_details.SiteDetailViewModel", siteDetailViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.splash.SplashViewModel", splashViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel", validateKeyViewModelProvider);
    store.put("com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel", workInProgressViewModelProvider);
    // The map the caller gets cannot be modified. The raw builder drops the element types, so
    // every value put into the store must really be a Provider for a ViewModel.
    return store.build();
  }

  /**
   * A single Provider class covers all eighteen view models, told apart only by id; for the
   * providers made in this file, singletonComponent is the same object as
   * viewModelComponent.singletonComponent.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent singletonComponent;

    public final ViewModelComponentImpl viewModelComponent;

    /**
     * Chooses the switch branch in get() and is fixed at construction.
     */
    public final int id;

    public SwitchingProvider(AppComponent singletonComponent,
        ViewModelComponentImpl viewModelComponent, int id) {
      this.singletonComponent = singletonComponent;
      this.viewModelComponent = viewModelComponent;
      this.id = id;
    }

    /**
     * Each call constructs a new view model and new use cases, so two calls with the same id
     * return distinct objects. The unchecked cast holds only while each id matches the type T its
     * provider was declared with, which the ViewModelComponentImpl constructor arranges.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // AccessPointsViewModel
        // Most use cases here take the service, the cache service, an optional mapper and an error
        // mapper from createApiClient, in that order, and each get() makes new mapper and
        // error-mapper objects.
        return (T) new AccessPointsViewModel(new SiteLocksUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new ItemListMapper(), viewModelComponent.createApiClient()));

        case 1: // EvmeVikViewModel
        // Two use cases mean two createApiClient() calls and two separate error mappers for this
        // one view model.
        return (T) new EvmeVikViewModel(new GetAccessPointTypesUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new IntItemListMapper(), viewModelComponent.createApiClient()), new BookingUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new ItemMapper(), viewModelComponent.createApiClient()));

        case 2: // CreateNowSummaryViewModel
        // nowSummaryUseCase supplies a MyLsacsUseCase backed by myLsacsServiceProvider rather than
        // lsaServiceProvider.
        return (T) new CreateNowSummaryViewModel(nowSummaryUseCase(viewModelComponent));

        case 3: // CreateNowViewModel
        // The constructor takes eight use cases in this exact order, and each builds its own error
        // mapper, so one call runs createApiClient eight times.
        return (T) new CreateNowViewModel(userUseCase(viewModelComponent), new LsaWorkTypesUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new NamedItemMapper(), viewModelComponent.createApiClient()), new GetFaultsUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new NamedListMapper(), viewModelComponent.createApiClient()), new CornerstoneSiteListUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new SiteMapper(), viewModelComponent.createApiClient()), new SiteRefUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new DateRangeMapper(), viewModelComponent.createApiClient()), new GetAccessTypesUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new NamedItemListMapper(), viewModelComponent.createApiClient()), userDetailsUseCase(viewModelComponent), fenroLixUseCase(viewModelComponent));

        case 4: // EditUserDetailsViewModel
        // Shares four helper factories with case 13, but each case calls them afresh, so the two
        // view models never hold the same use-case instances.
        return (T) new EditUserDetailsViewModel(singletonComponent.cacheServiceProvider.get(), userStatusUseCase(viewModelComponent), lockUseCase(viewModelComponent), userUseCase(viewModelComponent), userDetailsUseCase(viewModelComponent), nowSummaryUseCase(viewModelComponent), singletonComponent.sharedPreferencesStoreProvider.get());

        case 5: // LockOperationViewModel
        // LockInstallerUseCase and BookingUseCase2 each get their own new DetailedItemMapper, and
        // IseoSdkUseCase needs only the location repository.
        return (T) new LockOperationViewModel(new LockInstallerUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new DetailedItemMapper(), viewModelComponent.createApiClient()), new BookingUseCase2(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new DetailedItemMapper(), viewModelComponent.createApiClient()), new LockAssignmentUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), new LockMigrationUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), new IseoSdkUseCase(singletonComponent.locationRepositoryProvider.get()), loginUseCase(viewModelComponent), singletonComponent.sharedPreferencesStoreProvider.get());

        case 6: // ZalmeRioViewModel
        // phoneUseCase yields a ProfileUseCase, and albeRexUseCase yields a
        // CheckRegistrationRequestStatusUseCase backed by myLsacsServiceProvider.
        return (T) new ZalmeRioViewModel(singletonComponent.cacheServiceProvider.get(), userDetailsUseCase(viewModelComponent), phoneUseCase(viewModelComponent), albeRexUseCase(viewModelComponent), singletonComponent.sharedPreferencesStoreProvider.get());

        case 7: // LoginViewModel
        return (T) new LoginViewModel(singletonComponent.cacheServiceProvider.get(), loginUseCase(viewModelComponent), singletonComponent.sharedPreferencesStoreProvider.get());

        case 8: // AlbeRexViewModel
        // NowIdAssignmentUseCase takes no mapper, while GetNowsUseCase maps with a
        // SiteVisitListMapper.
        return (T) new AlbeRexViewModel(singletonComponent.cacheServiceProvider.get(), new GetNowsUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new SiteVisitListMapper(), viewModelComponent.createApiClient()), new NowIdAssignmentUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()));

        case 9: // FenroLixViewModel
        // fenroLixUseCase is also called by case 3, but each call produces a separate
        // GetItemByRefUseCase.
        return (T) new FenroLixViewModel(fenroLixUseCase(viewModelComponent), new CornerstoneNowUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()));

        case 10: // PhoneVerificationViewModel
        // VerifiedAccessPointUseCase and RequestVerificationCodeUseCase take no mapper, only the
        // service, the cache and an error mapper.
        return (T) new PhoneVerificationViewModel(singletonComponent.cacheServiceProvider.get(), new VerifiedAccessPointUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), new RequestVerificationCodeUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), phoneUseCase(viewModelComponent), singletonComponent.sharedPreferencesStoreProvider.get());

        case 11: // RedirectUriReceiverViewModel
        // Needs only the cache service, so no error mapper is built for this branch.
        return (T) new RedirectUriReceiverViewModel(singletonComponent.cacheServiceProvider.get());

        case 12: // RegistrationRequestStatusViewModel
        // Takes the use case before the cache service, unlike the other constructors here that
        // take the cache service, all of which put it first.
        return (T) new RegistrationRequestStatusViewModel(albeRexUseCase(viewModelComponent), singletonComponent.cacheServiceProvider.get(), singletonComponent.sharedPreferencesStoreProvider.get());

        case 13: // RegistrationRequestViewModel
        // MyLsacsWorkTypesUseCase and LsacsCylinderUseCase read from myLsacsServiceProvider, as
        // nowSummaryUseCase does, while the other use cases use lsaServiceProvider.
        return (T) new RegistrationRequestViewModel(singletonComponent.cacheServiceProvider.get(), userStatusUseCase(viewModelComponent), lockUseCase(viewModelComponent), userUseCase(viewModelComponent), new MyLsacsWorkTypesUseCase(singletonComponent.myLsacsServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), nowSummaryUseCase(viewModelComponent), new LsacsCylinderUseCase(singletonComponent.myLsacsServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), singletonComponent.sharedPreferencesStoreProvider.get());

        case 14: // SiteDetailViewModel
        // SiteDetailViewModel and SplashViewModel (case 15) take no arguments, so these branches
        // touch none of the AppComponent providers.
        return (T) new SiteDetailViewModel();

        case 15: // SplashViewModel
        return (T) new SplashViewModel();

        case 16: // ValidateKeyViewModel
        // The GetItemByKeyUseCase constructor lists the OwnerMapper before the cache service, the
        // reverse of the other mapped use cases here, and this IseoSdkUseCase is separate from the
        // one case 5 builds.
        return (T) new ValidateKeyViewModel(new IseoSdkUseCase(singletonComponent.locationRepositoryProvider.get()), loginUseCase(viewModelComponent), new KeyLookupUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), new GetItemByKeyUseCase(singletonComponent.lsaServiceProvider.get(), new OwnerMapper(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()), new SiteNowUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), new SiteSummaryMapper(), viewModelComponent.createApiClient()), singletonComponent.sharedPreferencesStoreProvider.get());

        case 17: // WorkInProgressViewModel
        // The preferences store comes second here, before the use cases, and BookOffUseCase takes
        // no mapper.
        return (T) new WorkInProgressViewModel(singletonComponent.cacheServiceProvider.get(), singletonComponent.sharedPreferencesStoreProvider.get(), phoneUseCase(viewModelComponent), new BookOffUseCase(singletonComponent.lsaServiceProvider.get(), singletonComponent.cacheServiceProvider.get(), viewModelComponent.createApiClient()));

        // An id outside 0 to 17 fails here, when get() is called, not when the provider is
        // created.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Each helper builds one new use case per call from the AppComponent's providers and a new
   * createApiClient() result, and each is called by at least two branches of get(); this one
   * returns a MyLsacsUseCase and serves cases 2, 4 and 13.
   */
  public static MyLsacsUseCase nowSummaryUseCase(ViewModelComponentImpl component) {
    return new MyLsacsUseCase(component.singletonComponent.myLsacsServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), component.createApiClient());
  }

  /**
   * Returns a CompanyAssignmentUseCase and serves cases 3, 4 and 13.
   */
  public static CompanyAssignmentUseCase userUseCase(ViewModelComponentImpl component) {
    return new CompanyAssignmentUseCase(component.singletonComponent.lsaServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), component.createApiClient());
  }

  /**
   * Returns a GetUserDetailsUseCase with a new UserMapper and serves cases 3, 4 and 6.
   */
  public static GetUserDetailsUseCase userDetailsUseCase(ViewModelComponentImpl component) {
    return new GetUserDetailsUseCase(component.singletonComponent.lsaServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), new UserMapper(), component.createApiClient());
  }

  /**
   * Returns a GetItemByRefUseCase that maps with a SiteMapper and serves cases 3 and 9.
   */
  public static GetItemByRefUseCase fenroLixUseCase(ViewModelComponentImpl component) {
    return new GetItemByRefUseCase(component.singletonComponent.lsaServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), new SiteMapper(), component.createApiClient());
  }

  /**
   * Returns a GetUserRolesUseCase and serves cases 4 and 13.
   */
  public static GetUserRolesUseCase userStatusUseCase(ViewModelComponentImpl component) {
    return new GetUserRolesUseCase(component.singletonComponent.lsaServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), component.createApiClient());
  }

  /**
   * Returns an LsaCompaniesUseCase and serves cases 4 and 13.
   */
  public static LsaCompaniesUseCase lockUseCase(ViewModelComponentImpl component) {
    return new LsaCompaniesUseCase(component.singletonComponent.lsaServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), component.createApiClient());
  }

  /**
   * Returns an AtlasUseCase built from only the lsa service and an error mapper, with no cache
   * service, and serves cases 5, 7 and 16.
   */
  public static AtlasUseCase loginUseCase(ViewModelComponentImpl component) {
    return new AtlasUseCase(component.singletonComponent.lsaServiceProvider.get(), component.createApiClient());
  }

  /**
   * Returns a ProfileUseCase that maps with a SiteSummaryMapper and serves cases 6, 10 and 17.
   */
  public static ProfileUseCase phoneUseCase(ViewModelComponentImpl component) {
    return new ProfileUseCase(component.singletonComponent.lsaServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), new SiteSummaryMapper(), component.createApiClient());
  }

  /**
   * Returns a CheckRegistrationRequestStatusUseCase on myLsacsServiceProvider with a
   * WorkRequestMapper and serves cases 6 and 12.
   */
  public static CheckRegistrationRequestStatusUseCase albeRexUseCase(ViewModelComponentImpl component) {
    return new CheckRegistrationRequestStatusUseCase(component.singletonComponent.myLsacsServiceProvider.get(), component.singletonComponent.cacheServiceProvider.get(), new WorkRequestMapper(), component.createApiClient());
  }

  /**
   * Builds a new ErrorResponseMapper on every call, so no two use cases share one.
   */
  public final ErrorResponseMapper createApiClient() {
    // The dispatcher gets four newly created generators, and newInstance receives only that
    // dispatcher.
    ErrorResponseMapper errorResponseMapper = ErrorResponseMapperFactory.newInstance(new ApiErrorDispatcher(new FederationErrorGenerator(), new CornerstoneErrorGenerator(), new LockInstallerErrorGenerator(), new MyLsacsErrorGenerator()));
    // The object mapper is supplied in a separate step after construction, so returning before
    // this line would hand out a mapper on which injectObjectMapper was never called.
    ErrorResponseMapperMembersInjector.injectObjectMapper(errorResponseMapper, singletonComponent.objectMapperProvider.get());
    return errorResponseMapper;
  }
}
