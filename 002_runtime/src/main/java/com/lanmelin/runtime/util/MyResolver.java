/*
 * Resolves stylesheet includes to files under the stylesheet's real path in the servlet context.
 * It returns null when no file exists there, so the XSLT processor falls back to its default
 * lookup.
 */
package com.lanmelin.runtime.util;

import java.io.File;

import javax.servlet.ServletContext;
import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

public class MyResolver implements URIResolver {
	String nav_style;

	String base_path;

	public MyResolver(ServletContext context, String styleSheet) {
		base_path = context.getRealPath(styleSheet);
		nav_style = styleSheet;

	}

	public Source resolve(String xsl, String base) {

		if (xsl.equals("../constants.xsl")) {
			xsl = "constants.xsl";
		}
		// For this call only, the base is cut back to its last "www".
		String folder = base_path;
		// Example: base_path "/app/www/nav" and "../../../../shop/plans/a.xsl" give
		// "/app/www/shop/plans/a.xsl".
		if (xsl.startsWith("../../../../shop/plans")) {
			folder = base_path.substring(0, base_path.lastIndexOf("www"))
					+ "www";
			xsl = xsl.replaceAll("../../../../", "");
		}
		StringBuffer path = new StringBuffer(folder + "/");
		path.append(xsl);
		File file = new File(path.toString());
		if (file.exists()) {
			return new StreamSource(file);
		} else {
			return null;
		}
	}
}
