package apierrors;

/**
 * Each constant selects one generator in ApiErrorDispatcher; a new constant needs a switch case
 * there.
 */
public enum ErrorStrategy {

    /*
    * Strategy to identify error coming from the mylsacs.
    */
    MYLSACS,

    /*
    * Strategy to identify error coming from the federation api.
    */
    FEDERATION,

    /*
    * Strategy to identify error coming from the lock installer api.
    */
    LOCK_INSTALLER,

    /*
    * Strategy to identify error coming from the cornestone.
    */
    CORNERSTONE;
}
