/*
 * This immutable holder keeps the reply's text description, its result code and its API version as
 * ints.
 */
package results;

/**
 * Atlas's answer to SystemRemoteInit.
 */
public final class InitResult {
    public final String description;
    public final int resCode;
    public final int apiVersion;

    public InitResult(String description, int resCode, int apiVersion) {
        this.description = description;
        this.resCode = resCode;
        this.apiVersion = apiVersion;
    }
}
