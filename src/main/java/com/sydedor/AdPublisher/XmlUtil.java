package com.sydedor.AdPublisher;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class XmlUtil {
	// Returns null when the text is missing or is not XML.
	static Document parseXml(String xml) {
		if (xml == null) return null;
		// Any parse or setup failure gives null, so callers need only a null check.
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	// The text of the first node, or null when there is none.
	static String getNodeValue(NodeList nodes) {
		if (nodes == null || nodes.getLength() == 0) return null;
		// getTextContent joins the text of all descendants.
		return nodes.item(0).getTextContent();
	}
}
