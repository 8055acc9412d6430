package app.valmerel;

import android.app.Activity;

import kotlinx.coroutines.flow.Flow;

/**
 * searchF9000Key and validateKey both take the same configuration. The search, polling and
 * keep-alive calls come as start/stop pairs.
 */
public interface IseoSdkManager {
    Flow<Object> searchF9000Key(IseoSdkConfiguration iseoSdkConfiguration);

    Flow<Object> keepKeyAlive();

    void release();

    void skipFirmwareUpdate();

    Flow<Object> init(Activity activity);

    Flow<Object> stopKeyAlive();

    Flow<Object> stopPolling();

    Flow<Object> stopSearch();

    Flow<Object> validateKey(IseoSdkConfiguration iseoSdkConfiguration);
}
