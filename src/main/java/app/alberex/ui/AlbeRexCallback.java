package app.alberex.ui;

import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;

/**
 * Expected of the generated component; AlbeRexInjector casts to it to inject AlbeRexActivity.
 */
public interface AlbeRexCallback {
    void onInjected(AlbeRexActivity activity);
}
