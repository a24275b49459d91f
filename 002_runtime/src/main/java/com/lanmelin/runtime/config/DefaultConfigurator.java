/*
 * Runs the one-time data setup. loadConfig reads keys from InitialProperties and hands the IC_file
 * value to DataLoader.runLoading. Only when icGenereteFile parses as true, it then has the same
 * DataLoader write a lookup page and a JSON phone lookup file under the web application root. Both
 * collaborators arrive through setters and must be set before loadConfig runs, and
 * icLookupFilePath must hold a path relative to that root.
 */
package com.lanmelin.runtime.config;

import com.lanmelin.runtime.config.link.InitialProperties;
import com.lanmelin.runtime.international.data.DataLoader;
import com.lanmelin.runtime.util.FileUtils;

import org.apache.log4j.Logger;

/**
 * Default configurator. Loads the International Connect data and, when enabled,
 * generates the rates lookup files.
 *
*/
public class DefaultConfigurator implements Configurator
{
    private static final String LOCATION_CACHE_PREFIX = "config/www";  
    private static final Logger logger = Logger.getLogger(DefaultConfigurator.class);
    
    
    private DataLoader dataLoader;
    private InitialProperties initialProperties;
    private String icLookupFilePath;
   
    /**
     * Synchronized, so concurrent calls on one instance run one at a time. A missing key makes
     * getDefinition throw MissingResourceException, which stops the method at that step.
     */
    public synchronized void loadConfig()
    {
    	FileUtils.getWebappPath(LOCATION_CACHE_PREFIX);
        
        String webInfPath = FileUtils.getWebappPath("internationalConnect");
        String fileName = this.initialProperties.getDefinition("IC_file");
        System.out.println("Filename path:"+fileName);

        this.dataLoader.runLoading(fileName);  
        
        String icGenereteFile = this.initialProperties.getDefinition("icGenereteFile").trim();
        
        // Boolean.parseBoolean is true only for "true" in any letter case, so values such as yes,
        // 1 or an empty value all skip generation.
        boolean ic = Boolean.parseBoolean(icGenereteFile);
        if (ic)
        {
        	// The suffix is 37 characters long. If webInfPath is
        	// /app/WEB-INF/classes/internationalConnect/ it becomes /app/, and the configured
        	// relative path is appended to that. The field then holds the resulting absolute path
        	// instead of the relative one.
        	int icPathLength = "WEB-INF/classes/internationalConnect/".length();
        	this.setIcLookupFilePath(webInfPath.substring(0, webInfPath.length()-icPathLength)+this.getIcLookupFilePath());
        	
        	System.out.println("Generating IC rates file:"+this.getIcLookupFilePath());
            this.dataLoader.createLookupPage(this.getIcLookupFilePath());
            
            String buildPhonesLookup = this.initialProperties.getDefinition("ic.phonesLookup.jsonFile");
            // Uses the same root prefix, but this target path comes straight from the property and
            // is not stored in any field.
            this.dataLoader.createJsonPhoneLookupSource(webInfPath.substring(0, webInfPath.length()-icPathLength)+buildPhonesLookup);
            
        }
        else
        	System.out.println("IC rates file will NOT be generated");
       
    }

    public DataLoader getDataLoader()
    {
        return dataLoader;
    }

    public void setDataLoader(DataLoader dataLoader)
    {
        this.dataLoader = dataLoader;
    }

    public InitialProperties getInitialProperties()
    {
        return initialProperties;
    }

    public void setInitialProperties(InitialProperties initialProperties)
    {
        this.initialProperties = initialProperties;
    }

	public String getIcLookupFilePath()
	{
		return icLookupFilePath;
	}

	public void setIcLookupFilePath(String icLookupFilePath)
	{
		this.icLookupFilePath = icLookupFilePath;
	}

    

}
