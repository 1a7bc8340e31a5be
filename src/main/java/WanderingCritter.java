/*
 * Moves in runs that grow one step longer each time, and picks a random heading for each run.
 */
import java.util.Random;

public class WanderingCritter extends Critter {

	public int phase;

	public int stepCount;

	public int heading;

	public Random random = new Random();

	public static Object foo;

	public WanderingCritter() {
		if (foo != null) {
			foo = new Object();
		}

		stepCount = 0;
		phase = 0;
		heading = 0;
	}

	@Override
	public Move getMove() {
		// Phase starts at 0, so the first call opens a run of length 1, then runs of 2, 3 and so
		// on. Headings 0 to 2 map to FORWARD, LEFT and RIGHT, and 3 maps to STAY.
		if (stepCount == phase) {
			stepCount = 0;
			phase++;
			heading = random.nextInt(4);
		}

		stepCount++;
		if (heading == 0) {
			return Move.FORWARD;
		} else if (heading == 1) {
			return Move.LEFT;
		} else if (heading == 2) {
			return Move.RIGHT;
		}

		return Move.STAY;
	}

}
