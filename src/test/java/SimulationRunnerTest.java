/*
 * Drives a SimulationRunner window over a 20 by 20 Arena holding five Birds. It checks that one
 * step click advances the world exactly once, and that the start button turns a timer on and then
 * off again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Opens the window: run under xvfb-run where there is no display. */
public class SimulationRunnerTest {

	@Test
	public void stepAdvancesTheWorldAndStartStops() throws Exception {
		Arena arena = new Arena(20, 20);
		arena.add(5, Bird.class);
		SimulationRunner runner = new SimulationRunner(arena);
		// Clicks run on the event dispatch thread through invokeAndWait, as Swing requires.
		SwingUtilities.invokeAndWait(() -> {
			runner.start();
			runner.stepButton.doClick();
		});
		assertEquals(1, arena.stepsTaken());
		assertTrue(runner.status.getText(), runner.status.getText().startsWith("step 1 "));

		SwingUtilities.invokeAndWait(() -> runner.startButton.doClick());
		Thread.sleep(400);
		SwingUtilities.invokeAndWait(() -> runner.startButton.doClick());
		assertFalse(runner.timer.isRunning());
		// Flushes any timer tick already queued on the event thread, so the count read next cannot
		// still change.
		SwingUtilities.invokeAndWait(() -> {});
		int steps = arena.stepsTaken();
		// One step from the button plus at least two timer steps during the 400 ms run.
		assertTrue(steps > 2);
		Thread.sleep(200);
		assertEquals(steps, arena.stepsTaken());
		runner.dispose();
	}
}
