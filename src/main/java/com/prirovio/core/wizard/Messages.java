/*
 * Holds localized strings. The static block fills each public static field from the messages
 * bundle, matching keys to field names.
 */
package com.prirovio.core.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.prirovio.core.wizard.messages";//$NON-NLS-1$

	public static String CreateAppEditorInput_0;

	public static String CreateAppStorage_1;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
