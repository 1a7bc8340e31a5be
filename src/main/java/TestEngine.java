/*
 * Runs a test class by reflection on its own thread, while another thread feeds it through two
 * handshakes on the engine's monitor: sendInput supplies the class name that awaitInput waits for,
 * and, when stepByStep is set, each step call lets one more test run. Each public no-argument
 * method whose name starts with test runs on a fresh instance, and each result goes out as a line
 * through the Observable output. The order is sorted, then shuffled with the seeded Random, so
 * calling setSeed before start repeats an order.
 */
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Random;

/**
 * Runs the public test methods of a test class that it asks for, in a
 * shuffled order, and writes a line for each to its observers.
 */
public class TestEngine implements Runnable {

	/** Hands each line of text to the observers. */
	public static class Output extends Observable {
		public void say(String line) {
			setChanged();
			notifyObservers(line + "\n");
		}
	}

	public Output output = new Output();

	public boolean stepByStep;

	public Random random = new Random();

	public volatile boolean running;

	public boolean waitingForInput;

	public String input;

	public int steps;

	public TestEngine(boolean stepByStep) {
		this.stepByStep = stepByStep;
	}

	public void setSeed(long seed) {
		random.setSeed(seed);
	}

	/** Starts a run on a thread of its own. */
	public synchronized void start() {
		running = true;
		steps = 0;
		new Thread(this).start();
	}

	public void run() {
		try {
			Class type = null;
			while (type == null) {
				output.say("Name of the test class:");
				String name = awaitInput().trim();
				try {
					type = Class.forName(name);
				} catch (ClassNotFoundException unknown) {
					output.say("No class named '" + name + "'");
				}
			}
			List<Method> tests = new ArrayList<Method>();
			for (Method method : type.getMethods()) {
				if (method.getName().startsWith("test") && method.getParameterCount() == 0) {
					tests.add(method);
				}
			}
			// getMethods gives no set order, so sorting first makes the shuffle depend on the seed
			// alone.
			tests.sort(Comparator.comparing(Method::getName));
			Collections.shuffle(tests, random);
			int passed = 0;
			for (Method test : tests) {
				if (stepByStep) {
					awaitStep();
				}
				try {
					test.invoke(type.getDeclaredConstructor().newInstance());
					output.say(test.getName() + " passed");
					passed++;
				} catch (InvocationTargetException failure) {
					output.say(test.getName() + " failed: " + failure.getCause());
				} catch (ReflectiveOperationException failure) {
					output.say(test.getName() + " failed: " + failure);
				}
			}
			running = false;
			output.say(passed + " passed, " + (tests.size() - passed) + " failed");
		} catch (InterruptedException stopped) {
			running = false;
		}
	}

	public synchronized String awaitInput() throws InterruptedException {
		waitingForInput = true;
		while (input == null) {
			wait();
		}
		waitingForInput = false;
		String text = input;
		// Clearing the slot makes each text count once; a second sendInput that comes before the
		// text is read replaces the first.
		input = null;
		return text;
	}

	public synchronized void sendInput(String text) {
		input = text;
		notifyAll();
	}

	public synchronized void awaitStep() throws InterruptedException {
		while (steps == 0) {
			wait();
		}
		steps--;
	}

	public synchronized void step() {
		steps++;
		notifyAll();
	}

	public synchronized boolean isWaitingForInput() {
		return waitingForInput;
	}

	public boolean isRunning() {
		return running;
	}
}
