/*
 * Builds XML request bytes by handing a fresh empty DOM document to the subclass's buildDocument
 * and then serialising it with a default Transformer. The static helpers let subclasses make text,
 * date, CDATA and empty elements, converting numbers and objects to text first. Elements the
 * helpers return are not attached; the subclass must append them itself.
 */
package com.lib.api.handlers.xml.dom;

import android.util.Log;

import com.lib.api.handlers.lib.AbstractBuilder;
import com.lib.api.util.StringUtilities;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds XML request data from a DOM document filled in by subclasses.
 */
public abstract class XMLBuilder implements AbstractBuilder {

	protected XMLBuilder() {
	}

	/**
	 * Returns null rather than throwing when building or serialising fails, so callers must check
	 * for null before sending.
	 */
	public byte[] buildRequest(Object data) {
		byte[] xml_data = null;
		boolean finished = false;
		ByteArrayOutputStream baos = null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();

			// The subclass fills the empty document here; whatever it leaves is what gets
			// serialised.
			buildDocument(document, data);

			TransformerFactory tFact = TransformerFactory.newInstance();
			Transformer trans = tFact.newTransformer();
			StringWriter sw = new StringWriter();
			StreamResult result = new StreamResult(sw);
			DOMSource source = new DOMSource(document);
			trans.transform(source, result);

			// getBytes encodes with the platform default charset.
			xml_data = sw.toString().getBytes();
			Log.d("", "Building Data is " + new String(xml_data));
		} catch (Exception e) {
			Log.d("", "XMLBuilder.buildRequest(): " + e);
		} finally {
			if (finished) {
				try {
					baos.close();
				} catch (Exception e) {
				}
			}
		}
		return xml_data;
	}

	protected abstract void buildDocument(Document document, Object data);

	protected static Element createElement(Document document, String name,
			String value) {
		Element element = document.createElement(name);

		// When StringUtilities.isEmpty accepts the value, no text child is added, so the element
		// serialises as an empty element.
		if (!StringUtilities.isEmpty(value)) {
			element.appendChild(document.createTextNode(value));
		}
		return element;
	}

	protected static Element createDateElement(Document document, String name,
			Long millis) {
		Element element = null;

		// A null time gives an empty element; otherwise the millis are formatted in the default
		// time zone and locale, so 0 in a UTC zone with an English locale renders as Thu,
		// 01-Jan-1970 00:00:00 followed by the zone name.
		if (millis != null) {
			StringBuffer sbuf = new StringBuffer();
			Calendar cal = Calendar.getInstance();

			cal.setTime(new Date(millis.longValue()));

			SimpleDateFormat gmtFormat = new SimpleDateFormat(
					"E, dd-MMM-yyyy HH:mm:ss z");

			gmtFormat.format(cal.getTime(), sbuf, new FieldPosition(0));
			element = createElement(document, name, sbuf.toString());
		} else {
			element = createEmptyElement(document, name);
		}
		return element;
	}

	protected static Element createEmptyElement(Document document, String name) {
		return document.createElement(name);
	}

	/**
	 * Objects go through toString; null yields an empty element instead of a NullPointerException.
	 */
	protected static Element createElement(Document document, String name,
			Object value) {
		return ((value != null) ? createElement(document, name, value.toString())
				: createEmptyElement(document, name));
	}

	/**
	 * The numeric overloads use Java's toString form, so 1.5f becomes "1.5" and the double 1e10
	 * becomes "1.0E10".
	 */
	protected static Element createElement(Document document, String name,
			int value) {
		return createElement(document, name, Integer.toString(value));
	}

	protected static Element createElement(Document document, String name,
			float value) {
		return createElement(document, name, Float.toString(value));
	}

	protected static Element createElement(Document document, String name,
			double value) {
		return createElement(document, name, Double.toString(value));
	}

	protected static Element createElement(Document document, String name,
			long value) {
		return createElement(document, name, Long.toString(value));
	}

	/**
	 * Wraps the text in a CDATA section so markup characters in it are kept literally; null or
	 * empty data leaves the element empty.
	 */
	protected static Element createCDATAElement(Document document, String name,
			Object data) {
		Element element = document.createElement(name);

		if (data != null) {
			String value = data.toString();

			if (!StringUtilities.isEmpty(value)) {
				element.appendChild(document.createCDATASection(value));
			}
		}
		return element;
	}

	/**
	 * Sets or overwrites the attribute on the given element.
	 */
	protected void addAttribute(Element rootElement, String name, String value) {
		rootElement.setAttribute(name, value);
	}
}
