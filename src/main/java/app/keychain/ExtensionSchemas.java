/*
 * Holds the lite extension schema and, when the full runtime class can be loaded, a full schema
 * created reflectively. FULL_SCHEMA is null when it cannot be loaded.
 */
package app.keychain;

public final class ExtensionSchemas {

   public static final ExtensionSchemaLite LITE_SCHEMA = new ExtensionSchemaLite();
   public static final ExtensionSchema FULL_SCHEMA;

   static {
      ExtensionSchema fullSchema = null;
      try {
         fullSchema = (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor().newInstance();
      } catch (Exception e) {
         // the full runtime is optional; stays null when absent
      }
      FULL_SCHEMA = fullSchema;
   }
}
