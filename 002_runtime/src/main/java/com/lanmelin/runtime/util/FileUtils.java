package com.lanmelin.runtime.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Used for reading files from disk, folder listing and such.
 * 
 */
public class FileUtils {

	private static final Logger logger = Logger.getLogger(FileUtils.class);

	private static final String REPLACE_LOCATION = "WEB-INF/classes/config/";

	private static final String SITEMAP_LOCATION = "sitemap.xml";

	/**
	 * Lists directory for files using a specific suffix and with an
	 * option to traverse down the path recursively.
	 * 
	 * @param rootDir
	 *            the current directory to list
	 * @param suffix
	 *            the suffix to filter out files by
	 * @param recursive
	 *            set this to <code>false</code> to get a shallow listing with no
	 *            recursion.
	 * @return the matching files
	 */
	public static List<File> listFiles(File rootDir, final String suffix,
			final boolean recursive) {
		List<File> result = new ArrayList<File>();
		// A missing root, or a root that is a plain file, yields an empty list.
		if (!rootDir.exists() || !rootDir.isDirectory()) {
			return result;
		}
		FileFilter filter = new FileFilter() {
			public boolean accept(File pathname) {
				// Names are matched case-sensitively, and directories whose names end with the
				// suffix are listed too.
				return pathname.getName().endsWith(suffix);
			}
		};

		File[] files = rootDir.listFiles(filter);
		for (File f : files) {
			if (!result.contains(f)) {
				result.add(f);
			}
		}

		if (recursive) {
			filter = new FileFilter() {
				public boolean accept(File pathname) {
					if (pathname.isDirectory()) {
						return true;
					} else {
						return false;
					}
				}
			};

			File[] dirs = rootDir.listFiles(filter);
			for (File f : dirs) {
				// Unreadable subdirectories are skipped. Each directory's own files come before
				// those of its subdirectories.
				if (f.canRead()) {
					result.addAll(listFiles(f, suffix, recursive));
				}
			}
		}

		return result;
	}

	/**
	 * Replaces Windows path separators with forward slashes.
	 * 
	 * @param uri
	 * @return
	 */
	public static String replaceSeparator(String uri) {
		// The regex "\\\\" matches one backslash, so "a\b\c" becomes "a/b/c".
		if (uri.contains("\\"))
			return uri.replaceAll("\\\\", "/");
		else
			return uri;
	}

