/*
 * Checks the static file checks of ValidateFile on a real file in a temporary folder and on a
 * missing one, and checks that main logs each result through log4j. The paths carry spaces around
 * them, which the checks tolerate.
 */
package com.lanmelin.runtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidateFileTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder(new File("target"));

	@Test
	public void checksOfAnExistingFile() throws Exception {
		File file = folder.newFile("rates.xls");
		// Setting a known modification time gives getLastModified a fixed day to return as
		// yyyy-MM-dd.
		file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-04 12:00").getTime());
		String path = "  " + file.getPath() + " ";
		assertTrue(ValidateFile.existFile(path));
		assertTrue(ValidateFile.canReadFile(path));
		assertTrue(ValidateFile.canWriteFile(path));
		// A new file here is not executable, yet printValidateAll passes, so it does not require
		// execute permission.
		assertFalse(ValidateFile.canExecuteFile(path));
		assertTrue(ValidateFile.printValidateAll(path));
		assertEquals("2026-03-04", ValidateFile.getLastModified(path));
	}

	@Test
	public void checksOfAMissingFile() {
		String path = new File(folder.getRoot(), "missing.xls").getPath();
		assertFalse(ValidateFile.existFile(path));
		assertFalse(ValidateFile.canReadFile(path));
		assertFalse(ValidateFile.canWriteFile(path));
		assertFalse(ValidateFile.canExecuteFile(path));
		assertFalse(ValidateFile.printValidateAll(path));
		// A missing file gives the literal text "not founded" instead of a date.
		assertEquals("not founded", ValidateFile.getLastModified(path));
	}

	@Test
	public void commandLogsTheChecksAtDebug() throws Exception {
		final List<String> lines = new ArrayList<String>();
		// Collects the rendered messages of the ValidateFile logger; it is removed in finally so
		// that it does not capture other tests' logging.
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				lines.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger logger = Logger.getLogger(ValidateFile.class);
		logger.addAppender(appender);
		try {
			ValidateFile.main(new String[] { folder.newFile("page.html").getPath() + " " });
		} finally {
			logger.removeAppender(appender);
		}
		// main logs four lines, for exists, read, write and execute, in that order.
		assertEquals(Arrays.asList("file.exists() true does exists", "file.canRead() true does can read",
				"file.canWrite() true does can write", "file.canExecute() false does can not execute"), lines);
	}
}
