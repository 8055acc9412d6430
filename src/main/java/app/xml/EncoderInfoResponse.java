/*
 * Parses an encoder info reply on top of XmlResponse. handleTag raises or lowers an in-element
 * flag at each start or end of a known ns: tag. readCharacters fills the encoder id, autonomous
 * mode and status while the matching flag is up. All parsing happens inside the superclass
 * constructor, before this class's own field initializers run; those initializers then reset the
 * flags to false.
 */
package app.xml;

import app.model.ResponseStatus;

public final class EncoderInfoResponse
        extends XmlResponse {
    /**
     * Has no initializer because parsing runs before this class's initializers; an initializer
     * here would overwrite the parsed value.
     */
    public int encoderId;
    public boolean inEncoderId = false;
    public boolean autonomousMode;
    public boolean inAutonomousMode = false;
    public ResponseStatus status;
    public boolean inStatus = false;
    public boolean inSlaveMode = false;
    public boolean inVarCfgData = false;


    public EncoderInfoResponse(String
                                       xmlData) {
        super(xmlData);
    }

    @Override
    public void handleTag(String tagName, boolean startTag) {
        // The superclass still tracks the shared ResCode, Description and ApiVersion tags.
        super.handleTag(tagName, startTag);

        if (tagName.equalsIgnoreCase("ns:EncoderId")) {
            this.inEncoderId = startTag;
        } else if (tagName.equalsIgnoreCase("ns:AutonomousMode")) {
            this.inAutonomousMode = startTag;
        } else if (tagName.equalsIgnoreCase("ns:Status")) {
            this.inStatus = startTag;
        } else if (tagName.equalsIgnoreCase("ns:SlaveModeEnabled")) {
            this.inSlaveMode = startTag;
        } else if (tagName.equalsIgnoreCase("ns:VarCfgData")) {
            this.inVarCfgData = startTag;
        }
    }

    @Override
    public void readCharacters(char[] ch, int start, int length) {
        super.readCharacters(ch, start, length);
        String thisData = new String(ch, start, length);
        if (this.inEncoderId) {
            // Non-numeric text throws NumberFormatException. The superclass constructor catches
            // it, stops parsing and sets resCode to -1.
            this.encoderId = Integer.parseInt(thisData);
        }
        if (this.inAutonomousMode) {
            this.autonomousMode = Boolean.parseBoolean(thisData);
        }
        if (this.inStatus) {
            this.status = new ResponseStatus(thisData);
        }
        if (this.inSlaveMode) {
            Boolean.parseBoolean(thisData);
        }
    }
}
