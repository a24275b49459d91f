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
		// This rewrites base_path for this call and every later call on the same resolver, cutting
		// it back to its last "www".
		if (xsl.startsWith("../../../../shop/plans")) {
			base_path = base_path.substring(0, base_path.lastIndexOf("www"))
					+ "www";
			xsl = xsl.replaceAll("../../../../", "");
		}
		StringBuffer path = new StringBuffer(base_path + "/");
		path.append(xsl);
		File file = new File(path.toString());
		if (file.exists()) {
			StreamSource stream = new StreamSource(file);

			return stream;
		} else {
			// Returning null lets the processor fall back to its default resolution.
			return null;
		}
	}
}
