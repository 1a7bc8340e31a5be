import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs a tournament between the Critter classes found on the class path and
 * writes the final ranking to a results file.
 */
public class CritterTournament {

	/* The number of times each pairing of critters should be matched up. */
	public static int matchesPerPair = 1;
	
	/* The maximum number of failures allowed before a critter is disqualified. */
	public static int failureLimit = 5;
	
	/**
	 * Time to wait for each critter match up to complete, in milliseconds.
	 */
	public static int matchTimeoutMillis = 2000;
	

	/* The maximum number of steps a given match up between two critters should last. */
	public static int matchStepLimit = 1500;
	
	/* Debug mode flag. */
	public static boolean DEBUG = false;
	
	/* If true, prints progress details and the summary. */
	public static boolean verbose = false;
	
	/* If true, the results are recorded to a file. */
	public static boolean recordResult = true;
	
	/* Number of matches each critter plays. */
	public static int rounds = 64;
	
	/* Output prefix. */
	public static String prefix = "";
	
	/* Output separator. */
	public static String separator = "";
	
	/* Whether to print the summary display at the end of a tournament. */
	public static boolean showResults = true;
	
	/** Indentation for output. */
	public static String indent = "    ";
	
	private static class MatchRunner implements Runnable {
		
		/* The competing critters. */
		public Class first, second;
		
		/* The winner of the match. */
		public Class winner;
		
		/**
		 * Sets up the objects for this matchup.
		 * @param a The first critter type.
		 * @param b The second critter type.
		 */
		public MatchRunner(Class a, Class b) {
			first = a;
			second = b;
		}

		/**
		 * Returns the winner of the match.
		 * @return The class of the winner.
		 */
		public Class getWinner() {
			return winner;
		}
		
		/**
		 * Runs the actual match itself.  Should be called via a separate thread and be
		 * joined by the main thread. 
		 */
		public void run() {
			boolean verbose = CritterTournament.isVerbose();
			
			if (verbose)
				System.out.println(
					first.getName() + Obfuscator.DecodeString("") + second.getName() + Obfuscator.DecodeString(""));
			
	        // Silence all output while the match runs
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();

	        PrintStream oldOut = System.out;
	        PrintStream oldErr = System.err;
	        
	        PrintStream ps = new PrintStream(baos);
	        System.setOut(ps);
	        System.setErr(ps);
					
	        Arena arena = new Arena(60, 50);
	        
	        // standard critters
	        arena.add(25, Ant.class);
	        arena.add(25, Hippo.class);
	        arena.add(25, Bird.class);
	        
	        // the two competitors
	        arena.add(25, first);
	        arena.add(25, second);
	         
	        String a = first.getName();
	        String b = second.getName();
	        int aScore = 0;
	        int bScore = 0;
	        try {
		        int matchSteps = 0;
		        
		        while (matchSteps++ < matchStepLimit) {
			    	// termination condition - one of the species died out
			    	if(arena.countOf(a) <= 0 || arena.countOf(b) <= 0)
			    		break;
		        	// advance the world
			    	arena.advance();
		        }

		        // restore output
		        System.setOut(oldOut);
		        System.setErr(oldErr);
		        // score = population plus earned score and bonus
		        int aPop = arena.countOf(a);
		        aScore = aPop + arena.scoreOf(a) + arena.bonusOf(a);
		        int bPop = arena.countOf(b);
		        bScore = bPop + arena.scoreOf(b) + arena.bonusOf(b);
		        
	    	} catch (Exception e) {
		        System.setOut(oldOut);
		        System.setErr(oldErr);

	    		String exceptionType = e.getClass().getName();
	    		String eMessage = e.getMessage();
	    		if (eMessage == null)
	    			eMessage = Obfuscator.DecodeString("");
	    		// a failing critter loses the match
	    		if (eMessage.indexOf(a) >= 0) {
	    			if (verbose)
	    				System.out.println(Obfuscator.DecodeString("") + exceptionType + Obfuscator.DecodeString("") + a);
	    			bScore = Integer.MAX_VALUE;
	    		} else if (eMessage.indexOf(b) >= 0) {
	    			if (verbose)
	    				System.out.println(Obfuscator.DecodeString("") + exceptionType + Obfuscator.DecodeString("") + b);
	    			aScore = Integer.MAX_VALUE;
	    		} else {
	    			// indeterminate - search the stack trace for an occurrence of one of the two classes
	    			StackTraceElement[] elements = e.getStackTrace();
	    			for (StackTraceElement element : elements) {
	    				String name = element.getClassName();
	    				if (name.equals(a)) {
	    					if (verbose)
	    						System.out.println(Obfuscator.DecodeString("") + exceptionType + Obfuscator.DecodeString("") + a);
	    	    			bScore = Integer.MAX_VALUE;
	    					break;
	    				}
	    				if (name.equals(b)) {
	    					if (verbose)
	    						System.out.println(Obfuscator.DecodeString("") + exceptionType + Obfuscator.DecodeString("") + b);
	    					aScore = Integer.MAX_VALUE;
	    					break;
	    				}
	    			}
	    		}
	    		if (verbose)
	    			e.printStackTrace();
	    	}

			if (verbose)
				System.out.println(Obfuscator.DecodeString("") + arena.stepsTaken());
	        
	        // winner determination
	        if (aScore > bScore) {
	            if (verbose) System.out.println(Obfuscator.DecodeString("") + a);
	            winner = first;
	        } else if (aScore < bScore) {
	        	if (verbose) System.out.println(Obfuscator.DecodeString("") + b);
	            winner = second;
	        } else {
	        	if (verbose) System.out.println(Obfuscator.DecodeString(""));
	        }
		}
	}
	
