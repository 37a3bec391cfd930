package com.galsania.avlib.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * A pull parser over one XML text, as the media callbacks deliver their data.
 */
public class XmlReader {

    private final XmlPullParser parser = Xml.newPullParser();

    public void setXML(String xml) throws XmlPullParserException {
        parser.setInput(new StringReader(xml));
    }

    public int getEventType() throws XmlPullParserException {
        return parser.getEventType();
    }

    /** The name of the current tag. */
    public String getName() {
        return parser.getName();
    }

    /** Moves to the next event. */
    public int getNextEvent() throws XmlPullParserException, IOException {
        return parser.next();
    }

    /** The text of the current element, moving to its end tag. */
    public String getNextText() throws XmlPullParserException, IOException {
        return parser.nextText();
    }
}
