/*
 * Supplies an Eclipse storage object with no content. Reading it gives an empty stream, its path
 * is a fixed constant, and its display name is a localized string from the Messages class.
 */
package com.prirovio.core.wizard;

import com.sun.xml.internal.messaging.saaj.util.ByteInputStream;

import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;

/**
 * Silences the access-restriction warning raised by using the JDK-internal ByteInputStream.
 */
@SuppressWarnings("restriction")
public class CreateAppStorage extends PlatformObject implements IStorage {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.resources.IStorage#getContents()
	 */
	public InputStream getContents() throws CoreException {
		return new ByteInputStream("".getBytes(), 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.resources.IStorage#getFullPath()
	 */
	public IPath getFullPath() {
		// Every instance reports this same path, so instances cannot be told apart by path.
		return new Path("workspace://welcome_wizard");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.resources.IStorage#getName()
	 */
	public String getName() {
		return Messages.CreateAppStorage_1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.resources.IStorage#isReadOnly()
	 */
	public boolean isReadOnly() {
		return false;
	}
}
