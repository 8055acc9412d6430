/*
 * Base reply holding a nullable Integer code and a message; subclasses such as ApiErrorResponse
 * fill both through the final setters.
 */
package app.branelia;

public class BaseResponse {
      private Integer code;
      private String message;

      public final Integer getCode() {
            return code;
      }

      public final String getMessage() {
            return message;
      }

      public final void setCode(Integer code) {
            this.code = code;
      }

      public final void setMessage(String message) {
            this.message = message;
      }
}
