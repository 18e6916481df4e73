/*
 * Reads the language XML with SAX. parseLanguageFile streams a file into id-to-text pairs for one
 * language: each id element's text becomes the key for later elements named after the target tag.
 * It returns the instance's map even after an error, which may leave the map partial or empty.
 * readAssetVersion opens a bundled asset and stops at the first element with a non-empty "ver"
 * attribute by throwing a SAXException that carries the value, returning that message or an empty
 * string. Each instance owns one map that all its parse calls fill, so reusing an instance adds to
 * earlier results.
 */
package sg.weltatra.vds.language;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import sg.weltatra.vds.utils.YLog;

public class SAXParserUtil {
    /**
     * A Hashtable rejects null keys and values, so a target-language element must follow an id
     * element.
     */
    private final Map<String, String> cache;

    public SAXParserUtil() {
        this.cache = new Hashtable<>();
    }


    public String readAssetVersion(Context context, String assetLanguageFile) {
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        InputStream inputStream = null;
        try {
            SAXParser saxParser = saxParserFactory.newSAXParser();
            DefaultHandler defaultHandler = new MyDefaultHandler2();

            // Opened from the context's bundled assets, not from the cache directory.
            inputStream = context.getAssets().open(assetLanguageFile);
            /** 开始解析 */
            saxParser.parse(inputStream, defaultHandler);
        } catch (SAXException e) {
            // The handler aborts parsing with the version as the message
            return e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when no element has a ver attribute or when opening or parsing fails for another
        // reason.
        return "";
    }

    public Map<String, String> parseLanguageFile(String localLangFilePath, String targetTag) {
        SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
        InputStream inputStream = null;
        try {
            SAXParser saxParser = saxParserFactory.newSAXParser();
            DefaultHandler defaultHandler = new MyDefaultHandler(targetTag);

            inputStream = new FileInputStream(localLangFilePath);
            /** 开始解析 */
            saxParser.parse(inputStream, defaultHandler);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The same map on every call; a failed or empty parse returns whatever it holds, possibly
        // nothing.
        return cache;
    }

    /**
     * Non-static so it can write into the outer instance's map.
     */
    class MyDefaultHandler extends DefaultHandler {
        /**
         * Recreated at every start tag, so it holds only the text since the most recent element
         * opened.
         */
        private StringBuffer buffer;
        private String currentKey;
        private final String targetTag;

        public MyDefaultHandler(String targetTag) {
            super();
            this.targetTag = targetTag;
        }

        protected StringBuffer getBuffer() {
            return buffer;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // SAX may deliver one text node in several chunks, so they are appended rather than
            // assigned.
            getBuffer().append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // Trace for <id>k</id><en>v</en> with target "en": the id end sets key k, then the en
            // end stores k to v; the key stays until the next id, so a second en element
            // overwrites the entry.
            if ("id".equals(qName)) {
                currentKey = getBuffer().toString();
            } else if (targetTag.equals(qName)) {
                cache.put(currentKey, getBuffer().toString());
            }

        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            /** 创建存数据的容器 */
            buffer = new StringBuffer();
        }
    }

    /**
     * Static because it touches no outer state; it only finds the version.
     */
    static class MyDefaultHandler2 extends DefaultHandler {
        private StringBuffer buffer;
        /**
         * Guards the throw so it fires once, though parsing ends at the throw in any case.
         */
        private boolean versionFound = false;

        public MyDefaultHandler2() {
            super();
        }

        protected StringBuffer getBuffer() {
            return buffer;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            super.characters(ch, start, length);
            // Text is collected but not used in finding the version.
            getBuffer().append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);
            /** 创建存数据的容器 */
            buffer = new StringBuffer();
            // Any element may carry the attribute, and the first non-empty one wins; e.g.
            // <resources ver="12"> throws with message "12", which readAssetVersion returns.
            String ver = attributes.getValue("ver");
            YLog.debug("ver =  " + ver);
            if (!TextUtils.isEmpty(ver) && !versionFound) {
                versionFound = true;
                throw new SAXException(ver);
            }
        }
    }
}
