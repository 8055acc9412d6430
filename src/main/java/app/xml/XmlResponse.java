/*
 * Base class for XML replies. The constructor parses the whole string at once with a SAX parser
 * whose handler forwards start tags, text and end tags to the overridable handleTag,
 * readCharacters and endElement2. Subclasses add fields by flipping their own flags in handleTag
 * and reading text while those flags are up. Because this runs inside the constructor, subclass
 * overrides execute before the subclass's own field initializers, and those initializers then
 * overwrite any field they set.
 */
package app.xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class XmlResponse {
    public boolean inResCode = false;
    public boolean inDescription = false;
    public boolean inApiVersion = false;
    /**
     * -1 stands for a reply without a ResCode element or one whose parse failed.
     */
    public int resCode = -1;
    public String description = "";
    public int apiVersion = 0;
    public String xml;
    // The replies carry no device fields; these stay unset and are passed on as they are.
    public String macAddress;
    public int deviceType;
    public String deviceName;

    public XmlResponse(String xmlData) {
        xml = xmlData;

        try {
            InputStream xmlInputStream = new ByteArrayInputStream(xml.getBytes(Charset.forName("UTF-8")));
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            DefaultHandler handler = new DefaultHandler() {

                // External entities are never loaded; an empty source is returned instead.
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }

                // Called at the start of each element.
                @Override
                public void startElement(String uri, String
                        localName, String qName, Attributes attributes) {
                    handleTag(qName, true);
                }

                // Called with the text content of an element.
                @Override
                public void characters(char[] ch, int start, int length) {
                    readCharacters(ch, start, length);
                }

                // Called when the tag has been processed.
                @Override
                public void endElement(String uri, String localName,
                                       String qName) {
                    endElement2(qName);
                }
            };
            // Parsing is synchronous, so every callback has finished before the constructor
            // returns.
            saxParser.parse(xmlInputStream, handler);
        } catch (Exception ex) {
            // Any parser or handler exception, including a NumberFormatException from a subclass,
            // ends parsing. Fields set before the failure keep their values, while resCode and
            // description are reset.
            System.out.println(ex.getMessage());
            resCode = -1;
            description = "";
        }
    }

    /**
     * Subclasses call this through super.readCharacters. ResCode and ApiVersion text must be a
     * plain integer, or parsing stops.
     */
    public void readCharacters(char[] ch, int start, int length) {

        String thisData = new String(ch, start, length);
        if (inResCode)
            resCode = Integer.parseInt(thisData);
        if (inDescription)
            description = thisData;
        if (inApiVersion)
            apiVersion = Integer.parseInt(thisData);

    }

    /**
     * Default end handling only lowers the flag; overrides must still end with handleTag(tagName,
     * false).
     */
    public void endElement2(String tagName) {
        handleTag(tagName, false);
    }

    /**
     * A tag that is not listed leaves every flag unchanged.
     */
    public void handleTag(String tagName, boolean startTag) {
        if (tagName.equalsIgnoreCase("ns:ResCode")) {
            inResCode = startTag;
        } else if (tagName.equalsIgnoreCase("ns:Description")) {
            inDescription = startTag;
        } else if (tagName.equalsIgnoreCase("ns:ApiVersion")) {
            inApiVersion = startTag;
        }
    }

}
