/*
 * Builds the game canvas, which starts its own loading, music and repaint thread, and shows it
 * each time the MIDlet starts. On later starts after a pause, music resumes when sound is enabled:
 * the game tune in state 5, otherwise the menu tune unless the state is 16.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class pecMidlet extends MIDlet
{
   MainCanvas game;
   Display display;
   boolean firstStart;

   public pecMidlet()
   {
      this.firstStart = true;
      this.game = new MainCanvas(this);
      this.display = Display.getDisplay(this);
   }

   protected void startApp() throws MIDletStateChangeException
   {
      if(!this.firstStart && this.game.save.getEnabled()) {
         if(this.game.state == 5) {
            this.game.startMusic(1);
         } else if(this.game.state != 16) {
            this.game.startMusic(0);
         }
      }

      // The first start plays no music here because the canvas already started the menu music
      // while it was being built.
      this.firstStart = false;
      this.display.setCurrent(this.game);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean conditional) throws MIDletStateChangeException {
   }
}
