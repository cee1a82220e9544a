/*
 * Parses response bytes into a DOM document, lets the subclass walk it in parseDocument, then
 * returns what the subclass exposes through getData. Errors from parser setup, XML syntax and I/O
 * are logged and rethrown as ParseException. The static helpers read a node's first child as
 * trimmed text and convert it to numbers, returning either null or a fallback on failure; they
 * also read attributes and compare tag names.
 */
package com.lib.api.handlers.xml.parser;

import android.util.Log;

import com.lib.api.handlers.lib.BaseParser;
import com.lib.api.handlers.lib.ParseException;
import com.lib.api.handlers.xml.dom.CustomNodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public abstract class XMLDOMParser extends BaseParser {
	public Object parseResponse(byte[] data) throws ParseException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				// External general and parameter entities are switched off so entity references
				// are not resolved against outside resources; a parser lacking these features
				// keeps its defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// parser does not support these features
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(data));
			if (document != null) {
				parseDocument(document);
			}
			// getData is called even when no document results, so subclasses must cope with
			// parseDocument not having run.
			return getData();
		} catch (ParserConfigurationException e) {
			Log.d("", "XMLDOMParser.parseResponse(): " + e);
			throw new ParseException(e.toString());
		} catch (SAXException e) {
			Log.d("", "XMLDOMParser.parseResponse(): " + e);
			throw new ParseException(e.toString());
		} catch (IOException e) {
			Log.d("", "IMPXMLDOMParser.parseResponse(): " + e);
			throw new ParseException(e.toString());
		}

	}

	/**
	 * Unlike the Double and Float helpers, this skips the null check: a null from parseString
	 * makes Integer.parseInt throw NumberFormatException, which the catch absorbs, so the result
	 * is still null, or -1 in parseIntNoNull.
	 */
	public static Integer parseInt(Node node) {
		Integer retVal = null;

		try {
			retVal = new Integer(Integer.parseInt(parseString(node)));
		} catch (NumberFormatException e) {
		}
		return retVal;
	}

	public static int parseIntNoNull(Node node) {
		int retVal = -1;

		try {
			retVal = Integer.parseInt(parseString(node));
		} catch (NumberFormatException e) {
		}
		return retVal;
	}

	/**
	 * Only the first child's value is read, so <a>x<b/>y</a> gives "x"; if the first child is an
	 * element, its node value is null and so is the result.
	 */
	public static String parseString(Node node) {
		String retVal = null;
		Node valueNode = node.getFirstChild();

		if (valueNode != null) {
			retVal = valueNode.getNodeValue();

			if (retVal != null) {
				retVal = retVal.trim();
			}
		}
		return retVal;
	}

	/**
	 * An empty string stands for a missing first child, but a first child with a null value, such
	 * as an element, still yields null.
	 */
	public static String parseStringNoNull(Node node) {
		String retVal = "";
		Node valueNode = node.getFirstChild();

		if (valueNode != null) {
			retVal = valueNode.getNodeValue();

			if (retVal != null) {
				retVal = retVal.trim();
			}
		}
		return retVal;
	}

	public static Double parseDouble(Node node) {
		Double retVal = null;

		try {
			String value = parseString(node);

			if (value != null) {
				retVal = new Double(Double.parseDouble(value));
			}
		} catch (NumberFormatException e) {
		}
		return retVal;
	}

	public static double parseDoubleNoNull(Node node) {
		double retVal = 0.0;

		try {
			String value = parseString(node);

			if (value != null) {
				retVal = Double.parseDouble(value);
			}
		} catch (NumberFormatException e) {
		}
		return retVal;
	}

	public static Float parseFloat(Node node) {
		Float retVal = null;

		try {
			String value = parseString(node);

			if (value != null) {
				retVal = new Float(Float.parseFloat(value));
			}
		} catch (NumberFormatException e) {
		}
		return retVal;
	}

	public static float parseFloatNoNull(Node node) {
		float retVal = 0.0f;

		try {
			String value = parseString(node);

			if (value != null) {
				retVal = Float.parseFloat(value);
			}
		} catch (NumberFormatException e) {
		}
		return retVal;
	}

	/**
	 * Returns an empty string both when the attribute is absent and when it is present but empty.
	 */
	public static String getAttribute(String attr_name, Node node) {
		String retVal = "";
		NamedNodeMap attributes = node.getAttributes();

		if (attributes != null) {
			Node attribute_node = attributes.getNamedItem(attr_name);

			if (attribute_node instanceof Attr) {
				retVal = ((Attr) attribute_node).getValue();
			}
		}
		return retVal;
	}

	/**
	 * Tag names compare case-insensitively, so "Item" matches "item"; a null node never matches.
	 */
	public static boolean isTag(Node node, String tagName) {
		boolean retVal = false;

		if (node != null) {
			String nodeName = node.getNodeName();

			if (nodeName != null) {
				retVal = nodeName.equalsIgnoreCase(tagName);
			}
		}
		return retVal;
	}

	protected abstract void parseDocument(Document document);

	protected abstract Object getData();

	/**
	 * Wraps only the direct children of the node, not deeper descendants.
	 */
	protected final CustomNodeList getIMPNodeList(Node docRootNode) {
		CustomNodeList xmlnodeList = new CustomNodeList(docRootNode
				.getChildNodes());
		return xmlnodeList;
	}
}
