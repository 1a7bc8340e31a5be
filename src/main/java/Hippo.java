import java.awt.Color;
import java.util.Random;

/**
 * This class represents a hungry Hippo. It gets its color and its fight
 * result from its energy and moves in a random direction that is picked again
 * every five turns.
 */
public class Hippo extends Critter {
    public Random random;
    public int move;
    public int energy;
    public int turnCount;
    public static Object foo;

    /**
     * Constructs a new Hippo with the specified amount of energy.
     * 
     * @param energy
     *            the energy that the Hippo starts with
     */
    public Hippo(int energy) {
        this.energy = energy;
        random = new Random();
        turnCount = 0;
    }

    /**
     * @see Critter#eat()
     */
    @Override
    public boolean eat() {
        // Both halves of s1 hold 76, so the check below always passes
        long s1 = 1L;
        s1 ^= (76 ^ s1) & 0xFFFFFFFFL;
        s1 ^= ((long) 76 << 32 ^ s1) & 0xFFFFFFFF00000000L;
        if (energy > 0) {
            int check = (int) (s1 >> 32);
            if (foo != null) {
                foo = new Object();
            }
            if ((check * (check + 1)) % 2 == 0) {
                energy--;
                return true;
            }
        }
        return false;
    }

    /**
     * @see Critter#fight(java.lang.String)
     */
    @Override
    public Critter.FightResult fight(String opponent) {
        // Both halves of s1 hold 49, so the check below always passes
        long s1 = 1L;
        s1 ^= ((long) 49 << 32 ^ s1) & 0xFFFFFFFF00000000L;
        s1 ^= (49 ^ s1) & 0xFFFFFFFFL;
        int check = (int) (s1 >> 32);
        if (energy > 0 && (((check * check) / 2) % 2) == 0) {
            return Critter.FightResult.SCRATCH;
        } else {
            return Critter.FightResult.POUNCE;
        }
    }

    /**
     * @see Critter#getColor()
     */
    @Override
    public Color getColor() {
        // Both halves of s1 hold 26, so the check below always passes
        long s1 = 1L;
        s1 ^= (26 ^ s1) & 0xFFFFFFFFL;
        s1 ^= ((long) 26 << 32 ^ s1) & 0xFFFFFFFF00000000L;
        int check = (int) (s1 >> 32);
        if (energy > 0 && (((check * check) / 2) % 2) == 0) {
            return Color.GRAY;
        } else {
            return Color.WHITE;
        }
    }

    /**
     * @see Critter#getMove()
     */
    @Override
    public Critter.Move getMove() {
        // Both halves of s1 hold 16, so the checks below always pass
        long s1 = 1L;
        s1 ^= ((long) 16 << 32 ^ s1) & 0xFFFFFFFF00000000L;
        s1 ^= (16 ^ s1) & 0xFFFFFFFFL;
        int low = (int) s1;
        int high = (int) (s1 >> 32);
        if (turnCount % 5 == 0 && (low - (low * low * low)) % 3 == 0) {
            move = random.nextInt(4);
        }
        turnCount++;

        if (move == 0 && (low - (low * low * low)) % 3 == 0) {
            return Critter.Move.NORTH;
        }
        if (move == 1 && (high - (high * high * high)) % 3 == 0) {
            return Critter.Move.SOUTH;
        }
        if (move == 2 && (low * (low + 1)) % 2 == 0) {
            return Critter.Move.EAST;
        }
        return Critter.Move.WEST;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return String.valueOf(energy);
    }
}
