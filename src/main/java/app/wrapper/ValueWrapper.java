/*
 * Holds a HexBytes value together with a primary and a fallback Tagged, and returns the value
 * through getValue.
 */
package app.wrapper;

import app.helpers.Preconditions;

import app.base.BaseValue;
import app.markers.Tagged;
import app.bytes2.HexBytes;
import callbacks.ResponseHandler;
import contract.Valued;

public final class ValueWrapper extends BaseValue implements ResponseHandler, Valued {
   public final Object value;
   public final Tagged fallback;
   public final Tagged primary;


   public ValueWrapper(Tagged primary, Tagged fallback, HexBytes value) {
      // Only value is checked for null; primary and fallback may be stored as null.
      Preconditions.checkNotNull(value);
      this.value = value;
      this.fallback = fallback;
      this.primary = primary;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }
}
