public class Tally
{
   /**
    * A plain holder of four counters, all starting at zero.
    */
   int count = 0;
   int total = 0;
   int pending = 0;
   int limit = 0;
}
