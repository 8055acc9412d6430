package csr;

import app.keychain.KeychainHelper;
import errors2.EmptyStreamException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A firmware image file: ASCII header lines (a version line reads "<n> <text> MH11H '<version>'"),
 * an empty line, then the image bytes to upload; chosen here, the key stand-in uses the same.
 */
public final class CsrFirmwareFile {
    public final ArrayList<String> lines = new ArrayList<>();
    public final byte[] data;

    public CsrFirmwareFile(byte[] file, KeychainHelper helper) throws EmptyStreamException {
        if (file == null || file.length == 0) {
            throw new EmptyStreamException();
        }
        int start = 0;
        int end = 0;
        while (end < file.length) {
            if (file[end] == '\n') {
                if (end == start) {
                    end++;
                    break;
                }
                lines.add(new String(file, start, end - start, StandardCharsets.US_ASCII));
                start = end + 1;
            }
            end++;
        }
        this.data = Arrays.copyOfRange(file, Math.min(end, file.length), file.length);
    }

    public byte[] getData() {
        return data;
    }
}
