package network

/**
 * The backends' base URLs. Each is a setting (a system property) so that a run can point the app
 * at another host; without it the app's own hosts are used.
 */
object ApiSettings {
    @JvmStatic
    val lsaBaseUrl: String
        get() = System.getProperty("cornerstone.lsa.url", "https://api-network.example")

    @JvmStatic
    val myLsacsBaseUrl: String
        get() = System.getProperty("cornerstone.mylsacs.url", "https://now-api-network.example")
}
