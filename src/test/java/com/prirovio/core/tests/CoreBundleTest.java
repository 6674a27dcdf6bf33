/*
 * Starts Equinox in-process, installs the test classes as a bundle beside the core bundle, and
 * drives core classes by reflection because they load through that bundle's class loader. The host
 * starts once per class, and every test shares the core bundle, one processors object and the
 * temporary folder, so each test uses distinct file names.
 */
package com.prirovio.core.tests;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

/**
 * Runs com.prirovio.core in Equinox beside the test bundle in target/test-classes
 */
public class CoreBundleTest {
	@TempDir
	static Path dir;
	static Bundle core;
	static Object processors;

	@BeforeAll
	static void startHost() throws Exception {
		// These must be set before startup. Bundles come from target/plugins and the cascaded
		// shared configuration, while the configuration and instance areas sit in the temporary
		// folder, so the platform log lands under dir/workspace/.metadata.
		EclipseStarter.setInitialProperties(Map.of("osgi.sharedConfiguration.area", new File("configuration").getAbsolutePath(),
				"osgi.configuration.cascaded", "true", "osgi.syspath", new File("target/plugins").getAbsolutePath(),
				"osgi.configuration.area", dir + "/configuration", "osgi.instance.area", dir + "/workspace"));
		var context = EclipseStarter.startup(new String[0], null);
		// The reference: URL installs the folder in place rather than copying it, so TestProcessor
		// can be loaded inside the framework.
		context.installBundle("reference:file:" + new File("target/test-classes").getAbsolutePath()).start();
		for (Bundle bundle : context.getBundles())
			if ("com.prirovio.core".equals(bundle.getSymbolicName()))
				core = bundle;
		// If no bundle matched, core is still null and this throws; the cast to Object passes one
		// null argument rather than a null varargs array.
		processors = core.loadClass("com.prirovio.core.project.ProjectFileProcessors").getConstructors()[0].newInstance((Object) null);
	}

	@AfterAll
	static void stopHost() throws Exception {
		EclipseStarter.shutdown();
	}

	static Object call(Object target, String name, Object... args) throws Exception {
		for (Method method : target.getClass().getMethods())
			if (method.getName().equals(name) && method.getParameterCount() == args.length)
				try {
					return method.invoke(target, args);
				} catch (InvocationTargetException e) {
					// Unwraps the reflection wrapper so assertThrows and the message checks see
					// the method's own exception, such as IOException.
					throw (Exception) e.getCause();
				}
		throw new NoSuchMethodException(name);
	}

	@Test
	void laterProcessorOfAnyCaseProcessesFile() throws Exception {
		File file = Files.createFile(dir.resolve("A.TXT")).toFile();
		// TestProcessor's processFile appends its extension, so A.TXT becomes A.TXT.TXT.
		assertEquals("A.TXT.TXT", ((File) call(processors, "processor", file)).getName());
		assertEquals(Bundle.ACTIVE, core.getState());
	}

	@Test
	void processorKeepsFileItCannotProcessAndThrowsFailure() throws Exception {
		File missing = dir.resolve("none.txt").toFile(), folder = dir.resolve("d.txt").toFile(), failing = dir.resolve("b.err").toFile();
		folder.mkdir();
		failing.createNewFile();
		// A plain file, a missing file, a folder and a file whose processor returns null all come
		// back as the very same File object.
		for (File file : List.of(Files.createFile(dir.resolve("b.md")).toFile(), missing, folder, Files.createFile(dir.resolve("b.nul")).toFile()))
			assertSame(file, call(processors, "processor", file));
		assertEquals("cannot process b.err", assertThrows(IOException.class, () -> call(processors, "processor", failing)).getMessage());
	}

	@Test
	void processor2DirCopiesOutputUnderRelativeFolder() throws Exception {
		File srcDir = dir.resolve("src").toFile(), destDir = dir.resolve("dest").toFile(), file = new File(srcDir, "x/y.txt");
		file.getParentFile().mkdirs();
		file.createNewFile();
		assertEquals(true, call(processors, "processor2Dir", srcDir, destDir, file));
		assertTrue(new File(destDir, "x/y.txt.TXT").isFile());
		assertEquals(false, call(processors, "processor2Dir", srcDir, destDir, Files.createFile(dir.resolve("src/x/y.nul")).toFile()));
		// Passing the regular file as the destination folder makes the copy fail.
		assertThrows(IOException.class, () -> call(processors, "processor2Dir", srcDir, file, file));
	}

	@Test
	void processoredNameFallsBackToPathAndLogsFailure() throws Exception {
		assertEquals("a/b.txt.TXT", call(processors, "getProcessoredName", "a/b.txt"));
		for (String path : List.of("a/b.md", "a/b.nul", "a/b.err"))
			assertEquals(path, call(processors, "getProcessoredName", path));
		String log = Files.readString(dir.resolve("workspace/.metadata/.log"));
		// Severity 4 is IStatus.ERROR: the err processor's failure is logged, not thrown.
		assertTrue(log.contains("!ENTRY com.prirovio.core 4") && log.contains("cannot name a/b.err"), log);
	}

	@Test
	void createAppStorageIsNamedFromMessagesAndEmpty() throws Exception {
		Object storage = core.loadClass("com.prirovio.core.wizard.CreateAppStorage").getConstructor().newInstance();
		assertEquals("Create App Wizard", call(storage, "getName"));
		assertEquals(0, ((InputStream) call(storage, "getContents")).readAllBytes().length);
	}
}
