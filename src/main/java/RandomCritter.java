import java.awt.Color;
import java.util.Random;

/**
 * Picks a random compass move every third turn and stays through every
 * second group of three turns, cyan while it stays and yellow otherwise.
 */
public class RandomCritter extends Critter {

	public int turns = 6;

	public int moveIndex;

	public Random random = new Random();

	@Override
	public Color getColor() {
		return (turns - 1) / 3 % 2 == 1 ? Color.CYAN : Color.YELLOW;
	}

	@Override
	public Move getMove() {
		if (turns % 3 == 0) {
			moveIndex = random.nextInt(4);
		}
		return turns++ / 3 % 2 == 1 ? Move.STAY : CritterFormatter.STANDARD[moveIndex];
	}
}
