/*
 * Holds the descriptive record of one site: identifiers, names, address parts, access and safety
 * notes, alert texts and a few equipment flags. Every field is a String, Boolean or Long, so each
 * one is null until it is set, and the class does no parsing, checking or combining of its values.
 */
package app.branelia;

public final class Site {
      /**
       * accessNotes, accessSiteSafety, aerialAccess, directions and equipmentAccess are free-text
       * strings; none of them is parsed or checked here.
       */
      private String accessNotes;
      private String accessSiteSafety;
      /**
       * address, street2, city, county, sitePostCode and ukCountry are stored as separate strings,
       * and no method joins them into one address.
       */
      private String address;
      private String aerialAccess;
      /**
       * antiClimb, cabin, gate and smartLockInstalled are Boolean, not boolean, so each has three
       * states: true, false, or null when the value was never supplied. Callers that want null
       * treated as false must do that themselves.
       */
      private Boolean antiClimb;
      /**
       * Kept as a String rather than a Boolean, so it holds whatever text was supplied;
       * WorkOrderRecord has a String field of the same name, and nothing here copies between the
       * two.
       */
      private String asbestos;
      /**
       * assetNumber, siteNumber, siteRef2 and ctilId are strings, not numbers, so values with
       * leading zeros or letters keep their exact form.
       */
      private String assetNumber;
      private Boolean cabin;
      private String city;
      private String county;
      private String ctilId;
      /**
       * customerAlert and customerWarning, like the three healthAndSafety fields, are independent
       * strings; setting one does not clear or update the others.
       */
      private String customerAlert;
      private String customerWarning;
      private String directions;
      private String equipmentAccess;
      private Boolean gate;
      private String healthAndSafetyAlert;
      private String healthAndSafetyAlertDetails;
      private String healthAndSafetyUpdate;
      /**
       * Boxed Long, so a site with no id reads as null rather than 0, unlike the int ids on
       * Operation and RequestState.
       */
      private Long id;
      /**
       * name and siteName are separate fields; neither getter falls back to the other when its own
       * value is null.
       */
      private String name;
      /**
       * A String, not a Boolean, so its content is not limited to true or false.
       */
      private String operational;
      private String popCustomer;
      private String risksOutstandingFra;
      private String siteName;
      private String siteNumber;
      /**
       * Shares its name with WorkOrderRecord.sitePostCode, as siteRef2 does with
       * WorkOrderRecord.siteRef2, but no code here links a work order record to a Site.
       */
      private String sitePostCode;
      private String siteRef2;
      /**
       * A null value here means only that the flag was not set.
       */
      private Boolean smartLockInstalled;
      private String street2;
      /**
       * A free string; no list of allowed values is enforced.
       */
      private String ukCountry;

      public final String getAccessNotes() {
            return accessNotes;
      }

      public final String getAccessSiteSafety() {
            return accessSiteSafety;
      }

      public final String getAddress() {
            return address;
      }

      public final String getAerialAccess() {
            return aerialAccess;
      }

      public final Boolean getAntiClimb() {
            return antiClimb;
      }

      public final String getAsbestos() {
            return asbestos;
      }

      public final String getAssetNumber() {
            return assetNumber;
      }

      public final Boolean getCabin() {
            return cabin;
      }

      public final String getCity() {
            return city;
      }

      public final String getCounty() {
            return county;
      }

      public final String getCtilId() {
            return ctilId;
      }

      public final String getCustomerAlert() {
            return customerAlert;
      }

      public final String getCustomerWarning() {
            return customerWarning;
      }

      public final String getDirections() {
            return directions;
      }

      public final String getEquipmentAccess() {
            return equipmentAccess;
      }

      public final Boolean getGate() {
            return gate;
      }

      public final String getHealthAndSafetyAlert() {
            return healthAndSafetyAlert;
      }

      public final String getHealthAndSafetyAlertDetails() {
            return healthAndSafetyAlertDetails;
      }

