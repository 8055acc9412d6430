/*
 * Wraps one ServiceRequest under data together with an i18nMessage string; unlike ApiErrorResponse
 * it does not extend BaseResponse, so it has no code or message.
 */
package app.branelia;

public final class RequestResponse {
      private ServiceRequest data;
      private String i18nMessage;

      public final ServiceRequest getData() {
            return data;
      }

      public final String getI18nMessage() {
            return i18nMessage;
      }

      public final void setData(ServiceRequest data) {
            this.data = data;
      }

      public final void setI18nMessage(String i18nMessage) {
            this.i18nMessage = i18nMessage;
      }
}
