/*
 * Thin wrapper over a DOM NodeList that exposes indexed access and length; itemVal also keeps the
 * last item it returned in a private field.
 */
package com.lib.api.handlers.xml.dom;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CustomNodeList {

	private Node node;
	public NodeList mNodeList;

	public CustomNodeList(NodeList nodeList) {
		this.mNodeList = nodeList;
	}

	public Node itemVal(int i) {
		node = mNodeList.item(i);
		return node;
	}

	public int getNodeListLength() {
		return this.mNodeList.getLength();
	}

}
