package de.dorsaTra.boards;

import java.awt.Point;
import java.util.Vector;

/**
 * The cells of the board. A cell holds a colour index from 0, or -1 when it is empty. Point.x is
 * the row and Point.y the column, as in Board.
 */
public class GameEngine
{
   /**
    * A cell with the colour that a new stone will get there.
    */
   public static class ColoredPoint
      extends Point
   {
      public int color;

      public ColoredPoint(int row, int col, int color)
      {
         super(row, col);
         this.color = color;
      }
   }

   private static final int EMPTY = -1;

   // up, down, left and right, the steps of a route
   private static final int[][] STEPS = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };

   // row, column and both diagonals, the directions of a line
   private static final int[][] LINES = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { 1, -1 } };

   private int rows;
   private int cols;
   private int[][] tiles;

   public GameEngine(int rows, int cols)
   {
      this.rows = rows;
      this.cols = cols;
      tiles = new int[rows][cols];
      resetBoard();
   }

   public void resetBoard()
   {
      for (int row = 0; row < rows; row++)
         for (int col = 0; col < cols; col++)
            tiles[row][col] = EMPTY;
   }

   public int getTile(Point pt)
   {
      return tiles[pt.x][pt.y];
   }

   public int getTile(int row, int col)
   {
      return tiles[row][col];
   }

   public void setTile(Point pt, int color)
   {
      tiles[pt.x][pt.y] = color;
   }

   public void exchangeTiles(Point a, Point b)
   {
      int c = getTile(a);
      setTile(a, getTile(b));
      setTile(b, c);
   }

   private boolean inside(int row, int col)
   {
      return (row >= 0) && (row < rows) && (col >= 0) && (col < cols);
   }

   private boolean isEmpty(int row, int col)
   {
      return inside(row, col) && (tiles[row][col] == EMPTY);
   }

   /**
    * Distinct empty cells, each with a random colour below maxColors; fewer when fewer are empty.
    * Nothing is placed.
    */
   public ColoredPoint[] getRandomTiles(int count, int maxColors)
   {
      Vector free = new Vector();

      for (int row = 0; row < rows; row++)
         for (int col = 0; col < cols; col++)
            if (tiles[row][col] == EMPTY)
               free.addElement(new Point(row, col));

      if (count > free.size())
         count = free.size();

      ColoredPoint[] pts = new ColoredPoint[count];

      for (int i = 0; i < count; i++)
      {
         Point pt = (Point)free.remove((int)(Math.random() * free.size()));
         pts[i] = new ColoredPoint(pt.x, pt.y, (int)(Math.random() * maxColors));
      }

      return pts;
   }

   public void addRandomTiles(int count, int maxColors)
   {
      ColoredPoint[] pts = getRandomTiles(count, maxColors);

      for (int i = 0; i < pts.length; i++)
         setTile(pts[i], pts[i].color);
   }

   /**
    * The shortest route through empty cells, from first and to last, or null when there is none.
    * An A* search: a node's priority is its steps so far plus its row and column distance to the
    * target, which never overestimates, so the first time the target is popped its route is
    * shortest.
    */
   public Point[] getRoute(Point from, Point to)
   {
      int[][] steps = new int[rows][cols];

      for (int row = 0; row < rows; row++)
         for (int col = 0; col < cols; col++)
            steps[row][col] = Integer.MAX_VALUE;

      PriorityQueue queue = new PriorityQueue();
      steps[from.x][from.y] = 0;
      queue.insert(new Node(from, null, distance(from, to)));

      while (!queue.isEmpty())
      {
         Node node = queue.pop();

         if (node.cell.equals(to))
            return readRoute(node);

         int n = steps[node.cell.x][node.cell.y] + 1;

         for (int i = 0; i < STEPS.length; i++)
         {
            Point next = new Point(node.cell.x + STEPS[i][0], node.cell.y + STEPS[i][1]);

            if (!isEmpty(next.x, next.y) || (steps[next.x][next.y] <= n))
               continue;

            // A cell still queued with a longer route is queued again with this one.
            queue.remove(next);
            steps[next.x][next.y] = n;
            queue.insert(new Node(next, node, n + distance(next, to)));
         }
      }

      return null;
   }

   private static int distance(Point a, Point b)
   {
      return Math.abs(a.x - b.x) + Math.abs(a.y - b.y);
   }

   private static Point[] readRoute(Node last)
   {
      int len = 0;

      for (Node node = last; node != null; node = node.previous)
         len++;

      Point[] route = new Point[len];

      for (Node node = last; node != null; node = node.previous)
         route[--len] = node.cell;

      return route;
   }

   /**
    * Empties every run of at least min stones of pos's colour through pos, in its row, its column
    * and both diagonals. Returns how many stones were emptied, pos counted once, or 0.
    */
   public int remove(Point pos, int min)
   {
      int color = getTile(pos);

      if (color == EMPTY)
         return 0;

      int count = 0;
      boolean found = false;

      for (int i = 0; i < LINES.length; i++)
      {
         int dr = LINES[i][0];
         int dc = LINES[i][1];
         int back = run(pos, -dr, -dc, color);
         int ahead = run(pos, dr, dc, color);

         if (back + 1 + ahead < min)
            continue;

         // pos itself stays until all four directions are counted.
         for (int k = -back; k <= ahead; k++)
            if (k != 0)
               tiles[pos.x + k * dr][pos.y + k * dc] = EMPTY;

         count += back + ahead;
         found = true;
      }

      if (!found)
         return 0;

      setTile(pos, EMPTY);
      return count + 1;
   }

   /**
    * How many stones of the colour follow pos in the direction (dr, dc).
    */
   private int run(Point pos, int dr, int dc, int color)
   {
      int n = 0;
      int row = pos.x + dr;
      int col = pos.y + dc;

      while (inside(row, col) && (tiles[row][col] == color))
      {
         n++;
         row += dr;
         col += dc;
      }

      return n;
   }

   public boolean gameOver()
   {
      for (int row = 0; row < rows; row++)
         for (int col = 0; col < cols; col++)
            if (tiles[row][col] == EMPTY)
               return false;

      return true;
   }
}
