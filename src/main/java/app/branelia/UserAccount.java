/*
 * Describes a user account with names, company, phone, role, deleted and suspended flags, calnolix
 * fields, an Integer nIseoKeys, and three flags read from capitalised JSON keys. The primitive
 * flags default to false, while every other field stays null until it is set.
 */
package app.branelia;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class UserAccount {
      private String company;
      /**
       * JsonProperty makes Jackson read and write this flag under the key "Cornerstone"; without
       * it the getter-derived name would be lowercase and the capitalised key would not match.
       */
      @JsonProperty("Cornerstone")
      private boolean cornerstone;
      /**
       * deleted and suspended are Boolean, so they can be null as well as true or false, unlike
       * the three primitive flags, which read false when their key is absent.
       */
      private Boolean deleted;
      private String fullName;
      private String calnolixId;
      private Boolean calnolixLockInstaller;
      /**
       * Integer, so an account with no value reads as null rather than 0.
       */
      private Integer nIseoKeys;
      private String name;
      private String phone;
      private String role;
      private Boolean suspended;
      /**
       * Mapped to the JSON key "VF"; as a primitive boolean it stays false when the key is
       * missing.
       */
      @JsonProperty("VF")
      private boolean vf;
      /**
       * Mapped to the JSON key "VMO2" in the same way as VF.
       */
      @JsonProperty("VMO2")
      private boolean vmo2;

      public final String getCompany() {
            return company;
      }

      public final boolean getCornerstone() {
            return cornerstone;
      }

      public final Boolean getDeleted() {
            return deleted;
      }

      public final String getFullName() {
            return fullName;
      }

      public final String getCalnolixId() {
            return calnolixId;
      }

      public final Boolean getCalnolixLockInstaller() {
            return calnolixLockInstaller;
      }

      public final Integer getNIseoKeys() {
            return nIseoKeys;
      }

      public final String getName() {
            return name;
      }

      public final String getPhone() {
            return phone;
      }

      public final String getRole() {
            return role;
      }

      public final Boolean getSuspended() {
            return suspended;
      }

      public final boolean getVf() {
            return vf;
      }

      public final boolean getVmo2() {
            return vmo2;
      }

      public final void setCompany(String company) {
            this.company = company;
      }

      public final void setCornerstone(boolean cornerstone) {
            this.cornerstone = cornerstone;
      }

      public final void setDeleted(Boolean deleted) {
            this.deleted = deleted;
      }

      public final void setFullName(String fullName) {
            this.fullName = fullName;
      }

      public final void setCalnolixId(String calnolixId) {
            this.calnolixId = calnolixId;
      }

      public final void setCalnolixLockInstaller(Boolean calnolixLockInstaller) {
            this.calnolixLockInstaller = calnolixLockInstaller;
      }

      public final void setNIseoKeys(Integer nIseoKeys) {
            this.nIseoKeys = nIseoKeys;
      }

      public final void setName(String name) {
            this.name = name;
      }

      public final void setPhone(String phone) {
            this.phone = phone;
      }

      public final void setRole(String role) {
            this.role = role;
      }

      public final void setSuspended(Boolean suspended) {
            this.suspended = suspended;
      }

      public final void setVf(boolean vf) {
            this.vf = vf;
      }

      public final void setVmo2(boolean vmo2) {
            this.vmo2 = vmo2;
      }
}
