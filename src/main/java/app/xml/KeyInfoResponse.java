/*
 * Parses a key info reply. As the SAX handler in XmlResponse walks the document, handleTag raises
 * or lowers one in-element flag per known ns: tag, and readCharacters stores the text for
 * whichever flags are up. Family, type, serial, battery, firmware, status and the three dates are
 * stored only while inside ns:KeyInfo, and the end of that element builds keyInfoData from them.
 * Name, MD5 and Data text are combined into responseData at element ends while inside ns:Data. All
 * of this runs during the superclass constructor.
 */
package app.xml;

import app.data.DataPackage;
import app.keys.KeyInfo;
import app.model.KeyValidity;
import app.model.ResponseResult;
import app.model.ResponseStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class KeyInfoResponse
        extends XmlResponse {
    // Atlas dates are local times in the form the polling time stamp uses.
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * requestData and data collect every text chunk SAX delivers for their element; the other
     * string fields are assigned per chunk.
     */
    public String requestData;
    public boolean inRequestData = false;
    /**
     * Holds the ns:Status text as a ResponseStatus; the KeyInfo object is kept in keyInfoData.
     */
    public ResponseStatus keyInfo;
    public boolean inStatus = false;
    public ResponseResult result;
    public boolean inResult = false;
    public String name;
    public boolean inName = false;
    public String md5;
    public boolean inMd5 = false;
    public String data;
    public boolean inData = false;
    /**
     * Rebuilt at every element end while inData is up, from whatever name, md5 and data hold at
     * that moment.
     */
    public DataPackage responseData;
    public int keyFamily;
    public boolean inKeyFamily = false;
    public int keyType;
    public boolean inKeyType = false;
    public String keySerialNumber;
    public boolean inKeySerialNumber = false;
    public int batteryLevel;
    public boolean inBatteryLevel = false;
    public String fwVer;
    public boolean inFwVer = false;
    public String keyStatus;
    public boolean inKeyStatus = false;
    public Date validityStart;
    public boolean inValidityStart = false;
    public Date validityEnd;
    public boolean inValidityEnd = false;
    public Date validationEnd;
    public boolean inValidationEnd = false;
    public String newFirmwareVersion;
    public boolean inNewFirmwareVersion;
    /**
     * Stays null when the reply has no ns:KeyInfo element.
     */
    public KeyInfo keyInfoData;
    public boolean inResultDetails;
    public String resultDetails;
    public boolean inNewFirmwareType;
    public boolean inKeyInfo;

    public KeyInfoResponse(String
                                   xmlData) {
        super(xmlData);
    }

    @Override
    public void readCharacters(char[] ch, int start, int length) {
        super.readCharacters(ch, start, length);
        String thisData = new String(ch, start, length);
        if (this.inRequestData) {
            // Starts from an empty string because appending to a null String would put the text
            // "null" in front of the first chunk.
            if (this.requestData == null) {
                this.requestData = "";
            }
            this.requestData += thisData;
        }
        if (this.inStatus) {
            this.keyInfo = new ResponseStatus(thisData);
        }
        if (this.inResult) {
            this.result = new ResponseResult(thisData);
        }
        if (this.inName) {
            this.name = thisData;
        }
        if (this.inMd5) {
            this.md5 = thisData;
        }
        if (this.inData) {
            if (this.data == null) {
                this.data = "";
            }
            this.data += thisData;
        }
        if (this.inNewFirmwareVersion) {
            this.newFirmwareVersion = thisData;
        }
        // The fields below are filled only inside ns:KeyInfo, so the same tag names elsewhere in
        // the reply are ignored.
        if (this.inKeyInfo) {
            if (this.inKeyFamily) {
                // Non-numeric text throws NumberFormatException, which ends parsing in the
                // superclass with resCode -1; later fields stay unset.
                this.keyFamily = Integer.parseInt(thisData);
            }
            if (this.inKeyType) {
                this.keyType = Integer.parseInt(thisData);
            }
            if (this.inKeySerialNumber) {
                this.keySerialNumber = thisData;
            }
            if (this.inBatteryLevel) {
                this.batteryLevel = Integer.parseInt(thisData);
            }
            if (this.inFwVer) {
                this.fwVer = thisData;
            }
            if (this.inKeyStatus) {
                this.keyStatus = thisData;
            }
            if (this.inValidityStart) {
                try {
                    // Text that does not match DATE_FORMAT leaves the field null instead of
                    // failing the whole parse. Only the leading part has to match, and the default
                    // time zone is applied.
                    this.validityStart = new SimpleDateFormat(DATE_FORMAT).parse(thisData);
                } catch (ParseException e) {
                    this.validityStart = null;
                }
            }
            if (this.inValidityEnd) {
                try {
                    this.validityEnd = new SimpleDateFormat(DATE_FORMAT).parse(thisData);
                } catch (ParseException e) {
                    this.validityEnd = null;
                }
            }
            if (this.inValidationEnd) {
                try {
                    this.validationEnd = new SimpleDateFormat(DATE_FORMAT).parse(thisData);
                } catch (ParseException e) {
                    this.validationEnd = null;
                }
            }
        }
        if (this.inResultDetails) {
            this.resultDetails = thisData;
        }
    }

    @Override
    public void handleTag(String tagName, boolean startTag) {
        // The superclass still tracks ResCode, Description and ApiVersion; this runs first, then
        // the key info tags are checked.
        super.handleTag(tagName, startTag);
        // Tags are matched on the qualified name with its ns: prefix, ignoring case, so a reply
        // that uses a different prefix sets none of these flags.
        if (tagName.equalsIgnoreCase("ns:requestData")) {
            this.inRequestData = startTag;
        } else if (tagName.equalsIgnoreCase("ns:Status")) {
            this.inStatus = startTag;
        } else if (tagName.equalsIgnoreCase("ns:Result")) {
            this.inResult = startTag;
        } else if (tagName.equalsIgnoreCase("ns:Name")) {
            this.inName = startTag;
        } else if (tagName.equalsIgnoreCase("ns:MD5")) {
            this.inMd5 = startTag;
        } else if (tagName.equalsIgnoreCase("ns:Data")) {
            this.inData = startTag;
        } else if (tagName.equalsIgnoreCase("ns:KeyInfo")) {
            this.inKeyInfo = startTag;
        } else if (tagName.equalsIgnoreCase("ns:KeyFamily")) {
            this.inKeyFamily = startTag;
        } else if (tagName.equalsIgnoreCase("ns:KeyType")) {
            this.inKeyType = startTag;
        } else if (tagName.equalsIgnoreCase("ns:KeySerialNumber")) {
            this.inKeySerialNumber = startTag;
        } else if (tagName.equalsIgnoreCase("ns:BatteryLevel")) {
            this.inBatteryLevel = startTag;
        } else if (tagName.equalsIgnoreCase("ns:FwVer")) {
            this.inFwVer = startTag;
        } else if (tagName.equalsIgnoreCase("ns:NewFirmwareType")) {
            this.inNewFirmwareType = startTag;
        } else if (tagName.equalsIgnoreCase("ns:NewFirmwareVersion")) {
            this.inNewFirmwareVersion = startTag;
        } else if (tagName.equalsIgnoreCase("ns:ResultDetails")) {
            this.inResultDetails = startTag;
        } else if (tagName.equalsIgnoreCase("ns:KeyStatus")) {
            this.inKeyStatus = startTag;
        } else if (tagName.equalsIgnoreCase("ns:ValidityStart")) {
            this.inValidityStart = startTag;
        } else if (tagName.equalsIgnoreCase("ns:ValidityEnd")) {
            this.inValidityEnd = startTag;
        } else if (tagName.equalsIgnoreCase("ns:ValidationEnd")) {
            this.inValidationEnd = startTag;
        }
    }

    @Override
    public void endElement2(String tagName) {
        // Checked before the flag is cleared below, so the closing ns:Data tag still rebuilds
        // responseData with the full data text. Name and MD5 must come before that closing tag to
        // be included.
        if (this.inData) {
            this.responseData = new DataPackage(this.name, this.md5, this.data);
        }

        // Built when ns:KeyInfo closes. Numeric fields missing from the reply stay 0, and string
        // or date fields stay null.
        if (tagName.equalsIgnoreCase("ns:KeyInfo")) {
            this.keyInfoData = new KeyInfo(
                    this.keyFamily,
                    this.keyType,
                    this.batteryLevel,
                    this.keySerialNumber,
                    this.fwVer,
                    new KeyValidity(
                            this.keyStatus,
                            this.validityStart,
                            this.validityEnd,
                            this.validationEnd));
        }

        // This override does not call super.endElement2, so it lowers the flag itself; the
        // overridden handleTag also reaches the superclass flags.
        handleTag(tagName, false);
    }

}
