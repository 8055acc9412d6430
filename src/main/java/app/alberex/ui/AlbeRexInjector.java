package app.alberex.ui;

import callbacks.ManagerOwner;

import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

public final class AlbeRexInjector implements ManagerOwner {
    public final BaseHiltFragment activity;

    public AlbeRexInjector(BaseHiltFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onAvailable() {
        BaseHiltFragment fragment = this.activity;
        // The flag makes injection run once per fragment, even if onAvailable fires again.
        if(!fragment.injected) {
            fragment.injected = true;
            ((AlbeRexCallback) fragment.generatedComponent()).onInjected((AlbeRexActivity) fragment); //This is particular to this activity
        }
    }
}