      public final String getHealthAndSafetyUpdate() {
            return healthAndSafetyUpdate;
      }

      public final Long getId() {
            return id;
      }

      public final String getName() {
            return name;
      }

      public final String getOperational() {
            return operational;
      }

      public final String getPopCustomer() {
            return popCustomer;
      }

      public final String getRisksOutstandingFra() {
            return risksOutstandingFra;
      }

      public final String getSiteName() {
            return siteName;
      }

      public final String getSiteNumber() {
            return siteNumber;
      }

      public final String getSitePostCode() {
            return sitePostCode;
      }

      public final String getSiteRef2() {
            return siteRef2;
      }

      public final Boolean getSmartLockInstalled() {
            return smartLockInstalled;
      }

      public final String getStreet2() {
            return street2;
      }

      public final String getUkCountry() {
            return ukCountry;
      }

      public final void setAccessNotes(String accessNotes) {
            this.accessNotes = accessNotes;
      }

      public final void setAccessSiteSafety(String accessSiteSafety) {
            this.accessSiteSafety = accessSiteSafety;
      }

      public final void setAddress(String address) {
            this.address = address;
      }

      public final void setAerialAccess(String aerialAccess) {
            this.aerialAccess = aerialAccess;
      }

      public final void setAntiClimb(Boolean antiClimb) {
            this.antiClimb = antiClimb;
      }

      public final void setAsbestos(String asbestos) {
            this.asbestos = asbestos;
      }

      public final void setAssetNumber(String assetNumber) {
            this.assetNumber = assetNumber;
      }

      public final void setCabin(Boolean cabin) {
            this.cabin = cabin;
      }

      public final void setCity(String city) {
            this.city = city;
      }

      public final void setCounty(String county) {
            this.county = county;
      }

      public final void setCtilId(String ctilId) {
            this.ctilId = ctilId;
      }

      public final void setCustomerAlert(String customerAlert) {
            this.customerAlert = customerAlert;
      }

      public final void setCustomerWarning(String customerWarning) {
            this.customerWarning = customerWarning;
      }

      public final void setDirections(String directions) {
            this.directions = directions;
      }

      public final void setEquipmentAccess(String equipmentAccess) {
            this.equipmentAccess = equipmentAccess;
      }

      public final void setGate(Boolean gate) {
            this.gate = gate;
      }

      public final void setHealthAndSafetyAlert(String healthAndSafetyAlert) {
            this.healthAndSafetyAlert = healthAndSafetyAlert;
      }

      public final void setHealthAndSafetyAlertDetails(String healthAndSafetyAlertDetails) {
            this.healthAndSafetyAlertDetails = healthAndSafetyAlertDetails;
      }

      public final void setHealthAndSafetyUpdate(String healthAndSafetyUpdate) {
            this.healthAndSafetyUpdate = healthAndSafetyUpdate;
      }

      public final void setId(Long id) {
            this.id = id;
      }

      public final void setName(String name) {
            this.name = name;
      }

      public final void setOperational(String operational) {
            this.operational = operational;
      }

      public final void setPopCustomer(String popCustomer) {
            this.popCustomer = popCustomer;
      }

      public final void setRisksOutstandingFra(String risksOutstandingFra) {
            this.risksOutstandingFra = risksOutstandingFra;
      }

      public final void setSiteName(String siteName) {
            this.siteName = siteName;
      }

      public final void setSiteNumber(String siteNumber) {
            this.siteNumber = siteNumber;
      }

      public final void setSitePostCode(String sitePostCode) {
            this.sitePostCode = sitePostCode;
      }

      public final void setSiteRef2(String siteRef2) {
            this.siteRef2 = siteRef2;
      }

      public final void setSmartLockInstalled(Boolean smartLockInstalled) {
            this.smartLockInstalled = smartLockInstalled;
      }

      public final void setStreet2(String street2) {
            this.street2 = street2;
      }

      public final void setUkCountry(String ukCountry) {
            this.ukCountry = ukCountry;
      }
}
