import java.awt.Color;

/**
 * A bird: flies a square, its flight size in steps each way; pounces in a
 * fight and gets hungry for one meal when it wins.
 */
public class Bird extends Critter {

	public int steps;

	public boolean hungry;

	public int getFlightSize() {
		return 3;
	}

	@Override
	public Move getMove() {
		return CritterFormatter.STANDARD[steps++ / getFlightSize() % 4];
	}

	@Override
	public void win() {
		hungry = true;
	}

	@Override
	public boolean eat() {
		boolean eats = hungry;
		hungry = false;
		return eats;
	}

	@Override
	public FightResult fight(String opponent) {
		return FightResult.POUNCE;
	}

	@Override
	public Color getColor() {
		return Color.RED;
	}
}
