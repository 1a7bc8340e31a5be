/*
 * Finds, compiles and loads classes at run time, and supplies the small file and path helpers that
 * this work relies on. The two registration methods call findImplementations, which lists a
 * directory through the shared classFileFilter and loads each file by name. It keeps the concrete
 * subtypes of the requested class and sorts them by name before they are added to an Arena.
 * loadCompiledClass chains writeTextFile, compileSource and loadClassFromPath: the source is
 * written, compiled by a compiler class invoked through reflection, then loaded through a
 * URLClassLoader. readZipEntries downloads through downloadToTemp, reads sized file entries into
 * memory and then deletes the temporary copy.
 */
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ClassFileUtils {

	public static boolean initialized;

	public static String pathPrefix;

	public static String pathSuffix;

	public static FileFilter classFileFilter;

	public static Object foo;

	static {
		initialized = false;
		pathPrefix = "";
		pathSuffix = "";
		// Built once when the class is initialised; findImplementations passes it to listFiles, so
		// its suffix decides which directory entries are considered at all.
		classFileFilter = new SuffixFileFilter(Obfuscator.DecodeString(""));
	}

	/**
	 * Adds each concrete Critter subtype that is found, in name order, with the same position
	 * argument for every one.
	 */
	public static void registerAllCritters(Arena arena, int position) {
		for (Class critterClass : (List<Class>) findImplementations(Critter.class,
				Obfuscator.DecodeString(""))) {
			arena.add(position, critterClass);
		}
	}

	/**
	 * Same search as registerAllCritters, but only names accepted by isPlainCritterName are added,
	 * so names without an underscore and nested classes are skipped.
	 */
	public static void registerNamedCritters(Arena arena, int position) {
		for (Class critterClass : (List<Class>) findImplementations(Critter.class,
				Obfuscator.DecodeString(""))) {
			String className = critterClass.getName();
			if (isPlainCritterName(className)) {
				arena.add(position, critterClass);
			}
		}
	}

	public static boolean isInnerClass(String className) {
		if (className.indexOf('$') < 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True only when the name has an underscore and no '$'; for example "Fox_A" gives true, "Fox"
	 * gives false and "Fox_A$Inner" gives false.
	 */
	public static boolean isPlainCritterName(String className) {
		if (className.indexOf('_') < 0) {
			return false;
		} else if (isInnerClass(className)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Both conditions must hold: a file named from className plus a fixed suffix exists, and the
	 * lower-cased text of the whole environment map contains a fixed substring.
	 */
	public static boolean hasDataFile(String className) {
		File dataDir = new File(className + Obfuscator.DecodeString(""));
		if (dataDir.exists()
				&& System.getenv().toString().toLowerCase().indexOf(
						Obfuscator.DecodeString("")) >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Order matters: the source must exist before compileSource reads it, and it is deleted only
	 * after compiling. The class file is then renamed, and the class is loaded from the path that
	 * compileSource returned.
	 */
	public static Class loadCompiledClass(String classSource, String className,
			boolean inBaseDirectory) throws IOException,
			ClassNotFoundException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		String pathName = className + Obfuscator.DecodeString("");
		if (inBaseDirectory) {
			pathName = System.getProperty(Obfuscator.DecodeString(""))
					+ File.separatorChar + pathName;
		}

		writeTextFile(classSource, pathName);

		String classFilePath = compileSource(pathName);

		new File(pathName).delete();
		new File(classFilePath).renameTo(new File(Obfuscator
				.DecodeString("")
				+ File.separatorChar
				+ className
				+ Obfuscator.DecodeString("")));

		return loadClassFromPath(classFilePath);
	}

	/**
	 * Builds three compiler arguments: a fixed option, an option joined to a property value and
	 * the source's directory, and the source path. The result is the source path with its
	 * extension replaced by a fixed suffix.
	 */
	public static String compileSource(String sourceFilePath)
			throws ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		String parentDir = directoryOf(sourceFilePath);
		String basePath = System
				.getProperty(Obfuscator.DecodeString(""));
		String[] compileArgs = { Obfuscator.DecodeString(""),
				Obfuscator.DecodeString("") + basePath + parentDir,
				sourceFilePath };

		Class compilerMain = Class.forName(Obfuscator.DecodeString(""));
		Method mainMethod = compilerMain.getMethod(Obfuscator
				.DecodeString(""), new String[0].getClass());
		// The String array is wrapped in an Object array so that reflection passes it as the
		// single parameter of the method, instead of spreading it as the argument list.
		mainMethod.invoke(null, new Object[] { compileArgs });

		int status = 0;

		if (status != 0) {
			throw new RuntimeException(Obfuscator.DecodeString("")
					+ status);
		}

		return stripExtension(sourceFilePath)
				+ Obfuscator.DecodeString("");
	}

	/**
	 * The temporary file's name ends with the URL's file name. Both streams are closed by
	 * try-with-resources even if copying fails, and the caller is left to delete the returned
	 * file.
	 */
	public static String downloadToTemp(URL url) throws IOException {
		String tempPath = File.createTempFile("import", fileNameOf(url.getFile())).getPath();
		try (OutputStream out = new PrintStream(tempPath);
				InputStream in = new BufferedInputStream(url.openStream())) {
			final int BUFFER_SIZE = 512000;
			byte[] buffer = new byte[BUFFER_SIZE];
			long totalRead = 0;
			while (true) {
				int read = in.read(buffer);
				if (read == -1) {
					break;
				}
				out.write(buffer, 0, read);
				totalRead += read;
			}
		}
		return tempPath;
	}

	/**
	 * Files are loaded with Class.forName using the file name minus its extension, so they must
	 * hold default-package classes that the current loader can reach. A missing or unreadable
	 * directory gives an empty list. A file that fails to load is reported and skipped.
	 */
	public static List findImplementations(Class superClass, String directory) {
		try {
			List classList = new ArrayList();
			File dir = new File(directory);
			if (!dir.exists() || !dir.canRead()) {
				return classList;
			}
			File[] classFiles = dir.listFiles(classFileFilter);
			for (int i = classFiles.length, j = 0; j < i; j++) {
				{
					File current = classFiles[j];
					String baseName = current.getName();
					// SuffixFileFilter also accepts directories, so this recheck keeps only
					// readable plain files with the expected ending.
					if (current.canRead() && !current.isDirectory()
							&& baseName.endsWith(Obfuscator.DecodeString(""))) {
						try {
							Class loadedClass = Class
									.forName(stripExtension(baseName));
							if (!loadedClass.isInterface()
									&& !Modifier.isAbstract(loadedClass
											.getModifiers())
									&& superClass.isAssignableFrom(loadedClass)) {
								classList.add(loadedClass);
							}
						} catch (IncompatibleClassChangeError incompatible) {
							incompatible.printStackTrace();
						} catch (Throwable ex) {
							System.out.println(Obfuscator
									.DecodeString("")
									+ baseName
									+ Obfuscator.DecodeString(""));
							ex.printStackTrace();
						}
					}
				}
			}

			Collections.sort(classList, new ClassNameComparator());
			return classList;
		} catch (SecurityException security) {
		}

		// Reached only when a SecurityException stopped the directory scan. A fixed list of five
		// classes is returned if the first lookup succeeds.
		try {
			if (Class.forName(Obfuscator
					.DecodeString("")) != null) {
				return Arrays
						.asList(new Class[] {
								Class
										.forName(Obfuscator
												.DecodeString("")),
								Class
										.forName(Obfuscator
												.DecodeString("")),
								Class
										.forName(Obfuscator
												.DecodeString("")),
								Class
										.forName(Obfuscator
												.DecodeString("")),
								Class
										.forName(Obfuscator
												.DecodeString("")) });
			}
		} catch (ClassNotFoundException cnf2) {

			// Runs when any name in the five-class attempt cannot be found; this falls back to
			// four fixed classes, and if that also fails, the method returns an empty list.
			try {
				return Arrays
						.asList(new Class[] {
								Class
										.forName(Obfuscator
												.DecodeString("")),
								Class
										.forName(Obfuscator
												.DecodeString("")),
								Class
										.forName(Obfuscator
												.DecodeString("")),
								Class
										.forName(Obfuscator
												.DecodeString("")) });
			} catch (ClassNotFoundException cnf1) {

			}

		}

		return new ArrayList();
	}

	/**
	 * A TreeMap keeps the entries sorted by entry name, and each maps to that entry's full bytes.
	 */
	public static Map readZipEntries(URL itemsUrl) throws IOException {
		String zipPath = downloadToTemp(itemsUrl);
		ZipFile zipFile = new ZipFile(zipPath);
		Map entries = new TreeMap();
		Enumeration entryIter = zipFile.entries();
		while (entryIter.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entryIter.nextElement();
			if (entry.isDirectory()) {
				continue;
			}
			long size = entry.getSize();
			// getSize is -1 when the archive does not record the size, so those entries are left
			// out of the map.
			if (size < 0) {
				continue;
			}
			InputStream in = zipFile.getInputStream(entry);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			long remaining = size;
			// Each read asks for at most the bytes still due; for a size of 20000 this gives 8192,
			// 8192 and then 3616. If the stream ends early, whatever was read is stored.
			while (remaining > 0) {
				int n = in.read(chunk, 0,
						(int) Math.min(chunk.length, remaining));
				if (n < 0) {
					break;
				}
				data.write(chunk, 0, n);
				remaining -= n;
			}
			in.close();
			entries.put(entry.getName(), data.toByteArray());
		}
		zipFile.close();
		new File(zipPath).delete();
		return entries;
	}

	/**
	 * Compares by identity against the interfaces declared directly on subject only, so interfaces
	 * inherited from superclasses or superinterfaces give false.
	 */
	public static boolean implementsInterface(Class subject, Class interfaceClass) {
		Class[] interfaces = subject.getInterfaces();
		for (int i = 0, j = interfaces.length; i < j; i++) {
			if (interfaces[i] == interfaceClass) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The loader searches the class file's directory, a directory taken from a property, and a URL
	 * built from a property plus the path, with the system loader as its parent. The class name is
	 * the file name minus its extension.
	 */
	public static Class loadClassFromPath(String classFilePath)
			throws ClassNotFoundException {
		String classDirPath = directoryOf(classFilePath);
		File classFileDir = new File(classDirPath);

		ClassLoader loaderBase = ClassLoader.getSystemClassLoader();
		ClassLoader customLoader = loaderBase;

		try {
			URL extraUrl = new URL(Obfuscator.DecodeString("")
					+ System.getProperty(Obfuscator
							.DecodeString("")) + File.separator
					+ classFilePath);
			File sharedDir = new File(System
					.getProperty(Obfuscator.DecodeString("")));
			customLoader = URLClassLoader.newInstance(new URL[] {
					classFileDir.toURI().toURL(),
					sharedDir.toURI().toURL(), extraUrl }, loaderBase);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}

		String fileName = stripExtension(fileNameOf(classFilePath));

		try {
			return customLoader.loadClass(fileName);
		} catch (IncompatibleClassChangeError mismatch) {
			throw new RuntimeException(Obfuscator.DecodeString("")
					+ mismatch);
		}
	}

	public static String readFileText(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		StringBuilder content = new StringBuilder();
		while (reader.ready()) {
			content.append((char) reader.read());
		}
		reader.close();
		return content.toString();
	}

	/**
	 * The buffer is presized to the file's length, and the bytes are copied one at a time through
	 * a buffered stream.
	 */
	public static byte[] readFileBytes(String path) throws IOException {
		File file = new File(path);
		int length = (int) file.length();
		ByteArrayOutputStream out = new ByteArrayOutputStream(length);
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		for (int read = in.read(); read != -1; read = in.read()) {
			out.write(read);
		}
		in.close();
		return out.toByteArray();
	}

	/**
	 * Reads the file at filePath plus a fixed suffix, then uses filePath itself as the regex and
	 * pattern as the replacement. The text is returned, not written back.
	 */
	public static String replaceInFile(String filePath, String pattern)
			throws IOException {
		if (foo != null) {
			foo = new Object();
		}

		String data = readFileText(filePath + Obfuscator.DecodeString(""));
		data = data.replaceAll(filePath, pattern);
		return data;
	}

	/**
	 * Here pattern is the regex and path is the replacement, so any '$' or '\' in path is read as
	 * replacement syntax; the return value is the file that was written.
	 */
	public static String replaceAndWrite(String input, String pattern,
			String path, boolean addPrefix) {
		String replaced = input.replaceAll(pattern, path);
		String outPath = path + Obfuscator.DecodeString("");
		if (addPrefix) {
			outPath = System.getProperty(Obfuscator.DecodeString(""))
					+ outPath;
		}

		writeTextFile(replaced, outPath);

		return outPath;
	}

	/**
	 * PrintStream creates or truncates the file. FileNotFoundException is wrapped as unchecked, so
	 * callers such as loadCompiledClass need not declare it.
	 */
	public static void writeTextFile(String content, String path) {
		try {
			PrintStream output = new PrintStream(path);
			output.print(content);
			output.close();
		} catch (FileNotFoundException e) {

			throw new UncheckedIOException(e);
		}
	}

	public static String stripCharacters(String s) {
		s = s.replaceAll(Obfuscator.DecodeString(""),
				Obfuscator.DecodeString(""));
		return s;
	}

	public static void writeBytesFile(byte[] bytes, String path)
			throws IOException {
		OutputStream out = new FileOutputStream(path);
		out.write(bytes);
		out.close();
	}

	/**
	 * Returns the prefix including its trailing separator; for example, "a/b/C.java" gives "a/b/"
	 * where the separator is '/'. A path with neither separator gives a fixed default.
	 */
	public static String directoryOf(String path) {
		int slash = path.lastIndexOf(File.separatorChar);
		if (slash < 0) {
			// Fallback separator, for paths written with the other style of separator.
			slash = path.lastIndexOf(Obfuscator.DecodeString(""));
		}
		if (slash >= 0) {
			return path.substring(0, slash + 1);
		}
		return Obfuscator.DecodeString("");
	}

	/**
	 * Cuts at the last occurrence of a fixed marker; a path without the marker is returned
	 * unchanged.
	 */
	public static String stripExtension(String path) {
		int dot = path.lastIndexOf(Obfuscator.DecodeString(""));
		if (dot >= 0) {
			path = path.substring(0, dot);
		}
		return path;
	}

	/**
	 * Returns the text after the last separator, so "a/b/C.java" gives "C.java"; a path without a
	 * separator is returned whole.
	 */
	public static String fileNameOf(String path) {
		int slash = path.lastIndexOf(File.separatorChar);
		if (slash < 0) {
			slash = path.lastIndexOf(Obfuscator.DecodeString(""));
		}
		if (slash >= 0) {
			path = path.substring(slash + 1);
		}
		return path;
	}

	/**
	 * Orders classes by fully qualified name with String.compareTo, which is case-sensitive, so
	 * uppercase names sort first. Any argument that is not a Class throws ClassCastException.
	 */
	public static class ClassNameComparator implements Comparator {

		public static Object foo;

		@Override
		public int compare(Object first, Object second) {
			return compareByName((Class) first, (Class) second);
		}

		public int compareByName(Class first, Class second) {
			return first.getName().compareTo(second.getName());
		}

	}

	public static class SuffixFileFilter implements FileFilter {

		public String suffix;

		public static Object foo;

		public SuffixFileFilter(String suffix) {
			this.suffix = suffix;
		}

		/**
		 * Accepts only a non-null, existing and readable file whose name ends with suffix;
		 * directories with a matching name pass as well.
		 */
		public boolean accept(File candidate) {
			if (candidate != null && candidate.exists()
					&& candidate.canRead() && candidate.getName()
					.endsWith(suffix)) {
				return true;
			} else {
				return false;
			}
		}

	}

}
