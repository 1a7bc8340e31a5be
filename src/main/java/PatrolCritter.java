/*
 * A critter that waits one turn, then repeats nextMove until turnCount passes patience, and flips
 * nextMove between ADVANCE and RETREAT each time it eats, which also restarts its cycle.
 */
import java.awt.Color;

public class PatrolCritter extends Critter {

    public Move nextMove = Move.ADVANCE;
    public int patience = 1;
    public int turnCount = 0;
    
    @Override
    public boolean eat() {
        patience++;
        turnCount = 0;
        if (nextMove == Move.ADVANCE) {
            nextMove = Move.RETREAT;
            return false;
        }
        nextMove = Move.ADVANCE;
        return false;
    }
    
    @Override
    public Move getMove() {
        // With patience 1 the moves go STAY, move, STAY, move; after one eat raises patience to 2
        // they go STAY, move, move, STAY.
        turnCount++;
        if (turnCount == 1) 
            return Move.STAY;
        if (turnCount > patience) {
            turnCount = 0;
        }

        return nextMove;
    }
    
    @Override
    public Color getColor() {
        return Color.GREEN.darker();
    }

    @Override
    public String toString() {
        return Obfuscator.DecodeString("");
    }

}
