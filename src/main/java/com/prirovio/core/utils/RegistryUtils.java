package com.prirovio.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class RegistryUtils {
	/**
	 * Creates the attributeName class of each elementName element of the extension point; throws
	 * any failure
	 */
	public static <T> List<T> getEp(Class<T> type, String pointId, String elementName, String attributeName) throws CoreException {
		List<T> result = new ArrayList<T>();
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(pointId)) {
			if (elementName.equals(element.getName()))
				result.add(type.cast(element.createExecutableExtension(attributeName)));
		}
		return result;
	}
}