	/**
	 * Reads the contents of a file into a string.
	 * 
	 * @param filePath
	 *            the path of the file to read
	 * @return the read string
	 */
	public static String readFileAsString(String filePath) {
		// A missing file has length 0, so the result is an empty string instead of an exception.
		// Bytes are decoded with the platform default charset.
		byte[] buffer = new byte[(int) new File(filePath).length()];
		BufferedInputStream input = null;
		try {
			input = new BufferedInputStream(new FileInputStream(filePath));
			input.read(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}

		return new String(buffer);
	}

	/**
	 * Deletes the file if present and writes the string content into a new
	 * one
	 * 
	 * @param pathFile
	 * @param data
	 */
	public static void writeInFile(String pathFile, String data) {
		File file = new File(pathFile);
		// Deleting first is what makes the append-mode writer start from an empty file. If the
		// delete fails, data is added after the old content.
		file.delete();

		FileWriter writer;
		try {
			writer = new FileWriter(file, true);

			writer.write(data);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			logger.debug("original exception:" + e);
			throw new RuntimeException(e);
		}

	}

	/**
	 * Gets the current path for link to a new created sitemap
	 * 
	 * @param cachePrefix
	 * @return
	 */
	public static String getWebappPath(String cachePrefix) {
		String pathFolder = "";
		try {
			// Get fixed resources as URLs
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();
			Enumeration<URL> resources = classLoader.getResources(cachePrefix);
			// Only the first resource found is used. If none exists, the method returns an empty
			// string.
			if (resources.hasMoreElements()) {
				URL configFolderUrl = resources.nextElement();
				logger.debug("configFolderUrl:" + configFolderUrl);
				pathFolder = configFolderUrl.getPath();
				// REPLACE_LOCATION is treated as a regex and every match is deleted, so
				// "/app/WEB-INF/classes/config/" becomes "/app/", the webapp root.
				Pattern pattern = Pattern.compile(REPLACE_LOCATION);
				Matcher matcher = pattern.matcher(Matcher
						.quoteReplacement(pathFolder));
				pathFolder = matcher.replaceAll("");
			}
			return pathFolder;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Create a new file sitemap.xml in webapp folder
	 * 
	 * @param pathFolder
	 * @param document
	 */
	public static void createSitemapFile(String pathFolder, Document document) {
		logger.debug("Start of creation of sitemap.xml");
		String tmpSitemap = "";
		Source source = new DOMSource(document);
		StreamResult xmlOutput = new StreamResult(new StringWriter());

		try {
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();

			// Transformer failures are rethrown before any file is touched, so an existing sitemap
			// stays as it was.
			transformer.transform(source, xmlOutput);
		} catch (TransformerConfigurationException e) {
			throw new RuntimeException(e);
		} catch (TransformerFactoryConfigurationError e) {
			throw new RuntimeException(e);
		} catch (TransformerException e) {
			throw new RuntimeException(e);
		}

		tmpSitemap = xmlOutput.getWriter().toString();

		logger.debug("Write sitemap.xml file...");
		// pathFolder is joined to the file name with no separator, so it must already end with
		// "/". An empty pathFolder writes sitemap.xml relative to the working directory.
		FileUtils.writeInFile(pathFolder + SITEMAP_LOCATION, tmpSitemap);
		logger.debug("Successfull writed sitemap.xml file");
	}

	/**
	 * Reads the contents of a file line by line and put each line in a List<String>.
	 * 
	 * @param filePath
	 *            the path of the file to read
	 * @return a List<String> containing the file lines without the spaces empty and trimmed and not a comment 
	 */
	public static List<String> readFileLineByLine(String filePath) {
		logger.debug("File to read line by line : " + filePath);
		BufferedInputStream input = null;
		DataInputStream dataIn = null;
		
		String lineTmp = "";
		List<String> list = new ArrayList<String>();
		
		try {
			input = new BufferedInputStream(new FileInputStream(filePath));
			dataIn = new DataInputStream(input);
			
				while (dataIn.available() != 0) {

				  // DataInputStream.readLine maps each byte to one char, with no charset decoding.
				  lineTmp = dataIn.readLine();
				  
				  // Lines that are empty after trimming, or start with "#" after trimming, are skipped.
				  if(lineTmp != null && !lineTmp.trim().isEmpty()){  
					  lineTmp = lineTmp.trim();
					  if(lineTmp.startsWith("#")){
						 logger.debug("Line comment : "+lineTmp);
						 continue;
					  }else{
					  	  list.add(lineTmp.trim());
					  	  logger.debug("File added to List : "+lineTmp);
					  }
				  }
				 
				}
			
		} catch (FileNotFoundException e) {
			// Errors are logged, not thrown. The caller gets the lines read so far, or an empty
			// list for a missing file.
			logger.error("File Not Found Exception trying to read the file : "+filePath);
			logger.error("Error Message : "+e.getMessage());
		} catch (IOException e) {
			logger.error("File Input/Output Exception trying to read the file : "+filePath);
			logger.error("Error Message : "+e.getMessage());
		} finally{
			
			if (input != null) {
				try {
					input.close();
					dataIn.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
		return list;
	}
	
	/**
	 * Verifies if a file exists and can be read
	 * 
	 * @param filePath
	 *            the path of the file to verify
	 * @return true or false
	 */
	
	public static boolean existsFile(String filePath) {
		byte[] buffer = new byte[(int) new File(filePath).length()];
		BufferedInputStream input = null;
		try {
			// The file is actually opened and read, so a directory or an unreadable file also
			// gives false, not only a missing one.
			input = new BufferedInputStream(new FileInputStream(filePath));
			input.read(buffer);
		} catch (FileNotFoundException e) {
			logger.error("Error : File not Found Exception when try to read : "+filePath);
			logger.error("Error Details : "+e.getMessage());
			return false;
		} catch (IOException e) {
			logger.error("Error : Input/Output Exception when try to read : "+filePath);
			logger.error("Error Details : "+e.getMessage());
			return false;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
		return true;
	}
	
}
