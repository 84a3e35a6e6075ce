/*
 * Runs one school level as a board game: a throw moves the token square by square, and the square
 * it stops on decides what follows, which is a fork choice, a life gained or lost, or a lesson or
 * exam of shuffled multiple-choice questions. drawScene paints whatever scene names on each frame,
 * and the timed scenes advance themselves there from frameCounter. The other scenes change only
 * when arrive, advanceScene, endExam or applyPendingAction is called. squareAt maps steps taken to
 * board squares, so both branches share one step count. Answers are tallied per question kind from
 * startLevel on, and endExam turns those tallies into the report card before it starts the next
 * level or closes the game.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The play: the board of one school level, the dice, the lessons and the exam, and the scenes
 * between them. MainCanvas draws it in state 5 and routes the keys of play to it; scene holds one
 * of the ORDER_ numbers.
 */
public class GameScreen implements GameConfig
{
   /**
    * Squares of the board in 20-px grid cells. Squares 0..6 lead to the fork (6), 7..11 are the
    * upper branch, 12..16 the lower one, and 17..26 lead from the join to the school (26).
    */
   static final int[] SQUARE_COL = {4, 5, 6, 7, 7, 7, 7, 6, 5, 4, 3, 2, 6, 5, 4, 3, 2, 1, 0, 0, 0, 1, 2, 3, 4, 5, 6};
   /**
    * Pairs with SQUARE_COL by square index: drawBoard places square i at x = 8 + 20 * col and y =
    * 20 + 20 * row, so square 0 (col 4, row 7) lands at (88, 160).
    */
   static final int[] SQUARE_ROW = {7, 7, 7, 7, 6, 5, 4, 3, 3, 3, 3, 3, 5, 5, 5, 5, 5, 4, 3, 2, 1, 0, 0, 0, 0, 0, 0};
   /**
    * drawBoard negates the special kinds to pick a sprite cell, so LUCKY (-2) gives cell 2 and
    * SCHOOL (-5) gives cell 5; these values and the cell order go together.
    */
   static final int PLAIN = -1;
   static final int LUCKY = -2;
   static final int UNLUCKY = -3;
   static final int FORK = -4;
   static final int SCHOOL = -5;
   /**
    * A lesson square holds the index of its subject in the level's list, modulo the list's size.
    */
   static final int[] SQUARE_KIND = {PLAIN, 0, PLAIN, LUCKY, 1, UNLUCKY, FORK,
         2, LUCKY, PLAIN, 3, UNLUCKY,
         UNLUCKY, 4, 5, PLAIN, LUCKY,
         PLAIN, 3, UNLUCKY, PLAIN, 4, LUCKY, PLAIN, 5, PLAIN, SCHOOL};
   /**
    * FORK_STEP is both the step and the square of the fork, because squareAt maps steps to the
    * same squares up to it. BRANCH_LENGTH is the size of each branch and also the offset that
    * skips the branch not taken.
    */
   static final int FORK_STEP = 6;
   static final int BRANCH_LENGTH = 5;
   /**
    * The question kinds of each level 1..8.
    */
   static final int[][] LEVEL_SUBJECTS = {
         {0, 4, 9, 5, 6, 7},
         {0, 4, 1, 10, 11, 7},
         {0, 4, 8, 9, 6, 7},
         {0, 4, 2, 3, 1, 10},
         {0, 4, 8, 9, 2, 11},
         {0, 1, 10, 4},
         {5, 6, 7, 0},
         {4, 2, 3, 11}};
   /**
    * A lesson asks this many questions; an exam asks one per subject of the level instead.
    */
   static final int LESSON_QUESTIONS = 3;
   /**
    * changeEnergy caps energy here but sets no floor; a value of 0 or less ends the game in
    * advanceScene and applyPendingAction.
    */
   static final int MAX_ENERGY = 9;

