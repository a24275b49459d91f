/*
 * Wraps the BMconfig resource bundle. getDefinition reads one key, and the other getters build
 * page asset lists from numbered keys or, when the optimize flags read in the constructor allow
 * it, return a single cached key. Every getter rereads the bundle and overwrites its field on each
 * call.
 */
package com.lanmelin.runtime.config.link;

import java.util.ResourceBundle;

public class InitialProperties 
{

	private ResourceBundle boostProp = null;
	private boolean bmOptimizeAll;
	private boolean bmOptimizeCss;
	private boolean bmOptimizeJs;	
	/**
	 * Each flag is true unless its value is exactly "false", so False, no or an empty value still
	 * count as true. A missing bundle or key throws MissingResourceException here.
	 */
	public InitialProperties()
	{
		boostProp = ResourceBundle.getBundle("BMconfig");
		this.bmOptimizeAll = getDefinition("BM_OPTIMIZE_ALL").equals("false") == false;
		this.bmOptimizeCss = getDefinition("BM_OPTIMIZE_CSS").equals("false") == false;
		this.bmOptimizeJs = getDefinition("BM_OPTIMIZE_JS").equals("false") == false;
	}
	
	private String stylesheets;
	private String scripts_async;
	private String scripts_pre;
	private String scripts_post;

	private String theme;
	private String omniture;
	private String body_tag;
	
	//stylesheets
		public String getStylesheets(){
			// Both the all and css flags must be true to use stylesheets_cache. Otherwise
			// stylesheets_num gives a count N, and stylesheets_0 through stylesheets_(N-1) are
			// joined with commas: N=2 gives a,b and N=0 gives an empty string. A non-numeric count
			// throws NumberFormatException.
			if(bmOptimizeAll && bmOptimizeCss)
				stylesheets = getDefinition("stylesheets_cache");
			else
			{
				int lines;

				lines = Integer.parseInt(getDefinition("stylesheets_num"));
				StringBuffer buf = new StringBuffer();
				
				for(int i = 0; i < lines; i++) {
					buf.append(getDefinition("stylesheets_" + i));
					
					if(i < lines-1) {
						buf.append(",");
					}
				}
				stylesheets = buf.toString();
			}
			
	        return stylesheets;
		}
		
	//scripts_async
		public String getScripts_async(){
	        int lines;
	        
	        lines = Integer.parseInt(getDefinition("scripts_async_num"));
	        StringBuffer buf = new StringBuffer();
	    	
        	for(int i = 0; i < lines; i++) {
        		// Unlike the other lists, each entry here is wrapped in single quotes, so entries
        		// x and y give 'x','y'. This list has no cached alternative.
        		buf.append("'").append(getDefinition("scripts_async_"+i)).append("'");
        		
        		if(i < lines-1) {
					buf.append(",");
				}
        	}
	        scripts_async = buf.toString();
	        return scripts_async;
		}
		
	//scripts_pre
		public String getScripts_pre(){
	        scripts_pre = getDefinition("scripts_pre");
	        return scripts_pre;
		}
		
	//scripts_post
		public String getScripts_post(){
			// Follows the same pattern as getStylesheets, but is gated on the all and js flags and
			// uses scripts_post_cache as the cached value.
			if(bmOptimizeAll && bmOptimizeJs)
				scripts_post = getDefinition("scripts_post_cache");
			else
			{
				int lines = Integer.parseInt(getDefinition("scripts_post_num"));
				StringBuffer buf = new StringBuffer();
		    	
	        	for(int i = 0; i < lines; i++) {
	        		buf.append(getDefinition("scripts_post_"+i));
	        		
	        		if(i < lines-1) {
						buf.append(",");
					}
	        	}
	        	scripts_post = buf.toString();
			}
	        
	        return scripts_post;
		}
		
	//theme
		public String getTheme(){
			theme = getDefinition("theme");
	        return theme;
		}
	//omniture
		public String getOmniture(){
			// Returns the first scripts_async entry without the quotes that getScripts_async adds.
			omniture = getDefinition("scripts_async_0");
	        return omniture;
		}
		
	//body_tag
		public String getBody_tag(){
			body_tag = getDefinition("body_tag");
	        return body_tag;
		}
		
	public String getDefinition(String key)
	{
		return boostProp.getString(key);
	}
}
