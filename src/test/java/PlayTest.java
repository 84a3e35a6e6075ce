/*
 * Plays the board through keys, and by setting GameScreen fields directly, and checks the fields
 * after each step. It covers the new game, a throw, the fork, lucky and unlucky squares, and a
 * lesson. It also covers the exam's report card with its promotions, repeats and endings, running
 * out of lives and the name entry, the pause menu, continuing a saved level, and the question
 * data. The scene numbers in the asserts are the ORDER_ values held in scene.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The play in GameScreen: jobs 3 to 12, and the rules that they rest on.
 */
public class PlayTest extends MidletSupport
{
   /**
    * squareAt(21) = 21 + 5 = 26, the school square, on either branch.
    */
   static final int SCHOOL_STEP = 21;

   /** Takes the exam at the school, answering the first rights questions right and the rest wrong. */
   void exam(int rights)
   {
      // Stopping on the school starts the exam without a throw.
      this.stopOn(SCHOOL_STEP);
      assertEquals(18, this.play.scene);
      assertTrue(this.play.exam);
      this.press(OK);
      for (int i = 0; i < this.play.questions.length; i++)
      {
         // Exam question i comes from the level's subject i, in list order.
         assertEquals(GameScreen.LEVEL_SUBJECTS[this.play.level - 1][i], this.play.questions[i].getKind());
         this.answer(i < rights);
      }
   }

   @Test
   public void newGameStartsLevelOneAndReachesTheBoard()
   {
      this.toMenu();
      this.press(OK);
      assertEquals(5, this.canvas.state);
      assertEquals(29, this.play.scene);
      assertEquals(1, this.play.level);
      // The new game begins with 3 lives and no score, values that startLevel leaves alone.
      assertEquals(3, this.play.energy);
      assertEquals(0, this.play.score);
      this.waitUntil("the board", () -> this.play.scene == 2);
      // Slot 0 of the save holds the level reached.
      assertEquals(1, this.canvas.save.getScore(0));
   }

   @Test
   public void throwMovesTheTokenByTheFaceShown()
   {
      this.newGame();
      this.press(OK);
      assertEquals(3, this.play.scene);
      int frame = this.canvas.stage.frame;
      this.waitUntil("the dice to roll", () -> this.canvas.stage.frame > frame + 2);
      this.press(OK);
      // The face is read once the move has ticked, and the moving scene no longer changes dice.
      this.waitUntil("a frame of the move", () -> this.play.frameCounter > 0);
      int face = this.play.dice;
      assertTrue(face >= 1 && face <= 6);
      this.waitUntil("the end of the move", () -> this.play.scene != 4);
      // From step 0 every face lands on step face, since a six ends on the fork at step 6, where
      // the move would stop anyway.
      assertEquals(face, this.play.position);
   }

   @Test
   public void forkAsksAndTheBranchChosenIsTaken()
   {
      this.newGame();
      // From step 5 any throw reaches the fork at step 6 and stops there.
      this.play.position = GameScreen.FORK_STEP - 1;
      this.press(OK, OK);
      this.waitUntil("the fork", () -> this.play.scene == 10);
      assertEquals(GameScreen.FORK_STEP, this.play.position);
      // Right picks the second choice, the lower branch.
      this.press(RIGHT, OK);
      assertEquals(1, this.play.branch);
      assertEquals(2, this.play.scene);

      this.press(OK, OK);
      this.waitUntil("a frame of the move", () -> this.play.frameCounter > 0);
      int face = this.play.dice;
      this.waitUntil("the end of the move", () -> this.play.scene != 4);
      // The lower branch is squares 12..16; a six reaches the join, square 17.
      assertEquals(face <= 5 ? 11 + face : 17, this.play.squareAt(this.play.position));
   }

   @Test
   public void luckyAndUnluckySquaresChangeTheLives()
   {
      this.newGame();
      this.stopOn(3);
      assertEquals(5, this.play.scene);
      this.press(OK);
      // Lucky square 3 turns 3 lives into 4.
      assertEquals(4, this.play.energy);
      assertEquals(2, this.play.scene);

      this.stopOn(5);
      assertEquals(11, this.play.scene);
      this.press(OK);
      // Unlucky square 5 takes it back to 3.
      assertEquals(3, this.play.energy);

      // Nine lives at most.
      this.play.energy = 9;
      this.stopOn(3);
      this.press(OK);
      // min(9 + 1, 9) keeps nine.
      assertEquals(9, this.play.energy);

      // The last life lost ends the game.
      this.play.energy = 1;
      this.stopOn(5);
      this.press(OK);
      assertEquals(15, this.play.scene);
   }

