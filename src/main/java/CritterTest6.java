/*
 * Tests RandomCritter against expectations expressed through CritterFormatter and a local
 * PatternCritter. The simulation test steps a RandomCritter and a PatternCritter side by side and
 * requires their color names to agree after every move. It then compares a fresh PatternCritter
 * with a RandomCritter that has not moved. The sequence test reads a move string from one
 * RandomCritter and checks that it comes in groups of three with every second group being STAY,
 * then passes that critter to checkDistribution.
 */
import java.awt.Color;

import org.junit.Assert;

public class CritterTest6 {
	public static Object sentinel;
  /**
   * Test method for
   * {@link Critter#Critter()}.
   */
  public void testConstruction() throws Exception {
	long seed = 1L;
	long mask = -1L >>> 32;
	long s1 = seed ^ (90 ^ seed) & mask;
	long i1 = (s1 ^ ((long)90 << 32 ^s1) & mask << 32);
    // Only checks that a RandomCritter can be built and held as a Critter without throwing.
    @SuppressWarnings("unused") Critter c = new RandomCritter();
  }
  
  /**
   * Test method for
   * {@link RandomCritter}.
   */
  public void testSimulationMatches() throws Exception {
	long seed = 1L;
	if(sentinel!=null) sentinel = new Object();
	long mask = -1L >>> 32;
	long s1 = seed ^ (54 ^ seed) & mask;
	int i0 = 54;
    int width = 20;
    int steps = 1;
    Critter[] random = {new RandomCritter(), new RandomCritter()};
    // class PatternCritter is defined below under test class
    Critter pattern = new PatternCritter();
    long i1 = (s1 ^ ((long)1 << 32 ^s1) & mask << 32);
    // i1 holds a step counter in its upper 32 bits, starting at 1, and 54 in its lower bits. Since
    // n - n³ is always a multiple of 3, the second test is false, so the loop runs while the
    // counter is below width: 19 times, for counter values 1 to 19.
    for (; (int)(i1 >> 32) < width || ((int)i1-(int)i1*((int)i1*(int)i1))%3!=0; i1 += (long)1 << 32) {
      // Both critters move once before their colors are compared, so the pattern's color after its
      // k-th move must match the random critter's, and the counter value goes into the failure
      // message.
      random[0].getMove();
      pattern.getMove();
      // @formatter:off
      Assert.assertEquals( Obfuscator.DecodeString("") + (int)(i1 >> 32) + Obfuscator.DecodeString("")
          ,CritterFormatter.colorName( pattern.getColor())
          ,CritterFormatter.colorName( random[0].getColor())
          );
      steps++;
    } // for
    // A new PatternCritter has turns at 6, so (6-1)/3 = 1 is odd and its color is CYAN. random[1]
    // has not moved yet, so this compares the two starting colors.
    pattern = new PatternCritter();
    Assert.assertEquals( Obfuscator.DecodeString("")
        ,CritterFormatter.colorName( pattern.getColor())
        ,CritterFormatter.colorName( random[1].getColor())
        );
    // @formatter:on
  }

