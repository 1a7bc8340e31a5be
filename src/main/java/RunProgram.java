/**
 * Builds an Arena(60, 50), passes 25 and each class named in CritterClasses.names to arena.add,
 * then starts a SimulationRunner over that arena.
 */
public class RunProgram {
    public static Object foo;
    
    
    public static void main(String[] args) throws Throwable {
    	long s1 = 1L;
    	s1 ^= ((long) 46 ^ s1) & 0xFFFFFFFFL;
    	Arena arena = new Arena(60, 50);
    	String[] classNames = CritterClasses.names;
        for (int index = 0; index < classNames.length; index++) {
            // A name with no matching class makes Class.forName throw, and main's throws clause
            // lets that end the program before any simulation starts.
            arena.add(25, Class.forName(classNames[index]));
        }
        // s1 is 46 here, so this check always passes
        if (s1 * (s1 + 1) % 2 == 0) {
            new SimulationRunner(arena).start();
        }
    }
}
