/*
 * Holds an owner's email and int id; a missing id reads as 0, while a missing email stays null.
 */
package app.branelia;

public final class RequestOwner {
      private String email;
      private int id;

      public final String getEmail() {
            return email;
      }

      public final int getId() {
            return id;
      }

      public final void setEmail(String email) {
            this.email = email;
      }

      public final void setId(int id) {
            this.id = id;
      }
}
