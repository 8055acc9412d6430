/*
 * Acts as the per-activity injector and as the source of the default ViewModel factory. Screens
 * cast generatedComponent() to their entry-point interface and call the matching method here,
 * which assigns new adapters to the activity's fields. The Hilt default factory gets KEYS and a
 * ViewModelCBuilder through getHiltInternalFactoryFactory.
 */
package app.di2;

import app.accesspoints.AccessPointListAdapter;
import app.workinprogress.OperationAdapter;
import app.workinprogress.WorkInProgressAdapter;

import com.calnolix.cornerstone.ui.access_points.AccessPointsActivity;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;
import app.alberex.ui.NowListAdapter;
import com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.SetBuilder;

import java.util.Set;

/**
 * The component of one activity. Only the work-in-progress and access-points screens have fields
 * to inject; the other screens' entry points do nothing.
 */
public final class ActivityCImpl extends EntryPointsBase {
  /**
   * The names of the ViewModels the Hilt factory builds; they equal the keys of
   * ViewModelComponentImpl.getHiltViewModelMap().
   */
  public static final Set<String> KEYS = SetBuilder.<String>newSetBuilder(18)
      .add("com.calnolix.cornerstone.ui.access_points.AccessPointsViewModel")
      .add("com.calnolix.cornerstone.ui.create_access_point.EvmeVikViewModel")
      .add("com.calnolix.cornerstone.ui.create_now_summary.CreateNowSummaryViewModel")
      .add("com.calnolix.cornerstone.ui.create_now.CreateNowViewModel")
      .add("com.calnolix.cornerstone.ui.edit_user_details.EditUserDetailsViewModel")
      .add("com.calnolix.cornerstone.ui.lock_operation.LockOperationViewModel")
      .add("com.calnolix.cornerstone.ui.login_aux.ZalmeRioViewModel")
      .add("com.calnolix.cornerstone.ui.login.LoginViewModel")
      .add("com.calnolix.cornerstone.ui.my_now.AlbeRexViewModel")
      .add("com.calnolix.cornerstone.ui.now_detail.FenroLixViewModel")
      .add("com.calnolix.cornerstone.ui.phone_verification.PhoneVerificationViewModel")
      .add("com.calnolix.cornerstone.ui.redirect_uri_receiver.RedirectUriReceiverViewModel")
      .add("com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusViewModel")
      .add("com.calnolix.cornerstone.ui.registration_request.RegistrationRequestViewModel")
      .add("com.calnolix.cornerstone.ui.site_details.SiteDetailViewModel")
      .add("com.calnolix.cornerstone.ui.splash.SplashViewModel")
      .add("com.calnolix.cornerstone.ui.validate_key.ValidateKeyViewModel")
      .add("com.calnolix.cornerstone.ui.work_in_progress.WorkInProgressViewModel")
      .build();

  /**
   * Handed to every ViewModelCBuilder this component creates, so each ViewModel component shares
   * the application-wide parent.
   */
  public final AppComponent singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  /**
   * Both parents come from ActivityCBuilder.build().
   */
  public ActivityCImpl(AppComponent singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // A new ViewModelCBuilder is made on each call. KEYS tells the Hilt factory which ViewModel
    // classes it builds through a ViewModel component.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(KEYS,
        new ViewModelCBuilder(singletonComponent));
  }

  @Override
  public void injectInto(WorkInProgressActivity activity) {
    // New adapters are made on each call, so two instances of the screen never share one.
    activity.lockOperationAdapter = new OperationAdapter();
    activity.workInProgressAdapter = new WorkInProgressAdapter();
  }

  @Override
  public void injectAccessPointsActivity(AccessPointsActivity activity) {
    // Reached from AccessPointsInjector at most once per activity, because its injected flag
    // guards the call.
    activity.accessPointsAdapter = new AccessPointListAdapter();
  }

  @Override
  public void onInjected(AlbeRexActivity activity) {
    // AlbeRexActivity also gets a new NowListAdapter on each call.
    activity.albeRexAdapter = new NowListAdapter();
  }

  /**
   * This method and the five below have empty bodies, so a screen that reaches them returns with
   * no field set.
   */
  @Override
  public void inject() {
  }

  @Override
  public void initialize() {
  }

  @Override
  public void refresh() {
  }

  @Override
  public void injectLockOperationActivity() {
  }

  @Override
  public void onReady() {
  }

  @Override
  public void performInjection() {
  }
}