   pecMidlet midlet;
   GameView stage;
   int score;
   int energy;
   int scene;
   int returnScene;
   /**
    * Cursor of the pause scene, marked one line below its heading.
    */
   int selectedRow;
   /**
    * Cursor of whichever choice is on screen: the fork branch, the shown position of a question's
    * options, or the choice after level 4. arrive, showQuestion and endExam reset it to 0 on
    * entering each one.
    */
   int selectedIndex;
   /**
    * Frames spent in the current scene; this class only resets it and reads it, for the scene
    * timers and the pace of a move.
    */
   int frameCounter;
   int branch;
   /**
    * Holds +1 or -1 from a lucky or unlucky square while its scene shows; applyPendingAction adds
    * it to energy.
    */
   int pendingAction;
   int lastGrade;
   int level;
   // Steps taken from the start square; branch picks the upper (0) or lower (1) one.
   int position;
   /**
    * Face of the last throw, 1..6; its start value of 1 gives startLevel a face to copy before any
    * throw.
    */
   int dice = 1;
   // Steps of the throw still to go; between moves, the face shown, which the next throw takes.
   int stepsLeft;
   /**
    * Right answers in a row, counted across lessons and exams alike.
    */
   int streak;
   /**
    * True while the questions are the school's exam rather than a lesson; advanceScene and
    * drawScene branch on it.
    */
   boolean exam;
   int subject;
   Question[] questions;
   int questionIndex;
   /**
    * optionOrder[p] is the record option shown at position p; the right answer is record option 0,
    * wherever the shuffle put it.
    */
   int[] optionOrder = new int[4];
   /**
    * Right answers in the current lesson or exam, used for the lesson's percentage.
    */
   int stageRight;
   /**
    * Right and asked answers per question kind 0..11 since startLevel, lessons and exam together;
    * endExam divides one by the other.
    */
   int[] rightCount = new int[12];
   int[] askedCount = new int[12];
   /**
    * The finished level's card is kept apart from level, because endExam starts the next level
    * before the card is drawn; cardScores has one slot per subject, and six is the longest list.
    */
   int cardLevel;
   int[] cardScores = new int[6];
   int cardAverage;
   Sprite blockSprite;
   Sprite tokenSprite;
   Sprite diceSprite;
   Sprite topbarSprite;
   Sprite emotionSprite;

   public GameScreen(pecMidlet midlet)
   {
      this.midlet = midlet;
   }

   void loadSprites(GameView stage)
   {
      this.stage = stage;
      this.blockSprite = stage.loadSprite(stage.fileIndex, RES_FILE, 5013);
      this.tokenSprite = stage.loadSprite(stage.fileIndex, RES_FILE, 5002);
      this.diceSprite = stage.loadSprite(stage.fileIndex, RES_FILE, 5015);
      this.topbarSprite = stage.loadSprite(stage.fileIndex, RES_FILE, 5020);
      this.emotionSprite = stage.loadSprite(stage.fileIndex, RES_FILE, 5016);
      // Squares, dice faces and faces are strips of equal cells.
      stage.setSpriteFrame(this.blockSprite, 1, 16, 16);
      stage.setSpriteFrame(this.diceSprite, 1, 16, 16);
      stage.setSpriteFrame(this.emotionSprite, 1, 24, 24);
   }

   /**
    * Puts the token on the start square and clears the tallies and the streak. Score and energy
    * carry over from level to level. It sets the level intro scene, which endExam then replaces
    * with the report card.
    */
   void startLevel(int level)
   {
      this.level = level;
      this.lastGrade = level;
      this.position = 0;
      this.branch = 0;
      this.streak = 0;
      this.stepsLeft = this.dice;
      for (int i = 0; i < this.rightCount.length; i++)
      {
         this.rightCount[i] = this.askedCount[i] = 0;
      }

      this.scene = ORDER_TWENTY_NINE;
      this.frameCounter = 0;
   }

   /**
    * Up to the fork, steps and squares agree. On the branch, the lower one (branch 1) adds
    * BRANCH_LENGTH, and after the join every step adds it to skip the branch not taken. With
    * branch 1, step 8 is square 13. Step 12 is square 17 on either branch, and step 21 is the
    * school, square 26.
    */
   int squareAt(int step)
   {
      if (step <= FORK_STEP)
      {
         return step;
      }

      if (step <= FORK_STEP + BRANCH_LENGTH)
      {
         return step + BRANCH_LENGTH * this.branch;
      }

      return step + BRANCH_LENGTH;
   }

   void changeEnergy(int change)
   {
      // At 9, a gain of 1 gives min(10, 9) = 9; losses are not bounded.
      this.energy = Math.min(this.energy + change, MAX_ENERGY);
   }

