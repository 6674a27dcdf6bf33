/*
 * Stand-in for the JDK 8 internal class of the same name, which later JDKs no longer hold:
 * a stream over the first length bytes of buf.
 */
package com.sun.xml.internal.messaging.saaj.util;

import java.io.ByteArrayInputStream;

public class ByteInputStream extends ByteArrayInputStream {
	public ByteInputStream(byte[] buf, int length) {
		super(buf, 0, length);
	}
}