   @Test
   public void lessonAsksThreeQuestionsOfItsSubjectAndCountsTheAnswers()
   {
      this.newGame();
      this.stopOn(1);
      assertEquals(18, this.play.scene);
      assertFalse(this.play.exam);
      // Square 1 holds subject index 0, and level 1's list starts with kind 0.
      assertEquals(0, this.play.subject);
      this.press(OK);
      assertEquals(6, this.play.scene);
      assertEquals(3, this.play.questions.length);
      for (int i = 0; i < 3; i++)
      {
         assertEquals(0, this.play.questions[i].getKind());
         // The three questions are consecutive entries of one list, so no two are the same.
         assertFalse(this.play.questions[i] == this.play.questions[(i + 1) % 3]);
      }

      this.answer(true);
      assertEquals(10, this.play.score);
      this.answer(false);
      // The wrong answer costs a life, taking 3 to 2.
      assertEquals(2, this.play.energy);
      this.answer(true);
      assertEquals(20, this.play.score);
      assertEquals(19, this.play.scene);
      assertEquals(2, this.play.stageRight);
      this.press(OK);
      assertEquals(2, this.play.scene);
      assertFalse(Question.isLoaded());

      // Three right answers in a row give a life.
      this.stopOn(4);
      this.press(OK);
      this.answer(true);
      this.answer(true);
      this.answer(true);
      // Square 4 is a lesson of level 1's subject 1. The last lesson ended on a right answer, so
      // the streak reaches three at the second answer here: energy 2 + 1 = 3, and 20 + 3 × 10 = 50
      // points.
      assertEquals(3, this.play.energy);
      assertEquals(50, this.play.score);
   }

   @Test
   public void examReportCardPromotesByTheAverage()
   {
      this.newGame();
      this.exam(6);
      // Six of six right give every card score 100, and two streaks of three raise 3 lives to 5.
      assertEquals(8, this.play.scene);
      assertEquals(1, this.play.cardLevel);
      assertEquals(100, this.play.cardAverage);
      assertEquals(2, this.play.level);
      assertEquals(5, this.play.energy);
      this.press(OK);
      assertEquals(2, this.play.scene);
      this.waitUntil("the level saved", () -> this.canvas.save.getScore(0) == 2);

      // 初中 goes to 高中 at an average of 80 or more, else to 职校.
      this.exam(5);
      // Level 2 with five right gives 500 / 6 = 83, at least 80, so the next level is 4.
      assertEquals(83, this.play.cardAverage);
      assertEquals(4, this.play.level);
      // startLevel(2) resets the tallies, so the next exam is graded alone.
      this.play.startLevel(2);
      this.exam(4);
      // Four right give 400 / 6 = 66, so the next level is 3; level 3 at 100 then leads to 5.
      assertEquals(66, this.play.cardAverage);
      assertEquals(3, this.play.level);
      this.exam(6);
      assertEquals(5, this.play.level);
   }

   @Test
   public void failedExamRepeatsTheLevel()
   {
      this.newGame();
      // The first three right answers keep energy at the cap of 9, and the three wrong ones leave
      // 6.
      this.play.energy = 9;
      this.exam(3);
      assertEquals(9, this.play.scene);
      // Three of six give 300 / 6 = 50, below 60, so level 1 starts over at step 0.
      assertEquals(50, this.play.cardAverage);
      assertEquals(1, this.play.level);
      assertEquals(0, this.play.position);
      this.press(OK);
      assertEquals(2, this.play.scene);
   }

   @Test
   public void highSchoolOffersTheMajors()
   {
      this.newGame();
      this.play.startLevel(4);
      this.exam(6);
      assertEquals(13, this.play.scene);
      // Down and OK choose the second entry, which leads to level 7.
      this.press(DOWN, OK);
      assertEquals(29, this.play.scene);
      assertEquals(7, this.play.level);
      this.waitUntil("the level saved", () -> this.canvas.save.getScore(0) == 7);
   }

