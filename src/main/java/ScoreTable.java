/**
 * Keeps five high-score entries as parallel score and name arrays, with names packed as glyph
 * codes, backed by a RecordStorage in which keys 1 to 5 hold names and 6 to 10 hold scores. load
 * must run first, since it keeps the storage that insertScore and save use, and it sets newIndex
 * to 5 to mean no pending entry. insertScore rereads storage. For a score at least equal to the
 * lowest, it shifts lower rows down, writes the score with name 0 into the first row it ties or
 * beats, and sets newIndex to that row and mode to 0 for name entry.
 */
public class ScoreTable {
   int[] scores = new int[5];
   int[] names = new int[5];
   RecordStorage store;
   int mode;
   int newIndex;

   void load(RecordStorage store) {
      this.store = store;

      for(int i = 0; i <= 4; ++i) {
         this.names[i] = this.store.getScore(i + 1);
         this.scores[i] = this.store.getScore(i + 6);
      }

      this.mode = 0;
      this.newIndex = 5;
   }

   void save() {
      for(int i = 0; i <= 4; ++i) {
         this.store.setScore(i + 1, this.names[i]);
         this.store.setScore(i + 6, this.scores[i]);
      }

      this.store.setScore(this.newIndex + 1, this.names[this.newIndex]);
      this.store.setScore(this.newIndex + 6, this.scores[this.newIndex]);
      this.store.save();
   }

   void insertScore(int score) {
      for(int i = 0; i <= 4; ++i) {
         this.names[i] = this.store.getScore(i + 1);
         this.scores[i] = this.store.getScore(i + 6);
      }

      if (score >= this.scores[4]) {
         for(int rank = 0; rank <= 4; ++rank) {
            if (score >= this.scores[rank]) {
               // shift lower entries down to make room
               int slot;
               for(slot = 4; slot >= rank + 1; --slot) {
                  this.scores[slot] = this.scores[slot - 1];
                  this.names[slot] = this.names[slot - 1];
               }

               this.scores[slot] = score;
               this.names[slot] = 0;
               this.newIndex = slot;
               this.mode = 0;
               return;
            }
         }
      }

   }
}
