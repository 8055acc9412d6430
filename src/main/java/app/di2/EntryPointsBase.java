/*
 * Gathers the activity-level callback and injector interfaces, together with Hilt's
 * ActivityComponent and its default view-model factory entry point, into one abstract type that
 * declares no members of its own. A concrete component extending it must supply every method those
 * interfaces declare, so that one object serves as the injector for each listed screen.
 */
package app.di2;

import accesspoints.AccessPointsCallback;
import app.createnow.CreateNowInjector;
import app.workinprogress.ActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import evmevik.InitializeCallback;
import app.validatekey.tasks.Injector;
import app.lock.operation.LockOperationEntryPoint;
import login.LoginCallback;
import zalmerio.ZalmeRioCallback;
import app.alberex.ui.AlbeRexCallback;
import app.fenrolix.FenroLixCallback;
import app.phoneverification.PhoneVerificationCallback;
import redirecturi.RedirectUriCallback;
import editUserDetails.Refreshable;
import app.registration.request.Injectable;
import screeninjection.ScreenInjector;
import site.SiteCallback;
import splash.SplashCallback;
import viewinjection.ViewInjector;

/**
 * Adding an injector interface to this list makes the concrete activity component responsible for
 * implementing it.
 */
public abstract class EntryPointsBase implements
    AccessPointsCallback,
    InitializeCallback,
    CreateNowInjector,
    SiteCallback,
    Refreshable,
    LockOperationEntryPoint,
    LoginCallback,
    ZalmeRioCallback,
    AlbeRexCallback,
    FenroLixCallback,
    PhoneVerificationCallback,
    RedirectUriCallback,
    Injectable,
    Injector,
    app.registration.Injector,
    SplashCallback,
    ScreenInjector,
    ViewInjector,
    ActivityInjector,
    DefaultViewModelFactories.ActivityEntryPoint,
    ActivityComponent,
    GeneratedComponent {
}
