/*
 * Bundles a work item's numeric IDs and site text fields into one Serializable data record.
 */
package app.model2

import java.io.Serializable

data class WorkActivity (

    val ctilId: Long ,
    val siteId: Long,
    val assetNumber: String,
    val siteNumber: String,
    val siteRef: String,
    val siteName: String,
      val nowId: String,

) : Serializable{}
