public class Launcher {

	public static Object foo;

	public static void main(String[] args) {
		SimulationRunner.start();
	}

}
