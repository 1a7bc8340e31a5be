import java.awt.Color;
import java.util.Random;

/**
 * An animal: never eats, keeps its colour, stays half of its moves and
 * takes a random compass step otherwise.
 */
public class Animal extends Critter {

	public Random random = new Random();

	@Override
	public Color getColor() {
		return new Color(20, 50, 128);
	}

	@Override
	public Move getMove() {
		return random.nextBoolean() ? Move.STAY : CritterFormatter.STANDARD[random.nextInt(4)];
	}
}
