package neo.leaguedarts.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;

import java.io.File;

/**
 * Registers one file with the media scanner: the file is scanned once the connection is made,
 * and the connection is closed when the scan completes.
 */
public class SingleMediaScanner implements MediaScannerConnectionClient {

	private MediaScannerConnection connection;
	private File file;

	public SingleMediaScanner(Context context, File file) {
		this.file = file;
		connection = new MediaScannerConnection(context, this);
		connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		connection.scanFile(file.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		connection.disconnect();
	}
}
