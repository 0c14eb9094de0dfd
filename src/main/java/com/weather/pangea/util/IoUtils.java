package com.weather.pangea.util;

import android.content.Context;

import com.weather.pangea.internal.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.annotation.Nonnull;

/**
 * Utility methods to facilitate common IO tasks.
 */
public final class IoUtils {
	private static final String TAG = "IoUtils";
	private static final int BUFFER_SIZE=1024*2;

	private IoUtils() {
	}

	/**
	 * Calls .close() on the passed in Closeable but will catch any IOException
	 * that would be thrown and instead log it. This should only be used in cases
	 * where any IOException that would occur trying to close a resource is basically meaningless.
	 */
	public static void closeQuietly(Closeable closeable) {
		// Only IOException is caught; runtime exceptions and a null closeable still propagate.
		try {
			closeable.close();
		} catch (IOException e) {
			LogUtil.w(TAG, "Unable to close resource", e);
		}
	}

	/**
	 * Loads the contents of a raw resource as a String. The contents
	 * must be encoded in UTF-8.
	 * 
	 * @param context A context used to access the resource file
	 * @param resId The resource id of the raw resource
	 * @return A String containing the contents of the raw resource
	 * @throws IOException If unable to load the resource
	 * @throws IllegalStateException If UTF-8 encoding is not found
	 */
	@Nonnull
	 public static String loadRawFile(Context context, int resId)
			throws IOException {

		BufferedReader in;
		try {
			in = new BufferedReader(
					new InputStreamReader(context.getResources()
							.openRawResource(resId), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so its absence is reported as
			// an unchecked state error.
			throw new IllegalStateException("Could not find utf-8 encoding", e);
		}

		try {
			StringBuilder sb = new StringBuilder();

			for (String line = in.readLine(); line != null; line = in
					.readLine()) {
				// Separators go between lines only, and readLine drops \n, \r\n and \r, so
				// "a\r\nb\n" loads as "a\nb".
				if (sb.length() != 0) {
					sb.append('\n');
				}
				sb.append(line);
			}

			return sb.toString();

		} finally {
			IoUtils.closeQuietly(in);
		}
				
	}

	public static byte[] readFully(InputStream inputStream) throws IOException
	{
		// available() only sizes the first buffer; the loop reads until -1 regardless, and the
		// stream is left open for the caller to close.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(inputStream.available());
		byte[] twoKbBuffer = new byte[BUFFER_SIZE];
		int bytesRead = 0;
		while ((bytesRead = inputStream.read(twoKbBuffer)) != -1)
		{
			buffer.write(twoKbBuffer, 0, bytesRead);
		}
		return buffer.toByteArray();
	}

}
