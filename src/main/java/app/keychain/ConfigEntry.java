/*
 * Lite protobuf-style message with an enabled flag, a name and a repeated list of ConfigEntryItem.
 * Its default instance is registered when the class loads. The runtime asks newMessage for schema
 * info, new messages, builders or the default by passing an index.
 */
package app.keychain;

public final class ConfigEntry extends ProtoMessage implements ProtoMessageOrBuilder {

   private static final ConfigEntry DEFAULT_INSTANCE = new ConfigEntry();
   private int bitField0;
   private boolean enabled;
   private String name = "";
   private ProtoList items = ProtoArrayList.EMPTY;


   @Override
   public final Object newMessage(int i) {
      // The index is shifted down by one. So i = 1 gives the initialized marker 1, i = 3 the
      // schema info, i = 4 a fresh message, i = 5 a builder and i = 6 the default. i = 2 and any
      // other value give null.
      switch(i - 1) {
      case 0:
         return (byte)1;
      case 2:
         return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigEntryItem.class, ""});
      case 3:
         return new ConfigEntry();
      case 4:
         return new ConfigEntryBuilder();
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   static {
      ProtoMessage.registerDefaultInstance(ConfigEntry.class, DEFAULT_INSTANCE);
   }

   public static ConfigEntry getDefaultInstance(){
       return DEFAULT_INSTANCE;
   }

   public final String getName(){
       return this.name;
   }
}
