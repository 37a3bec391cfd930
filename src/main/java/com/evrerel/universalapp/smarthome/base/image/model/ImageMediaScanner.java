/*
 * Adds one image file to the media library. The constructor connects, onMediaScannerConnected
 * scans the file with a null MIME type, and the completion callback disconnects.
 */
package com.evrerel.universalapp.smarthome.base.image.model;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * 扫描单个图片文件，使其加入媒体库
 */
public class ImageMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	private MediaScannerConnection msc;
	private File imageFile;

	public ImageMediaScanner(Context context, File imagePath) {
		this.imageFile = imagePath;
		msc = new MediaScannerConnection(context, this);
		msc.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		msc.scanFile(imageFile.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		msc.disconnect();
	}

}
