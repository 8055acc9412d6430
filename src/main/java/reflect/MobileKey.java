/*
 * This immutable value takes its columns in field order, five strings and then five flags, and
 * stores them unchanged.
 */
package reflect;

/**
 * A row of the keychain's mobile_key table: a gate this phone may open, with its plant and flags.
 */
public final class MobileKey {
  public final String plantAddress;
  public final String gateUid;
  public final String gateName;
  public final String gateDescription;
  public final String gateType;
  /**
   * Each flag is a primitive boolean, so it can never be null, but the five strings above can be.
   */
  public final boolean emergency;
  public final boolean alwaysOpen;
  public final boolean openOnPrivacy;
  public final boolean takeOwnership;
  public final boolean resetOwnership;

  /**
   * Arguments map to fields by position only, so two same-typed arguments given in swapped order
   * still compile.
   */
  public MobileKey(final String plantAddress, final String gateUid, final String gateName, final String gateDescription, final String gateType, final boolean emergency, final boolean alwaysOpen, final boolean openOnPrivacy, final boolean takeOwnership, final boolean resetOwnership) {
    this.plantAddress = plantAddress;
    this.gateUid = gateUid;
    this.gateName = gateName;
    this.gateDescription = gateDescription;
    this.gateType = gateType;
    this.emergency = emergency;
    this.alwaysOpen = alwaysOpen;
    this.openOnPrivacy = openOnPrivacy;
    this.takeOwnership = takeOwnership;
    this.resetOwnership = resetOwnership;
  }
}
