package com.lanmelin.runtime;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;

import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpServlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.util.FileSystemUtils;
import org.springframework.web.context.ContextLoaderListener;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starts the web application once per test run as web.xml wires it: the Spring root context of
 * ContextLoaderListener, and the servlets that web.xml declares.
 */
public class TestWebapp {

	/** The webapp root, under target/, that the start-up lookup files are written into. */
	public static final File ROOT = new File("target/test-webapp");

	private static MockServletContext servletContext;

	/** As Tomcat's does, gives the folders under classes as URLs ending in "/". */
	public static ClassLoader webappClassLoader(final File classes, ClassLoader parent) {
		return new ClassLoader(parent) {
			@Override
			public Enumeration<URL> getResources(String name) throws IOException {
				File folder = new File(classes, name);
				return folder.isDirectory() ? Collections.enumeration(Collections.singletonList(folder.toURI().toURL()))
						: super.getResources(name);
			}
		};
	}

	public static synchronized MockServletContext context() {
		if (servletContext == null) {
			FileSystemUtils.deleteRecursively(ROOT);
			File classes = new File(ROOT, "WEB-INF/classes");
			new File(classes, "internationalConnect").mkdirs();
			Thread thread = Thread.currentThread();
			ClassLoader parent = thread.getContextClassLoader();
			thread.setContextClassLoader(webappClassLoader(classes, parent));
			try {
				servletContext = new MockServletContext("file:src/main/webapp");
				new ContextLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
			} finally {
				thread.setContextClassLoader(parent);
			}
		}
		return servletContext;
	}

	/** Creates and initialises the servlet that web.xml declares under this name. */
	public static HttpServlet servlet(String name) throws Exception {
		NodeList servlets = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("servlet");
		for (int i = 0; i < servlets.getLength(); i++) {
			Element servlet = (Element) servlets.item(i);
			if (text(servlet, "servlet-name").equals(name)) {
				MockServletConfig config = new MockServletConfig(context(), name);
				NodeList params = servlet.getElementsByTagName("init-param");
				for (int j = 0; j < params.getLength(); j++) {
					Element param = (Element) params.item(j);
					config.addInitParameter(text(param, "param-name"), text(param, "param-value"));
				}
				HttpServlet result = (HttpServlet) Class.forName(text(servlet, "servlet-class")).newInstance();
				result.init(config);
				return result;
			}
		}
		throw new IllegalArgumentException("No servlet " + name + " in web.xml");
	}

	/** Sends a form POST with this Host header and these name, value pairs. */
	public static MockHttpServletResponse post(HttpServlet servlet, String host, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(context(), "POST", "/");
		request.addHeader("Host", host);
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		return response;
	}

	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
