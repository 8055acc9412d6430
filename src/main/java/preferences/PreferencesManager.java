package preferences;

import android.content.SharedPreferences;

/**
 * The app's preferences (the default shared preferences file), built once by AppComponent. Callers
 * read the values through sharedPreferences; the two values written from several places have a
 * setter here.
 */
public final class PreferencesManager {
    public final SharedPreferences sharedPreferences;

    public PreferencesManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Keeps the Atlas server address that the lock and key screens read back as ATLAS_URL.
     */
    public final void saveAtlasUrl(String atlasUrl) {
        sharedPreferences.edit().putString("ATLAS_URL", atlasUrl).apply();
    }

    public final void saveCalnolixId(String calnolixId) {
        sharedPreferences.edit().putString("CALNOLIX_ID", calnolixId).apply();
    }
}
