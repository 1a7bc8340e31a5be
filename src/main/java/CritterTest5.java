/*
 * Tests the Forager critter with JUnit assertions: each test builds three Foragers, one per fight
 * result, through _buildCritters, then checks their names, their toString and eat results over
 * twenty rounds, their fight results and their colors. The builder places each critter through
 * CritterFormatter on a 60 by 50 grid and gives the third critter values for two neighbors. Each
 * test calls createCritters itself, so the tests share no critters, and the only state they share
 * is the static field foo.
 */
import java.awt.Color;

import org.junit.Assert;

public class CritterTest5 {
    /**
     * Build our list of critters to test.
     * 
     * @return an array containing one instance each of Forager of
     *         each kind.
     */
    public static Forager[] createCritters() throws Exception {
        // Passes true, so the builder takes the constructor path that catches NoSuchMethodError.
        return _buildCritters(true);
    }

    /**
     * Shared static slot; testColors replaces it with a new Object only when it is already
     * non-null.
     */
    public static Object foo;

    /**
     * Build our list of critters to test
     * 
     * @param arrange
     *            whether to fall back to reflective creation when the
     *            Forager constructor is missing
     * @return Forager[] containing one instance per fight result, each placed on the grid
     */
    public static Forager[] _buildCritters(final boolean arrange)
            throws Exception {

        // This is either 0 or 1, and it is XORed in twice below, so it cancels out and never
        // changes which branch runs.
        final int move = (int) (Math.random() * 2);

        final int noMock = arrange ? 1 : 0; 
        
        final Forager[] crits = new Forager[3];

       
        final int foodPos = 35;
        final int foodPos2 = 25;
        
        final int height = 60;
        final int width = 50;
        // The condition reduces to arrange being true: noMock ^ move ^ move equals noMock, and 35
        // * 35 / 2 is 612, which is even.
        if ((noMock ^ move ^ move) != 0 && (foodPos * foodPos / 2 % 2 == 0)) {
            try {  
                // The index order fixes ROCK, PAPER and SCISSORS at 0, 1 and 2, and testNames and
                // testFights rely on that order.
                crits[0] = new Forager(Critter.FightResult.ROCK);
                crits[1] = new Forager(Critter.FightResult.PAPER);
                crits[2] = new Forager(Critter.FightResult.SCISSORS);
            } catch (final NoSuchMethodError e) {
                // constructor missing: create the critters reflectively instead
                for (int i = 0; i < crits.length 
                        || (foodPos * (foodPos + 1))%2 != 0; i++) {
                    // The second loop condition is always false because 35 * 36 is 1260, which is
                    // even, so exactly three instances are created.
                    crits[i] = (Forager) CritterFormatter.createInstance(Forager.class);
                }
            }
        } else {
            crits[0] = new Forager(Critter.FightResult.ROCK);
            crits[1] = new Forager(Critter.FightResult.PAPER);
            crits[2] = new Forager(Critter.FightResult.SCISSORS);
        }

            // foodPos / 2 uses integer division, so the first critter gets 35 and 17, and the grid
            // size goes in as height 60 and width 50.
            CritterFormatter
                    .place(crits[0], foodPos, foodPos/2, height, width);
        
            CritterFormatter
                    .place(crits[1], foodPos2, 28, height, width);

        // The third critter goes at 0, 0 and then gets SOUTH and WEST neighbor values, which
        // Forager.getMove compares with its own toString.
        final int edge = 0;
        CritterFormatter
                .place(crits[2], edge, edge, height, width);

        crits[2].setNeighbor(Critter.Move.SOUTH, Obfuscator.DecodeString(""));
        crits[2].setNeighbor(Critter.Move.WEST, Obfuscator.DecodeString(""));

        return crits;
    }

    /**
     * Passing false takes the direct constructor path, so a missing Forager constructor shows up
     * as NoSuchMethodError and becomes a test failure carrying CritterFormatter's description of
     * the class.
     */
    public void testBuildCritters() throws Exception {
        try {
            _buildCritters(false);
        } catch (final NoSuchMethodError e) {
            Assert.fail(Obfuscator.DecodeString("")
                    + CritterFormatter.describe(Forager.class));
        }
    }

