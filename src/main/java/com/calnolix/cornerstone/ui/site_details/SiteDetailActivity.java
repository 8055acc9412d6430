/*
 * Shows the details of one Site passed in the launching intent. createViewBinding inflates the
 * layout and checks each required view, failing with the missing view's ID. onCreate reads the
 * Site from the extras and writes each of its fields into the content text views. setupViews
 * starts collecting the SiteDetailViewModel state flow. The ViewModel is created lazily through
 * ViewModelLazy and the three provider classes, so in this class the activity's store is first
 * read when setupViews calls getValue. The site field is set once in onCreate, and every later
 * write in that method reads the site back from the field.
 */
package com.calnolix.cornerstone.ui.site_details;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.ResultKt;

import kotlin.jvm.internal.Reflection;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calnolix.cornerstone.R;

import java.io.Serializable;
import java.util.Locale;

import base.BaseActivity;
import kotlin.Unit;
import app.ui.listeners.BaseViewBindingActivity;
import app.model2.Site;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.ActivitySiteDetailBinding;
import ui.EditToolbarBinding;
import ui.SiteDetailContentBinding;
import app.util.DialogUtils;

/**
 * onCreate reads the binding back through getViewBinding and casts it to
 * ActivitySiteDetailBinding, so createViewBinding must keep returning that type.
 */
public final class SiteDetailActivity extends BaseActivity {
    public static final int INITIAL_TAB = 0;

    /**
     * Lazy holder for SiteDetailViewModel. Once built, the instance lives in this activity's
     * ViewModelStore, so a recreated activity gets the same ViewModel back instead of a new one.
     */
    public final ViewModelLazy viewModel;
    /**
     * Set in onCreate from the intent extras. It stays null if the intent carried no extras.
     */
    public Site site;

