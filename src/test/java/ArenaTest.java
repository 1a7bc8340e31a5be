/*
 * Tests Arena's fights, facing, edge wrapping and food, and CritterTournament.runMatch, using
 * small nested critter classes. Scripted and Defender take their moves and fight results from
 * static fields, so each case sets those before the arena builds the critters. Worlds one row high
 * keep places predictable despite random placement, and repeated runs cover the coin tosses.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class ArenaTest {

	/** Makes the moves of the script in turn and fights with the given result. */
	public static class Scripted extends Critter {
		/**
		 * These are static because Arena builds the critters itself, so a test can steer them only
		 * through class fields.
		 */
		public static Move[] script = { Move.EAST };
		public static FightResult result;
		public int turn, wins;

		@Override
		public Move getMove() {
			return script[turn++ % script.length];
		}

		@Override
		public FightResult fight(String opponent) {
			return result;
		}

		@Override
		public void win() {
			wins++;
		}
	}

	/** Stays and fights with the given result. */
	public static class Defender extends Scripted {
		public static FightResult defence;

		@Override
		public Move getMove() {
			return Move.STAY;
		}

		@Override
		public FightResult fight(String opponent) {
			return defence;
		}
	}

	public static class Eater extends Critter {
		@Override
		public boolean eat() {
			return true;
		}
	}

	public static class Thrower extends Critter {
		@Override
		public Move getMove() {
			throw new IllegalStateException("no move");
		}
	}

	public static Map<String, Integer> table(Class... types) {
		Map<String, Integer> table = new TreeMap<String, Integer>();
		for (Class type : types) {
			table.put(type.getName(), 0);
		}
		return table;
	}

	@Test
	public void runMatchPlaysAMatchAndScoresTheWinner() {
		Map<String, Integer> board = table(Hippo.class, Ant.class);
		Map<String, Integer> failures = table(Hippo.class, Ant.class);
		// Either outcome of the real match is accepted: a null winner leaves both scores at 0,
		// otherwise only the winner gains a point, and no failures are counted.
		Class winner = CritterTournament.runMatch(Hippo.class, Ant.class, board, failures);
		assertEquals(table(Hippo.class, Ant.class), failures);
		int total = board.get("Hippo") + board.get("Ant");
		if (winner == null) {
			assertEquals(0, total);
		} else {
			assertEquals(1, total);
			assertEquals(1, (int) board.get(winner.getName()));
		}
	}

	@Test
	public void runMatchBlamesAThrowingClassAndCreditsTheOpponentOfAFailedOne() {
		Map<String, Integer> board = table(Thrower.class, Ant.class);
		Map<String, Integer> failures = table(Thrower.class, Ant.class);
		assertSame(Ant.class, CritterTournament.runMatch(Thrower.class, Ant.class, board, failures));
		assertEquals(1, (int) board.get("Ant"));
		// With Ant already at failureLimit failures, the same match is expected to go to Thrower
		// instead.
		failures.put("Ant", CritterTournament.failureLimit);
		assertSame(Thrower.class, CritterTournament.runMatch(Thrower.class, Ant.class, board, failures));
		// getName of a nested class is ArenaTest$Thrower, so this key is taken from the class
		// rather than written out.
		assertEquals(1, (int) board.get(Thrower.class.getName()));
	}

	public static Point placeOf(Arena arena, Class type) {
		for (Map.Entry<Critter, Point> place : arena.places.entrySet()) {
			if (place.getKey().getClass() == type) {
				return place.getValue();
			}
		}
		return null;
	}

	/** The class left after a Scripted critter walks into a Defender in a world of two cells. */
	public static Class survivor(Critter.FightResult attack, Critter.FightResult defence) {
		Scripted.script = new Critter.Move[] { Critter.Move.EAST };
		Scripted.result = attack;
		Defender.defence = defence;
		// In two cells of one row, EAST from either cell wraps onto the other, so the attack
		// reaches the Defender wherever add placed the two; the Defender itself only stays.
		Arena arena = new Arena(2, 1);
		arena.add(1, Scripted.class);
		arena.add(1, Defender.class);
		Point defended = placeOf(arena, Defender.class);
		arena.advance();
		// The loser is removed and the attacker moves only when it wins, so the defended cell
		// holds the winner either way; the cast fits both, since Defender extends Scripted.
		assertEquals(1, arena.places.size());
		Scripted winner = (Scripted) arena.grid[defended.x][defended.y];
		assertEquals(1, winner.wins);
		assertEquals(1, arena.scoreOf(winner.getClass().getName()));
		return winner.getClass();
	}

	@Test
	public void fightsFollowTheirRules() {
		// The attacker's result comes first, and the second assertion swaps the roles. PAPER on
		// LOSE wins through the LOSE rule, and SCRATCH on POUNCE wins through beats.
		Critter.FightResult[][] attackerWins = { { Critter.FightResult.WIN, Critter.FightResult.ROCK },
				{ Critter.FightResult.PAPER, Critter.FightResult.LOSE }, { Critter.FightResult.ROCK, Critter.FightResult.SCISSORS },
				{ Critter.FightResult.SCISSORS, Critter.FightResult.PAPER }, { Critter.FightResult.PAPER, Critter.FightResult.ROCK },
				{ Critter.FightResult.SCRATCH, Critter.FightResult.POUNCE } };
		for (Critter.FightResult[] pair : attackerWins) {
			assertSame(pair[0] + " on " + pair[1], Scripted.class, survivor(pair[0], pair[1]));
			assertSame(pair[1] + " on " + pair[0], Defender.class, survivor(pair[1], pair[0]));
		}
		// Ties and unranked pairs fall to a coin toss; all 60 runs agree only with chance 2 to the
		// power -59, so both classes should win.
		Critter.FightResult[][] tosses = { { Critter.FightResult.ROCK, Critter.FightResult.ROCK },
				{ Critter.FightResult.POUNCE, Critter.FightResult.PAPER } };
		for (Critter.FightResult[] pair : tosses) {
			Set<Class> winners = new HashSet<Class>();
			for (int i = 0; i < 60; i++) {
				winners.add(survivor(pair[0], pair[1]));
			}
			assertEquals(pair[0] + " on " + pair[1], 2, winners.size());
		}
	}

	@Test
	public void sameClassBlocksAndEdgesWrap() {
		Scripted.script = new Critter.Move[] { Critter.Move.EAST };
		Arena arena = new Arena(2, 1);
		// Both cells are filled and each critter steps into the other, a same-class meeting that
		// does nothing, so neither moves.
		arena.add(2, Scripted.class);
		Critter first = arena.grid[0][0];
		arena.advance();
		assertSame(first, arena.grid[0][0]);
		assertEquals(2, arena.countOf(Scripted.class.getName()));

		Scripted.script = new Critter.Move[] { Critter.Move.WEST, Critter.Move.NORTH };
		arena = new Arena(3, 3);
		arena.add(1, Scripted.class);
		Critter walker = arena.places.keySet().iterator().next();
		for (int step = 0; step < 6; step++) {
			Point from = arena.places.get(walker);
			arena.advance();
			// On three cells, adding 2 mod 3 is one step back with wrap, e.g. x=0 goes to 2.
			Point expected = step % 2 == 0 ? new Point((from.x + 2) % 3, from.y) : new Point(from.x, (from.y + 2) % 3);
			assertEquals(expected, arena.places.get(walker));
		}
	}

	@Test
	public void relativeMovesFollowTheFacing() {
		Critter.Move[] script = { Critter.Move.FORWARD, Critter.Move.RIGHT, Critter.Move.ADVANCE, Critter.Move.LEFT,
				Critter.Move.RETREAT, Critter.Move.WALK, Critter.Move.LEFT, Critter.Move.LEFT, Critter.Move.FORWARD,
				Critter.Move.SLEEP };
		// Facing starts NORTH: RIGHT turns east, LEFT turns back north, RETREAT steps south but
		// keeps facing north, two LEFTs then face west and south, and SLEEP stays.
		int[][] steps = { { 0, -1 }, { 1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 }, { 0, -1 }, { -1, 0 }, { 0, 1 }, { 0, 1 }, { 0, 0 } };
		Scripted.script = script;
		Arena arena = new Arena(7, 7);
		arena.add(1, Scripted.class);
		Critter walker = arena.places.keySet().iterator().next();
		for (int i = 0; i < script.length; i++) {
			Point from = arena.places.get(walker);
			arena.advance();
			assertEquals(script[i].name(), new Point((from.x + steps[i][0] + 7) % 7, (from.y + steps[i][1] + 7) % 7),
					arena.places.get(walker));
		}
	}

	@Test
	public void eatingTakesTheFoodEarnsABonusAndFoodGrowsAgain() {
		int food = 0;
		for (boolean[] column : new Arena(10, 10).food) {
			for (boolean cell : column) {
				food += cell ? 1 : 0;
			}
		}
		assertEquals(10, food);

		Arena arena = new Arena(3, 1);
		arena.add(1, Eater.class);
		arena.add(1, Defender.class);
		for (int x = 0; x < 3; x++) {
			// Food lies only under the two critters; the Eater stays and eats, and growFood can
			// only refill the empty third cell, the one cell with neither food nor critter.
			arena.food[x][0] = arena.grid[x][0] != null;
		}
		Point eater = placeOf(arena, Eater.class);
		arena.advance();
		assertEquals(1, arena.bonusOf(Eater.class.getName()));
		assertEquals(0, arena.bonusOf(Defender.class.getName()));
		assertFalse(arena.food[eater.x][0]);
		for (int x = 0; x < 3; x++) {
			if (x != eater.x) {
				assertTrue(arena.food[x][0]);
			}
		}
	}
}
