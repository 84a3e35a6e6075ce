/*
 * Drives the real menu by key presses and checks the canvas state and cursor after each. The
 * splash leads to the menu, the cursor wraps over six entries, and help and about return to the
 * entry that opened them. The sound choice is written to the record store, exit ends the MIDlet,
 * and the name-entry scrolling stops on key release. One test calls the wrapper directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The main menu and its screens: jobs 1, 2 and 13 to 16.
 */
public class MenuTest extends MidletSupport
{
   @Test
   public void splashEndsInTheMainMenu()
   {
      assertEquals(0, this.canvas.state);
      this.waitUntil("the main menu", () -> this.canvas.state == 1);
      assertEquals(0, this.canvas.cursor);
   }

   @Test
   public void menuCursorWrapsBothWays()
   {
      this.toMenu();
      this.press(UP);
      // Up from the first entry wraps to the last, index 5; down wraps back to 0.
      assertEquals(5, this.canvas.cursor);
      this.press(DOWN);
      assertEquals(0, this.canvas.cursor);
   }

   @Test
   public void helpScrollsOverWrappedLinesAndReturnsToItsEntry()
   {
      this.toMenu();
      // Three downs and OK open the fourth entry, help, in state 2.
      this.press(DOWN, DOWN, DOWN, OK);
      assertEquals(2, this.canvas.state);
      Font font = Font.getFont(0, 0, 8);
      Vector lines = this.canvas.textWrapper.wrapText(GameConfig.GAME_HELP_TEXT, font, 156, "");
      StringBuffer text = new StringBuffer();
      for (int i = 0; i < lines.size(); i++)
      {
         String line = (String) lines.elementAt(i);
         assertTrue(line, font.stringWidth(line) <= 156);
         text.append(line).append(i < lines.size() - 1 ? "\n" : "");
      }
      // The joined lines, with their breaks removed, give back the text without its newlines, so
      // wrapping lost no character and added none.
      assertEquals(GameConfig.GAME_HELP_TEXT.replace("\n", ""), text.toString().replace("\n", ""));

      // Past the end the page stops on the last line; back up it stops on the first.
      int lineCount = 168 / font.getHeight() - 1;
      int lastTop = Math.max(0, lines.size() - lineCount - 1);
      this.press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
      this.waitUntil("the last page", () -> this.canvas.stage.scrollOffset == lastTop);
      this.press(UP);
      // One up from the last page moves the offset back one line, never below 0.
      this.waitUntil("the first page", () -> this.canvas.stage.scrollOffset == Math.max(0, lastTop - 1));
      this.press(OK);
      assertEquals(1, this.canvas.state);
      // Leaving help restores the menu cursor to 3, help's own entry.
      assertEquals(3, this.canvas.cursor);
   }

   @Test
   public void wrapperBreaksAtNewlinesAndWidthWithPrefix()
   {
      Font font = Font.getFont(0, 0, 8);
      int width = font.stringWidth("aaaa");
      // The fifth 'a' would pass a width of four, so a new line starts with the prefix "a" and
      // takes the fifth and sixth, making "aaa"; the newline then closes it.
      Vector lines = this.canvas.textWrapper.wrapText("aaaaaa\nb", font, width, "a");
      assertEquals(3, lines.size());
      assertEquals("aaaa", lines.elementAt(0));
      // The line that the wrapping starts begins with the prefix; the one after '\n' does not.
      assertEquals("aaa", lines.elementAt(1));
      assertEquals("b", lines.elementAt(2));
      // A character wider than the line still goes on a line of its own.
      assertEquals("W", this.canvas.textWrapper.wrapText("W", font, 1, "").elementAt(0));
   }

   @Test
   public void aboutOpensAndReturnsToItsEntry()
   {
      this.toMenu();
      this.press(DOWN, DOWN, DOWN, DOWN, OK);
      assertEquals(3, this.canvas.state);
      int frame = this.canvas.stage.frame;
      // Waits until the about screen has painted two more frames.
      this.waitUntil("a frame of the about screen", () -> this.canvas.stage.frame > frame + 1);
      this.press(RIGHT_SOFT);
      assertEquals(1, this.canvas.state);
      assertEquals(4, this.canvas.cursor);
   }

   @Test
   public void soundSettingIsSavedAndReadBack()
   {
      this.toMenu();
      this.press(DOWN, DOWN, OK);
      assertEquals(4, this.canvas.state);
      assertEquals(1, this.canvas.cursor);
      this.press(UP, OK);
      RecordStorage stored = new RecordStorage();
      // A fresh RecordStorage reads the stored choice back, so the check covers what was written
      // rather than the canvas's copy.
      stored.load();
      assertTrue(stored.getEnabled());
      assertEquals(2, this.canvas.cursor);

      this.press(OK);
      assertEquals(0, this.canvas.cursor);
      // After that OK the cursor is 0; down and OK store the other choice and return to the menu.
      this.press(DOWN, OK);
      stored.load();
      assertFalse(stored.getEnabled());
      assertEquals(1, this.canvas.state);
   }

   @Test
   public void exitEndsTheMidlet()
   {
      this.toMenu();
      this.press(UP, OK);
      // After exit, the current MIDlet is no longer this one.
      assertNotSame(this.midlet, MIDletBridge.getCurrentMIDlet());
   }

   @Test
   public void releasingUpOrDownStopsTheNameEntryScrolling()
   {
      // Sets state 6, the name entry, directly rather than playing a game to reach it.
      this.canvas.state = 6;
      this.press(DOWN);
      assertEquals(1, this.canvas.scrollDir);
      this.canvas.keyReleased(DOWN);
      assertEquals(0, this.canvas.scrollDir);
   }
}
