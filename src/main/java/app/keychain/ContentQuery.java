package app.keychain;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * A key/value table behind a content URI; RowMapLoader reads its rows into a map.
 */
public final class ContentQuery {
    /** Column 0 is the key, column 1 the value. */
    public static final String[] PROJECTION = {"key", "value"};

    public final ContentResolver contentResolver;
    public final Uri uri;

    public ContentQuery(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
}
