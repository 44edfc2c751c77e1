/*
 * Keeps Node objects sorted by ascending priority in a linked list, inserting each one at a
 * position found by binary search, so that pop returns a node with the lowest priority.
 */
package de.dorsaTra.boards;

import java.util.LinkedList;

public class PriorityQueue {

	private LinkedList theList = new LinkedList ();

	public PriorityQueue () {
	}

	/** binary search for the insert position of the given priority in [left, right) */
	private int search (int left, int right, int priority) {
		if (left >= right)
			return left;
		int middle = (left+right) / 2;
		// Equal priorities go right, so a new node lands after the existing ones of the same
		// priority: for [1,3,3,5] and priority 3, the search ends at index 3.
		if (((Node) theList.get (middle)).getPriority () > priority) {
			return search (left, middle, priority);
		} else {
			return search (middle+1, right, priority);
		}
	}

	public void insert (Node obj) {
		int position = search (0, theList.size (), obj.getPriority ());
		theList.add (position, obj);
	}

	public Node pop () {
		if (isEmpty ())
			return null;
		return (Node) theList.removeFirst ();
	}

	public boolean isEmpty () {
		return theList.isEmpty ();
	}

	public void clear () {
		theList.clear ();
	}

	public Node remove (Object obj) {
		int size = theList.size ();
		for (int i=0; i<size; i++) {
			Node node = (Node) theList.get (i);
			if (node.isEqual (obj)) {
				theList.remove (i);
				return node;
			}
		}
		return null;
	}
}