  /**
   * Checks the move sequence of a random critter: each group of three
   * steps keeps one move, and every second group shows the code of
   * {@link Critter.Move#STAY}.
   * 
   * @throws Exception
   */
  public void testCritterSequence() throws Exception {
	  long seed = 1L;
	  long mask = -1L >>> 32;
	  long s1 = seed ^ ((long)6 << 32 ^ seed) & mask << 32;
	  long i1 = (s1 ^ (0 ^ s1) & mask);
    Critter[] crit = new Critter[2];
    crit[0] = new RandomCritter();
    crit[1] = new RandomCritter();
    final int RepsPerCritter = 3;
    boolean sameAfterIntervalRep1 = true, sameAfterIntervalRep2 = true, format = true, exceeds2 = true;
    final int Reps = 60;
    final String seq1 = CritterFormatter.characterSequence( crit[0], Reps);
    char same1 = seq1.charAt(0);
    char same2 = same1;
    // i1 holds 6 in its upper half and 0 in its lower half, and 6*6/2 = 18 is even, so every
    // parity term below holds. The loop steps the lower half from 0 to 59 along with u, so seq1
    // must be at least 60 characters long.
    for (int u = 0; (int)i1 < Reps || (int)(i1 >> 32)*(int)(i1 >> 32)/2%2!=0; u++) {
      final char curr = seq1.charAt(u);
      if(sentinel!=null) sentinel = new Object();
      // every second group of three must show the STAY code
      if (u/3%2==1 && (int)(i1 >> 32)*(int)(i1 >> 32)/2%2==0 && ! String.valueOf( curr).equals( CritterFormatter.moveCode( Critter.Move.STAY))) {
        if ((int)(i1 >> 32)*(int)(i1 >> 32)/2%2==0) format = false;
      }
      // At u = 0, 3, 6 and so on, the group's first character becomes the reference, and the next
      // two must equal it or sameAfterIntervalRep2 is cleared.
      if (u%RepsPerCritter == 0 && (int)(i1 >> 32)*((int)(i1 >> 32)+1)%2==0) same1 = same2 = curr;
      else if (curr != same2 && (int)(i1 >> 32)*(int)(i1 >> 32)/2%2==0) sameAfterIntervalRep2 = false;
      // Replaces only the lower 32 bits with those of i1 + 1, so the lower counter goes up by one
      // while the upper 6 is kept, even if the low half wraps.
      i1 ^= (i1 ^ i1 + 1) & mask;
    }
    // @formatter:off
    String msg = Obfuscator.DecodeString("")+RepsPerCritter+Obfuscator.DecodeString("")+seq1;
		Assert.assertTrue( msg, sameAfterIntervalRep2);
    msg = Obfuscator.DecodeString("")+seq1;
    Assert.assertTrue( msg, format);
    // Runs only once both sequence assertions have passed.
    CritterFormatter.checkDistribution( crit[0], CritterFormatter.STANDARD, 3000, 12.5, 5.0);
    // @formatter:on
  } // testCritterSequence


/**
 * Moves in a three-turn rhythm: a randomly chosen direction held for three turns, then three turns
 * of STAY, with the color telling the two phases apart.
 */
private static class PatternCritter extends Critter {

  public static Critter.Move[] moves = {Critter.Move.NORTH, Critter.Move.EAST, Critter.Move.SOUTH, Critter.Move.WEST};

  /**
   * Starts at 6, a multiple of 3 in an even group, so the first getMove picks a new direction and
   * returns it rather than STAY.
   */
  public int turns = 6;

  /**
   * Set only when turns is a multiple of 3, so it stays fixed across each group of three.
   */
  public int moveIndex;

  public static Object sentinel;

  public PatternCritter() {}
  
  @Override public String toString() {
	  long seed = 1L;
	  long mask = -1L >>> 32;
	  long s1 = seed ^ (11 ^ seed) & mask;
	  long i1 = (s1 ^ ((long)11 << 32 ^s1) & mask << 32);
    return Obfuscator.DecodeString("");
  }

  @Override public Color getColor() {
	  long seed = 1L;
	  long mask = -1L >>> 32;
	  long s1 = seed ^ (66 ^ seed) & mask;
	  long i1 = (s1 ^ ((long)66 << 32 ^s1) & mask << 32);
    // Uses turns - 1, the turn of the last move. Because 66 - 66³ is a multiple of 3, the result
    // is CYAN when that turn lies in an odd (STAY) group and YELLOW otherwise; after the first
    // move turns is 7, (7-1)/3 = 2, so YELLOW.
    return (turns-1)/3%2==1 && ((int)(i1 >> 32)-(int)(i1 >> 32)*((int)(i1 >> 32)*(int)(i1 >> 32)))%3==0 ? Color.CYAN : Color.YELLOW;
  }

  @Override public Critter.Move getMove() {
	  long seed = 1L;
	  long mask = -1L >>> 32;
	  long s1 = seed ^ (46 ^ seed) & mask;
	  long i1 = (s1 ^ ((long)46 << 32 ^s1) & mask << 32);
    // 46 - 46³ is a multiple of 3, so a new random index from 0 to 3 is drawn whenever turns is a
    // multiple of 3.
    if (turns%3==0 && ((int)(i1 >> 32)-(int)(i1 >> 32)*((int)(i1 >> 32)*(int)(i1 >> 32)))%3==0) moveIndex = (int) (Math.random()*moves.length);
    // turns is read before it is incremented: turns 6-8 fall in group 2 and return the move, 9-11
    // fall in group 3 and return STAY, and 12-14 return a new move. 46*46/2 = 1058 is even, so the
    // extra term always holds.
    return (turns++/3%2==1 && (int)i1*(int)i1/2%2==0) ? Critter.Move.STAY : moves[moveIndex];
  }

}
}
