package app.valmerel;

import android.app.Activity;

/**
 * connect and validateKey both take the same configuration. The search, polling and keep-alive
 * calls come as start/stop pairs.
 */
public interface IseoSdkManager {
    hf.b_2 connect(IseoSdkConfiguration iseoSdkConfiguration);

    hf.m_2 keepKeyAlive();

    void release();

    hf.m_2 startSearch(Activity activity);

    hf.m_2 stopKeyAlive();

    hf.m_2 stopPolling();

    hf.m_2 stopSearch();

    hf.b_2 validateKey(IseoSdkConfiguration iseoSdkConfiguration);
}
