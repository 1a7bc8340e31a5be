import java.awt.Color;

/**
 * An ant: always eats and scratches in a fight; white or the ant colour,
 * as its flag says.
 */
public class Ant extends Critter {

	public boolean white;

	public Ant(boolean white) {
		this.white = white;
	}

	@Override
	public boolean eat() {
		return true;
	}

	@Override
	public FightResult fight(String opponent) {
		return FightResult.SCRATCH;
	}

	@Override
	public Color getColor() {
		return white ? Color.WHITE : CritterFormatter.antColor;
	}
}
