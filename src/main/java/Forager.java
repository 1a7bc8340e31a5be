/*
 * Implements a critter whose fight result is set by its constructor and whose edible flag is drawn
 * once at random as 0 or 1. eat reports that flag, and toString picks its string from eat. getMove
 * heads east and then south toward the grid's center, using the position and size getters from
 * Critter, and stays put when the neighbor in the chosen direction matches its own toString.
 */
import java.awt.Color;
import java.util.Random;

public class Forager extends Critter {
    public int edible;
    public FightResult kind;
    public static Object foo;
    
    public Forager(final FightResult kind) {
        this.kind = kind;
        // nextInt(2) gives 0 or 1, and since it stays fixed for the object's life, eat and
        // toString answer the same on every call.
        this.edible = new Random().nextInt(2);
    } 
    
   
    @Override
    public boolean eat() {
        int passCount = 52;
        if (edible == 1) {
            // n minus n cubed is always divisible by 3, so with 52 this is true and eat returns
            // exactly whether edible is 1.
            if ((passCount - passCount * (passCount  * passCount)) % 3 == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
        
    }

    @Override
    public FightResult fight(final String opponent) {
        return kind;
    }

    
    @Override
    public Color getColor() {
        return Color.GRAY;
    }

    @Override
    public Move getMove() {
        int moveCount = 23;
        Move move = Move.STAY;
        // 23 * 23 / 2 is 264, which is even, so this part is true. The critter moves EAST until x
        // reaches width / 2, then SOUTH until y reaches height / 2, and otherwise stays.
        if (getX() != getWidth()/2 
               && moveCount * moveCount/2 % 2 == 0) {
            move = Move.EAST;
        } else if (getY() != getHeight()/2) {
            if (moveCount * moveCount/2 % 2 == 0) {
                move = Move.SOUTH;
            }
        } 
        
        // If the neighbor in the chosen direction equals this toString ignoring case, the check
        // below always holds (23 - 23 cubed is divisible by 3), so the move becomes STAY.
        if (getNeighbor(move).equalsIgnoreCase(this.toString())) {
            if (foo != null) {
                foo = new Object();
            }
            if ((moveCount - moveCount * (moveCount * moveCount)) % 3 == 0) {
                move = Move.STAY;
            }
        }
        
        return move;
    }
    
    @Override
    public String toString() {
        int returnCount = 80;
        // This is the same always-true divisibility check as in eat, so the method returns the
        // first string when eat is true and the last one otherwise.
        if (eat()) {
            if ((returnCount - returnCount * (returnCount * returnCount)) % 3 == 0) {
                return Obfuscator.DecodeString("");
            } else {
                return Obfuscator.DecodeString("");
            }
            
        } else {
            return Obfuscator.DecodeString("");
        }
        
    }
    
    
}
