/*
 * Exercises the static helpers of FileUtils on files in a TemporaryFolder under target/, which is
 * fresh for each test and deleted after it. It covers writing and reading text, line lists, suffix
 * searches, separator rewriting and the webapp path lookup. getWebappPath is checked through
 * TestWebapp's class loader, which answers folder resources with directory URLs.
 */
package com.lanmelin.runtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmelin.runtime.TestWebapp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FileUtilsTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder(new File("target"));

	/**
	 * Writes through FileUtils itself and returns the path as the String that the helpers take.
	 */
	private String write(String name, String content) throws Exception {
		String path = new File(folder.getRoot(), name).getPath();
		FileUtils.writeInFile(path, content);
		return path;
	}

	private static List<String> names(List<File> files) {
		List<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void createSitemapFileWritesTheDocument() throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element url = document.createElement("url");
		document.appendChild(document.createElement("urlset")).appendChild(url);
		url.appendChild(document.createElement("loc")).setTextContent("http://localhost/runtime/");
		// createSitemapFile gets a folder path ending in / and writes sitemap.xml there; the check
		// covers only the end of the file, so nothing written before urlset is tested.
		FileUtils.createSitemapFile(folder.getRoot().getPath() + "/", document);
		String sitemap = FileUtils.readFileAsString(new File(folder.getRoot(), "sitemap.xml").getPath());
		assertTrue(sitemap, sitemap.endsWith("<urlset><url><loc>http://localhost/runtime/</loc></url></urlset>"));
	}

	@Test
	public void readFileLineByLineSkipsBlankAndCommentLines() throws Exception {
		// Lines are trimmed, blank lines are dropped and lines whose trimmed text starts with #
		// are skipped; a missing file gives an empty list.
		String path = write("list.txt", "  first  \n\n# comment\n   # indented comment\nsecond\n");
		assertEquals(Arrays.asList("first", "second"), FileUtils.readFileLineByLine(path));
		assertEquals(Collections.emptyList(), FileUtils.readFileLineByLine(path + ".missing"));
	}

	@Test
	public void listFilesBySuffix() throws Exception {
		folder.newFolder("sub", "deeper");
		write("a.xsl", "");
		write("b.xml", "");
		write("sub/c.xsl", "");
		write("sub/deeper/d.xsl", "");
		// A recursive search finds a, c and d but not b.xml, while a non-recursive one keeps only
		// the top level. names() sorts the result, so the listing order does not matter.
		assertEquals(Arrays.asList("a.xsl", "c.xsl", "d.xsl"), names(FileUtils.listFiles(folder.getRoot(), ".xsl", true)));
		assertEquals(Arrays.asList("a.xsl"), names(FileUtils.listFiles(folder.getRoot(), ".xsl", false)));
		assertTrue(FileUtils.listFiles(new File(folder.getRoot(), "missing"), ".xsl", true).isEmpty());
	}

	@Test
	public void writeInFileReplacesTheContent() throws Exception {
		// The first content is longer than the second, so the check proves the file is truncated
		// rather than overwritten in place.
		String path = write("page.html", "a longer first content");
		FileUtils.writeInFile(path, "second");
		assertEquals("second", FileUtils.readFileAsString(path));
		assertTrue(FileUtils.existsFile(path));
		assertFalse(FileUtils.existsFile(path + ".missing"));
	}

	@Test
	public void replaceSeparator() {
		assertEquals("a/b/c.xsl", FileUtils.replaceSeparator("a\\b\\c.xsl"));
		assertEquals("a/b", FileUtils.replaceSeparator("a/b"));
	}

	@Test
	public void getWebappPathCutsTheClassesConfigFolder() throws Exception {
		File webapp = folder.newFolder("webapp");
		// The parent of config is classes, so the loader serves config as a directory URL. The
		// expected path ends at webapp, with the trailing slash that toURI adds for an existing
		// directory; config/missing falls through to the parent loader and gives an empty string.
		File classes = folder.newFolder("webapp", "WEB-INF", "classes", "config").getParentFile();
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		thread.setContextClassLoader(TestWebapp.webappClassLoader(classes, loader));
		try {
			assertEquals(webapp.toURI().getPath(), FileUtils.getWebappPath("config"));
			assertEquals("", FileUtils.getWebappPath("config/missing"));
		} finally {
			thread.setContextClassLoader(loader);
		}
	}
}
