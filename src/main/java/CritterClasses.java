/**
 * The class names of the project's concrete critters, the world that
 * RunProgram shows.
 */
public class CritterClasses {

	public static String[] names = { "Animal", "Ant", "Bird", "CycleCritter", "Forager", "GrayCritter", "Hippo",
			"PatrolCritter", "RandomCritter", "Vulture", "WanderingCritter" };
}
