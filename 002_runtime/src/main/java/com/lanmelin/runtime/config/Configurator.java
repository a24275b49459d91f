package com.lanmelin.runtime.config;

/**
 * Basic interface for any configurator implementation.
 *
*/
public interface Configurator
{
    /**
     * Initialize all configurations
     */
    public void loadConfig();
}
