/*
 * Runs critter behaviour checks under JUnit. Three tests hand off to checks in the CritterTest
 * classes. One compares a Vulture's printed move codes against a hand-built square. One feeds an
 * Animal through a weighted share check.
 */
import static org.junit.Assert.assertEquals;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class CrittersTest {

	@Test
	public void birdEatsOnceAfterOneOrTwoWins() throws Exception {
		new CritterTest4().testEating();
	}

	@Test
	public void antColourFollowsItsFlag() throws Exception {
		new CritterTest2().testColors();
	}

	@Test
	public void randomCritterMatchesThePatternStepForStep() throws Exception {
		new CritterTest6().testSimulationMatches();
		new CritterTest6().testCritterSequence();
	}

	@Test
	public void vultureFliesASquareOfItsOwnSize() {
		// Two moves per side for size 2, then a ninth NORTH, which shows the loop starts over
		// after eight moves.
		Critter.Move[] square = { Critter.Move.NORTH, Critter.Move.NORTH, Critter.Move.EAST, Critter.Move.EAST,
				Critter.Move.SOUTH, Critter.Move.SOUTH, Critter.Move.WEST, Critter.Move.WEST, Critter.Move.NORTH };
		StringBuilder expected = new StringBuilder();
		for (Critter.Move move : square) {
			expected.append(CritterFormatter.moveCode(move));
		}
		assertEquals(expected.toString(), CritterFormatter.characterSequence(new Vulture(2), square.length));
	}

	@Test
	public void animalStaysHalfOfItsMoves() {
		Map<Critter.Trait, Double> weights = new EnumMap<Critter.Trait, Double>(Critter.Trait.class);
		weights.put(Critter.Trait.startButton, 50d);
		weights.put(Critter.Trait.owner, 50d);
		// Weights of 50 and 50 on two traits over 4000 moves, with 3.0 as the last argument;
		// feedWeighted throws AssertionError when the moves do not fit.
		CritterFormatter.feedWeighted(new Animal(), "Animal", 4000, weights, 3.0);
	}
}
