/*
 * Checks Ant critters built in a fixed pattern: populate fills a four-slot array, and each test
 * then compares the ants' text, eating, fighting, colors and names against expected values through
 * CritterFormatter helpers. Every test builds its own array, so no state is shared between tests,
 * and populate has to run before any critter in the array is used.
 */
import java.awt.Color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CritterTest2 {

    // returns false when Ant lacks the boolean constructor and CritterFormatter had to build the critters
    public static boolean populate(Critter[] crits, Class cls) throws Exception {
        // A NoSuchMethodError is raised when the boolean Ant constructor cannot be linked at run
        // time; for any class other than Ant nothing is written and true is returned.
        try {
            if (cls == Ant.class) {
                // Slots 0 and 3 get true and slots 1 and 2 get false; testColors depends on this
                // split, expecting white for 0 and 3 and CritterFormatter.antColor for 1 and 2.
                crits[0] = new Ant(true);
                crits[1] = new Ant(false);
                crits[2] = new Ant(false);
                crits[3] = new Ant(true);
            }
        } catch (NoSuchMethodError e) {
            int count = 0;
            // The fallback fills every slot of the array, whatever its length, through
            // CritterFormatter.createInstance.
            while (count < crits.length) {
                crits[count] = CritterFormatter.createInstance(cls);
                count++;
            }
            return false;
        }
        return true;
    }

    public void testPopulate() throws Exception {
        Critter[] crits = new Critter[4];
        // Only this test turns the fallback into a failure with a description of Ant; the other
        // tests call populate and carry on either way.
        if (!populate(crits, Ant.class)) {
            fail(Obfuscator.DecodeString("") + CritterFormatter.describe(Ant.class));
        }
    }

    public void testBehavior() throws Exception {

        // test names, eating and fighting of the first ants
        Critter[] crits = new Critter[4];
        populate(crits, Ant.class);
        assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), crits[0].toString());
        assertEquals(Obfuscator.DecodeString(""), Obfuscator.DecodeString(""), crits[1].toString());
        // eat is called twice on each of the first two ants and must return true both times, not
        // just on the first meal.
        assertTrue(Obfuscator.DecodeString(""), crits[0].eat());
        assertTrue(Obfuscator.DecodeString(""), crits[0].eat());
        assertTrue(Obfuscator.DecodeString(""), crits[1].eat());
        assertTrue(Obfuscator.DecodeString(""), crits[1].eat());
        // Three fights in a row on crits[0] are checked, each result turned into text by
        // attackName before comparison.
        assertEquals(Obfuscator.DecodeString(""),
                Obfuscator.DecodeString(""), CritterFormatter.attackName(crits[0].fight(Obfuscator.DecodeString(""))));
        assertEquals(Obfuscator.DecodeString(""),
                Obfuscator.DecodeString(""), CritterFormatter.attackName(crits[0].fight(Obfuscator.DecodeString(""))));
        assertEquals(Obfuscator.DecodeString(""),
                Obfuscator.DecodeString(""), CritterFormatter.attackName(crits[0].fight(Obfuscator.DecodeString(""))));
    }

    public void testColors() throws Exception {

        // test colors
        Critter[] crits = new Critter[4];
        populate(crits, Ant.class);
        assertEquals(Obfuscator.DecodeString(""), CritterFormatter.colorName(Color.WHITE), CritterFormatter.colorName(crits[0].getColor()));
        assertEquals(Obfuscator.DecodeString(""), CritterFormatter.colorName(CritterFormatter.antColor), CritterFormatter.colorName(crits[1].getColor()));
        assertEquals(Obfuscator.DecodeString(""), CritterFormatter.colorName(CritterFormatter.antColor), CritterFormatter.colorName(crits[2].getColor()));
        assertEquals(Obfuscator.DecodeString(""), CritterFormatter.colorName(Color.WHITE), CritterFormatter.colorName(crits[3].getColor()));
    }

    public void testNames() throws Exception {

        // test ant names
        Critter[] crits = new Critter[4];
        populate(crits, Ant.class);
        String name = Obfuscator.DecodeString("");
        // nameOf is given the expected name's length, and crits[0] and crits[1], built with
        // different flags, must both yield that same name.
        assertEquals(Obfuscator.DecodeString(""),
                name, CritterFormatter.nameOf(crits[0], name.length()));
        assertEquals(Obfuscator.DecodeString(""),
                name, CritterFormatter.nameOf(crits[1], name.length()));
    }

}
