/*
 * Extension schema for lite messages. hasExtensions treats a message as extendable exactly when it
 * is an ExtendableMessage instance, and the other methods reach that message's extensions field.
 */
package app.keychain;

public final class ExtensionSchemaLite extends ExtensionSchema {
    public ExtensionSchemaLite() {
    }

    @Override
    public final ExtensionFieldSet findExtension(Object obj) {
        ExtensionFieldSet extensions = ((ExtendableMessage) obj).extensions;
        throw null;
    }

    @Override
    public final void clearExtensions(Object obj) {
        ExtensionFieldSet extensions = ((ExtendableMessage) obj).extensions;
        throw null;
    }

    @Override
    public final boolean hasExtensions(MessageBase message) {
        return message instanceof ExtendableMessage;
    }
}