   /**
    * The event of the square where the token stopped.
    */
   void arrive()
   {
      int kind = SQUARE_KIND[this.squareAt(this.position)];
      this.frameCounter = 0;
      this.stepsLeft = this.dice;
      if (kind == PLAIN)
      {
         this.scene = ORDER_TWO;
      }
      else if (kind == FORK)
      {
         this.selectedIndex = 0;
         this.scene = ORDER_TEN;
      }
      else if (kind == LUCKY || kind == UNLUCKY)
      {
         // The sign of pendingAction is what applyPendingAction later adds to energy.
         this.pendingAction = kind == LUCKY ? 1 : -1;
         this.scene = kind == LUCKY ? ORDER_FIVE : ORDER_ELEVEN;
      }
      else
      {
         // A lesson kind indexes the level's subjects modulo their count: level 6 has four
         // subjects, so kind 4 gives subjects[0] and kind 5 gives subjects[1].
         int[] subjects = LEVEL_SUBJECTS[this.level - 1];
         // The school square has no subject of its own; the exam asks one question of every
         // subject, in list order.
         this.exam = kind == SCHOOL;
         if (!this.exam)
         {
            this.subject = subjects[kind % subjects.length];
         }

         // Questions are read from the data file only when none are held.
         if (!Question.isLoaded())
         {
            Resources.load();
         }

         this.questions = new Question[this.exam ? subjects.length : LESSON_QUESTIONS];
         // Every list is read from one random start. A lesson takes start, start+1 and start+2
         // modulo the list size, so its three questions differ when the kind has three or more. An
         // exam takes one question from each subject's list.
         int start = this.stage.nextRandom();
         for (int i = 0; i < this.questions.length; i++)
         {
            Vector list = Question.questionsByKind[this.exam ? subjects[i] : this.subject];
            this.questions[i] = (Question) list.elementAt((start % list.size() + i) % list.size());
         }

         this.questionIndex = 0;
         this.stageRight = 0;
         // The options are shuffled before the intro scene, so optionOrder is ready when the first
         // question is drawn.
         this.showQuestion();
         this.scene = ORDER_EIGHTEEN;
      }
   }

   /**
    * Shows the options of the current question in a random order.
    */
   void showQuestion()
   {
      for (int i = 0; i < 4; i++)
      {
         this.optionOrder[i] = i;
      }

      // A Fisher–Yates shuffle: each position from 3 down swaps with a random one at or below it,
      // so the result stays a permutation of 0..3.
      for (int i = 3; i > 0; i--)
      {
         int j = this.stage.nextRandom() % (i + 1);
         int swap = this.optionOrder[i];
         this.optionOrder[i] = this.optionOrder[j];
         this.optionOrder[j] = swap;
      }

      // The cursor returns to the first shown option for each question.
      this.selectedIndex = 0;
   }

   /**
    * Grades the selected option; the first option of the record is the right one.
    */
   void gradeAnswer()
   {
      // The kind comes from the question itself, so exam answers are tallied under each subject's
      // own kind.
      int kind = this.questions[this.questionIndex].getKind();
      this.askedCount[kind]++;
      if (this.optionOrder[this.selectedIndex] == 0)
      {
         this.score += 10;
         this.rightCount[kind]++;
         this.stageRight++;
         // The third right answer in a row gives a life and restarts the count, so six in a row
         // give two lives.
         if (++this.streak == 3)
         {
            this.streak = 0;
            this.changeEnergy(1);
         }
      }
      else
      {
         this.streak = 0;
         this.changeEnergy(-1);
      }
   }

   void advanceScene()
   {
      this.frameCounter = 0;
      // Energy is checked before moving on, so losing the last life ends the game even in the
      // middle of a lesson; questionIndex only advances while energy is above zero.
      if (this.energy <= 0)
      {
         this.scene = ORDER_FIFTEEN;
      }
      else if (++this.questionIndex < this.questions.length)
      {
         this.showQuestion();
         this.scene = ORDER_SIX;
      }
      else if (!this.exam)
      {
         // A finished lesson goes to its result scene; a finished exam goes straight to the report
         // card.
         this.scene = ORDER_NINETEEN;
      }
      else
      {
         this.endExam();
      }
   }

