/*
 * Draws the help, about, animated main menu, sound choice and high-score screens onto a fixed
 * 176x208 canvas. initialize must run before any draw. It takes the ScoreTable, picks sizeClass
 * and offsets, loads the sprites from /images/ through getImagePath and loadImage, and prebuilds a
 * tiled background image. Each Sprite is shared, mutable state: setSpriteFrame sets its cell size
 * or source offset, and drawSprite reads both, so a screen sets the cell it needs before drawing.
 * Animation follows the frame counter, and name entry on the score table follows the ScoreTable's
 * mode and newIndex together with nameLetters.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the help, about, main menu, sound and score screens. Every sprite draw goes through
 * drawImageClipped, which clips to the sprite's current cell.
 */
public class GameView implements GameConfig {
   /**
    * Static, so every GameView shares one generator, seeded from the clock when the class loads;
    * nextRandom is the only reader here.
    */
   static Random random = new Random(System.currentTimeMillis());
   pecMidlet midlet;
   /**
    * Source offset into bg.png for bgSprite; drawMainMenu also subtracts it, with offsetY, from
    * the bg2 and bg3 draw positions.
    */
   int offsetX;
   int phase;
   /**
    * Animation counter read by drawMainMenu, drawArrows and drawScoreTable; no method in this
    * class changes it.
    */
   int frame;
   /**
    * Glyph codes, as drawLetter takes them, for the three letters of the name being entered on the
    * score table.
    */
   int[] nameLetters = new int[3];
   int gapX;
   /**
    * 1 for heights under 140, 2 under 200, otherwise 3; it chooses offsets, menu spacing and
    * score-table margin.
    */
   int sizeClass;
   ScoreTable scoreTable;
   Image unusedImage;
   Sprite bgSprite;
   Sprite exitSprite;
   int offsetY;
   /**
    * Screen-sized image with back.png tiled over it, built once in initialize and drawn by
    * drawBackground.
    */
   Sprite bgImage;
   int height;
   Sprite menuSprite;
   Sprite bg2Sprite;
   Sprite titleSprite;
   Sprite bg3Sprite;
   Sprite digitSprite;
   Sprite spareSprite;
   Sprite flagSprite;
   Sprite hsSprite;
   Sprite hsNameSprite;
   Sprite hsScoreSprite;
   Sprite alphaSprite;
   Sprite arrowSprite;
   int width;
   int fileIndex;
   int fontHeight;
   /**
    * Index of the first help line shown; drawHelp clamps it on every call, so a caller may push it
    * past either end.
    */
   int scrollOffset;
   int gapY;
   int bgIndex;
   
   public GameView(pecMidlet midlet) {
      this.bgIndex = 0;
      this.fileIndex = 0;
      this.scrollOffset = 0;
      this.midlet = midlet;
   }

