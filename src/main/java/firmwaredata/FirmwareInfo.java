package firmwaredata;

import java.nio.charset.StandardCharsets;

/**
 * The bootloader's answer about one firmware slot: its name and its version text (for example
 * "fw MH11H 1.7.1"), in ASCII, separated by a zero byte; chosen here, the key stand-in uses the same.
 */
public final class FirmwareInfo {
    public final String name;
    public final String version;

    public FirmwareInfo(byte[] bytes) {
        int separator = 0;
        while (separator < bytes.length && bytes[separator] != 0) {
            separator++;
        }
        this.name = new String(bytes, 0, separator, StandardCharsets.US_ASCII);
        this.version = separator < bytes.length
                ? new String(bytes, separator + 1, bytes.length - separator - 1, StandardCharsets.US_ASCII)
                : "";
    }
}
