/*
 * Stand-in for the maker's utility library (com.gi.libraryutility), which cannot be had: only the
 * members this app calls, written from its callers.
 */
package com.gi.libraryutility.parser.plist;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An XML property list whose root is a dict: dict becomes a Map, array a List, integer an Integer,
 * and string (or any other value) a String.
 */
public class XMLPropertyListConfiguration {

	private final Map<String, Object> mPlistHashMap;

	@SuppressWarnings("unchecked")
	public XMLPropertyListConfiguration(InputStream in) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			parser.nextTag(); // plist
			parser.nextTag(); // the root dict
			mPlistHashMap = (Map<String, Object>) readValue(parser);
		} catch (XmlPullParserException | ClassCastException e) {
			throw new IOException("Not a property list with a dict at its root", e);
		}
	}

	/** Reads the value whose start tag the parser is on, up to its end tag. */
	private static Object readValue(XmlPullParser parser) throws XmlPullParserException, IOException {
		String tag = parser.getName();
		if (tag.equals("dict")) {
			Map<String, Object> map = new HashMap<String, Object>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				String key = parser.nextText();
				parser.nextTag();
				map.put(key, readValue(parser));
			}
			return map;
		}
		if (tag.equals("array")) {
			List<Object> list = new ArrayList<Object>();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				list.add(readValue(parser));
			}
			return list;
		}
		String text = parser.nextText().trim();
		return tag.equals("integer") ? Integer.valueOf(text) : text;
	}

	public Map<String, Object> getmPlistHashMap() {
		return mPlistHashMap;
	}
}
