/*
 * Models an error reply and turns its nested error data into the inherited code and message.
 * ErrorData holds one ErrorInfo with a string code and an array of ErrorDetail entries carrying
 * start and end date strings. format reads them and writes BaseResponse's code and message, so it
 * must run after data is populated and before those two fields are read.
 */
package app.branelia;

import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public final class ApiErrorResponse extends BaseResponse {
      public static final class ErrorData {
            public static final class ErrorDetail {
                  private String endDate;
                  private String startDate;

                  public final String getEndDate() {
                        return endDate;
                  }

                  public final String getStartDate() {
                        return startDate;
                  }

                  public final void setEndDate(String endDate) {
                        this.endDate = endDate;
                  }

                  public final void setStartDate(String startDate) {
                        this.startDate = startDate;
                  }
            }

            public static final class ErrorInfo {
                  private String code;
                  private String description;

                  public final String getCode() {
                        return code;
                  }

                  public final String getDescription() {
                        return description;
                  }

                  public final void setCode(String code) {
                        this.code = code;
                  }

                  public final void setDescription(String description) {
                        this.description = description;
                  }
            }

            private ErrorInfo error;
            private ErrorDetail[] errors;

            public final ErrorInfo getError() {
                  return error;
            }

            public final ErrorDetail[] getErrors() {
                  return errors;
            }

            public final void setError(ErrorInfo error) {
                  this.error = error;
            }

            public final void setErrors(ErrorDetail[] errors) {
                  this.errors = errors;
            }
      }

      private ErrorData data;

      /**
       * Sets code from error.code parsed by Kotlin's toIntOrNull: "404" gives 404, while "E12", an
       * out-of-range number or any missing link among data, error and code gives null, which
       * overwrites any earlier code. Then it sets message from the first ErrorDetail only, and
       * later entries are ignored.
       */
      public final void format() {
            ErrorData data = this.data;
            ErrorData.ErrorInfo err;
            String code;
            Integer parsedCode;
            if (data != null && (err = data.getError()) != null && (code = err.getCode()) != null) {
                  parsedCode = StringsKt.toIntOrNull(code);
            } else {
                  parsedCode = null;
            }
            setCode(parsedCode);

            ErrorData currentData = this.data;
            // When data or its errors array is null, message keeps whatever value it had before.
            if (currentData != null) {
                  ErrorData.ErrorDetail[] errors = currentData.getErrors();
                  if (errors != null) {
                        // An empty array throws NoSuchElementException, after code has already
                        // been set above.
                        if (errors.length == 0) {
                              throw new NoSuchElementException("Array is empty.");
                        }
                        ErrorData.ErrorDetail first = errors[0];
                        // A null first entry leaves message unchanged; if both of its dates are
                        // null, message becomes null.
                        if (first != null) {
                              String startDate = first.getStartDate();
                              // falls back to the end date when no start date is present
                              setMessage(startDate == null ? first.getEndDate() : startDate);
                        }
                  }
            }
      }

      public final ErrorData getData() {
            return data;
      }

      public final void setData(ErrorData data) {
            this.data = data;
      }
}
