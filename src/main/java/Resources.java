/*
 * Reads the whole question file into a byte buffer and decodes it as UTF-8. Each trimmed,
 * non-empty record goes to the Question constructor, and release clears what Question holds.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the questions of the data file into Question when a lesson or the exam needs them, and
 * drops them again. Records are separated by an empty line.
 */
public class Resources
{
   static final String QUESTION_FILE = "/questions.txt";

   static void load()
   {
      try
      {
         InputStream in = Resources.class.getResourceAsStream(QUESTION_FILE);
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         int b;
         while ((b = in.read()) != -1)
         {
            bytes.write(b);
         }

         in.close();
         String text = new String(bytes.toByteArray(), "UTF-8");
         int begin = 0;
         while (begin < text.length())
         {
            // begin then skips the two newlines; once it passes the end of the text, the loop
            // stops.
            int end = text.indexOf("\n\n", begin);
            if (end == -1)
            {
               end = text.length();
            }

            String record = text.substring(begin, end).trim();
            if (record.length() > 0)
            {
               new Question(record);
            }

            begin = end + 2;
         }
      }
      catch (Exception e)
      {
         // Any failure ends the load, and the records read before it stay loaded.
         ;
      }
   }

   static void release()
   {
      Question.clear();
   }
}