   @Test
   public void lastLevelEndsInGraduationAndTheScoreTable()
   {
      this.newGame();
      this.play.startLevel(8);
      // Level 8 has four subjects, so four right answers pass with 100 and make a score of 40.
      this.exam(4);
      assertEquals(14, this.play.scene);
      this.waitUntil("the score table", () -> this.canvas.state == 6);
      assertEquals(40, this.canvas.progress.scores[0]);
   }

   @Test
   public void noLivesLeftEndsTheGameAndTheNameIsSaved()
   {
      this.newGame();
      this.play.energy = 1;
      // One life: the right answer keeps it, and the wrong one takes energy to 0, ending the game
      // in mid-lesson.
      this.stopOn(1);
      this.press(OK);
      this.answer(true);
      this.answer(false);
      assertEquals(15, this.play.scene);
      this.waitUntil("the name entry", () -> this.canvas.state == 6);

      // Letter n is chosen by n downs, each released so the scrolling stops before OK.
      for (int letter = 1; letter <= 3; letter++)
      {
         for (int i = 0; i < letter; i++)
         {
            this.press(DOWN);
            this.canvas.keyReleased(DOWN);
         }
         this.press(OK);
      }

      RecordStorage stored = new RecordStorage();
      stored.load();
      assertEquals(10, stored.getScore(6));
      // The three letters chosen, 1, 2 and 3, are expected as 1 × 900 + 2 × 30 + 3; the score of
      // 10 is expected in slot 6.
      assertEquals(1 * 900 + 2 * 30 + 3, stored.getScore(1));
      this.press(OK);
      assertEquals(1, this.canvas.state);
   }

   @Test
   public void pauseMenuResumesOrQuitsToTheMainMenu()
   {
      this.newGame();
      // The right soft key opens the pause scene, 16. OK there resumes the board, and later down
      // then OK quits.
      this.press(RIGHT_SOFT);
      assertEquals(16, this.play.scene);
      this.press(OK);
      assertEquals(2, this.play.scene);
      this.press(RIGHT_SOFT, DOWN, OK);
      this.waitUntil("the main menu", () -> this.canvas.state == 1);
   }

   @Test
   public void continueStartsTheSavedLevel()
   {
      this.toMenu();
      // Without a saved game, continue leaves the menu as it was.
      this.press(DOWN, OK);
      assertEquals(1, this.canvas.state);
      assertEquals(0, this.canvas.cursor);

      this.press(OK);
      this.waitUntil("the board", () -> this.play.scene == 2);
      this.exam(6);
      this.waitUntil("the level saved", () -> this.canvas.save.getScore(0) == 2);
      this.press(OK, RIGHT_SOFT, DOWN, OK);
      this.waitUntil("the main menu", () -> this.canvas.state == 1);
      // The score is set by hand so that the checks below show continuing restarts it at 0 with 3
      // lives.
      this.play.score = 60;
      this.canvas.cursor = 0;
      this.press(DOWN, OK);
      assertEquals(5, this.canvas.state);
      assertEquals(2, this.play.level);
      assertEquals(0, this.play.score);
      assertEquals(3, this.play.energy);
   }

   @Test
   public void questionRecordsAndTheQuestionData()
   {
      // The first line of a record is Q_<id>_<kind>=title and each further line is =option; here
      // the id is 12 and the kind 3.
      Question question = new Question("Q_12_3=Title\n=A\n=B\n=C\n=D");
      assertEquals(12, question.getId());
      assertEquals(3, question.getKind());
      assertEquals("Title", question.getTitle());
      assertEquals(4, question.getOptionCount());
      assertEquals("D", question.getOption(3));

      Resources.release();
      // Release then load reads the data file again. Every kind 0..11 must have at least three
      // questions, enough for a lesson, each with four options.
      Resources.load();
      for (int kind = 0; kind < 12; kind++)
      {
         Vector list = Question.questionsByKind[kind];
         assertTrue("kind " + kind, list.size() >= 3);
         for (int i = 0; i < list.size(); i++)
         {
            assertEquals(4, ((Question) list.elementAt(i)).getOptionCount());
         }
      }
      Resources.release();
      assertFalse(Question.isLoaded());
   }
}
