/*
 * Lite protobuf-style message holding a repeated list of ConfigListItem. The default instance is
 * registered at class load and also backs newBuilder. newMessage answers runtime requests by
 * index, and the static addItem appends to a given message's list with copy-on-write.
 */
package app.keychain;

public final class ConfigList extends ProtoMessage implements ProtoMessageOrBuilder {

   private static final ConfigList DEFAULT_INSTANCE = new ConfigList();
   private ProtoList items = ProtoArrayList.EMPTY;


   @Override
   public final Object newMessage(int i) {
      // Same index scheme as ConfigEntry: i - 1 selects the marker, schema info, new message,
      // builder or default, and all other indexes return null.
      switch(i - 1) {
      case 0:
         return (byte)1;
      case 2:
         return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ConfigListItem.class});
      case 3:
         return new ConfigList();
      case 4:
         return new ConfigListBuilder(0);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }

   static {
      ProtoMessage.registerDefaultInstance(ConfigList.class, DEFAULT_INSTANCE);
   }

   public static ConfigListBuilder newBuilder() {
      return (ConfigListBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static ConfigList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static void addItem(ConfigList configList, ConfigListItem value) {
      ProtoList currentItems = configList.items;
      // A list that reports itself unmodifiable, such as the initial ProtoArrayList.EMPTY if it
      // does, is swapped for a mutable copy first. This keeps the add from touching a list shared
      // with other messages.
      if(!currentItems.isModifiable()) {
         configList.items = ProtoMessage.mutableCopy(currentItems);
      }

      configList.items.add(value);
   }

   public final ConfigListItem getFirstItem() {
      return (ConfigListItem)this.items.get(0);
   }

    public final ProtoList getItemsList() {
        return this.items;
    }
}