   /**
    * Fills the report card of the level, then starts the level that follows it.
    */
   void endExam()
   {
      // Each subject's score is its percentage of right answers since startLevel, lessons
      // included. The exam has just asked every subject once, so no divisor is zero. Integer
      // division rounds down: five subjects at 100 and one at 0 give 500 / 6 = 83.
      int[] subjects = LEVEL_SUBJECTS[this.level - 1];
      int sum = 0;
      for (int i = 0; i < subjects.length; i++)
      {
         this.cardScores[i] = 100 * this.rightCount[subjects[i]] / this.askedCount[subjects[i]];
         sum += this.cardScores[i];
      }

      this.cardLevel = this.level;
      this.cardAverage = sum / subjects.length;
      // Below 60 the level starts over. Otherwise levels 1 to 3 lead on at once, level 4 opens a
      // choice, and higher levels go to the closing scene.
      if (this.cardAverage < 60)
      {
         // startLevel resets the position and the tallies but leaves cardLevel and cardScores
         // alone, so the failed card still shows them.
         this.startLevel(this.level);
         this.scene = ORDER_NINE;
      }
      else if (this.level <= 3)
      {
         // Level 1 leads to 2 and level 3 to 5; level 2 leads to 4 at an average of 80 or more,
         // and to 3 otherwise. startLevel sets its own scene, so the scene is set after the call.
         this.startLevel(this.level == 1 ? 2 : this.level == 3 ? 5 : this.cardAverage >= 80 ? 4 : 3);
         this.scene = ORDER_EIGHT;
      }
      else if (this.level == 4)
      {
         this.selectedIndex = 0;
         this.scene = ORDER_THIRTEEN;
      }
      else
      {
         this.scene = ORDER_FOURTEEN;
      }
   }

   void applyPendingAction()
   {
      this.changeEnergy(this.pendingAction);
      this.pendingAction = 0;
      this.frameCounter = 0;
      // An unlucky square at one life leaves energy at 0, which goes to the game-over scene
      // instead of the board.
      this.scene = this.energy <= 0 ? ORDER_FIFTEEN : ORDER_TWO;
   }

