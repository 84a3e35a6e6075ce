/*
 * Each test gets a fresh pecMidlet with an in-memory record store. press feeds key codes to
 * keyPressed on the test thread, and waitUntil polls for the effects of the painting thread. The
 * other helpers put the game into a known scene. play is the GameScreen the canvas holds as menu.
 */
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real pecMidlet in MicroEmulator's Headless for each test. Its own thread paints a
 * frame about every 80 ms; the tests press keys through MainCanvas.keyPressed and wait for what
 * the frames do.
 */
public abstract class MidletSupport
{
   static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, RIGHT_SOFT = -7;

   pecMidlet midlet;
   MainCanvas canvas;
   GameScreen play;

   @Before
   public void startMidlet()
   {
      Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "pecMidlet"});
      this.midlet = (pecMidlet) MIDletBridge.getCurrentMIDlet();
      this.canvas = this.midlet.game;
      this.play = this.canvas.menu;
   }

   void press(int... keys)
   {
      for (int key : keys)
      {
         this.canvas.keyPressed(key);
      }
   }

   void waitUntil(String what, BooleanSupplier condition)
   {
      // Polls every 10 ms and fails the test after 15 seconds, naming what it waited for.
      long deadline = System.currentTimeMillis() + 15000;
      while (!condition.getAsBoolean())
      {
         Assert.assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
         try
         {
            Thread.sleep(10);
         }
         catch (InterruptedException e)
         {
            // An interrupt is rethrown unchecked, which fails the test instead of polling on.
            throw new RuntimeException(e);
         }
      }
   }

   /** Waits for the main menu to take keys, after the splash and its intro. */
   void toMenu()
   {
      this.waitUntil("the main menu", () -> this.canvas.state == 1 && this.canvas.stage.frame >= 35);
   }

   /** Starts a new game from the main menu and waits for the board. */
   void newGame()
   {
      this.toMenu();
      this.press(OK);
      this.waitUntil("the board", () -> this.play.scene == 2);
   }

   /** Puts the token on a route step as if a throw had just ended there, and waits for its event. */
   void stopOn(int step)
   {
      // With no steps left, the next move tick, once frameCounter reaches 4, calls arrive for this
      // step's square. squareAt still applies, so after the fork the branch set in play decides
      // the square.
      this.play.position = step;
      this.play.stepsLeft = 0;
      this.play.frameCounter = 0;
      this.play.scene = 4;
      this.waitUntil("the square's event", () -> this.play.scene != 4);
   }

   /** Answers the question on screen with its number key, then goes on with OK. */
   void answer(boolean right)
   {
      int rightKey = 0;
      while (this.play.optionOrder[rightKey] != 0)
      {
         rightKey++;
      }

      // 49 is the code of the 1 key, so position p is answered with 49 + p; a wrong answer uses
      // the next position round, so 3 is followed by 0.
      this.press(49 + (right ? rightKey : (rightKey + 1) % 4));
      // Grading happens on the number key itself, which leaves scene 7, the answer screen, until
      // OK moves on.
      Assert.assertEquals(7, this.play.scene);
      this.press(OK);
   }
}
