package de.dorsaTra.boards;

import java.awt.Point;

/**
 * A cell of a route search, with the node it was reached from, so that the route can be read back.
 */
public class Node {

	Point cell;
	Node  previous;
	private int priority;

	public Node (Point cell, Node previous, int priority) {
		this.cell = cell;
		this.previous = previous;
		this.priority = priority;
	}

	public int getPriority () {
		return priority;
	}

	/** true when obj is this node's cell */
	public boolean isEqual (Object obj) {
		return cell.equals (obj);
	}
}
