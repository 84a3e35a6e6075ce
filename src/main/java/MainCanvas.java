/*
 * Runs the game's screen and control loop: a background thread repaints every 80 ms, and each
 * paint advances the frame counters and draws whatever the integer state selects (splash, main
 * menu, help, about, sound choice, game or name entry). Key presses are routed by the same state,
 * and during play by the scene number held in the GameScreen. The handlers mostly change state,
 * cursor or scene and leave drawing to the next frame. The stored settings object supplies the
 * saved resume level and the sound flag. Two looping MIDI players are switched between menu music
 * and game music.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MainCanvas extends GameCanvas implements GameConfig, Runnable
{
   /**
    * Seeded from the clock when the class loads and shared by all instances.
    */
   static Random random = new Random(System.currentTimeMillis());
   /**
    * Time of the last up or down press in name entry; renderFrame measures auto-repeat from it.
    */
   long lastInputTime;
   long now;
   /**
    * Index 0 plays the menu tune and index 1 the game tune, in the same order as musicPaths.
    */
   Player[] players;
   String[] musicPaths;
   InputStream stream;
   /**
    * Screen selector: 0 splash, 1 main menu, 2 help, 3 about, 4 sound choice, 5 game, 6 name
    * entry. Both keyPressed and renderFrame switch on it.
    */
   int state;
   /**
    * Shared selection index, reused by the main menu (0 to 5), the sound screen (0 to 1) and name
    * entry (the value of the current letter).
    */
   int cursor;
   /**
    * Held-key direction in name entry: 0 none, 1 down, 2 up.
    */
   int scrollDir;
   long elapsed;
   public RecordStorage save;
   Image buffer;
   GameView stage;
   GameScreen menu;
   TextWrapper textWrapper = new TextWrapper();
   ScoreTable progress;
   pecMidlet midlet;
   Image boxSplash;
   Image splash;
   /**
    * Counts splash frames; drawSplash increments it before testing it.
    */
   int frame;

   /**
    * Sets a small system font on every paint before the frame is drawn.
    */
   public void paint(Graphics g)
   {
      g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      this.paintFrame(g);
   }

   /**
    * With the 80 ms repaint, frames 1 to 12 show the first splash and frames 13 to 20 the second.
    * Frames 21 to 29 draw nothing, and frame 30 switches to the main menu, about 2.4 s in all.
    */
   void drawSplash(Graphics g)
   {
	   final int SPLASH_TOTAL_FRAMES = 30;
	   frame++;
	   
	   switch (frame) {
		   case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12:
	        if (this.splash == null)
	        {
	           this.splash = this.loadImage("/images/cmnet_splash.png");
	        }
	        drawImage(g, this.splash, 0, 0);
	        break;
	   	case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
	   		// Drops the first image before loading the second, so the two are not both held.
	   		splash = null;
	        System.gc();
	        Thread.yield();
	        
	        if (this.boxSplash == null)
	        {
	           this.boxSplash = this.loadImage("/images/box_splash.png");
	        }
	        drawImage(g, this.boxSplash, 0, 0);
	        break;
	   	default:
	   		// From frame 30 both images are released and the main menu draws on the next paint.
	   		if(frame >= SPLASH_TOTAL_FRAMES) {
	           this.state = 1;
	           boxSplash = null;
	           splash = null;
	           System.gc();
	           Thread.yield();
	        }
	   		break;
	   }
   }

   /**
    * Creates the players and loads the game first, and starts the repaint thread last, so the
    * first paint finds the menu, stage and settings ready.
    */
   public MainCanvas(pecMidlet midlet)
   {
      // Passing false keeps key events flowing to keyPressed and keyReleased.
      super(false);
      this.players = new Player[2];
      this.musicPaths = new String[] {"/menu.mid", "/start.mid"};
	  this.stream = null;
      this.frame = 0;
      this.setFullScreenMode( true  );
      this.midlet = midlet;

      // Any failure ends the loop silently. Players not yet created stay null, and startMusic and
      // stopMusic swallow the exceptions that follow.
      try
      {
         for (int i = 0; i < this.players.length; i++)
         {
            this.stream = this.getClass().getResourceAsStream(this.musicPaths[i]);
            this.players[i] = Manager.createPlayer(this.stream, "audio/midi");
            this.players[i].realize();
         }

         // A loop count of -1 makes each tune repeat without end once started.
         this.players[0].setLoopCount(-1);
         this.players[1].setLoopCount(-1);
      }
      catch (Exception e)
      {
         ;
      }

      this.initGame();
      // Play begins at the splash screen.
      this.state = 0;
      (new Thread(this)).start();
   }

   /**
    * Requests a repaint about every 80 ms, forever; all animation and timing in renderFrame count
    * these frames.
    */
   public void run()
   {
      while (true)
      {
         try
         {
            Thread.sleep(80L);
         }
         catch (Exception e)
         {
            ;
         }

         this.repaint();
      }
   }

   /**
    * Order matters: the settings are reset first because the score table loads from them. The
    * stage is then initialized with that table, and the menu takes its sprites from the stage.
    * Menu music starts only when sound is enabled.
    */
   void initGame()
   {
      this.initSave();
      this.initProgress();
      this.initStage();
      this.initMenu();
      if (this.save.getEnabled())
      {
         this.startMusic(0);
      }
   }

   void initStage()
   {
      if (this.stage == null)
      {
         this.stage = new GameView(this.midlet);
      }

      this.stage.initialize(this.progress);
   }

   /**
    * Creates the settings object once and resets it on every call; the other init methods follow
    * the same create-once pattern.
    */
   void initSave()
   {
      if (this.save == null)
      {
         this.save = new RecordStorage();
      }

      this.save.reset();
   }

   void initProgress()
   {
      if (this.progress == null)
      {
         this.progress = new ScoreTable();
      }

      this.progress.load(this.save);
   }

   void initMenu()
   {
      if (this.menu == null)
      {
         this.menu = new GameScreen(this.midlet);
      }

      this.menu.loadSprites(this.stage);
   }

   /**
    * Each screen state has its own handler, and states 0 (splash) and 7 ignore keys. The handlers'
    * return values are discarded here.
    */
   public void keyPressed(int keyCode)
   {
      int key = this.normalizeKey(keyCode);
      switch (this.state)
      {
         case 1:
            this.handleMenuKey(key, 0);
            break;
         case 2:
            this.handleHelpKey(key, 0);
            break;
         case 3:
            this.handleAboutKey(key, 0);
            break;
         case 4:
            this.handleSoundKey(key, 0);
            break;
         case 5:
            this.routeKey(key, 0);
            break;
         case 6:
            this.handleNameEntryKey(key, 0);
      }
   }

   /**
    * In name entry, releasing up or down ends the auto-repeat scroll started by the press.
    */
   public void keyReleased(int keyCode)
   {
      int key = this.normalizeKey(keyCode);
      switch (this.state)
      {
         case 6:
            switch (key)
            {
               case KEY_DOWN:
               case KEY_UP:
                  this.scrollDir = 0;
                  break;
               case 0:
               default:
                  break;
            }
         default:
      }
   }

   /**
    * Returns null when the image cannot be created, because the exception is swallowed.
    */
   Image loadImage(String path)
   {
      Image img = null;

      try
      {
         img = Image.createImage(path);
      }
      catch (Exception e)
      {
         ;
      }

      return img;
   }

   void clearImage(Image img)
   {
      img = null;
   }

   void drawImage(Graphics g, Image img, int x, int y)
   {
      g.drawImage(img, x, y, Graphics.TOP|Graphics.LEFT);
   }

   /**
    * Masks off the sign bit so the result is never negative; for example, -1 becomes
    * Integer.MAX_VALUE.
    */
   int nextRandom()
   {
      return random.nextInt() & Integer.MAX_VALUE;
   }

   /**
    * Shows the clipW by clipH region of img that starts at (clipX, clipY) at screen position (x,
    * y), then restores the caller's clip. Example: with x=10 and clipX=20 the image is drawn at
    * -10, so its column 20 lands on screen x=10.
    */
   void drawImageClipped(Graphics g, Image img, int x, int y, int clipX, int clipY, int clipW, int clipH)
   {
      int oldClipX = g.getClipX();
      int oldClipY = g.getClipY();
      int oldClipW = g.getClipWidth();
      int oldClipH = g.getClipHeight();
      g.setClip(x, y, clipW, clipH);
      // Anchor 20 is Graphics.TOP|Graphics.LEFT.
      g.drawImage(img, x - clipX, y - clipY, 20);
      g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
   }

   /**
    * Errors, including a null player, are ignored, so a missing player leaves the game silent
    * rather than failing.
    */
   void startMusic(int idx)
   {
      try
      {
         this.players[idx].start();
      }
      catch (Exception e)
      {
         ;
      }

   }

   void stopMusic(int idx)
   {
      try
      {
         this.players[idx].stop();
      }
      catch (Exception e)
      {
         ;
      }

   }

   void paintFrame(Graphics g)
   {
      this.renderFrame(g);
   }

   /**
    * Returns true for handled keys. Until the stage frame counter reaches 35, OK only jumps the
    * counter to 35 and the arrow keys do nothing, so menu choices wait for that point.
    */
   boolean handleMenuKey(int key, int extra)
   {
      switch (key)
      {
         case KEY_LEFT_SOFT:
         case KEY_OK:
            if (this.stage.frame >= 35)
            {
               // Entry 0 starts a new game at level 1 with score 0 and 3 energy, and swaps menu
               // music for game music.
               if (this.cursor == 0)
               {
                  this.state = 5;
                  this.menu.score = 0;
                  this.menu.energy = 3;
                  this.menu.startLevel(1);
                  if (this.save.getEnabled())
                  {
                     this.stopMusic(0);
                     this.startMusic(1);
                  }
               }
               else if (this.cursor == 1)
               {
                  // Continue uses the level kept in score slot 0 and accepts only values 2 to 8;
                  // any other value moves the cursor back to entry 0.
                  if (this.save.getScore(0) >= 2 && this.save.getScore(0) <= 8)
                  {
                     this.state = 5;
                     this.menu.score = 0;
                     this.menu.energy = 3;
                     this.menu.startLevel(this.save.getScore(0));
                     if (this.save.getEnabled())
                     {
                        this.stopMusic(0);
                        this.startMusic(1);
                     }
                  }
                  else
                  {
                     this.cursor = 0;
                  }
               }
               else if (this.cursor == 2)
               {
                  // Preselects the current sound setting: 0 when enabled, 1 when disabled.
                  this.cursor = this.save.getEnabled() ? 0 : 1;
                  this.state = 4;
               }
               else if (this.cursor == 3)
               {
                  this.state = 2;
               }
               else if (this.cursor == 4)
               {
                  this.state = 3;
               }
               else if (this.cursor == 5)
               {
                  // Stops the menu music before asking the platform to end the MIDlet.
                  if (this.save.getEnabled())
                  {
                     this.stopMusic(0);
                  }

                  this.midlet.notifyDestroyed();
               }
            }
            else
            {
               this.stage.frame = 35;
            }

            return true;
         case KEY_DOWN:
            if (this.stage.frame >= 35)
            {
               // Wraps over six entries, so down from 5 goes to 0 and up from 0 goes to 5.
               this.cursor = this.cursor < 5 ? this.cursor + 1 : 0;
            }

            return true;
         case KEY_UP:
            if (this.stage.frame >= 35)
            {
               this.cursor = this.cursor > 0 ? this.cursor - 1 : 5;
            }

            return true;
         case 0:
         default:
            return false;
      }
   }

   /**
    * Name entry edits three letters. progress.mode is the position being edited (0 to 2), and 3
    * means the name has been committed. cursor holds the value shown for the current position.
    */
   boolean handleNameEntryKey(int key, int extra)
   {
      switch (key)
      {
         case KEY_LEFT_SOFT:
         case KEY_OK:
            this.scrollDir = 0;
            // At positions 0 and 1, the shown value is stored and the next position's stored value
            // becomes the cursor.
            if ((this.progress.mode <= 1))
            {
               this.stage.nameLetters[this.progress.mode] = this.cursor;
               this.progress.mode = this.progress.mode + 1;
               this.cursor = this.stage.nameLetters[this.progress.mode];
            }
            else if ((this.progress.mode == 2))
            {
               this.stage.nameLetters[this.progress.mode] = this.cursor;
               this.progress.mode = this.progress.mode + 1;
               // Packs the three letters in base 30: letters 1, 2 and 3 give 900 + 60 + 3 = 963.
               // Values up to 26 stay below 30, so each letter keeps its own digit.
               this.progress.names[this.progress.newIndex] = this.stage.nameLetters[0] * 900 + this.stage.nameLetters[1]
                     * 30 + this.stage.nameLetters[2];
               this.progress.save();
            }
            else if ((this.progress.mode == 3))
            {
               // Once the name is committed, OK returns to the main menu.
               this.cursor = 0;
               this.scrollDir = 0;
               this.state = 1;
            }

            return true;
         case KEY_RIGHT:
            if ((this.progress.mode <= 1))
            {
               this.stage.nameLetters[this.progress.mode] = this.cursor;
               this.progress.mode = this.progress.mode + 1;
               this.cursor = this.stage.nameLetters[this.progress.mode];
            }

            return true;
         case KEY_LEFT:
            // Stores the current letter and moves back one position from positions 1 and 2; the
            // key is ignored at position 0 and after the commit.
            if (this.progress.mode >= 1 && this.progress.mode != 3)
            {
               this.stage.nameLetters[this.progress.mode] = this.cursor;
               this.progress.mode = this.progress.mode - 1;
               this.cursor = this.stage.nameLetters[this.progress.mode];
            }

            return true;
         case KEY_DOWN:
            // Stepping past 26 wraps to 1. The time stamp starts the 300 ms auto-repeat delay
            // checked in renderFrame.
            this.cursor = this.cursor + 1;
            if (this.cursor > 26)
            {
               this.cursor = 1;
            }

            this.scrollDir = 1;
            this.lastInputTime = System.currentTimeMillis();
            return true;
         case KEY_UP:
            this.cursor = this.cursor - 1;
            if (this.cursor <= 0)
            {
               this.cursor = 26;
            }

            this.scrollDir = 2;
            this.lastInputTime = System.currentTimeMillis();
            return true;
         // Back commits and saves the name as typed so far, then leaves for the main menu; after a
         // commit it only leaves.
         case KEY_BACK:
            if ((this.progress.mode != 3))
            {
               this.stage.nameLetters[this.progress.mode] = this.cursor;
               this.progress.mode = 3;
               this.progress.names[this.progress.newIndex] = this.stage.nameLetters[0] * 900 + this.stage.nameLetters[1]
                     * 30 + this.stage.nameLetters[2];
               this.progress.save();
               this.cursor = 0;
               this.scrollDir = 0;
               this.state = 1;
            }
            else
            {
               this.cursor = 0;
               this.scrollDir = 0;
               this.state = 1;
            }

            return true;
         case 0:
        	break;
      }

      return false;
   }

   /**
    * Back or OK returns to the main menu with entry 3 selected; up and down change the stage's
    * scroll offset by one.
    */
   boolean handleHelpKey(int key, int extra)
   {
      switch (key)
      {
         case KEY_BACK:
         case KEY_OK:
            this.cursor = 3;
            this.state = 1;
            return true;
         case KEY_DOWN:
            this.stage.scrollOffset++;
            return true;
         case KEY_UP:
            this.stage.scrollOffset--;
            return true;
         case 0:
         default:
            return false;
      }
   }

   /**
    * Dispatches game-mode keys on the menu's scene number. Scenes without a handler consume every
    * key by returning true.
    */
   boolean routeKey(int key, int extra)
   {
      // The right soft key opens the options scene from any other scene. The current scene is kept
      // in returnScene so that the options can return to it.
      if (key == KEY_RIGHT_SOFT && this.menu.scene != 16)
      {
         this.menu.returnScene = this.menu.scene;
         this.menu.selectedRow = 0;
         this.menu.scene = 16;
         return true;
      }
      else
      {
         // Scenes 6, 7 and 19 share the question handler, and every other scene is matched below.
         if (this.menu.scene != 6 && this.menu.scene != 7 && this.menu.scene != 19)
         {
            if (this.menu.scene == 2 || this.menu.scene == 3)
            {
               return this.handleDiceKey(key, extra);
            }

            if (this.menu.scene == 10)
            {
               return this.handleForkKey(key, extra);
            }

            if (this.menu.scene == 13)
            {
               return this.handleLevelKey(key, extra);
            }

            if (this.menu.scene == 16)
            {
               return this.handlePauseKey(key, extra);
            }

            if (this.menu.scene == 5 || this.menu.scene == 11)
            {
               return this.handleLuckKey(key, extra);
            }

            if (this.menu.scene == 18 || this.menu.scene == 8 || this.menu.scene == 9)
            {
               return this.handleConfirmKey(key, extra);
            }
         }
         else
         {
            return this.handleQuestionKey(key, extra);
         }

         return true;
      }
   }

   /**
    * Scene 6 lets the player pick one of four answers, scene 7 shows the result, and scene 19
    * frees resources before returning to scene 2. Keys that are not listed return false.
    */
   boolean handleQuestionKey(int key, int extra)
   {
      if (this.menu.scene == 6)
      {
         switch (key)
         {
            case KEY_LEFT_SOFT:
            case KEY_OK:
               this.menu.scene = 7;
               this.menu.gradeAnswer();
               this.menu.frameCounter = 0;
               return true;
            case KEY_DOWN:
               // Wraps over the four entries 0 to 3.
               this.menu.selectedIndex = this.menu.selectedIndex < 3 ? this.menu.selectedIndex + 1 : 0;
               return true;
            case KEY_UP:
               this.menu.selectedIndex = this.menu.selectedIndex > 0 ? this.menu.selectedIndex - 1 : 3;
               return true;
            // number keys 1..4 pick an entry directly
            case KEY_1:
               // Each number key sets the selection before gradeAnswer runs, so grading sees the
               // chosen entry. Resetting frameCounter restarts the frame count for scene 7.
               this.menu.selectedIndex = 0;
               this.menu.frameCounter = 0;
               this.menu.gradeAnswer();
               this.menu.scene = 7;
               return true;
            case KEY_2:
               this.menu.selectedIndex = 1;
               this.menu.frameCounter = 0;
               this.menu.gradeAnswer();
               this.menu.scene = 7;
               return true;
            case KEY_3:
               this.menu.frameCounter = 0;
               this.menu.selectedIndex = 2;
               this.menu.gradeAnswer();
               this.menu.scene = 7;
               return true;
            case KEY_4:
               this.menu.selectedIndex = 3;
               this.menu.frameCounter = 0;
               this.menu.gradeAnswer();
               this.menu.scene = 7;
               return true;
         }
      }
      else if (this.menu.scene == 7)
      {
         switch (key)
         {
            case KEY_LEFT_SOFT:
            case KEY_OK:
               this.menu.advanceScene();
               return true;
         }
      }
      else if (this.menu.scene == 19)
      {
         switch (key)
         {
            case KEY_LEFT_SOFT:
            case KEY_OK:
               // Releases shared resources and collects garbage before scene 2 starts.
               Resources.release();
               System.gc();
               Thread.yield();
               this.menu.frameCounter = 0;
               this.menu.scene = 2;
               return true;
         }
      }

      return false;
   }

   /**
    * OK moves scene 2 to scene 3 and scene 3 to scene 4, resetting frameCounter so each scene
    * counts its frames from zero.
    */
   boolean handleDiceKey(int key, int extra)
   {
      if (this.menu.scene == 2)
      {
         switch (key)
         {
            case KEY_LEFT_SOFT:
            case KEY_OK:
               this.menu.scene = 3;
               this.menu.frameCounter = 0;
               return true;
         }
      }
      else if (this.menu.scene == 3)
      {
         switch (key)
         {
            case KEY_LEFT_SOFT:
            case KEY_OK:
               this.menu.scene = 4;
               this.menu.frameCounter = 0;
               return true;
         }
      }

      return false;
   }

   /**
    * OK leaves scene 18 for question scene 6, and leaves scene 8 or 9 for scene 2.
    */
   boolean handleConfirmKey(int key, int extra)
   {
      if (key == KEY_OK || key == KEY_LEFT_SOFT)
      {
         this.menu.frameCounter = 0;
         if (this.menu.scene == 18)
         {
            this.menu.scene = 6;
         }
         else
         {
            this.menu.scene = 2;
         }

         return true;
      }

      return false;
   }

   /**
    * Options menu with two rows. OK on row 0 is rewritten to Back so it falls into the resume case
    * below. OK on row 1 swaps game music for menu music and sets scene 21, which renderFrame turns
    * into the main menu.
    */
   boolean handlePauseKey(int key, int extra)
   {
      if (key == KEY_OK || key == KEY_LEFT_SOFT)
      {
         if (this.menu.selectedRow == 0)
         {
            key = KEY_BACK;
         }
         else if (this.menu.selectedRow == 1)
         {
            if (this.save.isEnabled())
            {
               this.stopMusic(1);
               this.startMusic(0);
            }

            this.menu.scene = 21;
         }
      }

      switch (key)
      {
         case KEY_BACK:
            this.menu.selectedRow = 0;
            // Resumes the scene that routeKey saved when the options menu opened.
            this.menu.scene = this.menu.returnScene;
            return true;
         case KEY_DOWN:
            this.menu.selectedRow = this.menu.selectedRow < 1 ? this.menu.selectedRow + 1 : 0;
            return true;
         case KEY_UP:
            this.menu.selectedRow = this.menu.selectedRow > 0 ? this.menu.selectedRow - 1 : 1;
            return true;
         case 0:
         default:
            return false;
      }
   }

   /**
    * Two-way choice: OK stores the selected index in branch and goes to scene 2. Every key is
    * consumed.
    */
   boolean handleForkKey(int key, int extra)
   {
      switch (key)
      {
         case KEY_LEFT_SOFT:
         case KEY_OK:
            this.menu.scene = 2;
            this.menu.frameCounter = 0;
            this.menu.branch = this.menu.selectedIndex;
            return true;
         case KEY_RIGHT:
            this.menu.selectedIndex = this.menu.selectedIndex < 1 ? this.menu.selectedIndex + 1 : 0;
            return true;
         case KEY_LEFT:
            this.menu.selectedIndex = this.menu.selectedIndex > 0 ? this.menu.selectedIndex - 1 : 1;
            return true;
         case 0:
         default:
            return true;
      }
   }

   /**
    * Acts only while an action is pending; then OK applies it and every other key is swallowed.
    * With nothing pending, keys are reported as unhandled.
    */
   boolean handleLuckKey(int key, int extra)
   {
      if (this.menu.pendingAction != 0)
      {
         switch (key)
         {
            case KEY_LEFT_SOFT:
            case KEY_OK:
               this.menu.applyPendingAction();
               return true;
            default:
               return true;
         }
      }

      return false;
   }

   /**
    * The three choices map to levels 6, 7 and 8 (6 plus the index); OK starts the chosen level and
    * moves to scene 29.
    */
   boolean handleLevelKey(int key, int extra)
   {
      switch (key)
      {
         case KEY_LEFT_SOFT:
         case KEY_OK:
            this.menu.scene = 29;
            this.menu.frameCounter = 0;
            this.menu.startLevel(6 + this.menu.selectedIndex);
            return true;
         case KEY_DOWN:
            this.menu.selectedIndex = this.menu.selectedIndex < 2 ? this.menu.selectedIndex + 1 : 0;
            return true;
         case KEY_UP:
            this.menu.selectedIndex = this.menu.selectedIndex > 0 ? this.menu.selectedIndex - 1 : 2;
            return true;
         case 0:
         default:
            return true;
      }
   }

   /**
    * Up and down preview the choice at once by starting or stopping the menu music. OK saves the
    * setting only when it changes. Both OK and Back return to the main menu with entry 2 selected,
    * and Back writes nothing.
    */
   void handleSoundKey(int key, int extra)
   {
      switch (key)
      {
         case KEY_BACK:
            this.cursor = 2;
            this.state = 1;
            break;
         case KEY_LEFT_SOFT:
         case KEY_OK:
            if (this.cursor == 0)
            {
               if (!this.save.isEnabled())
               {
                  this.save.setEnabled(true);
                  this.save.save();
               }
            }
            else if (this.cursor == 1 && this.save.isEnabled())
            {
               this.save.setEnabled(false);
               this.save.save();
            }

            this.cursor = 2;
            this.state = 1;
            break;
         case KEY_DOWN:
            this.cursor = 1;
            this.stopMusic(0);
            break;
         case KEY_UP:
            this.cursor = 0;
            this.startMusic(0);
            break;
         case 0:
         default:
            break;
      }
   }

   /**
    * Back or OK returns to the main menu with entry 4 selected.
    */
   boolean handleAboutKey(int key, int extra)
   {
      switch (key)
      {
         case KEY_BACK:
         case KEY_OK:
            this.cursor = 4;
            this.state = 1;
            return true;
         case 0:
         default:
            return false;
      }
   }

   /**
    * Called once per repaint. Both frame counters advance on every frame whatever the state, and
    * they drive the timing checks in the key handlers and scenes.
    */
   public void renderFrame(Graphics g)
   {
      this.menu.frameCounter++;
      this.stage.frame++;
      switch (this.state)
      {
         case 0:
            this.drawSplash(g);
            break;
         case 1:
            this.stage.drawMainMenu(g, this.cursor);
            break;
         case 2:
            this.stage.drawHelp(g);
            break;
         case 3:
            this.stage.drawAbout(g);
            break;
         case 4:
            this.stage.drawSoundButtons(g, this.cursor);
            break;
         case 5:
            // A non-zero grade from the game is written to score slot 0, the slot that Continue
            // reads, and then cleared so it is saved only once.
            if (this.menu.lastGrade != 0)
            {
               this.save.setScore(0, this.menu.lastGrade);
               this.save.save();
               this.menu.lastGrade = 0;
            }

            switch (this.menu.scene)
            {
               // Scene 17 ends a game: the table is reloaded, a non-zero score is inserted, the
               // name letters are cleared and name entry begins.
               case 17:
                  this.progress.load(this.save);
                  if (this.menu.score != 0)
                  {
                     this.progress.insertScore(this.menu.score);
                  }

                  this.stage.nameLetters[0] = this.stage.nameLetters[1] = this.stage.nameLetters[2] = 0;
                  this.state = 6;
                  break;
               // Scene 21, reached through the options menu, returns to the main menu.
               case 21:
                  this.state = 1;
                  break;
               default:
                  this.menu.drawScene(g);
            }
            break;
         case 6:
            // Auto-repeat for a held up or down key: once 300 ms have passed since the last press,
            // the cursor steps once per frame. Example: holding down from t=0 leaves the cursor
            // still until about 300 ms, then advances it every 80 ms frame.
            this.now = System.currentTimeMillis();
            this.elapsed = this.now - this.lastInputTime;
            // Before any press has been recorded, elapsed is forced to 0 so no repeat starts.
            if (this.lastInputTime == 0L)
            {
               this.elapsed = 0L;
            }

            if (this.scrollDir == 1 && this.elapsed >= 300L)
            {
               ++this.cursor;
               if (this.cursor > 26)
               {
                  this.cursor = 0;
               }
            }
            else if (this.scrollDir == 2 && this.elapsed >= 300L)
            {
               --this.cursor;
               if (this.cursor < 0)
               {
                  this.cursor = 26;
               }
            }

            this.stage.drawScoreTable(g, this.cursor);
            break;
         case 7:
            this.stage.noop();
      }

   }

   /**
    * Returns keyCode unchanged in every case.
    */
   int normalizeKey(int keyCode)
   {
      int key = keyCode;
      if (key == 0)
      {
         key = keyCode;
      }

      return key;
   }
}
