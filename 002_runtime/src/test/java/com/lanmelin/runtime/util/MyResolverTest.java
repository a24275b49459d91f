/*
 * Checks that MyResolver, given a servlet context rooted at a temporary folder and a stylesheet
 * folder path, resolves an href into a StreamSource whose system id is the URI of the matching
 * file, and returns null when no file matches.
 */
package com.lanmelin.runtime.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import javax.xml.transform.stream.StreamSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockServletContext;

public class MyResolverTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder(new File("target"));

	@Test
	public void resolvesIncludesUnderTheStylesheetFolder() throws Exception {
		File templates = folder.newFolder("www", "site", "www", "templates");
		File constants = new File(templates, "constants.xsl");
		constants.createNewFile();
		File plans = new File(folder.newFolder("www", "site", "www", "shop", "plans"), "plans.xsl");
		plans.createNewFile();
		MyResolver resolver = new MyResolver(new MockServletContext("file:" + folder.getRoot().getPath()),
				"www/site/www/templates");

		assertEquals(constants.toURI().toString(), ((StreamSource) resolver.resolve("../constants.xsl", null)).getSystemId());
		// A target that does not exist gives null, not a source.
		assertNull(resolver.resolve("missing.xsl", null));
		assertEquals(plans.toURI().toString(),
				((StreamSource) resolver.resolve("../../../../shop/plans/plans.xsl", null)).getSystemId());
	}
}
