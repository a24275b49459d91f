/*
 * Checks a path's existence and its read, write and execute permissions through java.io.File,
 * trimming the path first and logging each outcome at debug level. Each single-check method
 * returns its own test. printValidateAll logs all four tests but returns only existence, and
 * getLastModified calls existFile before formatting the timestamp. No state is kept beyond the
 * shared logger, so the methods can be called in any order.
 */
package com.lanmelin.runtime.util;

import java.io.File;
import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class ValidateFile {


	private static final Logger logger = Logger.getLogger(ValidateFile.class);
	
	/**
	 * A null path throws NullPointerException at trim, and padded and unpadded forms of a path
	 * test the same file.
	 */
	public static boolean existFile(String path) {
		
		// Quitar espacios al inicio y final de la cadena
		path = path.trim();
		logger.debug(" Path received in ValidateFile.existFile = "+ path);
		
		boolean result = false;
		
		File file = new File(path);
		
		if (file.exists())
	    {
	        // The logged value comes from a second exists() call, so it can differ from the branch
	        // taken if the file changes in between.
	        logger.debug("file.exists() " + file.exists() + " does exists");
	        result = true;
	    }
	    else
	    {
	        logger.debug("file.exists() " + file.exists() + " does not exists");	        
	        result = false;
	    }
		
		return result;
	}

	/**
	 * Returns false both for a missing file and for an existing one without read permission, so
	 * the result alone can't tell them apart.
	 */
	public static boolean canReadFile(String path) {
		// Quitar espacios al inicio y final de la cadena
		path = path.trim();
		
		boolean result = false;

		File file = new File(path);
		
		if (file.canRead())
		{	       
	        logger.debug("file.canRead() " + file.canRead() + " does can read");
	        result = true;	        
		}
		else
		{	        
	        logger.debug("file.canRead() " + file.canRead() + " does can not read");
	        result = false;
		}
		return result;
	}
		
	public static boolean canWriteFile(String path) {
		// Quitar espacios al inicio y final de la cadena
		path = path.trim();
		
		boolean result = false;
		
		File file = new File(path);
		
		
		// A missing file also yields false here, because canWrite does no separate existence test.
		if (file.canWrite())
		{	        
	        logger.debug("file.canWrite() " + file.canWrite() + " does can write");
	        result = true;
		}
		else 
		{	       
	        logger.debug("file.canWrite()" + file.canWrite() + " does can not write");	        
	        result = false;
		}
		
		return result;
	}
	
	public static boolean canExecuteFile(String path) {
		// Quitar espacios al inicio y final de la cadena
		path = path.trim();
		
		boolean result = false;
		
		File file = new File(path);
		
		
		if (file.canExecute())
		{	        
	        logger.debug("file.canExecute() " + file.canExecute() + " does can execute");
	        result = true;
		}
		else 
		{	       
	        logger.debug("file.canExecute() " + file.canExecute() + " does can not execute");	        
	        result = false;
		}
		
		return result;
	}
	
	/**
	 * Only the existence test sets result, so an existing file that can't be read, written or
	 * executed still returns true.
	 */
	public static boolean printValidateAll(String path) {
		// Quitar espacios al inicio y final de la cadena
		path = path.trim();
		
		boolean result = false;
		
		File file = new File(path);
		
		if (file.exists())
	    {	        
	        logger.debug("file.exists() " + file.exists() + " does exists");
	        result = true;
	    }
	    else	    
	    {	        
	        logger.debug("file.exists() " + file.exists() + " does not exists");	        
	        result = false;
	    }
		
		if (file.canRead())
		{	       
	        logger.debug("file.canRead() " + file.canRead() + " does can read");
		}
		else
		{	        
	        logger.debug("file.canRead() " + file.canRead() + " does can not read");
		}
		
		if (file.canWrite())
		{	        
	        logger.debug("file.canWrite() " + file.canWrite() + " does can write");
		}
		else 
		{	       
	        logger.debug("file.canWrite()" + file.canWrite() + " does can not write");	        
		}
		
		if (file.canExecute())
		{	        
	        logger.debug("file.canExecute() " + file.canExecute() + " does can execute");
		}
		else 
		{	       
	        logger.debug("file.canExecute() " + file.canExecute() + " does can not execute");	        
		}				
		return result;
	}
	
	public static String getLastModified(String path){
		// Quitar espacios al inicio y final de la cadena
		path = path.trim();
		
		// A new formatter per call avoids sharing SimpleDateFormat state, which isn't thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd" );
		String lastModified = "";
		
		if ( existFile(path) ){
			
			File file = new File(path);
			
			// lastModified() gives epoch milliseconds as a long, which format accepts as a Number,
			// and the time of day is dropped.
			lastModified = sdf.format(file.lastModified());
			
		}else{
			// Callers detect a missing file by this literal, since any found file yields
			// yyyy-MM-dd text.
			lastModified = "not founded";
		}				
		
		return lastModified;
	}
	
	
	
	/**
	 * args[0] is read with no length check, so running without arguments throws
	 * ArrayIndexOutOfBoundsException, and all results go only to the debug logger.
	 */
	public static void main(String[] args) { 	
		
		File file = new File(args[0].trim());				
		
		if (file.exists())
	    {
	        logger.debug("file.exists() " + file.exists() + " does exists");
	    }
	    else
	    {	
	        
	        logger.debug("file.exists() " + file.exists() + " does not exists");
	    }
		
		if (file.canRead())
		{	        
	        logger.debug("file.canRead() " + file.canRead() + " does can read");
		}
		else 
		{	       
	        logger.debug("file.canRead() " + file.canRead() + " does can not read");	        
		}
		
		if (file.canWrite())
		{	        
	        logger.debug("file.canWrite() " + file.canWrite() + " does can write");
		}
		else 
		{	       
	        logger.debug("file.canWrite()" + file.canWrite() + " does can not write");	        
		}
		if (file.canExecute())
		{	        
	        logger.debug("file.canExecute() " + file.canExecute() + " does can execute");
		}
		else 
		{	       
	        logger.debug("file.canExecute() " + file.canExecute() + " does can not execute");	        
		}	
		
		 	
	} 
}
