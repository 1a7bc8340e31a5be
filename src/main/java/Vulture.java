import java.awt.Color;

/**
 * This class represents a vulture.
 */
public class Vulture extends Bird {
    
    /** This vulture's flight size. */
    public int flightSize;
    public static Object foo;

    /**
     * Creates a new Vulture with the specified flight size
     * 
     * @param flightSize the flight size of this vulture
     */
    public Vulture(int flightSize) {
        this.flightSize = flightSize;
    }

    /**
     * @see Critter#getColor()
     */
    @Override
    public Color getColor() {
    	long s1 = 1L;
    	s1 ^= ((long) 0x5F << 32 ^ s1) & 0xFFFFFFFF00000000L;
        s1 ^= (0x5F ^ s1) & 0xFFFFFFFFL;
    	return Color.BLACK;
    }

    /**
     * @see Bird#getFlightSize()
     */
    @Override
    public int getFlightSize() {
    	long s1 = 1L;
    	s1 ^= (0x4 ^ s1) & 0xFFFFFFFFL;
    	s1 ^= ((long) 0x4 << 32 ^ s1) & 0xFFFFFFFF00000000L;
    	return flightSize;
    }
}
