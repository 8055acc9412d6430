package app.branelia

/** The caller's current booking, as the LSA backend sends it. */
class ProfileDto(
    var ctilId: Long? = null,
    var siteId: Long? = null,
    var assetNumber: String? = null,
    var siteNumber: String? = null,
    var siteRef: String? = null,
    var siteName: String? = null,
    var nowId: String? = null
)
