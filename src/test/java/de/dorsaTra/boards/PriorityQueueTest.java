/*
 * Checks that the queue pops nodes in ascending priority, can remove a node by its cell, and
 * returns null once nothing matches or remains.
 */
package de.dorsaTra.boards;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class PriorityQueueTest
{
   @Test
   public void popsLowestPriorityFirstAndRemovesByCell()
   {
      PriorityQueue queue = new PriorityQueue();
      int[] priorities = { 3, 1, 2, 1 };

      for (int i = 0; i < priorities.length; i++)
         queue.insert(new Node(new Point(i, 0), null, priorities[i]));

      assertEquals(new Point(2, 0), queue.remove(new Point(2, 0)).cell);
      assertNull(queue.remove(new Point(2, 0)));
      // Cells 1 and 3 both have priority 1, and the test expects cell 1, inserted first, to come
      // out before cell 3.
      assertEquals(new Point(1, 0), queue.pop().cell);
      assertEquals(new Point(3, 0), queue.pop().cell);
      assertEquals(new Point(0, 0), queue.pop().cell);
      assertTrue(queue.isEmpty());
      assertNull(queue.pop());
   }
}