   void drawScene(Graphics g)
   {
      String[] lines;
      switch (this.scene)
      {
         case ORDER_TWENTY_NINE:
            lines = new String[] {this.stage.getMessage(INDEX_TWELVE) + this.levelName(this.level), this.stage.getMessage(INDEX_SIXTY_TWO)};
            this.drawPanel(g, lines, -1);
            // The level intro stays for 25 frames, then the board follows without a key.
            if (this.frameCounter >= 25)
            {
               this.scene = ORDER_TWO;
            }
            break;
         case ORDER_TWO:
            this.drawBoard(g, this.stage.getMessage(INDEX_THIRTEEN));
            break;
         case ORDER_THREE:
            // The face changes every frame; the one shown when OK is pressed is the throw.
            this.dice = this.stage.nextRandom() % 6 + 1;
            // stepsLeft follows the face, so the move that starts on OK takes exactly the face
            // shown.
            this.stepsLeft = this.dice;
            this.drawBoard(g, this.stage.getMessage(INDEX_FIFTY_FIVE));
            break;
         case ORDER_FOUR:
            // One step every four frames; the fork and the school stop the token.
            if (this.frameCounter >= 4)
            {
               // A throw of 3 takes three ticks to move and a fourth to call arrive, each tick
               // once frameCounter is back at 4.
               this.frameCounter = 0;
               if (this.stepsLeft > 0)
               {
                  this.position++;
                  this.stepsLeft--;
                  int kind = SQUARE_KIND[this.squareAt(this.position)];
                  // Dropping the remaining steps ends the move on that square, and the next tick
                  // calls arrive for it.
                  if (kind == FORK || kind == SCHOOL)
                  {
                     this.stepsLeft = 0;
                  }
               }
               else
               {
                  this.arrive();
               }
            }

            this.drawBoard(g, this.stage.getMessage(INDEX_FOURTEEN) + this.dice);
            break;
         case ORDER_TEN:
            lines = new String[] {this.stage.getMessage(INDEX_FIFTEEN), this.stage.getMessage(INDEX_SIXTEEN), this.stage.getMessage(INDEX_SEVENTEEN)};
            this.drawPanel(g, lines, 1 + this.selectedIndex);
            break;
         case ORDER_FIVE:
         case ORDER_ELEVEN:
            // The second line shows the pending change with its sign, as +1 or -1.
            lines = new String[] {this.stage.getMessage(this.scene == ORDER_FIVE ? INDEX_FIFTY_TWO : INDEX_FIFTY_THREE), (this.pendingAction > 0 ? "+" : "") + this.pendingAction};
            this.drawPanel(g, lines, -1);
            break;
         case ORDER_EIGHTEEN:
            // An exam is titled with the level name, and a lesson with its subject's message at
            // INDEX_TWENTY_SIX plus the kind.
            String topic = this.exam ? this.levelName(this.level) : this.stage.getMessage(INDEX_TWENTY_SIX + this.subject);
            lines = new String[] {this.stage.getMessage(this.exam ? INDEX_SIXTY_THREE : INDEX_FORTY),
                  this.stage.getMessage(INDEX_FIFTY) + topic + this.stage.getMessage(INDEX_FIFTY_ONE) + this.questions.length,
                  this.stage.getMessage(INDEX_TWENTY_THREE)};
            this.drawPanel(g, lines, -1);
            break;
         case ORDER_SIX:
            this.drawQuestion(g);
            break;
         case ORDER_SEVEN:
            // Finds the shown position of record option 0; optionOrder is a permutation of 0..3,
            // so the loop ends within four steps.
            int right = 0;
            while (this.optionOrder[right] != 0)
            {
               right++;
            }

            // The label is that of the position where the right answer was shown, followed by the
            // right answer's text.
            lines = new String[] {this.stage.getMessage(INDEX_EIGHT + right) + this.questions[this.questionIndex].getOption(0), this.stage.getMessage(INDEX_FIFTY_FOUR)};
            this.drawPanel(g, lines, -1);
            // Face 0 smiles at a right answer, face 1 frowns at a wrong one.
            this.stage.setSpriteFrame(this.emotionSprite, 2, this.optionOrder[this.selectedIndex] == 0 ? 0 : 24, 0);
            this.stage.drawSprite(g, this.emotionSprite, (this.stage.width - 24) / 2, 50);
            break;
         case ORDER_NINETEEN:
            // The percentage rounds down: two right out of three gives 200 / 3 = 66.
            lines = new String[] {this.stage.getMessage(INDEX_FORTY_NINE) + 100 * this.stageRight / this.questions.length, this.stage.getMessage(INDEX_TWENTY_THREE)};
            this.drawPanel(g, lines, -1);
            break;
         case ORDER_EIGHT:
         case ORDER_NINE:
            // The card uses cardLevel, because after a pass level already holds the next level.
            int[] subjects = LEVEL_SUBJECTS[this.cardLevel - 1];
            // The lines are the title, one line per subject, then the average, the verdict and the
            // prompt, so six subjects make ten lines.
            lines = new String[subjects.length + 4];
            lines[0] = this.stage.getMessage(INDEX_TWENTY_TWO) + " " + this.levelName(this.cardLevel);
            for (int i = 0; i < subjects.length; i++)
            {
               lines[i + 1] = this.stage.getMessage(INDEX_TWENTY_SIX + subjects[i]) + " " + this.stage.getMessage(INDEX_THIRTY_NINE) + " " + this.cardScores[i];
            }

            lines[subjects.length + 1] = this.stage.getMessage(INDEX_THIRTY_EIGHT) + " " + this.cardAverage;
            lines[subjects.length + 2] = this.stage.getMessage(this.scene == ORDER_EIGHT ? INDEX_FIFTY_SIX : INDEX_FIFTY_EIGHT);
            lines[subjects.length + 3] = this.stage.getMessage(INDEX_TWENTY_THREE);
            this.drawPanel(g, lines, -1);
            break;
         case ORDER_THIRTEEN:
            lines = new String[] {this.stage.getMessage(INDEX_FIFTY_SIX), this.stage.getMessage(INDEX_EIGHTEEN),
                  this.stage.getMessage(INDEX_NINETEEN), this.stage.getMessage(INDEX_TWENTY), this.stage.getMessage(INDEX_TWENTY_ONE)};
            this.drawPanel(g, lines, 2 + this.selectedIndex);
            break;
         case ORDER_FOURTEEN:
         case ORDER_FIFTEEN:
            this.drawPanel(g, new String[] {this.stage.getMessage(this.scene == ORDER_FOURTEEN ? INDEX_FIFTY_SEVEN : INDEX_FIFTY_EIGHT)}, -1);
            // Both closing scenes leave on their own after 40 frames.
            if (this.frameCounter >= 40)
            {
               this.scene = ORDER_SEVENTEEN;
            }
            break;
         case ORDER_SIXTEEN:
            lines = new String[] {this.stage.getMessage(INDEX_FIFTY_NINE), this.stage.getMessage(INDEX_SIXTY), this.stage.getMessage(INDEX_SIXTY_ONE)};
            this.drawPanel(g, lines, 1 + this.selectedRow);
            break;
      }
   }

   String levelName(int level)
   {
      // Level names are consecutive messages, so level 1 is the message after INDEX_FORTY.
      return this.stage.getMessage(INDEX_FORTY + level);
   }

