/*
 * Serializable cylinder record whose accessPoint and accessPointName may be null, while
 * toBeProgrammed is always set.
 */
package app.model2

import java.io.Serializable

data class Cylinder(val id:Long, val name:String, val accessPoint:Long?, val accessPointName:String?, val toBeProgrammed:Boolean): Serializable
