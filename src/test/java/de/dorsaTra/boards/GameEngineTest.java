/*
 * Tests GameEngine on an 8 by 12 board of 96 cells, with each position built through put.
 * getRandomTiles(96, 5) returns one point per empty cell, so it counts the cells left empty.
 */
package de.dorsaTra.boards;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class GameEngineTest
{
   private final GameEngine ge = new GameEngine(8, 12);

   /**
    * cells holds row, column pairs; colour -1 empties a cell.
    */
   private void put(int color, int... cells)
   {
      for (int i = 0; i < cells.length; i += 2)
         ge.setTile(new Point(cells[i], cells[i + 1]), color);
   }

   @Test
   public void routeIsShortestAndGoesAroundStones()
   {
      put(1, 0, 0);
      // The start may hold a stone; a distance of 2 + 3 = 5 steps gives 6 cells.
      Point[] route = ge.getRoute(new Point(0, 0), new Point(2, 3));
      assertEquals(6, route.length);
      assertEquals(new Point(0, 0), route[0]);
      assertEquals(new Point(2, 3), route[5]);

      // a wall in column 1 with its only gap in row 5
      for (int row = 0; row < 8; row++)
         if (row != 5)
            put(2, row, 1);
      route = ge.getRoute(new Point(0, 0), new Point(0, 2));
      // Down column 0 to row 5, through the gap, then up column 2: 5 + 2 + 5 = 12 steps, 13 cells.
      assertEquals(13, route.length);

      // Starts from 1 because route[0] is the occupied start cell.
      for (int i = 1; i < route.length; i++)
      {
         assertEquals(1, route[i].distance(route[i - 1]), 0);
         assertEquals(-1, ge.getTile(route[i]));
      }
      assertTrue(java.util.Arrays.asList(route).contains(new Point(5, 1)));
   }

   @Test
   public void noRouteWhenWalledIn()
   {
      put(1, 0, 0, 3, 4);
      put(2, 2, 4, 4, 4, 3, 3, 3, 5);
      // The target holds a stone, as do its four neighbours, so getRoute never queues it and
      // returns null once the queue runs out.
      assertNull(ge.getRoute(new Point(0, 0), new Point(3, 4)));
   }

   @Test
   public void removeEmptiesRunsInEachDirection()
   {
      int[][] directions = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { 1, -1 } };

      for (int[] d : directions)
      {
         ge.resetBoard();
         for (int k = 0; k < 5; k++)
            put(3, 1 + k * d[0], 6 + k * d[1]);
         put(4, 1 + 5 * d[0], 6 + 5 * d[1]);

         // From the middle stone, 2 behind plus 2 ahead plus itself make 5; the colour-4 stone at
         // k = 5 ends the run and stays.
         assertEquals(5, ge.remove(new Point(1 + 2 * d[0], 6 + 2 * d[1]), 5));
         assertEquals(4, ge.getTile(1 + 5 * d[0], 6 + 5 * d[1]));
         assertEquals(95, ge.getRandomTiles(96, 5).length);
      }
   }

   @Test
   public void crossingLinesCountTheirCommonStoneOnce()
   {
      put(3, 4, 0, 4, 1, 4, 2, 4, 3, 4, 4, 0, 4, 1, 4, 2, 4, 3, 4);
      // Row 4 adds 4, column 4 adds 4, and the shared (4, 4) counts once: 4 + 4 + 1 = 9.
      assertEquals(9, ge.remove(new Point(4, 4), 5));
      assertEquals(96, ge.getRandomTiles(96, 5).length);
   }

   @Test
   public void shortRunRemovesNothing()
   {
      put(3, 2, 2, 2, 3, 2, 4, 2, 5);
      put(4, 2, 6);
      // Four in a row is below min 5, so nothing is emptied.
      assertEquals(0, ge.remove(new Point(2, 3), 5));
      assertEquals(3, ge.getTile(2, 2));
      assertEquals(0, ge.remove(new Point(0, 0), 5));
   }

   @Test
   public void randomTilesOnAnAlmostFullBoardAndGameOver()
   {
      for (int row = 0; row < 8; row++)
         for (int col = 0; col < 12; col++)
            put((row + 2 * col) % 5, row, col);
      put(-1, 3, 3, 6, 9);

      GameEngine.ColoredPoint[] pts = ge.getRandomTiles(4, 5);
      assertEquals(2, pts.length);
      assertFalse(pts[0].equals(pts[1]));
      for (GameEngine.ColoredPoint pt : pts)
      {
         assertTrue(pt.equals(new Point(3, 3)) || pt.equals(new Point(6, 9)));
         assertTrue(pt.color >= 0 && pt.color < 5);
         assertEquals(-1, ge.getTile(pt));
      }
      assertFalse(ge.gameOver());

      ge.addRandomTiles(4, 5);
      assertTrue(ge.gameOver());
   }
}
