/*
 * Collects characters in a StringBuffer and emits a line at every newline or width overflow; the
 * last line is always added, so empty text gives one empty line.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Breaks a text into the lines that the help and question screens draw.
 */
public class TextWrapper
{
   /**
    * Breaks at each '\n', and before a character that would make the line wider than width in
    * font. A line that this wrapping starts begins with prefix; a line after a '\n' does not.
    */
   Vector wrapText(String text, Font font, int width, String prefix)
   {
      Vector lines = new Vector();
      StringBuffer line = new StringBuffer();
      // Length of the line's own prefix, so that every line holds at least one character of text.
      int start = 0;

      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         if (c == '\n')
         {
            lines.addElement(line.toString());
            line.setLength(0);
            start = 0;
         }
         else
         {
            // A break needs at least one character after the prefix, so a character wider than the
            // whole width still gets a line: "W" at width 1 stays "W". The test is the line's
            // width plus the next character's width.
            if (line.length() > start && font.stringWidth(line.toString()) + font.charWidth(c) > width)
            {
               lines.addElement(line.toString());
               line.setLength(0);
               line.append(prefix);
               start = prefix.length();
            }

            line.append(c);
         }
      }

      lines.addElement(line.toString());
      return lines;
   }
}
