/*
 * Drives the game through MainWindow.main under a real display; start opens one window and its
 * Board, and every test shares them. Private state is reached by reflection: the board's engine
 * ge, its counters and texts, and UIFactory's instance list. Mouse presses are dispatched to the
 * board on the event dispatch thread. Modal dialogs are opened with invokeLater and found by
 * polling, because the call that shows them returns only when they close; a JOptionPane is
 * answered by setValue. Since the window is shared, most tests begin with emptyBoard and place
 * their stones directly in the engine.
 */
package de.dorsaTra.boards;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the game, through MainWindow.main and the Board it joins, under a display.
 */
public class MainWindowTest
{
   private static MainWindow window;
   private static Board board;
   private static int startStones;

   @BeforeClass
   public static void start() throws Exception
   {
      // userNodeForPackage gives one node for all classes of this package, the node
      // PreferencesModelTest uses and the one the highscore is read from below; clearing it brings
      // back the defaults. The US locale makes English the default language, which the English
      // texts asserted below need.
      Preferences.userNodeForPackage(Board.class).clear();
      Locale.setDefault(Locale.US);
      MainWindow.main(new String[0]);

      for (Frame f : Frame.getFrames())
         if (f instanceof MainWindow)
            window = (MainWindow)f;
      board = (Board)get(window, "board");
      startStones = stones();
   }

   private static Object get(Object o, String field) throws Exception
   {
      // getDeclaredField finds only fields declared by the object's own class, so get and set
      // reach the named private fields of Board and UIFactory but not inherited ones.
      Field f = o.getClass().getDeclaredField(field);
      f.setAccessible(true);
      return f.get(o);
   }

   private static void set(Object o, String field, int value) throws Exception
   {
      Field f = o.getClass().getDeclaredField(field);
      f.setAccessible(true);
      f.setInt(o, value);
   }

   private static int value(String field) throws Exception
   {
      return ((Integer)get(board, field)).intValue();
   }

   private static GameEngine engine() throws Exception
   {
      return (GameEngine)get(board, "ge");
   }

   private static int stones() throws Exception
   {
      int n = 0;

      // A stone is any cell with colour 0 or more; -1 marks an empty cell.
      for (int row = 0; row < board.getRows(); row++)
         for (int col = 0; col < board.getCols(); col++)
            if (engine().getTile(row, col) >= 0)
               n++;

      return n;
   }

   /** A new game on an empty board. */
   private static void emptyBoard() throws Exception
   {
      // newGame runs on the event thread and sets up a fresh game with its counters. The engine is
      // then emptied, so each test places exactly the stones it needs.
      SwingUtilities.invokeAndWait(() -> board.newGame());
      engine().resetBoard();
   }

   private static void click(int row, int col, int button) throws Exception
   {
      int d = ((Integer)get(board, "dx")).intValue();
      // Presses the centre of cell (row, col), taking the grid to start 20 pixels in with a pitch
      // of dx. With dx 50, cell (0, 2) is pressed at x = 20 + 100 + 25 = 145 and y = 20 + 0 + 25 =
      // 45. Only a press is sent, with no release.
      MouseEvent e = new MouseEvent(board, MouseEvent.MOUSE_PRESSED, 0, 0, 20 + col * d + d / 2,
         20 + row * d + d / 2, 1, false, button);
      SwingUtilities.invokeAndWait(() -> board.dispatchEvent(e));
   }

   private static void move(int fromRow, int fromCol, int toRow, int toCol) throws Exception
   {
      click(fromRow, fromCol, MouseEvent.BUTTON1);
      click(toRow, toCol, MouseEvent.BUTTON1);
   }

   private static void awaitAnimation() throws Exception
   {
      // Joins every animator thread, waiting up to 20 seconds for each; one that has already ended
      // returns at once, so the board is read only after the travelling has finished.
      for (Thread t : Thread.getAllStackTraces().keySet())
         if (t instanceof Board.AnimatorThread)
            t.join(20000);
   }

