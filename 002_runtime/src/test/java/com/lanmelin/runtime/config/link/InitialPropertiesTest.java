/*
 * Checks the page settings that InitialProperties reads when it is built: under the default locale
 * the optimized lists apply, and under locale zz, whose bundle turns optimization off, the
 * stylesheets and post scripts come back as comma-joined lists.
 */
package com.lanmelin.runtime.config.link;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** Page settings from BMconfig; the BMconfig_zz bundle of the tests turns BM_OPTIMIZE_ALL off. */
public class InitialPropertiesTest {

	@Test
	public void optimizedPageSettingsUseTheCachedLists() {
		InitialProperties properties = new InitialProperties();
		assertEquals("/css/all.min.css", properties.getStylesheets());
		assertEquals("/js/all.min.js", properties.getScripts_post());
		assertEquals("'/js/omniture.js','/js/analytics.js'", properties.getScripts_async());
		assertEquals("/js/jquery.js", properties.getScripts_pre());
		assertEquals("default", properties.getTheme());
		assertEquals("/js/omniture.js", properties.getOmniture());
		assertEquals("<body class=\"default\">", properties.getBody_tag());
	}

	@Test
	public void withoutOptimizationTheListsAreJoined() {
		// The default locale is JVM-wide, so it is saved and restored in finally, or later tests
		// in the same JVM would read the zz bundle.
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("zz"));
		try {
			InitialProperties properties = new InitialProperties();
			assertEquals("/css/base.css,/css/theme.css", properties.getStylesheets());
			assertEquals("/js/menu.js,/js/forms.js", properties.getScripts_post());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
