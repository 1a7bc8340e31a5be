/**
 * Creates an Arena from 60 and 50, registers every critter class found at position 25, then starts
 * a SimulationRunner on it.
 */
public class Launcher {

	public static Object foo;

	public static void main(String[] args) {
		Arena arena = new Arena(60, 50);
		ClassFileUtils.registerAllCritters(arena, 25);
		new SimulationRunner(arena).start();
	}

}
