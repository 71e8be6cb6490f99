/*
 * Downloads files into a fixed folder under external storage and reports progress and outcome
 * through DownloadListener2. downloadFile looks for an existing file first and reports it as done
 * or corrupted without a network call; otherwise it enqueues an OkHttp request whose callback
 * streams the body to disk in writeToFile. ensureDir resolves the folder for each operation, and
 * isFileStable treats a file as finished when its size holds for 50 ms.
 */
package app.util3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>File downloader.</p>
 */
public class FileDownloader {
	public volatile static FileDownloader instance;
	public OkHttpClient httpClient;
	
	public final String downloadDirPath = "/Android/download/";

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }
	
	/**
	 * All three timeouts are six minutes, so a stalled transfer can wait that long before
	 * onFailure is reached.
	 */
	public FileDownloader() {
		httpClient = new OkHttpClient.Builder()
		.readTimeout(6, TimeUnit.MINUTES)
		.writeTimeout(6, TimeUnit.MINUTES)
		.connectTimeout(6, TimeUnit.MINUTES)
		.build();
	}
	
	public void deleteFile(final String fileName) {
		// Deletion runs on a new thread and the method returns at once, with no signal when the
		// file is gone.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String path = ensureDir(downloadDirPath);
	        	File file = new File(path, fileName);
	        	if(file.exists()) {
	        		file.delete();
	        	}
			}
		}).start();
	}
	
	public void downloadFile(String url, String fileName, final DownloadListener2 listener) {
        String path = ensureDir(downloadDirPath);
        final File file = new File(path, fileName);
        if (file.exists()) {
        	// This check sleeps 50 ms on the calling thread; a file still growing in that window
        	// is reported as corrupted, and no download is started.
        	if(isFileStable(file)) {
        		listener.onSuccess(file);
        	}else {
        		listener.onCorrupted();
        	}
        	return;
        }
        listener.onStart();
        Request request = new Request.Builder().url(url).build();
        
        // Callbacks run on OkHttp's dispatcher thread, so every listener call after onStart
        // arrives off the caller's thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            	e.printStackTrace();
            	LogUtil.logDebug("downloadFile", e.getMessage());
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
            	LogUtil.logDebug("downloadFile", "onResponse");
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                writeToFile(response, file, listener);
            }
            
        });
    }
	
	public String getDownloadDir() {
		// Builds the path by string concatenation and, unlike ensureDir, does not create the
		// directory.
		return Environment.getExternalStorageDirectory() + downloadDirPath;
	}
	
	public boolean isValidApk(Context context, String fileName) {
		String path = ensureDir(downloadDirPath);
		File file = new File(path, fileName);
		try {
			PackageManager pm = context.getPackageManager();
			// A null result, meaning the archive could not be parsed as a package, and any
			// exception both give false.
			PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			if(info != null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public boolean isFileComplete(String fileName) {
		String path = ensureDir(downloadDirPath);
		File file = new File(path, fileName);
		if(file.exists()) {
			return isFileStable(file);
		}
		
		return false;
	}
	
	public final String ensureDir(String dirPath) {
		String download = dirPath;
		File target = new File(Environment.getExternalStorageDirectory(), download);
        // mkdirs also returns false when the directory already exists; createNewFile then finds
        // the path taken and changes nothing, and the absolute path is returned either way.
        if (!target.mkdirs()) {
            try {
                target.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return target.getAbsolutePath();
	}
	
	// the file counts as stable when its size does not change within 50 ms
	public final boolean isFileStable(File f) {
		long fileSize = f.length();
		try {
			// Blocks the calling thread; an interrupt is caught and ignored, and the size is
			// compared anyway.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return fileSize == f.length();
	}
	
	public final void writeToFile(Response response, File file, DownloadListener2 listener) {
		InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Progress is skipped when the length is unknown (-1) or 0. Example: 1024 of 4096
                // bytes gives 1024 * 1.0f / 4096 * 100 = 25.
                if (total > 0) {
                    int progress = (int) (sum * 1.0f / total * 100);
                    listener.onProgress(progress);
                }
            }
            fos.flush();
            listener.onSuccess(file);
        } catch (Exception e) {
        	file.delete();
        	listener.onDownloadFailed();
        }
        finally {
            if(is != null) {
            	try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            if (fos != null) {
                try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
	}
    
    public interface DownloadListener2 {
        void onStart();

        /**
         * Receives a percentage from 0 to 100 computed in writeToFile, not a byte count.
         */
        void onProgress(int currentLength);

        void onDownloadFailed();

        void onSuccess(File file);
        
        void onCorrupted();
    }
}