   /**
    * The status line, the squares, the token and the dice, with a line of text below.
    */
   void drawBoard(Graphics g, String text)
   {
      this.stage.drawBackground(g);
      this.stage.drawSprite(g, this.topbarSprite, 0, 0);
      g.setColor(16777215);
      g.drawString(this.levelName(this.level) + " " + this.stage.getMessage(INDEX_THIRTY_NINE), 4, 1, 20);
      this.stage.drawNumber(g, 90, 3, this.score);
      this.stage.drawSprite(g, this.tokenSprite, 140, 4);
      this.stage.drawNumber(g, 152, 3, this.energy);

      for (int i = 0; i < SQUARE_KIND.length; i++)
      {
         // Cells: plain, lesson, lucky, unlucky, fork, school.
         int cell = SQUARE_KIND[i] >= 0 ? 1 : SQUARE_KIND[i] == PLAIN ? 0 : -SQUARE_KIND[i];
         // Cells are 16 px wide, so the cell index times 16 picks the frame: FORK (-4) becomes
         // cell 4 at x 64.
         this.stage.setSpriteFrame(this.blockSprite, 2, 16 * cell, 0);
         this.stage.drawSprite(g, this.blockSprite, 8 + 20 * SQUARE_COL[i], 20 + 20 * SQUARE_ROW[i]);
      }

      int square = this.squareAt(this.position);
      // The token sits 4 px in from its square's corner, both across and down.
      this.stage.drawSprite(g, this.tokenSprite, 12 + 20 * SQUARE_COL[square], 24 + 20 * SQUARE_ROW[square]);
      // The dice strip holds faces 1..6 in order, so face 3 starts at x 32.
      this.stage.setSpriteFrame(this.diceSprite, 2, 16 * (this.dice - 1), 0);
      this.stage.drawSprite(g, this.diceSprite, 88, 100);
      g.setColor(16777215);
      g.drawString(text, this.stage.width / 2, 184, 17);
   }

   /**
    * The plain screen of the text scenes: lines centred one row apart, and the flag beside the
    * marked line (-1 for none).
    */
   void drawPanel(Graphics g, String[] lines, int marked)
   {
      int rowHeight = g.getFont().getHeight() + 3;
      // Centres the block of lines: five rows of 15 px on a height of 200 start at y = (200 - 75)
      // / 2 = 62.
      int y = (this.stage.height - rowHeight * lines.length) / 2;
      this.stage.drawBackground(g);
      this.stage.drawCornerMarks(g, 5, 5, this.stage.width - 10, this.stage.height - 10);
      for (int i = 0; i < lines.length; i++)
      {
         g.setColor(16777215);
         g.drawString(lines[i], this.stage.width / 2, y, 17);
         if (i == marked)
         {
            // The flag sits 14 px left of the centred line's first character.
            this.stage.drawSprite(g, this.stage.flagSprite, (this.stage.width - g.getFont().stringWidth(lines[i])) / 2 - 14, y + 4);
         }

         y += rowHeight;
      }
   }

   /**
    * The wrapped title of the question, then its four options with the flag at the selection.
    */
   void drawQuestion(Graphics g)
   {
      Font font = g.getFont();
      int rowHeight = font.getHeight() + 3;
      Question question = this.questions[this.questionIndex];
      // The title wraps to the width less a 10-px margin on each side, with no prefix on its
      // continuation lines.
      Vector title = this.midlet.game.textWrapper.wrapText(question.getTitle(), font, this.stage.width - 20, "");
      this.stage.drawBackground(g);
      this.stage.drawCornerMarks(g, 5, 5, this.stage.width - 10, this.stage.height - 10);
      g.setColor(16777215);
      int y = 12;
      for (int i = 0; i < title.size(); i++)
      {
         g.drawString((String) title.elementAt(i), 10, y, 20);
         y += rowHeight;
      }

      y += 6;
      for (int i = 0; i < 4; i++)
      {
         g.setColor(16777215);
         // Options are drawn by shown position, so the label of position i goes with record option
         // optionOrder[i]; the flag marks selectedIndex, the position gradeAnswer checks.
         g.drawString(this.stage.getMessage(INDEX_EIGHT + i) + question.getOption(this.optionOrder[i]), 24, y, 20);
         if (i == this.selectedIndex)
         {
            this.stage.drawSprite(g, this.stage.flagSprite, 10, y + 4);
         }

         y += rowHeight;
      }
   }
}