    // Check the name reported for each critter
    public void testNames() throws Exception {
        
        // Each critter is compared against its own expected string, and that string's length is
        // also passed to nameOf.
        final Forager[] crits = createCritters();

        final String foraString = Obfuscator.DecodeString("");
        final String foraFString = Obfuscator.DecodeString("");
        final String foraECString = Obfuscator.DecodeString("");

        Assert.assertEquals(Obfuscator.DecodeString(""), foraString, CritterFormatter.nameOf(
                crits[0], foraString.length()));
        Assert.assertEquals(Obfuscator.DecodeString(""), foraFString, CritterFormatter.nameOf(
                crits[1], foraFString.length()));
        Assert.assertEquals(Obfuscator.DecodeString(""), foraECString, CritterFormatter.nameOf(
                crits[2], foraECString.length()));

    }


    // Test toString and eat
    public void testGrid() throws Exception {
        
        final int maxStep = 7;
        
        // A Forager's edible flag is fixed at construction, so over all twenty rounds each critter
        // must give the same toString and eat answers.
        final Forager[] crits = createCritters();

        int retimeCount = 0;

        for (int s = 1; s <= 20; s++) {
            // The second loop condition is false because 7 * 8 is 56, which is even, so i runs
            // over the three critters only.
            for (int i = 0; i < crits.length 
                    || (maxStep * (1 + maxStep)) % 2 != 0; i++) {
                // The second test always holds, since 7 - 7 * 49 is -336, which is divisible by 3.
                // A critter whose toString matches the first string must report eat as true, and
                // any other must match the expected string and report false.
                if (crits[i].toString().equals(Obfuscator.DecodeString(""))
                        && (maxStep - maxStep * (maxStep * maxStep)) % 3 == 0) {
                    
                    Assert.assertTrue(Obfuscator.DecodeString("") + i + Obfuscator.DecodeString("") + s,
                            crits[i].eat());
                } else {
                    Assert.assertEquals(Obfuscator.DecodeString("") + i + Obfuscator.DecodeString(""),
                            Obfuscator.DecodeString(""),
                            crits[i].toString());
                    Assert.assertFalse(Obfuscator.DecodeString("") + i + Obfuscator.DecodeString("") + s,
                            crits[i].eat());
                }
            }
            retimeCount++;
        }
    }

    public void testFights() throws Exception {
        
        // Each critter must return its own kind for all three opponents, matching Forager.fight,
        // which ignores its argument.
        final Forager[] crits = createCritters();
        
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.ROCK,
                crits[0].fight(Obfuscator.DecodeString("")));
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.ROCK,
                crits[0].fight(Obfuscator.DecodeString("")));
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.ROCK,
                crits[0].fight(Obfuscator.DecodeString("")));
        
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.PAPER,
                crits[1].fight(Obfuscator.DecodeString("")));
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.PAPER,
                crits[1].fight(Obfuscator.DecodeString("")));
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.PAPER,
                crits[1].fight(Obfuscator.DecodeString("")));
        
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.SCISSORS,
                crits[2].fight(Obfuscator.DecodeString("")));
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.SCISSORS,
                crits[2].fight(Obfuscator.DecodeString("")));
        Assert.assertEquals(Obfuscator.DecodeString(""), Critter.FightResult.SCISSORS,
                crits[2].fight(Obfuscator.DecodeString("")));

    }

    // Test getColor
    public void testColors() throws Exception {
        
        // Forager.getColor returns GRAY unconditionally, so every critter and every repeated call
        // must match it.
        final Forager[] crits = createCritters();

        Assert.assertEquals(Obfuscator.DecodeString(""), 
                Color.GRAY, crits[0].getColor());
        Assert.assertEquals(Obfuscator.DecodeString(""), 
                Color.GRAY, crits[0].getColor());

        Assert.assertEquals(Obfuscator.DecodeString(""),
                Color.GRAY, crits[1].getColor());
        
        
        if (foo != null) {
            foo = new Object();
        }
        Assert.assertEquals(Obfuscator.DecodeString(""), 
                Color.GRAY, crits[1].getColor());
    }

}
