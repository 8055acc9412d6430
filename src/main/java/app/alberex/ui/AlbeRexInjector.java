/*
 * Runs member injection once per host, when its context first becomes available: the listener
 * checks the host's injected flag, sets it, and hands the host to the host's generated component
 * through onInjected.
 */
package app.alberex.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;


import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

public final class AlbeRexInjector implements OnContextAvailableListener {
    public final BaseHiltFragment activity;

    public AlbeRexInjector(BaseHiltFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseHiltFragment fragment = this.activity;
        // The flag is set before injecting, so a repeated context callback does nothing; the casts
        // need the component to be an AlbeRexCallback and the host an AlbeRexActivity, or they
        // throw ClassCastException.
        if(!fragment.injected) {
            fragment.injected = true;
            ((AlbeRexCallback) fragment.generatedComponent()).onInjected((AlbeRexActivity) fragment); //This is particular to this activity
        }
    }
}
