/*
 * Holds the running plug-in instance in a static field, set only after the platform has started it
 * and cleared before it stops.
 */
package com.prirovio.core;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class CoreActivator extends Plugin {
	private static CoreActivator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Null while the plug-in is not started
	 */
	public static CoreActivator getDefault() {
		return plugin;
	}
}