   /**
    * Since width and height are fixed at 176 and 208, height is not below 200, so sizeClass is
    * always 3 and both offsets are 0 here.
    */
   void initialize(ScoreTable scoreTable) {
      this.scoreTable = scoreTable;
      this.width = 176;
      this.height = 208;
      this.phase = 0;
      if (this.height < 140) {
         this.sizeClass = 1;
      } else if (this.height < 200) {
         this.sizeClass = 2;
      } else {
         this.sizeClass = 3;
      }

      // Code 1 is the first 8-pixel cell of the alpha strip, so a new name starts with three
      // copies of it.
      this.nameLetters[0] = this.nameLetters[1] = this.nameLetters[2] = 1;
      this.fontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();

      if (this.sizeClass == 1) {
         this.offsetX = 36;
         this.offsetY = 73;
      } else if (this.sizeClass == 2) {
         this.offsetX = 32;
         this.offsetY = 17;
      } else {
         this.offsetX = this.offsetY = 0;
      }

      this.bg2Sprite = this.loadSprite(this.fileIndex, RES_FILE, 5022);
      this.bg3Sprite = this.loadSprite(this.fileIndex, RES_FILE, 5026);
      this.bgSprite = this.loadSprite(this.fileIndex, RES_FILE, 5001);
      this.exitSprite = this.loadSprite(this.fileIndex, RES_FILE, 9999);
      if (this.sizeClass == 1) {
         this.offsetX = 36;
         this.offsetY = 73;
      } else if (this.sizeClass == 2) {
         this.offsetX = 32;
         this.offsetY = 17;
      } else {
         this.offsetX = this.offsetY = 0;
      }
      
      this.menuSprite = this.loadSprite(this.fileIndex, RES_FILE, 5010);
      // The offset is set before the cell size; the result is a screen-sized window of bg.png that
      // starts at (offsetX, offsetY).
      this.setSpriteFrame(this.bgSprite, 2, this.offsetX, this.offsetY);
      this.setSpriteFrame(this.bgSprite, 1, this.width, this.height);

      Image tile = this.loadImage(this.getImagePath(5024));
      Image screen = null;
      
      screen = Image.createImage(this.width, this.height);

      // tile the back image over the whole screen
      int col;
      // Integer division plus one covers the right and bottom edges: with a tile 32 pixels wide,
      // 176 / 32 + 1 = 6 columns reach x = 192. Anchor 0x14 is TOP | LEFT.
      for(col = 0; col < screen.getWidth() / tile.getWidth() + 1; ++col) {
         for(int row = 0; row < screen.getHeight() / tile.getHeight() + 1; ++row) {
            screen.getGraphics().drawImage(tile, tile.getWidth() * col, tile.getHeight() * row, 0x14);
         }
      }

      tile = null;
      this.bgImage = new Sprite(screen);
      screen = null;

      this.digitSprite = this.loadSprite(this.fileIndex, RES_FILE, 5023);
      // Digit cells are 8x10; drawNumber only moves the source offset, so it relies on this size
      // staying as set.
      this.setSpriteFrame(this.digitSprite, 1, 8, 10);
      
      this.titleSprite = this.loadSprite(this.fileIndex, RES_FILE, 5025);
      // 112 pixels wide is seven 16-pixel title glyphs; drawMainMenu narrows this to one glyph
      // during the drop-in and restores it afterwards.
      this.setSpriteFrame(this.titleSprite, 1, 112, 20);

      this.flagSprite = this.loadSprite(this.fileIndex, RES_FILE, 5011);
      this.setSpriteFrame(this.flagSprite, 1, 8, 8);
      // The flag is one fixed 8x8 cell at x 64; drawSoundButtons draws it without changing the
      // cell.
      this.setSpriteFrame(this.flagSprite, 2, 64, 0);

      this.alphaSprite = this.loadSprite(this.fileIndex, RES_FILE, 5032);
      this.arrowSprite = this.loadSprite(this.fileIndex, RES_FILE, 5029);
      this.hsSprite = this.loadSprite(this.fileIndex, RES_FILE, 5030);
      this.hsNameSprite = this.loadSprite(this.fileIndex, RES_FILE, 5031);
      this.hsScoreSprite = this.loadSprite(this.fileIndex, RES_FILE, 5033);
   }

   void releaseAll() {
      this.releaseSprite(this.bgSprite);
      this.releaseSprite(this.menuSprite);
      this.releaseSprite(this.digitSprite);
      this.releaseSprite(this.flagSprite);
      this.releaseSprite(this.bg2Sprite);
      this.releaseSprite(this.bg3Sprite);
      this.releaseSprite(this.titleSprite);
      this.releaseSprite(this.arrowSprite);
      this.releaseSprite(this.hsSprite);
      this.releaseSprite(this.hsNameSprite);
      this.releaseSprite(this.hsScoreSprite);
      this.releaseSprite(this.alphaSprite);
   }

   /**
    * Fills the screen, draws the framed background, then wraps the help text to width - 20 and
    * shows one page of it starting at scrollOffset, with scroll marks at the lower right.
    */
   void drawHelp(Graphics g) {
      Tally clipRect;
      Tally clip2;
      int lineHeight;
      int viewH;
      int lineCount;
      Vector helpLines;
      clipRect = new Tally();
      clip2 = new Tally();
      this.setRect(clipRect, 5, 5, this.width - 5, this.height - 12);
      this.setRect(clip2, 0, 0, this.width, this.height);
      
      this.fillRectColor(g, this.bgIndex, clip2, this.packRgb(96, 146, 197));
      this.drawBackground(g);
      this.drawCornerMarks(g, 5, 5, this.width - 10, this.height - 10);
      lineHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
      viewH = this.height - 40;
      // One line is held back from the page count: with a line height of 16, (208 - 40) / 16 - 1 =
      // 9.
      lineCount = viewH / lineHeight - 1;
      helpLines = this.midlet.game.textWrapper.wrapText(GAME_HELP_TEXT, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), this.width - 20, "");
      if (this.scrollOffset >= helpLines.size() - lineCount) {
         this.scrollOffset = helpLines.size() - lineCount - 1;
      }

