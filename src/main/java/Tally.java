public class Tally
{
   /**
    * A rectangle: x, y, width and height, all starting at zero.
    */
   int x = 0;
   int y = 0;
   int width = 0;
   int height = 0;
}