	/**
	 * Main method for running the tournament.  Run this after compiling.
	 * 
	 * Usage: java CritterTournament [<classname>]
	 * 
	 * For full tournament, omit <classname>.
	 * To test a single critter class in tournament mode, specify the <classname>.
	 * 
	 * @param args Optional critter class name, followed by an optional verbose flag.
	 */
	public static void main(String[] args) throws IOException {
		
		String onlyCritter = null;
		
		if (args.length > 0) {
			// first argument names a single critter class
			onlyCritter = args[0];
		}
		if (args.length > 1) {
			// second argument toggles verbose mode
			verbose = args[1].equals(Obfuscator.DecodeString(""));
		}
			
		long startTime = System.currentTimeMillis();

		// Find all critter classes
        List classes = findCritters();

        // Output display stream.
        PrintStream myOut = System.out;
        
        myOut.println(Obfuscator.DecodeString(""));
        if (onlyCritter == null) {
        	myOut.println();
        	myOut.println(Obfuscator.DecodeString(""));
        	myOut.println(Obfuscator.DecodeString(""));
        	myOut.println();
        }
        myOut.println();
        myOut.println(Obfuscator.DecodeString(""));
        myOut.println();

        // Initialize score and failure count.
        Map scoreBoard = new TreeMap();
        Map failures = new TreeMap();
        for (Class c : (List<Class>) classes) {
        	scoreBoard.put(c.getName(), 0);
        	failures.put(c.getName(), 0);
        }
        
        // Ask before overwriting an existing results file.
        File f = new File(Obfuscator.DecodeString(""));
        if (f.exists()) {
        	myOut.print(Obfuscator.DecodeString(""));
        	int answer = System.in.read();
        	if (answer != 'y')
        		return;
        	myOut.println();
        }
        PrintStream p = new PrintStream(f);
        
        System.setSecurityManager(new TrappingSecurityManager());

        if (verbose)
	        myOut.println(classes + Obfuscator.DecodeString(""));
        
        if (onlyCritter != null) {
	        try {
	        	Class c = Class.forName(onlyCritter);
	        	scoreBoard.putIfAbsent(c.getName(), 0);
	        	failures.putIfAbsent(c.getName(), 0);
		        myOut.print(c.getName() + Obfuscator.DecodeString(""));
		        long startSubTime = System.currentTimeMillis();

				for (int run = 1; run <= rounds && classes.size() > (classes.contains(c) ? 1 : 0); run++) {
					int rand = (int)(Math.random() * classes.size());
					Class r = (Class)classes.get(rand);
					if (r != c) {
						for (int i = 1; i <= matchesPerPair; i++) {
							runMatch(c, r, scoreBoard, failures);
						}
					} else
						run--; // drew itself, so this round is repeated
				
				}
				long endSubTime = System.currentTimeMillis();
		        long subTime = endSubTime - startSubTime;
		        myOut.println(scoreBoard.get(c.getName()) + Obfuscator.DecodeString("") + subTime/1000 + Obfuscator.DecodeString(""));
	        }
	        catch (ClassNotFoundException e) {
	        	myOut.println(Obfuscator.DecodeString("") + onlyCritter);
	        	
	        	System.exit(0);
	        }
        } else {
			for (int classCount = 0; classCount < classes.size(); classCount++) {
				Class c = (Class)classes.get(classCount);

				myOut.print(c.getName() + Obfuscator.DecodeString(""));
	
				long startSubTime = System.currentTimeMillis();
	
				for (int run = 1; run <= rounds && classes.size() > (classes.contains(c) ? 1 : 0); run++) {
					int rand = (int)(Math.random() * classes.size());
					Class r = (Class)classes.get(rand);
					if (r != c) {
						for (int i = 1; i <= matchesPerPair; i++) {
							runMatch(c, r, scoreBoard, failures);
						}
					} else
						run--; // drew itself, so this round is repeated
				
				}
				long endSubTime = System.currentTimeMillis();
		        long subTime = endSubTime - startSubTime;
	        
				myOut.println(scoreBoard.get(c.getName()) + Obfuscator.DecodeString("") + subTime/1000 + Obfuscator.DecodeString(""));
			}
       }
        
        if (verbose)
        	myOut.println();
		
		/* Rank the scores by points, in descending order, and write them to the results file. */
		if (verbose)
			myOut.println(Obfuscator.DecodeString(""));
		
        List scoreList = new ArrayList(scoreBoard.entrySet());
        Collections.sort(scoreList, Collections.reverseOrder(new ScoreComparator()));
        
        int line = 1;
        
        for (Iterator it = scoreList.iterator(); it.hasNext(); line++) {
        	Map.Entry element = (Map.Entry)it.next();
        	String result = String.format(Obfuscator.DecodeString(""),
        			line, element.getKey(), element.getValue());
        	if (verbose)
        		myOut.println(result);
        	p.println(result);
        }
        p.close();
        
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        myOut.println();
        long time = totalTime/1000;
        long secs = time % 60;
        long minutes = totalTime/1000/60;
        myOut.printf(Obfuscator.DecodeString("") + minutes + Obfuscator.DecodeString("") + secs + Obfuscator.DecodeString(""));
        
        /* Pause briefly before exiting. */
        try {
			Thread.sleep(matchTimeoutMillis);
		} catch (InterruptedException e) {}
        
        System.exit(0);
    }