      // A text shorter than a page makes the limit above negative, so the offset falls back to 0.
      if (this.scrollOffset < 0) {
         this.scrollOffset = 0;
      }

      g.setColor(16777215);
      g.drawString("帮  助", this.width / 2, 13, 17);

      for(int i = this.scrollOffset; i < helpLines.size(); ++i) {
         int textY = 30 + Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight() * (i - this.scrollOffset);
         g.drawString((String)helpLines.elementAt(i), 10, textY, 20);
         // The break comes after drawing, so at most lineCount + 1 lines show, from y 30 downward.
         if (i - this.scrollOffset == lineCount) {
            break;
         }
      }

      if (this.scrollOffset > 0) {
         // The up mark shows once scrolled, and the down mark while lines remain past the page.
         this.drawTriangle(g, this.width - 12, this.height - 17, 1, 0x00FF00);
      }

      // At the last offset the remaining lines are exactly lineCount + 1, so the down mark
      // vanishes just as the final line appears.
      if (helpLines.size() - this.scrollOffset > lineCount + 1) {
         this.drawTriangle(g, this.width - 12, this.height - 7, 2, 0x00FF00);
      }

   }

   void drawAbout(Graphics g) {
      // Centres five lines spaced 20 apart in about 105 pixels: (208 - 105) / 2 = 51, so the lines
      // start at y 51 and end at y 131.
      int top = (this.height - 105) / 2;
      this.drawBackground(g);
      this.drawCornerMarks(g, 5, 5, this.width - 10, this.height - 10);
      g.setColor(16777215);
      g.drawString(this.getMessage(1), this.width / 2, top, 17);
      g.drawString(this.getMessage(2), this.width / 2, top + 20, 17);
      this.getMessage(3);
      g.drawString(this.getMessage(4), this.width / 2, top + 40, 17);
      g.drawString(this.getMessage(5), this.width / 2, top + 60, 17);
      g.drawString(this.getMessage(6), this.width / 2, top + 80, 17);
   }

   /**
    * Runs in three phases keyed on frame. Up to 28, the title glyphs drop in. From 29 to 34, the
    * menu items slide in from the left. From 35 on, the menu is static and the item at selected is
    * highlighted. A selected of 5 highlights the exit item instead.
    */
   void drawMainMenu(Graphics g, int selected) {
      int animStep;
      int titleY;
      int itemW;
      int itemH;
      int itemY;
      int playX;
      animStep = this.frame;
      if (this.sizeClass == 3) {
         titleY = 17;
         itemW = 32;
         itemH = 16;
         // With sizeClass 3, items sit at y 69, 89, 109, 129 and 149, and the exit item follows at
         // 169.
         itemY = this.height / 3;
         playX = 28;
      } else {
         titleY = 9;
         itemW = 32;
         itemH = 16;
         playX = 22;
         itemY = this.height / 3 - 8;
      }

      // Reset the cell size on every call, because drawSoundButtons leaves menuSprite at 48x16.
      this.setSpriteFrame(this.menuSprite, 1, itemW, itemH);

      if (this.sizeClass == 1) {
         playX -= 2;
      }

      this.drawSprite(g, this.bgSprite, 0, 0);

      // bg3 shows for two frames, then hides for two, and so on.
      if (animStep % 4 < 2) {
         this.drawSprite(g, this.bg3Sprite, 116 - this.offsetX - 1, 131 - this.offsetY - 1 + 3);
      }

      // bg2 flashes for one frame in every 21, including frame 0.
      if (animStep % 21 == 0) {
         this.drawSprite(g, this.bg2Sprite, 111 - this.offsetX - 1, 118 - this.offsetY);
      }
      this.setSpriteFrame(this.titleSprite, 1, 16, 20);
      this.setSpriteFrame(this.titleSprite, 2, 16 * ((animStep - 1) / 4), 0);
      int fnt;
      int x;
      int y;
      if (animStep <= 28) {
         // the title glyphs drop in one by one, four frames each
         for(fnt = 0; fnt < 7; ++fnt) {
            // Glyphs before the one now falling are drawn at their rest position, 33 + 16 * fnt
            // across (176 - 112) / 2 + 1 = 33.
            if (fnt < (animStep - 1) / 4) {
               this.setSpriteFrame(this.titleSprite, 2, 16 * fnt, 0);
               this.drawSprite(g, this.titleSprite, (this.width - 112) / 2 + 1 + 16 * fnt, titleY);
            } else if (fnt == (animStep - 1) / 4) {
               this.setSpriteFrame(this.titleSprite, 2, 16 * fnt, 0);
               // Each glyph falls over four frames from y -19 in steps of (titleY + 19) / 4: with
               // titleY 17 the step is 9, giving -19, -10, -1 and 8 before it rests at 17. At
               // frame 0, Java's truncating division puts glyph 0 at offset -1, above -19.
               this.drawSprite(g, this.titleSprite, (this.width - 112) / 2 + 1 + 16 * fnt, -19 + (titleY + 19) / 4 * ((animStep - 1) % 4));
            }
         }
      } else {
         // After the drop, the whole title is drawn as one 112x20 cell from offset 0.
         this.setSpriteFrame(this.titleSprite, 1, 112, 20);
         this.setSpriteFrame(this.titleSprite, 2, 0, 0);
         this.drawSprite(g, this.titleSprite, (this.width - 112) / 2 + 1, titleY);
      }

      if (animStep > 28 && animStep < 35) {
         // menu items slide in from the left
         for(x = 0; x < 5; ++x) {
            this.setSpriteFrame(this.menuSprite, 2, itemW * (5 + x), 0);
            // All five items share one x that grows by (itemW + playX) / 6 per frame. For
            // sizeClass 3 that step is 60 / 6 = 10, so x runs -32 at frame 29 to 18 at frame 34,
            // then jumps to playX 28 at frame 35.
            this.drawSprite(g, this.menuSprite, (itemW + playX) / 6 * (animStep - 29) - itemW, itemY);
            if (this.sizeClass == 1) {
               itemY += 16;
            } else if (this.sizeClass == 2) {
               itemY += 17;
            } else {
               itemY += 20;
            }
         }

         // During the slide no menu item is highlighted, but the exit item already shows its
         // highlighted cell at x 0 when selected is 5.
         if (selected == 5) {
            y = 0;
         } else {
            y = 32;
         }

         this.setSpriteFrame(this.exitSprite, 2, y, 0);
         this.setSpriteFrame(this.exitSprite, 1, 32, 16);
         this.drawSprite(g, this.exitSprite, playX, itemY);
         
         return;
      }


      if (animStep >= 35) {
         for(x = 0; x < 5; ++x) {
            int fy;
            if (selected == x) {

               // Cells 0 to 4 in menu.png are the highlighted items and cells 5 to 9 the plain
               // ones, each itemW wide.
               fy = itemW * x;
            } else {
               fy = itemW * (5 + x);
            }

            this.setSpriteFrame(this.menuSprite, 2, fy, 0);
            this.drawSprite(g, this.menuSprite, playX, itemY);
            if (this.sizeClass == 1) {
               itemY += 16;
            } else if (this.sizeClass == 2) {
               itemY += 17;
            } else {
               itemY += 20;
            }
         }

         if (selected == 5) {
            fnt = 0;
         } else {
            fnt = 32;
         }

         this.setSpriteFrame(this.exitSprite, 2, fnt, 0);
         this.setSpriteFrame(this.exitSprite, 1, 32, 16);
         this.drawSprite(g, this.exitSprite, playX, itemY);
         return;
      }

   }

   void drawSoundButtons(Graphics g, int selected) {
      this.drawBackground(g);
      // (176 - 40) / 2 = 68 and 208 / 3 = 69; the second button sits 20 pixels lower.
      int x = (this.width - 40) / 2;
      int y = this.height / 3;
      this.drawCornerMarks(g, 5, 5, this.width - 10, this.height - 10);
      this.setSpriteFrame(this.menuSprite, 1, 48, 16);
      // The flag sits 15 pixels left of the selected button, 3 pixels below its top. Both buttons
      // also switch to other 48-pixel cells depending on which one is selected.
      if (selected == 0) {
         this.setSpriteFrame(this.menuSprite, 2, 320, 0);
         this.drawSprite(g, this.menuSprite, x, y);
         this.drawSprite(g, this.flagSprite, x - 15, y + 3);
         this.setSpriteFrame(this.menuSprite, 2, 464, 0);
         this.drawSprite(g, this.menuSprite, x, y + 20);
      } else {
         this.setSpriteFrame(this.menuSprite, 2, 416, 0);
         this.drawSprite(g, this.menuSprite, x, y);
         this.drawSprite(g, this.flagSprite, x - 15, y + 23);
         this.setSpriteFrame(this.menuSprite, 2, 368, 0);
         this.drawSprite(g, this.menuSprite, x, y + 20);
      }

   }

   void drawBackground(Graphics g) {
      this.drawSprite(g, this.bgImage, 0, 0);
   }

   void noop() {
   }

   /**
    * Draws a non-negative value from 8x10 digit cells, 9 pixels apart, left to right. Codes -1, -2
    * and -3 draw the single glyph cells at x 80, 88 and 96. Any other negative value draws
    * nothing, since the digit loop needs value > 0.
    */
   void drawNumber(Graphics g, int x, int y, int value) {
      int[] digits = new int[10];
      int count = 0;
      int i = 0;
      if (value == -1) {
         this.setSpriteFrame(this.digitSprite, 2, 80, 0);
         this.drawSprite(g, this.digitSprite, x, y);
         return;
      }

      if (value == -2) {
         this.setSpriteFrame(this.digitSprite, 2, 88, 0);
         this.drawSprite(g, this.digitSprite, x, y);
         return;
      }

      if (value == -3) {
         this.setSpriteFrame(this.digitSprite, 2, 96, 0);
         this.drawSprite(g, this.digitSprite, x, y);
         return;
      }

      // Zero gets its own case because the loop below would produce no digits for it.
      if (value == 0) {
         this.setSpriteFrame(this.digitSprite, 2, 0, 0);
         this.drawSprite(g, this.digitSprite, x, y);
         return;
      }

      // The digits come out least significant first: 305 fills digits with 5, 0, 3, and the loop
      // below draws 3, 0, 5 at x, x + 9, x + 18. Ten slots hold the ten digits of the largest int.
      while(value > 0) {
         digits[count++] = value % 10;
         value /= 10;
      }

      for(i = count - 1; i >= 0; --i) {
         this.setSpriteFrame(this.digitSprite, 2, digits[i] * 8, 0);
         this.drawSprite(g, this.digitSprite, x, y);
         x += 9;
      }

   }

   void drawRectStub(Tally rect, int x, int y, int w) {
   }

   void drawRectArea(Graphics g, int colorIdx, Tally rect, int shift, int mode) {
   }

   int readInt(String name, int offset, byte flag) {
      return 0;
   }

   /**
    * bob cycles 0, 1, 2, so the up arrow rises and the down arrow drops by the same amount; both
    * arrows come from 10x5 cells, up at y 0 and down at y 5 of the arrow strip.
    */
   void drawArrows(Graphics g, int upX, int upY, int dnX, int dnY) {
      int bob = this.frame % 3;
      this.setSpriteFrame(this.arrowSprite, 1, 10, 5);
      this.setSpriteFrame(this.arrowSprite, 2, 0, 0);
      this.drawSprite(g, this.arrowSprite, upX, upY - bob);
      this.setSpriteFrame(this.arrowSprite, 2, 0, 5);
      this.drawSprite(g, this.arrowSprite, dnX, dnY + bob);
   }

   /**
    * Maps codes onto one strip of mixed-width cells. Codes 1 to 12 are 8 wide from x 0, 13 and 14
    * are 10 wide at 96 and 106, 15 to 22 are 8 wide from 116, 23 is 10 wide at 180, and 24 to 26
    * are 8 wide from 190. Any other code, 0 included, draws nothing.
    */
   void drawLetter(Graphics g, int x, int y, int code) {

      if (code >= 1 && code <= 12) {
         this.setSpriteFrame(this.alphaSprite, 1, 8, 10);
         this.setSpriteFrame(this.alphaSprite, 2, 8 * (code - 1), 0);
         this.drawSprite(g, this.alphaSprite, x, y);
      } else {
         if (code == 13) {
            this.setSpriteFrame(this.alphaSprite, 1, 10, 10);
            this.setSpriteFrame(this.alphaSprite, 2, 96, 0);
            this.drawSprite(g, this.alphaSprite, x, y);
            return;
         }

         if (code == 14) {
            this.setSpriteFrame(this.alphaSprite, 1, 10, 10);
            this.setSpriteFrame(this.alphaSprite, 2, 106, 0);
            this.drawSprite(g, this.alphaSprite, x, y);
            return;
         }

         if (code > 14 && code < 23) {
            this.setSpriteFrame(this.alphaSprite, 1, 8, 10);
            this.setSpriteFrame(this.alphaSprite, 2, 116 + 8 * (code - 15), 0);
            this.drawSprite(g, this.alphaSprite, x, y);
            return;
         }


         if (code > 23 && code < 27) {
            this.setSpriteFrame(this.alphaSprite, 1, 8, 10);
            this.setSpriteFrame(this.alphaSprite, 2, 190 + 8 * (code - 24), 0);
            this.drawSprite(g, this.alphaSprite, x, y);
            return;
         }

         if (code == 23) {
            this.setSpriteFrame(this.alphaSprite, 1, 10, 10);
            this.setSpriteFrame(this.alphaSprite, 2, 180, 0);
            this.drawSprite(g, this.alphaSprite, x, y);
         }

      }
   }

   /**
    * Draws the header sprites, five rank numbers with their scores, and the stored names, then the
    * row at newIndex from nameLetters with the live letter. All positions shift by the same margin
    * on both axes.
    */
   void drawScoreTable(Graphics g, int letter) {
      int top = 11;
      int spacing = 14;
      int blink = this.frame % 10;
      int margin = 0;
      // With margin 35, row 0 sits at y 11 + 35 + 0 + 35 = 81, with its rank at x 43, its name
      // glyphs at 59, 69 and 79, and its score at 105.
      if (this.sizeClass == 3) {
         margin = 35;
      } else if (this.sizeClass == 2) {
         margin = 5;
      }
      this.drawBackground(g);
      this.setSpriteFrame(this.hsSprite, 1, 40, 13);
      this.setSpriteFrame(this.hsSprite, 2, 0, 0);
      this.drawSprite(g, this.hsSprite, 40 + margin, top + margin);
      this.setSpriteFrame(this.hsNameSprite, 1, 26, 13);
      this.setSpriteFrame(this.hsNameSprite, 2, 0, 0);
      this.drawSprite(g, this.hsNameSprite, 24 + margin, top + 15 + margin);
      this.setSpriteFrame(this.hsScoreSprite, 1, 27, 13);
      this.setSpriteFrame(this.hsScoreSprite, 2, 0, 0);
      this.drawSprite(g, this.hsScoreSprite, 70 + margin, top + 15 + margin);

      int row;
      for(row = 0; row <= 4; ++row) {
         this.drawNumber(g, 8 + margin, top + 35 + 15 * row + margin, row + 1);
         this.drawNumber(g, 70 + margin, top + 35 + 15 * row + margin, this.scoreTable.scores[row]);
      }

      // each entry packs three glyphs in base 30
      for(row = 0; row <= 4; ++row) {
         // The row being entered is skipped here, because the switch below draws it.
         if (row != this.scoreTable.newIndex) {
            // Example: 1234 / 900 = 1, and the remainder 334 gives 334 / 30 = 11 and 334 - 330 =
            // 4, so the glyphs are 1, 11, 4. A stored 0 yields three 0 codes, which drawLetter
            // leaves blank.
            int first = this.scoreTable.names[row] / 900;
            int second = (this.scoreTable.names[row] - this.scoreTable.names[row] / 900 * 900) / 30;
            int third = this.scoreTable.names[row] - this.scoreTable.names[row] / 900 * 900 - (this.scoreTable.names[row] - this.scoreTable.names[row] / 900 * 900) / 30 * 30 ;
            this.drawLetter(g, 24 + margin, top + 35 + 15 * row + margin, first);
            this.drawLetter(g, 34 + margin, top + 35 + 15 * row + margin, second);
            this.drawLetter(g, 44 + margin, top + 35 + 15 * row + margin, third);
         }
      }

      // A newIndex of 5 marks no pending entry. This draw call writes mode 3 back into the
      // ScoreTable, so the switch below draws no arrows and no live letter.
      if (this.scoreTable.newIndex == 5) {
         this.scoreTable.mode = 3;
      }

      // Modes 0 to 2 name the glyph being edited. That glyph shows the live letter, with arrows
      // one pixel to the left of its x. The other two glyphs come from nameLetters.
      switch(this.scoreTable.mode) {
      case 0:
         this.drawArrows(g, 23 + margin, top + 35 + 15 * this.scoreTable.newIndex - 5 + margin, 23 + margin, top + 35 + 15 * this.scoreTable.newIndex + 10 + margin);
         this.drawLetter(g, 24 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, letter);
         this.drawLetter(g, 34 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[1]);
         this.drawLetter(g, 44 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[2]);
         break;
      case 1:
         this.drawArrows(g, 33 + margin, top + 35 + 15 * this.scoreTable.newIndex - 5 + margin, 33 + margin, top + 35 + 15 * this.scoreTable.newIndex + 10 + margin);
         this.drawLetter(g, 24 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[0]);
         this.drawLetter(g, 34 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, letter);
         this.drawLetter(g, 44 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[2]);
         break;
      case 2:
         this.drawArrows(g, 43 + margin, top + 35 + 15 * this.scoreTable.newIndex - 5 + margin, 43 + margin, top + 35 + 15 * this.scoreTable.newIndex + 10 + margin);
         this.drawLetter(g, 24 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[0]);
         this.drawLetter(g, 34 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[1]);
         this.drawLetter(g, 44 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, letter);
         break;
      // Entry is finished: all three glyphs come from nameLetters and no arrows are drawn; the
      // case then falls into the empty default.
      case 3:
         this.drawLetter(g, 24 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[0]);
         this.drawLetter(g, 34 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[1]);
         this.drawLetter(g, 44 + margin, top + 35 + 15 * this.scoreTable.newIndex + margin, this.nameLetters[2]);
      default:
      }

   }

   /**
    * Any exception from createImage is swallowed, so a missing or unreadable resource comes back
    * as null instead of failing here.
    */
   Image loadImage(String path) {
      Image image = null;

      try {
         image = Image.createImage(path);
      } catch (Exception e) {
      }

      return image;
   }

   void releaseSprite(Sprite sprite) {
      // only drops the local reference
      sprite = null;
   }

   /**
    * Clearing the sign bit maps the full int range onto 0 to Integer.MAX_VALUE.
    */
   int nextRandom() {
      return random.nextInt() & 0x7fffffff;
   }

   /**
    * Clips to the w x h destination at (destX, destY) and shifts the whole image so its point (x, y)
    * lands there, then restores the previous clip. setClip replaces the clip rather than
    * intersecting it, so the caller's clip does not limit this draw.
    */
   void drawImageClipped(Graphics g, Image img, int destX, int destY, int x, int y, int w, int h) {
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();
      g.setClip(destX, destY, w, h);
      g.drawImage(img, destX - x, destY - y, 20);
      g.setClip(clipX, clipY, clipWidth, clipHeight);
   }

   /**
    * Indexes UI_STRINGS from 1; 0, negative or too-large indices give an empty string instead of
    * an exception.
    */
   String getMessage(int index) {
      String text = "";
      boolean inRange;
      if ((index > 0) & (index <= UI_STRINGS.length)) {
         inRange = true;
      } else {
         inRange = false;
      }

      if (inRange) {
         text = UI_STRINGS[index - 1];
      }

      return text;
   }

   /**
    * Maps each numeric image id to a PNG under /images/; an unlisted id leaves the name empty, so
    * only the folder path comes back.
    */
   String getImagePath(int imageId) {
      String fileName = "";
      switch(imageId) {
      case 5001:
         fileName = "bg.png";
         break;
      case 5002:
         fileName = "flag1.png";
         break;
      case 5010:
         fileName = "menu.png";
         break;
      case 5011:
         fileName = "flag2.png";
         break;
      case 5013:
         fileName = "block.png";
         break;
      case 5014:
         fileName = "flag3.png";
         break;
      case 5015:
         fileName = "dice.png";
         break;
      case 5016:
         fileName = "emotion.png";
         break;

      case 5017:
         fileName = "go.png";
         break;
      case 5018:
         fileName = "zhang.png";
         break;
      case 5019:
         fileName = "hs_score.png";
         break;
      case 5020:
         fileName = "topbar.png";
         break;
      case 5021:
         fileName = "time.png";
         break;
      case 5022:
         fileName = "bg2.png";
         break;
      case 5023:
         fileName = "digit.png";
         break;
      case 5024:
         fileName = "back.png";
         break;
      case 5025:
         fileName = "title.png";
         break;
      case 5026:
         fileName = "bg3.png";
         break;
      case 5027:
         fileName = "school.png";
         break;
      case 5028:
         fileName = "word2.png";
         break;
      case 5029:
         fileName = "arrow.png";
         break;
      case 5030:
         fileName = "hs.png";
         break;
      case 5031:
         fileName = "hs_name.png";
         break;
      case 5032:
         fileName = "alpha.png";
         break;
      case 5033:
         fileName = "hs_score.png";
         break;
      case 5034:
         fileName = "word.png";
         break;
      case 9999:
         fileName = "exit.png";
      }

      return "/images/" + fileName;
   }

   Sprite loadSprite(int fileIndex, String resFile, int imageId) {
      String path = this.getImagePath(imageId);
      Image image = this.loadImage(path);
      Sprite sprite = new Sprite(image);
      return sprite;
   }

   /**
    * Type 1 sets the cell's width and height, type 2 sets the offset of its top-left corner within
    * the image; any other type changes nothing. Values persist on the shared Sprite until the next
    * call.
    */
   void setSpriteFrame(Sprite sprite, int paramType, int paramValue1, int paramValue2) {
      if (paramType == 1) {
         sprite.width = paramValue1;
         sprite.height = paramValue2;
      } else if (paramType == 2) {
         sprite.offsetX = paramValue1;
         sprite.offsetY = paramValue2;
      }

   }

   void drawSprite(Graphics g, Sprite sprite, int x, int y) {
      this.drawImageClipped(g, sprite.image, x, y, sprite.offsetX, sprite.offsetY, sprite.width, sprite.height);
   }

   void setRect(Tally rect, int x, int y, int w, int h) {
      rect.x = x;
      rect.y = y;
      rect.width = w;
      rect.height = h;
   }

   void fillRectColor(Graphics g, int colorIdx, Tally rect, int color) {
      g.setColor(color);
      g.fillRect(rect.x, rect.y, rect.width, rect.height);
   }

   /**
    * Components are shifted but not masked: 96, 146, 197 gives 0x6092C5, and a value over 255
    * would spill into the next component.
    */
   int packRgb(int r, int g, int b) {
      return r << 16 | g << 8 | b;
   }

   void paintRectStub(Graphics g, int colorIdx, Tally rect) {
   }

   /**
    * Outlines the rectangle, then puts an L-shaped mark two pixels inside each corner, made of one
    * 6x3 bar and one 3x6 bar.
    */
   void drawCornerMarks(Graphics g, int x, int y, int width, int height) {
      g.setColor(255, 23, 255);
      g.drawRect(x, y, width, height);
      g.fillRect(x + 2, y + 2, 6, 3);
      g.fillRect(x + 2, y + 2, 3, 6);
      g.fillRect(x + width - 8, y + 2, 6, 3);
      g.fillRect(x + width - 5, y + 2, 3, 6);
      g.fillRect(x + 2, y + height - 5, 6, 3);
      g.fillRect(x + 2, y + height - 8, 3, 6);
      g.fillRect(x + width - 8, y + height - 5, 6, 3);
      g.fillRect(x + width - 5, y + height - 8, 3, 6);
   }

   /**
    * Direction 1 keeps the top half of the diamond glyph, an upward point. Direction 2 draws the
    * glyph half a line higher and keeps the lower half, a downward point. Directions 3 and 4 do
    * the same with the left and right halves. Any other value sets the colour but draws nothing.
    */
   void drawTriangle(Graphics g, int x, int y, int direction, int color) {
      String mark = "◆";
      Font font = g.getFont();
      g.setColor(color);
      // clip the diamond glyph to one half to get a triangle
      switch(direction) {
      case 1:
         g.setClip(x, y, font.stringWidth(mark), font.getHeight() / 2);
         g.drawString(mark, x, y, 20);
         break;
      case 2:
         g.setClip(x, y, font.stringWidth(mark), font.getHeight() / 2);
         g.drawString(mark, x, y - font.getHeight() / 2, 20);
         break;
      case 3:
         g.setClip(x, y, font.stringWidth(mark) / 2, font.getHeight());
         g.drawString(mark, x, y, 20);
         break;
      case 4:
         g.setClip(x, y, font.stringWidth(mark) / 2, font.getHeight());
         g.drawString(mark, x - font.stringWidth(mark) / 2, y, 20);
      }

   }
}