    /**
     * The constructor only wires the providers and invokes none of them. This matters because the
     * activity's ViewModelStore and default factory cannot be used until the activity is attached
     * to its Application, which happens after construction.
     */
    public SiteDetailActivity() {
        super();
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider(this);
        // The arguments follow ViewModelLazy's order: ViewModel class, store source, factory
        // source, then creation-extras source. Swapping two providers would hand the lazy an
        // object of the wrong type when it first builds the ViewModel.
        this.viewModel = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(SiteDetailViewModel.class),
            new ViewModelStoreProvider(this),
            viewModelFactoryProvider,
            new ViewModelOwnerProvider(this)
        );
    }

    /**
     * Builds the binding by hand from one inflation, checking the required views in a fixed chain.
     * The first view not found ends the chain with a NullPointerException that names its resource
     * ID.
     */
    @Override
    public final ViewBinding createViewBinding() {
        // With a null parent and attachToRoot false, the inflated root is returned detached, ready
        // to be wrapped by the binding.
        View inflate = getLayoutInflater().inflate(R.layout.activity_site_detail, null, false);
        // i holds the ID currently being looked up directly under the root. It is assigned before
        // each lookup, so when a lookup fails the throw reports exactly that view and not an
        // earlier one.
        int i = R.id.appbar;
        // appbar is checked for presence only and is not kept in the binding. The same holds for
        // collapsing_toolbar, recipe_image and title_container further on.
        if (((AppBarLayout) ViewBindings.findChildViewById(inflate, R.id.appbar)) != null) {
            i = R.id.collapsing_toolbar;
            if (((CollapsingToolbarLayout) ViewBindings.findChildViewById(inflate, R.id.collapsing_toolbar)) != null) {
                i = R.id.content;
                // content is kept and searched again for its own children. While those inner
                // checks run, i still holds R.id.content and i2 tracks the inner lookups.
                View findView = ViewBindings.findChildViewById(inflate, R.id.content);
                if (findView != null) {
                    // i2 plays the role of i for views inside content. For example, if the gate
                    // view is absent, i2 holds R.id.gate when the chain falls through, and the
                    // inner throw reports that ID using findView's resources.
                    int i2 = R.id.access_notes;
                    TextView textView = (TextView) ViewBindings.findChildViewById(findView, R.id.access_notes);
                    if (textView != null) {
                        i2 = R.id.access_site_safety;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(findView, R.id.access_site_safety);
                        if (textView2 != null) {
                            i2 = R.id.aerial_access;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(findView, R.id.aerial_access);
                            if (textView3 != null) {
                                i2 = R.id.anti_climb;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(findView, R.id.anti_climb);
                                if (textView4 != null) {
                                    i2 = R.id.asbestos;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(findView, R.id.asbestos);
                                    if (textView5 != null) {
                                        i2 = R.id.asset_number;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(findView, R.id.asset_number);
                                        if (textView6 != null) {
                                            i2 = R.id.cabin;
                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(findView, R.id.cabin);
                                            if (textView7 != null) {
                                                i2 = R.id.ctil_id;
                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(findView, R.id.ctil_id);
                                                if (textView8 != null) {
                                                    i2 = R.id.customer_site_alert;
                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(findView, R.id.customer_site_alert);
                                                    if (textView9 != null) {
                                                        i2 = R.id.customer_site_warning;
                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(findView, R.id.customer_site_warning);
                                                        if (textView10 != null) {
                                                            i2 = R.id.directions;
                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(findView, R.id.directions);
                                                            if (textView11 != null) {
                                                                i2 = R.id.equipment_access;
                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(findView, R.id.equipment_access);
                                                                if (textView12 != null) {
                                                                    i2 = R.id.gate;
                                                                    TextView textView13 = (TextView) ViewBindings.findChildViewById(findView, R.id.gate);
                                                                    if (textView13 != null) {
                                                                        i2 = R.id.health_safety_alerts;
                                                                        TextView textView14 = (TextView) ViewBindings.findChildViewById(findView, R.id.health_safety_alerts);
                                                                        if (textView14 != null) {
                                                                            i2 = R.id.health_safety_details;
                                                                            TextView textView15 = (TextView) ViewBindings.findChildViewById(findView, R.id.health_safety_details);
                                                                            if (textView15 != null) {
                                                                                i2 = R.id.health_safety_update;
                                                                                TextView textView16 = (TextView) ViewBindings.findChildViewById(findView, R.id.health_safety_update);
                                                                                if (textView16 != null) {
                                                                                    i2 = R.id.operational;
                                                                                    TextView textView17 = (TextView) ViewBindings.findChildViewById(findView, R.id.operational);
                                                                                    if (textView17 != null) {
                                                                                        i2 = R.id.pop_customer;
                                                                                        TextView textView18 = (TextView) ViewBindings.findChildViewById(findView, R.id.pop_customer);
                                                                                        if (textView18 != null) {
                                                                                            i2 = R.id.risks_fra;
                                                                                            TextView textView19 = (TextView) ViewBindings.findChildViewById(findView, R.id.risks_fra);
                                                                                            if (textView19 != null) {
                                                                                                i2 = R.id.site_address;
                                                                                                TextView textView20 = (TextView) ViewBindings.findChildViewById(findView, R.id.site_address);
                                                                                                if (textView20 != null) {
                                                                                                    i2 = R.id.site_city;
                                                                                                    TextView textView21 = (TextView) ViewBindings.findChildViewById(findView, R.id.site_city);
                                                                                                    if (textView21 != null) {
                                                                                                        i2 = R.id.site_country;
                                                                                                        TextView textView22 = (TextView) ViewBindings.findChildViewById(findView, R.id.site_country);
                                                                                                        if (textView22 != null) {
                                                                                                            i2 = R.id.site_name;
                                                                                                            TextView textView23 = (TextView) ViewBindings.findChildViewById(findView, R.id.site_name);
                                                                                                            if (textView23 != null) {
                                                                                                                i2 = R.id.site_number;
                                                                                                                TextView textView24 = (TextView) ViewBindings.findChildViewById(findView, R.id.site_number);
                                                                                                                if (textView24 != null) {
                                                                                                                    i2 = R.id.site_post_code;
                                                                                                                    TextView textView25 = (TextView) ViewBindings.findChildViewById(findView, R.id.site_post_code);
                                                                                                                    if (textView25 != null) {
                                                                                                                        i2 = R.id.site_street_2;
                                                                                                                        TextView textView26 = (TextView) ViewBindings.findChildViewById(findView, R.id.site_street_2);
                                                                                                                        if (textView26 != null) {
                                                                                                                            i2 = R.id.smart_lock_installed;
                                                                                                                            TextView textView27 = (TextView) ViewBindings.findChildViewById(findView, R.id.smart_lock_installed);
                                                                                                                            if (textView27 != null) {
                                                                                                                                i2 = R.id.uk_country;
                                                                                                                                TextView textView28 = (TextView) ViewBindings.findChildViewById(findView, R.id.uk_country);
                                                                                                                                if (textView28 != null) {
                                                                                                                                    // All 28 inner text views are passed in lookup
                                                                                                                                    // order, with the content view cast to
                                                                                                                                    // NestedScrollView. A layout whose content view is
                                                                                                                                    // of another type would fail here with
                                                                                                                                    // ClassCastException rather than the missing-view
                                                                                                                                    // message.
                                                                                                                                    SiteDetailContentBinding siteDetailContentBinding = new SiteDetailContentBinding((NestedScrollView) findView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView26, textView27, textView28);
                                                                                                                                    // After the content children, checks go back to
                                                                                                                                    // direct children of the root and to the outer
                                                                                                                                    // counter i.
                                                                                                                                    i = R.id.recipe_image;
                                                                                                                                    if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.recipe_image)) != null) {
                                                                                                                                        i = R.id.siteRef;
                                                                                                                                        // siteRef is the only text view outside content that
                                                                                                                                        // the binding keeps; onCreate writes the site
                                                                                                                                        // reference into it.
                                                                                                                                        TextView textView29 = (TextView) ViewBindings.findChildViewById(inflate, R.id.siteRef);
                                                                                                                                        if (textView29 != null) {
                                                                                                                                            i = R.id.title_container;
                                                                                                                                            if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.title_container)) != null) {
                                                                                                                                                i = R.id.toolbar_layout;
                                                                                                                                                // toolbar_layout is bound through
                                                                                                                                                // EditToolbarBinding.bind; onCreate reaches the
                                                                                                                                                // result as the binding's toolbar field. The root
                                                                                                                                                // itself is cast to CoordinatorLayout.
                                                                                                                                                View findView2 = ViewBindings.findChildViewById(inflate, R.id.toolbar_layout);
                                                                                                                                                if (findView2 != null) {
                                                                                                                                                    return new ActivitySiteDetailBinding((CoordinatorLayout) inflate, siteDetailContentBinding, textView29, EditToolbarBinding.bind(findView2));
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // Reached when all content children were found but a
                                                                                                                                    // later root view was missing. In that case i names
                                                                                                                                    // recipe_image, siteRef, title_container or
                                                                                                                                    // toolbar_layout, whichever failed first.
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when one of the content children is missing. The message uses i2 and
                    // is resolved through findView's resources, in the package:type/entry form
                    // that Resources.getResourceName returns, ending for example in id/gate.
                    throw new NullPointerException("Missing required view with ID: ".concat(findView.getResources().getResourceName(i2)));
                }
            }
        }
        // Reached when appbar, collapsing_toolbar or content itself is missing. Each case is named
        // through i; for example, a layout without the app bar yields a message ending in
        // id/appbar.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Starts collecting uiState in the activity's lifecycleScope. Coroutines in that scope are
     * cancelled when the activity is destroyed, so the collection ends with the screen.
     */
    @Override
    public final void setupViews() {
        // A two-argument suspend lambda taking the emitted value and a continuation, handed to
        // DialogUtils.collectFlow. Its body has no suspension point, so invokeSuspend finishes in
        // a single call and returns Unit.
        @DebugMetadata(c = "com.calnolix.cornerstone.ui.site_details.SiteDetailActivity$setUpViewModelStateObservers$1", f = "SiteDetailActivity.kt", l = {}, m = "invokeSuspend")
        final class ViewModelStateObserver extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            // Holds the value emitted for this instance; create sets it before invokeSuspend runs.
            public Object state;

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows the exception held in result if it is a failed Result. invoke always
                // passes Unit.INSTANCE, which is not a failure, so on that path execution
                // continues.
                ResultKt.throwOnFailure(result);
                // The cast holds for every emission because uiState is declared as
                // MutableStateFlow<UiState>.
                SiteDetailViewModel.UiState uiState = (SiteDetailViewModel.UiState) state;
                // The initial state is the only one and needs no UI update.
                Intrinsics.areEqual(uiState, SiteDetailViewModel.UiState.InitialState.INSTANCE);
                return Unit.INSTANCE;
            }

            public ViewModelStateObserver(kotlin.coroutines.Continuation<? super ViewModelStateObserver> continuation) {
                // Arity 2 matches the Function2 signature that invoke implements.
                super(2, (kotlin.coroutines.Continuation) continuation);
            }

            @Override
            public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
                // A fresh observer is built per emission, so each value sits in its own state
                // field and successive emissions never overwrite one another's value.
                ViewModelStateObserver observer = new ViewModelStateObserver((kotlin.coroutines.Continuation) continuation);
                observer.state = value;
                return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) observer;
            }

            @Override
            public final Object invoke(Object value, Object continuation) {
                // Entry point for each emission: it builds the observer for that value, then runs
                // invokeSuspend on it.
                return ((ViewModelStateObserver) (Object) create((SiteDetailViewModel.UiState) value, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // viewModel.getValue() creates the ViewModel on its first call and returns the same
        // instance afterwards. The observer passed here has a null continuation; each state is
        // handled by the copy made in create.
        DialogUtils.collectFlow(LifecycleOwnerKt.getLifecycleScope(this), ((SiteDetailViewModel) this.viewModel.getValue()).uiState, new ViewModelStateObserver(null));
    }

    /**
     * Fills every detail view from the Site carried in the intent. With no extras at all, only the
     * toolbar setup runs, the views keep their layout text and the site field stays null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Site site;
        // Android throws SuperNotCalledException if an onCreate override skips this call.
        super.onCreate(savedInstanceState);
        BaseViewBindingActivity.setToolbarTitleRes(this, R.string.empty_text, true, false, 0);
        ((ActivitySiteDetailBinding) getViewBinding()).toolbar.appBar.setOutlineProvider(null);
        // getExtras returns null when the intent carries no extras, which skips the whole
        // population block below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The typed getSerializable(key, Class) is available from API 33; older versions fall
            // back to the untyped call with a manual type check.
            if (Build.VERSION.SDK_INT >= 33) {
                site = (Site) extras.getSerializable("Site", Site.class);
            } else {
                // On the untyped path, a value under "Site" that is not a Site is turned into
                // null, which is the same result as a missing key.
                Serializable serializable = extras.getSerializable("Site");
                if (!(serializable instanceof Site)) {
                    serializable = null;
                }
                site = (Site) serializable;
            }
            // Throws NullPointerException when the key was absent or held another type. For
            // example, an intent whose extras contain no "Site" entry stops here before any view
            // is filled.
            Intrinsics.checkNotNull(site);
            Site site2 = (Site) site;
            // The site is stored in the field, and each of the following blocks reads it back from
            // there.
            this.site = site2;
            ((ActivitySiteDetailBinding) getViewBinding()).siteRef.setText(site2.getSiteRef2());
            // Each block fetches the content binding again and re-reads this.site. The null check
            // raises Kotlin's UninitializedPropertyAccessException naming site if the field were
            // unset at that point.
            SiteDetailContentBinding siteDetailContentBinding = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site3 = this.site;
            if (site3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            // Text fields go through DialogUtils.dashIfEmpty before display. The flag fields
            // further down use DialogUtils.getYesNoString instead.
            siteDetailContentBinding.siteNumber.setText(DialogUtils.dashIfEmpty(site3.getSiteNumber()));
            SiteDetailContentBinding siteDetailContentBinding2 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site4 = this.site;
            if (site4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding2.assetNumber.setText(DialogUtils.dashIfEmpty(site4.getAssetNumber()));
            SiteDetailContentBinding siteDetailContentBinding3 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site5 = this.site;
            if (site5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding3.ctilId.setText(DialogUtils.dashIfEmpty(site5.getCtilId()));
            SiteDetailContentBinding siteDetailContentBinding4 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site6 = this.site;
            if (site6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding4.popCustomer.setText(DialogUtils.dashIfEmpty(site6.getPopCustomer()));
            SiteDetailContentBinding siteDetailContentBinding5 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site7 = this.site;
            if (site7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding5.siteName.setText(DialogUtils.dashIfEmpty(site7.getSiteName()));
            SiteDetailContentBinding siteDetailContentBinding6 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site8 = this.site;
            if (site8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding6.sitePostCode.setText(DialogUtils.dashIfEmpty(site8.getSitePostCode()));
            SiteDetailContentBinding siteDetailContentBinding7 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site9 = this.site;
            if (site9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding7.siteAddress.setText(DialogUtils.dashIfEmpty(site9.getAddress()));
            SiteDetailContentBinding siteDetailContentBinding8 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site10 = this.site;
            if (site10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding8.siteStreet2.setText(DialogUtils.dashIfEmpty(site10.getStreet2()));
            SiteDetailContentBinding siteDetailContentBinding9 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site11 = this.site;
            if (site11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding9.city.setText(DialogUtils.dashIfEmpty(site11.getCity()));
            SiteDetailContentBinding siteDetailContentBinding10 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site12 = this.site;
            if (site12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding10.county.setText(DialogUtils.dashIfEmpty(site12.getCounty()));
            SiteDetailContentBinding siteDetailContentBinding11 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site13 = this.site;
            if (site13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding11.ukCountry.setText(DialogUtils.dashIfEmpty(site13.getUkCountry()));
            SiteDetailContentBinding siteDetailContentBinding12 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site14 = this.site;
            if (site14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding12.operational.setText(DialogUtils.dashIfEmpty(site14.getOperational()));
            SiteDetailContentBinding siteDetailContentBinding13 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site15 = this.site;
            if (site15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding13.risksOutstandingFra.setText(DialogUtils.dashIfEmpty(site15.getRisksOutstandingFra()));
            SiteDetailContentBinding siteDetailContentBinding14 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site16 = this.site;
            if (site16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            String upperCase = DialogUtils.dashIfEmpty(site16.getAsbestos()).toUpperCase(Locale.ROOT);
            // Kotlin's null check on the uppercase result. String.toUpperCase never returns null,
            // so the check passes.
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            siteDetailContentBinding14.asbestos.setText(upperCase);
            SiteDetailContentBinding siteDetailContentBinding15 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site17 = this.site;
            if (site17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding15.healthAndSafetyAlert.setText(DialogUtils.dashIfEmpty(site17.getHealthAndSafetyAlert()));
            SiteDetailContentBinding siteDetailContentBinding16 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site18 = this.site;
            if (site18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding16.healthAndSafetyAlertDetails.setText(DialogUtils.dashIfEmpty(site18.getHealthAndSafetyAlertDetails()));
            SiteDetailContentBinding siteDetailContentBinding17 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site19 = this.site;
            if (site19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding17.customerAlert.setText(DialogUtils.dashIfEmpty(site19.getCustomerAlert()));
            SiteDetailContentBinding siteDetailContentBinding18 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site20 = this.site;
            if (site20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding18.customerWarning.setText(DialogUtils.dashIfEmpty(site20.getCustomerWarning()));
            SiteDetailContentBinding siteDetailContentBinding19 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site21 = this.site;
            if (site21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding19.healthAndSafetyUpdate.setText(DialogUtils.dashIfEmpty(site21.getHealthAndSafetyUpdate()));
            SiteDetailContentBinding siteDetailContentBinding20 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site22 = this.site;
            if (site22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding20.accessNotes.setText(DialogUtils.dashIfEmpty(site22.getAccessNotes()));
            SiteDetailContentBinding siteDetailContentBinding21 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site23 = this.site;
            if (site23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            // The four flag fields (smart lock installed, gate, anti-climb and cabin) are turned
            // into text by DialogUtils.getYesNoString, which takes this activity as its first
            // argument.
            siteDetailContentBinding21.smartLockInstalled.setText(DialogUtils.getYesNoString(this, site23.getSmartLockInstalled()));
            SiteDetailContentBinding siteDetailContentBinding22 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site24 = this.site;
            if (site24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding22.gate.setText(DialogUtils.getYesNoString(this, site24.getGate()));
            SiteDetailContentBinding siteDetailContentBinding23 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site25 = this.site;
            if (site25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding23.antiClimb.setText(DialogUtils.getYesNoString(this, site25.getAntiClimb()));
            SiteDetailContentBinding siteDetailContentBinding24 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site26 = this.site;
            if (site26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding24.cabin.setText(DialogUtils.getYesNoString(this, site26.getCabin()));
            SiteDetailContentBinding siteDetailContentBinding25 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site27 = this.site;
            if (site27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            // The last four fields, from directions through equipment access, go back to
            // dashIfEmpty.
            siteDetailContentBinding25.directions.setText(DialogUtils.dashIfEmpty(site27.getDirections()));
            SiteDetailContentBinding siteDetailContentBinding26 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site28 = this.site;
            if (site28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding26.accessSiteSafety.setText(DialogUtils.dashIfEmpty(site28.getAccessSiteSafety()));
            SiteDetailContentBinding siteDetailContentBinding27 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site29 = this.site;
            if (site29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            siteDetailContentBinding27.aerialAccess.setText(DialogUtils.dashIfEmpty(site29.getAerialAccess()));
            SiteDetailContentBinding siteDetailContentBinding28 = ((ActivitySiteDetailBinding) getViewBinding()).content;
            Site site30 = this.site;
            if (site30 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("site");
                throw null;
            }
            // Each write reads only the site and its own view, so these blocks do not depend on
            // one another and their order can change without effect.
            siteDetailContentBinding28.equipmentAccess.setText(DialogUtils.dashIfEmpty(site30.getEquipmentAccess()));
        }
    }
}
