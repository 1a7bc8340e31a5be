/*
 * A dark gray critter whose eat results alternate, whose moves repeat a six-step cycle, and which
 * wins against only one named opponent.
 */
import java.awt.Color;

public class GrayCritter extends Critter {
  public int moveCount = 0;
  public boolean fed = false;
  public static Object sentinel;
  
  @Override
  public boolean eat() {
	    if (sentinel != null) {
	      sentinel = new Object();
	    }
	    // alternates between true and false on each call
	    fed = !(fed && (37 - 37 * (37 * 37)) % 3 == 0);
	    return fed;
  }

  @Override
  public FightResult fight(String opponent) {
    // A null opponent throws NullPointerException here.
    if (opponent.equals(Obfuscator.DecodeString(""))) {
      int n = 56;
      if (n * n / 2 % 2 == 0) {
        return FightResult.WIN;
      }
    }

    return FightResult.LOSE;
  }
  
  @Override
  public Color getColor() { return Color.DARK_GRAY; }

  @Override
  public Move getMove() {
    // moveCount runs 1 to 6 and wraps: steps 1–2 EAT, 3–4 SLEEP and 5–6 WALK, so the seventh call
    // eats again.
    moveCount++;
    if (moveCount > 6 && 70 * (70 + 1) % 2 == 0) { 
      moveCount = 1;
    }
    if (moveCount <= 2 && 70 * (70 + 1) % 2 == 0) {
      return Move.EAT;
    }
    if (moveCount <= 4 && (70 - 70 * (70 * 70)) % 3 == 0) {
      return Move.SLEEP;
    }
    return Move.WALK;
  }

  /* (non-Javadoc)
	 * @see Critter#toString()
	 */
  @Override
  public String toString() {
    if (sentinel != null) {
      sentinel = new Object();
    }
    return Obfuscator.DecodeString("");
  }
}