	/**
	 * Returns a list of the Critter implementations found whose class names
	 * start with the expected prefix.
	 *
	 * @return A list of Class objects.
	 */
	public static List findCritters() {
		List classes = ClassFileUtils.findImplementations(Critter.class, Obfuscator.DecodeString(""));
		
        // Drop the classes whose names don't start with the expected prefix.
		Iterator i = classes.iterator();
		while(i.hasNext())
			if(!(((Class)i.next()).getName().startsWith(Obfuscator.DecodeString(""))))
				i.remove();
		return classes;
	}
	
	/**
	 * Rounds a double. 
	 * @param d The double to be rounded off.
	 * @return The double rounded to two decimal points.
	 */
	public static double roundTwoDecimals(double d) {
    	return Math.round(d * 100.0) / 100.0;
	}
	
	/**
	 * Runs a match between two critters in a separate thread and records the
	 * winner in the score board.  A critter that has reached the failure limit
	 * forfeits the match.
	 *
	 * @param first The first critter.
	 * @param second The second critter.
	 * @param scoreBoard The map to place the score in.
	 * @param failures The cumulative failure count for each critter.
	 * 
	 * @return A reference to the Class object of the winner, or null if there is none.
	 */
	public static Class runMatch(Class first, Class second, Map scoreBoard, Map failures) {
		
		Class winner = null;
		String firstName = first.getName();
		String secondName = second.getName();

		/* Skip a failed critter: its opponent wins the match. */
		if (((Integer)failures.get(firstName)).intValue() >= failureLimit) {
			scoreBoard.put(secondName, 1 + ((Integer)scoreBoard.get(secondName)).intValue());
			return second;
		} else if (((Integer)failures.get(secondName)).intValue() >= failureLimit) {
			scoreBoard.put(firstName, 1 + ((Integer)scoreBoard.get(firstName)).intValue());
			return first;
		}
		
		/* Run the battle to the death. */
		PrintStream oldOut = System.out;
		PrintStream oldErr = System.err;
		MatchRunner runner = new MatchRunner(first, second);
		Thread t = new Thread(runner);
		t.start();
		try {
			t.join(matchTimeoutMillis);
			
			/* In case the thread's output was redirected while we were running... */
			System.setOut(oldOut);
			System.setErr(oldErr);
			System.out.flush();

			/* If, after waiting for the join() to time out, the thread is still running,
			 * lower its priority and count a failure for both critters. */
			if (t.isAlive()) {
				t.setPriority(Thread.MIN_PRIORITY);
				failures.put(firstName, ((Integer)failures.get(firstName)).intValue() + 1);
				failures.put(secondName, ((Integer)failures.get(secondName)).intValue() + 1);
			}
		} catch (InterruptedException ex) {}
		winner = runner.getWinner();
		if (winner != null) {
			String name = winner.getName();
			scoreBoard.put(name, 1 + ((Integer)scoreBoard.get(name)).intValue());
		}
		return winner;
	}
	
	/**
	 * Returns true if the tournament is in verbose mode.
	 * @return True or false.
	 */
	public static boolean isVerbose() {
		return verbose;
	}
	
	private static class ScoreComparator implements Comparator<Map.Entry> {
		public int compare(Map.Entry first, Map.Entry second) {
			return ((Integer)first.getValue()).intValue() -
				((Integer)second.getValue()).intValue();
		}
	}
}
