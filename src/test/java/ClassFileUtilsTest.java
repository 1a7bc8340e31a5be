/*
 * Tests ClassFileUtils reading bytes from a jar URL and from a file path, each time writing one
 * short byte array and reading it back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ClassFileUtilsTest {

	/**
	 * Holds values above 127, which need casts to fit in a byte, so the round trip covers negative
	 * byte values too.
	 */
	public static final byte[] CLASS_BYTES = { (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 0, 65 };

	@Test
	public void importReadsAJarInTheWorkingDirectoryAndKeepsIt() throws Exception {
		File jar = new File("ClassFileUtilsTest.jar");
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
			zip.putNextEntry(new ZipEntry("Zebra.class"));
			zip.write(CLASS_BYTES);
			zip.close();
			long length = jar.length();
			Map entries = ClassFileUtils.readZipEntries(jar.toURI().toURL());
			assertArrayEquals(CLASS_BYTES, (byte[]) entries.get("Zebra.class"));
			// An unchanged length afterwards shows that reading left the jar as it was written.
			assertEquals(length, jar.length());
		} finally {
			jar.delete();
		}
	}

	@Test
	public void readFileBytesKeepsBytesAbove127() throws Exception {
		File file = File.createTempFile("bytes", ".class");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(CLASS_BYTES);
		out.close();
		assertArrayEquals(CLASS_BYTES, ClassFileUtils.readFileBytes(file.getPath()));
	}
}
