/*
 * Draws a grid of colored tiles and plays a game on it: the player picks an occupied source cell
 * and an empty target cell, the game engine finds a route, and an AnimatorThread slides the tile
 * along it and then calls newTiles. A move scores when the engine's remove call at the destination
 * reports five or more tiles; otherwise three or four random tiles are added. prefsChanges must
 * run with newBoard true before painting or clicks, since the engine, images, score font and size
 * are first assigned there.
 */
package de.dorsaTra.boards;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class Board
   extends JComponent
   implements Internationalizable
{
   /**
    * Right button clears both highlights and the cursor; left button selects the clicked cell and
    * then tries a move; other buttons do nothing.
    */
   static class BoardMouseAdapter
      extends MouseAdapter
   {
      private final Board board;

      BoardMouseAdapter(Board board)
      {
         this.board = board;
      }

      public void mousePressed(MouseEvent e)
      {
         if (e.getButton() == MouseEvent.BUTTON3)
         {
            board.resetHighlights();
            board.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
         }
         else if (e.getButton() != MouseEvent.BUTTON1)
            return;

         // A move still running owns the engine and the counters until it ends.
         if ((board.animator != null) && board.animator.isAlive())
            return;

         Point pt = e.getPoint();
         pt = board.translateMouseCoordinates(pt);

         if (pt == null)
            return;

         board.highlightTile(pt);
         board.makeMove();
      }
   }

   /**
    * Runs a move off the event thread so the sleeps in moveTile and newTiles do not freeze the
    * window; the tile ends on the last path point, where newTiles then checks for removals.
    */
   static class AnimatorThread
      extends Thread
   {
      Point[] path;
      private final Board board;

      public AnimatorThread(Board board, Point[] path)
      {
         this.board = board;
         this.path = path;
      }

      public void run()
      {
         board.moveTiles(path);
         board.newTiles(path[path.length - 1]);
      }
   }

   private static final int CELL_BORDER = 2;
   private static final int TILE_BORDER = 2;
   private static final int BOARD_FRAME = 2;
   private static final int BOARD_BORDER = 20;
   private static final int SCORE_WIDTH = 120;

   private static final Color BACKGROUND_TILE_COLOR = Color.lightGray;
   private static final Color BOARD_BORDER_COLOR    = Color.gray;
   private static final Color BOARD_FRAME_COLOR     = Color.darkGray;
   private static final Color GRID_COLOR            = Color.darkGray;
   private static final Color TEXT_COLOR            = Color.darkGray;
   private static final Color SCORE_COLOR           = new Color(16, 76, 228);

   private int rows;
   private int cols;
   private int maxColors;
   /**
    * A tile adds TILE_BORDER on each side of the image, and dx and dy add one grid line, giving
    * the pixel step from one cell to the next.
    */
   private int imageHeight;
   private int imageWidth;
   private int tileWidth;
   private int tileHeight;
   private int dx;
   private int dy;
   private Dimension size;
   private GameEngine ge;
   private AnimatorThread animator;
   private ImageSource images;
   private int moves   = 0;
   private int score   = 0;
   private int removed = 0;
   private int highscore   = 0;
   private Font baseFont;
   private int scoreFontSize;
   private Font scoreFont;
   private Font smallFont;
   private AudioClip newTileClip;
   private AudioClip removeTileClip;
   private AudioClip illegalMoveClip;
   private AudioClip movingTileClip;
   /**
    * Highscore read from preferences at construction; saveHighscore compares against it.
    */
   private int oldHighscore;
   private String name;
   private String gameOverCaption;
   private String gameOverText;
   private String scoreText;
   private String movesText;
   private String removedText;
   private String ratioText;
   private String highscoreText;

   /**
    * Keys are the registered name plus a suffix; for the name "Board" the score label comes from
    * "Board.Score.text".
    */
   public void setInternationalStrings(Properties prop)
   {
      gameOverCaption = prop.getProperty(getName() + ".GameOver.caption");
      gameOverText = prop.getProperty(getName() + ".GameOver.text");
      scoreText = prop.getProperty(getName() + ".Score.text");
      movesText = prop.getProperty(getName() + ".Moves.text");
      removedText = prop.getProperty(getName() + ".Removed.text");
      ratioText = prop.getProperty(getName() + ".Ratio.text");
      highscoreText = prop.getProperty(getName() + ".Highscore.text");
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   /**
    * Clears the engine and counters, then places 1 + rows*cols/5 random tiles; for 8 by 12 that is
    * 1 + 96/5 = 20. highscore is kept.
    */
   public void newGame()
   {
      ge.resetBoard();
      score = 0;
      moves = 0;
      removed = 0;
      ge.addRandomTiles(1 + (rows * cols) / 5, maxColors);
      repaint();
   }

   private int loadHighscore()
   {
      Preferences root = Preferences.userNodeForPackage(getClass());
      oldHighscore = root.getInt("Highscore", 0);

      return oldHighscore;
   }

   public void saveHighscore()
   {
      // Only a session highscore that beats the value read at load is written.
      if (highscore <= oldHighscore)
         return;

      Preferences root = Preferences.userNodeForPackage(getClass());
      root.putInt("Highscore", highscore);
   }

   /**
    * gridSize picks 8x12, 10x15 or 12x18, screenSize the image and score font size, level 5, 10 or
    * 13 colors, stones bullet or square images; any index past the listed ones selects the last
    * option.
    */
   public void prefsChanges(PreferencesModel per, boolean newBoard)
   {
      resetHighlights();

      if (per.gridSize == 0)
      {
         rows = 8;
         cols = 12;
      }
      else if (per.gridSize == 1)
      {
         rows = 10;
         cols = 15;
      }
      else
      {
         rows = 12;
         cols = 18;
      }

      int imgSize;
      if (per.screenSize == 0)
      {
         imgSize = 30;
         scoreFontSize = 14;
      }
      else if (per.screenSize == 1)
      {
         imgSize = 50;
         scoreFontSize = 18;
      }
      else
      {
         imgSize = 70;
         scoreFontSize = 25;
      }

      if (per.level == 0)
         maxColors = 5;
      else if (per.level == 1)
         maxColors = 10;
      else
         maxColors = 13;

      ImageFactory fact;
      if (per.stones == 0)
         fact = new BulletImageFactory();
      else
         fact = new SquareImageFactory();

      scoreFont = baseFont.deriveFont(Font.PLAIN, scoreFontSize);

      ColorSource cs = ColorSource.getInstance();
      images = new ImageSource(imgSize, cs, fact, per.d3effects);
      imageWidth = images.getWidth();
      tileWidth = imageWidth + 2 * TILE_BORDER;
      imageHeight = images.getHeight();
      tileHeight = imageHeight + 2 * TILE_BORDER;

      dx = tileWidth + CELL_BORDER;
      dy = tileHeight + CELL_BORDER;

      // size must be recomputed after the tile sizes change, since paintBackground and paintScore
      // position everything from it.
      size = getMinimumSize();

      // With newBoard false the current engine and its tiles are kept; only drawing sizes and
      // colors change.
      if (newBoard)
         ge = new GameEngine(rows, cols);
   }

   public Board()
   {
      UIFactory f = UIFactory.getInstance();
      f.register(this, "Board");

      baseFont = Util.loadFont("FH1051.TTF");
      smallFont = baseFont.deriveFont(Font.PLAIN, 10);

      highscore = loadHighscore();
      newTileClip = Util.loadAudioClip("KLICK.WAV");
      removeTileClip = Util.loadAudioClip("SWISH.WAV");
      illegalMoveClip = Util.loadAudioClip("LAUGH.WAV");

      addMouseListener(new BoardMouseAdapter(this));
      highlights[0] = null;
      highlights[1] = null;
   }

   /**
    * Width is cols tiles plus cols-1 grid lines, both margins and the score column; with tileWidth
    * 34 and 12 columns, 408 + 22 + 40 + 120 = 590 pixels.
    */
   public Dimension getMinimumSize()
   {
      int cx = (cols * tileWidth) + ((cols - 1) * CELL_BORDER) +
         2 * BOARD_BORDER + SCORE_WIDTH;
      int cy = (rows * tileHeight) + ((rows - 1) * CELL_BORDER) +
         2 * BOARD_BORDER;

      return new Dimension(cx, cy);
   }

   public Dimension getPreferredSize()
   {
      return getMinimumSize();
   }

   public int getRows()
   {
      return rows;
   }

   public int getCols()
   {
      return cols;
   }

   public int getMaxColors()
   {
      return maxColors;
   }

   public ImageSource getImageSource()
   {
      return images;
   }

   private void makeMove()
   {
      if ((highlights[1] != null) && (highlights[0] == null))
      {
         setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         return;
      }

      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      if ((highlights[1] == null) || (highlights[0] == null))
         return;

      // The route runs from the source (index 1) to the target (index 0); null is treated as an
      // illegal move.
      Point[] path = ge.getRoute(highlights[1], highlights[0]);

      if (path != null)
      {
         // Cleared before the animation starts, so the first click after the move begins a new
         // selection.
         highlights[0] = null;
         highlights[1] = null;
         animator = new AnimatorThread(this, path);
         animator.start();
      }
      else
      {
         illegalMoveClip.play();
         resetHighlights();
      }
   }

   /**
    * A new selection replaces the earlier one of the same kind, so the old cell is repainted
    * without its highlight before the new one is drawn.
    */
   private void highlightTile(Point pt)
   {
      Point p;

      // empty cells are move targets, occupied cells are move sources
      if (ge.getTile(pt) < 0)
      {
         p = highlights[0];
         highlights[0] = pt;
      }
      else
      {
         p = highlights[1];
         highlights[1] = pt;
      }

      if (p != null)
         paintTile(p);

      paintTile(pt);
   }

   /**
    * Each slot is cleared before its cell is repainted, so the cell draws plain.
    */
   private void resetHighlights()
   {
      for (int i = 0; i < 2; i++)
      {
         Point pt = highlights[i];

         if (pt != null)
         {
            highlights[i] = null;
            paintTile(pt);
         }
      }
   }

   /**
    * Subtracts the margin and divides by the cell step, then clamps to the last row and column so
    * clicks in the right or bottom margin or the score column land on the edge cell; x 100 with dx
    * 36 gives (100 - 20) / 36 = column 2. The result holds the row in x and the column in y.
    */
   private Point translateMouseCoordinates(Point pt)
   {
      int y = pt.y;
      int x = pt.x;

      y -= BOARD_BORDER;
      x -= BOARD_BORDER;

      y /= dy;
      x /= dx;

      if (y >= rows)
         y = rows - 1;

      if (x >= cols)
         x = cols - 1;

      return new Point(y, x);
   }

   /**
    * Fills the four gray margin strips around the grid; the top and bottom strips stop at the
    * score column, which this method does not fill.
    */
   private void paintBackground(Graphics2D g)
   {
      g.setPaint(BOARD_BORDER_COLOR);
      g.fillRect(0, 0, size.width - SCORE_WIDTH, BOARD_BORDER);
      g.fillRect(0, 0, BOARD_BORDER, size.height);
      g.fillRect(size.width - BOARD_BORDER - SCORE_WIDTH, 0, BOARD_BORDER,
         size.height);
      g.fillRect(0, size.height - BOARD_BORDER, size.width - SCORE_WIDTH,
         BOARD_BORDER);
   }

   private void paintScore(Graphics2D g)
   {
      g.setFont(scoreFont);

      // Labels advance y by twice the font size and values by one and a half times, so at size 14
      // the score label sits at 28, its value at 49 and the moves label at 77.
      int y = 0;
      int yi = 2 * scoreFontSize;
      int y2 = (int)(1.5 * scoreFontSize);

      // The three footer lines go 15, 30 and 45 pixels below rows*tileHeight.
      int bottom = rows * tileHeight;

      g.setPaint(TEXT_COLOR);
      g.drawString(scoreText, size.width - SCORE_WIDTH + 5, y += yi);
      g.setPaint(SCORE_COLOR);
      g.drawString("" + score, size.width - SCORE_WIDTH + 15, y += y2);

      g.setPaint(TEXT_COLOR);
      g.drawString(movesText, size.width - SCORE_WIDTH + 5, y += yi);
      g.setPaint(SCORE_COLOR);
      g.drawString("" + moves, size.width - SCORE_WIDTH + 15, y += y2);

      g.setPaint(TEXT_COLOR);
      g.drawString(removedText, size.width - SCORE_WIDTH + 5, y += yi);
      g.setPaint(SCORE_COLOR);
      g.drawString("" + removed, size.width - SCORE_WIDTH + 15, y += y2);

      g.setPaint(TEXT_COLOR);
      g.drawString(ratioText, size.width - SCORE_WIDTH + 5, y += yi);
      g.setPaint(SCORE_COLOR);
      String s;

      // Removed tiles per move, rounded to two decimals: 7 removed in 3 moves gives 2.333, rounded
      // as 233 / 100 = 2.33. Before the first move a dash is shown instead of a NaN from dividing
      // by zero.
      if (moves == 0)
         s = "-";
      else
      {
         double d = removed;
         d /= moves;
         d = Math.round(d * 100) / (double)100;
         s = "" + d;
      }

      g.drawString(s, size.width - SCORE_WIDTH + 15, y += y2);

      g.setPaint(TEXT_COLOR);
      g.drawString(highscoreText, size.width - SCORE_WIDTH + 5, y +=
         yi);
      g.setPaint(SCORE_COLOR);
      g.drawString("" + highscore, size.width - SCORE_WIDTH + 15, y +=
         y2);

      g.setFont(smallFont);
      g.setPaint(TEXT_COLOR);
      g.drawString("Copyright \u00a9 1998-2002", size.width - SCORE_WIDTH + 5,
         bottom += 15);
      g.drawString("Acme Works", size.width - SCORE_WIDTH + 5,
         bottom += 15);
      g.drawString("www.acme.example", size.width - SCORE_WIDTH + 5, bottom += 15);
   }

   /**
    * dx1 and dy1 span the grid without a trailing line; each loop draws CELL_BORDER one-pixel
    * lines side by side, starting after the first row or column, so only lines between cells are
    * drawn and the outer frame comes from paintBorder.
    */
   private void paintGrid(Graphics2D g)
   {
      int dx1 = (cols * dx) - CELL_BORDER;
      int dy1 = (rows * dy) - CELL_BORDER;
      int x, y;

      g.setPaint(GRID_COLOR);
      x = BOARD_BORDER;
      y = BOARD_BORDER + tileHeight;

      for (int i = 1; i < rows; i++)
      {
         for (int k = 0; k < CELL_BORDER; k++)
            g.drawLine(x, y + k, x + dx1, y + k);

         y += dy;
      }

      x = BOARD_BORDER + tileWidth;
      y = BOARD_BORDER;

      for (int j = 1; j < cols; j++)
      {
         for (int k = 0; k < CELL_BORDER; k++)
            g.drawLine(x + k, y, x + k, y + dy1);

         x += dx;
      }
   }

   /**
    * Index 0 is the target (empty cell, green), index 1 the source (occupied cell, red); both hold
    * the row in x and the column in y.
    */
   private Point[] highlights = new Point[2];
   private Color[] highlightColors =
   {
      Color.green, Color.red
   };

   private Color getHighlightColor(int row, int col)
   {
      Point pt;

      for (int i = 0; i < highlights.length; i++)
      {
         pt = highlights[i];

         if ((pt != null) && (pt.x == row) && (pt.y == col))
            return highlightColors[i];
      }

      return null;
   }

   /**
    * These overloads paint immediately through getGraphics, outside the normal paint cycle, and
    * dispose the context they obtained.
    */
   private void paintTile(Point pt)
   {
      Graphics2D g = (Graphics2D)getGraphics();

      paintTile(g, pt);
      g.dispose();
   }

   private void paintTile(int row, int col)
   {
      Graphics2D g = (Graphics2D)getGraphics();

      paintTile(g, row, col);
      g.dispose();
   }

   private void paintTile(Graphics2D g, Point pt)
   {
      paintTile(g, pt.x, pt.y);
   }

   private void paintTile(Graphics2D g, int row, int col)
   {
      int x, y;
      int c;
      Color hc;

      // The column sets x and the row sets y, the reverse of the Point fields.
      x = BOARD_BORDER + col * dx;
      y = BOARD_BORDER + row * dy;
      g.setPaint(BACKGROUND_TILE_COLOR);

      c = ge.getTile(row, col);
      hc = getHighlightColor(row, col);

      // Tile values below -1 get a green fill even when not selected; only values 0 and above draw
      // an image.
      if ((hc == null) && (c < -1))
         hc = Color.green;

      // The highlight fills the whole cell, and the image drawn inset by TILE_BORDER leaves at
      // least that margin showing the color.
      if (hc != null)
      {
         g.setPaint(hc);
         g.fillRect(x, y, tileWidth, tileHeight);
         g.setPaint(BACKGROUND_TILE_COLOR);
      }
      else
         g.fillRect(x, y, tileWidth, tileHeight);

      if (c >= 0)
         g.drawImage(images.getImage(c), x + TILE_BORDER, y + TILE_BORDER, null);
   }

   private void paintTiles(Graphics2D g)
   {
      for (int row = 0; row < rows; row++)
         for (int col = 0; col < cols; col++)
            paintTile(g, row, col);
   }

   private void incScore(int n)
   {
      score += n;

      if (score > highscore)
         highscore = score;
   }

   /**
    * Counts the move, then asks the engine to remove at the destination with a threshold of five.
    * Below five, the returned count is added to the score and three tiles, or four with
    * probability 0.8, are placed one by one with a click and a 100 to 399 ms pause. Otherwise each
    * removed tile scores 3, plus a bonus of 10 + 2*(n-5): 7 tiles give 21 + 14 = 35.
    */
   private void newTiles(Point pos)
   {
      int anzRem = ge.remove(pos, 5);
      moves++;
      repaint();

      if (anzRem < 5)
      {
         incScore(anzRem);
         int anzTiles = 3;

         if (Math.random() > 0.2)
            anzTiles++;

         GameEngine.ColoredPoint[] pts = ge.getRandomTiles(anzTiles,
            maxColors);
         Graphics2D g = (Graphics2D)getGraphics();

         for (int i = 0; i < pts.length; i++)
         {
            ge.setTile(pts[i], pts[i].color);
            paintTile(g, pts[i]);
            newTileClip.play();

            try
            {
               Thread.sleep((int)(100 + (Math.random() * 300)));
            }
            catch (Exception ex)
            {
            }
         }

         g.dispose();
         repaint();
      }
      else
      {
         removeTileClip.play();
         removed += anzRem;
         incScore(3 * anzRem);

         if (anzRem > 5)
            incScore(10 + (2 * (anzRem - 5)));

         // The repaint above may already have run, so the score column is drawn again.
         repaint();
      }

      // Game over is checked after either branch; answering yes starts a new game at once,
      // otherwise the board is left as it is.
      if (ge.gameOver() &&
            (JOptionPane.showConfirmDialog(getParent(), gameOverText,
            gameOverCaption, JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION))
         newGame();
   }

   /**
    * One moveTile per consecutive pair of path points; each swaps the cells in the engine, so the
    * tile ends on the last point.
    */
   private void moveTiles(Point[] path)
   {
      Graphics2D g = (Graphics2D)getGraphics();

      for (int i = 1; i <= (path.length - 1); i++)
         moveTile(g, path[i - 1], path[i]);

      g.dispose();
   }

   private void moveTile(Graphics2D g, Point from, Point to)
   {
      double stepCount = 4;                 // Anzahl Animationsschritte
      double dx2;    // Schrittweite x-Richtung
      double dy2;   // Schrittweite y-Richtung
      double xs;                                     // Top-Left X
      double ys;                                     // Top-Left Y
      int c;                                        // Tile-Klasse

      // Each frame steps a quarter of the pixel distance, the column difference giving x and the
      // row difference y; one column right with dx 38 gives frames at 9.5, 19, 28.5 and 38 pixels,
      // four 25 ms pauses in all.
      dx2 = (to.y - from.y) * dx / stepCount;
      dy2 = (to.x - from.x) * dy / stepCount;

      // Adding one step here makes the first frame already a quarter of the way along.
      xs = BOARD_BORDER + TILE_BORDER + (from.y * dx) + dx2;
      ys = BOARD_BORDER + TILE_BORDER + (from.x * dy) + dy2;
      c = ge.getTile(from.x, from.y);

      for (int i = 0; i < stepCount; i++, xs += dx2, ys += dy2)
      {
         g.drawImage(images.getImage(c), (int)xs, (int)ys, null);

         try
         {
            Thread.sleep(25);
         }
         catch (Exception ex)
         {
         }
      }

      // The swap comes after the frames, so reading the color from the from cell above still finds
      // the moving tile.
      ge.exchangeTiles(from, to);
   }

   private void paintBorder(Graphics2D g)
   {
      int dx1 = (cols * dx) - CELL_BORDER;
      int dy1 = (rows * dy) - CELL_BORDER;

      g.setPaint(BOARD_FRAME_COLOR);

      for (int i = 1; i <= BOARD_FRAME; i++)
         g.drawRect(BOARD_BORDER - i, BOARD_BORDER - i, dx1 + (2 * i),
            dy1 + (2 * i));
   }

   /**
    * Background, grid, frame and tiles are drawn before antialiasing is turned on, so only the
    * score text uses it.
    */
   public void paintComponent(Graphics _g)
   {
      Graphics2D g = (Graphics2D)_g;

      paintBackground(g);

      paintGrid(g);
      paintBorder(g);
      paintTiles(g);

      // Einen schönen Schriftschnitt rendern
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
         RenderingHints.VALUE_ANTIALIAS_ON);
      g.setRenderingHint(RenderingHints.KEY_RENDERING,
         RenderingHints.VALUE_RENDER_SPEED);
      paintScore(g);
   }
}