   private static Component find(Container c, String name)
   {
      // Depth first through nested containers; returns the first component whose name matches, or
      // null.
      for (Component child : c.getComponents())
      {
         if (name.equals(child.getName()))
            return child;
         if (child instanceof Container)
         {
            Component found = find((Container)child, name);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   private static JButton button(String name)
   {
      return (JButton)find(window.getContentPane(), name);
   }

   private static <T extends Window> T await(Class<T> type) throws Exception
   {
      // Polls every 50 ms for up to 200 rounds, about 10 seconds, for a showing window of the type
      // other than the main window.
      for (int i = 0; i < 200; i++)
      {
         for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isShowing() && (w != window))
               return type.cast(w);
         Thread.sleep(50);
      }
      throw new AssertionError("no " + type.getSimpleName() + " shows");
   }

   private static JOptionPane awaitOptionPane() throws Exception
   {
      // A dialog made for a JOptionPane holds the pane as the first component of its content pane.
      return (JOptionPane)await(JDialog.class).getContentPane().getComponent(0);
   }

   /** Opens the preferences, selects the named buttons and answers with option. */
   private static void preferences(int option, String... names) throws Exception
   {
      // invokeLater is needed because the click opens a modal dialog and does not return until the
      // dialog closes; invokeAndWait here would block the test thread.
      SwingUtilities.invokeLater(() -> button("PreferencesButton").doClick());
      JOptionPane pane = awaitOptionPane();
      SwingUtilities.invokeAndWait(() ->
      {
         for (String name : names)
            ((AbstractButton)find(pane, name)).setSelected(true);
         // Setting the value closes the dialog and becomes the answer that showConfirmDialog
         // returns.
         pane.setValue(Integer.valueOf(option));
      });
      // This empty task runs only after the event thread has handled the events queued before it,
      // so the answer has been acted on before the asserts.
      SwingUtilities.invokeAndWait(() -> { });
   }

   private static AboutWindow showAbout() throws Exception
   {
      SwingUtilities.invokeLater(() -> button("AboutButton").doClick());
      return await(AboutWindow.class);
   }

   @Test
   public void startShowsTheSavedPreferencesAndANewGame() throws Exception
   {
      for (Frame f : Frame.getFrames())
         assertFalse(f instanceof SplashScreen && f.isShowing());
      assertTrue(window.isShowing());
      assertEquals("Boards", window.getTitle());
      assertEquals(10, board.getRows());
      assertEquals(15, board.getCols());
      assertEquals(10, board.getMaxColors());
      assertEquals(50, board.getImageSource().getWidth());
      // The new game on 10 by 15 = 150 cells begins with 1 + 150 / 5 = 31 stones.
      assertEquals(1 + 150 / 5, startStones);
      assertEquals("Score", get(board, "scoreText"));
      assertEquals("Highscore", get(board, "highscoreText"));
      assertEquals("New game", button("NewGameButton").getText());
   }

   @Test
   public void moveTravelsToTheEmptyCellAndDropsNewStones() throws Exception
   {
      emptyBoard();
      engine().setTile(new Point(0, 0), 2);
      engine().setTile(new Point(0, 1), 3);
      click(0, 0, MouseEvent.BUTTON1);
      assertEquals(Cursor.HAND_CURSOR, board.getCursor().getType());
      // (0, 1) blocks the direct step, so the shortest route is the only four-step one: (0, 0),
      // (1, 0), (1, 1), (1, 2), (0, 2).
      click(0, 2, MouseEvent.BUTTON1);
      // Clicks while the stone travels start no second move.
      move(0, 1, 5, 5);
      awaitAnimation();

      assertEquals(2, engine().getTile(0, 2));
      assertEquals(3, engine().getTile(0, 1));
      assertEquals(1, value("moves"));
      assertTrue(stones() == 5 || stones() == 6);
   }

   @Test
   public void refusedMoveClearsTheMarks() throws Exception
   {
      emptyBoard();
      engine().setTile(new Point(0, 0), 1);
      // (5, 5) is empty, but all four of its neighbours hold stones, so no route reaches it.
      for (int[] c : new int[][] { { 4, 5 }, { 6, 5 }, { 5, 4 }, { 5, 6 } })
         engine().setTile(new Point(c[0], c[1]), 2);
      move(0, 0, 5, 5);

      Point[] highlights = (Point[])get(board, "highlights");
      assertNull(highlights[0]);
      assertNull(highlights[1]);
      assertEquals(1, engine().getTile(0, 0));
      assertEquals(0, value("moves"));
   }

   @Test
   public void rightClickClearsTheMarks() throws Exception
   {
      emptyBoard();
      engine().setTile(new Point(3, 3), 1);
      click(3, 3, MouseEvent.BUTTON1);
      click(2, 2, MouseEvent.BUTTON3);

      assertNull(((Point[])get(board, "highlights"))[1]);
      assertEquals(Cursor.DEFAULT_CURSOR, board.getCursor().getType());
   }

   /** Lays a line of length stones of one colour in row 0, the last one below its place. */
   private static void lineMove(int length) throws Exception
   {
      emptyBoard();
      for (int col = 0; col < length - 1; col++)
         engine().setTile(new Point(0, col), 4);
      engine().setTile(new Point(1, length - 1), 4);
      move(1, length - 1, 0, length - 1);
      awaitAnimation();
   }

   @Test
   public void linesVanishAndScore() throws Exception
   {
      lineMove(5);
      assertEquals(5, value("removed"));
      assertEquals(15, value("score"));
      assertEquals(0, stones());

      lineMove(6);
      assertEquals(6, value("removed"));
      // emptyBoard began a new game, so the score holds only this move's 30, and moves is 1.
      assertEquals(18 + 10 + 2, value("score"));
      assertEquals(1, value("moves"));
      assertEquals(0, stones());
   }

   @Test
   public void highscoreIsShownAndSavedWhenTheWindowCloses() throws Exception
   {
      set(board, "highscore", 0);
      set(board, "oldHighscore", 0);
      lineMove(5);
      assertEquals(15, value("highscore"));

      // Calling the listeners directly runs the highscore save without a real close event. The
      // default close operation, which would end the program, therefore never runs.
      for (WindowListener l : window.getWindowListeners())
         l.windowClosing(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      assertEquals(15, Preferences.userNodeForPackage(Board.class).getInt("Highscore", 0));
      assertEquals(JFrame.EXIT_ON_CLOSE, window.getDefaultCloseOperation());

      // loadHighscore is private; invoking it reads back the stored value.
      Method load = Board.class.getDeclaredMethod("loadHighscore");
      load.setAccessible(true);
      assertEquals(15, load.invoke(board));
   }

   @Test
   public void fullBoardAsksAndYesStartsANewGame() throws Exception
   {
      emptyBoard();
      // (row + 2 * col) % 5 differs between neighbours by 2 along a row, 1 down a column and 3 or
      // 4 along the diagonals, so no two neighbours match and no line exists. Only (0, 0) is then
      // left empty.
      for (int row = 0; row < board.getRows(); row++)
         for (int col = 0; col < board.getCols(); col++)
            engine().setTile(new Point(row, col), (row + 2 * col) % 5);
      engine().setTile(new Point(0, 0), -1);
      // After this move only (0, 1) is empty, and the question asserted below shows that the board
      // is then full.
      move(0, 1, 0, 0);

      JOptionPane pane = awaitOptionPane();
      assertEquals("The board is full. Start a new game?", pane.getMessage());
      SwingUtilities.invokeAndWait(() -> pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
      awaitAnimation();
      assertEquals(31, stones());
      assertEquals(0, value("moves"));
   }

   @Test
   public void newGameButtonStartsANewGame() throws Exception
   {
      emptyBoard();
      set(board, "moves", 3);
      SwingUtilities.invokeAndWait(() -> button("NewGameButton").doClick());
      assertEquals(31, stones());
      assertEquals(0, value("moves"));
   }

   @Test
   public void preferencesApplySaveOrCancel() throws Exception
   {
      // Small grid and easy level need a restart: 8 by 12 = 96 cells gives 1 + 96 / 5 = 20 stones,
      // and gridSize 0 is saved.
      preferences(JOptionPane.OK_OPTION, "SmallGrid", "LevelEasy");
      assertEquals(8, board.getRows());
      assertEquals(12, board.getCols());
      assertEquals(5, board.getMaxColors());
      assertEquals(1 + 96 / 5, stones());
      PreferencesModel saved = new PreferencesModel();
      saved.load();
      assertEquals(0, saved.gridSize);

      GameEngine game = engine();
      preferences(JOptionPane.OK_OPTION, "SmallScreen", "Squares");
      // Screen size and stone shape need no restart, so the same engine and its stones stay; only
      // the tile size changes to 30.
      assertSame(game, engine());
      assertEquals(30, board.getImageSource().getWidth());
      assertEquals(590, board.getWidth());

      // Cancel leaves everything as it was, even with LargeGrid and LargeScreen selected.
      preferences(JOptionPane.CANCEL_OPTION, "LargeGrid", "LargeScreen");
      assertEquals(8, board.getRows());
      assertEquals(30, board.getImageSource().getWidth());

      // Restores the values that start saw; the grid and level change, so a new game of 31 stones
      // begins.
      preferences(JOptionPane.OK_OPTION, "MediumGrid", "LevelMedium", "DefaultScreen", "Balls");
      assertEquals(10, board.getRows());
      assertEquals(31, stones());
   }

   @Test
   public void languageSwitchesEveryText() throws Exception
   {
      // A component that the garbage collector has reclaimed must not stop the switch.
      ((Hashtable)get(UIFactory.getInstance(), "instanceList")).put("Reclaimed",
         new SoftReference<Board>(null));
      // The German bundle has to reach the existing buttons, the board's texts and the about
      // dialog that is made afterwards.
      preferences(JOptionPane.OK_OPTION, "German");
      JButton newGame = button("NewGameButton");
      assertEquals("Neues Spiel", newGame.getText());
      assertEquals('N', newGame.getMnemonic());
      assertEquals("Startet ein neues Spiel", newGame.getToolTipText());
      assertEquals("Punkte", get(board, "scoreText"));
      assertEquals("Spielende", get(board, "gameOverCaption"));
      AboutWindow about = showAbout();
      assertEquals("\u00dcber Boards", about.getTitle());
      SwingUtilities.invokeAndWait(() -> about.dispose());

      preferences(JOptionPane.OK_OPTION, "English");
      // The same button object gets its English text back, so the switch updates live components
      // instead of replacing them.
      assertEquals("New game", newGame.getText());
      assertEquals("Boards", window.getTitle());
   }

   @Test
   public void aboutWindowOpensAgainAfterClosing() throws Exception
   {
      AboutWindow about = showAbout();
      assertTrue(about.isModal());
      assertEquals("About Boards", about.getTitle());
      assertEquals("Version 1.0", ((JLabel)find(about.getContentPane(), "About.Version")).getText());
      assertNotNull(((JLabel)about.getContentPane().getComponent(0)).getIcon());
      SwingUtilities.invokeAndWait(() ->
         about.dispatchEvent(new WindowEvent(about, WindowEvent.WINDOW_CLOSING)));
      assertFalse(about.isShowing());

      // MainWindow keeps the first AboutWindow and shows it again, so the same object comes back.
      assertSame(about, showAbout());
      SwingUtilities.invokeAndWait(() -> about.dispose());
   }
}
