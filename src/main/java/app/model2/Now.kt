package app.model2

import java.io.Serializable
import java.util.Date

/**
 * A work ticket with its site, timing, work and status details.
 */
data class Now(val id:String,
                 val siteName:String,
                 val siteRef2:String,
                 val sitePostCode:String,
                 val assetNumber:String,
                 val startDate:Date,
                 val endDate:Date,
                 val operator:String,
                 val workType:String,
                 val fault:String,
                 val accessType:String,
                 val ticketNumber:String,
                 val description:String,
                 val workOrder:String,
                 val picw:String,
                 val company:String,
                 val status: NowStatus,
                 val oob:Boolean,
                 val asbestos:String): Serializable
