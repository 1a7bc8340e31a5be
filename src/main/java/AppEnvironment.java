/**
 * The facade over java.lang.System under the name that ClassFileUtils and
 * TestRunnerApplet use.
 */
public class AppEnvironment extends SystemAccess {}
