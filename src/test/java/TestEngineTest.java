/*
 * Tests TestEngine by collecting its trimmed output lines through an observer and polling for
 * their count. In step mode, the engine re-prompts on an empty or unknown test name. It then runs
 * one CritterTest3 test per step and prints a summary. In free-running mode, the same seed must
 * give the same test order. CritterFormatter's share checks are also tested against scripted
 * critters that cycle through fixed moves.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class TestEngineTest {

	/**
	 * Synchronized because the observer may append while the test thread polls the size.
	 */
	public List<String> lines = Collections.synchronizedList(new ArrayList<String>());

	public TestEngine engine(boolean stepByStep) {
		TestEngine engine = new TestEngine(stepByStep);
		engine.output.addObserver((output, line) -> lines.add(((String) line).trim()));
		return engine;
	}

	/**
	 * Polls every 5 ms and fails with "timed out" once 20 seconds pass without the condition
	 * holding.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	@Test
	public void engineAsksAgainThenRunsEachTestOnStep() throws Exception {
		TestEngine engine = engine(true);
		engine.start();
		waitFor(engine::isWaitingForInput);
		// Each rejected input adds two lines, and the first of them quotes the input. So the empty
		// input leaves three lines, and the unknown name brings the count to five.
		engine.sendInput("");
		waitFor(() -> lines.size() == 3);
		engine.sendInput("NoSuchTests\n");
		waitFor(() -> lines.size() == 5);
		assertTrue(lines.get(1), lines.get(1).contains("''"));
		assertTrue(lines.get(3), lines.get(3).contains("NoSuchTests"));
		waitFor(engine::isWaitingForInput);
		engine.sendInput("CritterTest3\n");
		// After a 100 ms pause the count is still 4 + i, which shows the engine waits for step.
		// For i = 1 it holds 5 lines, and the step must bring at least a sixth.
		for (int i = 1; i <= 6; i++) {
			Thread.sleep(100);
			assertEquals(4 + i, lines.size());
			engine.step();
			int count = 5 + i;
			waitFor(() -> lines.size() >= count);
		}
		// Six result lines sit at indexes 5 to 10, then a summary such as "4 passed, 2 failed" at
		// 11.
		waitFor(() -> lines.size() == 12);
		Set<String> names = new HashSet<String>();
		int passed = 0;
		for (String line : lines.subList(5, 11)) {
			assertTrue(line, line.matches("test\\w+ (passed|failed: .*)"));
			names.add(line.split(" ")[0]);
			passed += line.endsWith(" passed") ? 1 : 0;
		}
		assertEquals(6, names.size());
		assertEquals(passed + " passed, " + (6 - passed) + " failed", lines.get(11));
		assertFalse(engine.isRunning());
	}

	public List<String> order(long seed) throws InterruptedException {
		lines.clear();
		TestEngine engine = engine(false);
		engine.setSeed(seed);
		engine.start();
		waitFor(engine::isWaitingForInput);
		// Without step mode all tests run at once; the six results sit at indexes 1 to 6, and the
		// eighth line ends the run.
		engine.sendInput("CritterTest3");
		waitFor(() -> lines.size() == 8);
		List<String> names = new ArrayList<String>();
		for (String line : lines.subList(1, 7)) {
			names.add(line.split(" ")[0]);
		}
		return names;
	}

	@Test
	public void sameSeedGivesTheSameOrder() throws Exception {
		assertEquals(order(42), order(42));
	}

	public static Critter cycling(Critter.Move... moves) {
		return new Critter() {
			int turn;

			@Override
			public Move getMove() {
				// Post-increment returns moves[0] first and wraps by modulo, so three moves come
				// out as 0, 1, 2, 0.
				return moves[turn++ % moves.length];
			}
		};
	}

	@Test
	public void distributionChecksFailABrokenShareAndPassAKeptOne() {
		Critter.Move stay = Critter.Move.STAY;
		// Each direction takes 100 of the 800 moves, exactly 12.5 percent, and STAY takes the
		// other half, so this passes with 1.0.
		CritterFormatter.checkDistribution(cycling(Critter.Move.NORTH, Critter.Move.EAST, Critter.Move.SOUTH,
				Critter.Move.WEST, stay, stay, stay, stay), CritterFormatter.STANDARD, 800, 12.5, 1.0);
		Critter north = cycling(Critter.Move.NORTH);
		// A critter that always moves NORTH gives 100 percent, far from 12.5 even with 5.0.
		assertThrows(AssertionError.class, () -> CritterFormatter.checkDistribution(north, CritterFormatter.STANDARD, 800, 12.5, 5.0));

		Map<Critter.Trait, Double> weights = new EnumMap<Critter.Trait, Double>(Critter.Trait.class);
		weights.put(Critter.Trait.startButton, 50d);
		weights.put(Critter.Trait.owner, 50d);
		// Six moves over 600 turns give each move exactly 100 times.
		CritterFormatter.feedWeighted(cycling(stay, Critter.Move.EAT, Critter.Move.SLEEP, Critter.Move.NORTH,
				Critter.Move.FORWARD, Critter.Move.RIGHT), "cycling", 600, weights, 1.0);
		assertThrows(AssertionError.class, () -> CritterFormatter.feedWeighted(north, "north", 600, weights, 5.0));
	}
}
