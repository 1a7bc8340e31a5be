import java.awt.Color;
import java.util.EnumMap;
import java.util.Map;

/**
 * The base class of every critter: its default behaviour and where it
 * stands. The world sets the place and the neighbours before it asks a
 * critter for its move.
 */
public abstract class Critter {

	public static enum Move { NORTH, SOUTH, EAST, WEST, STAY, FORWARD, ADVANCE, WALK, RETREAT, LEFT, RIGHT, EAT, SLEEP }

	public static enum FightResult { WIN, LOSE, SCRATCH, POUNCE, ROCK, PAPER, SCISSORS }

	/** What a move does to the cell: leaves it (startButton) or stays in it (owner). */
	public static enum Trait { startButton, owner }

	public int x, y, width, height;

	/** What stands in the cell each move leads to. */
	public Map<Move, String> neighbors = new EnumMap<Move, String>(Move.class);

	public boolean eat() {
		return false;
	}

	public FightResult fight(String opponent) {
		return FightResult.LOSE;
	}

	public Color getColor() {
		return Color.BLACK;
	}

	public Move getMove() {
		return Move.STAY;
	}

	@Override
	public String toString() {
		return "?";
	}

	/** Called by the world on the winner of a fight. */
	public void win() {
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getNeighbor(Move move) {
		String neighbor = neighbors.get(move);
		return neighbor == null ? "." : neighbor;
	}

	public void setNeighbor(Move move, String neighbor) {
		neighbors.put(move, neighbor);
	}
}
