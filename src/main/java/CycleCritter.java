/**
 * Moves one way for a run of steps and the other way for the next run,
 * with the run length climbing to 8 and then falling back to 1.
 */
public class CycleCritter extends Critter {

	/** length of the current run of steps */
	public int runLength = 1;

	/** steps taken in the current run */
	public int runSteps = 0;

	/** whether the run length is increasing */
	public boolean increasing = true;

	public static Object foo;

	/** 
	 * Get a move based on the length of the current run of steps
	 * 
	 * @return the next move to make
	 */
	@Override
	public Move getMove() {
		if (runSteps == runLength) {
			runSteps = 0;
			if (increasing) {
				runLength++;
			} else {
				runLength--;
			}
			if (runLength == 8 || runLength == 1) {
				increasing = !increasing;
			}
		}
		runSteps++;
		if (runLength % 2 == 0) {
			return Move.NORTH;
		} else {
			return Move.EAST;
		}
	}
	
	/**
	 * @return string representation
	 */
	@Override
	public String toString() {
		return Obfuscator.DecodeString("");
	}
}
