/*
 * Performs a firmware update over an AccountSession's SecureStorage connection, building each
 * device command with a FrameCodec subclass and sending it through encrypt. The call first
 * verifies an MD5 of the Base64 firmware text and parses the file for its MH11H version. It then
 * reads the device's firmware ids and infos to find the installed version, queries the maximum
 * payload, initialises an upload, sends the data in blocks and applies it. Initialisation returns
 * an upload handle that is stored on the session, and every block and the apply step reuse it.
 * Each failed stage throws a CodedException with its own code, and the optional listener receives
 * start, progress and end.
 */
package firmware.task;

import android.util.Base64;

import app.framing.FrameCodec;
import app.valmerel.FirmwareUpdateListener;
import app.keychain.KeychainHelper;
import app.pair.StringPair;
import app.progress.ProgressListener;
import app.session.AccountSession;
import app.util2.ValidationUtils;
import crypto.SecureStorage;
import errors2.EmptyStreamException;
import errors3.CodedException;
import devices.FirmwarePatterns;
import protocol.command.ApplyFirmwareCommand;
import protocol.command.InitUploadCommand;
import protocol.command.UploadBlockCommand;
import config.defaults.DefaultTimeoutConfig;
import config.defaults.LongTimeoutConfig;
import config.defaults.ShortTimeoutConfig;
import csr.CsrFirmwareFile;
import firmwaredata.FirmwareId;
import firmwaredata.FirmwareInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public final class UpdateFirmwareTask implements Callable {
  public final Logger logger = Logger.getLogger("UpdateFirmwareTask");

  /**
   * May be null; every call on it is guarded.
   */
  public ProgressListener listener;

  /**
   * first holds the expected MD5 in hex, and second holds the Base64 firmware text.
   */
  public StringPair firmware;

  public KeychainHelper helper;

  public AccountSession device;

  @Override
  public final Object call() throws CodedException {
    CsrFirmwareFile csrFirmwareFile;
    if (this.listener != null) {
      this.listener.start();
    }
    if (this.firmware != null) {
      KeychainHelper keychainHelper = this.helper;
      String content = this.firmware.second;
      // Throws NullPointerException here when no helper was given, before any decoding happens.
      keychainHelper.getClass();
      // Flag 0 is Base64.DEFAULT; the decoded bytes are parsed only after the checksum matches.
      byte[] decoded = Base64.decode(content, 0);
      String expectedMd5 = this.firmware.first;
      String encodedContent = this.firmware.second;
      Pattern pattern = FirmwarePatterns.PATTERN;
      MessageDigest messageDigest = null;
      try {
        messageDigest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      if (messageDigest != null) {
        // The digest covers the Base64 text itself, not the decoded bytes; Base64 text is ASCII,
        // so its length equals its byte count.
        messageDigest.update(encodedContent.getBytes(), 0, encodedContent.length());
      }
      // If MD5 is unavailable the result is null, and the check below fails.
      String actualMd5 = messageDigest != null ? new BigInteger(1, messageDigest.digest()).toString(16) : null;
      // BigInteger.toString(16) drops leading zeros, so a digest starting 0x0a prints as "a...";
      // the expected value therefore has its leading zeros stripped before the case-insensitive
      // compare.
      if (actualMd5 == null || !actualMd5.equalsIgnoreCase(expectedMd5.replaceFirst("^0+", ""))) {
        this.logger.log(Level.WARNING, "MD5 is different");
        // A checksum mismatch ends in code 3 below, the same code as an unparsable file.
        csrFirmwareFile = null;
      } else {
        try {
          csrFirmwareFile = new CsrFirmwareFile(decoded, keychainHelper);
        } catch (EmptyStreamException e) {
          this.logger.log(Level.WARNING, e.getMessage());
          csrFirmwareFile = null;
        }
      }
      if (csrFirmwareFile != null) {
        String fileVersion = null;
        // Each line is split on spaces and needs at least three fields, plus a fourth when it
        // matches; the last line whose third field is MH11H wins.
        for (String line : (ArrayList<String>) csrFirmwareFile.lines) {
          String[] parts = line.split(" ");
          if (parts[2].equals("MH11H")) {
            fileVersion = parts[2] + parts[3].replace("'", "");
          }
        }
        // Dots are removed here, so the fields MH11H and '1.7.2' give MH11H1.7.2 and then
        // MH11H172.
        String newVersion = fileVersion != null ? fileVersion.replace(".", "") : null;
        if (newVersion != null) {
          ArrayList firmwareInfos = new ArrayList();
          AccountSession csrController = this.device;
          csrController.getClass();
          ArrayList firmwareIds;
          try {
            FrameCodec idsCommand = new DefaultTimeoutConfig();
            byte[] request = idsCommand.encode(new byte[0]);
            byte[] response = ((SecureStorage) csrController.connection).encrypt(request);
            if (response != null) {
              ArrayList idList = new ArrayList();
              byte[] payload = idsCommand.decodeChecked(response).payload.bytes;
              // The reply is a run of 5-byte records with one FirmwareId each; a length that is
              // not a multiple of 5 makes arraycopy throw, and the catch below turns that into a
              // null list.
              for (int i = 0; i < payload.length; i += 5) {
                byte[] idBytes = new byte[5];
                System.arraycopy(payload, i, idBytes, 0, 5);
                idList.add(new FirmwareId(idBytes));
              }
              ArrayList supportedIds = new ArrayList();
              for (FirmwareId id : (FirmwareId[]) idList.toArray(new FirmwareId[0])) {
                supportedIds.add(id);
              }
              firmwareIds = supportedIds;
            } else {
              firmwareIds = null;
            }
          } catch (Exception e) {
            csrController.logger.log(Level.INFO, "csrFuGetSupportedFirmwareIds:", (Throwable) e);
            // A failed id query leaves no infos to read, so the current version stays null and the
            // call ends with code 5.
            firmwareIds = null;
          }
          if (firmwareIds != null) {
            Iterator it = firmwareIds.iterator();
            while (it.hasNext()) {
              FirmwareId firmwareId = (FirmwareId) it.next();
              FirmwareInfo firmwareInfo = null;
              try {
                FrameCodec infoCommand = new ShortTimeoutConfig();
                byte[] infoRequest = new byte[5];
                // The info request is the id as 4 big-endian bytes followed by its index byte.
                System.arraycopy(bigEndian(4, firmwareId.id), 0, infoRequest, 0, 4);
                infoRequest[4] = firmwareId.index;
                byte[] response = ((SecureStorage) csrController.connection).encrypt(infoCommand.encode(infoRequest));
                if (response != null) {
                  firmwareInfo = new FirmwareInfo(infoCommand.decodeChecked(response).payload.bytes);
                }
              } catch (Exception e) {
                // A failed info query drops only that one id; the remaining ids are still read.
                csrController.logger.log(Level.INFO, "csrSysFirmwareInfo:", (Throwable) e);
              }
              if (firmwareInfo != null) {
                firmwareInfos.add(firmwareInfo);
              }
            }
          }
          Iterator it2 = firmwareInfos.iterator();
          String currentVersion = null;
          while (it2.hasNext()) {
            FirmwareInfo firmwareInfo = (FirmwareInfo) it2.next();
            // Takes the last info whose name contains MH11H and joins its second and third version
            // fields without dots, so "x MH11H 1.7.1" gives MH11H171 to compare with the file's
            // value.
            if (firmwareInfo.name.contains("MH11H")) {
              String[] versionParts = firmwareInfo.version.split(" ");
              currentVersion = versionParts[1] + versionParts[2].replace(".", "");
            }
          }
          if (currentVersion != null) {
            // Set when an info named exactly MH11J has a third version field of at least 171 once
            // dots are removed, such as 1.7.1; such a device is updated even at the same version
            // and gets larger blocks.
            boolean recentMh11j = false;
            Iterator it3 = firmwareInfos.iterator();
            while (it3.hasNext()) {
              FirmwareInfo firmwareInfo2 = (FirmwareInfo) it3.next();
              if (firmwareInfo2.name.equals("MH11J")) {
                if (Integer.parseInt(firmwareInfo2.version.split(" ")[2].replace(".", "")) >= 171) {
                  recentMh11j = true;
                  break;
                }
              }
            }
            // Without a recent MH11J, an unchanged version ends with code 4.
            if (recentMh11j || !currentVersion.equals(newVersion)) {
              AccountSession csrController2 = this.device;
              csrController2.getClass();
              int maxBlockSize = -1;
              try {
                FrameCodec payloadCommand = new LongTimeoutConfig();
                byte[] request = payloadCommand.encode(new byte[0]);
                byte[] response = ((SecureStorage) csrController2.connection).encrypt(request);
                if (response != null) {
                  byte[] payload = payloadCommand.decodeChecked(response).payload.bytes;
                  // The first two payload bytes form a big-endian size, so 0x01 0x00 gives 256.
                  maxBlockSize = ((payload[0] & 255) << 8) + (payload[1] & 255);
                }
              } catch (Exception e) {
                csrController2.logger.log(Level.INFO, "csrSysGetMaxPayloadSize:", (Throwable) e);
              }
              // 8 bytes are reserved for the handle and offset that precede each block's data, and
              // 40 more are held back unless recentMh11j, so 256 becomes 248 or 208. If the query
              // failed, -1 drops to -9 or -49, and the check below fails with code 5.
              maxBlockSize -= 8;
              if (!recentMh11j) {
                maxBlockSize -= 40;
              }
              if (maxBlockSize > 0) {
                int length = csrFirmwareFile.getData().length;
                AccountSession csrController3 = this.device;
                csrController3.getClass();
                long uploadSize = length;
                boolean initialized;
                try {
                  FrameCodec initCommand = new InitUploadCommand();
                  byte[] initRequest = new byte[5];
                  byte[] sizeBytes = bigEndian(4, uploadSize);
                  // The init request is the byte 1 followed by the total size as 4 big-endian
                  // bytes, so 1000 bytes gives 1, 0, 0, 3, 0xE8.
                  initRequest[0] = (byte) 1;
                  System.arraycopy(sizeBytes, 0, initRequest, 1, sizeBytes.length);
                  byte[] request = initCommand.encode(initRequest);
                  byte[] response = ((SecureStorage) csrController3.connection).encrypt(request);
                  if (response != null) {
                    byte[] payload = initCommand.decodeChecked(response).payload.bytes;
                    // The reply payload is kept on the session as the upload handle, which every
                    // block request and the apply step send back.
                    csrController3.uploadHandle = payload;
                    initialized = true;
                  } else {
                    initialized = false;
                  }
                } catch (Exception e) {
                  csrController3.logger.log(Level.INFO, "csrFuInitUpload:", (Throwable) e);
                  initialized = false;
                }
                if (initialized) {
                  int blockNumber = 0;
                  this.logger.log(Level.INFO, ValidationUtils.joinPair("Starting block upload - data size: ", length, ", max. block size: ", maxBlockSize));
                  int offset = 0;
                  int remaining = length;
                  // Blocks are full-size until the last one, so 500 bytes with a 208-byte limit
                  // are sent as 208, 208 and 84 at offsets 0, 208 and 416.
                  while (remaining > 0) {
                    blockNumber++;
                    this.logger.log(Level.INFO, ValidationUtils.joinPair("Upload block ", blockNumber, ", remaining: ", remaining));
                    int blockLength;
                    if (remaining > maxBlockSize) {
                      blockLength = maxBlockSize;
                    } else {
                      blockLength = remaining;
                    }
                    byte[] block = new byte[blockLength];
                    System.arraycopy(csrFirmwareFile.getData(), offset, block, 0, blockLength);
                    AccountSession csrController4 = this.device;
                    csrController4.getClass();
                    long blockOffset = offset;
                    boolean uploaded;
                    try {
                      byte[] uploadHandle = csrController4.uploadHandle;
                      if (uploadHandle == null) {
                        uploaded = false;
                      } else {
                        FrameCodec uploadCommand = new UploadBlockCommand();
                        // The request places the handle from byte 0, the 4-byte big-endian offset
                        // from byte 4 and the block data from byte 8.
                        byte[] blockRequest = new byte[blockLength + 8];
                        byte[] handle = uploadHandle;
                        byte[] offsetBytes = bigEndian(4, blockOffset);
                        System.arraycopy(handle, 0, blockRequest, 0, handle.length);
                        System.arraycopy(offsetBytes, 0, blockRequest, 4, offsetBytes.length);
                        System.arraycopy(block, 0, blockRequest, 8, blockLength);
                        byte[] request = uploadCommand.encode(blockRequest);
                        byte[] response = ((SecureStorage) csrController4.connection).encrypt(request);
                        // Any non-null reply counts as a successful block.
                        if (response != null) {
                          byte[] payload = uploadCommand.decodeChecked(response).payload.bytes;
                          uploaded = true;
                        } else {
                          uploaded = false;
                        }
                      }
                    } catch (Exception e) {
                      csrController4.logger.log(Level.INFO, "csrFuUploadBlock:", (Throwable) e);
                      uploaded = false;
                    }
                    if (!uploaded) {
                      // One failed block aborts the whole update with code 6; the block is not
                      // retried.
                      throw new CodedException(ValidationUtils.joinPair("UPLOAD BLOCK FAIL - offset: ", offset, "block length: ", blockLength), 6);
                    }
                    remaining -= blockLength;
                    offset += blockLength;
                    if (this.listener != null) {
                      // After each block, progress is reported as the total size and the number of
                      // bytes sent so far.
                      this.listener.update(length, length - remaining);
                    }
                  }
                  boolean applied = false;
                  AccountSession csrController5 = this.device;
                  csrController5.getClass();
                  try {
                    byte[] uploadHandle = csrController5.uploadHandle;
                    if (uploadHandle != null) {
                      FrameCodec applyCommand = new ApplyFirmwareCommand();
                      // Apply sends only the stored handle; a null handle or a null reply leaves
                      // applied false and fails with code 6.
                      byte[] request = applyCommand.encode(uploadHandle);
                      byte[] response = ((SecureStorage) csrController5.connection).encrypt(request);
                      if (response != null) {
                        byte[] payload = applyCommand.decodeChecked(response).payload.bytes;
                        applied = true;
                      }
                    }
                  } catch (Exception e) {
                    csrController5.logger.log(Level.INFO, "csrFUApply:", (Throwable) e);
                  }
                  if (!applied) {
                    throw new CodedException("Apply firmware fail", 6);
                  }
                  ((SecureStorage) this.device.connection).clear();
                  // The connection is cleared after a successful apply, before the listener's end
                  // callback, and the task returns null.
                  if (this.listener == null) {
                    return null;
                  } else {
                    this.listener.end();
                    return null;
                  }
                } else {
                  throw new CodedException("Init Upload cmd FAIL", 6);
                }
              } else {
                throw new CodedException("Max Payload command fail", 5);
              }
            } else {
              throw new CodedException("Same FW version", 4);
            }
          } else {
            throw new CodedException("Current Firmware version is null", 5);
          }
        } else {
          throw new CodedException("csrIfbRawFile file is null", 3);
        }
      } else {
        throw new CodedException("csrIfbRawFile file is null", 3);
      }
    } else {
      throw new CodedException("Firmware file is null", 3);
    }
  }

  /** The n low-order bytes of value, most significant first. */
  public static byte[] bigEndian(int n, long value) {
    byte[] bytes = new byte[n];
    for (int i = 0; i < n; i++) {
      // Byte i takes the bits starting at 8*(n-1-i), so bigEndian(4, 1000) gives 0, 0, 3, 0xE8;
      // any higher bytes of value are dropped.
      bytes[i] = (byte) (value >> (8 * (n - 1 - i)));
    }
    return bytes;
  }

  public UpdateFirmwareTask(AccountSession csrController, StringPair firmware, KeychainHelper keychainHelper, FirmwareUpdateListener firmwareUpdateListener) {
    this.device = csrController;
    this.listener = firmwareUpdateListener;
    this.firmware = firmware;
    this.helper = keychainHelper;
  }
}
