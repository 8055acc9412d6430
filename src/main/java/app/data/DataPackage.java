package app.data;

/**
 * A firmware image from Atlas: its name, first the MD5 of the base64 text, second that text.
 */
public final class DataPackage {
    public final String name;
    public final String first;
    public final String second;

    public DataPackage(String name, String first, String second) {
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
